/*
 * Loads a crontab configuration from an XML file through Castor unmarshalling and checks it with
 * RuleValidator. It then builds the process table and, after it, the task table, which resolves
 * process IDs against the processes. open also requires the file name, without its .xml or .booted
 * suffix, to equal name-ver or name-ver_subver. The reverse path, makeCrontabConf, turns both
 * tables back into a Castor object graph for save, getConfig and updateConfiguration. Both tables
 * are plain Hashtables that callers change through the add and delete methods or the returned
 * references.
 */
package it.zentera.crontab.config;

import it.zentera.crontab.engine.exception.CrontabException;
import it.zentera.crontab.engine.exception.NotValidCrontabConfigException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import mnp.crontab.config.xml.BlockingProcessListRef;
import mnp.crontab.config.xml.BlockingProcessListRefItem;
import mnp.crontab.config.xml.BlockingProcessRef;
import mnp.crontab.config.xml.CrontabConfig;
import mnp.crontab.config.xml.ProcessDef;
import mnp.crontab.config.xml.ProcessList;
import mnp.crontab.config.xml.ProcessListItem;
import mnp.crontab.config.xml.ProcessListRef;
import mnp.crontab.config.xml.ProcessListRefItem;
import mnp.crontab.config.xml.ProcessRef;
import mnp.crontab.config.xml.Schedulation;
import mnp.crontab.config.xml.Task;
import mnp.crontab.config.xml.TaskList;
import mnp.crontab.config.xml.TaskListItem;

import org.apache.log4j.Logger;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Class to hold all data loaded from crontab config xml file and to do some custom operations on them.
 * Contains hashtable with all processes and tasks that descend from the config
 */

public class XMLConfig implements Serializable {

    private static Logger log = Logger.getLogger(XMLConfig.class.getName());
	
    private String file = null;
    /**
     * Keyed by process ID, and each value is a ProcessInfo.
     */
    private Hashtable processTable = new Hashtable();
    /**
     * Keyed by task ID, and each value is a TaskInfo.
     */
    private Hashtable taskTable = new Hashtable();
    private String name = "";
    private String ver = "0.0";
    private int subver = 0;

    
    /**
     * Example: name "cron", ver "1.2" and subver 3 give fileStr "cron-1.2_3", which matches
     * "cron-1.2_3.xml". With no subver, "cron-1.2.xml" matches "cron-1.2".
     */
    public void open(String f) throws CrontabException, NotValidCrontabConfigException {
        try {
            file = f;     
            
            String fileName = new File(file).getName();
            String fileStr = "";
            
            CrontabConfig crontabConf = CrontabConfig.unmarshal(new FileReader(f));
            
            RuleValidator ruleValidator = new RuleValidator();
            
            if ( !ruleValidator.isValid(crontabConf))
                throw new NotValidCrontabConfigException();
            
            // The tables, name and ver are replaced here, so they already hold the new content
            // even if the file name check below throws.
            loadCrontabConf(crontabConf);           
            
            fileStr = name + "-" + ver;
            
            // When the subver attribute is missing, subver is reset to 0 instead of keeping the
            // value from a previous open.
            if (crontabConf.hasSubver()) {
                subver = crontabConf.getSubver();
                fileStr += "_" + subver;
            }
            else {
                subver = 0;
            }
            
        	// .xml is checked before .booted, and the text is cut at the last occurrence of the
        	// suffix.
        	if (fileName.lastIndexOf(".xml") != -1) // con estensione ".xml"
        		fileName = fileName.substring(0, fileName.lastIndexOf(".xml"));
        	else if (fileName.lastIndexOf(".booted") != -1) // con estensione ".booted"
        		fileName = fileName.substring(0, fileName.lastIndexOf(".booted"));
            
            System.out.println("fileStr: " + fileStr);
            System.out.println("fileName: " + fileName);
            
            // The second case accepts an explicit subver of 0 on a file without a suffix: fileStr
            // "cron-1.2_0" matches the file "cron-1.2.xml".
            if ( fileName.equals(fileStr) || (  subver==0 && fileStr.equals( fileName + "_0") ))
                ;
            else {        	
	            System.out.println("Nome file non valido rispetto alla versione");
                throw new NotValidCrontabConfigException("Nome del file inconsistente con la versione: " + f + " - ver: " + ver + "_" + subver);                
            }
                
        } catch (ValidationException ex) {
            throw new NotValidCrontabConfigException(ex);
        } catch (MarshalException ex) {
            throw new CrontabException(ex);
        } catch (FileNotFoundException ex) {
            throw new NotValidCrontabConfigException(ex);
        }
    }    

