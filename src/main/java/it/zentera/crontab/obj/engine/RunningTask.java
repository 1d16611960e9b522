/*
 * Holds one scheduled run of a configured task: its start instant, an optional stop instant, a
 * state code and the run's own copies of the task's process references. The constructor builds two
 * views of those processes. processList stays whole for lookups and state reports.
 * listProcessToExecute is a queue of RunningProcess objects that getNextProcessToExecute drains
 * from the front. Per-process states live in a table keyed by process id; it is filled at
 * construction and then updated by callers through setProcessState.
 */
package it.zentera.crontab.obj.engine;

import it.zentera.crontab.config.TaskInfo;
import it.zentera.crontab.utility.EventTime;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedList;

public class RunningTask implements Serializable {
	
	private static final long serialVersionUID = 1L;

	public static final int STATE_UNKNOWN 	= -1;
	public static final int STATE_IDLE 		= 0;
	public static final int STATE_SCHEDULED = 1;
	public static final int STATE_RUN_AS_POSSIBLE = 2;
	public static final int STATE_RUNNING = 3;
	public static final int STATE_DESTROYED = 4;
	public static final int STATE_EXECUTED  = 6;
	public static final int STATE_DESTROY_AS_POSSIBLE  = 8;
	/**
	 * task disabilitato
	 */
	public static final int STATE_DISABLED  = 5;
  
	/**
	 * stato sconosciuto del processo all'interno del task
	 */
	public static final int PROCESS_STATE_UNKNOWN = -1; 
	/**
	 * processo all'interno del task run as possible
	 */
	public static final int PROCESS_STATE_RUN_AS_POSSIBLE = 1;
	/**
	 * processo all'interno del task running
	 */
    public static final int PROCESS_STATE_RUNNING = 2;
    /**
	 * processo all'interno del task terminato con successo
	 */
    public static final int PROCESS_STATE_EXITVALUEOK = 3;
    /**
	 * processo all'interno del task terminato non con successo
	 */
    public static final int PROCESS_STATE_EXITVALUEKO = 4;
    
    /**
     * processo all'interno del task disabilitato
     */
    public static final int PROCESS_STATE_DISABLED = 5;
    
    /**
     * Copies of the configured references, in configuration order; the queue's RunningProcess
     * objects point to these same copies.
     */
    protected LinkedList processList;
    
    protected int state;
    /**
     * Null means no deadline; see isInTimeWindow.
     */
    protected final EventTime stopDate;
    protected final EventTime scheduledStart;
    protected EventTime endDate;
    protected String runProcess;
    protected Hashtable processState;
    protected boolean bToDestroy = false;
    /**
     * Not final: getRunningTaskID is derived from this field, but each RunningProcess stores the
     * id taken at construction. A subclass that changes it must reset those ids, as EmergencyTask
     * does.
     */
    protected String taskId = null;
    protected String nome = null;
    protected String id = null;
    
    /**
     * lista dei processi interni da eseguire
     */
    protected LinkedList listProcessToExecute;
    
    public RunningTask(TaskInfo taskInfo, EventTime instant, EventTime stopDate )
    {
    	taskId = taskInfo.getId();
    	nome = taskInfo.getName();
    	this.scheduledStart = instant;
    	this.stopDate = stopDate;
    	processState = new Hashtable();
    	setState( STATE_UNKNOWN );
    	processList = new LinkedList();
    	TaskInfo.ProcessInfoRef item = null;
    	TaskInfo.ProcessInfoRef newItem = null;
    	RunningProcess runningProcess = null;
    	
    	this.listProcessToExecute = new LinkedList();
    	
    	Iterator i = taskInfo.getProcessList().iterator();
    	while( i.hasNext() )
    	{
    		item = (TaskInfo.ProcessInfoRef)i.next();
    		//fa una copia del riferimento. permette di aggiungere un puntatore al processo interno anche se
    		//nel task e' ancora null o si cambia il riferimento
    		newItem = new TaskInfo.ProcessInfoRef( item );
    		processList.add( newItem );
    		
    		// taskId and scheduledStart are assigned above because getRunningTaskID reads both
    		// here.
    		runningProcess = new RunningProcess( this.getRunningTaskID(), newItem );
    		this.listProcessToExecute.add( runningProcess );
    		
    		// The initial state follows RunningProcess.isEnabled: UNKNOWN when both the reference
    		// and the process are enabled, DISABLED otherwise. Two entries with the same process
    		// id share one table slot, and the later one overwrites the earlier.
    		if( runningProcess.isEnabled() )
    		{
    			processState.put( newItem.getProcess().getId(), new Integer(PROCESS_STATE_UNKNOWN));
    		}
    		else
    		{
    			processState.put( newItem.getProcess().getId(), new Integer(PROCESS_STATE_DISABLED) );
    		}
    	}
    }
    
