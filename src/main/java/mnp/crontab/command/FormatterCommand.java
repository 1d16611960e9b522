/*
 * Turns task, process and activation-rule data read through a TaskManagerMBean into UI beans, and
 * turns edited activation intervals back into RegolaAttivazione rules. The list builders fetch a
 * list from the manager, sort it in place (by name, or by schedulation time), then fill a bean
 * array of the same size, or capped at 20 for scheduled tasks. Multi-value labels are built by
 * appending each item followed by "<br>". Every time value is rendered through the one shared
 * "HH:mm" formatter. Intervals are grouped from rules by rule id, and split back into one rule per
 * weekday by the nested iterator.
 */
package mnp.crontab.command;

import it.zentera.crontab.config.ProcessInfo;
import it.zentera.crontab.config.RegolaAttivazione;
import it.zentera.crontab.config.TaskInfo;
import it.zentera.crontab.config.TaskInfoList;
import it.zentera.crontab.engine.mbean.TaskManagerMBean;
import it.zentera.crontab.obj.engine.RunningTask;
import it.zentera.crontab.obj.gui.TaskState;
import it.zentera.crontab.utility.EventTime;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import mnp.crontab.config.xml.types.DayOfWeekType;
import mnp.crontab.objects.ListaProcessi;
import mnp.crontab.objects.ListaTasks;
import mnp.crontab.objects.ui.IntervalloAttivazione;
import mnp.crontab.objects.ui.ProcessBean;
import mnp.crontab.objects.ui.TaskBean;
import mnp.crontab.utility.Resources;

public class FormatterCommand 
{
	
	public FormatterCommand() {
		super();
	}
	
	/**
	 * Shared by every method here; the "HH:mm" pattern always yields five characters such as
	 * "07:30", which getIntervalliAttivazione relies on when it slices hours at 0..2 and minutes
	 * at 3..5.
	 */
	static SimpleDateFormat orario = new SimpleDateFormat("HH:mm");
	
	/**
	 * Builds one TaskBean per available task, in name order, with id, name, an enabled/disabled
	 * label and the "<br>"-joined names of its processes.
	 */
	public static ListaTasks formatterListaTask(TaskManagerMBean taskManagerMonitor)
	{		
		
		TaskInfo aTask = null;
		ListaTasks aLista = new ListaTasks();
		// The sort reorders the list returned by the manager in place, and the bean array is
		// indexed in that sorted order.
		ArrayList arrTask = FormatterCommand.listaTaskOrdinati(taskManagerMonitor.getAvailableTaskList());
		
		TaskBean aTaskBean[] = new TaskBean[arrTask.size()];
		
		
		for (int i = 0; i < arrTask.size(); i++)
		{
			aTask = (TaskInfo) arrTask.get(i);
			aTaskBean[i] = new TaskBean();
			aTaskBean[i].setIdTask(aTask.getId());
			aTaskBean[i].setNome(aTask.getName());
			if(aTask.isEnabled())
				aTaskBean[i].setModalita("Abilitato");
			else
				aTaskBean[i].setModalita("Disabilitato");
			
			aTaskBean[i].setLabelProcessAssociati(getLabelProcessAssociate(aTask.getProcessList()));

		}		
		
		
		aLista.setListaTaskBean(aTaskBean);
		
		return aLista;
	}
	
		
	/**
	 * Same as the single-argument overload but limited to the tasks the manager reports between
	 * et_from and et_to; no modalita label is set on these beans.
	 */
	public static ListaTasks formatterListaTask(TaskManagerMBean taskManagerMonitor, EventTime et_from, EventTime et_to)
	{		
		
		TaskInfo aTask = null;
		ListaTasks aLista = new ListaTasks();
		
		ArrayList arrTask = FormatterCommand.listaTaskOrdinati(taskManagerMonitor.getTaskInInterval(et_from, et_to));
		
		TaskBean aTaskBean[] = new TaskBean[arrTask.size()];
		
		
		for (int i = 0; i < arrTask.size(); i++)
		{
			aTask = (TaskInfo) arrTask.get(i);
			aTaskBean[i] = new TaskBean();
			aTaskBean[i].setIdTask(aTask.getId());
			aTaskBean[i].setNome(aTask.getName());
			aTaskBean[i].setLabelProcessAssociati(getLabelProcessAssociate(aTask.getProcessList()));

		}		
		
		
		aLista.setListaTaskBean(aTaskBean);
		
		return aLista;
	}
	
	
	
