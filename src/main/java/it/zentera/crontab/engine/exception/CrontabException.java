package it.zentera.crontab.engine.exception;

/**
 * Eccezione Generica riferita al Crontab
 *
 */
public class CrontabException extends Exception{
    public CrontabException() {
        super("Eccezione Crontab generica");
    }

    /**
     *  Crea l' eccezione con un messaggio specifico
     * @param msg
     */
    public CrontabException(String msg) {
       super(msg);
    }
    
    /**
     *  Crea l' eccezione specificando l'eccezione catturata 
     * @param ex
     */
    public CrontabException(Exception ex) {
       // Only the class and the text of the caught exception go into the message; it is not
       // chained as the cause.
       super("Eccezione Crontab generica. Tipo: " + ex.getClass() + ", Messaggio: " + ex.toString());
    }


}
