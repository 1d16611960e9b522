/*
 * Schedules tasks made of ordered processes. It allows at most one running instance per task ID
 * and one per process ID, and it holds a process back while any process on its blocking list is
 * running. executeTask enters checkTaskExecution, which starts a task, parks it in listWaitingTask
 * or drops it. A running task then feeds its processes one at a time through
 * executeNextTaskProcess into checkProcessExecution, which starts each one or parks it in
 * listWaitingProcess. Starting a process only records it and sends its running-process ID through
 * MessageHandler; the command runs when notifyAsinchEvent receives that ID, and its end comes back
 * through notifyEndProcessExecution, which re-checks the waiting queues.
 */
package it.zentera.crontab.engine;

import biz.minaret.log4j.DatedFileAppender;

import it.zentera.crontab.config.ProcessInfo;
import it.zentera.crontab.engine.jms.MessageAsinchNotificationIF;
import it.zentera.crontab.engine.jms.MessageHandler;
import it.zentera.crontab.obj.engine.RunningProcess;
import it.zentera.crontab.obj.engine.RunningTask;
import it.zentera.crontab.obj.gui.TaskStateMonitor;
import it.zentera.crontab.processexecutor.ProcessExecutor;
import it.zentera.crontab.utility.EventTime;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import mnp.crontab.utility.Resources;

import org.apache.log4j.Appender;
import org.apache.log4j.Layout;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

/**
 * Acting as the MessageAsinchNotificationIF listener is how a dispatched process actually gets
 * executed.
 */
public class RunnerManager implements MessageAsinchNotificationIF {

	private static org.apache.log4j.Logger log = Logger.getLogger(RunnerManager.class.getName());

	/**
	 * Created lazily by getInstance; volatile so that a thread which skips the lock still sees a
	 * fully built object.
	 */
	private static volatile RunnerManager onlyInstance = null;

	/**
	 * Sentinel for an exit value that was never set. In executeProcess it stays only if the
	 * process logger setup fails, and it then maps to a KO state like KORETVALUE.
	 */
	public final static int NORETVALUE = -1000;
	public final static int OKRETVALUE = 0;
	public final static int KORETVALUE = 1;

	/**
	 * Tasks whose processes are being run. An entry is added only when no entry with the same task
	 * ID is present, so each task ID appears at most once.
	 */
	private ArrayList listRunnerTask;
	/**
	 * Processes started and not yet ended; checkProcessExecution keeps each process ID here at
	 * most once.
	 */
	private ArrayList listRunnerProcess;
	/**
	 * Tasks held back by a running instance of the same task ID, at most one per task ID,
	 * re-checked in insertion order whenever a task ends.
	 */
	private LinkedList listWaitingTask;
	/**
	 * Processes held back by a running instance of themselves or by a running blocking process;
	 * re-checked in insertion order whenever any process ends.
	 */
	private LinkedList listWaitingProcess;

	private RunnerManager() throws Exception {
		listRunnerTask = new ArrayList();
		listRunnerProcess = new ArrayList();
		listWaitingTask = new LinkedList();
		listWaitingProcess = new LinkedList();
	}

	public static RunnerManager getInstance() throws Exception {

		if (RunnerManager.onlyInstance == null) {
			// Locks on the Scheduler class object rather than this class. The second null check
			// inside the lock stops two threads that both saw null from creating two instances.
			synchronized (Scheduler.class) {
				if (RunnerManager.onlyInstance == null) {
					RunnerManager.onlyInstance = new RunnerManager();
				}
			}
		}

		return RunnerManager.onlyInstance;
	}

	/**
	 * The state is set before the check because notifyEndTaskExecution re-checks only waiting
	 * tasks in STATE_RUN_AS_POSSIBLE, and destroy treats a waiting task as such only in that
	 * state.
	 */
	public void executeTask(RunningTask runningTask) {

		stampaListe();

		runningTask.setState(RunningTask.STATE_RUN_AS_POSSIBLE);

		checkTaskExecution(runningTask);

	}