    /**
     * clean must come first, and processes must be loaded before tasks, because each TaskInfo
     * looks up its processes in processTable. subver is not set here; open sets it.
     */
    public void loadCrontabConf(CrontabConfig crontabConf) throws CrontabException, NotValidCrontabConfigException {
             
        clean();
        
        setProcessTable(crontabConf.getProcessList());
        setTaskTable(crontabConf.getTaskList());
        
    
        this.name = crontabConf.getName();
        this.ver =  crontabConf.getVer();
    
    }    
    
    public void save(String f) throws CrontabException, NotValidCrontabConfigException {
        
        RuleValidator ruleValidator = new RuleValidator(); 
        CrontabConfig crontabConf = makeCrontabConf();

        // The generated graph must pass both Castor's own validation and RuleValidator before
        // anything is written. Otherwise the method throws and the file is left alone.
        if(crontabConf.isValid() == true && ruleValidator.isValid(crontabConf)) {
            try {
                FileWriter writer = new FileWriter(f);
                try {
                    crontabConf.marshal(writer);
                } finally {
                    // The writer is closed even when marshalling fails.
                    writer.close();
                }
                crontabConf = null;
            } catch (ValidationException ex) {
                throw new NotValidCrontabConfigException(ex);
            } catch (MarshalException ex) {
                throw new CrontabException(ex);
            } catch (IOException ex) {
                throw new CrontabException(ex);
            }
        } else {
            throw new NotValidCrontabConfigException();
        }
    }
    
    public CrontabConfig getConfig() {
        return makeCrontabConf();
    }

    
    /**
     * Iterates the Hashtable keys, whose order is unspecified, so the order of process and task
     * elements in the output can differ from the loaded file.
     */
    private CrontabConfig makeCrontabConf() {
        CrontabConfig crontabConf = new CrontabConfig();
        crontabConf.setName(name);
        crontabConf.setSubver(subver);
        crontabConf.setVer(ver);

		ProcessList processList = new ProcessList(); //creo inizialmente il processList e poi lo aggiunto a CC
		ProcessListItem processListItem = null;
		ProcessDef procDefTmp = null;
		ProcessInfo procInfoTmp = null;
		Enumeration enu = processTable.keys();
		
		while (enu.hasMoreElements()) {
			String id = (String)enu.nextElement();
			procDefTmp = new ProcessDef();
			procInfoTmp = (ProcessInfo)processTable.get(id);
			procDefTmp.setID(procInfoTmp.getId());
			procDefTmp.setName(procInfoTmp.getName());
			procDefTmp.setComando(procInfoTmp.getCommand());
			procDefTmp.setParametri(procInfoTmp.getParams());
			procDefTmp.setDesc(procInfoTmp.getDesc());
			procDefTmp.setEnabled(procInfoTmp.getEnabled());
            BlockingProcessListRef dependentProcessListRef = new BlockingProcessListRef();
            BlockingProcessRef dependentProcRef = null;
            BlockingProcessListRefItem dependentProcessListRefItem = null;
            
            // Blocking processes are written by ID only.
            Iterator i = procInfoTmp.getBlockingProcessList().iterator();
            while (i.hasNext()) {
                ProcessInfo.BlockingProcessInfoRef item = (ProcessInfo.BlockingProcessInfoRef)i.next();
                dependentProcRef = new BlockingProcessRef();
                dependentProcRef.setValue(item.getProcID());
                dependentProcessListRefItem = new BlockingProcessListRefItem();
                dependentProcessListRefItem.setBlockingProcessRef(dependentProcRef);
                dependentProcessListRef.addBlockingProcessListRefItem(dependentProcessListRefItem);
            }
            procDefTmp.setBlockingProcessListRef(dependentProcessListRef);            
			processListItem = new ProcessListItem();
			processListItem.setProcessDef(procDefTmp);
			processList.addProcessListItem(processListItem);
		}

		crontabConf.setProcessList(processList);
		
		TaskList taskList = makeTaskList();

		crontabConf.setTaskList(taskList);
        
        return crontabConf;
    }
    
