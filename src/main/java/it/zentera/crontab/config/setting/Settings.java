/*
 * Holds one shared configuration read from an XML file through XMLConfig, and serves task and
 * process lookups, edits and saves under the instance lock. getInstance(String) must run first to
 * create and load the instance; the no-argument getInstance returns null until then. Each edit
 * that changes the tables raises the sub-version, clears the saved flag and then notifies the
 * registered listeners after the lock is released. save writes a name-ver_subVer.xml file in the
 * directory of the current file, while saveAsLastGood and loadLastGood write and read the .booted
 * copies in that same directory.
 */
package it.zentera.crontab.config.setting;

import it.zentera.crontab.config.ProcessInfo;
import it.zentera.crontab.config.TaskInfo;
import it.zentera.crontab.config.XMLConfig;
import it.zentera.crontab.engine.exception.CrontabException;
import it.zentera.crontab.engine.exception.NotValidCrontabConfigException;
import it.zentera.crontab.engine.exception.NotValidCrontabFileException;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import org.apache.log4j.Logger;

public class Settings implements Serializable {
	
	/**
	 * Listeners, called in registration order after each change; they are iterated outside the
	 * instance lock.
	 */
	private Vector listeners = new Vector();
	/**
	 * Volatile so that the unsynchronized first check in getInstance(String) sees a fully assigned
	 * reference.
	 */
	private static volatile Settings _instance= null;
	/**
	 * Path of the current configuration file; only its parent directory is used by save,
	 * saveAsLastGood and loadLastGood.
	 */
	private String fileCfg = null;
	
	private static Logger log = Logger.getLogger(Settings.class.getName());

	private XMLConfig xmlConfig = null;
	// false dopo ogni modifica della configurazione, true dopo un salvataggio o un caricamento
	private boolean bSaved = true;
	
	/**
	 * Instances are created by getInstance(String), which also loads them.
	 */
	protected Settings() { 
	}
	
	/**
	 * Returns null until getInstance(String) has created the instance.
	 */
	public static Settings getInstance() {
		
		return _instance;
		
	}

	/**
	 * The instance is rebuilt while it is null or its configuration was never loaded; once loaded,
	 * the argument is ignored and the existing instance is returned.
	 */
	public static Settings getInstance(String fileCfg) throws NotValidCrontabFileException {
		
		if (_instance == null || _instance.xmlConfig == null) { 
			synchronized(Settings.class) {
				if (_instance == null || _instance.xmlConfig == null) {
					// If load throws here, the new instance stays with a null xmlConfig, so the
					// next call builds a fresh one and retries.
					_instance = new Settings();
					_instance.fileCfg = fileCfg;
					_instance.load(_instance.fileCfg);
				}
			}
		}
        
		return _instance;
	}
	
	/**
	 * No duplicate check: a listener registered twice receives every event twice.
	 */
	public synchronized void register(SettingsChangeListenerIF changeSettingListener) {
		listeners.add(changeSettingListener);
	}	

	/**
	 * Returns a new list of the stored TaskInfo objects, in the Hashtable's key order rather than
	 * insertion order.
	 */
	public synchronized ArrayList getTaskList() {
		
		ArrayList res = new ArrayList();
		Hashtable taskTable = xmlConfig.getTaskTable();

		Iterator i = taskTable.keySet().iterator();
		while (i.hasNext()) {
			String key = (String)i.next();
			res.add(taskTable.get(key));
		}
		return  res;
	}
	
	public synchronized ArrayList getProcessList() {
		ArrayList res = new ArrayList();
		Hashtable processTable = xmlConfig.getProcessTable();

		Iterator i = processTable.keySet().iterator();
		while (i.hasNext()) {
			String key = (String)i.next();
			res.add(processTable.get(key));
		}
		return  res;
	}
	
	/**
	 * Builds the target from the configuration itself, e.g. name "main", ver "1", subVer 3 in
	 * directory conf gives conf/main-1_3.xml. On success fileCfg points to the new file and the
	 * saved flag is set; on failure the stack trace is logged at debug level and the exception
	 * rethrown.
	 */
	public synchronized String save() throws CrontabException, NotValidCrontabConfigException {
		String file = "";
		try {
			File dirPath = new File(fileCfg).getParentFile();
			
			file = dirPath.getAbsolutePath()+ File.separatorChar + 
			xmlConfig.getName()+"-"+xmlConfig.getVer()+"_"+xmlConfig.getSubVer()+".xml";
			xmlConfig.save(file);
			fileCfg = file;
			bSaved = true;
		
		} catch (CrontabException ex) {
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			log.debug(sw.toString());
			throw ex;
		} catch (NotValidCrontabConfigException ex) {
			StringWriter sw = new StringWriter();
			ex.printStackTrace(new PrintWriter(sw));
			log.debug(sw.toString());
			throw ex;
		}
		return file;
	}
	