	/**
	 * Builds one ProcessBean per available process, sorted by name.
	 */
	public static ListaProcessi formatterListaProcessi(TaskManagerMBean taskManagerMonitor)
	{		
		ArrayList arrProcess = FormatterCommand.listaProcessiOrdinati(taskManagerMonitor.getAvailableProcess());
		ProcessBean aProcess[] = new ProcessBean[arrProcess.size()];
		ProcessInfo aProcessInfo = null;
		ListaProcessi aLista = new ListaProcessi();
		for (int i = 0; i < arrProcess.size(); i++)
		{
			aProcessInfo = (ProcessInfo) arrProcess.get(i);
			aProcess[i] = new ProcessBean();
			aProcess[i].setProcessId(aProcessInfo.getId());
			aProcess[i].setNome(aProcessInfo.getName());
			if(aProcessInfo.getEnabled())
				aProcess[i].setModalita("Abilitato");
			else
				aProcess[i].setModalita("Disabilitato");			
			// statoProcesso holds the number of tasks referencing the process as text, e.g. a
			// process used by 3 tasks gets "3".
			aProcess[i].setStatoProcesso(String.valueOf(aProcessInfo.getTaskRefs().size()));
		}	
		
		
		aLista.setListaProcessi(aProcess);
		
		return aLista;
	}
	
	
	
	/**
	 * Lists scheduled task instances ordered by schedulation time, earliest first, and converts at
	 * most the first 20 into beans with start, stop, processes and per-process states.
	 */
	public static ListaTasks formatterListaTaskSchedulati(TaskManagerMBean taskManagerMonitor)
	{		
		TaskState aTask = null;
		ListaTasks aLista = new ListaTasks();
		ArrayList arrTaskSched = taskManagerMonitor.getTaskList();
		// Equal schedulation times compare as 0, and Collections.sort is stable, so such tasks
		// keep the order the manager returned.
		Collections.sort(arrTaskSched, new Comparator() {
			   public int compare(Object o1, Object o2) {                   
			      TaskState t1 = (TaskState)o1;
			      TaskState t2 = (TaskState)o2;                   
			      int res = (t1.getSchedulation().before(t2.getSchedulation())?-1:t1.getSchedulation().after(t2.getSchedulation())?+1:0);                   
			      return res;
			   }
			   public boolean equals(Object o){
			      return this.getClass().equals(o.getClass());
			   }
			 });
				
		
		// Caps the output: 35 scheduled tasks give 20 beans, 7 give 7.
		int dimensione = 20;  
		if (arrTaskSched.size()< 20)
			dimensione = arrTaskSched.size();
		TaskBean aTaskBean[] = new TaskBean[dimensione];
		   
		
		for (int i = 0; i < dimensione; i++)
		{
			aTask = (TaskState) arrTaskSched.get(i);
			aTaskBean[i] = new TaskBean();
			aTaskBean[i].setId(aTask.getId());
			aTaskBean[i].setIdTask(aTask.getTaskId());
			aTaskBean[i].setNome(aTask.getName());
		
			aTaskBean[i].setModalita(FormatterCommand.getModalitaTask(aTask.getState()));
				
			// getSchedulation must be non-null here as in the comparator; it is rendered as
			// "HH:mm".
			aTaskBean[i].setOraPartenza(orario.format(aTask.getSchedulation().getTime()));
			
			
			// The emergency task, matched by the id from Resources, gets a fixed name and "END" as
			// stop; other tasks show a stop time only when getStopTime is non-null, otherwise
			// oraStop is left unset.
			if (aTask.getTaskId().equals(Resources.getID_TASK_EMERGENZA()) )
			{
				aTaskBean[i].setNome("Task Emergenza");
				aTaskBean[i].setOraStop("END");
			}
			else
			{
				EventTime evt = aTask.getStopTime(); 
				if(evt != null)
					aTaskBean[i].setOraStop(orario.format(evt.getTime()));				
			}
			aTaskBean[i].setLabelProcessAssociati(getLabelProcessAssociate(aTask.getProcessList()));
			
			// Process states become text and are joined, e.g. [RUNNING, EXITVALUEOK] gives
			// "Running<br>Executed<br>".
			aTaskBean[i].setStato(getLabelStatiUscita(getProcessStateDesc(aTask.getProcessStateList())));
		}

		
		
		aLista.setListaTaskBean(aTaskBean);
		
		return aLista;
	}

