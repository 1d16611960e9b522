/*
 * Handles the process-management screens and commands chosen by the integer JSP_FUNCTION
 * parameter, calling a task manager MBean client bound to Crontab:name=TaskManagerMonitor. Form
 * cases fill request and CrontabSession data and keep two session vectors: the blocking processes
 * chosen for the process being edited and those still available. The associate and disassociate
 * commands move entries between these vectors by index. The create and update commands read the
 * chosen vector to set the process's blocking list, so a form case must have run earlier in the
 * session. Data-changing commands are recorded through setActionLog as OK, or as KO when an
 * exception is caught.
 */
package mnp.crontab.command;

import it.zentera.crontab.config.ProcessInfo;
import it.zentera.crontab.engine.mbean.TaskManagerMBean;
import it.zentera.crontab.engine.mbean.client.TaskManagerClient;
import it.zentera.logging.Azione;

import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import mnp.crontab.objects.ui.ProcessBean;
import mnp.crontab.utility.Resources;

public class ProcessCommand extends AbstractCommand {

	/**
	 * Forward target; a JSP_FUNCTION value with no matching case leaves it holding whatever it
	 * held before.
	 */
	String retCommand;

	Exception myException;

	/**
	 * Recreated on every execute call before the switch runs.
	 */
	TaskManagerMBean taskManagerMonitor;

