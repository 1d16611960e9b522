/*
 * Callbacks that Settings invokes after each change, outside its lock. The update callbacks
 * receive the entry previously stored under the id (null if none) along with the new one, and
 * onChangeConfiguration follows a successful load.
 */
package it.zentera.crontab.config.setting;

import it.zentera.crontab.config.ProcessInfo;
import it.zentera.crontab.config.TaskInfo;

public interface SettingsChangeListenerIF {
  
  public void onNewTaskAdded(TaskInfo taskInfo,Settings settings);
  public void onUpdateTask(TaskInfo previuosTask, TaskInfo newTask, Settings settings);
  public void onRemoveTask(TaskInfo removedTask,Settings settings);
	
  public void  onAddedProcess(ProcessInfo processInfo,Settings settings);
  public void  onUpdateProcess(ProcessInfo previusProcess, ProcessInfo newProcess, Settings settings);
  public void  onRemoveProcess(ProcessInfo removedProcess, Settings settings);
  
  public void onChangeConfiguration(Settings settings);  
  
}
