/*
 * Runs a daily task schedule on a WebLogic timer, in passes driven by the timer's own
 * notifications. Each pass loads settings if flagged and turns every enabled task's activation
 * intervals, from now to a computed end time, into timer notifications with message "2" and the
 * running-task id as user data. It records each one in scheduledTaskEventList under that id and
 * adds one notification with message "1" at the end time, which starts the next pass.
 * handleNotification either runs and removes the matching task or clears leftovers and
 * reschedules. A pass runs only while userStart, master and active are all set, and any settings
 * change calls invalidate, which rebuilds the schedule on a fresh timer.
 */
package it.zentera.crontab.engine;

import it.zentera.crontab.config.ActivationInterval;
import it.zentera.crontab.config.TaskInfo;
import it.zentera.crontab.config.setting.Settings;
import it.zentera.crontab.config.setting.SettingsChangeListeners;
import it.zentera.crontab.engine.exception.NotValidCrontabFileException;
import it.zentera.crontab.obj.engine.RunningTask;
import it.zentera.crontab.obj.gui.TaskStateMonitor;
import it.zentera.crontab.utility.EventTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.management.ListenerNotFoundException;
import javax.management.Notification;
import javax.management.NotificationListener;

import mnp.crontab.utility.Resources;

import org.apache.log4j.Logger;

import weblogic.management.timer.Timer;

public class Scheduler implements NotificationListener, SchedulerIF {
   /**
    * Notification messages compared in handleNotification: "1" triggers the next scheduling pass,
    * "2" runs one task.
    */
   private static final String EVENT_SCHEDULER = "1";
   private static final String EVENT_EXECUTE_TASK = "2";
   /**
    * True only between a start that added its "1" event and the next stop; invalidate and
    * reSchedule do nothing unless it is set.
    */
   private boolean active = false;
   /**
    * Changed only through setMasterInstance; start, stop and reSchedule all refuse to act unless
    * it is true.
    */
   private boolean master = false;
   /**
    * Set by setSchedulerToStart; start and reSchedule require it, stop does not check it.
    */
   private boolean userStart = false;
   private static Logger log;
   /**
    * Read without a lock in getInstance, so volatile makes the published instance visible to other
    * threads.
    */
   private static volatile Scheduler onlyInstance;
   /**
    * Null until initTimerMBean runs and again after destroyTimer; code that adds notifications
    * needs it non-null.
    */
   private Timer timer;
   private Settings settings;
   /**
    * When true, the next schedule() reloads the settings file; set at construction and on each
    * master change, cleared after the load.
    */
   private boolean loadConfiguration;
   private boolean invalidated;
   /**
    * Running-task id to RunningTask for each "2" notification not yet fired; also used as the lock
    * when entries are removed or cleared.
    */
   private HashMap scheduledTaskEventList;
   /**
    * Date of the pending "1" event; null after stop.
    */
   private Date nextSchedulerTime;
   private Date lastInvalidate;
   /**
    * Last NotValidCrontabFileException caught by start or reSchedule; nothing here clears it.
    */
   private Exception endException;
   private Date lastStartScheduler;
   private boolean first;

   private Scheduler() throws NotValidCrontabFileException {
      this.timer = null;
      this.settings = null;
      this.loadConfiguration = true;
      this.invalidated = false;
      this.lastStartScheduler = null;
      this.first = true;
      this.active = false;

      // An invalid crontab file does not stop construction: it falls back to
      // Settings.loadLastGood, and schedule() calls saveAsLastGood after each pass that completes
      // without error.
      try {
         Settings.getInstance(Resources.getCRONTAB_CONF_FILE());
      } catch (NotValidCrontabFileException ex) {
         log.error("Problemi con la configurazione:");
         log.error(ex);
         ex.printStackTrace();
         log.error("Caricamento dell'ultima configurazione valida..");
         Settings.getInstance().loadLastGood();
      }

      this.settings = Settings.getInstance();
      // Each settings change calls invalidate on the singleton, which rebuilds the schedule only
      // while the scheduler is active.
      this.settings.register(
         new SettingsChangeListeners() {
            public void onChangeConfiguration(Settings cr) {
               Scheduler.onlyInstance.invalidate();
            }
         });
      this.scheduledTaskEventList = new HashMap();
   }