	/**
	 * Example: task T is running and T' with the same task ID arrives, so T' is appended to
	 * listWaitingTask. A third instance T'' arriving meanwhile finds T' queued and is set idle.
	 * When T ends, notifyEndTaskExecution calls this again for T', which then starts.
	 */
	private synchronized void checkTaskExecution(RunningTask runningTask) {

		log.debug("checkTaskExecution:" + runningTask.getRunningTaskID());

		// se prima di inizio oppure dopo fine
		if (!runningTask.isInTimeWindow()) {
			log.info("Esecuzione Task fuori dalle finestre temporali:" + runningTask.getName() + " stop date:"
					+ runningTask.getStopTime().getTime().toString());
			runningTask.setState(RunningTask.STATE_IDLE);
			TaskStateMonitor.getInstance().onAutoEnd(runningTask);
			// Matters for a task re-checked from the queue whose window has closed; a newly
			// arrived task is simply not in the list.
			listWaitingTask.remove(runningTask);
		}

		else if (runningTask.isToDestroy()) {
			log.info("Richiesta di arresto per il task:" + runningTask.getName());
			// Only the queue entry is dropped; the task's state is left as it is.
			boolean bRemove = listWaitingTask.remove(runningTask);
			if (bRemove)
				log.debug("Task:" + runningTask.getStopTime().getTime().toString() + " rimosso dalla waitlist");
		}

		else {
			// cerco in listRunnerTask (in esecuzione)
			RunningTask appRunningTask = searchRunningTaskFromTaskID(runningTask.getTaskId(), listRunnerTask.iterator());

			// trovato in esecuzione
			if (appRunningTask != null) {
				// non è già entrato in coda di attesa
				if (!this.listWaitingTask.contains(runningTask)) {
					// cerco in waitlist (in coda)
					RunningTask rt = searchRunningTaskFromTaskID(runningTask.getTaskId(), listWaitingTask.iterator());
					// At most one waiting instance per task ID is kept; any further instance is
					// discarded as idle.
					if (rt == null) {
						listWaitingTask.addLast(runningTask);
						log.info("Accodo Task " + runningTask.toString());
					} else {
						log.info("Task:" + runningTask.toString() + " non accodato per già presenza altro task");
						runningTask.setState(RunningTask.STATE_IDLE);
						TaskStateMonitor.getInstance().onAutoEnd(runningTask);
					}
				}
			} else {
				log.info("Eseguo Task " + runningTask.toString());
				manageTaskToExecute(runningTask);
			}

		}

	}

