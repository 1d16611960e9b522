package mnp.crontab.command;

import it.zentera.crontab.engine.mbean.TaskManagerMBean;
import it.zentera.crontab.engine.mbean.client.TaskManagerClient;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import mnp.crontab.database.dao.LoginDAO;
import mnp.crontab.database.dao.ProfiloDAO;
import mnp.crontab.objects.ListaTasks;
import mnp.crontab.objects.ui.LoginBean;

import org.apache.log4j.Logger;

/**
 * Classe che smista le richieste delle interfacce grafiche
 * in base al valore del parametro JSP_FUNCTION
 * 
 */
public class InterfacceCommand extends AbstractCommand {
	/**
	 * comando di ritorno da eseguire
	 */
	String retCommand;

	Exception myException;

	private static Logger log = Logger.getLogger(InterfacceCommand.class
			.getName());

	/**
	 * Metodo che implementa l'interfaccia di
	 * <code>AbstractCommand.execute()</code>. Dato il valore dell'attributo
	 * "JSP_FUNCTION", imposta il comando da eseguire.
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param res
	 *            HttpServletResponse
	 * @return il nome del comando da eseguire
	 * @throws Exception
	 */
	public String execute(HttpServletRequest request, HttpServletResponse res)
			throws Exception {

		HttpSession session = request.getSession();
		// A new session has no LoginBean, so it is dropped and the inactive-session page is shown.
		if (session.isNew()) {
			session.invalidate();
			retCommand = "SessioneInattiva.do";
			return retCommand;
		}

		LoginBean aLoginBean = (LoginBean) session.getAttribute("LoginBean");

		ProfiloDAO pr = null;

		String jspName = request.getParameter("JSP_FUNCTION");

		// JSP_FUNCTION is required here. A missing or non-numeric value throws
		// NumberFormatException, whereas Index falls back to a default.
		int jspNameValue = Integer.parseInt(jspName);
		switch (jspNameValue) 
		{
		case AmministrazioneCostants.FNC_APPLICATION_MANAGER: // presentazione application
			new CrontabSession();
			session.setAttribute("managerSession",new ManagerSession());	
			retCommand = "PresentazioneApplication.do";
			break;
		case AmministrazioneCostants.FNC_LOGOUT: // chiudi
			try {
				request.getSession().invalidate();
				retCommand = "Logout.do";
			} catch (Exception ex) {
				request.setAttribute("resultBean", ex.toString());
				retCommand = "Error.do";
			}
			break;
		case AmministrazioneCostants.FNC_CRONTAB: // homepage
			// This replaces any earlier CrontabSession, which Index later reads and updates for
			// the scheduler state. The user profile is fixed at this point.
			CrontabSession aCrontab = new CrontabSession();
			ListaTasks aLista = new ListaTasks();
			// The LoginBean must already be in the session; without it this line throws
			// NullPointerException.
			aCrontab.setUser(getProfiloUtente(aLoginBean.getUserID()));
			session.setAttribute("CrontabSession", aCrontab);
			
			// Inizializzo il client con il Task Monitor del dominio di
			// riferimento
			TaskManagerMBean taskManagerMonitor = new TaskManagerClient(
					"Crontab:name=TaskManagerMonitor");

			// Task Attivi
			aLista = FormatterCommand
					.formatterListaTaskAttivi(taskManagerMonitor);

			request.setAttribute("resultBean", aLista);		
			request.setAttribute("statoSchedulatore",getStatoSchedulatore(taskManagerMonitor));
			retCommand = "HomeCrontab.do";
			request.setAttribute("resultBean", aLista);
			break;
		default:
			// Unknown codes return to the interfaces page instead of an error page.
			retCommand = "PresentazioneInterfacce.do";

		
		}

		return retCommand;
	}

	/**
	 * Restituisce il profilo dell'utente che accede al sistema. I valori
	 * previsti sono: <br>
	 * V -> Visualizzatore <br>
	 * A -> Amministratore <br>
	 * 
	 * @param user
	 *            String
	 * @return String
	 */
	public static String getProfiloUtente(String user) {
		LoginDAO lg = new LoginDAO();
		String profile;
		// Any user not recognised as administrator, including an unknown one, gets the viewer
		// profile "V".
		if (lg.isAdmin(user)){
			profile = "A";
		} else {
			profile = "V";
		 }
		return profile;
	}
	
	/**
	 * Metodo che ritorna lo stato dello schedulatore:
	 * A -> Attivo
	 * D -> Disattivo
	 * 
	 * @param taskManagerMonitor TaskManagerMBean
	 * @return String
	 */
	public static String getStatoSchedulatore(TaskManagerMBean taskManagerMonitor) {
		String stato;
		// This is the same "A"/"D" encoding that Index uses for statoSchedulatore.
		if (taskManagerMonitor.isAlive()){
			stato = "A";
		} else {
			stato = "D";
		 }
		return stato;
	}
}
