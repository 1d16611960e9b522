/*
 * Edits the XML-management configuration through the web pages, applies it, and checks the object
 * published on MessageTopicAppConfiguration, the saved file and its .bak copy. connessione and
 * abbonato are also used by SistemiCommandIT. The original bytes are written back in finally.
 */
package mnp.crontab.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import mnp.crontab.WebSession;
import mnp.crontab.config.am.AppManagerInitializerTest;
import mnp.crontab.config.am.XMLControllerConfig;
import mnp.crontab.config.gestioneXml.ListFile;
import mnp.crontab.utility.Resources;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.command.ActiveMQTopic;
import org.junit.Test;

/** Modifiche ai file XML e applicazione (topic jms/MessageTopicAppConfiguration e file gestioneXmlCfg). */
public class XMLCommandIT {

  /** abbonato al topic della configurazione prima della pubblicazione */
  static MessageConsumer abbonato(Connection con) throws Exception {
    // The connection must be started for the consumer to receive; the session is non-transacted
    // with automatic acknowledgement.
    con.start();
    return con.createSession(false, Session.AUTO_ACKNOWLEDGE).createConsumer(new ActiveMQTopic("MessageTopicAppConfiguration"));
  }

  static Connection connessione() throws Exception {
    // The broker address comes from the it.activemq.url system property.
    return new ActiveMQConnectionFactory(System.getProperty("it.activemq.url")).createConnection();
  }

  @Test
  public void modificheEApplicaTutto() throws Exception {
    Path file = Paths.get(Resources.getPATH_CONF_XML_SISTEMA());
    byte[] prima = Files.readAllBytes(file);
    // Gives a value from 100 to 999 that changes between runs: at 123456 ms, 123456 % 900 is 156,
    // so nro is 256; finding it afterwards shows the post was applied.
    int nro = 100 + (int) (System.currentTimeMillis() % 900);
    WebSession ws = WebSession.login("mario", "AAM");
    ws.get("InterfacceCommand.do?JSP_FUNCTION=4");
    assertTrue(ws.get("XMLCommand.do?JSP_FUNCTION=1").contains("name=\"nroMassimoRichieste\""));
    ws.post("XMLCommand.do", "JSP_FUNCTION=100&abilitazione=No&maxTempoAttesa=7&nroMassimoRichieste=" + nro);
    ws.get("XMLCommand.do?JSP_FUNCTION=3&elementoChecked=0");
    ws.post("XMLCommand.do", "JSP_FUNCTION=101&0=No&1=Si");
    ws.get("XMLCommand.do?JSP_FUNCTION=2&elementoChecked=0");
    ws.get("XMLCommand.do?JSP_FUNCTION=4&elementoChecked=0");
    // Sets the window to 07:30–12:45; the checks below expect 07:45 inside it and 12:50 outside.
    ws.post("XMLCommand.do", "JSP_FUNCTION=104&oraFrom=07&minutiFrom=30&oraTo=12&minutiTo=45");
    ws.get("XMLCommand.do?JSP_FUNCTION=13&elementoChecked=0");
    ws.post("XMLCommand.do", "JSP_FUNCTION=109&1=1&2=9");
    ws.get("XMLCommand.do?JSP_FUNCTION=15&elementoChecked=0");
    ws.post("XMLCommand.do", "JSP_FUNCTION=110&1=9");
    ws.get("XMLCommand.do?JSP_FUNCTION=7");
    ws.get("XMLCommand.do?JSP_FUNCTION=14&elementoChecked=0");
    // This post must return a page mentioning File di ACK.
    assertTrue(ws.post("XMLCommand.do", "JSP_FUNCTION=109&1=9").contains("File di ACK"));

    Connection con = connessione();
    try {
      MessageConsumer sub = abbonato(con);
      // Applying publishes the new configuration; the test waits up to ten seconds for it on the
      // topic.
      assertTrue(ws.post("XMLCommand.do", "JSP_FUNCTION=103").contains(ApplicationManagerCostants.MESSAGE_CONFIRM_UPDATE_XML));
      XMLControllerConfig xml = (XMLControllerConfig) ((ObjectMessage) sub.receive(10000)).getObject();
      assertFalse(xml.getAbilitazione());
      assertEquals(nro, xml.getMaxRequests());
      assertTrue(xml.isDateInInterval(1, AppManagerInitializerTest.oggiAlle(7, 45)));
      assertFalse(xml.isDateInInterval(1, AppManagerInitializerTest.oggiAlle(12, 50)));
      assertFalse(xml.getAbilitazioneFiledaOperatore(1, "OLO1"));
      assertTrue(xml.getAbilitazioneFiledaOperatore(1, "OLO2"));
      assertEquals(1, xml.getPrioritaXML(1, "1"));
      assertEquals(9, xml.getPrioritaXML(1, "2"));
      assertEquals(9, xml.getPrioritaXMLIn(1, "1"));
      assertEquals(9, xml.getPrioritaXML(101, "1", 1));

      ListFile salvato = ListFile.unmarshal(new FileReader(file.toFile()));
      assertEquals(nro, salvato.getNroRichieste());
      assertEquals(7, salvato.getMaxTimeWait());
      // The .bak file must hold exactly the content the file had before the test.
      assertEquals(new String(prima), new String(Files.readAllBytes(Paths.get(file + ".bak"))));
    } finally {
      con.close();
      Files.write(file, prima);
    }
  }
}