	/**
	 * Precondition: the owning task is in listRunnerTask. The order matters: a task under
	 * destruction ends first, a disabled process is skipped, and only then are same-process and
	 * blocking conflicts checked. The contains tests keep a re-checked waiting process from being
	 * queued twice.
	 */
	private synchronized void checkProcessExecution(RunningProcess runningProcess) {

		String processName = runningProcess.getProcessInfoRef().getProcess().getName();

		log.debug("checkProcessExecution:" + runningProcess.getIdRunningProcess());

		RunningTask runningTask = searchRunningTaskFromRunningTaskID(runningProcess.getIdRunningTask(), listRunnerTask
				.iterator());

		// se il task è da distruggere
		if (runningTask.getState() == RunningTask.STATE_DESTROY_AS_POSSIBLE) {
			log.info("Task distrutto:" + runningTask.getName() + " non eseguo processo:" + processName);
			// A process that came from the queue is discarded, and the task end turns
			// STATE_DESTROY_AS_POSSIBLE into STATE_DESTROYED.
			listWaitingProcess.remove(runningProcess);
			notifyEndTaskExecution(runningTask);
			return;
		}

		// se il processo non è abilitato
		if (!runningProcess.isEnabled()) {
			log.info("Processo:" + runningProcess.toString() + " non abilitato");
			// Recurses through executeNextTaskProcess across consecutive disabled processes until
			// an enabled one or the end of the task is reached.
			executeNextTaskProcess(runningTask);
			return;
		}

		// cerco istanza già in esecuzione
		RunningProcess rp = searchRunningProcessFromProcessID(runningProcess.getProcessInfoRef().getProcess().getId(),
				listRunnerProcess.iterator());

		if (rp != null) {
			log.info("Processo:" + runningProcess.toString() + " gia' in esecuzione");
			// The task shows this process as pending until a later re-check in
			// notifyEndProcessExecution starts it.
			runningTask.setProcessState(runningProcess.getProcessInfoRef().getProcess().getId(), RunningTask.PROCESS_STATE_RUN_AS_POSSIBLE);
			if (!listWaitingProcess.contains(runningProcess)) {
				log.info("Accodo processo:" + runningProcess.toString());
				listWaitingProcess.addLast(runningProcess);
				// ...notifica
				TaskStateMonitor.getInstance().onInWaitingForProcess(runningTask,
						runningProcess.getProcessInfoRef().getProcess());
			}
			return;
		}

		// cerco un processo bloccante in esecuzione
		RunningProcess rp2 = searchBlockingProcessInExecution(runningProcess, listRunnerProcess);

		// A conflict with a blocking process is handled exactly like a conflict with another
		// instance of the same process.
		if (rp2 != null) {
			log.info(new StringBuilder("Processo :").append(runningProcess.toString()).append(
					" non puo' essere eseguito ").append(" perchè è in esecuzione il processo:").append(
					rp2.getProcessInfoRef().getProcess().getName()).toString());
			runningTask.setProcessState(runningProcess.getProcessInfoRef().getProcess().getId(), RunningTask.PROCESS_STATE_RUN_AS_POSSIBLE);
			if (!listWaitingProcess.contains(runningProcess)) {
				log.info("Accodo processo:" + runningProcess.toString());
				listWaitingProcess.addLast(runningProcess);
				// ...notifica
				TaskStateMonitor.getInstance().onInWaitingForProcess(runningTask,
						runningProcess.getProcessInfoRef().getProcess());
			}
			return;
		}

		manageProcessToExecute(runningProcess);

	}

	/**
	 * Not synchronized itself, but every caller already holds the monitor; a null next process
	 * means the task is complete.
	 */
	private void executeNextTaskProcess(RunningTask runningTask) {

		log.debug("executeNextTaskProcess:" + runningTask.toString());

		RunningProcess nextRunningProcess = runningTask.getNextProcessToExecute();
		if (nextRunningProcess != null)
			checkProcessExecution(nextRunningProcess);
		else
			notifyEndTaskExecution(runningTask);

	}

	/**
	 * A normal run becomes STATE_EXECUTED, a pending destruction becomes STATE_DESTROYED, and any
	 * other state is only logged. In all three cases the task leaves listRunnerTask and gets an
	 * end date.
	 */
	private synchronized void notifyEndTaskExecution(RunningTask runningTask) {

		try {

			log.debug("notifyEndTaskExecution:" + runningTask.toString());

			if (runningTask.getState() == RunningTask.STATE_RUNNING) {
				runningTask.setState(RunningTask.STATE_EXECUTED);
				TaskStateMonitor.getInstance().onEndRunning(runningTask);
			}

			else if (runningTask.getState() == RunningTask.STATE_DESTROY_AS_POSSIBLE) {
				runningTask.setState(RunningTask.STATE_DESTROYED);
				TaskStateMonitor.getInstance().onDestroy(runningTask);
			}

			else
				log.error("errore in notifyEndTaskExecution runningTask:" + runningTask.getRunningTaskID() + " in stato:"
						+ runningTask.getState());

			listRunnerTask.remove(runningTask);
			runningTask.setEndDate(new EventTime());

			// The task ID is now free, so queued tasks are re-checked. An array copy is iterated
			// because checkTaskExecution removes entries from listWaitingTask during the loop.
			if (listWaitingTask.size() > 0) {
				RunningTask[] waitTask = new RunningTask[listWaitingTask.size()];
				waitTask = (RunningTask[]) listWaitingTask.toArray(waitTask);
				for (int i = 0; i < waitTask.length; i++)
					if (waitTask[i].getState() == RunningTask.STATE_RUN_AS_POSSIBLE) {
						checkTaskExecution(waitTask[i]);
					}
			}

		}

		catch (RuntimeException ex) {
			// Logged with the task for context, then rethrown unchanged.
			log.error("Errore in notifyEndTaskExecution, runningTask:" + runningTask);
			throw ex;
		}

	}

