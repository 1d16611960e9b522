/*
 * Contract for a request command: execute handles one servlet request and returns a string, and
 * getActionLog exposes the command's Azione.
 */
package mnp.crontab.command;

import it.zentera.logging.Azione;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public interface CommandIF
{
	
	public String execute(HttpServletRequest request, HttpServletResponse res)	throws Exception;
  
  public Azione getActionLog(); 
	
}
