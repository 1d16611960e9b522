/*
 * Builds an in-memory task from its XML definition. Each process reference is resolved by ID in a
 * shared process table and wrapped in a ProcessInfoRef that carries its own enabled flag, and the
 * list keeps the order of the XML. Adding or removing a process also updates the process's own
 * list of referencing tasks through addTaskRef and removeTaskRef, so those two sides stay in step.
 * Activation rules live in a RegoleAttivazione collection, and getActivationIntervalSet merges the
 * intervals of every rule over a time range. Serialization uses the default mechanism for all
 * fields.
 */
package it.zentera.crontab.config;

import it.zentera.crontab.utility.EventTime;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.LinkedHashMap;

import mnp.crontab.config.xml.ProcessListRefItem;
import mnp.crontab.config.xml.Task;
import mnp.crontab.config.xml.types.DayOfWeekType;

/**
 * Class to hold all available data about a Task, including its activation rules and process list
 */

public class TaskInfo implements Serializable {
	 
    private RegoleAttivazione regoleAttivazione = null;

    protected String id;
    protected String name;
    protected String desc;
    protected Date createAt;
    protected Date lastUpdate;
    protected String note;
    protected boolean enabled;
    protected ArrayList processList;
    
    /**
     * Pairs a process with an enabled flag that belongs to this task's reference, so one
     * ProcessInfo can be referenced by several tasks with a different flag in each.
     */
    public static class ProcessInfoRef implements Serializable {
        
        private ProcessInfo procInfo = null;
        private boolean enabled = false;
        
        public ProcessInfoRef (ProcessInfo procInfo, boolean enabled) {
            this.procInfo = procInfo;
            this.enabled = enabled;    
        }
        
        /**
         * Builds a new ProcessInfo object from the source's process instead of sharing it, and
         * copies the flag.
         */
        public ProcessInfoRef (ProcessInfoRef procInfo) {
            this.procInfo = new ProcessInfo(procInfo.getProcess()); 
            this.enabled = procInfo.isEnabled(); 
        }
        
        public ProcessInfo getProcess() {
            return procInfo;
        }

        public boolean isEnabled() {
            return enabled;
        }
        
        public void setProcessInfo(ProcessInfo procInfo) {
            this.procInfo = procInfo;
        }
        
        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }
        
        private void writeObject(ObjectOutputStream oos) throws IOException {
            oos.defaultWriteObject();
        }

