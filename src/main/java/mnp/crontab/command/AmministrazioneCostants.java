/*
 * Session attribute keys, an operation command key and function codes for the administration area;
 * the codes run 1, 3, 4.
 */
package mnp.crontab.command;

public class AmministrazioneCostants
{
	
	public static final String OBJECT_LOGINBEAN_SESSION = "LoginBean";
	public static final String OBJECT_MANAGER_SESSION = "SessionManager";
	public static final String CMD_OPERAZIONE = "COMANDO OPERAZIONE";

	public static final int FNC_LOGOUT = 1;
	public static final int FNC_CRONTAB = 3;
	public static final int FNC_APPLICATION_MANAGER = 4;

}