   /**
    * The unlocked null test skips the class lock once the instance exists; the second test inside
    * the lock keeps two threads from both constructing it.
    */
   public static Scheduler getInstance() throws NotValidCrontabFileException {
      if (onlyInstance == null) {
         synchronized(Scheduler.class) {
            if (onlyInstance == null) {
               onlyInstance = new Scheduler();
            }
         }
      }

      return onlyInstance;
   }

   /**
    * Builds the timer at most once until destroyTimer nulls it; with past notifications enabled,
    * events whose date has already passed when the timer starts are still delivered.
    */
   private synchronized void initTimerMBean() {
      if (this.timer == null) {
         this.timer = new Timer();
         this.timer.addNotificationListener(this, null, null);
         this.timer.setSendPastNotifications(true);
         this.timer.start();
         log.info("Attivazione timer");
      } else {
         log.info("timer gia' attivato");
      }

   }

   /**
    * Stops the timer, drops all its notifications and unregisters this listener; the field is
    * nulled even if the listener was not found, so the next initTimerMBean builds a fresh timer.
    */
   private synchronized void destroyTimer() throws Exception {
      if (this.timer != null) {
         this.timer.stop();
         log.info("stop del timer eseguito");
         this.timer.removeAllNotifications();
         log.info("rimozione di tutte le schedulazioni eseguita");

         try {
            this.timer.removeNotificationListener(this);
            log.info("rimozione dell'ascolto sul timer");
         } catch (ListenerNotFoundException ex) {
            System.out.println("Eccezione in destroyTimer: " + this.getClass().getName());
            ex.printStackTrace();
         }

         this.timer = null;
      }

   }

   public void handleNotification(Notification notification, Object object) {
      RunningTask runningTask = null;
      String idRunningTask = null;

      try {
         if (notification.getMessage().equals(EVENT_SCHEDULER)) {
            log.info("Rischedulazione evento scheduler");
            // Any task entry still in the map, or more than one notification id on the timer, is
            // treated as left over from the previous pass.
            if (this.scheduledTaskEventList.size() != 0 || this.timer.getAllNotificationIDs().size() > 1) {
               log.error("rischedulazione con eventi ancora schedulati");
               log.error("scheduledTaskEventList.size():" + this.scheduledTaskEventList.size());
               log.error("timer.getAllNotificationIDs().size():" + this.timer.getAllNotificationIDs().size());
               String item = null;
               Iterator iter = this.scheduledTaskEventList.keySet().iterator();

               while(iter.hasNext()) {
                  item = (String)iter.next();
                  log.error("trovato task:" + item);
               }

               Vector timerNotVector = this.timer.getAllNotificationIDs();
               Integer notID = null;
               Iterator iter1 = timerNotVector.iterator();

               while(iter1.hasNext()) {
                  notID = (Integer)iter1.next();
                  log.error("trovata not.ID:" + notID);
                  log.error("trovata not.message:" + this.timer.getNotificationMessage(notID));
                  log.error("trovata not.userData:" + this.timer.getNotificationUserData(notID));
                  if (this.timer.getDate(notID) == null) {
                     log.error("trovata not.date:null");
                  } else {
                     log.error("trovata not.date:" + this.timer.getDate(notID).toString());
                  }
               }

               // Leftovers are logged with id, message, user data and date, then purged from both
               // timer and map so the new pass does not schedule on top of them.
               log.info("rimozione forzata di tutte le notifiche");
               this.timer.removeAllNotifications();
               this.scheduledTaskEventList.clear();
            }

            // Adds the new task events and the next "1" event; this is what keeps the cycle going
            // from one pass to the next.
            this.reSchedule();
         } else if (notification.getMessage().equals(EVENT_EXECUTE_TASK)) {
            idRunningTask = (String)notification.getUserData();
            log.info("esecuzione notifica:" + notification.getSequenceNumber());
            log.info("esecuzione evento task:" + idRunningTask);
            // The user data is the id scheduleTaskEvents put there; a missing entry is only logged
            // and nothing runs.
            runningTask = (RunningTask)this.scheduledTaskEventList.get(idRunningTask);
            if (runningTask == null) {
               log.error("runningtask non trovato!!!HELP!!!:" + notification.getUserData());
            } else {
               // The entry is removed before execution, so the map holds only pending runs and the
               // next leftover check does not count it.
               synchronized(this.scheduledTaskEventList) {
                  this.scheduledTaskEventList.remove(idRunningTask);
               }

               log.info("attivo:" + runningTask.toString());
               RunnerManager.getInstance().executeTask(runningTask);
               log.info("attivato:" + runningTask.toString());
            }
         } else {
            log.error("Evento di schedulazione non previsto:" + notification.getMessage());
         }
      } catch (Exception ex) {
         System.out.println("Eccezione in handleNotification nel Scheduler: " + this.getClass().getName());
         ex.printStackTrace();
      }

   }

