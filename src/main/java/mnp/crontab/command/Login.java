/*
 * Runs a two-request login for the web interface. A request without info_client takes the username
 * and profile code from request headers named in configuration, falling back to temporary session
 * attributes, stores them in the session and forwards to SecurityInfoClient.do. A later request
 * carrying info_client reads those values back, adds client address details, calls
 * LoginManager.login and maps the result code to a forward target. The LoginBean is stored in the
 * session only on success. A session that already holds a LoginBean with user and profile set
 * skips both steps and goes straight to PresentazioneInterfacce.do.
 */
package mnp.crontab.command;

import it.zentera.logging.Azione;
import it.zentera.logging.SessionInfo;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import mnp.crontab.manager.LoginManager;
import mnp.crontab.objects.ui.LoginBean;
import mnp.crontab.utility.Resources;
import mnp.crontab.utility.ui.Res;

import org.apache.log4j.Logger;

public class Login extends AbstractCommand {

	/**
	 * Forward target chosen by execute; every path through execute assigns it before it is
	 * returned.
	 */
	String retCommand;

	/**
	 * Error placed in the request as resultBean whenever the forward is Error.do.
	 */
	Exception myException;

	/**
	 * Session keys for the username and profile code kept between the first request and the
	 * info_client request; both are removed once login succeeds.
	 */
	protected static String USER_TEMP = "usernameTemp";

	protected static String PROFILE_TEMP = "codiceProfiloTemp";

	private static Logger log = Logger.getLogger(Login.class.getName());

