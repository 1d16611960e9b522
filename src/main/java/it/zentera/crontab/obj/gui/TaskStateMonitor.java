/*
 * Keeps one shared registry of RunningTask objects keyed by running-task ID, together with links
 * between tasks and the processes they are running or waiting for. Engine events arrive through
 * the on* methods, which update four Hashtables under the instance lock. A task enters through
 * onScheduled, and the process events ignore any task that is not registered or not in
 * STATE_RUNNING. The query methods turn entries into TaskState snapshots, and getTaskList also
 * prunes finished runs that ended more than five minutes ago.
 */
package it.zentera.crontab.obj.gui;

import it.zentera.crontab.config.ProcessInfo;
import it.zentera.crontab.config.setting.Settings;
import it.zentera.crontab.obj.engine.RunningTask;
import it.zentera.crontab.utility.EventTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Iterator;

import org.apache.log4j.Logger;

public class TaskStateMonitor {
    
	private static Logger log = Logger.getLogger(TaskStateMonitor.class.getName());
	
	/**
	 * Running-task ID to RunningTask. This is the main set of tracked runs, and the other tables
	 * only gain entries for runs already in it.
	 */
	private Hashtable runningTaskTable = new Hashtable(); 
	
	/**
	 * Running-task ID to the ProcessInfo that run is waiting for. The entry is dropped when the
	 * run starts a process or is destroyed.
	 */
	private Hashtable taskWaitingBusyProcess = new Hashtable(); 
	
	/**
	 * Running-task ID to the ProcessInfo it is currently running. processRunningOnTask holds the
	 * reverse pairing, and the two are added and removed together.
	 */
	private Hashtable taskRunningProcess = new Hashtable(); 
	
	/**
	 * Process ID to the RunningTask using it, the reverse of taskRunningProcess.
	 */
	private Hashtable processRunningOnTask = new Hashtable();
	
	private Settings settings = null;
	
	private static TaskStateMonitor _instance = null;
	
	private TaskStateMonitor() {
		
	}
	
	/**
	 * The second null check inside the lock stops a thread that passed the first check after
	 * another thread already created the instance from creating a second one.
	 */
	public static TaskStateMonitor getInstance() {
		if (_instance == null)  {
			synchronized (TaskStateMonitor.class) {
				if (_instance == null)
					_instance = new TaskStateMonitor();
			}
		}
		return _instance;
	}
	
	/**
	 * Empties all four tables, dropping every tracked run and every process link.
	 */
	public void clear() {
		this.taskRunningProcess.clear();
		this.processRunningOnTask.clear();
		this.taskWaitingBusyProcess.clear();
		this.runningTaskTable.clear();
	}
	
	/**
	 * Registers the run, or replaces an entry with the same running-task ID. The process events
	 * below act only on runs registered here.
	 */
	public synchronized void onScheduled(RunningTask runnerTask) {
		this.runningTaskTable.put(runnerTask.getRunningTaskID(), runnerTask);
	}
	
	/**
	 * A run that starts a process is no longer waiting, so its waiting entry is dropped before
	 * both directions are recorded. For example, run R1 starting process P7 gives R1 to P7 and P7
	 * to R1.
	 */
	public synchronized void onRunningProcess(RunningTask runnerTask, ProcessInfo procInfo) {
		if (runnerTask.getState() == RunningTask.STATE_RUNNING && this.runningTaskTable.containsKey(runnerTask.getRunningTaskID())) {
			if (this.taskWaitingBusyProcess.containsKey(runnerTask.getRunningTaskID()))
				this.taskWaitingBusyProcess.remove(runnerTask.getRunningTaskID());
			this.taskRunningProcess.put(runnerTask.getRunningTaskID(), procInfo);
			this.processRunningOnTask.put(procInfo.getId(), runnerTask);
		}
	}
	
