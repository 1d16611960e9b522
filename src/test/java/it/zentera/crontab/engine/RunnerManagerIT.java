/*
 * These integration tests drive a running TaskManager MBean through its JMX client. Emergency
 * tasks are started at once and found by their new running-task id, and their state is polled
 * until the expected one appears. The order in which processes ran is read from the timestamps of
 * the matching lines in each process's daily log. setUp records whether the configuration was
 * saved, so @After can reload the file when a test left unsaved changes.
 */
package it.zentera.crontab.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import it.zentera.crontab.config.ProcessInfo;
import it.zentera.crontab.config.RegolaAttivazione;
import it.zentera.crontab.config.TaskInfo;
import it.zentera.crontab.engine.mbean.client.TaskManagerClient;
import it.zentera.crontab.obj.engine.RunningTask;
import it.zentera.crontab.obj.gui.TaskState;
import it.zentera.crontab.utility.EventTime;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import mnp.crontab.utility.Resources;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;

/**
 * I task girano attraverso l'MBean TaskManager, chiamato con il suo
 * client JMX; i processi passano dalla coda JMS al ProcessExecutor e scrivono il
 * loro log datato in run/logs.
 */
public class RunnerManagerIT {

  /**
   * This is the process state list expected from a task with a single process that exited with 0.
   */
  private static final List OK = Arrays.asList(new Integer[] {Integer.valueOf(RunningTask.PROCESS_STATE_EXITVALUEOK)});

  private TaskManagerClient client;
  private boolean salvata;
  private String fileCfg;
  private String inizio;

  @Before
  public void setUp() throws Exception {
    // Tests are skipped from 23:57 on, when hour is 23 and minute at least 57.
    Calendar ora = Calendar.getInstance();
    // vicino alla mezzanotte cambiano la giornata schedulata e i file di log
    Assume.assumeTrue(ora.get(Calendar.HOUR_OF_DAY) < 23 || ora.get(Calendar.MINUTE) < 57);
    client = new TaskManagerClient("Crontab:name=TaskManagerMonitor");
    salvata = client.getSaved();
    fileCfg = client.getFileCfg();
    // The pattern is the 23-character timestamp that starts each log line, so plain string
    // comparison orders log lines against the start of the test.
    inizio = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss,SSS").format(new Date());
  }

  @After
  public void ripristina() throws Exception {
    // la configurazione torna quella del file
    if (client != null && salvata && !client.getSaved()) client.load(fileCfg);
  }

  /** task di emergenza con i processi indicati, come lo crea la console (TaskCommand 114) */
  private TaskInfo emergenza(String[] processi) {
    Date adesso = new Date();
    // The task gets the emergency id, with both dates set to now and false as the last argument.
    // Processes are added in array order, with their index as the second argument of
    // addProcessInfo.
    TaskInfo task = new TaskInfo(Resources.getID_TASK_EMERGENZA(), null, null, null, adesso, adesso, false);
    for (int i = 0; i < processi.length; i++)
      task.addProcessInfo(client.getProcess(processi[i]), i, true);
    return task;
  }

  /** esegue ora il task e restituisce l'id del task in esecuzione */
  private String esegui(TaskInfo task) throws Exception {
    // l'id del task in esecuzione ha la precisione del secondo
    Thread.sleep(1010 - System.currentTimeMillis() % 1000);
    // The sleep before this lands just after a second boundary; at 300 ms past the second it waits
    // 710 ms, reaching the next second at 10 ms. Ids present before the run are set aside, so the
    // entry returned is the first one for this task id that is new.
    Set prima = new HashSet();
    for (Iterator i = client.getTaskList().iterator(); i.hasNext();)
      prima.add(((TaskState) i.next()).getId());
    client.runEmergencyTask(task);
    for (Iterator i = client.getTaskList().iterator(); i.hasNext();) {
      TaskState ts = (TaskState) i.next();
      if (ts.getTaskId().equals(task.getId()) && !prima.contains(ts.getId())) return ts.getId();
    }
    fail("task di emergenza non in lista");
    // fail always throws; the return only satisfies the compiler.
    return null;
  }

