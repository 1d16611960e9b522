/*
 * Checked exception for a password equal to the user ID, with either a default Italian message or
 * a caller-supplied one.
 */
package mnp.crontab.exception;

public class PwdEqualsUserException extends Exception {
    public PwdEqualsUserException() {
        super("Password identica alla User-ID. Prego inserire una nuova password ! ");
    }
    public PwdEqualsUserException(String message) {
         super(message);
    }
}
