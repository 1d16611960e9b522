/*
 * Checked exception for a disabled user, with three fixed Italian HTML messages chosen by
 * constructor overload.
 */
package mnp.crontab.exception;

public class DisabledException extends Exception {
    public DisabledException() {
        super("Utente Disabilitato! <BR>Contattare l'Amministratore per la riabilitazione dell'utenza ");
    }
    /**
     * Only the overload matters here: the message is the same for true and false.
     */
    public DisabledException(boolean active) {
        super("Utente Disabilitato dall'Amministratore! <BR>Contattare l'Amministratore per la riabilitazione dell'utenza ");
    }
    
    public DisabledException(String admin) {
        super("Utente "+admin+" Disabilitato per inattività! <BR>Riabilitare l'utenza tramite DBA Oracle");
    }
}