   /**
    * Replaces the timer instead of removing notifications one by one, empties the map and tells
    * TaskStateMonitor that every scheduled state is reset.
    */
   private void cleanSchedulation() throws Exception {
      this.destroyTimer();
      this.initTimerMBean();
      synchronized(this.scheduledTaskEventList) {
         this.scheduledTaskEventList.clear();
      }

      TaskStateMonitor.getInstance().onResetScheduled();
   }

   /**
    * The call time is recorded even when inactive. While active, the new timer is stopped during
    * reSchedule and started after, so no event fires before the whole set is added; failures are
    * only printed.
    */
   public synchronized void invalidate() {
      log.info("Invalidate called");
      this.lastInvalidate = new Date();

      try {
         if (this.active) {
            this.cleanSchedulation();
            this.timer.stop();
            this.reSchedule();
            this.timer.start();
         }
      } catch (Exception ex) {
         ex.printStackTrace();
      }

   }

   /**
    * Same checks as start, but active must already be true and the timer must already exist. A
    * crontab error is stored in endException and leaves active set with no new "1" event; any
    * other error stops the scheduler before rethrowing.
    */
   private void reSchedule() throws Exception {
      log.info("Start rischedulazione");
      if (this.userStart) {
         if (this.master) {
            if (this.active) {
               try {
                  this.lastStartScheduler = new Date();
                  this.nextSchedulerTime = this.schedule();
                  // The "1" event is dated at the end time returned by schedule(), so the next
                  // pass begins where this pass's tasks end.
                  Integer idNotification = this.timer.addNotification("Next Scheduled Time" + this.nextSchedulerTime, EVENT_SCHEDULER, null, this.nextSchedulerTime);
                  log.debug("Aggiunta schedulazione interna id:" + idNotification);
               } catch (NotValidCrontabFileException ex) {
                  this.endException = ex;
                  log.error("FILE di CRONTAB non valido" + ex);
               } catch (Exception ex) {
                  // senza la prossima schedulazione lo scheduler non resta attivo
                  this.stop();
                  throw ex;
               }
            } else {
               log.error("Scheduler disattivo attivo");
            }
         } else {
            log.error("Scheduler start ma non master");
         }
      } else {
         log.error("Lo Scheduler non pu\u00ef\u00bf\u00bd essere startato perch\u00ef\u00bf\u00bd userStart : " + this.userStart);
      }

   }

