/*
 * Remote management bean for the crontab engine that forwards each call to singletons fetched once
 * at construction. Configuration edits and lookups go to Settings, runtime lists of tasks come
 * from TaskStateMonitor, and execution control goes to Scheduler and RunnerManager. getTask and
 * getProcess return serialization copies, so callers work on a separate object graph. Most
 * failures while running or stopping are printed and swallowed rather than propagated to the
 * remote caller.
 */
package it.zentera.crontab.engine.mbean;

import it.zentera.crontab.config.ProcessInfo;
import it.zentera.crontab.config.TaskInfo;
import it.zentera.crontab.config.setting.Settings;
import it.zentera.crontab.engine.RunnerManager;
import it.zentera.crontab.engine.Scheduler;
import it.zentera.crontab.engine.exception.CrontabException;
import it.zentera.crontab.engine.exception.NotValidCrontabConfigException;
import it.zentera.crontab.engine.exception.NotValidCrontabFileException;
import it.zentera.crontab.obj.engine.EmergencyTask;
import it.zentera.crontab.obj.gui.TaskStateMonitor;
import it.zentera.crontab.utility.EventTime;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import org.apache.log4j.Logger;

/**
 * MBean per la gestione del crontab da remoto
 *
 */
public class TaskManager implements TaskManagerMBean {
	
	/**
	 * Shared by all instances; used for the start and end markers of each control operation.
	 */
	private static Logger log = Logger.getLogger(TaskManager.class.getName()); 
	/**
	 * Filled once in the constructor; later calls never re-fetch these singletons.
	 */
	private Scheduler scheduler;
	private TaskStateMonitor taskStateMonitor ;
	private Settings settings;
	
	/**
	 * If the Scheduler cannot be obtained, the exception is printed and rethrown before the
	 * monitor and settings are fetched, so no half-built bean escapes.
	 */
	public TaskManager() throws NotValidCrontabFileException {
		try {
			scheduler = Scheduler.getInstance();
		} catch (NotValidCrontabFileException ex) {
			ex.printStackTrace();
			throw ex;
		}
		taskStateMonitor = TaskStateMonitor.getInstance();
		settings = Settings.getInstance();
	}

	/**
	 * Keeps each configured task whose activation set for the interval is non-empty, in Settings'
	 * list order; e.g. three tasks where only one activates between from and to give a one-element
	 * list.
	 */
	public ArrayList getTaskInInterval(EventTime from, EventTime to) {
		ArrayList res = new ArrayList();
		ArrayList listTask = settings.getTaskList();
		TaskInfo taskInfo = null;
		Set set = null;
		for (Iterator iter = listTask.iterator(); iter.hasNext();) {
			taskInfo = (TaskInfo) iter.next();
			set = taskInfo.getActivationIntervalSet(from, to);
			// A null set is treated like an empty one, so tasks without activations are skipped
			// instead of causing an error.
			if ((set != null) && !set.isEmpty()) {
				res.add(taskInfo);
			}
		}
		
		return res;
	}

	public ArrayList getAvailableProcess() {
		return settings.getProcessList();
	}

	/**
	 * Returns the available processes that the given task does not reference yet; e.g. with A, B
	 * and C available and the task using B, the result is A and C. The id is expected to name a
	 * configured task, since getTask's result is dereferenced unchecked.
	 */
	public ArrayList getNotUsedProcesses(String id) {
		TaskInfo task = settings.getTask(id);
		ArrayList listProcessUsed = task.getProcessList();
		ArrayList listProcesses = getAvailableProcess();
		// Used to look up process ids quickly during the second pass.
		HashSet setProcesses = new HashSet();
		for (Iterator i=listProcessUsed.iterator(); i.hasNext();) {
			setProcesses.add(((TaskInfo.ProcessInfoRef) i.next()).getProcess().getId());
		}
		ArrayList res = new ArrayList();
		ProcessInfo proc = null;
		for (Iterator i = listProcesses.iterator(); i.hasNext();) {
			proc = (ProcessInfo) i.next();
			if (setProcesses.contains(proc.getId())) {
				continue;
			}
			res.add(proc);
		}

		return res;
	}

	/**
	 * Same filtering as getNotUsedProcesses, but against the process's blocking list, and the
	 * process itself is also dropped; e.g. with A, B and C, and A blocked by B, asking for A
	 * yields only C.
	 */
	public ArrayList getNotUsedBlockingProcesses(String procId) {
		ProcessInfo processInfo = settings.getProcess(procId);
		ArrayList listProcessUsed = processInfo.getBlockingProcessList();
		ArrayList listProcesses = getAvailableProcess();
		HashSet setProcesses = new HashSet();
		for (Iterator i=listProcessUsed.iterator(); i.hasNext();) {
			setProcesses.add(((ProcessInfo.BlockingProcessInfoRef) i.next()).getProcID());
		}
		ArrayList res = new ArrayList();
		ProcessInfo proc = null;
		for (Iterator i = listProcesses.iterator(); i.hasNext();) {
			proc = (ProcessInfo) i.next();
			// Objects.equals keeps the comparison working when an id is null.
			if (setProcesses.contains(proc.getId()) || Objects.equals(proc.getId(), procId)) {
				continue;
			}
			res.add(proc);
		}
	
		return res;
	}

	public ArrayList getAvailableTaskList() {
		return settings.getTaskList();
	}

	public ArrayList getTaskList() {
		return taskStateMonitor.getTaskList();
	}