	/**
	 * Maps each Integer process state to its display text, keeping list order; any code not listed
	 * becomes "STATE ERROR". The switch unboxes each element, so a null entry throws
	 * NullPointerException.
	 */
	private static ArrayList getProcessStateDesc(ArrayList procesState) 
	{
		
		ArrayList res = new ArrayList();
		
		Iterator i = procesState.iterator();
		
		while (i.hasNext()) 
		{
			Integer istate = (Integer) i.next();
			switch ( istate )
			{
				case RunningTask.PROCESS_STATE_UNKNOWN:
				{res.add("N.D.");break;}
				case RunningTask.PROCESS_STATE_RUN_AS_POSSIBLE:
				{res.add("Waiting");break;}
				case RunningTask.PROCESS_STATE_RUNNING:
				{res.add("Running");break;}
				case RunningTask.PROCESS_STATE_EXITVALUEOK:
				{res.add("Executed");break;}
				case RunningTask.PROCESS_STATE_EXITVALUEKO:
				{res.add("Execution Error");break;}
				case RunningTask.PROCESS_STATE_DISABLED:
				{res.add("Disabled");break;}
				default:
				{res.add("STATE ERROR");break;}
			}
		}
		
		return res;
	}

	/**
	 * Lists active tasks in schedulation order with only name and start time set; unlike the
	 * scheduled list there is no 20-item cap.
	 */
	public static ListaTasks formatterListaTaskAttivi(TaskManagerMBean taskManagerMonitor)
	{		
		TaskState aTask = null;
		ListaTasks aLista = new ListaTasks();
		ArrayList arrTaskSched = taskManagerMonitor.getActiveTaskList();
		Collections.sort(arrTaskSched, new Comparator() {
			   public int compare(Object o1, Object o2) {                   
			      TaskState t1 = (TaskState)o1;
			      TaskState t2 = (TaskState)o2;                   
			      int res = (t1.getSchedulation().before(t2.getSchedulation())?-1:t1.getSchedulation().after(t2.getSchedulation())?+1:0);                   
			      return res;
			   }
			   public boolean equals(Object o){
			      return this.getClass().equals(o.getClass());
			   }
			 });
		
		 
		TaskBean aTaskBean[] = new TaskBean[arrTaskSched.size()];
		
		
		for (int i = 0; i < arrTaskSched.size(); i++)
		{
			aTask = (TaskState) arrTaskSched.get(i);
			aTaskBean[i] = new TaskBean();
			aTaskBean[i].setNome(aTask.getName());
			aTaskBean[i].setOraPartenza(orario.format(aTask.getSchedulation().getTime()));
		}	
		
		
		aLista.setListaTaskBean(aTaskBean);
		
		return aLista;
	}

	/**
	 * Maps a RunningTask state code to its display label; any other value gives "ERROR.".
	 */
	public static String getModalitaTask(int stato)
	{
		String modalita = null;
		switch (stato)
		{
			case RunningTask.STATE_SCHEDULED: modalita = "Scheduled";break;
			case RunningTask.STATE_RUNNING: modalita = "Running";break;
			case RunningTask.STATE_RUN_AS_POSSIBLE: modalita = "Run as possible";break;		
			case RunningTask.STATE_DISABLED: modalita = "Disabilitato";break;
			case RunningTask.STATE_DESTROYED: modalita = "Destroyed";break;
			case RunningTask.STATE_EXECUTED: modalita = "Executed";break;
			case RunningTask.STATE_DESTROY_AS_POSSIBLE: modalita = "Destroy as possible";break;			
			case RunningTask.STATE_IDLE: modalita = "Standby";break;
			default: modalita = "ERROR.";break;
		}
		
		return modalita;		
	}
		