	/**
	 * Called for a finished, failed or undispatchable process. Freeing its process ID may unblock
	 * queued processes, so those are re-checked first; only afterward does this process's own task
	 * move to its next process.
	 */
	private synchronized void notifyEndProcessExecution(RunningProcess runningProcess) {

		RunningTask runningTask = null;

		try {

			log.debug("notifyEndProcessExecution:" + runningProcess.toString());

			listRunnerProcess.remove(runningProcess);

			runningTask = searchRunningTaskFromRunningTaskID(runningProcess.getIdRunningTask(), listRunnerTask
					.iterator());

			// ...notifica
			TaskStateMonitor.getInstance().onEndRunningProcess(runningTask,
					runningProcess.getProcessInfoRef().getProcess());

			if (listWaitingProcess.size() > 0) {
				log.debug("notifyEndProcessExecution process in wait:" + runningProcess.toString());
				// A copy is iterated because starting a queued process removes it from
				// listWaitingProcess.
				RunningProcess[] waitProcess = new RunningProcess[listWaitingProcess.size()];
				waitProcess = (RunningProcess[]) listWaitingProcess.toArray(waitProcess);

				for (int i = 0; i < waitProcess.length; i++)
					checkProcessExecution(waitProcess[i]);
			}

			executeNextTaskProcess(runningTask);

		}

		catch (RuntimeException ex) {
			log.error("Errore in notifyEndProcessExecution, runningProcess:" + runningProcess);
			throw ex;
		}

	}

	/**
	 * The task joins listRunnerTask before its first process is vetted, because
	 * checkProcessExecution and manageProcessToExecute look the owning task up there.
	 */
	private void manageTaskToExecute(RunningTask runningTask) {

		log.debug("manageTaskToExecute:" + runningTask.toString());

		runningTask.setState(RunningTask.STATE_RUNNING);

		listRunnerTask.add(runningTask);

		boolean bRemove = listWaitingTask.remove(runningTask);
		if (bRemove)
			log.debug("Task:" + runningTask.toString() + " rimosso dalla waitlist");

		// primo processo del task
		executeNextTaskProcess(runningTask);

	}

	/**
	 * Adding to listRunnerProcess before sending is what lets notifyAsinchEvent find the process
	 * by the running-process ID that is sent below.
	 */
	private void manageProcessToExecute(RunningProcess runningProcess) {

		log.info("Imposto l'esecuzione del processo:" + runningProcess.toString());

		listRunnerProcess.add(runningProcess);

		RunningTask runningTask = searchRunningTaskFromRunningTaskID(runningProcess.getIdRunningTask(), listRunnerTask
				.iterator());

		TaskStateMonitor.getInstance().onRunningProcess(runningTask,
				runningProcess.getProcessInfoRef().getProcess());

		runningTask.setProcessState(runningProcess.getProcessInfoRef().getProcess().getId(), RunningTask.PROCESS_STATE_RUNNING);

		if (listWaitingProcess.contains(runningProcess))
			listWaitingProcess.remove(runningProcess);

		try {

			MessageHandler messageHandler = new MessageHandler(this, log, true);
			messageHandler.sendMessage(runningProcess.getIdRunningProcess());

		}

		catch (Exception ex) {
			log.error("Errore in manageProcessToExecute, runningProcess:" + runningProcess);
			ex.printStackTrace();
			// An unsendable message counts as a failed process and ends it at once, so the task
			// continues with its next process.
			runningTask.setProcessState(runningProcess.getProcessInfoRef().getProcess().getId(), RunningTask.PROCESS_STATE_EXITVALUEKO);
			notifyEndProcessExecution(runningProcess);
		}

	}

