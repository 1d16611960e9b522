/*
 * Checked exception for an invalid or missing configuration file; the message constructor prefixes
 * the caller's detail with a fixed Italian lead-in, the other uses fixed text.
 */
package it.zentera.crontab.engine.exception;

public class NotValidCrontabFileException extends Exception {
    /**
     *  Costruttore dell' eccezioni
     * @param msg
     */
    public NotValidCrontabFileException(String msg) {
        super("File di configurazione non valido o non presente: piu\' precisamente " + msg);
    }

    /**
     *  Costruttore dell' eccezioni
     */
    public NotValidCrontabFileException() {
        super("File di configurazione specificato non valido o non presente");
    }

}