  private TaskState stato(String id) {
    for (Iterator i = client.getTaskList().iterator(); i.hasNext();) {
      TaskState ts = (TaskState) i.next();
      if (ts.getId().equals(id)) return ts;
    }
    // null means the id is no longer in the task list.
    return null;
  }

  private TaskState attendi(String id, int stato) throws Exception {
    TaskState ts = null;
    // Polls every 200 ms for up to 30 seconds, and the failure message reports the last state
    // seen.
    for (long fine = System.currentTimeMillis() + 30000; System.currentTimeMillis() < fine; Thread.sleep(200)) {
      ts = stato(id);
      if (ts != null && ts.getState() == stato) return ts;
    }
    fail("task " + id + " non nello stato " + stato + (ts == null ? "" : ": " + ts.getState()));
    return null;
  }

  /** istante dell'ultima riga del log datato del processo che contiene il testo ("" se nessuna) */
  static String riga(String processo, String testo) throws Exception {
    // The file is today's log of the process, run/logs/<processo>.<yyyy-MM-dd>.log. If it is
    // missing or has no match, "" is returned, which sorts before any timestamp.
    File f = new File("run/logs/" + processo + "." + new SimpleDateFormat("yyyy-MM-dd").format(new Date()) + ".log");
    String res = "";
    if (f.exists())
      for (Iterator i = Files.readAllLines(f.toPath()).iterator(); i.hasNext();) {
        String r = (String) i.next();
        // A later match overwrites an earlier one, so the timestamp of the last matching line
        // wins.
        if (r.contains(testo)) res = r.substring(0, 23);
      }
    return res;
  }

  @Test
  public void taskDiEmergenzaEsegueIProcessiInOrdine() throws Exception {
    // /bin/false exits with 1, which ProcessExecutor turns into an exception, so this third
    // process should end KO.
    client.addNew(new ProcessInfo("P_IT_falso", "falso", "Fallisce sempre", "/bin/false", null, true));
    try {
      String id = esegui(emergenza(new String[] {"P_attesa", "P_eco", "P_IT_falso"}));
      TaskState ts = attendi(id, RunningTask.STATE_EXECUTED);
      // The states follow the process order of the task: OK, OK, then KO.
      assertEquals(Arrays.asList(new Integer[] {Integer.valueOf(RunningTask.PROCESS_STATE_EXITVALUEOK),
          Integer.valueOf(RunningTask.PROCESS_STATE_EXITVALUEOK), Integer.valueOf(RunningTask.PROCESS_STATE_EXITVALUEKO)}),
          ts.getProcessStateList());
      String attesa = riga("attesa", "Fine esecuzione processo:attesa");
      // Each log comparison checks that a step began no earlier than the end of the one before:
      // attesa ends after the test starts, eco starts after attesa ends, and falso fails after eco
      // ends.
      assertTrue(attesa.compareTo(inizio) >= 0);
      assertTrue(riga("eco", "Esecuzione processo:eco").compareTo(attesa) >= 0);
      assertTrue(riga("falso", "Eccezione processo:falso").compareTo(riga("eco", "Fine esecuzione processo:eco")) >= 0);
    } finally {
      // The temporary process is removed even when an assertion fails.
      client.removeProcess("P_IT_falso");
    }
  }

  @Test
  public void stopForcedDistruggeIlTaskInCoda() throws Exception {
    String primo = esegui(emergenza(new String[] {"P_attesa"}));
    // lo stesso task e' gia' in esecuzione: il secondo resta in coda
    String secondo = esegui(emergenza(new String[] {"P_eco"}));
    assertEquals(RunningTask.STATE_RUN_AS_POSSIBLE, stato(secondo).getState());
    // Stopping the queued task destroys it at once, before the first task finishes.
    client.stopForced(secondo);
    assertEquals(RunningTask.STATE_DESTROYED, stato(secondo).getState());
    attendi(primo, RunningTask.STATE_EXECUTED);
    TaskState ts = stato(secondo);
    // Once the first task is done, the second either has left the list or is still destroyed; it
    // never ran.
    assertTrue(ts == null || ts.getState() == RunningTask.STATE_DESTROYED);
  }

