/*
 * Forwards each TaskManagerMBean call over the MBean server connection that MasterIdentificator
 * returns for the master node, to the MBean named by the ObjectName given to the constructor.
 * Getters read a JMX attribute or invoke a same-named operation with an explicit type signature,
 * and on any failure print the stack trace and return null, or false for the boolean getters. Most
 * mutating operations rethrow failures wrapped in RuntimeException; startForced and the
 * two-argument stopForced swallow them, and load and loadLastGood turn them into
 * NotValidCrontabFileException. The connection and name are fixed at construction, so an instance
 * keeps using the master connection it got then.
 */
package it.zentera.crontab.engine.mbean.client;

import it.zentera.crontab.config.ProcessInfo;
import it.zentera.crontab.config.TaskInfo;
import it.zentera.crontab.engine.exception.NotValidCrontabFileException;
import it.zentera.crontab.engine.mbean.TaskManagerMBean;
import it.zentera.crontab.utility.EventTime;
import it.zentera.crontab.utility.cluster.MasterIdentificator;

import java.util.ArrayList;

import javax.management.MBeanException;
import javax.management.MBeanServerConnection;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.naming.NamingException;

import mnp.crontab.exception.MasterNotActiveException;

import org.apache.log4j.Logger;

public class TaskManagerClient implements TaskManagerMBean { 
	
	private static Logger log = Logger.getLogger(TaskManagerClient.class.getName());
	
    /**
     * Both are assigned only in the constructor and shared by every method; if the constructor
     * throws, no instance exists, so the methods never see them null.
     */
    private MBeanServerConnection mbs = null;
    private ObjectName name = null;
    
    /**
     * Looks up the master's connection first and then parses the name. A NamingException from the
     * lookup becomes MasterNotActiveException, whose message says no master node is active and to
     * retry shortly. A malformed name is printed and rethrown unchanged.
     */
    public TaskManagerClient(String name) throws Exception {
            try {
				mbs = MasterIdentificator.getInstance().getMasterMBeanServer();
			} catch (NamingException nex) {
				nex.printStackTrace();
				throw new MasterNotActiveException("Nessun nodo master attivo. Riprovare tra qualche secondo...");
			}
            try {
				this.name = new ObjectName(name);
			} catch (MalformedObjectNameException e) {
				e.printStackTrace();
				throw e;
			}       
    }             
    
    public ArrayList getNotUsedProcesses(String id) {
  	  ArrayList res = null;
  	  try {
  		 Object[] paramValue = {id};
  		 String[] signature = {"java.lang.String"};
         // The signature array lists the declared parameter class names, which JMX uses to pick
         // the remote operation, so it must change together with the remote method's parameter
         // types.
         res = (ArrayList)mbs.invoke(name, "getNotUsedProcesses", paramValue, signature);
      } catch (Exception ex) {
    	  ex.printStackTrace();
      }   
      return res;
    }	
    
    public ArrayList getNotUsedBlockingProcesses(String procId) {
  	  ArrayList res = null;
  	  try {
  		 Object[] paramValue = {procId};
  		 String[] signature = {"java.lang.String"};
         res = (ArrayList)mbs.invoke(name, "getNotUsedBlockingProcesses", paramValue, signature);
      } catch (Exception ex) {
    	  ex.printStackTrace();
      }   
      return res;
    }
    
    public ArrayList getAvailableProcess() {
    	  ArrayList res = null;
    	  try {
              // Under standard MBean naming the attribute AvailableProcess maps to the remote
              // getter getAvailableProcess, so this name has to keep matching that getter.
              res = (ArrayList)mbs.getAttribute(name, "AvailableProcess");
          } catch (Exception ex) {
        	  ex.printStackTrace();
          }  
          return res;
        }	
    
    public ArrayList getTaskInInterval(EventTime from, EventTime to){
  	  ArrayList res = null;
  	  try {
  		 // Both EventTime bounds travel as operation arguments; when the connection is remote they
  		 // are serialized, so EventTime must stay serializable.
  		 Object[] paramValue = {from, to};
  		 String[] signature = {"it.zentera.crontab.utility.EventTime", "it.zentera.crontab.utility.EventTime"};
         res = (ArrayList)mbs.invoke(name, "getTaskInInterval", paramValue, signature);
      } catch (Exception ex) {
    	  ex.printStackTrace();
      }   
      return res;
    }
        
    public ArrayList getAvailableTaskList() {
      ArrayList res = null;
      try {
          res = (ArrayList)mbs.getAttribute(name, "AvailableTaskList");
      } catch (Exception ex) {
    	  ex.printStackTrace();
      }  
      return res;
    }    
    
    public ArrayList getTaskList() {
        ArrayList res = null;
        try {
            res = (ArrayList)mbs.getAttribute(name, "TaskList");
        } catch (Exception ex) {
      	  ex.printStackTrace();
        }  
        return res;
      }    
    