   /**
    * Creates the timer if needed, runs the first pass and adds the "1" event; active is set only
    * after that succeeds, so a crontab error leaves it false with the error in endException, and
    * other errors reach the caller with active still false.
    */
   public synchronized void start() throws Exception {
      log.info("Chiamata allo 'start' dello scheduler");
      if (this.userStart) {
         if (this.master) {
            if (!this.active) {
               try {
                  if (this.timer == null) {
                     this.initTimerMBean();
                  }

                  this.lastStartScheduler = new Date();
                  this.nextSchedulerTime = this.schedule();
                  Integer idNotification = this.timer.addNotification("Next Scheduled Time" + this.nextSchedulerTime, EVENT_SCHEDULER, null, this.nextSchedulerTime);
                  this.active = true;
                  log.info("scheduler settato attivo");
                  log.debug("Aggiunta schedulazione interna id:" + idNotification);
               } catch (NotValidCrontabFileException ex) {
                  this.endException = ex;
                  log.error("FILE di CRONTAB non valido" + ex);
               } catch (Exception ex) {
                  throw ex;
               }
            } else {
               log.info("Scheduler gia' attivo");
            }
         } else {
            log.info("Scheduler start ma non master");
         }
      } else {
         log.info("Lo Scheduler non pu\u00ef\u00bf\u00bd essere startato perch\u00ef\u00bf\u00bd userStart : " + this.userStart);
      }

   }

   /**
    * The window runs from now to getRelEvent(23, 59, 0, 0) plus one minute; if that yields
    * 23:59:00 of the current day, the end is 00:00 of the next day, used both as the task window's
    * end and as the date of the next "1" event.
    */
   private Date schedule() throws NotValidCrontabFileException, Exception {
      ArrayList taskList = null;
      if (this.loadConfiguration) {
         this.settings.load(this.settings.getFileCfg());
         this.loadConfiguration = false;
      }

      taskList = this.settings.getTaskList();
      EventTime now = new EventTime();
      EventTime endOfSchedule = now.getRelEvent(23, 59, 0, 0);
      endOfSchedule.add(Calendar.MINUTE, 1);
      // On a day Resources.isFestivo accepts, no task events are added and saveAsLastGood is
      // skipped, but the end time is still returned so the next pass is still scheduled.
      if (!Resources.isFestivo(now)) {
         TaskInfo item = null;

         try {
            Iterator i = taskList.iterator();

            while(i.hasNext()) {
               item = (TaskInfo)i.next();
               if (item.isEnabled()) {
                  this.scheduleTaskEvents(now, endOfSchedule, item);
                  log.debug("Aggiunte schedulazioni per il task:" + item.getName());
               }
            }
         } catch (Exception ex) {
            ex.printStackTrace();
            log.error("impossibile eseguire schedulazione");
            this.scheduledTaskEventList.clear();
            this.timer.removeAllNotifications();
            throw ex;
         }

         // Reached only after every enabled task was scheduled without error.
         this.settings.saveAsLastGood();
      } else {
         log.info("GIORNO FESTIVO (" + now.toString() + ") ----------> Schedulazione vuota");
      }

      log.info("--------------->| FINE SCHEDULAZIONE at " + (new GregorianCalendar()).getTime().toString());
      return endOfSchedule.getTime();
   }