        private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
            ois.defaultReadObject();
        }
        
    }
      
	/**
	 * Creates a new TaskInfo from the xml Task definition, resolving the
	 * referenced processes in the given process table
	 * @param task
	 * @param processTable
	 */
	public TaskInfo(Task task, Hashtable processTable){
	    id = task.getID();
		name = task.getName();
		desc = task.getDesc();
		note = task.getNote();
		createAt = task.getCreateAt();
		lastUpdate = task.getLastUpdate();
		enabled = task.getEnabled();
		// The XML schedulation is converted into the rule collection that getActivationIntervalSet
		// iterates.
		regoleAttivazione = new RegoleAttivazione(task.getSchedulation()); 
		processList = new ArrayList();		
		// Must run after processList is created, because setProcessList inserts into it through
		// addProcessInfo.
		setProcessList(task, processTable);
	}

	/**
	 * Creates a new TaskInfo by copying the parameter's properties
	 * Does not deep copy the process list. Don't use this one if you're trying to do a deep copy
	 * @param task
	 */
	public TaskInfo(TaskInfo task){
	    id = task.id;
		name = task.name;
		desc = task.desc;
		note = task.note;
		createAt = task.createAt;
		lastUpdate = task.lastUpdate;
		enabled = task.enabled;
		// The new list holds the same ProcessInfoRef objects, so changing a ref's enabled flag
		// shows in both tasks; no addTaskRef call is made for the copy.
		processList = new ArrayList(task.processList);		
		regoleAttivazione = new RegoleAttivazione(task.regoleAttivazione);
	}
	
	/**
	 * Creates a new TaskInfo with the assigned parameters (no process list)
	 * @param id
	 * @param name
	 * @param desc
	 * @param note
	 * @param createAt
	 * @param lastUpdate
	 * @param enabled
	 */
	public TaskInfo(String id, String name, String desc, String note, Date createAt, Date lastUpdate, boolean enabled) {
        this.id = id;
	    this.name = name;
		this.desc = desc;
		this.note = note;
		this.createAt = createAt;
		this.lastUpdate = lastUpdate;
		this.enabled = enabled;
		// Starts with no rules and no processes; rules are added later through
		// addRegolaAttivazione.
		regoleAttivazione = new RegoleAttivazione();
		processList = new ArrayList();
	}

    /**
     * Aggiunge una nuova RegolaAttivazione al task
     * 
     * @param regolaAttivazione
     */
    public void addRegolaAttivazione( RegolaAttivazione regolaAttivazione){
    	regoleAttivazione.add(regolaAttivazione);
    }

    /**
     * Rimuove dal Task la RegolaAttivazione avente identificativo idRegola
     * 
     * @return void
     * @param idRegola
     */
    public void removeRegolaAttivazione( String idRegola){
    	regoleAttivazione.remove(idRegola);
    }
    

    
    
    /**
     * Restituisce tutti gli intervalli di attivazione delle regole del task per l'intervallo specificato
     * 
     * @return Set
     * @param from inizio intervallo
     * @param to fine intervallo
     */
    public Set getActivationIntervalSet( EventTime from, EventTime to){
        // A HashSet removes an interval that two rules both produce, as judged by the interval
        // type's equals and hashCode; the result has no order.
        HashSet windowSet = new HashSet();

        Iterator i = regoleAttivazione.iterator();

        while ( i.hasNext()) {
            RegolaAttivazione item = (RegolaAttivazione) i.next();
            Set tmpSet = item.getAllActivationInterval( from, to);
            
            if( !tmpSet.isEmpty()){
                windowSet.addAll( tmpSet);
            }
        }
        
        return windowSet;
    }

        
    public RegoleAttivazione getRegoleAttivazione() { return regoleAttivazione;}
    
	/**
	 * Every ID referenced by the task must be a key of lista, since the looked-up value is passed
	 * straight to addProcessInfo, which calls a method on it.
	 */
	private void setProcessList(Task task, Hashtable lista) {
			ProcessListRefItem[] procListRef = task.getProcessListRef().getProcessListRefItem();
			String id = null;
			boolean enabled = false;
			for (int i=0; i<procListRef.length; i++) {
				id = procListRef[i].getProcessRef().getValue();
                enabled = procListRef[i].getProcessRef().getEnabled();
				// Inserting at index i while the list holds i entries appends, so the list order
				// matches the XML order.
				addProcessInfo((ProcessInfo)lista.get(id), i, enabled);
			}
	}


	public String getId() {return id;}

	public String getName() { return name;}

	public String getDesc() { return desc;}

	public String getNote() { return note;}

	public Date getCreateAt() {  return createAt;}

	public Date getLastUpdate() { return lastUpdate;}

	public boolean isEnabled() { return enabled;}
	public void setEnabled(boolean value) { enabled = value;}

	public ArrayList getProcessList() { return processList; }

    /**
     * Linear search by process ID that returns the first matching index. It returns -1 when there
     * is no match or when procInfo is null.
     */
    public int getProcessInfoOrder(ProcessInfo procInfo) {
        int idx = -1;
        for (int i=0; i<processList.size(); i++) {
            if (procInfo != null && ((ProcessInfoRef)processList.get(i)).getProcess().getId().equals(procInfo.getId())) {
                idx = i; 
                break;
            }
        }
        return idx;
    }
    
    /**
     * The back-reference is registered first. order must lie in 0..size(): with two entries, order
     * 1 inserts between them and shifts the old index 1 to index 2.
     */
    public void addProcessInfo(ProcessInfo processInfo, int order, boolean enabled) {
        processInfo.addTaskRef(this);
        processList.add(order, new ProcessInfoRef(processInfo, enabled));
    }

    public void removeProcessInfo(int order) {
        // An out-of-range order is ignored, and an entry whose process is null stays in the list.
        if (order>=0 && order <processList.size()) {
            ProcessInfo p = ((ProcessInfoRef)processList.get(order)).getProcess();
            if(p != null) {
                p.removeTaskRef(this);
                processList.remove(order);
            }   
        }
    }

	/**
	 * Unregisters this task from every referenced process before emptying the list, so no process
	 * keeps a reference to a task that no longer lists it.
	 */
	public void removeAllProcessInfoRef() {
		Iterator i = processList.iterator();
		ProcessInfoRef item; 
		while (i.hasNext()) {
			item = (ProcessInfoRef)i.next();
			item.getProcess().removeTaskRef(this);
		}
		processList.clear();
	}
	
	/**
	 * The keys are numbered from 1 in list order, and LinkedHashMap keeps that order: processes
	 * [A, B] give {process1=A's name, process2=B's name}.
	 */
	public Map getProcessMapToLog() {
		/* Nell'ordine dei processi del task. */
		Map m = new LinkedHashMap();
		ListIterator li = processList.listIterator();
        String nomeProcesso;
        int numero = 0;
		
		while (li.hasNext()) {
			numero++;
			nomeProcesso = ((ProcessInfoRef)li.next()).getProcess().getName();
			m.put("process" + numero, nomeProcesso);
		}
			return m;
	}
    
    /**
     * Default serialization writes every non-transient field, including the process list and the
     * rules.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }    
    
    /**
     * Maps index 0 to DOM through index 6 to SAB.
     */
    protected static final DayOfWeekType[] dayOfWeeks = {
                                                               DayOfWeekType.DOM,
                                                               DayOfWeekType.LUN, 
                                                               DayOfWeekType.MAR,
                                                               DayOfWeekType.MER,
                                                               DayOfWeekType.GIO,
                                                               DayOfWeekType.VEN,
                                                               DayOfWeekType.SAB                                                                                                                                  
                                                               };    
    
    
}
