/*
 * Plain checked exception with an optional caller-supplied message; it adds no fields or behavior.
 */
package mnp.crontab.exception;

public class MasterNotActiveException extends Exception {
    public MasterNotActiveException() {
        super();
    }
    public MasterNotActiveException(String message) {
        super(message);
    }
}