	/**
	 * Joins the process names of TaskInfo.ProcessInfoRef entries, each followed by "<br>", e.g. A
	 * and B give "A<br>B<br>"; an empty list gives "".
	 */
	public static String getLabelProcessAssociate(ArrayList aProcessList)
	{
		String label = "";
		
		TaskInfo.ProcessInfoRef aProcess = null;
		for (int i = 0; i < aProcessList.size(); i++)
		{
			aProcess = (TaskInfo.ProcessInfoRef) aProcessList.get(i);	    
			label += aProcess.getProcess().getName() + "<br>";
		}
		return label;
	}
	
	/**
	 * Pairs the i-th process with the i-th exit value, e.g. "A - 0<br>"; exitValue must hold
	 * Strings and have at least as many entries as aProcessList, or get(i) throws.
	 */
	public static String getLabelProcessAssociate(ArrayList aProcessList, ArrayList exitValue)
	{
		String label = "";
		
		TaskInfo.ProcessInfoRef aProcess = null;
		String exit = "";
		for (int i = 0; i < aProcessList.size(); i++)
		{
			aProcess = (TaskInfo.ProcessInfoRef) aProcessList.get(i);
			exit = (String)exitValue.get(i);
			label += aProcess.getProcess().getName() + " - " + exit + "<br>";
		}
		return label;
	}

	/**
	 * Joins the given strings, each followed by "<br>"; an empty list gives "".
	 */
	public static String getLabelStatiUscita(ArrayList exitValue)
	{
		String label = "";
		
		String exit = "";
		for (int i = 0; i < exitValue.size(); i++)
		{
			exit = (String)exitValue.get(i);
			label +=  exit + "<br>";
		}
		return label;
	}
	
	
	
	
	
	/**
	 * Builds the detail bean for one task; note that an enabled task is labelled "Standby" here,
	 * not "Abilitato" as in the list view.
	 */
	public static TaskBean formatterTask(TaskInfo aTaskInfo)
	{
		
		String label = "";
		TaskBean aTask = new TaskBean();
		aTask.setIdTask(aTaskInfo.getId());
		aTask.setNome(aTaskInfo.getName());
		aTask.setDescrizione(aTaskInfo.getDesc());
		aTask.setNote(aTaskInfo.getNote());
		
		if(aTaskInfo.isEnabled())
			aTask.setModalita("Standby");
		else
			aTask.setModalita("Disabilitato");
		
		// Activation rules are grouped into intervals first, so the label and the bean reflect one
		// line per rule id, not per rule.
		Vector intervalli = getIntervalliAttivazione(aTaskInfo.getRegoleAttivazione().iterator());
		label = getLabelIntervalli(intervalli);
		aTask.setLabelIntervalli(label);
		aTask.setVectorProcessi(getProcessiAssociati(aTaskInfo.getProcessList()));

		return aTask;
	}
	
	/**
	 * Builds the detail bean for one process, including the tasks that reference it and its
	 * blocking processes resolved through the manager.
	 */
	public static ProcessBean formatterProcess(TaskManagerMBean taskManagerMonitor ,ProcessInfo aProcessInfo)
	{
		
		ProcessBean aProcess = new ProcessBean();
		aProcess.setProcessId(aProcessInfo.getId());
		aProcess.setNome(aProcessInfo.getName());
		aProcess.setDescrizione(aProcessInfo.getDesc());
		aProcess.setComando(aProcessInfo.getCommand());
		aProcess.setParametri(aProcessInfo.getParams());
		
		if(aProcessInfo.getEnabled())
			aProcess.setModalita("Abilitato");
		else
			aProcess.setModalita("Disabilitato");	

		aProcess.setVectorTask(getTaskAssociati(aProcessInfo.getTaskRefs()));	
		aProcess.setVectorProcessi(getProcessiBloccanti(taskManagerMonitor,aProcessInfo.getBlockingProcessList()));

		return aProcess;

	}

	
	
	/**
	 * Renders each interval with IntervalloAttivazione.costruisciLabel and joins them, each
	 * followed by "<br>".
	 */
	public static String getLabelIntervalli(Vector intervalli)
	{
		String label = "";
		for (int i=0; i< intervalli.size(); i++)
		{
			IntervalloAttivazione aIntervallo = (IntervalloAttivazione)intervalli.elementAt(i);
			label += IntervalloAttivazione.costruisciLabel(aIntervallo) + "<br>";
						
		}
		return label;
	}
	
