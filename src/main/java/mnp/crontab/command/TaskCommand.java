/*
 * Handles one crontab web request: it reads the numeric JSP_FUNCTION parameter and chooses a
 * branch that either prepares a page or applies a change. The FNC_ branches open forms, filling
 * the request and three session Vectors (IntervalliSession, ProcessiAssociatiSession,
 * ProcessiDisponibiliSession). The interval and process CMD_ branches edit those Vectors in place.
 * CMD_NUOVO_TASK and CMD_MODIFICA_TASK then turn the Vectors into a TaskInfo and send it to the
 * task manager through its MBean client. Actions with an audit code are logged as OK on success or
 * KO on failure, and any exception sends the user to Error.do. The helper methods at the end
 * change the modalita of TaskBeans held in a plain Vector.
 */
package mnp.crontab.command;

import it.zentera.crontab.config.RegolaAttivazione;
import it.zentera.crontab.config.TaskInfo;
import it.zentera.crontab.engine.mbean.TaskManagerMBean;
import it.zentera.crontab.engine.mbean.client.TaskManagerClient;
import it.zentera.crontab.utility.EventTime;
import it.zentera.logging.Azione;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import mnp.crontab.objects.ui.IntervalloAttivazione;
import mnp.crontab.objects.ui.ProcessBean;
import mnp.crontab.objects.ui.TaskBean;
import mnp.crontab.utility.Resources;

/**
 * Works as a request command: execute returns the name of the next page, and shares data with that
 * page through request and session attributes.
 */
public class TaskCommand extends AbstractCommand
{
	/**
	 * Page name returned by execute; the default branch does not set it, so it keeps whatever
	 * value it already held.
	 */
	String				retCommand;
	/**
	 * Wraps the failure message and is placed in the request as resultBean for the error page.
	 */
	Exception			myException;

	/**
	 * Set again on every execute call, so each request talks to the manager through a fresh
	 * client.
	 */
	TaskManagerMBean	taskManagerMonitor;

