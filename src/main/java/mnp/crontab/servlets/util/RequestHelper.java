package mnp.crontab.servlets.util;

import javax.servlet.http.HttpServletRequest;

import mnp.crontab.command.AbstractCommand;
import mnp.crontab.command.CommandFactory;
import mnp.crontab.command.CommandsDef;
import mnp.crontab.exception.CommandNotFoundException;

/**
 * Turns the last segment of the request URI into a command name looked up in CommandsDef.
 */
public class RequestHelper {
    
    HttpServletRequest req;
    String cmdName;
    String selectedURL;

    /**
     * Constructor.
     * 
     * @param HttpServletRequest
     **/
    public RequestHelper(HttpServletRequest r) {
        req = r;  
        
        String fullURL = req.getRequestURI();
        
        selectedURL = null;
        
      //if this is one of the URLs to search for command, parse it information extracting cmd name and parameters
        int lastPathSeparator = fullURL.lastIndexOf("/");
        // A URI with no '/' leaves selectedURL null.
        if (lastPathSeparator != -1) {
            // Example: "/ctx/servlet/Lista" gives "Lista".
            selectedURL = fullURL.substring(lastPathSeparator+1, fullURL.length());
            // Drops anything from the first '?' on; for example, "Lista?x=1" becomes "Lista".
            if ((lastPathSeparator = selectedURL.indexOf("?")) != (-1)){
            	selectedURL = selectedURL.substring(0,lastPathSeparator);
                
            }
        }    

    }
    
    /**
     * Request for concrete command class.
     * 
     * @return AbstractCommand
     * @throws CommandNotFoundException
     **/
    public AbstractCommand getCommand() throws CommandNotFoundException{

        String cmdName = CommandsDef.getCommandClassByCommandName(selectedURL);
        
        // A name with no mapping returns null, not an exception, so the caller forwards to the URI
        // unchanged.
        if (cmdName == null) return null;

       
        return CommandFactory.getCommand(cmdName);

    }

}