	/**
	 * Groups rules by getIdRule, then builds one IntervalloAttivazione per group. Values shared by
	 * the group come from its first rule, while weekdays are collected from all of its rules.
	 * Hashtable key order is unspecified, so the returned intervals are not in id order.
	 */
	public static Vector getIntervalliAttivazione(Iterator WindowsList)
	{
		Vector intervalli = new Vector();
		
		// Formats the day of month without padding, e.g. 15 gives "15"; the text is later compared
		// with "0" to detect that no day of month was chosen.
		DecimalFormat decFormat = new DecimalFormat("##");
		
		Hashtable tableRegoleAttivazione =  new Hashtable();  //ogni key contiene un array di giorni validi edegli altri valori validi anche per gli altri giorni associati  
		
		while(WindowsList.hasNext())
		{
			RegolaAttivazione regolaAttiv = (RegolaAttivazione) WindowsList.next();
			
			ArrayList listDay = (ArrayList) tableRegoleAttivazione.get(regolaAttiv.getIdRule());
			
			if (listDay == null)
			{
				listDay = new ArrayList();
				tableRegoleAttivazione.put(regolaAttiv.getIdRule(),listDay);
				
			}
			
			// Rules with the same id accumulate in insertion order, which decides the weekday
			// order below.
			listDay.add(regolaAttiv);
			
					
		}
		
		Iterator i = tableRegoleAttivazione.keySet().iterator();

		while (i.hasNext())
		{
			ArrayList item = (ArrayList) tableRegoleAttivazione.get(i.next());
			
			if (item.size() < 1)
				continue;
							
			IntervalloAttivazione aIntervallo = new IntervalloAttivazione();
			
			
			// The first rule of a group supplies id, deadline, day of month, start, period and
			// last start for the whole interval.
			RegolaAttivazione ra = (RegolaAttivazione) item.get(0);
			
			aIntervallo.setIdIntervallo(ra.getIdRule());    
						
			aIntervallo.setDeadline("" + ra.getMaxExecFromLastStart());						

			aIntervallo.setGiornoMese(decFormat.format(ra.getStartDayOfMonth()));
			
			aIntervallo.setOraFrom(orario.format(ra.getStartTime().getTime()));
			aIntervallo.setEveryPeriodo("" + ra.getEvery());
	
			// Splits the "HH:mm" text, e.g. "07:30" gives hour "07" and minutes "30"; the reverse
			// conversion parses these back with Short.parseShort.
			aIntervallo.setHourFrom( aIntervallo.getOraFrom().substring(0,2));
			aIntervallo.setMinutiFrom( aIntervallo.getOraFrom().substring(3,5));
			
			// An end time is filled only when the rule has a last start time; otherwise HourTo
			// keeps the bean's value, which the reverse conversion treats as no end when null or
			// empty.
			if(ra.getLastStartTime() != null)
			{
				aIntervallo.setOraTo(orario.format(ra.getLastStartTime().getTime()));
				aIntervallo.setHourTo( aIntervallo.getOraTo().substring(0,2));
				aIntervallo.setMinutiTo( aIntervallo.getOraTo().substring(3,5));
			}
			
			// For a group of three rules on different weekdays, this builds a three-entry weekday
			// array, in the order the rules were added.
			if(aIntervallo.getGiornoMese().equals("0"))	//se non e' stato scelto un giorno del mese imposto il giorno della settimana
			{
				String[] giorniSett = new String[item.size()];
				for(int j=0; j< item.size(); j++)
					giorniSett[j] = ((RegolaAttivazione) item.get(j)).getStartDayOfWeek();
				
				aIntervallo.setGiorniSettimana((giorniSett));
			}
			
			//costruisco le label del giorno
			if(aIntervallo.getGiorniSettimana() != null)
				aIntervallo.setGiorno(IntervalloAttivazione.costruisciLabelGiorno(aIntervallo.getGiorniSettimana()));
			else
				aIntervallo.setGiorno(aIntervallo.getGiornoMese());
				
			// Each interval's display day is either the weekday label built from the array or the
			// day-of-month text.
			intervalli.add(aIntervallo);
											 	
		}
		return intervalli;		
	}
	