	public ArrayList getScheduledTaskList() {
		return taskStateMonitor.getScheduledTaskList();
	}

	public ArrayList getActiveTaskList() {
		return taskStateMonitor.getActiveTaskList();
	}

	/**
	 * The task is wrapped and reported to the monitor as scheduled before RunnerManager executes
	 * it; any execution exception is printed and swallowed, so the caller always returns normally.
	 */
	public void runEmergencyTask(TaskInfo taskInfo) {
		log.info("INIZIO: Esecuzione Task di Emergenza");
		
		EmergencyTask et = new EmergencyTask(taskInfo);
		
		TaskStateMonitor.getInstance().onScheduled(et);
		
		try {
			RunnerManager.getInstance().executeTask(et);
		} catch (Exception ex) {
			System.out.println("Eccezione in runEmergencyTask nel TaskManager: " + this.getClass().getName());
			ex.printStackTrace();
		}
		
		log.info("FINE :Esecuzione Task di Emergenza");
	}

	/**
	 * Errors from RunnerManager are printed, not thrown, so the end log line is written even when
	 * the task could not be destroyed.
	 */
	public void stopForced(String runningTaskID) {
		log.info("INIZIO: Stop Forzato di un task: " + runningTaskID);
		try {
			RunnerManager.getInstance().destroy(runningTaskID);
		} catch (Exception ex) {
			System.out.println("Eccezione in stopForced nel TaskManager: " + this.getClass().getName());
			ex.printStackTrace();
		}
		log.info("FINE: Stop Forzato di un task: " + runningTaskID);
	}

	/**
	 * Only sets the Scheduler's start flag; RunnerManager is not touched here.
	 */
	public void start() {
		log.info("INIZIO: Start del TaskManager");
		try {
			scheduler.setSchedulerToStart(true);
			log.info("Start dello Scheduler Effettuato");
			log.info("FINE: Start del TaskManager");
		} catch (Exception ex) {
			log.error("Errore durante lo start dello Scheduler");
			ex.printStackTrace();
		}
	}

	/**
	 * Scheduler and RunnerManager are handled in separate try blocks, so a failure on the first
	 * still lets the second be stopped.
	 */
	public void stop() {
		log.info("INIZIO: Stop del TaskManager");
		try {
			log.info("Stop dello Scheduler Effettuato");
			scheduler.setSchedulerToStart(false);
		} catch (Exception ex) {
			log.error("Errore durante lo Stop dello Scheduler");
			ex.printStackTrace();
		}
		
		try {
			RunnerManager.getInstance().stop();
			log.info("Stop del RunnerManager");
			log.info("INIZIO: Stop del TaskManager");
		} catch (Exception ex) {
			log.error("Errore durante lo Stop del RunnerManager");
			ex.printStackTrace();
		}
	}

	public boolean isAlive() {
		return scheduler.isAlive();
	}

	/**
	 * Task and process edits are passed straight to Settings without copying, unlike the getters.
	 */
	public void add(TaskInfo taskInfo) {
		settings.addNew(taskInfo);
	}

	public void remove(String id) {
		settings.remove(id);
	}

	public void removeProcess(String id) {
		settings.removeProcess(id);	
	}
	
	public void update(TaskInfo taskInfo) {
		settings.update(taskInfo);
	}

	/**
	 * Returns a detached copy; if serialization fails the result is null.
	 */
	public TaskInfo getTask(String id) {
		return (TaskInfo) copy(settings.getTask(id));
	}

	public String save() throws CrontabException, NotValidCrontabConfigException {
		return settings.save();
	}

	/**
	 * The exception is caught only to be rethrown, so the caller receives the Settings exception
	 * unchanged.
	 */
	public void load(String confFile) throws NotValidCrontabFileException {
		try {
			settings.load(confFile);
		} catch (NotValidCrontabFileException ex) {
			throw ex;
		}
	}

	public void loadLastGood() throws NotValidCrontabFileException {
		try {
			settings.loadLastGood();
		} catch (NotValidCrontabFileException ex) {
			throw ex;
		}
	}
	public String getFileCfg() {
		return settings.getFileCfg();
	}
	
	public String getCfgVer() {
		return settings.getFileCfgVer();
	}
	
	/**
	 * Concatenating with an empty string turns the sub-version into the String the interface
	 * requires.
	 */
	public String getCfgSubVer() {
		return "" + settings.getFileCfgSubVer();
	}
	
	public String getCfgName() {
		return settings.getFileCfgName();
	}
	
	public boolean getSaved() {
		return settings.getSaved();
	}
	public ProcessInfo getProcess(String id) {
		return (ProcessInfo) copy(settings.getProcess(id));
	}

	public void update(ProcessInfo procInfo) {
		settings.update(procInfo);
	}

	public void addNew(ProcessInfo procInfo) {
		settings.addNew(procInfo);
	}
	
	/**
	 * Deep copy by writing the object to a byte array with Java serialization and reading it back.
	 * Every object reachable from orig must be Serializable; otherwise the IOException is printed
	 * and null is returned, as it is for ClassNotFoundException. A null orig round-trips to null.
	 */
	public static Object copy(Object orig) {
    	Object obj = null;
	    try {
	    	// Write the object out to a byte array
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bos);
		    out.writeObject(orig);
		    out.flush();
			out.close();
			
			// Make an input stream from the byte array and read a copy of the object back in
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bos.toByteArray()));
			obj = in.readObject();
	    } catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException cnfe) {
			cnfe.printStackTrace();
		}
		return obj;
	}
}
