/*
 * Loads the configuration singletons on the files in config/data and checks the values
 * AppManagerInitializer returns from them. Before and after each test the _instance fields of both
 * wrappers are set to null by reflection, so every test loads its own file. A temporary folder
 * holds the copy the save test writes to.
 */
package mnp.crontab.config.am;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import it.zentera.crontab.engine.exception.NotValidCrontabFileException;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Le risposte delle configurazioni dell'application manager sui file forniti (config/data). */
public class AppManagerInitializerTest {

  /** oggi alle ore:minuti indicati */
  public static Date oggiAlle(int ore, int minuti) {
    // Only hour and minute are set; seconds and milliseconds keep the current time's values.
    Calendar c = Calendar.getInstance();
    c.set(Calendar.HOUR_OF_DAY, ore);
    c.set(Calendar.MINUTE, minuti);
    return c.getTime();
  }

  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** i singleton ripartono da zero in ogni caso */
  @Before
  @After
  public void azzeraSingleton() throws Exception {
    // Both wrappers keep their instance in a static field named _instance.
    Class[] classi = {XmlControllerWrapper.class, InternalSystemWrapper.class};
    for (int i = 0; i < classi.length; i++) {
      Field istanza = classi[i].getDeclaredField("_instance");
      istanza.setAccessible(true);
      istanza.set(null, null);
    }
  }

  @Test
  public void configurazioniDeiFileForniti() throws Exception {
    // i singleton si aprono sui file forniti, non sulle copie di lavoro in run/
    XmlControllerWrapper.getInstance("config/data/gestioneXml.xml");
    InternalSystemWrapper.getInstance("config/data/sistemiInterni.xml");

    XMLControllerConfig xml = AppManagerInitializer.getXmlConfig();
    assertTrue(xml.getAbilitazione());
    assertEquals(50, xml.getMaxRequests());
    // The maximum timeout is expected in milliseconds: 5 × 60 × 1000 = 300000.
    assertEquals(5 * 60 * 1000, xml.getMaxTimeOut());
    assertTrue(xml.isDateInInterval(1, oggiAlle(10, 0)));
    assertFalse(xml.isDateInInterval(1, oggiAlle(13, 30)));
    // Sets seconds to 0 and milliseconds to 1 to build exactly 08:00:00.001, one millisecond after
    // the window starts.
    Calendar inizio = Calendar.getInstance();
    inizio.setTime(oggiAlle(8, 0));
    inizio.set(Calendar.SECOND, 0);
    inizio.set(Calendar.MILLISECOND, 1);
    assertTrue("un millisecondo dopo l'inizio della finestra 08:00", xml.isDateInInterval(1, inizio.getTime()));
    assertTrue(xml.isDateInInterval(2, oggiAlle(13, 30)));
    // The three-argument overload is checked alongside the two-argument one.
    assertTrue(xml.isDateInInterval(101, oggiAlle(20, 30), 1));
    assertTrue(xml.getAbilitazioneFiledaOperatore(1, "OLO1"));
    assertFalse(xml.getAbilitazioneFiledaOperatore(1, "OLO2"));
    assertFalse(xml.getAbilitazioneFiledaOperatore(101, "OLO2", 1));
    assertEquals(9, xml.getPrioritaXML(1, "1"));
    assertEquals(4, xml.getPrioritaXML(1, "2"));
    assertEquals(4, xml.getPrioritaXMLIn(1, "1"));
    assertEquals(4, xml.getPrioritaXML(101, "1", 1));

    InternalSystemControllerConfig sistemi = AppManagerInitializer.getInternalConfig();
    assertTrue(sistemi.getAbilitazione(1));
    assertFalse(sistemi.getAbilitazione(3));
  }

  @Test
  public void fileNonCaricatoNonResta() throws Exception {
    try {
      // A missing file must raise NotValidCrontabFileException.
      XmlControllerWrapper.getInstance("config/data/manca.xml");
      fail("file mancante accettato");
    } catch (NotValidCrontabFileException ex) {
      // atteso
    }
    try {
      InternalSystemWrapper.getInstance("config/data/manca.xml");
      fail("file mancante accettato");
    } catch (NotValidCrontabFileException ex) {
      // atteso
    }
    // After the failed loads the same wrappers still load the real files: enabled, with 3 internal
    // systems.
    assertTrue(XmlControllerWrapper.getInstance("config/data/gestioneXml.xml").isAbilitato());
    assertEquals(3, InternalSystemWrapper.getInstance("config/data/sistemiInterni.xml").getListSystem().size());
  }

  @Test
  public void configurazioneDopoIlSalvataggio() throws Exception {
    // The copy in the temporary folder lets save write without touching config/data.
    File copia = new File(tmp.getRoot(), "gestioneXml.xml");
    Files.copy(Paths.get("config/data/gestioneXml.xml"), copia.toPath());
    XmlControllerWrapper.getInstance(copia.getPath()).save();
    // After saving, the configuration still reports 50 as the maximum number of requests.
    assertEquals(50, AppManagerInitializer.getXmlConfig().getMaxRequests());
  }
}
