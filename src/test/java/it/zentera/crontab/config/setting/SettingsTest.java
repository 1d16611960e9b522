/*
 * Every test works on a fresh copy of the distributed configuration in a temporary folder, loaded
 * into the Settings singleton before the test runs. The tests check that each change raises the
 * subversion and that save writes a new name-ver_subver.xml file next to the old one. They also
 * check that a rejected or failed file leaves the configuration in memory untouched, that the
 * newest .booted file is chosen as last good, and that a Settings whose first load failed is not
 * kept.
 */
package it.zentera.crontab.config.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import it.zentera.crontab.config.ProcessInfo;
import it.zentera.crontab.config.RegolaAttivazione;
import it.zentera.crontab.config.TaskInfo;
import it.zentera.crontab.engine.exception.CrontabException;
import it.zentera.crontab.engine.exception.NotValidCrontabFileException;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Caricamento, modifica, salvataggio come name-ver_subver.xml e rifiuto dei
 * file non validi, su copie del file di configurazione distribuito.
 */
public class SettingsTest {

  /**
   * The path is relative to the working directory; its subversion is 0, so the first saved change
   * goes to a higher number.
   */
  private static final String FILE_DISTRIBUITO = "config/data/crontab/crontab-1.0_0.xml";

  /**
   * The folder and everything written to it are deleted after each test.
   */
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  private String file;
  private Settings settings;

  @Before
  public void carica() throws Exception {
    file = copia(tmp.getRoot(), "crontab-1.0_0.xml", null, null);
    settings = Settings.getInstance(file);
    // The explicit load resets the shared instance to this test's copy even if getInstance returns
    // one left by an earlier test.
    settings.load(file);
  }

  /**
   * The distributed XML is read as UTF-8, and every occurrence of da is replaced by a when da is
   * given. The result is written to dir/nome, and the path is returned for load.
   */
  private String copia(File dir, String nome, String da, String a) throws Exception {
    String xml = new String(Files.readAllBytes(Paths.get(FILE_DISTRIBUITO)), "UTF-8");
    if (da != null)
      xml = xml.replace(da, a);
    File f = new File(dir, nome);
    Files.write(f.toPath(), xml.getBytes("UTF-8"));
    return f.getPath();
  }

  @Test
  public void modificaSalvaERicarica() throws Exception {
    TaskInfo task = new TaskInfo("T_nuovo", "nuovo", "desc", null, new Date(), new Date(), true);
    task.addRegolaAttivazione(new RegolaAttivazione("R_nuovo", "SAB", (short) 0,
        new short[] {7, 30, 0, 0}, null, 0, 10));
    // The new task refers to a process already present in the loaded file.
    task.addProcessInfo(settings.getProcess("P_attesa"), 0, true);
    settings.addNew(task);
    // The copy constructor lets the edited process replace the stored one through update rather
    // than being changed in place.
    ProcessInfo eco = new ProcessInfo(settings.getProcess("P_eco"));
    eco.setParams("modificato");
    settings.update(eco);
    // Two changes from subversion 0 (addNew, then update) give 2.
    assertEquals(2, settings.getFileCfgSubVer());

    String salvato = settings.save();
    // The save goes to the same folder under the new subversion as an absolute path, and the saved
    // file becomes the current one.
    assertEquals(new File(tmp.getRoot(), "crontab-1.0_2.xml").getAbsolutePath(), salvato);
    assertEquals(salvato, settings.getFileCfg());

    settings.load(file);
    // The original file still holds its two tasks, so saving did not overwrite it.
    assertEquals(2, settings.getTaskList().size());
    settings.load(salvato);
    assertEquals(3, settings.getTaskList().size());
    assertEquals(2, settings.getFileCfgSubVer());
    assertEquals("modificato", settings.getProcess("P_eco").getParams());
    TaskInfo letto = settings.getTask("T_nuovo");
    assertEquals("P_attesa", ((TaskInfo.ProcessInfoRef) letto.getProcessList().get(0)).getProcess().getId());
    RegolaAttivazione regola = (RegolaAttivazione) letto.getRegoleAttivazione().iterator().next();
    assertEquals("SAB", regola.getStartDayOfWeek());
    assertEquals(10, regola.getMaxExecFromLastStart());
    // A null last start survives the write and read as null, and the other rule fields come back
    // as set.
    assertNull(regola.getLastStartTime());
  }