	/**
	 * Converts a task's process references into beans; the enabled flag comes from the reference
	 * itself, not from the process definition.
	 */
	public static Vector getProcessiAssociati(ArrayList processList)
	{
		Vector processi = new Vector();
		TaskInfo.ProcessInfoRef aProcessInfo = null;
		
		for (int i=0; i<processList.size() ; i++)
		{
			ProcessBean aProcess = new ProcessBean();
			aProcessInfo = (TaskInfo.ProcessInfoRef) processList.get(i);
			aProcess.setProcessId(aProcessInfo.getProcess().getId());
			aProcess.setNome(aProcessInfo.getProcess().getName());
			if(aProcessInfo.isEnabled())
				aProcess.setStatoProcesso("Abilitato");
			else
				aProcess.setStatoProcesso("Disabilitato");
			
			processi.add(aProcess);
		}
		
		return processi;		
	}

	/**
	 * Resolves each blocking reference by id through the manager; every id must map to a process,
	 * since the result is dereferenced without a null check.
	 */
	public static Vector getProcessiBloccanti(TaskManagerMBean taskManagerMonitor ,ArrayList processList)
	{
		Vector processi = new Vector();
		ProcessInfo.BlockingProcessInfoRef aProcessInfo = null;
		
		ProcessInfo pInfo = null;
		
		for (int i=0; i<processList.size() ; i++)
		{
			ProcessBean aProcess = new ProcessBean();
			aProcessInfo = (ProcessInfo.BlockingProcessInfoRef) processList.get(i);
			pInfo = taskManagerMonitor.getProcess(aProcessInfo.getProcID());
			aProcess.setProcessId(pInfo.getId());
			aProcess.setNome(pInfo.getName());
						
			if(pInfo.getEnabled())
				aProcess.setStatoProcesso("Abilitato");
			else
				aProcess.setStatoProcesso("Disabilitato");
			
			processi.add(aProcess);
		}
		
	
		return processi;		
	}
	

	/**
	 * Converts the tasks referencing a process into beans carrying only id and name, in the list's
	 * iteration order.
	 */
	public static Vector getTaskAssociati(TaskInfoList aTaskList)
	{
		Vector ListaTask = new Vector();
		
		TaskInfo aTaskInfo = null;
		TaskBean aTask = null;
		
		for (Iterator i = aTaskList.iterator(); i.hasNext(); )
		{
			aTaskInfo = (TaskInfo) i.next();
			aTask = new TaskBean();
			aTask.setIdTask(aTaskInfo.getId());
			aTask.setNome(aTaskInfo.getName());
			ListaTask.add(aTask);		
		}
		
		return ListaTask;
	}	
	
	/**
	 * Sorts the caller's list in place by name and converts each process into a bean with its
	 * enabled label.
	 */
	public static Vector getProcessiDisponibili(ArrayList processList)
	{	
		processList = FormatterCommand.listaProcessiOrdinati(processList);
	
		Vector processi = new Vector();
		ProcessInfo aProcessInfo = null;
		
		for (int i=0; i<processList.size() ; i++)
		{
			ProcessBean aProcess = new ProcessBean();
			aProcessInfo = (ProcessInfo) processList.get(i);
			aProcess.setProcessId(aProcessInfo.getId());
			aProcess.setNome(aProcessInfo.getName());
						
			if(aProcessInfo.getEnabled())
				aProcess.setStatoProcesso("Abilitato");
			else
				aProcess.setStatoProcesso("Disabilitato");
			
			aProcess.setStatoUscita("MAnca in process info");
			
			
			processi.add(aProcess);
		}	

		return processi;		
	}
	
	
	
	/**
	 * The returned ProcessInfo is the manager's own object, looked up by the bean's process id;
	 * getStatoProcesso must be non-null for the comparison to run.
	 */
	public static ProcessInfo formatterProcessToProcessInfo(TaskManagerMBean taskManagerMonitor ,ProcessBean aProcess)
	{
		boolean stato = false;
		
		if(aProcess.getStatoProcesso().equals("Abilitato"))
		  stato = true;

		ProcessInfo aProcessInfo = taskManagerMonitor.getProcess(aProcess.getProcessId());

		return aProcessInfo;

	}