	/**
	 * Records only the latest wait: a second call for the same run replaces the earlier
	 * ProcessInfo.
	 */
	public synchronized void onInWaitingForProcess(RunningTask runnerTask, ProcessInfo procInfo) {
		if (runnerTask.getState() == RunningTask.STATE_RUNNING && this.runningTaskTable.containsKey(runnerTask.getRunningTaskID())) {
			this.taskWaitingBusyProcess.put(runnerTask.getRunningTaskID(), procInfo);
			log.info("Task: "+ runnerTask.getRunningTaskID() + " in waiting for process: "+ procInfo.getId());
		}
	}	
	
	public synchronized void onEndRunningProcess(RunningTask runnerTask, ProcessInfo procInfo) {
		if (runnerTask.getState() == RunningTask.STATE_RUNNING && this.runningTaskTable.containsKey(runnerTask.getRunningTaskID())) {
			// The pair is removed only if both directions agree: the process recorded for this run
			// has the ended process's ID, and that process ID points back to this same run. An end
			// event for a process now linked to another run leaves that link alone.
			ProcessInfo proc = (ProcessInfo)this.taskRunningProcess.get(runnerTask.getRunningTaskID()); 
			RunningTask rt = (RunningTask)this.processRunningOnTask.get(procInfo.getId());		
			if (proc.getId().equals(procInfo.getId()) && 
					rt.getRunningTaskID().equals(runnerTask.getRunningTaskID())) {
				this.taskRunningProcess.remove(runnerTask.getRunningTaskID());
				this.processRunningOnTask.remove(procInfo.getId());
				log.info("Task: "+ runnerTask.getRunningTaskID() + " end Running process: "+ procInfo.getId());
			}
		}
	}
	
	/**
	 * Acts only once the run is executed or destroyed. It keeps this run but removes every other
	 * finished run with the same task ID. For example, with runs R1 and R2 of task T where R1 is
	 * executed, ending R2 removes R1 and keeps R2.
	 */
	public synchronized void onEndRunning(RunningTask runnerTask) {
		boolean rimosso = false;
		if (runnerTask.getState() == RunningTask.STATE_EXECUTED || runnerTask.getState() == RunningTask.STATE_DESTROYED) {
			Iterator i = this.runningTaskTable.keySet().iterator();
			while (i.hasNext()) {
				RunningTask item = (RunningTask) this.runningTaskTable.get(i.next());
				if ((item.getState() == RunningTask.STATE_EXECUTED || item.getState() == RunningTask.STATE_DESTROYED) && 
						item.getTaskId().equals(runnerTask.getTaskId()) &&
						item != runnerTask) {
					rimosso = true;
					// Removing through the iterator also removes the mapping from the Hashtable.
					// Removing through the table itself during the loop would make the iterator
					// throw ConcurrentModificationException.
					i.remove();
				}
			}
			if (rimosso)
				log.info("STATO TASK: "+ runnerTask.getRunningTaskID() + " END RUNNING: eliminato dalla coda di esecuzione");
			else
				log.info("STATO TASK: "+ runnerTask.getRunningTaskID() + " END RUNNING: NON eliminato dalla coda di esecuzione");
		}
	}
	
	/**
	 * Removes the run whatever its state, leaving any process links untouched.
	 */
	public synchronized void onAutoEnd(RunningTask runnerTask) {
		if (this.runningTaskTable.containsKey(runnerTask.getRunningTaskID()))
			this.runningTaskTable.remove(runnerTask.getRunningTaskID());
	}
	
