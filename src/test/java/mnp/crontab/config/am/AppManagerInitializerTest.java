package mnp.crontab.config.am;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** Job 22: le risposte delle configurazioni dell'application manager sui file forniti (config/data). */
public class AppManagerInitializerTest {

  /** oggi alle ore:minuti indicati */
  public static Date oggiAlle(int ore, int minuti) {
    Calendar c = Calendar.getInstance();
    c.set(Calendar.HOUR_OF_DAY, ore);
    c.set(Calendar.MINUTE, minuti);
    return c.getTime();
  }

  @Test
  public void configurazioniDeiFileForniti() throws Exception {
    // i singleton si aprono sui file forniti, non sulle copie di lavoro in run/
    XmlControllerWrapper.getInstance("config/data/gestioneXml.xml");
    InternalSystemWrapper.getInstance("config/data/sistemiInterni.xml");

    XMLControllerConfig xml = AppManagerInitializer.getXmlConfig();
    assertTrue(xml.getAbilitazione());
    assertEquals(50, xml.getMaxRequests());
    assertEquals(5 * 60 * 1000, xml.getMaxTimeOut());
    assertTrue(xml.isDateInInterval(1, oggiAlle(10, 0)));
    assertFalse(xml.isDateInInterval(1, oggiAlle(13, 30)));
    assertTrue(xml.isDateInInterval(2, oggiAlle(13, 30)));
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
}