	/**
	 * Returns an iterator that yields one rule per weekday of the interval, or a single
	 * day-of-month rule.
	 */
	public static Iterator formatterIntervalliToRegoleAttivazioneIterator(IntervalloAttivazione ia) 
	{
		return new IntervalloRegoleAttivazioneIterator(ia);
	}

	/**
	 * Builds one day-of-month rule, with no weekday, from the interval's text fields, e.g. hour
	 * "07" and minutes "30" give start {7,30,0,0}. Any non-numeric or empty field makes parseShort
	 * or parseInt throw NumberFormatException. The end time array is passed only when HourTo is
	 * non-empty.
	 */
	public static RegolaAttivazione formatterIntervalliToRegolaAttivazione(IntervalloAttivazione ia) 
	{
		RegolaAttivazione res = null;
		
		if(ia.getHourTo() == null || ia.getHourTo().equals(""))
		{
			res = new RegolaAttivazione(ia.getIdIntervallo(),
									null,
									Short.parseShort(ia.getGiornoMese()),
									new short[]{Short.parseShort(ia.getHourFrom()) ,Short.parseShort(ia.getMinutiFrom()),0,0},
									null ,
									Integer.parseInt(ia.getEveryPeriodo()),		//int every
									Integer.parseInt(ia.getDeadline())); //deadline
		}
		else
		{
			res = new RegolaAttivazione(ia.getIdIntervallo(),
										null,
										Short.parseShort(ia.getGiornoMese()),
										new short[]{Short.parseShort(ia.getHourFrom()) ,Short.parseShort(ia.getMinutiFrom()),0,0},
										new short[]{Short.parseShort(ia.getHourTo()) ,Short.parseShort(ia.getMinutiTo()),0,0},
										Integer.parseInt(ia.getEveryPeriodo()),		//int every
										Integer.parseInt(ia.getDeadline())); //deadline
			
		}
					
		return res;
		
	}

	/**
	 * Expands an interval into rules: one per entry of the weekday array, each with day of month
	 * 0, or, when there are no weekdays, a single rule built from the day of month.
	 */
	public static class IntervalloRegoleAttivazioneIterator implements Iterator
	{
		IntervalloAttivazione ia= null;
		
		String[] giorniDellaSettimana = null;
		
		int idx =0;
		boolean bEnd = false;
		
		/**
		 * With an empty weekday array iteration ends at once; with a null array bEnd stays false,
		 * so exactly one call to next is allowed.
		 */
		public IntervalloRegoleAttivazioneIterator(IntervalloAttivazione ia)
		{
			this.ia = ia;
			giorniDellaSettimana = ia.getGiorniSettimana();
			idx = 0;	
			if ( giorniDellaSettimana != null)
				bEnd = idx >= giorniDellaSettimana.length;
		}