  private TaskInfo task(String id, Calendar partenza) {
    Date adesso = new Date();
    TaskInfo task = new TaskInfo(id, id, null, null, adesso, adesso, true);
    // The rule has no weekday or day of month, starts at the given hour and minute, has no last
    // start, every set to 0 and deadline 5. Its single process is P_eco.
    task.addRegolaAttivazione(new RegolaAttivazione("R_IT", null, (short) 0, new short[] {
        (short) partenza.get(Calendar.HOUR_OF_DAY), (short) partenza.get(Calendar.MINUTE), 0, 0}, null, 0, 5));
    task.addProcessInfo(client.getProcess("P_eco"), 0, true);
    return task;
  }

  private TaskState schedulato(String taskId) {
    for (Iterator i = client.getScheduledTaskList().iterator(); i.hasNext();) {
      TaskState ts = (TaskState) i.next();
      if (ts.getTaskId().equals(taskId)) return ts;
    }
    // null means the task has no scheduled entry.
    return null;
  }

  @Test
  public void regolaDelProssimoMinutoParteDaSolaEAttendeIlBloccante() throws Exception {
    // The test is skipped on holidays.
    Assume.assumeTrue(!Resources.isFestivo(new EventTime()));
    Calendar partenza = Calendar.getInstance();
    // The start is the next whole minute, or the one after when 45 seconds or more have passed,
    // which leaves at least 15 seconds to add the tasks; for example, 10:15:50 gives 10:17:00.
    partenza.add(Calendar.MINUTE, partenza.get(Calendar.SECOND) < 45 ? 1 : 2);
    partenza.set(Calendar.SECOND, 0);
    partenza.set(Calendar.MILLISECOND, 0);
    // The scheduler's earlier state is recorded so the finally block stops it only if this test
    // started it.
    boolean attivo = client.isAlive();
    client.start();
    client.add(task("T_IT_uno", partenza));
    client.add(task("T_IT_due", partenza));
    try {
      assertTrue(client.isAlive());
      TaskState uno = schedulato("T_IT_uno");
      TaskState due = schedulato("T_IT_due");
      assertNotNull(uno);
      assertNotNull(due);
      // P_attesa, bloccante di P_eco, parte poco prima e dura 2 secondi
      Thread.sleep(partenza.getTimeInMillis() - 700 - System.currentTimeMillis());
      client.runEmergencyTask(emergenza(new String[] {"P_attesa"}));
      boolean inAttesa = false;
      // Polls every 100 ms, for up to 5 seconds, until the second task is running with its first
      // process in the run-as-possible (waiting) state.
      for (long fine = System.currentTimeMillis() + 5000; !inAttesa && System.currentTimeMillis() < fine; Thread.sleep(100)) {
        TaskState ts = stato(due.getId());
        inAttesa = ts != null && ts.getState() == RunningTask.STATE_RUNNING
            && ts.getProcessStateList().get(0).equals(Integer.valueOf(RunningTask.PROCESS_STATE_RUN_AS_POSSIBLE));
      }
      assertTrue("P_eco non ha atteso P_attesa", inAttesa);
      // un task che attende il suo processo si distrugge, senza fermare gli altri
      client.stopForced(due.getId());
      // The first task still finishes with its single process OK, and its eco start is no earlier
      // than the end of attesa.
      assertEquals(OK, attendi(uno.getId(), RunningTask.STATE_EXECUTED).getProcessStateList());
      assertTrue(riga("eco", "Esecuzione processo:eco").compareTo(riga("attesa", "Fine esecuzione processo:attesa")) >= 0);
      assertEquals(RunningTask.STATE_DESTROYED, attendi(due.getId(), RunningTask.STATE_DESTROYED).getState());
    } finally {
      client.remove("T_IT_uno");
      client.remove("T_IT_due");
      if (!attivo) client.stop();
    }
  }
}
