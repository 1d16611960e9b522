package it.zentera.crontab.obj.engine;

import it.zentera.crontab.config.TaskInfo;
import it.zentera.crontab.utility.EventTime;

import java.util.Iterator;

import mnp.crontab.utility.Resources;

public class EmergencyTask extends RunningTask {
	private static final long serialVersionUID = 1L;
	public static final String NOME = "TASK_EMERGENZA";

	/**
	 * costruttore 
	 */
	public EmergencyTask(TaskInfo taskInfo) {
		// usa l'istante corrente come istante di esecuzione, senza scadenza
		super(taskInfo, new EventTime(), null);

		// The parent already built the process ids from taskInfo's id. Overwriting taskId here
		// makes those ids stale, so they are rebuilt below when the two ids differ.
		taskId = Resources.getID_TASK_EMERGENZA();
		nome = NOME;
		
		// l'id del task e' cambiato: riallinea l'id dei processi da eseguire
		if( !taskInfo.getId().equalsIgnoreCase( Resources.getID_TASK_EMERGENZA() ) ) {
			Iterator iter = listProcessToExecute.iterator();
			RunningProcess rp = null;
			while( iter.hasNext() ) {
				rp = (RunningProcess) iter.next();
				rp.setIdRunningTask( getRunningTaskID() );
			}
		}
	}


	/**
	 * No stop date check: the emergency task may run at any moment.
	 */
	@Override
	public boolean isInTimeWindow() {
		// la task di emergenza si può sempre eseguire
		return true;
	}
}
