/*
 * Routes each request by the numeric JSP_FUNCTION parameter to one operation against the
 * scheduler, which is reached through a task manager client on "Crontab:name=TaskManagerMonitor".
 * Each branch puts its results into request attributes and returns the name of the next command to
 * run. The branches that start, stop or restart the scheduler, save or reload its configuration,
 * or enable or disable the gateways record an Azione with an OK or KO outcome through
 * setActionLog. The gateway branches loop over the URLs from Resources: they POST a "stato" query
 * to change gateway state and GET the management servlet to read one status character per gateway.
 * A freshly created session is rejected before any work, and most branches end by storing the
 * configuration's saved flag in the session.
 */
package mnp.crontab.command;

import it.zentera.crontab.engine.exception.NotValidCrontabFileException;
import it.zentera.crontab.engine.mbean.TaskManagerMBean;
import it.zentera.crontab.engine.mbean.client.TaskManagerClient;
import it.zentera.crontab.utility.EventTime;
import it.zentera.logging.Azione;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import mnp.crontab.objects.ListaTasks;
import mnp.crontab.objects.ui.IntervalloAttivazione;
import mnp.crontab.utility.Resources;

import org.apache.log4j.Logger;

/**
 * Classe che smista le richieste in base al
 * valore del parametro JSP_FUNCTION
 * 
 */
public class Index extends AbstractCommand
{
	/**
	 * comando di ritorno da eseguire
	 */
	String retCommand;
	/**
	 * Holds the generic "Errore interno" exception that failing branches put into "resultBean" for
	 * Error.do. A new instance is created each time, so no earlier value is reused.
	 */
	Exception myException;
	/**
	 * Replaced by a new client on every execute call, before the switch runs, so each branch works
	 * on the client built for that request.
	 */
	TaskManagerMBean taskManagerMonitor;
	private static Logger log = Logger.getLogger(Index.class);
	
