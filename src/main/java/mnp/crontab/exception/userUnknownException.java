/*
 * Checked exception whose fixed Italian message reports an unknown user.
 */
package mnp.crontab.exception;

public class userUnknownException extends Exception {
    public userUnknownException() {
        super("Utente sconosciuto!");
    }
}