	/**
	 * Its only caller, notifyAsinchEvent, runs it without holding the manager's lock. Whatever
	 * happens, the outer finally records the process state and calls notifyEndProcessExecution
	 * before any exception propagates.
	 */
	private void executeProcess(RunningProcess runningProcess, RunningTask runningTask) throws Exception {

		Logger outLog = null;

		String processName = null;

		int exitValue = RunnerManager.NORETVALUE;

		try {

			processName = runningProcess.getProcessInfoRef().getProcess().getName();

			log.info("Chiamata al processo:" + runningProcess.toString());

			// apro file log per eventuali outoput scritti nei log da parte del processo
			String procLogDir = Resources.getRecursiveProps("dirLogApp") + "/";
			Layout layoutLog = new PatternLayout("%d - %c - %m%n");
			Appender appender = new DatedFileAppender(procLogDir, processName + ".", ".log");
			appender.setLayout(layoutLog);
			outLog = Logger.getLogger(processName);
			// Logger.getLogger returns the same logger for the same name on every run. Turning
			// additivity off keeps these lines out of parent loggers, and clearing appenders first
			// avoids writing through one left over from an earlier run.
			outLog.setAdditivity(false);
			outLog.setLevel(org.apache.log4j.Level.ALL);
			// ....rimuovo eventuali altri appender del loogger
			outLog.removeAllAppenders();
			// ....aggiungo appender
			outLog.addAppender(appender);

			// log su file
			try {

				outLog.info("Esecuzione processo:" + processName + ";parametro:"
						+ runningProcess.getProcessInfoRef().getProcess().getParams());
				ProcessExecutor processExecutor = new ProcessExecutor();
				processExecutor.executeProcess(createProcessArgs(runningProcess));
				// This value means only that executeProcess returned without throwing; no exit
				// code of the child process is read here.
				exitValue = RunnerManager.OKRETVALUE;
				outLog.info("Fine esecuzione processo:" + processName + ";parametro:"
						+ runningProcess.getProcessInfoRef().getProcess().getParams());

			} catch (Exception ex) {
				exitValue = RunnerManager.KORETVALUE;
				outLog.error("Eccezione processo:" + processName, ex);
				throw ex;
			}

			finally {
				if (outLog != null)
					outLog.removeAllAppenders();
			}

			log.info("Esecuzione eseguita del processo:" + runningProcess.toString());

		}

		catch (Exception ex1) {
			log.error("Esecuzione in ERRORE del processo:" + runningProcess.toString());
			throw ex1;
		}

		finally {

			// The initial copy is always overwritten. OKRETVALUE maps to
			// PROCESS_STATE_EXITVALUEOK, while KORETVALUE and the untouched NORETVALUE both map to
			// PROCESS_STATE_EXITVALUEKO.
			int processState = exitValue;

			if (exitValue == RunnerManager.OKRETVALUE)
				processState = RunningTask.PROCESS_STATE_EXITVALUEOK;
			else
				processState = RunningTask.PROCESS_STATE_EXITVALUEKO;

			runningTask.setProcessState(runningProcess.getProcessInfoRef().getProcess().getId(), processState);
			notifyEndProcessExecution(runningProcess);

		}

	}

	/**
	 * Params stay one element, unsplit. For example, command "run.sh" with params "-a -b" gives
	 * {"run.sh", "-a -b"}.
	 */
	private String[] createProcessArgs(RunningProcess runningProcess) {

		String[] args = new String[2];
		args[0] = runningProcess.getProcessInfoRef().getProcess().getCommand();
		args[1] = runningProcess.getProcessInfoRef().getProcess().getParams();

		return args;
	}

	////////////////////////////////////////////////////
	///////////////// FINALIZZAZIONE //////////////////
	///////////////////////////////////////////////////

	public synchronized void stop() {


		RunningTask runningTask = null;
		Iterator iter = null;

		log.info("stop() called");

		log.info("Inizio clean listRunnerTask, size : " + listRunnerTask.size());
		// Iterating the live list works because destroy never removes from listRunnerTask. Running
		// tasks are only flagged, and they end after their current process finishes.
		iter = listRunnerTask.iterator();
		while (iter.hasNext()) {
			runningTask = (RunningTask) iter.next();
			destroy(runningTask);
		}
		log.info("Fine clean listRunnerTask, size : " + listRunnerTask.size());

		log.info("Inizio clean listWaitingTask, size : " + listWaitingTask.size());
		// copia: destroy rimuove i task dalla lista di attesa
		iter = new ArrayList(listWaitingTask).iterator();
		while (iter.hasNext()) {
			runningTask = (RunningTask) iter.next();
			destroy(runningTask);
		}
		log.info("Fine clean listWaitingTask, size : " + listWaitingTask.size());

		TaskStateMonitor.getInstance().onStopRunnerManager();
		
	}