  /**
   * Removing a task first makes memory (one task, subversion 1) differ from the file, so any load
   * of a rejected file would show up in the assertions.
   */
  @Test
  public void fileNonValidiRifiutati() throws Exception {
    // la configurazione in memoria differisce dal file: deve restare quella
    settings.remove("T_ogni5minuti");

    // The content is identical; only the version 2.0 in the file name differs.
    rifiutato(copia(tmp.getRoot(), "crontab-2.0_0.xml", null, null));
    // Each altered copy goes into its own new folder, so it keeps the valid file name without
    // overwriting the loaded file. The long search text hits only the P_eco reference just before
    // the task list closes, turning it into a reference to an unknown process.
    rifiutato(copia(tmp.newFolder(), "crontab-1.0_0.xml",
        "<ProcessRef value=\"P_eco\" enabled=\"true\"/>\n      </ProcessListRef>\n    </Task>\n  </TaskList>",
        "<ProcessRef value=\"P_nessuno\" enabled=\"true\"/>\n      </ProcessListRef>\n    </Task>\n  </TaskList>"));
    // Here the unknown process is named as a blocking process instead.
    rifiutato(copia(tmp.newFolder(), "crontab-1.0_0.xml",
        "<BlockingProcessRef value=\"P_attesa\"/>", "<BlockingProcessRef value=\"P_nessuno\"/>"));
  }

  /**
   * The expected exception is caught, then the current file, task count and subversion must all be
   * the values set before the load.
   */
  private void rifiutato(String f) {
    try {
      settings.load(f);
      fail("file accettato: " + f);
    } catch (NotValidCrontabFileException ex) {
      // atteso
    }
    assertEquals(file, settings.getFileCfg());
    assertEquals("configurazione in memoria cambiata dal file rifiutato " + f,
        1, settings.getTaskList().size());
    assertEquals(1, settings.getFileCfgSubVer());
  }

  @Test
  public void ultimaConfigurazioneBuona() throws Exception {
    // The first last-good file takes subversion 0 and is then dated one minute back, so the second
    // one, written after a removal at subversion 1, is clearly the newest.
    settings.saveAsLastGood();
    new File(tmp.getRoot(), "crontab-1.0_0.booted").setLastModified(System.currentTimeMillis() - 60000);
    settings.remove("T_ogni5minuti");
    settings.saveAsLastGood();
    settings.load(file);

    // Loading the original file first means only loadLastGood can bring back the one-task
    // configuration, read from crontab-1.0_1.booted.
    settings.loadLastGood();
    assertEquals(new File(tmp.getRoot(), "crontab-1.0_1.booted").getAbsolutePath(), settings.getFileCfg());
    assertEquals(1, settings.getTaskList().size());
  }

  @Test
  public void istanzaNonCaricataNonResta() throws Exception {
    // The private singleton field is cleared through reflection so that getInstance has to build a
    // new instance.
    Field istanza = Settings.class.getDeclaredField("_instance");
    istanza.setAccessible(true);
    istanza.set(null, null);
    try {
      Settings.getInstance(new File(tmp.getRoot(), "manca.xml").getPath());
      fail("file mancante accettato");
    } catch (NotValidCrontabFileException ex) {
      // atteso
    }
    // After the failed attempt a new instance loads the file with its two tasks, so the failed one
    // was not kept.
    assertEquals(2, Settings.getInstance(file).getTaskList().size());
  }

  @Test
  public void salvataggioFallito() throws Exception {
    File cartella = tmp.newFolder();
    String f = copia(cartella, "crontab-1.0_0.xml", null, null);
    settings.load(f);
    settings.remove("T_ogni5minuti");
    // The file has to be deleted before its folder, because File.delete removes only an empty
    // directory.
    new File(f).delete();
    cartella.delete();
    try {
      settings.save();
      fail("salvataggio riuscito in una cartella che non c'e'");
    } catch (CrontabException ex) {
      // atteso
    }
    assertEquals(f, settings.getFileCfg());
    // After the failed save the current file stays the loaded one and the configuration stays
    // marked unsaved.
    assertFalse(settings.getSaved());
  }

  @Test
  public void processoBloccanteNonRimosso() throws Exception {
    // P_attesa is referenced as a blocking process in the file. Its removal is expected to change
    // nothing: the process stays, the subversion stays 0 and the saved flag stays true.
    settings.removeProcess("P_attesa");
    assertEquals("attesa", settings.getProcess("P_attesa").getName());
    assertEquals(0, settings.getFileCfgSubVer());
    assertTrue(settings.getSaved());
  }
}