	@Override
	public String execute(HttpServletRequest request, HttpServletResponse res)
			throws Exception {

		LoginBean loginBean = null;
		int retCode = -11;
		HttpSession session = null;

		String info_client = request.getParameter("info_client");

		// Res.ReqURL is always built with the https scheme, whatever scheme the incoming request
		// used.
		Res.ApplContext = request.getContextPath();
		Res.ReqURL = "https://" + request.getServerName() + ":"
				+ request.getServerPort() + request.getContextPath();

		LoginBean tempLog = (LoginBean) request.getSession().getAttribute(
				"LoginBean");
		// When Resources.isSviluppo() is true and the session has no LoginBean yet, a bean with
		// user admin and profile AAM is put in the session, so the check below forwards to the
		// home page without reading any header or calling login.
		if (tempLog == null && Resources.isSviluppo()) {
			tempLog = new LoginBean();
			tempLog.setUserID("admin");
			tempLog.setCodiceProfilo("AAM");
			session = request.getSession();
			session.setAttribute("LoginBean", tempLog);
		}

		// A bean with both user and profile set counts as already logged in; a bean missing either
		// falls through and the login steps run again.
		if (tempLog != null && tempLog.getUserID() != null
				&& tempLog.getCodiceProfilo() != null) {
			return ("PresentazioneInterfacce.do");
		}

		// No info_client parameter marks the first step of the login.
		if (info_client == null) {

			String user_parameter_name_pcs = Resources
					.getUSER_PARAMETER_NAME_PCS();
			String profile_parameter_name_pcs = Resources
					.getPROFILE_PARAMETER_NAME_PCS();

			String usernameTemp = request.getHeader(user_parameter_name_pcs);
			// A blank header is replaced by the value saved in the session, so a retry can still
			// pass; for example a header of two spaces trims to length 0 and the session value is
			// used instead.
			if (usernameTemp == null || usernameTemp.trim().length() == 0) {
				usernameTemp = (String) request.getSession().getAttribute(
						USER_TEMP);
			}

			String codiceProfiloTemp = request
					.getHeader(profile_parameter_name_pcs);
			if (codiceProfiloTemp == null
					|| codiceProfiloTemp.trim().length() == 0) {
				codiceProfiloTemp = (String) request.getSession().getAttribute(
						PROFILE_TEMP);
			}

			// Both values must be non-null and non-empty; otherwise the attempt is logged as KO
			// with the user value and the error page is shown.
			if (!checkCredentials(usernameTemp, codiceProfiloTemp)) {

				retCommand = "Error.do";
				myException = new Exception(
						"Non sono stati trovati i parametri di autenticazione provenienti da PCS");
				log
						.info("Non sono stati trovati i parametri di autenticazione provenienti da PCS");
				request.setAttribute("resultBean", myException);
				setActionLog(new Azione(ActionLogMapping.Login, null, ActionLogMapping.LOG_RESULT_CODE_DETAIL_KO,
						"Utente = " + usernameTemp, "KO"));
				return retCommand;

			} else {
				// Saved because the info_client request reads the credentials only from the
				// session.
				request.getSession().setAttribute(USER_TEMP, usernameTemp);
				request.getSession().setAttribute(PROFILE_TEMP, codiceProfiloTemp);
			}
			retCommand = "SecurityInfoClient.do";

		} else {

			// Second step: credentials come only from the session attributes set in the first
			// step, while client details come from request parameters and the remote address.
			String username = (String) request.getSession().getAttribute(
					USER_TEMP);
			String codiceProfilo = (String) request.getSession().getAttribute(
					PROFILE_TEMP);
			String ipClient = request.getParameter("ipclient");
			String hostNameClient = request.getParameter("hostnameclient");
			String utenzaClient = request.getParameter("utenzaclient");
			String ipAddress = request.getRemoteAddr();

			log.debug("INFO CLIENT:    " + ipClient + " " + hostNameClient
					+ " " + utenzaClient);

			loginBean = new LoginBean();
			loginBean.setUserID(username);
			loginBean.setCodiceProfilo(codiceProfilo);

			LoginManager loginManag = new LoginManager();
			// The result code read below comes from the bean after this call; the client fields
			// are set only afterwards.
			loginManag.login(loginBean);
			loginBean.setIpAddress(ipAddress);
			loginBean.setIpClient(ipClient);
			loginBean.setHostNameClient(hostNameClient);
			loginBean.setUtenzaClient(utenzaClient);

			// With tight login on, a missing or empty ipclient parameter replaces whatever code
			// login produced with LOGIN_IP_CLIENT_MANCANTE, so the login call still runs but
			// access is refused.
			if (isTightLogin()
					&& (loginBean.getIpClient() == null || loginBean
							.getIpClient().length() == 0)) {
				retCode = LoginBean.LOGIN_IP_CLIENT_MANCANTE;
				log.debug("retCode " + retCode);
			}

			else
				retCode = loginBean.getRetCode();
			log.debug("retCode " + retCode);

			// Only LOGIN_OK leads to the home page; every other code, unknown ones included
			// through default, sets an error exception and Error.do.
			switch (retCode) {

			case LoginBean.LOGIN_OK: {
				retCommand = ("PresentazioneInterfacce.do");
				break;
			}

			case LoginBean.LOGIN_PROFILO_SCONOSCIUTO: {
				myException = new Exception(
						"Il codiceProfilo riscontrato non coincide con nessuno di quelli mappati dall'applicazione");
				retCommand = "Error.do";
				log
						.info("Il codiceProfilo riscontrato non coincide con nessuno di quelli mappati dall'applicazione");
				break;

			}
			case LoginBean.LOGIN_IP_CLIENT_MANCANTE: {
				myException = new Exception(
						"Motivi di sicurezza impediscono l'accesso! Configurare correttamente il browser e chiuderlo per rendere effettive le modifiche. Per informazioni consultare la relativa documentazione");
				retCommand = "Error.do";
				log
						.info("Motivi di sicurezza impediscono l'accesso! Configurare correttamente il browser e chiuderlo per rendere effettive le modifiche. Per informazioni consultare la relativa documentazione");
				break;

			}
			default: {

				myException = new Exception("Errore interno");
				retCommand = "Error.do";
				log.info("Errore interno");
				break;
			}
			}

			log.debug("HOSTNAME:   " + loginBean.getHostNameClient());

			// The SessionInfo is built even on failure, but the bean holding it reaches the
			// session only on success.
			SessionInfo sessionInfo = new SessionInfo(Resources
					.getHostAddress(), Resources.getHostName(), loginBean
					.getUserID(), "MNP-CRONTAB-WEB", loginBean
					.getProfilo(), loginBean.getIpClient(), loginBean
					.getHostNameClient(), loginBean.getUtenzaClient(),
					loginBean.getIpAddress());
			loginBean.setSessionInfo(sessionInfo);

			// On failure the temporary attributes stay in the session, so a repeated info_client
			// request can retry without redoing the first step.
			if (retCommand.equals("Error.do")) {
				request.setAttribute("resultBean", myException);
			} else {
				session = request.getSession();
				session.setAttribute("LoginBean", loginBean);
				if (session.getAttribute(USER_TEMP) != null) {
					session.removeAttribute(USER_TEMP);
				}
				if (session.getAttribute(PROFILE_TEMP) != null) {
					session.removeAttribute(PROFILE_TEMP);
				}
			}

			// The action log records OK or KO with the bean's user id, matching whether the
			// forward is the error page.
			boolean loginDone = !retCommand.equalsIgnoreCase("Error.do");
			setActionLog(new Azione(ActionLogMapping.Login, null,
					(loginDone ? ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK : ActionLogMapping.LOG_RESULT_CODE_DETAIL_KO), "Utente = "
							+ loginBean.getUserID(), (loginDone ? "OK" : "KO")));
			log.debug("retCommand " + retCommand);
		}
		return retCommand;
	}

	/**
	 * True only when the TIGHT_LOGIN setting equals YES in any letter case.
	 */
	private boolean isTightLogin() {

		if (Resources.getTIGHT_LOGIN().equalsIgnoreCase("YES"))
			return true;

		else
			return false;
	}

	/** Check del codiceProfilo e dello username */
	private boolean checkCredentials(String user, String profile) {
		// A whitespace-only value passes this check; the caller has already swapped blank headers
		// for the session values.
		if (user != null && !user.equalsIgnoreCase("") && profile != null
				&& !profile.equalsIgnoreCase("")) {
			return true;
		}
		return false;
	}
}