   /**
    * Each interval from TaskInfo.getActivationIntervalSet becomes one RunningTask and one "2"
    * notification dated at its scheduled start, keyed in the map by the same id that
    * handleNotification reads from the user data.
    */
   private void scheduleTaskEvents(EventTime from, EventTime to, TaskInfo taskInfo) {
      Integer idNotification = null;
      log.debug("addEvents() - Richiesta di tutte le schedulazione del task " + taskInfo.getId() + " dalle " + from.getTime().toString() + " alle " + to.getTime().toString());
      Set set = taskInfo.getActivationIntervalSet(from, to);
      Iterator i;
      if (set.isEmpty()) {
         log.debug("non c\'e\' nulla da schedulare");
      } else {
         ActivationInterval item = null;
         i = set.iterator();

         while(i.hasNext()) {
            item = (ActivationInterval)i.next();
            log.debug("Schedulazione task: " + taskInfo.getId() + " delle " + item.getFrom().getTime().toString());
            RunningTask runningTask = new RunningTask(taskInfo, item.getFrom(), item.getTo());
            idNotification = this.timer.addNotification("task:" + runningTask.getRunningTaskID(), EVENT_EXECUTE_TASK, runningTask.getRunningTaskID(), runningTask.getScheduledStart().getTime());
            log.debug("Aggiunto schedulazione interna per task:" + runningTask.getRunningTaskID() + ";data:+" + runningTask.getScheduledStart().getTime().toString() + ";ID:" + idNotification);
            // A null message read back for the new id is logged in full; the task is still
            // recorded below.
            if (this.timer.getNotificationMessage(idNotification) == null) {
               log.error("trovata schedulazione con parametri null");
               log.error("trovata not.ID:" + idNotification);
               log.error("trovata not.message:" + this.timer.getNotificationMessage(idNotification));
               log.error("trovata not.userData:" + this.timer.getNotificationUserData(idNotification));
               if (this.timer.getDate(idNotification) == null) {
                  log.error("trovata not.date:null");
               } else {
                  log.error("trovata not.date:" + this.timer.getDate(idNotification).toString());
               }
            }

            // State, map entry and monitor are updated only after the timer accepted the
            // notification.
            runningTask.setState(RunningTask.STATE_SCHEDULED);
            this.scheduledTaskEventList.put(runningTask.getRunningTaskID(), runningTask);
            TaskStateMonitor.getInstance().onScheduled(runningTask);
         }
      }

   }

   /**
    * Requires master and active but not userStart. Clears the timer, the map and the time fields,
    * then resets the monitor; endException is kept.
    */
   public synchronized void stop() throws Exception {
      log.info("Stop called");
      if (this.master) {
         if (this.active) {
            this.destroyTimer();
            this.scheduledTaskEventList.clear();
            this.active = false;
            this.nextSchedulerTime = null;
            this.lastInvalidate = null;
            this.lastStartScheduler = null;
            log.info("scheduler settato non attivo");
            TaskStateMonitor.getInstance().onResetScheduled();
         } else {
            log.info("scheduler gia\' non attivo");
         }
      } else {
         log.info("Scheduler stop ma non master");
      }

   }

   public boolean isAlive() {
      return this.active;
   }

   public Date getNextSchedTime() {
      return this.nextSchedulerTime;
   }

   public Date getLastInvalidate() {
      return this.lastInvalidate;
   }

   public Exception getEndException() {
      return this.endException;
   }

   public Date getLastStartSchedule() {
      return this.lastStartScheduler;
   }

   /**
    * Returns the live map, not a copy.
    */
   public HashMap getScheduledTask() {
      return this.scheduledTaskEventList;
   }

   /**
    * Runs stop when collected; it does nothing unless master and active are both set.
    */
   protected void finalize() throws Throwable {
      super.finalize();
      this.stop();
   }

   /**
    * Only a change of role acts, and both directions mark the settings for reload. On losing the
    * role, stop runs before the flag is cleared, since stop does nothing unless master; on gaining
    * it, the flag is set first, since start requires it.
    */
   public synchronized void setMasterInstance(boolean isMaster) throws Exception {
      log.debug("setMasterInstance:" + isMaster);
      if (this.master != isMaster) {
         this.loadConfiguration = true;
         log.info("Nuovo stato Scheduler_Master:" + isMaster);
         if (!isMaster) {
            this.stop();
         }

         this.master = isMaster;
         if (isMaster) {
            this.start();
         }
      }

   }

   /**
    * The flag is stored before start or stop is called, because start checks it.
    */
   public void setSchedulerToStart(boolean userStart) throws Exception {
      this.userStart = userStart;
      if (userStart) {
         this.start();
      } else {
         this.stop();
      }

   }

   static {
      log = Logger.getLogger(Scheduler.class.getName());
      onlyInstance = null;
   }
}
