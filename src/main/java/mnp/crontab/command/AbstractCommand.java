/*
 * Base command whose execute returns an empty string unless a subclass overrides it; its Azione
 * stays null until setActionLog is called.
 */
package mnp.crontab.command;

import it.zentera.logging.Azione;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AbstractCommand implements CommandIF
{

	private Azione actionLog = null;

	public AbstractCommand()
	{
	}
	
	public String execute(HttpServletRequest request, HttpServletResponse res) throws Exception
	{
		return "";
	}
	
	public void setActionLog(Azione actionLog)
	{
		this.actionLog = actionLog;
	}
	
	public Azione getActionLog()
	{
		return this.actionLog;
	}
	
}
