/*
 * These integration tests run against the deployed webapp. They check that startup made this node
 * master, with its token in JNDI and the MBean registered. CrontabStarter and CrontabStopper are
 * launched as separate JVMs with the test classpath, and their effect is checked through the MBean
 * client. Error paths cover an unreachable server, a missing MBean and restoring the last good
 * configuration.
 */
package it.zentera.crontab.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import it.zentera.crontab.engine.exception.NotValidCrontabFileException;
import it.zentera.crontab.engine.mbean.client.TaskManagerClient;
import it.zentera.crontab.obj.gui.TaskState;
import it.zentera.crontab.utility.EventTime;
import it.zentera.crontab.utility.cluster.MasterIdentificator;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import javax.management.ObjectName;
import javax.naming.InitialContext;

import mnp.crontab.utility.Resources;

import org.junit.Assume;
import org.junit.Test;

/**
 * All'avvio della webapp il nodo e' master con il suo MBean;
 * CrontabStarter e CrontabStopper, ciascuno nel suo JVM, avviano e fermano lo scheduler.
 */
public class CrontabStarterIT {

  private static final String MBEAN = "Crontab:name=TaskManagerMonitor";

  /** esegue il comando da shell in un suo JVM e ne restituisce l'output */
  private static String shell(String classe, String providerUrl) throws Exception {
    // The classpath is target/classes plus the contents of target/classpath.txt, trimmed so a
    // trailing newline does not join the last entry.
    String cp = "target/classes" + File.pathSeparator
        + new String(Files.readAllBytes(new File("target/classpath.txt").toPath())).trim();
    File out = File.createTempFile("shell", ".log");
    out.deleteOnExit();
    // stderr is merged into stdout and written to a temporary file. The properties path is passed
    // on from this JVM, and the JNDI factory and provider URL point the child at the server.
    Process p = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", cp,
        "-Dcrontab_path_properties=" + System.getProperty("crontab_path_properties"),
        "-Djava.naming.factory.initial=weblogic.jndi.WLInitialContextFactory",
        "-Djava.naming.provider.url=" + providerUrl, "it.zentera.crontab.init." + classe)
        .redirectErrorStream(true).redirectOutput(out).start();
    // A child that has not ended after 60 seconds is killed and the test fails; otherwise its
    // whole output is returned.
    if (!p.waitFor(60, TimeUnit.SECONDS)) {
      p.destroyForcibly();
      fail(classe + " non termina");
    }
    return new String(Files.readAllBytes(out.toPath()));
  }

  private static boolean contiene(ArrayList lista, String taskId) {
    for (Iterator i = lista.iterator(); i.hasNext();)
      if (((TaskState) i.next()).getTaskId().equals(taskId)) return true;
    return false;
  }

  @Test
  public void avvioRendeIlNodoMaster() throws Exception {
    // The token is a HashMap bound under MasterToken that names this server and carries the
    // provider URL of this JVM.
    HashMap token = (HashMap) new InitialContext().lookup("MasterToken");
    assertEquals("serverMnp", token.get("SERVER_NAME"));
    assertEquals(System.getProperty("java.naming.provider.url"), token.get("SERVER_URL"));
    assertTrue(MasterIdentificator.getInstance().getMasterMBeanServer().isRegistered(new ObjectName(MBEAN)));
  }

  @Test
  public void starterEStopperDaShell() throws Exception {
    // T_ogni5minuti parte ogni 5 minuti fino alle 23:55, non nei festivi
    Calendar ora = Calendar.getInstance();
    // The test is skipped from 23:54 on, and on holidays, when the task would have no start left
    // to schedule.
    Assume.assumeTrue(ora.get(Calendar.HOUR_OF_DAY) < 23 || ora.get(Calendar.MINUTE) < 54);
    Assume.assumeTrue(!Resources.isFestivo(new EventTime()));
    String url = System.getProperty("java.naming.provider.url");
    TaskManagerClient client = new TaskManagerClient(MBEAN);
    // The finally block puts the scheduler back as it was, starting or stopping it as needed.
    boolean attivo = client.isAlive();
    try {
      shell("CrontabStarter", url);
      assertTrue(client.isAlive());
      // The starter must leave the scheduler alive with T_ogni5minuti scheduled; the stopper must
      // leave it stopped with the task gone.
      assertTrue(contiene(client.getScheduledTaskList(), "T_ogni5minuti"));
      shell("CrontabStopper", url);
      assertFalse(client.isAlive());
      assertFalse(contiene(client.getScheduledTaskList(), "T_ogni5minuti"));
    } finally {
      if (attivo) client.start();
      else client.stop();
    }
  }

  @Test
  public void starterSenzaServer() throws Exception {
    // Port 0 asks the system for a free port, which is closed again so the URL points at a port
    // where nothing was listening a moment before.
    ServerSocket libera = new ServerSocket(0);
    String url = "t3://localhost:" + libera.getLocalPort();
    libera.close();
    assertTrue(shell("CrontabStarter", url).contains("Impossibile eseguire lo start del crontab"));
  }

  @Test
  public void erroriDelServerAlChiamante() throws Exception {
    // No MBean is registered under this name: start and stop are expected to throw
    // RuntimeException, and load to throw NotValidCrontabFileException.
    TaskManagerClient client = new TaskManagerClient("Crontab:name=Nessuno");
    try {
      client.start();
      fail("start senza MBean riuscito");
    } catch (RuntimeException ex) {
      // atteso: CrontabStarter non dice di aver avviato lo scheduler
    }
    try {
      client.stop();
      fail("stop senza MBean riuscito");
    } catch (RuntimeException ex) {
      // atteso
    }
    try {
      client.load("run/crontab/crontab-1.0_0.xml");
      fail("load senza MBean riuscito");
    } catch (NotValidCrontabFileException ex) {
      // atteso
    }
  }

  @Test
  public void ultimaConfigurazioneBuona() throws Exception {
    TaskManagerClient client = new TaskManagerClient(MBEAN);
    String fileCfg = client.getFileCfg();
    // The .booted name comes from swapping the .xml suffix, so crontab-1.0_3.xml becomes
    // crontab-1.0_3.booted; it is filled with a copy of the current configuration.
    File booted = new File(fileCfg.substring(0, fileCfg.lastIndexOf(".xml")) + ".booted");
    Files.copy(new File(fileCfg).toPath(), booted.toPath(), StandardCopyOption.REPLACE_EXISTING);
    try {
      client.loadLastGood();
      assertEquals(booted.getAbsolutePath(), client.getFileCfg());
    } finally {
      // The original file is reloaded and the copy deleted even when the assertion fails.
      client.load(fileCfg);
      booted.delete();
    }
  }
}