	// Parametri accodati all'url di gestione del gateway
	private static final String ABILITA_GATEWAY = "?stato=y";
	/**
	 * These suffixes go after gateway base URL plus servlet path, giving base+path+"?stato=y" or
	 * "?stato=n". Only the POST path in gestioneGateway uses them; ritornaStatoGW calls the bare
	 * path.
	 */
	private static final String DISABILITA_GATEWAY = "?stato=n";

	
	/**
	 * Metodo che implementa l'interfaccia di
	 * <code>AbstractCommand.execute()</code>. Dato il valore dell'attributo
	 * "JSP_FUNCTION", imposta il comando da eseguire per accedere a tale
	 * funzionalità.
	 * 
	 * @param request
	 *            HttpServletRequest
	 * @param res
	 *            HttpServletResponse
	 * @return il nome del comando da eseguire
	 * @throws Exception
	 */
	public String execute(HttpServletRequest request, HttpServletResponse res) throws Exception
	{
		
		// paramLog stays null for every logged action except the scheduled-task search, which
		// fills it with the requested hours. objectLog stays empty except for save and reload,
		// which set it to "File=" plus the file name.
		Map paramLog = null;
		String objectLog="";
		Azione a = null;
		int actionCode = 0;
		
		HttpSession session = request
				.getSession();
		// A session created by this call has no attributes yet, so no login happened. It is
		// dropped and the user is sent to SessioneInattiva.do before the CrontabSession lookup is
		// reached.
		if (session.isNew())
		{
			session.invalidate();
			retCommand = "SessioneInattiva.do";
			return retCommand;
		}
		// The homepage branch of InterfacceCommand stores this object. Here it is read only by the
		// daily-activity branch and the scheduler start, stop and restart branches, which update
		// its scheduler status text.
		CrontabSession aCrontabSession = (CrontabSession) session
				.getAttribute("CrontabSession");
		String jspName = request.getParameter("JSP_FUNCTION");
		// With no parameter the request opens the application presentation. A value that is not a
		// number makes parseInt throw NumberFormatException straight out of execute, with nothing
		// logged.
		int jspNameValue = 0;
		// senza parametro si apre la presentazione dell'applicazione
		if (jspName == null)
			jspNameValue = CrontabCostants.FNC_APPLICATION_MANAGER;
		else
			jspNameValue = Integer.parseInt(jspName);

		taskManagerMonitor = new TaskManagerClient("Crontab:name=TaskManagerMonitor");
		
		switch (jspNameValue)
		{
			case CrontabCostants.FNC_GESTIONE_TASK: // ricerca tasks
				request.setAttribute("resultBean",FormatterCommand.formatterListaTask(taskManagerMonitor));
				retCommand = "IndexTask.do";
				break;
			case CrontabCostants.FNC_GESTIONE_PROCESSI: // ricerca processi
				request.setAttribute("resultBean",FormatterCommand.formatterListaProcessi(taskManagerMonitor));
				retCommand = "IndexProcess.do";
				break;
			case CrontabCostants.FNC_LOGOUT: // diffusione informazioni client
				try
				{
					request.getSession().invalidate();
					retCommand = "SecurityInfoClient.do";
					return retCommand; // la sessione non c'e' piu'
				} catch (Exception ex)
				{
					request.setAttribute("resultBean", ex.toString());
					retCommand = "Error.do";
				}
				break;
			case CrontabCostants.FNC_ATTIVITA_GIORNALIERE: // prelievo attivita' giornaliera
				ListaTasks aLista=FormatterCommand.formatterListaTaskSchedulati(taskManagerMonitor);
				request.setAttribute("resultBean", aLista);
				
				// Scheduler state is inferred from the scheduled list, not from isAlive. An empty
				// array sets "SCHEDULATORE DISABILITATO", and one or more tasks set "SCHEDULATORE
				// ABILITATO".
				if (aLista.getListaTaskBean().length == 0)
					aCrontabSession.setStato_Schedulatore("SCHEDULATORE DISABILITATO");
				else
					aCrontabSession.setStato_Schedulatore("SCHEDULATORE ABILITATO");
				retCommand ="AttivitaGiornaliera.do";
				break;
			case CrontabCostants.FNC_HOME_PRESENTAZIONE: // prelievo dati schedulazioni
				retCommand = "HomeCrontab.do"; 
				ListaTasks aListaAttiva=FormatterCommand.formatterListaTaskAttivi(taskManagerMonitor);
				request.setAttribute("resultBean", aListaAttiva);
				// The "A"/"D" codes match those returned by
				// InterfacceCommand.getStatoSchedulatore, so HomeCrontab.do gets the same
				// attribute from either command.
				if (taskManagerMonitor.isAlive()){
					request.setAttribute("statoSchedulatore", "A");
				}else{
					request.setAttribute("statoSchedulatore", "D");
				}
				break; 
			case CrontabCostants.FNC_CONFIGURAZIONE_XML: // prelievo configurazione crontab
				File fileConf = new File(taskManagerMonitor.getFileCfg());
				// A relative configuration path is resolved against the server's working directory
				// before it is shown.
				String pathFile = fileConf.getAbsolutePath();
				String cfgVer = taskManagerMonitor.getCfgVer();
				String cfgSubVer = taskManagerMonitor.getCfgSubVer();
				String cfgName = taskManagerMonitor.getCfgName();
				request.setAttribute("resultBean", pathFile);
				request.setAttribute("xmlConfVer", cfgVer);
				request.setAttribute("xmlConfSubVer", cfgSubVer);
				request.setAttribute("xmlConfName", cfgName);
				retCommand = "Configurazione.do";
				break;
			case CrontabCostants.FNC_GESTIONE_GATEWAY: // gestione gateway
				StringBuffer sResponse = new StringBuffer();
				// Each row holds the gateway URL and either the first character of its reply or
				// the text of the exception raised while reading it. The loop turns each row into
				// one line ending in "<br>".
				String[][] statoGW = ritornaStatoGW(res);
				for(int i=0;i<statoGW.length;i++)
				{
					sResponse.append(statoGW[i][0]).append(" : ");
					// Only "y" and "n" count as valid states. Any other value, including exception
					// text such as a connection refusal, is shown as a communication error
					// followed by "-" and the raw value.
					if(statoGW[i][1].equals("y") || statoGW[i][1].equals("n"))
					{
						if(statoGW[i][1].equals("y"))
						{
							sResponse.append("GATEWAY ABILITATO.");
						}
						else
						{
							sResponse.append("GATEWAY DISABILITATO.");
						}
					}
					else
					{
						sResponse.append(" GATEWAY ERRORE DI COMUNICAZIONE :").append("-").
						append(statoGW[i][1]);
					}
					sResponse.append("<br>");
				}
				request.setAttribute("msgConfirm",sResponse.toString());
				retCommand = "GestoneGateway.do";
				break;
			case CrontabCostants.FNC_APPLICATION_MANAGER: // presentazione application
				// Each visit replaces any ManagerSession already in the session with a new one.
				session.setAttribute("managerSession", new ManagerSession());	
				retCommand = "PresentazioneApplication.do";
				break;			
			case CrontabCostants.FNC_LISTA_TASK_SCHEDULATI: // lista task schedulati
							
				// This sets a fixed full-day window from hour 0 to hour 24. The hours go through
				// the bean as strings so the same IntervalloAttivazione is handed to the page as
				// "resultBeanIntervallo". Each EventTime is built from the hour, with the other
				// three arguments zero.
				IntervalloAttivazione aIntervallo=new IntervalloAttivazione();
				aIntervallo.setOraFrom("0");
				aIntervallo.setOraTo("24");
				EventTime et_from=new EventTime();
				et_from=et_from.getRelEvent(Integer.parseInt(aIntervallo.getOraFrom()),0,0,0);
				EventTime et_to=new EventTime();
				et_to=et_to.getRelEvent(Integer.parseInt(aIntervallo.getOraTo()),0,0,0);
				request.setAttribute("resultBean",
						FormatterCommand.formatterListaTask(taskManagerMonitor,et_from,et_to));
				request.setAttribute("resultBeanIntervallo",aIntervallo);
				retCommand = "ListaTaskSchedulati.do";
					break;
			case CrontabCostants.FNC_LOGOUT_CRONTAB: // presentazione interfacce
				retCommand = "PresentazioneInterfacce.do";
				break;
			case CrontabCostants.CMD_ABILITAZIONE_SCHED: // abilita schedulatore
				
				actionCode = ActionLogMapping.AbilitazioneSchedulatore;				
								
				// Success is judged by calling isAlive after start, not by anything start returns.
				// If the scheduler is not alive, the branch goes to Error.do and logs KO.
				taskManagerMonitor.start();
	
				if (taskManagerMonitor.isAlive()) {
					request.setAttribute("msgConfirm",
							"SCHEDULATORE ABILITATO AD ESEGUIRE LE ATTIVITA'");
					retCommand = "Index.do";
					aCrontabSession.setStato_Schedulatore("SCHEDULATORE ABILITATO");
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, 
							objectLog, "OK");
					setActionLog(a);					

				} else {
					myException = new Exception("Errore interno");
					request.setAttribute("resultBean", myException);
					retCommand = "Error.do";
					a = new Azione(actionCode, paramLog, 
							ActionLogMapping.LOG_RESULT_CODE_DETAIL_KO, objectLog, "KO");
					setActionLog(a);										
				}
				break;	
			case CrontabCostants.CMD_DISABILITAZIONE_SCHED: // disabilita schedulatore
				
				actionCode = ActionLogMapping.DisabilitazioneSchedulatore;
																
				taskManagerMonitor.stop();
				// For stop the outcome is reversed: the branch succeeds only if isAlive reports
				// false afterwards.
				if (taskManagerMonitor.isAlive() == false) {
					request.setAttribute("msgConfirm",
							"SCHEDULATORE DISABILITATO AD ESEGUIRE LE ATTIVITA'");
					retCommand = "Index.do";
					aCrontabSession.setStato_Schedulatore("SCHEDULATORE DISABILITATO");
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, 
							objectLog, "OK");
					setActionLog(a);
					
				} else {
					myException = new Exception("Errore interno");
					request.setAttribute("resultBean", myException);
					retCommand = "Error.do";
					a = new Azione(actionCode, paramLog, 
							ActionLogMapping.LOG_RESULT_CODE_DETAIL_KO, objectLog, "KO");
					setActionLog(a);										
				}
				break;	
			case CrontabCostants.CMD_RESTART_SCHED: // restart schedulatore
				
