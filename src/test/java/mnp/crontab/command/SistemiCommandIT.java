/*
 * Disables internal system 1 through the web form, then checks both the configuration published on
 * the JMS topic and the sistemi file saved on disk. The original file bytes are written back in
 * finally so other tests start from the same file.
 */
package mnp.crontab.command;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;

import mnp.crontab.WebSession;
import mnp.crontab.config.am.InternalSystemControllerConfig;
import mnp.crontab.config.lnternalSystemXml.SistemiInterni;
import mnp.crontab.utility.Resources;

import org.junit.Test;

/** Abilitazione dei sistemi interni e applicazione. */
public class SistemiCommandIT {

  @Test
  public void disabilitaUnSistemaEApplica() throws Exception {
    Path file = Paths.get(Resources.getPATH_CONF_SISTEMI());
    byte[] prima = Files.readAllBytes(file);
    WebSession ws = WebSession.login("mario", "AAM");
    ws.get("InterfacceCommand.do?JSP_FUNCTION=4");
    assertTrue(ws.get("SistemiCommand.do?JSP_FUNCTION=5").contains("GSO"));

    // The consumer is created before the post, since a topic delivers only messages published
    // after subscription; receive waits up to ten seconds.
    Connection con = XMLCommandIT.connessione();
    try {
      MessageConsumer sub = XMLCommandIT.abbonato(con);
      // Form fields are named by system number: system 1 off, systems 2 and 3 on.
      assertTrue(ws.post("SistemiCommand.do", "JSP_FUNCTION=106&1=No&2=Si&3=Si")
          .contains(ApplicationManagerCostants.MESSAGE_CONFIRM_UPDATE_SISTEMI));
      InternalSystemControllerConfig sistemi = (InternalSystemControllerConfig) ((ObjectMessage) sub.receive(10000)).getObject();
      assertFalse(sistemi.getAbilitazione(1));
      assertTrue(sistemi.getAbilitazione(3));

      // Items in the saved file are zero-based, so system 1 is item 0 and system 3 is item 2.
      SistemiInterni salvato = SistemiInterni.unmarshal(new FileReader(file.toFile()));
      assertFalse(salvato.getSistemiInterniItem(0).getInfoSistema().getEnabled());
      assertTrue(salvato.getSistemiInterniItem(2).getInfoSistema().getEnabled());
    } finally {
      con.close();
      Files.write(file, prima);
    }
  }
}
