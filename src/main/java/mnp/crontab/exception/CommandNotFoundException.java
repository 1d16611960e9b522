/*
 * Checked exception whose only constructor carries a fixed Italian message about a command that
 * could not be instantiated.
 */
package mnp.crontab.exception;

public class CommandNotFoundException extends Exception {
    public CommandNotFoundException() {
        super("Non è stato possibile instanziare il comando richiesto! mhh!");
    }
}
