package it.zentera.crontab.engine.exception;

public class NotValidCrontabConfigException extends Exception {
    /**
     *  Costruttore
     */
    public NotValidCrontabConfigException() {
        super("Regole di attivazioni Crontab non valide.");
    }
    
    /**
     *  Costruisce l' eccezione specificando l'errore generico del Crontab
     * @param ex
     */
    public NotValidCrontabConfigException(Exception ex) {
        // The wrapped exception is folded into the message text only, so getCause() returns null
        // and its stack trace is not carried along.
        super("Regole di attivazioni Crontab non valide. Tipo: " + ex.getClass() + ", messagio: " + ex.toString());
    }
    
    /**
     *  Costruttore dell' eccezioni
     * @param msg
     */
    public NotValidCrontabConfigException(String msg) {
        super(msg);
    }

}