    private TaskList makeTaskList() {
		TaskList taskList = new TaskList(); //creo inizialmente il taskList e poi lo aggiunto a PList
		TaskListItem taskListItem = null;
		Task taskTmp = null;
		TaskInfo taskInfoTmp = null;
		ProcessListRef processListRef = null;
		Enumeration enu = taskTable.keys();
		
		while (enu.hasMoreElements()) {
			String id = (String)enu.nextElement();
			taskTmp = new Task();
			taskInfoTmp = (TaskInfo)taskTable.get(id);
			taskTmp.setID(taskInfoTmp.getId());
			taskTmp.setName(taskInfoTmp.getName());
			taskTmp.setNote(taskInfoTmp.getNote());
			taskTmp.setDesc(taskInfoTmp.getDesc());
			taskTmp.setEnabled(taskInfoTmp.isEnabled());
			taskTmp.setCreateAt(taskInfoTmp.getCreateAt());
			taskTmp.setLastUpdate(taskInfoTmp.getLastUpdate());
			
			processListRef = new ProcessListRef();
			ProcessRef procRef = null;
			ProcessListRefItem processListRefItem = null;
			// Process references are written in the task's list order, each with its own enabled
			// flag.
			Iterator i = taskInfoTmp.getProcessList().iterator();
			while (i.hasNext()) {
				TaskInfo.ProcessInfoRef item = (TaskInfo.ProcessInfoRef)i.next();
				procRef = new ProcessRef();
				procRef.setEnabled(item.isEnabled());
				procRef.setValue(item.getProcess().getId());
				processListRefItem = new ProcessListRefItem();
				processListRefItem.setProcessRef(procRef);
				processListRef.addProcessListRefItem(processListRefItem);
			}
			
			Schedulation schedulation = taskInfoTmp.getRegoleAttivazione().toSchedulation();

			taskTmp.setSchedulation(schedulation);
			taskTmp.setProcessListRef(processListRef);
			
			taskListItem = new TaskListItem();
			taskListItem.setTask(taskTmp);
			taskList.addTaskListItem(taskListItem);
		}
		
		return taskList;         
    }
    
    /**
     * Rebuilds both tables from a snapshot taken before clean empties them. This replaces every
     * ProcessInfo and TaskInfo with a new object, so references held elsewhere no longer belong to
     * the tables. Errors are printed, not rethrown.
     */
    public void updateConfiguration() {

    	try {
			CrontabConfig cc = makeCrontabConf();
			// ricostruisce le tabelle a partire dalla configurazione corrente
			loadCrontabConf(cc);
		} catch (NotValidCrontabConfigException ex) {
			ex.printStackTrace();
		} catch (CrontabException ex) {
			ex.printStackTrace();
		}
    }

	public Hashtable getProcessTable() { 
		return processTable;
	}

	public  Hashtable getTaskTable() { 
		return taskTable;
	}

	private void setProcessTable(ProcessList procList) {
		ProcessListItem[] pl = procList.getProcessListItem();
		ProcessInfo procInfo = null;
		for (int i=0; i<pl.length;i++) {
			procInfo = new ProcessInfo(pl[i].getProcessDef());
			processTable.put(procInfo.getId(), procInfo);
		}
	}

	private void setTaskTable(TaskList taskList) {
		TaskListItem[] tl = taskList.getTaskListItem();
		TaskInfo taskInfo = null;
		for (int i=0; i<tl.length;i++) {
			// Passes the process table filled just before, so the task's process references
			// resolve to these ProcessInfo objects.
			taskInfo = new TaskInfo(tl[i].getTask(), getProcessTable());
			log.debug("Impostazione del task: " + taskInfo.getId());
			taskTable.put(taskInfo.getId(), taskInfo);
		}
	}

	/**
	 * Unregisters the task from its processes before removing it by ID.
	 */
	public void deleteTask(TaskInfo taskInfo) {
        taskInfo.removeAllProcessInfoRef();
		taskTable.remove(taskInfo.getId());		
	}

	public void deleteProcess(ProcessInfo processInfo) {
		// A process that still has task references stays in the table, and nothing signals that it
		// was kept.
		if (!processInfo.hasTaskRefs()) {
			processTable.remove(processInfo.getId());
		}
	}

	public void addTask(TaskInfo taskInfo) {
		// An existing entry with the same ID is replaced.
		taskTable.put(taskInfo.getId(), taskInfo);
	}

	public void addProcessInfo(ProcessInfo processInfo) {
		processTable.put(processInfo.getId(), processInfo);
	}

	
	/**
	 * Empties both tables but leaves name, ver, subver and file as they are.
	 */
	public void clean() {
		taskTable.clear();
		processTable.clear();
	}

	public String getVer() {
		return this.ver;
	}
	
	public int getSubVer() {
        return this.subver;
    }

	public void setSubVer( int i) {
        this.subver = i;
    }
	
	public String getName() {
		return this.name;
	}
	
	public void setName( String value) {
        this.name = value;
    }
    
    /**
     * Default serialization writes both tables and the version fields; the static logger is not
     * written.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.defaultWriteObject();
    }

    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
        ois.defaultReadObject();
    }

}