    public ArrayList getScheduledTaskList(){
    	ArrayList res = null;
        try {
            res = (ArrayList)mbs.getAttribute(name, "ScheduledTaskList");
        } catch (Exception ex) {
      	  ex.printStackTrace();
        }  
        return res;
    }
                    
    public ArrayList getActiveTaskList() {
    	// Unlike the other getters, this one also prints the target name on standard output before
    	// reading ActiveTaskList.
    	System.out.println("Calling getActiveTaskList().... with name: "+name);
        ArrayList res = null;
        try {
            res = (ArrayList)mbs.getAttribute(name, "ActiveTaskList");
        } catch (Exception ex) {
      	  ex.printStackTrace();
        }  
        return res;
    } 
    
    
    public void runEmergencyTask(TaskInfo taskInfo){
  	  try {
  		 Object[] paramValue = {taskInfo};
  		 String[] signature = {"it.zentera.crontab.config.TaskInfo"};
         mbs.invoke(name, "runEmergencyTask", paramValue, signature);
      } catch (Exception ex) {
    	  // Failures, including an exception from the remote operation that JMX wraps, are
    	  // rethrown unchecked, so callers learn that the emergency run request failed.
    	  ex.printStackTrace();
    	  throw new RuntimeException(ex);
      }   
    }
    
    public void startForced(String taskId){
  	  try {
  		 Object[] paramValue = {taskId};
  		 String[] signature = {"java.lang.String"};
         mbs.invoke(name, "startForced", paramValue, signature);
      } catch (Exception ex) {
    	  // Unlike stopForced(String), a failure here is only printed, so the caller cannot tell
    	  // whether the forced start reached the master.
    	  ex.printStackTrace();
      }   
    }
    
    public void start() {
	  try {
		 // The empty parameter and signature arrays select the remote operation that takes no
		 // arguments.
		 Object[] paramValue = {};
		 String[] signature = {};
         mbs.invoke(name, "start", paramValue, signature);
      } catch (Exception ex) {
    	  ex.printStackTrace();
    	  throw new RuntimeException(ex);
      }  
    }
    
    public void stop(){
    	  try {
      		 Object[] paramValue = {};
      		 String[] signature = {};
             mbs.invoke(name, "stop", paramValue, signature);
          } catch (Exception ex) {
        	  ex.printStackTrace();
        	  throw new RuntimeException(ex);
          }  
    }
    
    public boolean isAlive(){
  	  // Any failure, including a result that is not a Boolean and fails the cast, leaves this
  	  // default, so an unreachable master reads as not alive.
  	  Boolean res = Boolean.FALSE;
  	  try { 
  		  // The Alive attribute corresponds to an is-getter under standard MBean naming.
  		  Object resObj = mbs.getAttribute(name, "Alive");
  		  log.debug("isAlive:"+resObj);
  		  res =(Boolean)resObj;
      } catch (Exception ex) {
    	  ex.printStackTrace();
      }  
      return res.booleanValue();
    }
    
    public void stopForced(String rTaskId, String taskId){
  	  try {
  		 Object[] paramValue = {rTaskId, taskId};
  		 // The two-entry signature makes JMX pick the remote stopForced(String, String) rather
  		 // than the one-argument form below, and failures here are only printed.
  		 String[] signature = {"java.lang.String", "java.lang.String"};
         mbs.invoke(name, "stopForced", paramValue, signature);
      } catch (Exception ex) {
    	  ex.printStackTrace();
      }
    }
    
    public void stopForced(String taskId){
    	  try {
    		 Object[] paramValue = {taskId};
    		 String[] signature = {"java.lang.String"};
           mbs.invoke(name, "stopForced", paramValue, signature);
        } catch (Exception ex) {
      	  // Unlike the two-argument overload above, this one rethrows failures as
      	  // RuntimeException.
      	  ex.printStackTrace();
      	  throw new RuntimeException(ex);
        }
      }
    
    public void add(TaskInfo taskInfo){
  	  try {
  		 Object[] paramValue = {taskInfo};
  		 String[] signature = {"it.zentera.crontab.config.TaskInfo"};
         mbs.invoke(name, "add", paramValue, signature);
      } catch (Exception ex) {
    	  ex.printStackTrace();
    	  throw new RuntimeException(ex);
      }  
    }    
    
    public void remove(String taskId){
  	  try {
  		 Object[] paramValue = {taskId};
  		 String[] signature = {"java.lang.String"};
         mbs.invoke(name, "remove", paramValue, signature);
      } catch (Exception ex) {
    	  ex.printStackTrace();
    	  throw new RuntimeException(ex);
      }
    }
    
    public void removeProcess(String id){
    	  try {
    		 Object[] paramValue = {id};
    		 String[] signature = {"java.lang.String"};
           mbs.invoke(name, "removeProcess", paramValue, signature);
        } catch (Exception ex) {
      	  ex.printStackTrace();
      	  throw new RuntimeException(ex);
        }
      }

    
    public void update(TaskInfo taskInfo){
  	  try {
  		 Object[] paramValue = {taskInfo};
  		 // update is overloaded for TaskInfo and ProcessInfo with the same remote operation name;
  		 // only this signature class name decides which one runs.
  		 String[] signature = {"it.zentera.crontab.config.TaskInfo"};
         mbs.invoke(name, "update", paramValue, signature);
      } catch (Exception ex) {
    	  ex.printStackTrace();
    	  throw new RuntimeException(ex);
      }   
    }
    