	@Override
	public String execute(HttpServletRequest request, HttpServletResponse res)
			throws Exception {
		Map paramLog = null;
		String objectLog = "";
		Azione a = null;
		int actionCode = 0;

		HttpSession session = request.getSession();
		CrontabSession aCrontabSession = (CrontabSession) session.getAttribute("CrontabSession");		
		String jspName = request.getParameter("JSP_FUNCTION");
		try {
			// A missing or non-numeric JSP_FUNCTION throws here and is handled by the catch below,
			// which forwards to Error.do.
			int jspNameValue = Integer.parseInt(jspName);
			taskManagerMonitor = new TaskManagerClient("Crontab:name=TaskManagerMonitor");
			switch (jspNameValue) {
				// form di inserimento nuovo processo
				case CrontabCostants.FNC_NUOVO_PROCESSO: {
					aCrontabSession.setLabelOperazione("INSERIMENTO NUOVO PROCESSO");
					aCrontabSession.setCmdOperazione(CrontabCostants.CMD_NUOVO_PROCESSO);
					aCrontabSession.setProcessId("");
					request.setAttribute("resultBean", new ProcessBean());
					// A new process starts with an empty chosen list, and every process the
					// manager reports as available can be picked.
					session.setAttribute("ProcessiBloccantiSession", new Vector());
					Vector ProcessiBloccantiDisponibili =
						FormatterCommand.getProcessiDisponibili(taskManagerMonitor.getAvailableProcess());
					session.setAttribute("ProcessiBloccantiDisponibiliSession", ProcessiBloccantiDisponibili);
					retCommand = "InserimentoProcesso.do";
					break;
				}
				// form di modifica processo
				case CrontabCostants.FNC_MODIFICA_PROCESSO: {
					aCrontabSession.setLabelOperazione("MODIFICA PROCESSO");
					aCrontabSession.setCmdOperazione(CrontabCostants.CMD_MODIFICA_PROCESSO);
					// elementoChecked carries a process id in the edit, detail, update, enable,
					// disable and delete cases, but a list position in the two association
					// commands.
					aCrontabSession.setProcessId(request.getParameter("elementoChecked"));
					ProcessInfo aProcessInfo =
						taskManagerMonitor.getProcess(request.getParameter("elementoChecked"));
					ProcessBean aProcessBean =
						FormatterCommand.formatterProcess(taskManagerMonitor, aProcessInfo);
					request.setAttribute("resultBean", aProcessBean);
					Vector ProcessiBloccanti =
						FormatterCommand.getProcessiBloccanti(
								taskManagerMonitor,
								aProcessInfo.getBlockingProcessList());
					session.setAttribute("ProcessiBloccantiSession", ProcessiBloccanti);
					Vector ProcessiBloccantiDisponibili =
						FormatterCommand.getProcessiDisponibili(
								taskManagerMonitor.getNotUsedBlockingProcesses(
										aProcessInfo.getId()));
					session.setAttribute(
						"ProcessiBloccantiDisponibiliSession",
							ProcessiBloccantiDisponibili);
					retCommand = "InserimentoProcesso.do";
					break;
				}
				// scheda processo
				case CrontabCostants.FNC_DETTAGLIO_PROCESSO: {
					aCrontabSession.setLabelOperazione("SCHEDA PROCESSO");
					ProcessInfo aProcessInfo =
						taskManagerMonitor.getProcess(request.getParameter("elementoChecked"));
					ProcessBean aProcessBean =
						FormatterCommand.formatterProcess(taskManagerMonitor, aProcessInfo);
					request.setAttribute("resultBean", aProcessBean);
					retCommand = "SchedaProcesso.do";
					break;
				}
				case CrontabCostants.FNC_ASSOCIA_PROCESSO_BLOCCANTE: {
					System.out.println("CrontabCostants.FNC_ASSOCIA_PROCESSO_BLOCCANTE");
					// Only forwards to the page listing available processes; both session vectors
					// are left as they are.
					retCommand = "ProcessiBloccantiDisponibili.do";
					break;
				}
				// creazione processo
				case CrontabCostants.CMD_NUOVO_PROCESSO: {
					actionCode = ActionLogMapping.NuovoProcesso;
					ProcessInfo aProcessInfo =
						new ProcessInfo(
							Resources.getID_PROCESS(request.getParameter("Nome")),								
							request.getParameter("Nome"),
							request.getParameter("Descrizione"),
							request.getParameter("Comando"),
							request.getParameter("Parametri"),
							false);
					// The chosen vector comes from the session and must have been set by a form
					// case; each entry's process id becomes a blocking dependency.
					Vector processi = (Vector) session.getAttribute("ProcessiBloccantiSession");
					for (int i = 0; i < processi.size(); i++) {
						ProcessBean aProcess = (ProcessBean) processi.elementAt(i);
						aProcessInfo.addBlockingDependentProcess(aProcess.getProcessId());
						System.out.println("add process id");
					}
					taskManagerMonitor.addNew(aProcessInfo);
					// After each change the whole process list is reformatted from the manager for
					// the index page.
					request.setAttribute(
							"resultBean",
							FormatterCommand.formatterListaProcessi(taskManagerMonitor));
					retCommand = "IndexProcess.do";
					objectLog = "Processo=" + aProcessInfo.getName();
					// The TreeMap keeps the logged parameters sorted by key: Comando, Descrizione,
					// Parametri.
					paramLog = new TreeMap();
					paramLog.put("Comando", aProcessInfo.getCommand());
					paramLog.put("Parametri", aProcessInfo.getParams());
					paramLog.put("Descrizione", aProcessInfo.getDesc());
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, objectLog, "OK");
					setActionLog(a);
					break;
				}
				// aggiornamento processo
				case CrontabCostants.CMD_MODIFICA_PROCESSO: {
					actionCode = ActionLogMapping.ModificaProcesso;
					ProcessInfo aProcessInfo =
						taskManagerMonitor.getProcess(request.getParameter("elementoChecked"));
					aProcessInfo.setName(request.getParameter("Nome"));
					aProcessInfo.setDesc(request.getParameter("Descrizione"));
					aProcessInfo.setCommand(request.getParameter("Comando"));
					aProcessInfo.setParams(request.getParameter("Parametri"));
					Vector processi = (Vector) session.getAttribute("ProcessiBloccantiSession");
					// Clearing first makes the session vector replace the stored blocking list
					// rather than add to it.
					aProcessInfo.removeAllBlockingProcess();
					for (int i = 0; i < processi.size(); i++) {
						ProcessBean aProcess = (ProcessBean) processi.elementAt(i);
						aProcessInfo.addBlockingDependentProcess(aProcess.getProcessId());
						System.out.println("add process id:" + aProcess.getProcessId());
					}
					taskManagerMonitor.update(aProcessInfo);
					request.setAttribute(
							"resultBean",
							FormatterCommand.formatterListaProcessi(taskManagerMonitor));
					retCommand = "IndexProcess.do";
					objectLog = "Processo=" + aProcessInfo.getName();
					paramLog = new TreeMap();
					paramLog.put("Comando", aProcessInfo.getCommand());
					paramLog.put("Parametri", aProcessInfo.getParams());
					paramLog.put("Descrizione", aProcessInfo.getDesc());
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, objectLog, "OK");
					setActionLog(a);
					break;
				}
				// abilitazione processo
				case CrontabCostants.CMD_ABILITA_PROCESSO: {
					actionCode = ActionLogMapping.AbilitaProcesso;
					ProcessInfo aProcessInfo =
						taskManagerMonitor.getProcess(request.getParameter("elementoChecked"));
					aProcessInfo.setEneabled(true);
					taskManagerMonitor.update(aProcessInfo);
					request.setAttribute(
							"resultBean",
							FormatterCommand.formatterListaProcessi(taskManagerMonitor));
					retCommand = "IndexProcess.do";
					objectLog = "Processo=" + aProcessInfo.getName();
					// paramLog is still null here, so enable, disable and delete log only the
					// process name.
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, objectLog, "OK");
					setActionLog(a);
					break;
				}
				// disabilitazione processo
				case CrontabCostants.CMD_DISABILITA_PROCESSO: {
					actionCode = ActionLogMapping.DisabilitaProcesso;
					ProcessInfo aProcessInfo =
						taskManagerMonitor.getProcess(request.getParameter("elementoChecked"));
					aProcessInfo.setEneabled(false);
					taskManagerMonitor.update(aProcessInfo);
					request.setAttribute(
							"resultBean",
							FormatterCommand.formatterListaProcessi(taskManagerMonitor));
					retCommand = "IndexProcess.do";
					objectLog = "Processo=" + aProcessInfo.getName();
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, objectLog, "OK");
					setActionLog(a);
					break;
				}
				// eliminazione processo
				case CrontabCostants.CMD_ELIMINA_PROCESSO: {
					actionCode = ActionLogMapping.EliminaProcesso;
					ProcessInfo aProcessInfo =
						taskManagerMonitor.getProcess(request.getParameter("elementoChecked"));
					// The name is read before removeProcess so the log entry can still name the
					// deleted process.
					objectLog = "Processo=" + aProcessInfo.getName();
					taskManagerMonitor.removeProcess(request.getParameter("elementoChecked"));
					request.setAttribute(
							"resultBean",
							FormatterCommand.formatterListaProcessi(taskManagerMonitor));
					retCommand = "IndexProcess.do";
					a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, objectLog, "OK");
					setActionLog(a);
					break;
				}
				// associa processo bloccante
				case CrontabCostants.CMD_ASSOCIA_PROCESSO_BLOCCANTE: {
					System.out.println("CMD_ASSOCIA_PROCESSO_BLOCCANTE");
					ProcessBean aProcessBean = new ProcessBean();
					Vector processBloccanti =
						(Vector) session.getAttribute("ProcessiBloccantiSession");
					Vector processi =
						(Vector) session.getAttribute("ProcessiBloccantiDisponibiliSession");
					String element = request.getParameter("elementoChecked");
					// elementoChecked is a position in the available vector: with index 2, the
					// third available bean gets the exit-state label, is appended to the chosen
					// vector and is then removed from the available one, shifting later entries
					// down by one.
					aProcessBean = (ProcessBean) processi.elementAt(Integer.parseInt(element));
					aProcessBean.setStatoUscita("Stato d'uscita 1");
					System.out.println("---" + aProcessBean.getNome());
					processBloccanti.add(aProcessBean);
					// parseInt yields an int, so Vector.remove(int) removes by position, not by
					// matching an object.
					processi.remove(Integer.parseInt(element));
					retCommand = "ProcessiBloccanti.do";
					break;
				}
				// disassocia processo bloccante
				case CrontabCostants.CMD_DISASSOCIA_PROCESSO_BLOCCANTE: {
					System.out.println("CMD_DISASSOCIA_PROCESSO_BLOCCANTE");
					Vector processBloccanti =
						(Vector) session.getAttribute("ProcessiBloccantiSession");
					Vector processi =
						(Vector) session.getAttribute("ProcessiBloccantiDisponibiliSession");
					String element = request.getParameter("elementoChecked");
					ProcessBean aProcessBean = null;
					aProcessBean = (ProcessBean) processBloccanti.get(Integer.parseInt(element));
					System.out.println("levo " + aProcessBean.getNome());
					// remove returns the same bean fetched just above, and it goes back to the end
					// of the available vector; entries after that index shift down by one.
					aProcessBean = (ProcessBean) processBloccanti.remove(Integer.parseInt(element));
					processi.add(aProcessBean);
					retCommand = "ProcessiBloccanti.do";
					break;
				}
	
			}
			// Reached only when no exception was thrown; stores whether the manager reports its
			// configuration as saved, for the pages to show.
			session.setAttribute(
					"statoConfigurazioneCrontab",
					(taskManagerMonitor.getSaved() ? Boolean.TRUE : Boolean.FALSE));
		} catch (Exception ex) {
			ex.printStackTrace();
			myException = new Exception("Errore interno");
			request.setAttribute("resultBean", myException);
			retCommand = "Error.do";
			// actionCode is non-zero only in the data-changing cases, so failures in form or
			// association steps are not written to the action log; paramLog and objectLog hold
			// whatever was filled before the failure.
			if (actionCode != 0) {
				a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_KO, objectLog, "KO");
				setActionLog(a);
			}
		}

		return retCommand;
	}

}