	/**
	 * The ID is looked up case-insensitively among running tasks, then among waiting ones. An
	 * unknown ID reaches destroy as null and is only logged.
	 */
	public synchronized void destroy(String runningTaskID) {

		RunningTask runningTask = null;

		log.info("Richieste di distruzione del runningTaskID:" + runningTaskID);

		// cerco in listRunnerTask
		runningTask = searchRunningTaskFromRunningTaskID(runningTaskID, listRunnerTask.iterator());

		// cerco in listWaitingTask
		if (runningTask == null)
			runningTask = searchRunningTaskFromRunningTaskID(runningTaskID, listWaitingTask.iterator());

		destroy(runningTask);

	}

	/**
	 * A running task is flagged and ends later through checkProcessExecution or
	 * notifyEndTaskExecution. A waiting task is destroyed and dequeued at once. Tasks in any other
	 * state are left unchanged.
	 */
	private synchronized void destroy(RunningTask runningTask) {

		if (runningTask != null) {

			// Lo stà eseguendo
				if (runningTask.getState() == RunningTask.STATE_RUNNING) {
					runningTask.setState(RunningTask.STATE_DESTROY_AS_POSSIBLE);
					runningTask.setAsToDestroy();
					log.info(new StringBuilder("runningTask").append(runningTask).append(
							" set to STATE_DESTROY_AS_POSSIBLE").toString());
				}
				
				else if (runningTask.getState() == RunningTask.STATE_RUN_AS_POSSIBLE) {
					runningTask.setState(RunningTask.STATE_DESTROYED);
					runningTask.setAsToDestroy();
					runningTask.setEndDate(new EventTime());
					listWaitingTask.remove(runningTask);
					TaskStateMonitor.getInstance().onDestroy(runningTask);
					log.info(new StringBuilder("runningTask").append(runningTask).append(
							" set to STATE_DESTROYED").toString());
				}
			
		}

		else
			log.warn("distruzione di runningTask non esistente");

	}

	//////////////////////////////////////////////////////
	///////////// GESTIONE JMS MESSAGING /////////////////
	//////////////////////////////////////////////////////

	public void notifyAsinchEvent(Object obj) {

		RunningProcess runningProcess = null;
		ArrayList cloneListRunningProcess = null;
		ArrayList cloneListRunningTask = null;
		RunningTask runningTask = null;

		try {

			// The event must be a String running-process ID, as sent by manageProcessToExecute;
			// any other type fails the cast and is caught below.
			String idRunningProcess = (String) obj;

			// Only the shallow copies are taken under the lock, so executeProcess below runs
			// without the monitor and other tasks and processes can start or end meanwhile.
			synchronized (this) {
				cloneListRunningProcess = (ArrayList) listRunnerProcess.clone();
				cloneListRunningTask = (ArrayList) listRunnerTask.clone();
			}

			//cerco runningProcess và runningTask
			runningProcess = searchRunningProcessFromIdRunningProcess(idRunningProcess, cloneListRunningProcess
					.listIterator());
			runningTask = searchRunningTaskFromRunningTaskID(runningProcess.getIdRunningTask(),
					cloneListRunningTask.iterator());

			executeProcess(runningProcess, runningTask);

		}

		catch (Exception ex) {
			// Every exception ends here and is printed rather than passed to the caller, including
			// a process failure already recorded by executeProcess.
			ex.printStackTrace();
		}

	}

	//////////////////////////////////////////////////////
	/////////////// SEARCH METHODS ////////////////////
	//////////////////////////////////////////////////////

