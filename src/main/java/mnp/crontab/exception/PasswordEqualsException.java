/*
 * Checked exception for a new password equal to the stored one; the no-argument constructor
 * supplies a default Italian message.
 */
package mnp.crontab.exception;

public class PasswordEqualsException extends Exception {
    public PasswordEqualsException() {
        super("Password identica a quella memorizzata. Prego inserire una nuova password ! ");
    }
    public PasswordEqualsException(String message) {
         super(message);
    }
}
