/*
 * Handles the internal-systems configuration pages and the logout and home actions, chosen by the
 * integer JSP_FUNCTION parameter. The configuration case reads the current settings through
 * ApplicationController, turns them into a list of ItemBean entries and keeps that list in the
 * session as SistemSession. The apply case sets those entries from request choices, pushes the
 * configuration through the controller, publishes it with AppConfigurationMessageHandler and then
 * saves it through InternalSystemWrapper. The configuration page must therefore have been shown
 * earlier in the same session.
 */
package mnp.crontab.command;

import it.zentera.crontab.jms.AppConfigurationMessageHandler;
import it.zentera.logging.Azione;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import mnp.crontab.config.am.Configuration;
import mnp.crontab.config.am.InternalSystemControllerConfig;
import mnp.crontab.config.am.InternalSystemWrapper;
import mnp.crontab.engine.mbean.ApplicationController;
import mnp.crontab.objects.am.SistemiInterni;
import mnp.crontab.objects.ui.ItemBean;

import org.apache.log4j.Logger;

public class SistemiCommand extends AbstractCommand {

	String retCommand;

	Exception myException;

	/**
	 * Both fields start with fresh objects; the configuration case replaces them, and the apply
	 * case writes into whatever aConfiguration holds at that point.
	 */
	ApplicationController appController = new ApplicationController();

	Configuration aConfiguration = new Configuration();

	SistemiInterni aSistemiInterni;

	private static Logger log = Logger.getLogger(SistemiCommand.class.getName());

	@Override
	public String execute(HttpServletRequest request, HttpServletResponse res)
			throws Exception {
		Map paramLog = null;
		String objectLog = "";
		Azione a = null;
		int actionCode = 0;

		HttpSession session = request.getSession();

		// A brand-new session carries no data from earlier pages, so it is discarded and the
		// inactive-session page is shown before any case runs.
		if (session.isNew()) {
			session.invalidate();
			retCommand = "SessioneInattiva.do";
			return retCommand;
		}

		String jspName = request.getParameter("JSP_FUNCTION");
		// Not inside a try, so a missing or non-numeric value propagates out of execute as a
		// NumberFormatException.
		int jspNameValue = Integer.parseInt(jspName);
		switch (jspNameValue) {
		// configurazione sistemi interni
		case ApplicationManagerCostants.FNC_CONFIGURAZIONE_SISTEMI_INTERNI: {
			appController = new ApplicationController();

			aConfiguration = appController
					.getConfiguration("SistemiInterni:name=SistemiInterniController");
			log.info("Apro e leggo il file xml per la gestione dei Sistemi Interni ");
			ArrayList aL = FormatterCommandApplication
					.formattaSistemiInterni_TO_ArrayList(aConfiguration
							.getConfSistemiInterni());
			request.setAttribute("resultBean", aL);
			request.setAttribute("objectName", aConfiguration.getPath_Sistemi());
			session.setAttribute("SistemSession", aL);
			retCommand = "SistemiConfiguration.do";
			break;
		}
		// home
		case ApplicationManagerCostants.FNC_LOGOUT_APPLICATION: {
			retCommand = "PresentazioneInterfacce.do";
			break;
		}
		// uscita
		case ApplicationManagerCostants.FNC_LOGOUT:
			// Logout invalidates the session and restarts at SecurityInfoClient.do; a failure puts
			// the exception text in resultBean and forwards to Error.do.
			try {
				request.getSession().invalidate();
				retCommand = "SecurityInfoClient.do";
			} catch (Exception ex) {
				request.setAttribute("resultBean", ex.toString());
				retCommand = "Error.do";
			}
			break;

		// abilitazione sistemi interni
		case ApplicationManagerCostants.CMD_APPLY_SISTEMI_INTERNI: {
			actionCode = ActionLogMapping.AbilitazioneSistemaInterno;
			ArrayList aListSistemi = getDatiAbilitazione((ArrayList) session
					.getAttribute("SistemSession"), request);
			CrontabSession aCrontabSession =  (CrontabSession)session.getAttribute("CrontabSession");
			aConfiguration.setConfSistemiInterni(aListSistemi);
			InternalSystemControllerConfig _internal = (InternalSystemControllerConfig) appController
					.updateConfiguration(
							aConfiguration,
							"SistemiInterni:name=SistemiInterniController");
			log.info("Aggiorna la configurazione");
			paramLog = new TreeMap();
			// The log map pairs each item label with its new enabled flag, sorted by label.
			for (int i = 0; i < aListSistemi.size(); i++) {
				ItemBean aItem = (ItemBean) aListSistemi.get(i);
				paramLog.put(aItem.getLabels(), aItem.isValuesBoolean());
			}
			objectLog = "Abilitazione Sistemi Interni";
			// An IOException while publishing is logged as KO and rethrown after the controller
			// update has already run but before the file save; other exceptions propagate without
			// a KO entry.
			try{
				inviaConfigurazioneSistemi(res, _internal);
				log
					.info("Notifica la configurazione aggiornata dei Sistemi Interni a MNP");
			}catch(IOException io){
				a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_KO, objectLog, "KO");
				setActionLog(a);
				throw io;
			}

			InternalSystemWrapper IsysW = InternalSystemWrapper.getInstance();
			IsysW.setInternalSystem(FormatterCommandApplication
					.formattaInternalSystem(aListSistemi));
			IsysW.save();
			log
					.info("Salva la configurazione aggiornata sul file SistemiInterni.xml");
			request.setAttribute("resultBean",
					"APPLICATE TUTTE LE MODIFICHE AI VARI SISTEMI INTERNI");
			retCommand = "EsitoApplication.do";
			a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, objectLog, "OK");
			setActionLog(a);

			break;
		}
		}
		return retCommand;
	}

	/**
	 * Each item names, through getValues, the request parameter holding its choice: exactly Si,
	 * case-sensitive, enables it and any other value disables it. Items are changed in place and
	 * the same list is returned. Every item needs its parameter, because a missing one gives null
	 * and the equals call throws.
	 */
	public ArrayList getDatiAbilitazione(ArrayList aList,
			HttpServletRequest request) throws Exception {

		for (int i = 0; i < aList.size(); i++) {
			ItemBean aItem = (ItemBean) aList.get(i);
			if (request.getParameter(aItem.getValues()).equals("Si")) {
				aItem.setValuesBoolean(true);
			} else {
				aItem.setValuesBoolean(false);
			}
		}
		return aList;
	}
	
	
	/**
	 * Hands the configuration to the AppConfigurationMessageHandler singleton through insertTopic,
	 * and any exception it raises reaches the caller.
	 */
	public void inviaConfigurazioneSistemi(HttpServletResponse response,
			InternalSystemControllerConfig _internal) throws Exception {
		AppConfigurationMessageHandler.getInstance().insertTopic(_internal);
	}

}