	/**
	 * Writes the same name with a .booted extension, as the copy loadLastGood will look for.
	 * Failures are only logged, and nothing is written when fileCfg has no parent directory;
	 * fileCfg and the saved flag are left unchanged.
	 */
	public synchronized void saveAsLastGood() {
		try {
			File dirPath = new File(fileCfg).getParentFile();
			String filebooted = xmlConfig.getName()+"-"+xmlConfig.getVer()+"_"+xmlConfig.getSubVer()+".booted";
			if (dirPath != null) {
				xmlConfig.save(dirPath.getAbsolutePath()+File.separatorChar+filebooted);
				log.info("SAVEAsLastGood: " + dirPath.getAbsolutePath()+File.separatorChar+filebooted);
			}
		} catch (CrontabException ex) {
			log.error(ex);
		} catch (NotValidCrontabConfigException ex) {
			log.error(ex);
		}
	}

	/**
	 * The file is opened into a new XMLConfig that replaces the current one only on success, so a
	 * failed open keeps the previous configuration. A null path returns without notifying anyone.
	 */
	public void load(String file) throws NotValidCrontabFileException {
		synchronized(this) {
			if (file == null)
				return;
			try {
				XMLConfig nuovaConfig = new XMLConfig();
				nuovaConfig.open(file);
				xmlConfig = nuovaConfig;
				log.debug("Open successful "+file +" !");
				if (file.endsWith(".booted")) {
					// A .booted path is recorded under its .xml name, e.g. conf/main-1_3.booted
					// becomes conf/main-1_3.xml.
					file = file.substring(0,file.lastIndexOf(".booted")) +".xml";
				}
				fileCfg = file;
				bSaved = true;
			} catch (CrontabException ex) {
				throw new NotValidCrontabFileException("CrontabException: "+ex.toString());
			} catch (NotValidCrontabConfigException ex) {
				throw new NotValidCrontabFileException("NotValidCrontabConfigException: " +ex.toString());
			}
		}
		// Listeners run after the lock is released and only after a successful open.
		Iterator i = listeners.iterator();
		while (i.hasNext()) {
			SettingsChangeListenerIF item = (SettingsChangeListenerIF)i.next();
			item.onChangeConfiguration(this);
		}
	}

	/**
	 * Opens the most recently modified .booted file in the directory of fileCfg and points fileCfg
	 * at it; unlike load, no listener is notified.
	 */
	public synchronized void loadLastGood() throws NotValidCrontabFileException {
		
		try {
			File dirPath = new File(fileCfg).getParentFile();
			if (dirPath != null) {
				
				// recupero la lista dei file booted nella directory di base
				File[] bootedList = dirPath.listFiles(new FileFilter() {
					public boolean accept(File pathfile) {
						return pathfile.getAbsolutePath().endsWith(".booted"); 
					}
				});
				if (bootedList.length > 0) {
					// l'ultima configurazione corretta e' il file booted scritto per ultimo
					File booted = bootedList[0];
					// Ties on modification time keep the file listed first.
					for (int k = 1; k < bootedList.length; k++)
						if (bootedList[k].lastModified() > booted.lastModified()) booted = bootedList[k];
					String filebooted = booted.getAbsolutePath();
					XMLConfig nuovaConfig = new XMLConfig();
					nuovaConfig.open(filebooted);
					xmlConfig = nuovaConfig;
					fileCfg = filebooted;
					bSaved = true;
				} else {
					throw new NotValidCrontabFileException("L'ultima configurazione corretta non esiste");
				}
			} else {
				throw new NotValidCrontabFileException();
			}
		} catch (CrontabException ex1) {
			throw new NotValidCrontabFileException(ex1.toString());
		} catch (NotValidCrontabConfigException ex1) {
			throw new NotValidCrontabFileException(ex1.toString());
		}
	}
		
	
	public synchronized String getFileCfg() {
		return fileCfg;
	}

	public synchronized String getFileCfgVer() {
		return xmlConfig.getVer();
	}
	
	public synchronized int getFileCfgSubVer() {
		return xmlConfig.getSubVer();
	}

	public synchronized String getFileCfgName() {
		return xmlConfig.getName();
	}
	
	/**
	 * The version bump, unsaved flag and updateConfiguration happen together under the lock before
	 * listeners see the change.
	 */
	public void addNew(TaskInfo taskInfo)  {
	
		synchronized(this) {
			xmlConfig.addTask(taskInfo);
			xmlConfig.setSubVer(xmlConfig.getSubVer()+1);
			bSaved = false;
			
			xmlConfig.updateConfiguration();
		}
		
		Iterator i = listeners.iterator();
		while (i.hasNext()) {
			SettingsChangeListenerIF item = (SettingsChangeListenerIF)i.next();
			item.onNewTaskAdded(taskInfo,this);
		}		
	}
	
	/**
	 * Returns a new TaskInfo built from the stored one, whereas getProcess returns the stored
	 * ProcessInfo itself.
	 */
	public synchronized TaskInfo getTask(String id) {
		return new TaskInfo( (TaskInfo)xmlConfig.getTaskTable().get(id));
	}
	
	public synchronized ProcessInfo getProcess(String id) {
		return (ProcessInfo)xmlConfig.getProcessTable().get(id);
	}
	