    public TaskInfo getTask(String taskId){
  	  // Stays null both when the call fails and when the remote side returns null, so callers
  	  // cannot tell the two apart.
  	  TaskInfo res = null;
  	  try {
  		 Object[] paramValue = {taskId};
  		 String[] signature = {"java.lang.String"};
         res = (TaskInfo)mbs.invoke(name, "getTask", paramValue, signature);
      } catch (Exception ex) {
    	  ex.printStackTrace();
      }   
      return res;
    }
        
    public void load(String confFile)throws NotValidCrontabFileException{
  	  try {
  		 Object[] paramValue = {confFile};
  		 String[] signature = {"java.lang.String"};
         mbs.invoke(name, "load", paramValue, signature);
      } catch (MBeanException  ex) {
    	  throw new NotValidCrontabFileException();
      } catch (Exception ex) {
    	  ex.printStackTrace();
    	  throw new NotValidCrontabFileException(ex.toString());
      }  
    } 
    
    public void loadLastGood()throws NotValidCrontabFileException{
    	  try {
    		  // Same error mapping as load; the empty arrays select the no-argument loadLastGood
    		  // operation.
    		  mbs.invoke(name, "loadLastGood", new Object[] {}, new String[] {});
        } catch (MBeanException  ex) {
      	  throw new NotValidCrontabFileException();
        } catch (Exception ex) {
      	  ex.printStackTrace();
      	  throw new NotValidCrontabFileException(ex.toString());
        } 
      }
    
    public String getFileCfg(){
	  String res = null;
	  try {
         res = (String)mbs.getAttribute(name, "FileCfg");
      } catch (Exception ex) {
    	  ex.printStackTrace();
      }  
      return res;
    }
    
    public boolean getSaved(){
  	  // Falls back to false on any failure, the same way isAlive does.
  	  Boolean res = Boolean.FALSE;
  	  try { 
  		  Object resObj = mbs.getAttribute(name, "Saved");
  		log.debug("getSaved:"+resObj);
  		  res =(Boolean)resObj;
      } catch (Exception ex) {
    	  ex.printStackTrace();
      }  
      return res.booleanValue();
    }
    
    public String getCfgVer() {
  	  String res = null;
  	  try {
         res = (String)mbs.getAttribute(name, "CfgVer");
      } catch (Exception ex) {
    	  ex.printStackTrace();
      }  
      return res;
    }

    public String getCfgSubVer() {
  	  String res = null;
  	  try {
         res = (String)mbs.getAttribute(name, "CfgSubVer");
      } catch (Exception ex) {
    	  ex.printStackTrace();
      }  
      return res;
    }
    
    public String getCfgName() {
    	  String res = null;
    	  try {
           res = (String)mbs.getAttribute(name, "CfgName");
        } catch (Exception ex) {
      	  ex.printStackTrace();
        }  
        return res;
      }
    
    public String save(){
		 Object result = null;
	  	  try {
	  		 Object[] paramValue = {};
	  		 String[] signature = {};
	         result = mbs.invoke(name, "save", paramValue, signature);
	      } catch (Exception ex) {
	    	  ex.printStackTrace();
	    	  throw new RuntimeException(ex);
	      }
	      // A null remote result casts to null; failures never reach this line because they are
	      // rethrown above.
	      return (String)result;
    }
    
    public ProcessInfo getProcess(String id){
		 // Left null when the lookup fails, with the error only printed.
		 ProcessInfo ret = null;
	  	  try {
	  		Object[] paramValue = {id};
	  		String[] signature = {"java.lang.String"};
	         ret = (ProcessInfo)mbs.invoke(name, "getProcess", paramValue, signature);
	      } catch (Exception ex) {
	    	  ex.printStackTrace();
	      }
	      return ret;
    }
    
    public void update(ProcessInfo procInfo){
    	  try {
    		 Object[] paramValue = {procInfo};
    		 // The ProcessInfo signature makes JMX pick the remote update(ProcessInfo) rather than
    		 // update(TaskInfo).
    		 String[] signature = {"it.zentera.crontab.config.ProcessInfo"};
           mbs.invoke(name, "update", paramValue, signature);
        } catch (Exception ex) {
      	  ex.printStackTrace();
      	  throw new RuntimeException(ex);
        }   
      }
    
    public void addNew(ProcessInfo procInfo){
	  	  try {
	  		 Object[] paramValue = {procInfo};
	  		 String[] signature = {"it.zentera.crontab.config.ProcessInfo"};
	         mbs.invoke(name, "addNew", paramValue, signature);
	      } catch (Exception ex) {
	    	  ex.printStackTrace();
	    	  throw new RuntimeException(ex);
	      }   
      }
    
}
