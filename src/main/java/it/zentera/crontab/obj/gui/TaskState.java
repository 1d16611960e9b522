/*
 * Holds a snapshot of one RunningTask's IDs, name, scheduled start, stop time, state and process
 * lists, copied in the constructor so it can be handed out and serialized apart from the live
 * task. After construction, only updateState changes anything, and only the state held here.
 */
package it.zentera.crontab.obj.gui;

import it.zentera.crontab.obj.engine.RunningTask;
import it.zentera.crontab.utility.EventTime;

import java.io.Serializable;
import java.util.ArrayList;

public class TaskState implements Serializable {

	private static final long serialVersionUID = 1L;

	private EventTime scheduledAt = null;

	private EventTime stopTime = null;

	private int state = RunningTask.STATE_UNKNOWN;

	private ArrayList procesStateList = null;

	private ArrayList processList = null;

	private String id = null;

	private String taskId = null;

	private String nome = null;

	public TaskState(RunningTask rt) {
		this.id = rt.getRunningTaskID();
		this.nome = rt.getName();
		this.scheduledAt = rt.getScheduledStart();
		this.stopTime = rt.getStopTime();
		this.taskId = rt.getTaskId();
		this.state = rt.getState();
		// Wrapped in a new ArrayList, so later additions or removals on the task's own list do not
		// change this one. The process state list on the next line is kept as the reference the
		// task returns.
		this.processList = new ArrayList(rt.getProcessList());
		this.procesStateList = rt.getProcessStateList();
	}

	public ArrayList getProcessStateList() {
		return this.procesStateList;
	}
	
	public ArrayList getProcessList() {
		return this.processList;
	}

	public int getState() {
		return this.state;
	}

	public EventTime getSchedulation() {
		return scheduledAt;
	}

	public EventTime getStopTime() {
		return stopTime;
	}

	public boolean isState(int state) {
		return (this.state == state) ? true : false;
	}

	/**
	 * Returns the state held before the change, so a caller can compare old and new. The
	 * RunningTask this was built from is not touched.
	 */
	public int updateState(int state) {
		int prevState = this.state;
		this.state = state;
		return prevState;
	}

	public String getId() {
		return id;
	}

	public String getTaskId() {
		return taskId;
	}

	public String getName() {
		return nome;
	}
	
	/**
	 * Both hooks only run default serialization, so every non-static field is written and read as
	 * it is, including both lists. Every list element and both EventTime values must be
	 * Serializable, or writing fails.
	 */
	private void writeObject(java.io.ObjectOutputStream oos)
			throws java.io.IOException {
		oos.defaultWriteObject();
	}

	private void readObject(java.io.ObjectInputStream ois)
			throws ClassNotFoundException, java.io.IOException {
		ois.defaultReadObject();
	}
}