	/**
	 * Returns the page to forward to, and leaves its data in request attributes such as
	 * resultBean, typeOperation, ORDINE and msgConfirm.
	 */
	public String execute(HttpServletRequest request, HttpServletResponse res) throws Exception
	{
		HttpSession session = request.getSession();
		// A missing CrontabSession means the user has no active crontab session, so no branch
		// runs.
		CrontabSession aCrontabSession = (CrontabSession) session.getAttribute("CrontabSession");
		String jspName = request.getParameter("JSP_FUNCTION");
		Vector ListaSession = (Vector) session.getAttribute("oggettoDummy");

		if(aCrontabSession == null)
		{
			return "SessioneInattiva.do";
		}

		// Declared outside the try so the catch block can still write a KO log entry with whatever
		// the branch had set before it failed.
		Map paramLog = null;
		String objectLog = "";
		Azione a = null;
		// Zero means "no audit"; only branches that set it are logged on failure.
		int actionCode = 0;
		int jspNameValue = 0;

		try
		{
			// A missing or non-numeric JSP_FUNCTION throws here, inside the try, and ends on
			// Error.do without a KO log because actionCode is still 0.
			jspNameValue = Integer.parseInt(jspName);

			// Client bound to the MBean object name; every manager call below goes through it.
			taskManagerMonitor = new TaskManagerClient("Crontab:name=TaskManagerMonitor");

			switch (jspNameValue)
			{
				case CrontabCostants.FNC_NUOVO_TASK:
				{
					// apri add form
					// inizializza crontabsession operazione, clear vettore
					// intervalli e processi associati, init bean task,
					// processi disponibili in sessione, ritorna a insert
					// form
					aCrontabSession.setLabelOperazione("INSERIMENTO NUOVO TASK");
					aCrontabSession.setCmdOperazione(CrontabCostants.CMD_NUOVO_TASK);

					// Starts an empty task bean and empty interval and process Vectors, so nothing
					// is left over from an earlier edit in the same session.
					TaskBean aTaskBean = new TaskBean();

					request.setAttribute("resultBean", aTaskBean);
					session.setAttribute("IntervalliSession", new Vector());
					session.setAttribute("ProcessiAssociatiSession", new Vector());

					// For a new task, every process the manager reports as available is offered.
					Vector ProcessiDisponibili = FormatterCommand.getProcessiDisponibili(taskManagerMonitor.getAvailableProcess());
					session.setAttribute("ProcessiDisponibiliSession", ProcessiDisponibili);

					retCommand = "InsertTask.do";
					break;
				}
				case CrontabCostants.FNC_MODIFICA_TASK:
				{
					// apri update form
					aCrontabSession.setLabelOperazione("MODIFICA TASK");
					aCrontabSession.setCmdOperazione(CrontabCostants.CMD_MODIFICA_TASK);
					// Keeps the task id in the crontab session for the pages that follow.
					aCrontabSession.setTaskId(request.getParameter("elementoChecked"));

					TaskInfo aTask = taskManagerMonitor.getTask(request.getParameter("elementoChecked"));
					TaskBean aTaskBean = FormatterCommand.formatterTask(aTask);
					// la salvo nel crontab session per ricostruire il task
					// al salvataggio delle modifiche
					aCrontabSession.setDataCreazione(aTask.getCreateAt());

					// il vector intervalli va' immagazzinato in sessione.
					Vector Intervalli = FormatterCommand.getIntervalliAttivazione(aTask.getRegoleAttivazione().iterator());
					session.setAttribute("IntervalliSession", Intervalli);

					// il vector processi va' messo in
					// ProcessiAssociatiSession
					// e un altro vector va' messo in
					// ProcessiDisponibiliSession: deve essere il risultato di
					// getNotUsedProcesses()
					Vector ProcessiAssociati = FormatterCommand.getProcessiAssociati(aTask.getProcessList());
					session.setAttribute("ProcessiAssociatiSession", ProcessiAssociati);

					// Offers only the processes the manager reports as not used by this task id,
					// so the associated and available lists do not overlap.
					Vector ProcessiDisponibili = FormatterCommand.getProcessiDisponibili(taskManagerMonitor.getNotUsedProcesses(aTask.getId()));
					session.setAttribute("ProcessiDisponibiliSession", ProcessiDisponibili);

					request.setAttribute("resultBean", aTaskBean);

					retCommand = "InsertTask.do";
					break;
				}
				case CrontabCostants.FNC_DETTAGLIO_TASK:
				{
					// show task
					aCrontabSession.setLabelOperazione("SCHEDA TASK");
					TaskInfo aTask = taskManagerMonitor.getTask(request.getParameter("elementoChecked"));
					TaskBean aTaskBean = FormatterCommand.formatterTask(aTask);
					// The view receives the modalita request parameter as given.
					aTaskBean.setModalita(request.getParameter("modalita"));
					request.setAttribute("resultBean", aTaskBean);
					retCommand = "SchedaTask.do";
					break;
				}
				case CrontabCostants.FNC_NUOVO_INTERVALLO:
				{
					// form per un nuovo intervallo di attivazione
					request.setAttribute("typeOperation", String.valueOf(CrontabCostants.CMD_NUOVO_INTERVALLO));
					IntervalloAttivazione aIntervallo = new IntervalloAttivazione();

					// Gives the form a 7-slot day array so it can show each weekday as unchecked;
					// a fresh bean has no array.
					if(aIntervallo.getGiorniSettimana() == null)
					{
						aIntervallo.setGiorniSettimana(new String[7]);
					}

					request.setAttribute("resultBean", aIntervallo);
					retCommand = "InsertIntervallo.do";
					break;
				}
				case CrontabCostants.FNC_MODIFICA_INTERVALLO:
				{
					// modalita' edit della stessa insert intervalli in
					// precedenza descritta
					request.setAttribute("typeOperation", String.valueOf(CrontabCostants.CMD_MODIFICA_INTERVALLO));

					// il vettore INTERVALLI ATTIVAZIONI è in sessione!
					request.setAttribute("elementoChecked", request.getParameter("elementoChecked"));
					Vector Intervalli = (Vector) session.getAttribute("IntervalliSession");
					// elementoChecked is a 0-based position in IntervalliSession; an index out of
					// range throws and leads to Error.do.
					IntervalloAttivazione aIntervallo = (IntervalloAttivazione) Intervalli.elementAt(Integer.parseInt(request.getParameter("elementoChecked")));

					if(aIntervallo.getGiorniSettimana() == null)
					{
						aIntervallo.setGiorniSettimana(new String[7]);
					}

					request.setAttribute("resultBean", aIntervallo);
					retCommand = "InsertIntervallo.do";
					break;
				}
				case CrontabCostants.FNC_ASSOCIA_PROCESSO:
				{
					Vector processi = (Vector) session.getAttribute("ProcessiAssociatiSession");

					// Proposes the next 1-based position, e.g. 2 associated processes give ORDINE
					// "3"; CMD_ASSOCIA_PROCESSO reads it back as Ordine.
					request.setAttribute("ORDINE", String.valueOf(processi.size() + 1));
					retCommand = "ProcessiDisponibili.do";
					break;
				}
				case CrontabCostants.FNC_TASK_EMERGENZA:
				{
					// form per un nuovo task di emergenza
					aCrontabSession.setLabelOperazione("TASK EMERGENZA");
					aCrontabSession.setCmdOperazione(CrontabCostants.CMD_TASK_EMERGENZA);

					TaskBean aTaskBeanI = new TaskBean();

					// sistema la sessione
					session.setAttribute("ProcessiAssociatiSession", new Vector()); // azzero
																					// il
																					// vector
																					// dei
																					// processi
																					// associati
					Vector ProcessiDisponibiliI = FormatterCommand.getProcessiDisponibili(taskManagerMonitor.getAvailableProcess());

					// Unlike FNC_NUOVO_TASK, IntervalliSession is left untouched, because an
					// emergency task uses only processes.
					session.setAttribute("ProcessiDisponibiliSession", ProcessiDisponibiliI);
					retCommand = "TaskEmergenza.do";
					break;
				}
				case CrontabCostants.FNC_LANCIA_TASK_EMERGENZA:
					// Lists existing tasks so one can be chosen for emergency execution.
					request.setAttribute("resultBean", FormatterCommand.formatterListaTask(taskManagerMonitor));
					retCommand = "TaskAsEmergenza.do";
					break;
				case CrontabCostants.CMD_NUOVO_TASK:
				{
					// nuovo task
					actionCode = ActionLogMapping.NuovoTask;
					EventTime et = new EventTime();
					// The id comes from Resources using the submitted name; creation and change
					// time are both now, and the task starts out disabled (false).
					TaskInfo aTaskInfo = new TaskInfo(Resources.getID_TASK(request.getParameter("Nome")),
							request.getParameter("Nome"), request.getParameter("Descrizione"),
							request.getParameter("Note"), et.getTime(), et.getTime(), false);

					// 1 prendo i vettori dalla sessione
					Vector Intervalli = (Vector) session.getAttribute("IntervalliSession");
					// 2 cicla intervalli e trasformali in regole di attivazione
					// separando il caso dei giorni fissi da quello di tipo
					// DATA
					for(int i = 0; i < Intervalli.size(); i++)
					{
						Iterator iter;
						IntervalloAttivazione aIntervallo = (IntervalloAttivazione) Intervalli.elementAt(i);

						// A null weekday array marks a date-based interval, which becomes one
						// rule; a weekday interval can expand into several rules through the
						// iterator.
						if(aIntervallo.getGiorniSettimana() == null)
						{
							// giorno data
							aIntervallo.setGiorno("");
							aTaskInfo.addRegolaAttivazione(FormatterCommand.formatterIntervalliToRegolaAttivazione(aIntervallo));
						}
						else
						{
							// giorni settimana
							String[] giorniSettimana = aIntervallo.getGiorniSettimana();
							iter = FormatterCommand.formatterIntervalliToRegoleAttivazioneIterator(aIntervallo);

							while (iter.hasNext())
							{
								RegolaAttivazione item = (RegolaAttivazione) iter.next();

								aTaskInfo.addRegolaAttivazione(item);
							}
						} // if
					} // for intervalli

					// 1 prendo i vettori dalla sessione
					Vector processi = (Vector) session.getAttribute("ProcessiAssociatiSession");

					boolean stato = false;

					// 2 cicla processi e trasformali in process info
					for(int i = 0; i < processi.size(); i++)
					{
						ProcessBean aProcess = (ProcessBean) processi.elementAt(i);

						// The match is exact and case-sensitive; any other state adds the process
						// as disabled.
						if(aProcess.getStatoProcesso().equals("Abilitato"))
						{
							stato = true;
						}
						else
						{
							stato = false;
						}

						// The loop index i is passed as the process position, so the order of
						// ProcessiAssociatiSession becomes the run order (0-based).
						aTaskInfo.addProcessInfo(FormatterCommand.formatterProcessToProcessInfo(taskManagerMonitor, aProcess), i, stato);
					}

					// registro il nuovo task
					taskManagerMonitor.add(aTaskInfo);

					// e ora vado alla lista dei task!
					request.setAttribute("resultBean", FormatterCommand.formatterListaTask(taskManagerMonitor));
					retCommand = "IndexTask.do";

					// Log text has the form "Task=<id> - <name>" and the process map goes into the
					// parameters.
					objectLog = "Task=" + aTaskInfo.getId() + " - " + aTaskInfo.getName();
					paramLog = aTaskInfo.getProcessMapToLog();
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, objectLog, "OK");
					setActionLog(a);

					break;
				}
				case CrontabCostants.CMD_MODIFICA_TASK:
				{
					// salva modifiche al task
					// crea un nuovo oggetto ad hoc!
					actionCode = ActionLogMapping.ModificaTask;

					boolean stato = true;

					// Any modalita other than "Disabilitato" saves the task as enabled; a missing
					// parameter throws and leads to Error.do.
					if(request.getParameter("modalita").equals("Disabilitato"))
					{
						stato = false;
					}

					EventTime et = new EventTime();

					// tolgo i riferimenti ai processi dal task precedente
					TaskInfo aPrevTask = taskManagerMonitor.getTask(request.getParameter("elementoChecked"));

					aPrevTask.removeAllProcessInfoRef();

					// Keeps the same id and the creation date saved by FNC_MODIFICA_TASK; only the
					// change time is new.
					TaskInfo aTaskInfo = new TaskInfo(request.getParameter("elementoChecked"), request.getParameter("Nome"),
							request.getParameter("Descrizione"), request.getParameter("Note"), aCrontabSession.getDataCreazione(),
							et.getTime(), stato);

					// 1 prendo i vettori dalla sessione
					Vector Intervalli = (Vector) session.getAttribute("IntervalliSession");

					// 2 cicla intervalli e trasformali in regole di attivazione
					for(int i = 0; i < Intervalli.size(); i++)
					{
						Iterator iter;
						IntervalloAttivazione aIntervallo = (IntervalloAttivazione) Intervalli.elementAt(i);

						// Unlike CMD_NUOVO_TASK, every interval goes through the iterator
						// conversion here, whether or not it has weekdays.
						iter = FormatterCommand.formatterIntervalliToRegoleAttivazioneIterator(aIntervallo);

						while (iter.hasNext())
						{
							RegolaAttivazione item = (RegolaAttivazione) iter.next();
							aTaskInfo.addRegolaAttivazione(item);
						}
					}

					// 1 prendo i vettori dalla sessione
					Vector processi = (Vector) session.getAttribute("ProcessiAssociatiSession");
					// Reset before being reused for each process's enabled flag in the loop below.
					stato = false;

					// 2 cicla processi e trasformali in process info
					for(int i = 0; i < processi.size(); i++)
					{
						ProcessBean aProcess = (ProcessBean) processi.elementAt(i);

						if(aProcess.getStatoProcesso().equals("Abilitato"))
						{
							stato = true;
						}
						else
						{
							stato = false;
						}

						aTaskInfo.addProcessInfo(FormatterCommand.formatterProcessToProcessInfo(taskManagerMonitor, aProcess), i, stato);
					}

					// eseguo il cicle di aggiornamento stavolta
					taskManagerMonitor.update(aTaskInfo);

					// e ora vado alla lista dei task!
					request.setAttribute("resultBean", FormatterCommand.formatterListaTask(taskManagerMonitor));
					retCommand = "IndexTask.do";

					objectLog = "Task=" + aTaskInfo.getId() + " - " + aTaskInfo.getName();
					paramLog = aTaskInfo.getProcessMapToLog();
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, objectLog, "OK");
					setActionLog(a);

					break;
				}
				case CrontabCostants.CMD_ABILITA_TASK:
				{
					actionCode = ActionLogMapping.AbilitaTask;
					// abilita task
					// attiva a true il flag apposito TaskInfo
					TaskInfo aTask = taskManagerMonitor.getTask(request.getParameter("elementoChecked"));

					// Only the enabled flag changes; the update call sends the task back to the
					// manager.
					aTask.setEnabled(true);
					taskManagerMonitor.update(aTask);

					request.setAttribute("resultBean", FormatterCommand.formatterListaTask(taskManagerMonitor));
					retCommand = "IndexTask.do";
					objectLog = "Task=" + aTask.getId() + " - " + aTask.getName();
					paramLog = aTask.getProcessMapToLog();
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, objectLog, "OK");
					setActionLog(a);
					break;
				}
				case CrontabCostants.CMD_DISABILITA_TASK:
				{
					actionCode = ActionLogMapping.DisabilitaTask;
					TaskInfo aTask = taskManagerMonitor.getTask(request.getParameter("elementoChecked"));

					// Mirrors CMD_ABILITA_TASK with the flag set to false.
					aTask.setEnabled(false);
					taskManagerMonitor.update(aTask);

					request.setAttribute("resultBean", FormatterCommand.formatterListaTask(taskManagerMonitor));
					retCommand = "IndexTask.do";
					objectLog = "Task=" + aTask.getId() + " - " + aTask.getName();
					paramLog = aTask.getProcessMapToLog();
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, objectLog, "OK");
					setActionLog(a);
					break;
				}
				case CrontabCostants.CMD_ARRESTA_TASK:
					actionCode = ActionLogMapping.ArrestoTask;
					// Forzo L'arresto del task schedulato
					System.out.println("1-" + request.getParameter("elementoChecked"));
					System.out.println("2-" + request.getParameter("elementoCheckedParam"));

					// Stops the scheduled run for the given id and shows the day's scheduled
					// activities instead of the task list.
					taskManagerMonitor.stopForced(request.getParameter("elementoChecked"));

					request.setAttribute("resultBean", FormatterCommand.formatterListaTaskSchedulati(taskManagerMonitor));
					retCommand = "AttivitaGiornaliera.do";
					objectLog = "Task=" + request.getParameter("elementoChecked");
					// No TaskInfo is fetched in this branch, so paramLog is still null and the log
					// holds only the id.
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, objectLog, "OK");
					setActionLog(a);
					break;
				case CrontabCostants.CMD_ELIMINA_TASK:
				{
					// elimina task
					actionCode = ActionLogMapping.EliminaTask;
					// Name and process map are read before remove, so the log can still describe
					// the task once it is gone.
					TaskInfo aTask = taskManagerMonitor.getTask(request.getParameter("elementoChecked"));
					objectLog = "Task=" + aTask.getId() + " - " + aTask.getName();
					paramLog = aTask.getProcessMapToLog();

					taskManagerMonitor.remove(request.getParameter("elementoChecked"));

					request.setAttribute("resultBean", FormatterCommand.formatterListaTask(taskManagerMonitor));
					retCommand = "IndexTask.do";
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, objectLog, "OK");
					setActionLog(a);
					break;
				}
				case CrontabCostants.CMD_NUOVO_INTERVALLO:
				{
					// crea un nuovo intervallo dai parametri della request
					// e lo aggiunge al vector in sessione
					Vector Intervalli = (Vector) session.getAttribute("IntervalliSession");
					IntervalloAttivazione aIntervallo = new IntervalloAttivazione();

					// Id is "IA" followed by a random string from Resources.
					aIntervallo.setIdIntervallo("IA" + Resources.getRandomString());
					// getParameterValues returns null when no weekday box is ticked, which makes
					// this a date-based interval whose label is giornoData.
					aIntervallo.setGiorniSettimana(request.getParameterValues("giorniSettimana"));
					aIntervallo.setGiornoMese(request.getParameter("giornoData"));

					if(aIntervallo.getGiorniSettimana() != null)
					{
						aIntervallo.setGiorno(IntervalloAttivazione.costruisciLabelGiorno(aIntervallo.getGiorniSettimana()));
					}
					else
					{
						aIntervallo.setGiorno(aIntervallo.getGiornoMese());
					}
					aIntervallo.setHourFrom(request.getParameter("oraFrom"));
					aIntervallo.setHourTo(request.getParameter("oraTo"));
					aIntervallo.setMinutiFrom(request.getParameter("minutiFrom"));
					aIntervallo.setMinutiTo(request.getParameter("minutiTo"));

					// Start time is joined as hour ":" minutes, e.g. oraFrom "08" and minutiFrom
					// "30" give "08:30".
					aIntervallo.setOraFrom(aIntervallo.getHourFrom() + ":" + aIntervallo.getMinutiFrom());

					// If either part of the end time is empty, the end is cleared: OraTo becomes
					// "" and its hour and minutes become null.
					if(aIntervallo.getHourTo().equals("") || aIntervallo.getMinutiTo().equals(""))
					{
						aIntervallo.setOraTo("");
						aIntervallo.setHourTo(null);
						aIntervallo.setMinutiTo(null);
					}
					else
					{
						aIntervallo.setOraTo(aIntervallo.getHourTo() + ":" + aIntervallo.getMinutiTo());
					}

					aIntervallo.setEveryPeriodo(request.getParameter("every"));
					aIntervallo.setDeadline(request.getParameter("deadline"));
					// The label is built last, once every field of the bean is filled in.
					aIntervallo.setLabelIntervallo(IntervalloAttivazione.costruisciLabel(aIntervallo));

					// Stored only in the session; it reaches the manager when the task is saved.
					Intervalli.addElement(aIntervallo);

					retCommand = "ListaIntervalli.do";
					break;
				}
				case CrontabCostants.CMD_MODIFICA_INTERVALLO:
				{
					// aggiorna l'intervallo selezionato con i parametri
					// della request
					Vector Intervalli = (Vector) session.getAttribute("IntervalliSession");

					int index = Integer.parseInt(request.getParameter("elementoChecked"));

					// The bean is changed in place, so the Vector already holds the new values and
					// does not need it added again.
					IntervalloAttivazione aIntervallo = (IntervalloAttivazione) Intervalli.elementAt(index);
					aIntervallo.setGiorniSettimana(request.getParameterValues("giorniSettimana"));
					aIntervallo.setGiornoMese(request.getParameter("giornoData"));

					if(aIntervallo.getGiorniSettimana() != null)
					{
						aIntervallo.setGiorno(IntervalloAttivazione.costruisciLabelGiorno(aIntervallo.getGiorniSettimana()));
					}
					else
					{
						aIntervallo.setGiorno(aIntervallo.getGiornoMese());
					}
					aIntervallo.setHourFrom(request.getParameter("oraFrom"));
					aIntervallo.setHourTo(request.getParameter("oraTo"));
					aIntervallo.setMinutiFrom(request.getParameter("minutiFrom"));
					aIntervallo.setMinutiTo(request.getParameter("minutiTo"));

					aIntervallo.setOraFrom(aIntervallo.getHourFrom() + ":" + aIntervallo.getMinutiFrom());

					if(aIntervallo.getHourTo().equals("") || aIntervallo.getMinutiTo().equals(""))
					{
						aIntervallo.setOraTo("");
						aIntervallo.setHourTo(null);
						aIntervallo.setMinutiTo(null);
					}
					else
					{
						aIntervallo.setOraTo(aIntervallo.getHourTo() + ":" + aIntervallo.getMinutiTo());
					}

					aIntervallo.setEveryPeriodo(request.getParameter("every"));
					aIntervallo.setDeadline(request.getParameter("deadline"));
					aIntervallo.setLabelIntervallo(IntervalloAttivazione.costruisciLabel(aIntervallo));

					retCommand = "ListaIntervalli.do";
					break;
				}
				case CrontabCostants.CMD_ELIMINA_INTERVALLO:
				{
					// devo eliminare il riferimento all'intervallo corrente
					// dal vector memorizzato!
					Vector Intervalli = (Vector) session.getAttribute("IntervalliSession");
					// remove(int) removes by position and moves later items down by one, e.g.
					// removing 1 from [A,B,C] leaves [A,C].
					Intervalli.remove(Integer.parseInt(request.getParameter("elementoChecked")));
					retCommand = "ListaIntervalli.do";
					break;
				}
				case CrontabCostants.CMD_ASSOCIA_PROCESSO:
				{
					// facciamo un po di scambio tra vettori
					ProcessBean aProcessBean = new ProcessBean();
					Vector processTask = (Vector) session.getAttribute("ProcessiAssociatiSession");

					Vector processi = (Vector) session.getAttribute("ProcessiDisponibiliSession");

					String element = request.getParameter("elementoChecked");
					// Ordine is 1-based, as proposed by FNC_ASSOCIA_PROCESSO.
					int ordine = Integer.parseInt(request.getParameter("Ordine"));

					// elementoChecked is a position in the available list, and the same position
					// is removed from that list after the insert.
					aProcessBean = (ProcessBean) processi.elementAt(Integer.parseInt(element));
					aProcessBean.setStatoUscita("Stato d'uscita 1");

					// An empty list takes a plain add; otherwise the bean goes in at Ordine-1,
					// e.g. Ordine 3 with 2 entries inserts at index 2, which appends, while a
					// larger Ordine throws.
					if(processTask.size() == 0)
					{
						processTask.add(aProcessBean);
					}
					else
					{
						processTask.insertElementAt(aProcessBean, ordine - 1);
					}

					// Together with the insert this moves the bean from the available list to the
					// associated list.
					processi.remove(Integer.parseInt(element));

					retCommand = "ProcessiAssociati.do";
					break;
				}
				case CrontabCostants.CMD_DISASSOCIA_PROCESSO:
				{
					// facciamo un po di scambio tra vettori
					String[] element = request.getParameterValues("elementiLista");
					Vector processTask = (Vector) session.getAttribute("ProcessiAssociatiSession");
					Vector processi = (Vector) session.getAttribute("ProcessiDisponibiliSession");

					// ESEGUO IL CICLO INDIETRO per non spostare gli indici
					// ancora da rimuovere
					ProcessBean aProcessBean = new ProcessBean();

					// Removes from the highest array slot down so earlier positions stay valid;
					// with ascending indices such as ["0","2"], index 2 is removed before index 0.
					for(int i = element.length; i > 0; i--)
					{
						aProcessBean = (ProcessBean) processTask.elementAt(Integer.parseInt(element[i - 1]));
						processTask.remove(Integer.parseInt(element[i - 1]));
						// A returned process goes to the end of the available list.
						processi.add(aProcessBean);
					}

					retCommand = "ProcessiAssociati.do";
					break;
				}
				case CrontabCostants.CMD_DISABILITA_PROCESSO_ASSOCIATO:
				{
					String[] element = request.getParameterValues("elementiLista");
					Vector processTask = (Vector) session.getAttribute("ProcessiAssociatiSession");
					ProcessBean aProcessBean = new ProcessBean();

					// The processes stay associated and only their state changes, so at save time
					// they are added as disabled.
					for(int i = 0; i < element.length; i++)
					{
						aProcessBean = (ProcessBean) processTask.elementAt(Integer.parseInt(element[i]));
						aProcessBean.setStatoProcesso("Disabilitato");
					}

					retCommand = "ProcessiAssociati.do";
					break;
				}
				case CrontabCostants.CMD_ABILITA_PROCESSO_ASSOCIATO:
				{
					Vector processTask = (Vector) session.getAttribute("ProcessiAssociatiSession");
					// Unlike disabling, this enables just the single process at elementoChecked.
					ProcessBean aProcessBean = (ProcessBean) processTask.elementAt(Integer.parseInt(request.getParameter("elementoChecked")));

					aProcessBean.setStatoProcesso("Abilitato");
					retCommand = "ProcessiAssociati.do";
					break;
				}
				case CrontabCostants.CMD_TASK_EMERGENZA:
				{
					// esegue un nuovo task di emergenza con i processi
					// associati; senza processi ritorna in pagina index
					actionCode = ActionLogMapping.EsecuzioneNuovoTaskEmergenza;
					EventTime et = new EventTime();
					// Emergency tasks have no name, description or notes, and no activation rules
					// are added.
					TaskInfo aTaskInfo = new TaskInfo(Resources.getID_TASK_EMERGENZA(), null, null, null, et.getTime(), et.getTime(), false);

					// 1 prendo i vettori dalla sessione
					Vector processi = (Vector) session.getAttribute("ProcessiAssociatiSession");

					// Ends on Index.do with a message and no manager call; this exit writes no log
					// entry even though actionCode is set.
					if(processi.size() == 0)
					{
						request.setAttribute("msgConfirm", "IMPOSSIBILE ESEGUIRE UN TASK D'EMERGENZA SENZA PROCESSI ASSOCIATI.");
						retCommand = "Index.do";
						break;
					}

					boolean stato = false;

					// 2 cicla processi e trasformali in process info
					for(int i = 0; i < processi.size(); i++)
					{
						ProcessBean aProcess = (ProcessBean) processi.elementAt(i);

						if(aProcess.getStatoProcesso().equals("Abilitato"))
						{
							stato = true;
						}
						else
						{
							stato = false;
						}

						aTaskInfo.addProcessInfo(FormatterCommand.formatterProcessToProcessInfo(taskManagerMonitor, aProcess), i, stato);
					}

					// ESEGUO IN EMERGENZA IL TASK APPENA CREATO!
					taskManagerMonitor.runEmergencyTask(aTaskInfo);

					// vado' a schedulati
					request.setAttribute("resultBean", FormatterCommand.formatterListaTaskSchedulati(taskManagerMonitor));
					retCommand = "AttivitaGiornaliera.do";
					objectLog = "Task=" + aTaskInfo.getId() + " - " + aTaskInfo.getName();
					paramLog = aTaskInfo.getProcessMapToLog();
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, objectLog, "OK");
					setActionLog(a);

					break;
				}
				case CrontabCostants.CMD_LANCIA_TASK_EMERGENZA:
				{
					// esegue in emergenza un task esistente
					actionCode = ActionLogMapping.EsecuzioneTaskEmergenza;
					// Runs an existing task as an emergency without changing its stored settings.
					TaskInfo aTaskinfo = taskManagerMonitor.getTask(request.getParameter("elementoChecked"));
					taskManagerMonitor.runEmergencyTask(aTaskinfo);

					request.setAttribute("resultBean", FormatterCommand.formatterListaTaskSchedulati(taskManagerMonitor));
					retCommand = "AttivitaGiornaliera.do";
					objectLog = "Task=" + aTaskinfo.getId() + " - " + aTaskinfo.getName();
					paramLog = aTaskinfo.getProcessMapToLog();
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, objectLog, "OK");
					setActionLog(a);
					break;
				}
				// An unknown function code does nothing and returns the current retCommand.
				default:
					break;
			}

			// Runs after every branch that succeeds, including the early break of
			// CMD_TASK_EMERGENZA, to tell the pages whether the manager reports its configuration
			// as saved.
			session.setAttribute("statoConfigurazioneCrontab", taskManagerMonitor.getSaved() ? Boolean.TRUE : Boolean.FALSE);
		}
		catch (Exception ex)
		{

			StringWriter sw = new StringWriter();

			ex.printStackTrace(new PrintWriter(sw));
			// Only ex.toString() reaches the error page, not the stack trace.
			myException = new Exception("Errore interno:  " + ex.toString());
			request.setAttribute("resultBean", myException);
			retCommand = "Error.do";

			// A KO entry is written only for actions that set an audit code before failing.
			if(actionCode != 0)
			{
				a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_KO, objectLog, "KO");
				setActionLog(a);
			}

			return retCommand;
		}

		return retCommand;
	}

	/**
	 * aggiunge il bean alla lista in sessione, se idTask non coincide con la
	 * dimensione della lista
	 */
	public static boolean nuovoTask(Vector ListaSession, TaskBean aTaskBean, int idTask)
	{
		// The bean is not added when idTask equals the list size; otherwise it gets the id size+1,
		// e.g. 4 entries give "5". Both paths return true.
		if(idTask == ListaSession.size())
		{
			return true;
		}

		aTaskBean.setIdTask(String.valueOf(ListaSession.size() + 1));

		aTaskBean.setOraPartenza("");
		aTaskBean.setLabelProcessAssociati("");
		ListaSession.addElement(aTaskBean);

		return true;
	}

	/**
	 * rimuove il task indicato dalla lista; se era in Running segnala lo
	 * schedulatore come disabilitato
	 */
	public Vector eliminaTask(Vector ListaTask, String idTask, CrontabSession aCrontabSession) throws Exception
	{

		// idTask is a 0-based position; the bean found there is then removed from the list by
		// identity.
		TaskBean aTaskBean = (TaskBean) ListaTask.elementAt(Integer.parseInt(idTask));

		if(aTaskBean.getModalita().equals("Running"))
		{
			// Only deleting a task in "Running" mode changes the scheduler label in the crontab
			// session.
			aCrontabSession.setStato_Schedulatore("SCHEDULATORE DISABILITATO");
		}

		ListaTask.remove(aTaskBean);

		return ListaTask;
	}

	/**
	 * imposta il task indicato a disabilitato
	 */
	public Vector disabilitaTask(Vector ListaTask, String idTask) throws Exception
	{

		TaskBean aTaskBean = (TaskBean) ListaTask.elementAt(Integer.parseInt(idTask));

		// Changes only the local bean, not the task manager.
		aTaskBean.setModalita("Disabilitato");

		return ListaTask;
	}

	/**
	 * fai sempre il cambio di stato
	 */
	public Vector abilitaTask(Vector ListaTask, String idTask) throws Exception
	{

		TaskBean aTaskBean = (TaskBean) ListaTask.elementAt(Integer.parseInt(idTask));

		// Enabling and stopping both lead to "Standby", so the two states cannot be told apart
		// afterwards.
		aTaskBean.setModalita("Standby");

		return ListaTask;
	}

	/**
	 * fai sempre il cambio di stato
	 */
	public Vector startTask(Vector ListaTask, String idTask) throws Exception
	{

		TaskBean aTaskBean = (TaskBean) ListaTask.elementAt(Integer.parseInt(idTask));

		// Marks the bean as running with no check on its current mode.
		aTaskBean.setModalita("Running");

		return ListaTask;
	}

	/**
	 * fai sempre il cambio di stato
	 */
	public Vector arrestaTask(Vector ListaTask, String idTask) throws Exception
	{

		TaskBean aTaskBean = (TaskBean) ListaTask.elementAt(Integer.parseInt(idTask));

		// Same result as abilitaTask: the bean goes back to "Standby".
		aTaskBean.setModalita("Standby");

		return ListaTask;
	}

	/**
	 * restituisce la lista se l'indice e' valido, altrimenti un vector vuoto
	 */
	public static Vector listaIntervalliAttivazione(Vector ListaTask, String idTask) throws Exception
	{
		try
		{
			// The lookup only checks the index: a non-numeric or out-of-range idTask gives an
			// empty Vector, otherwise the same list comes back unchanged.
			TaskBean aTaskBean = (TaskBean) ListaTask.elementAt(Integer.parseInt(idTask));

			return ListaTask;
		}
		catch (Exception ex)
		{
			return new Vector();
		}
	}
}