				actionCode = ActionLogMapping.RestartSchedulatore;
																
				// A restart is stop followed by start on the same client. Only the final isAlive
				// is checked, so a failed stop shows up only if the scheduler then fails to come
				// up.
				taskManagerMonitor.stop();    
				taskManagerMonitor.start();   
				if (taskManagerMonitor.isAlive()) {
					request.setAttribute("msgConfirm",
							"SCHEDULATORE REINIZIALIZZATO <br>  VERRANNO RICALCOLATE LE ATTIVITA' DA SVOLGERE");
					retCommand = "Index.do";
					aCrontabSession.setStato_Schedulatore("SCHEDULATORE ABILITATO");
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, 
							objectLog, "OK");
					setActionLog(a);
					
				} else {
					myException = new Exception("Errore interno");
					request.setAttribute("resultBean", myException);
					retCommand = "Error.do";
					a = new Azione(actionCode, paramLog, 
							ActionLogMapping.LOG_RESULT_CODE_DETAIL_KO, objectLog, "KO");
					setActionLog(a);										
				}
				break;
	
			case CrontabCostants.CMD_SAVE_XML: // salvataggio configurazione
				
				actionCode = ActionLogMapping.SalvataggioConfigurazione;
				
				try {
					// The file name returned by save is logged as "File=<name>". On any exception
					// KO is logged with the still-empty objectLog and the exception is rethrown.
					// This skips the session flag update at the end of execute.
					String file = taskManagerMonitor.save();
					retCommand = "Index.do";
					request.setAttribute("msgConfirm",
							"SALVATAGGIO FILE XML EFFETTUATO.");
					objectLog = "File="+file;
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, 
							objectLog, "OK");
					setActionLog(a);
					
					
					} catch (Exception e) {
						a = new Azione(actionCode, paramLog, 
								ActionLogMapping.LOG_RESULT_CODE_DETAIL_KO, objectLog, "KO");
						setActionLog(a);
						throw e;
				    }
				break;
			case CrontabCostants.CMD_RELOAD_XML: // ripristino configurazione
				
				actionCode = ActionLogMapping.RipristinoConfigurazione;
				
				try 
				{
					// The file named in "Ripristina" is loaded. An invalid file keeps the
					// in-memory configuration and reports the file still in use from getFileCfg.
					// Any other exception propagates with no action logged.
					taskManagerMonitor.load(request.getParameter("Ripristina"));
					retCommand = "Index.do";
					request.setAttribute("msgConfirm",
							"RIPRISTINO FILE XML EFFETTUATO.");
					objectLog = "File="+request.getParameter("Ripristina");
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, 
							objectLog, "OK");
					setActionLog(a);
					
					
				} catch (NotValidCrontabFileException ex) 
				{
					retCommand = "Index.do";
					request.setAttribute("msgConfirm",
							"File specificato non valido, "
									+ "Viene mantenuta la configurazione in memoria (file: "
									+ taskManagerMonitor.getFileCfg() + ")");
					a = new Azione(actionCode, paramLog, 
							ActionLogMapping.LOG_RESULT_CODE_DETAIL_KO, objectLog, "KO");
					setActionLog(a);										
					
				}
				break;
			case CrontabCostants.CMD_ABILITA_GATEWAY: // abilita gateway
				
				actionCode = ActionLogMapping.AbilitaGateway;
				
				try 
				{
					// abilitaGateway tries every gateway before throwing one IOException, so
					// "GATEWAY ABILITATO." means that every gateway answered OK. Exceptions other
					// than IOException leave the method with no log entry.
					abilitaGateway(res);
					
					request.setAttribute("msgConfirm", "GATEWAY ABILITATO.");
					retCommand = "Index.do";
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, 
							objectLog, "OK");
					setActionLog(a);
					
				} catch (IOException io) 
				{
					// fillInStackTrace resets the trace to this point and returns the same
					// throwable, which is cast back to Exception for the error page.
					request.setAttribute("resultBean", (Exception) io.fillInStackTrace());
					retCommand = "Error.do";
					a = new Azione(actionCode, paramLog, 
							ActionLogMapping.LOG_RESULT_CODE_DETAIL_KO, objectLog, "KO");
					setActionLog(a);										
					
				}
				break;
			case CrontabCostants.CMD_DISABILITA_GATEWAY: // disabilita gateway
				
				
				actionCode = ActionLogMapping.DisabilitaGateway;
		
				
				try 
				{
					// This mirrors the enable branch: the IOException carries every failed gateway
					// address and reason, joined by "--".
					disabilitaGateway(res);
					
					request.setAttribute("msgConfirm", "GATEWAY DISABILITATO.");
					retCommand = "Index.do";
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, 
							objectLog, "OK");
					setActionLog(a);
					
				} catch (IOException io) 
				{
					request.setAttribute("resultBean", (Exception) io.fillInStackTrace());
					retCommand = "Error.do";
					a = new Azione(actionCode, paramLog, 
							ActionLogMapping.LOG_RESULT_CODE_DETAIL_KO, objectLog, "KO");
					setActionLog(a);										
					
				}
				break;
		
			case CrontabCostants.CMD_LISTA_TASK_SCHEDULATI: // ricerca lista task schedulati
				
				actionCode = ActionLogMapping.RicercaTaskGiornalieri;
				try {
					IntervalloAttivazione aIntervalloRichiesto=new IntervalloAttivazione();
					// Hours come from the oraFrom and oraTo parameters. A missing or non-numeric
					// value makes parseInt throw inside the try, so KO is logged with paramLog
					// still null and the exception is rethrown.
					aIntervalloRichiesto.setOraFrom(request.getParameter("oraFrom"));
					aIntervalloRichiesto.setOraTo(request.getParameter("oraTo"));
					EventTime et_from2=new EventTime();
					et_from2=et_from2.getRelEvent(Integer.parseInt(aIntervalloRichiesto.getOraFrom()),0,0,0);
					EventTime et_to2=new EventTime();
					et_to2=et_to2.getRelEvent(Integer.parseInt(aIntervalloRichiesto.getOraTo()),0,0,0);
					request.setAttribute("resultBean",
							FormatterCommand.formatterListaTask(taskManagerMonitor,et_from2,et_to2));
					request.setAttribute("resultBeanIntervallo",aIntervalloRichiesto);
					retCommand = "ListaTaskSchedulati.do";
					
					objectLog = "Task Giornalieri"; 
					// TreeMap keeps the keys sorted, so "Ora Fine" is stored before "Ora Inizio".
					paramLog = new TreeMap();
					paramLog.put("Ora Inizio", aIntervalloRichiesto.getOraFrom());
					paramLog.put("Ora Fine",aIntervalloRichiesto.getOraTo());
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, 
							objectLog, "OK");
					setActionLog(a);
				} catch (Exception e) {
					a = new Azione(actionCode, paramLog, 
							ActionLogMapping.LOG_RESULT_CODE_DETAIL_KO, objectLog, "KO");
					setActionLog(a);
					throw e;
				   }
				break;
										
			default:
				// An unknown code returns Error.do at once, so the saved-configuration flag below
				// is not refreshed.
				myException = new Exception("Errore interno");
				request.setAttribute("resultBean", myException);
				retCommand = "Error.do";
				return retCommand;
		}		
		if(taskManagerMonitor != null){ 
				// Every branch that ends with break refreshes this Boolean, so pages can tell
				// whether the in-memory configuration matches what was last saved.
				session.setAttribute("statoConfigurazioneCrontab", Boolean.valueOf(taskManagerMonitor.getSaved()));
		}
		return retCommand;
	}
	/**
	 * Metodo che disabilita i Gateway specificati nella configurazione
	 * 
	 * @param response
	 *            HttpServletResponse
	 * @throws Exception
	 */
	public void disabilitaGateway(HttpServletResponse response) throws Exception
	{
		// This passes the "?stato=n" suffix, so each gateway receives a POST asking it to disable.
		gestioneGateway(response, DISABILITA_GATEWAY);
	}

	/**
	 * Metodo che ablita i Gateway specificati nella configurazione
	 * 
	 * @param response
	 *            HttpServletResponse
	 * @throws Exception
	 */
	public void abilitaGateway(HttpServletResponse response) throws Exception
	{
		// This passes the "?stato=y" suffix to the shared POST loop.
		gestioneGateway(response, ABILITA_GATEWAY);
	}

	/**
	 * Metodo che implementa la gestione dei gateway con il metodo POST
	 * 
	 * @param response
	 *            HttpServletResponse
	 * @param richiesta
	 *            String
	 * @throws Exception
	 */
	
	private void gestioneGateway(HttpServletResponse response,String richiesta) throws Exception
	{
		java.net.URL wlsUrl = null;
		// Gateway base URLs and the management servlet path come from Resources and are joined by
		// plain string concatenation, so any separator has to be part of the configured values.
		String[] urlGw = Resources.getUrlGateway(); 
		String urlManagementServlet = Resources.getUrlManagementServlet();
		String address = null; 
		String errMsg = null;
		weblogic.net.http.HttpURLConnection connection = null;

		// Every gateway is attempted even after one fails. Errors build up as "address:exception"
		// entries joined by "--", so two failures give "a1:e1--a2:e2".
		for(int i=0;i<urlGw.length;i++)
		{
			address = urlGw[i]+urlManagementServlet+richiesta;
			wlsUrl = new java.net.URL(address);	   
			try
			{
				// Il protocollo da utilizzare puo' essere HTTP o HTTPS
                if ( wlsUrl.getProtocol().equalsIgnoreCase("https") )
                {
                	// The protocol check ignores case, so "HTTPS" in the configuration also
                	// selects the HTTPS connection class.
                	connection = new weblogic.net.http.HttpsURLConnection(wlsUrl);
                } 
                else 
                {
                	connection = new weblogic.net.http.HttpURLConnection(wlsUrl);
                }   
                connection.setRequestMethod("POST");

                connection.connect();
                String ok = connection.getResponseMessage();
                // Success requires the HTTP reason phrase to equal "OK", ignoring case. Any other
                // phrase becomes an exception carrying the address and the phrase, which the catch
                // below adds to errMsg.
                if (!ok.equalsIgnoreCase("OK")) 
				{
					throw new Exception("Colloquio con GW non valido:" + address
							+" response is:" + ok);
				}

			}
			catch(Exception ex) 
			{
				ex.printStackTrace();
				if (errMsg==null)
					errMsg = address + ":" + ex.toString();
				else
					errMsg = errMsg + "--" + address + ":" + ex.toString();
			} 
			finally
			{
				// Errors from disconnect are swallowed so they cannot replace the outcome already
				// recorded for this gateway.
				if (connection != null)
					try {connection.disconnect();} catch (Exception ex) {}
			}		
		}
		// The method throws only after the whole loop, so a failure on one gateway does not stop
		// the request to the others.
		if (errMsg != null)
			throw new IOException(errMsg);
	}

	/**
	 * Metodo che implementa un colloquio con i Gateways per ricevere i loro stati
	 * 
	 * @param response
	 *            HttpServletResponse
	 * @throws Exception
	 */
	
	private String[][] ritornaStatoGW(HttpServletResponse response) throws Exception
	{
		String[] urlGw = Resources.getUrlGateway();
		String urlManagementServlet = Resources.getUrlManagementServlet();
		String address = null; 
		String errMsg = null;
		java.net.URL wlsUrl = null;
		weblogic.net.http.HttpURLConnection connection = null;
		String[][] statoGW=null;
		// The array has one row per configured gateway. The try or the catch sets column 1 of each
		// row, so the caller always finds a value there.
		statoGW = new String[urlGw.length][2];
		for(int i=0;i<urlGw.length;i++)
		{
			statoGW[i][0]=urlGw[i];
			address = urlGw[i]+urlManagementServlet;
			// The URL is built outside the try. A malformed address throws out of the whole method
			// instead of being recorded in its row.
			wlsUrl = new java.net.URL(address);	   
			try
			{
				// Clearing the variable before each attempt means that if building the connection
				// throws, the finally block does not disconnect the previous gateway's connection
				// a second time.
				connection = null;
				if ( wlsUrl.getProtocol().equalsIgnoreCase("https") ){
	                 connection = new weblogic.net.http.HttpsURLConnection(wlsUrl);
	            } else {
	               connection = new weblogic.net.http.HttpURLConnection(wlsUrl);
	            }           
	                connection.setRequestMethod("GET");

	                connection.setDoOutput(true);
	                connection.setDoInput(true);
	                connection.connect();
			
			
				BufferedReader in = new BufferedReader(new InputStreamReader(
							connection.getInputStream()));
							
				char ch = (char) in.read();
				System.out.println("--------->carattere di ritorno   "+ch);
				statoGW[i][1]=String.valueOf(ch);		
			}
			catch(Exception ex) 
			{
				ex.printStackTrace();
				// The exception text takes the place of the state character, and execute displays
				// it after "GATEWAY ERRORE DI COMUNICAZIONE".
				statoGW[i][1]=ex.toString();
			} 
			finally
			{
				if (connection != null)
					try {connection.disconnect();} catch (Exception ex) {}
			}
		}
		return statoGW;
	}
}
