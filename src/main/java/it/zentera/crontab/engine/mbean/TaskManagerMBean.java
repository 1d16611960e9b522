/*
 * Management interface of the crontab engine under the standard MBean naming rule for TaskManager:
 * it lets a JMX client list configured, scheduled and active tasks, start or stop the engine, run
 * or kill single tasks, and edit tasks, processes and the configuration file.
 */
package it.zentera.crontab.engine.mbean;

import it.zentera.crontab.config.ProcessInfo;
import it.zentera.crontab.config.TaskInfo;
import it.zentera.crontab.engine.exception.CrontabException;
import it.zentera.crontab.engine.exception.NotValidCrontabConfigException;
import it.zentera.crontab.engine.exception.NotValidCrontabFileException;
import it.zentera.crontab.utility.EventTime;

import java.util.ArrayList;

public interface TaskManagerMBean {
	public ArrayList getAvailableTaskList();
	public ArrayList getTaskList();
	public ArrayList getScheduledTaskList();
	public ArrayList getActiveTaskList();
	public ArrayList getAvailableProcess();
	public ArrayList getNotUsedProcesses(String id);
	public ArrayList getNotUsedBlockingProcesses(String procId);

	/**
	 * Returns the configured tasks that have at least one activation between the two times.
	 */
	public ArrayList getTaskInInterval(EventTime from, EventTime to);
	
	public void runEmergencyTask(TaskInfo taskToExecute);
	public void stopForced(String runningTaskID);
	
	public void start();
	public void stop();
	public boolean isAlive();
	
	//Gestione dei task
	public void add(TaskInfo taskInfo);
	public void remove(String id);
	/**
	 * Overloaded with update(ProcessInfo); the argument type picks the target.
	 */
	public void update(TaskInfo taskInfo);

	public TaskInfo getTask(String id);

	//Gestione del file di configurazione
	public void load(String confFile) throws NotValidCrontabFileException;
	public void loadLastGood() throws NotValidCrontabFileException;

	public String getFileCfg();
	public boolean getSaved();
	public String getCfgVer();
	public String getCfgSubVer();
	public String getCfgName();

	/**
	 * Can fail either as a general crontab error or because the rules being saved are invalid.
	 */
	public String save() throws CrontabException, NotValidCrontabConfigException;

	public ProcessInfo getProcess(String id);
	public void update(ProcessInfo procInfo);
	public void addNew(ProcessInfo procInfo);
	public void removeProcess(String id);
}
