/*
 * Checked exception for rejected logins; its three constructors build Italian messages with HTML
 * <BR> breaks for an account disabled after exhausted attempts, a count of remaining attempts, or
 * a named user.
 */
package mnp.crontab.exception;

public class BadPasswordException extends Exception {
    public BadPasswordException() {
        super("Utente Disabilitato avendo esaurito il numero di tentativi a disposizione! <BR> Contattare l'Amministratore per la riabilitazione dell'utenza");
    }
    public BadPasswordException(int tentativi) {
        super("Utente non autorizzato! Prego rieseguire il Log-In. <BR> Numero di tentativi ancora a disposizione : "+ tentativi);
    }
     public BadPasswordException(String _user) {
        super("Utente "+ _user +" non autorizzato! Prego rieseguire il Log-In.");
    }
}
