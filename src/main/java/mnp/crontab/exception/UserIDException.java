/*
 * Checked exception with a fixed Italian message for a user that already exists.
 */
package mnp.crontab.exception;

public class UserIDException extends Exception {
    public UserIDException() {
        super("Utente già esistente! Prego Re-Inserire una nuova User.");
    }
}