	public synchronized void onDestroy(RunningTask runnerTask) {
		// Process cleanup happens only for a destroyed run. The purge of other finished runs below
		// happens whatever the state.
		if (runnerTask.getState() == RunningTask.STATE_DESTROYED) {
			if (this.taskWaitingBusyProcess.containsKey(runnerTask.getRunningTaskID()))
				this.taskWaitingBusyProcess.remove(runnerTask.getRunningTaskID());
			if (this.taskRunningProcess.containsKey(runnerTask.getRunningTaskID())) {
				ProcessInfo proc = (ProcessInfo)this.taskRunningProcess.get(runnerTask.getRunningTaskID());
				this.taskRunningProcess.remove(runnerTask.getRunningTaskID());
				// The reverse link is removed by the recorded process's ID, so both tables lose
				// the pair together.
				this.processRunningOnTask.remove(proc.getId());
			}
		}
		
		// rimuovo gli altri task terminati con lo stesso taskId
		Iterator i = this.runningTaskTable.keySet().iterator();
		while (i.hasNext()) {
			RunningTask item = (RunningTask) this.runningTaskTable.get(i.next());
			if ((item.getState() == RunningTask.STATE_EXECUTED || item.getState() == RunningTask.STATE_DESTROYED) && 
					item.getTaskId().equals(runnerTask.getTaskId()) &&
					item != runnerTask) {
				i.remove();
			}
		}
	}
	
	/**
	 * Finished runs whose end date is more than five minutes old are removed from the table, not
	 * just skipped. For example, a run that ended at 10:00 still appears at 10:04 but is deleted
	 * at 10:06. Runs with no end date are always kept.
	 */
	public synchronized ArrayList getTaskList() {
		ArrayList res = new ArrayList();
		EventTime before5FromNow = new EventTime();
		before5FromNow.add(Calendar.MINUTE, -5);
		Iterator i = this.runningTaskTable.keySet().iterator();
		while (i.hasNext()) {
			RunningTask item = (RunningTask) this.runningTaskTable.get(i.next());
			if ((item.getState() == RunningTask.STATE_EXECUTED || item.getState() == RunningTask.STATE_DESTROYED) && 
					item.getEndDate() != null && 
					item.getEndDate().before(before5FromNow)	)
				i.remove();
			else
				res.add(new TaskState(item));
		}
		return res;
	}
	
	/**
	 * Builds snapshots without pruning anything. It is called only from the synchronized getters
	 * below, which already hold the same lock.
	 */
	private synchronized ArrayList getOnlyOfState(int state) {
		ArrayList res = new ArrayList();
		Iterator i = this.runningTaskTable.keySet().iterator();
		while (i.hasNext()) {
			RunningTask item = (RunningTask) this.runningTaskTable.get(i.next());
			if (item.getState() == state)
				res.add(new TaskState(item));
		}
		return res;
	}
	
	public ArrayList getActiveProcessList() {
		ArrayList res = new ArrayList();
		Iterator i = this.processRunningOnTask.keySet().iterator();
		while (i.hasNext()) {
			String procId = (String)i.next();
			String taskId = ((RunningTask)this.processRunningOnTask.get(procId)).getRunningTaskID();
		}
		return res;		
	}
	
	public synchronized ArrayList getScheduledTaskList() {
		return this.getOnlyOfState(RunningTask.STATE_SCHEDULED);
	}
	
	public synchronized ArrayList getActiveTaskList() {
		return this.getOnlyOfState(RunningTask.STATE_RUNNING);
	}
	
	/**
	 * Drops every run still in STATE_SCHEDULED. Running and finished runs and the process tables
	 * are left as they are.
	 */
	public synchronized void onResetScheduled() {
		Iterator i = this.runningTaskTable.keySet().iterator();
		while (i.hasNext()) {
			RunningTask item = (RunningTask) this.runningTaskTable.get(i.next());
			if (item.getState() == RunningTask.STATE_SCHEDULED)
				i.remove();
		}
	}
	
	/**
	 * Removes executed runs only; destroyed, scheduled and running runs stay.
	 */
	public synchronized void onStopRunnerManager() {
		Iterator i = this.runningTaskTable.keySet().iterator();
		while (i.hasNext()) {
			RunningTask item = (RunningTask) this.runningTaskTable.get(i.next());
			if (item.getState() == RunningTask.STATE_EXECUTED)
				i.remove();
		}
	}

}