		/**
		 * next does not check hasNext, so calling it after the last weekday indexes past the array
		 * and throws ArrayIndexOutOfBoundsException.
		 */
		public Object next() 
		{			
			RegolaAttivazione res = null;
			if(giorniDellaSettimana != null && giorniDellaSettimana.length != 0)
			{
			
				if(ia.getHourTo() == null || ia.getHourTo().equals(""))
				{
					res = new RegolaAttivazione(ia.getIdIntervallo(),
											giorniDellaSettimana[idx],
											(short) 0,
											new short[]{Short.parseShort(ia.getHourFrom()) ,Short.parseShort(ia.getMinutiFrom()),0,0},
											null ,
											Integer.parseInt(ia.getEveryPeriodo()),		//int every
											Integer.parseInt(ia.getDeadline())); //deadline
				}
				else
				{			
					res = new RegolaAttivazione(ia.getIdIntervallo(),
										giorniDellaSettimana[idx],
										(short) 0,
										new short[]{Short.parseShort(ia.getHourFrom()) ,Short.parseShort(ia.getMinutiFrom()),0,0},
										new short[]{Short.parseShort(ia.getHourTo()) ,Short.parseShort(ia.getMinutiTo()),0,0},
										Integer.parseInt(ia.getEveryPeriodo()),		//int every
										Integer.parseInt(ia.getDeadline())); //deadline
				}		
			
				// Advancing marks the end after the last weekday, e.g. with Mon, Wed, Fri the
				// third call sets bEnd.
				idx++;
				bEnd = idx >= giorniDellaSettimana.length;
			}
			else
			{
				
				// Without weekdays a rule is built only if a day of month is present; otherwise
				// next returns null, and either way iteration then ends.
				if( ia.getGiornoMese() != null && ia.getGiornoMese().length()> 0)
				{
				
					if(ia.getHourTo() == null || ia.getHourTo().equals(""))
					{
						res = new RegolaAttivazione(ia.getIdIntervallo(),
											null,
											Short.parseShort(ia.getGiornoMese()),
											new short[]{Short.parseShort(ia.getHourFrom()) ,Short.parseShort(ia.getMinutiFrom()),0,0},
											null ,
											Integer.parseInt(ia.getEveryPeriodo()),		//int every
											Integer.parseInt(ia.getDeadline())); //deadline
					}
					else
					{			
						res = new RegolaAttivazione(ia.getIdIntervallo(),
									null,
									Short.parseShort(ia.getGiornoMese()),
									new short[]{Short.parseShort(ia.getHourFrom()) ,Short.parseShort(ia.getMinutiFrom()),0,0},
									new short[]{Short.parseShort(ia.getHourTo()) ,Short.parseShort(ia.getMinutiTo()),0,0},
									Integer.parseInt(ia.getEveryPeriodo()),		//int every
									Integer.parseInt(ia.getDeadline())); //deadline
					}
				}				
				bEnd = true;
			}			
			
			return res;
		}

		public boolean hasNext() 
		{
			return !bEnd;
		}

		/**
		 * Rules are generated on demand from the interval, so there is nothing to remove.
		 */
		public void remove() 
		{
			throw new UnsupportedOperationException();			
		}

	} 
	
	/**
	 * Sorts the given list in place by process name using String.compareTo, which is
	 * case-sensitive: "Zeta" comes before "alpha". It returns the same list.
	 */
	public static ArrayList listaProcessiOrdinati(ArrayList listaProcessi)
	{

		Collections.sort(listaProcessi, new Comparator() {
			   public int compare(Object o1, Object o2) {                   
			      ProcessInfo t1 = (ProcessInfo)o1;
			      ProcessInfo t2 = (ProcessInfo)o2;                   
			      int res = t1.getName().compareTo(t2.getName());                   
			      return res;
			   }
			   public boolean equals(Object o){
			      return this.getClass().equals(o.getClass());
			   }
			 });

		return listaProcessi; 
	}


	/**
	 * Sorts TaskInfo entries in place by name, case-sensitively, and returns the same list.
	 */
	public static ArrayList listaTaskOrdinati(ArrayList listaTask)
	{

		Collections.sort(listaTask, new Comparator() {
			   public int compare(Object o1, Object o2) {                   
			      TaskInfo t1 = (TaskInfo)o1;
			      TaskInfo t2 = (TaskInfo)o2;                   
			      int res = t1.getName().compareTo(t2.getName());                   
			      return res;
			   }
			   public boolean equals(Object o){
			      return this.getClass().equals(o.getClass());
			   }
			 });

		return listaTask; 
	}





	/**
	 * Sorts TaskInfo.ProcessInfoRef entries in place by the name of the referenced process and
	 * returns the same list.
	 */
	public static ArrayList listaProcessiOrdinatiRef(ArrayList listaProcessi)
	{

		Collections.sort(listaProcessi, new Comparator() {
			   public int compare(Object o1, Object o2) {                   
			      TaskInfo.ProcessInfoRef t1 = (TaskInfo.ProcessInfoRef)o1;
			      TaskInfo.ProcessInfoRef t2 = (TaskInfo.ProcessInfoRef)o2;                   
			      int res = t1.getProcess().getName().compareTo(t2.getProcess().getName());                   
			      return res;
			   }
			   public boolean equals(Object o){
			      return this.getClass().equals(o.getClass());
			   }
			 });
		return listaProcessi; 
	}

    /**
     * Converts a day string to the XML enum through DayOfWeekType.fromValue.
     */
    public static DayOfWeekType formatterDayToWeek(String day)
    {
	    return DayOfWeekType.fromValue(day);
    }
}