	private final synchronized RunningTask searchRunningTaskFromRunningTaskID(String runningTaskID, Iterator iter) {
		// A linear scan with a case-insensitive match that returns the first hit, or null for no
		// match or an empty iterator. The iterator is consumed, so callers pass a fresh one each
		// time.
		RunningTask item = null;
		boolean trovato = false;

		while (iter.hasNext()) {
			item = (RunningTask) iter.next();
			if (item.getRunningTaskID().equalsIgnoreCase(runningTaskID)) {
				trovato = true;
				break;
			}
		}

		if (trovato)
			return item;

		return null;
	}

	/**
	 * Same scan, matched on the task ID, so it finds any instance of the same task whatever its
	 * running-task ID is.
	 */
	private final synchronized RunningTask searchRunningTaskFromTaskID(String taskID, Iterator iter) {
		RunningTask item = null;
		boolean trovato = false;

		while (iter.hasNext()) {
			item = (RunningTask) iter.next();
			if (item.getTaskId().equalsIgnoreCase(taskID)) {
				trovato = true;
				break;
			}
		}

		if (trovato)
			return item;

		return null;
	}

	/**
	 * Same scan, matched on the process's configured ID rather than its running-process ID.
	 */
	private final synchronized RunningProcess searchRunningProcessFromProcessID(String processID, Iterator iter) {
		RunningProcess item = null;
		boolean trovato = false;

		while (iter.hasNext()) {
			item = (RunningProcess) iter.next();
			if (item.getProcessInfoRef().getProcess().getId().equalsIgnoreCase(processID)) {
				trovato = true;
				break;
			}
		}

		if (trovato)
			return item;

		return null;
	}

	/**
	 * Returns null when the blocking list is null, empty or none of its processes is running.
	 * Example: blocking list {B, C} with only C running yields C's running process. Each entry
	 * gets a fresh iterator over list.
	 */
	private final synchronized RunningProcess searchBlockingProcessInExecution(RunningProcess runningProcess,
			ArrayList list) {
		Iterator iter = null;
		ProcessInfo.BlockingProcessInfoRef item = null;
		boolean trovato = false;
		ArrayList blockingProcessList = null;

		RunningProcess ret = null;

		blockingProcessList = runningProcess.getProcessInfoRef().getProcess().getBlockingProcessList();

		if (blockingProcessList != null && blockingProcessList.size() > 0) {
			iter = blockingProcessList.iterator();
			while (iter.hasNext()) {
				item = (ProcessInfo.BlockingProcessInfoRef) iter.next();
				ret = searchRunningProcessFromProcessID(item.getProcID(), list.iterator());
				if (ret != null) {
					trovato = true;
					break;
				}
			}
		}

		if (trovato)
			return ret;

		return null;
	}

	/**
	 * Same scan, matched on the running-process ID that arrives in the asynchronous message.
	 */
	private final synchronized RunningProcess searchRunningProcessFromIdRunningProcess(String idRunningProcess,
			Iterator iter) {
		RunningProcess item = null;
		boolean trovato = false;

		while (iter.hasNext()) {
			item = (RunningProcess) iter.next();
			if (item.getIdRunningProcess().equalsIgnoreCase(idRunningProcess)) {
				trovato = true;
				break;
			}
		}

		if (trovato)
			return item;

		return null;
	}

	/**
	 * Debug dump of all four lists, run on every executeTask call.
	 */
	private final synchronized void stampaListe() {

		log.debug("listRunnerTask");
		stampaLista(listRunnerTask);

		log.debug("listWaitingTask");
		stampaLista(listWaitingTask);

		log.debug("listRunnerProcess");
		stampaLista(listRunnerProcess);

		log.debug("listWaitingProcess");
		stampaLista(listWaitingProcess);

	}

	@SuppressWarnings("unchecked")
	private final void stampaLista(java.util.List list) {

		// Has no lock of its own; its only caller, stampaListe, holds the monitor while it
		// iterates.
		Iterator iter = null;

		log.debug("list.size:" + list.size());

		iter = list.iterator();
		while (iter.hasNext()) {
			Object item = iter.next();
			log.debug("list:" + item.toString());
		}

	}

}
