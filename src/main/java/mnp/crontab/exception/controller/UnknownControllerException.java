/*
 * Plain checked exception, optionally with a message, that adds nothing beyond Exception.
 */
package mnp.crontab.exception.controller;

public class UnknownControllerException extends Exception {
    public UnknownControllerException() {
        super();
    }
    
    public UnknownControllerException(String s) {
        super(s);
    }
}
