/*
 * Singleton that starts and shuts down the crontab engine inside a WebLogic server. init sets the
 * scheduler's start flag, obtains the RunnerManager and TaskStateMonitor instances, and registers
 * a new TaskManager as the MBean Crontab:name=TaskManagerMonitor on the local server's MBean
 * server. shutdown stops the scheduler and runner, then unregisters that MBean. As a
 * master-identification listener it tells the Scheduler whether this node is master, and the shell
 * entry points act through a TaskManagerClient on the master node's MBean instead of the local
 * Scheduler.
 */
package it.zentera.crontab.init;

import it.zentera.crontab.engine.RunnerManager;
import it.zentera.crontab.engine.Scheduler;
import it.zentera.crontab.engine.mbean.TaskManager;
import it.zentera.crontab.engine.mbean.TaskManagerMBean;
import it.zentera.crontab.engine.mbean.client.TaskManagerClient;
import it.zentera.crontab.obj.gui.TaskStateMonitor;
import it.zentera.crontab.utility.cluster.MasterIdentificatorNotificationListenerIF;

import javax.management.InstanceNotFoundException;
import javax.management.ObjectName;

import mnp.crontab.utility.Resources;

import org.apache.log4j.Logger;

import weblogic.management.Helper;
import weblogic.management.MBeanHome;
import weblogic.management.RemoteMBeanServer;

public class CrontabManager implements MasterIdentificatorNotificationListenerIF{
	
	private static Logger log = Logger.getLogger(CrontabManager.class.getName());

	private static CrontabManager onlyInstance;
	
	private String userName;
	private String passwd;
	private String weblogicURL;
	private String serverName;

	/**
	 * Last state accepted by handleMasterNotificationChange; it starts at 0 and changes only for
	 * the four recognised states.
	 */
	private int masterNotificationState = 0;
	
	private boolean toStart = false;

	
	/**
	 * Each connection setting falls back to a built-in default when its resource or system
	 * property is null; they are read once, when the singleton is created.
	 */
	private CrontabManager() {
		userName = Resources.getUSER_MBEAN() != null ? Resources.getUSER_MBEAN(): "weblogic";
		passwd = Resources.getPASSWORD_MBEAN() != null ? Resources.getPASSWORD_MBEAN(): "weblogic";
		weblogicURL = System.getProperty("server_url") != null ? System.getProperty("server_url"): "t3://localhost:7101";
		serverName = System.getProperty("weblogic.Name") != null ? System.getProperty("weblogic.Name"): "serverMnp";
	}
	
	public static CrontabManager getInstance() { 
		if (onlyInstance == null) {
			synchronized (CrontabManager.class) {
				if (onlyInstance == null) {
					onlyInstance = new CrontabManager();
				}
			}
		}
		return onlyInstance;
	}

	public void init(boolean toStart) throws Exception {
		log.info("Procedura di startup del Crontab...");
		Scheduler.getInstance().setSchedulerToStart(toStart);
		
		// The returned instance is discarded; the call only makes sure that singleton is obtained
		// before the MBean is registered.
		RunnerManager.getInstance();

		TaskStateMonitor.getInstance();
		
		TaskManager taskManager = new TaskManager();
		log.info("TaskManager created.");
		
		log.debug("Registering Crontab objects..");		
		
		log.debug("username: " + userName);
		log.debug("weblogic URL: " + weblogicURL);
		log.debug("server name: " + serverName);

		// shutdown and getTaskManagerClient use the same name string, and all three must stay
		// identical for registration, removal and remote calls to reach one MBean.
		ObjectName taskManagerName = new ObjectName("Crontab:name=TaskManagerMonitor");

		log.info("\t taskManagerMonitor name:      " + taskManagerName);

		RemoteMBeanServer mBeanSrv = getLocalMBeanServer();
		mBeanSrv.registerMBean(taskManager, taskManagerName);

		log.info("Crontab toStart: " + toStart);
	}

	public void start() throws Exception {
		Scheduler.getInstance().start();
	}

	public void stop() throws Exception {
		Scheduler.getInstance().stop();
		RunnerManager.getInstance().stop();
	}

	public void shutdown() throws Exception {

		ObjectName taskManagerName = null;

		log.info("Procedura di shutdown del Crontab...");

		log.debug("username: " + userName);
		log.debug("weblogic URL: " + weblogicURL);
		log.debug("server name: " + serverName);

		// If stop throws, the exception propagates before unregisterMBean, so the MBean stays
		// registered.
		stop();

		log.info("-> Inizio de-registrazione del TaskManagerMonitor");
		
		taskManagerName = new ObjectName("Crontab:name=TaskManagerMonitor");

		try{
			getLocalMBeanServer().unregisterMBean(taskManagerName);
			log.info("MBean de-registrati dal server JMX");
		} catch(InstanceNotFoundException ix) {
			System.out.println("Istanza del TaskManagerMonitor non trovata");
			log.info("Istanza del TaskManagerMonitor non trovata");
		}
	}

	@Override
	public void handleMasterNotificationChange(int state) throws Exception {
		System.out.println("CrontabManager.handleMasterNotificationChange state:"+state);
		// Every MASTER notification promotes the scheduler, even a repeated one, while the other
		// three states demote only when the stored state was master. Unrecognised values are
		// printed and leave the stored state unchanged.
		switch (state) {
			case STATE_UNKNOW:
			case STATE_SHUTDOWN:
			case STATE_SLAVE:{
				// leaving the master state demotes the scheduler
				if (masterNotificationState==STATE_MASTER){
						comunicateMasterInstance(false);
				}
				masterNotificationState = state;
				break;
			}
			case STATE_MASTER:{
				comunicateMasterInstance(true);
				masterNotificationState = state;
				break;
			}
			default:
		    	System.out.println("CrontabManager.handleMasterNotificationChange:valore non valido:"+state);
		}
	}
	
	private  void comunicateMasterInstance(boolean isMaster) throws Exception{
		Scheduler.getInstance().setMasterInstance(isMaster); 
	}
	
	public void stopByShell() throws Exception {
		
		log.info("Inizio procedura di stop del Crontab..."); 
		
		// Goes through a new TaskManagerClient, so the stop is carried out by the master node's
		// MBean, not this JVM's Scheduler; a missing master surfaces as MasterNotActiveException.
		getTaskManagerClient().stop();
		
		log.info("Fine procedura di stop del Crontab...");
	}

	public void startByShell() throws Exception {
		
		log.info("Inizio procedura di start del Crontab...");
		
		getTaskManagerClient().start();
		log.info("Fine procedura di start del Crontab...");
	}
	
	/*
	 * Restituisce l'MBeanServer del server locale.
	 */
	private RemoteMBeanServer getLocalMBeanServer() throws Exception  {
		
		// Each call performs a new lookup with the stored credentials, URL and server name.
		MBeanHome mbh = Helper.getMBeanHome(userName, passwd, weblogicURL, serverName);
		
		return mbh.getMBeanServer();
	}
	
	private TaskManagerMBean getTaskManagerClient() throws Exception  {
		return new TaskManagerClient("Crontab:name=TaskManagerMonitor");
	}

}