    public String getTaskId()
    {
    	return taskId;
    }
    public String getName()
    {
    	return nome;
    }
    public String getRunningTaskID()
    {
    	// For task id "T1" this gives "T1_" followed by the string form of the scheduled start's
    	// time, so two runs of one task differ only by their start.
    	return taskId + "_" + getScheduledStart().getTime().toString();
    }
    
    public EventTime getScheduledStart()
    {
    	return scheduledStart;
    }
    
    public EventTime getStopTime()
    {
    	return stopDate;
    }
    
    public LinkedList getProcessList()
    {
    	return processList;
    }
    
    public boolean isInTimeWindow()
    {
    	boolean res = false;
    	EventTime now = new EventTime();
    	
    	// Without a stop date the run always counts as inside its window, whatever its start.
    	if( stopDate == null ) return true;
    	
    	// Otherwise the window includes the start instant and excludes the stop instant.
    	res = ((now.after(scheduledStart) || now.equals(scheduledStart)) && now.before(stopDate));
    	
    	return res;
    }
    
    public boolean isToDestroy()
    {
    	return bToDestroy;
    }
    public void setAsToDestroy()
    {
    	bToDestroy = true;
    }
    /**
     * Accepts any int; the value is not checked against the STATE_ codes.
     */
    public void setState( int value ){
    	state = value;
    }
    
    public EventTime getEndDate() {
    	return endDate;
    }
    
    public void setEndDate( EventTime time ) {
    	endDate = time;
    }
    public int getState(){
    	return state;
    }
    public String getRunningProcessId(){
    	return runProcess;
    }
    public void setRunningProcess( String value ){
    	runProcess = value;
    }
    
    
    /**
     * Also stores ids that are not in processList; getProcessStateList never reports those.
     */
    public void setProcessState( String procId, int i){
    	if( processState != null )
    	{
    		processState.put( procId, new Integer(i) );
    	}
    }
   
    
    /**
     * 
     * @return lista degli stati dei processi, nell'ordine dei processi interni
     * 
     * <ul>
     * 	<li> PROCESS_STATE_UNKNOWN 	 			= sconosciuto</li>
     * 	<li> PROCESS_STATE_RUN_AS_POSSIBLE	= in attesa di essere eseguito</li>
     * 	<li> PROCESS_STATE_RUNNING  		= in esecuzione</li>
     * 	<li> PROCESS_STATE_EXITVALUEOK	 	= terminato ok</li>
     * 	<li> PROCESS_STATE_EXITVALUEKO  	= terminato non ok</li>
     * 	<li> PROCESS_STATE_DISABLED  	= disabilitato</li>
     * </ul> 
     * 
     */
    public ArrayList getProcessStateList()
    {
    	ArrayList res = new ArrayList();
    	// Walks processList rather than the drained queue, so states of processes already handed
    	// out are still reported, one per entry in configuration order.
    	Iterator i = processList.iterator();
    	while( i.hasNext() )
    	{
    		TaskInfo.ProcessInfoRef procRef = (TaskInfo.ProcessInfoRef)i.next();
    		String procId = procRef.getProcess().getId();
    		Integer istate = (Integer)(processState.get(procId));
    		
    		res.add( istate );
    	}
    	
    	return res;
    }
    
    public RunningProcess getNextProcessToExecute()
    {
    	// Removes from the head, so each process is handed out once and null means the queue is
    	// spent; processList is left untouched.
    	if( listProcessToExecute.isEmpty() ) return null;
    	else return (RunningProcess)listProcessToExecute.removeFirst();
    }
    
    @Override
    public String toString()
    {
    	return getName()+"-"+getTaskId()+"-"+getRunningTaskID();
    }
    
    private TaskInfo.ProcessInfoRef findInternalProcess( String id )
    {
    	TaskInfo.ProcessInfoRef procRef = null;
    	String procId = null;
    	Iterator i = processList.iterator();
    	while( i.hasNext() )
    	{
    		procRef = (TaskInfo.ProcessInfoRef)i.next();
    		procId = procRef.getProcess().getId();
    		// A non-matching reference is reset to null, so a loop that ends without a match
    		// returns null instead of the last element.
    		if( procId.equals(id) )
    		{
    			break;
    		}
    		else
    		{
    			procRef = null;
    		}
    	}
    	return procRef;
    }
    
    private void writeObject(ObjectOutputStream oos) throws IOException
    { 
    	// Default serialization writes the lists, the state table and both EventTime fields, so
    	// the objects they hold must be serializable too.
    	oos.defaultWriteObject();
    }
    
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException   
    {
    	ois.defaultReadObject();
    }
  
}