	/**
	 * Listeners receive the TaskInfo that was stored under the id before deletion.
	 */
	public void remove(String taskInfoId) {
		
		TaskInfo taskInfo = null;
		synchronized(this) {
			taskInfo = (TaskInfo)xmlConfig.getTaskTable().get(taskInfoId);
			xmlConfig.deleteTask(taskInfo);
			xmlConfig.setSubVer(xmlConfig.getSubVer()+1);
			xmlConfig.updateConfiguration();
			bSaved = false;
		}
			
		Iterator i = listeners.iterator();
		while (i.hasNext()) {
			SettingsChangeListenerIF item = (SettingsChangeListenerIF)i.next();
			item.onRemoveTask(taskInfo,this);
		}
	}
	
	/**
	 * put inserts or replaces by id; prevTask is null when the id was not yet present, and
	 * listeners receive both.
	 */
	public void update(TaskInfo taskInfo) {
		
		TaskInfo prevTask = null;
		synchronized(this) {
			prevTask = (TaskInfo)xmlConfig.getTaskTable().get(taskInfo.getId());
			xmlConfig.getTaskTable().put(taskInfo.getId(), taskInfo);
			xmlConfig.setSubVer(xmlConfig.getSubVer()+1);
			xmlConfig.updateConfiguration();
			bSaved = false;
		}
		
		Iterator i = listeners.iterator();
		while (i.hasNext()) {
			SettingsChangeListenerIF item = (SettingsChangeListenerIF)i.next();
			item.onUpdateTask(prevTask, taskInfo,this);
		}
	}
	
	public void addNew(ProcessInfo procInfo)  {
		
		synchronized(this) {
			xmlConfig.addProcessInfo(procInfo);
			xmlConfig.setSubVer(xmlConfig.getSubVer()+1);
			bSaved = false;
			xmlConfig.updateConfiguration();
		}
		
		Iterator i = listeners.iterator();
		while (i.hasNext()) {
			SettingsChangeListenerIF item = (SettingsChangeListenerIF)i.next();
			item.onAddedProcess(procInfo,this);
		}
	}
	
	/**
	 * A process is deleted only when no other process lists it as blocking.
	 */
	public void removeProcess(String procInfoId) {
		
		ProcessInfo procInfo = null;
		ArrayList listaProcBloccati = null;
		synchronized(this) {
			procInfo = (ProcessInfo)xmlConfig.getProcessTable().get(procInfoId);
			listaProcBloccati = getRefBlockingProcessList(procInfoId);
			if (listaProcBloccati.size() == 0) {
			  xmlConfig.deleteProcess(procInfo);
			}
			// Testing the table instead of the list size also covers a delete that left the entry
			// in place; in that case nothing is bumped and no listener is told.
			if (xmlConfig.getProcessTable().containsKey(procInfoId))
				return; // processo bloccante o usato da un task: non rimosso
			xmlConfig.setSubVer(xmlConfig.getSubVer()+1);
			bSaved = false;
			xmlConfig.updateConfiguration();
		}
			
		Iterator i = listeners.iterator();
		while (i.hasNext()) {
			SettingsChangeListenerIF item = (SettingsChangeListenerIF)i.next();
			item.onRemoveProcess(procInfo,this);
		}
		
	}
	
	public void update(ProcessInfo procInfo) {
		ProcessInfo prevProcInfo = null; 
		synchronized(this) {
			prevProcInfo = (ProcessInfo)xmlConfig.getProcessTable().get(procInfo.getId());
			xmlConfig.getProcessTable().put(procInfo.getId(), procInfo);
			xmlConfig.setSubVer(xmlConfig.getSubVer()+1);
			xmlConfig.updateConfiguration();
			bSaved = false;
		}
		
		Iterator i = listeners.iterator();
		while (i.hasNext()) {
			SettingsChangeListenerIF item = (SettingsChangeListenerIF)i.next();
			item.onUpdateProcess(prevProcInfo,procInfo,this);
		}
	}
	
	public synchronized boolean getSaved() {
		return bSaved;
	}
	
	/**
	 * Collects the processes whose blocking list references procID; the break adds each process at
	 * most once even if it lists the id several times.
	 */
	public synchronized ArrayList getRefBlockingProcessList(String procID) {
		ArrayList res = new ArrayList();
		Hashtable processTable = xmlConfig.getProcessTable();

		ProcessInfo processInfo = null;
		ProcessInfo.BlockingProcessInfoRef item = null;
        
		Iterator i = processTable.keySet().iterator();
		while (i.hasNext()) {
			String key = (String)i.next();
			processInfo= (ProcessInfo) processTable.get(key);
			Iterator iter = processInfo.getBlockingProcessList().iterator();
			while (iter.hasNext()) {
				item = (ProcessInfo.BlockingProcessInfoRef)iter.next();
				if (item.getProcID().equals(procID)) {
					res.add(processInfo);
					break;
				}
			}
		}
		return  res;
	}
	
  /**
   * Default serialization: static fields such as the shared instance and the logger are not
   * written.
   */
  private void writeObject(ObjectOutputStream oos) throws IOException {
	oos.defaultWriteObject();
  }
  
  /**
   * A deserialized object is separate from the instance returned by getInstance.
   */
  private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException {
	ois.defaultReadObject();
  }
}
