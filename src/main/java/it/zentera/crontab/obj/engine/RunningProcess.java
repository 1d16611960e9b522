/*
 * Links one process reference to the running task that executes it and gives the pair a combined
 * id; default serialization stores both fields.
 */
package it.zentera.crontab.obj.engine;

import it.zentera.crontab.config.TaskInfo;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class RunningProcess implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String idRunningTask;
	private TaskInfo.ProcessInfoRef processInfoRef;
	
	public RunningProcess(String runningTaskId, TaskInfo.ProcessInfoRef info) {
		idRunningTask = runningTaskId;
		processInfoRef = info;
	}
	
	public String getIdRunningTask() {
		return idRunningTask;
	}
	
	/**
	 * Changing the task id also changes getIdRunningProcess and toString; EmergencyTask calls this
	 * after replacing its task id.
	 */
	public void setIdRunningTask(String idRunningTask) {
		this.idRunningTask = idRunningTask;
	}
	
	public String getIdRunningProcess() {
		// Plain concatenation with no separator: task id "T_1" and process id "P7" give "T_1P7".
		return this.idRunningTask + this.processInfoRef.getProcess().getId();
	}
	
	public TaskInfo.ProcessInfoRef getProcessInfoRef() {
		return processInfoRef;
	}
	
	public void setProcessInfoRef(TaskInfo.ProcessInfoRef processInfo) {
		this.processInfoRef = processInfo;
	}
	
	private void writeObject(ObjectOutputStream oos) throws IOException
	{ 
		// Default serialization writes both fields, so the process reference must itself be
		// serializable.
		oos.defaultWriteObject();
	}
	
	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException   
	{
		ois.defaultReadObject();
	}

	@Override
	public String toString()
	{
		return processInfoRef.getProcess().getName()+"-"+getIdRunningProcess();
	}
	
	/**
	 * verifica se il processo e' abilitato
	 * viene abilita se reference e processo contenuto e' enabled
	 * 
	 * @return true se reference e processo sono abilitati
	 */
	public boolean isEnabled()
	{
		// Both flags must be true: a disabled reference to an enabled process counts as disabled,
		// and so does the reverse.
		if( this.getProcessInfoRef().isEnabled() && this.getProcessInfoRef().getProcess().getEnabled() ) return true;
		return false;
	}
}
