package it.zentera.crontab.config.setting;

import it.zentera.crontab.config.ProcessInfo;
import it.zentera.crontab.config.TaskInfo;

/**
 * Funnels every specific change callback into onChangeConfiguration, so a subclass can react to
 * any change by overriding that one method, or override a single callback for finer handling.
 */
public class SettingsChangeListeners implements SettingsChangeListenerIF {

  public void onNewTaskAdded(TaskInfo taskInfo,Settings settings) {
  	onChangeConfiguration(settings);  
  }
  public void onUpdateTask(TaskInfo previuosTask, TaskInfo newTask, Settings settings) {
  	onChangeConfiguration(settings);  
  }
  public void onRemoveTask(TaskInfo removedTask,Settings settings){
  	onChangeConfiguration(settings);  
  }
  
  public void  onAddedProcess(ProcessInfo processInfo,Settings settings){
    onChangeConfiguration(settings);  
  }
  public void  onUpdateProcess(ProcessInfo previusProcess, ProcessInfo newProcess, Settings settings){
  	onChangeConfiguration(settings);  
  }
  public void  onRemoveProcess(ProcessInfo removedProcess, Settings settings){
  	onChangeConfiguration(settings);  
  }
  
  /**
   * Does nothing by default, so an unextended instance ignores all events.
   */
  public void onChangeConfiguration(Settings settings){
  	
  }
}
