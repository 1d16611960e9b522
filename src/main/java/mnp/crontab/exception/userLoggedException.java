/*
 * Checked exception whose fixed Italian message reports that the user is already connected.
 */
package mnp.crontab.exception;

public class userLoggedException extends Exception {
    public userLoggedException() {
        super("Utente già connesso!");
    }
}
