package mnp.crontab.command;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import gateway.GatewayStandIn;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mnp.crontab.WebSession;

import org.junit.Test;

/** La console del crontab (Index.do). */
public class IndexIT {

  /**
   * Returns capture group 1 of the first match of regex in the page, so the regex needs at least
   * one capturing group; if nothing matches, the test fails with the whole page in the message.
   */
  static String trova(String regex, String pagina) {
    Matcher m = Pattern.compile(regex).matcher(pagina);
    assertTrue(regex + " non trovato in " + pagina, m.find());
    return m.group(1);
  }

  @Test
  public void homeEAbilitazioneSchedulatore() throws Exception {
    WebSession ws = TaskCommandIT.admin();
    assertTrue(ws.get("Index.do?JSP_FUNCTION=101").contains("SCHEDULATORE DISABILITATO AD ESEGUIRE LE ATTIVITA'"));
    assertTrue(ws.get("Index.do?JSP_FUNCTION=5").contains("Stato schedulatore: <b>DISATTIVO</b> (D)"));
    assertTrue(ws.get("Index.do?JSP_FUNCTION=100").contains("SCHEDULATORE ABILITATO AD ESEGUIRE LE ATTIVITA'"));
    assertTrue(ws.get("Index.do?JSP_FUNCTION=102").contains("SCHEDULATORE REINIZIALIZZATO"));
    // The requests above run in order: disable, check DISATTIVO, enable, reinitialise; so the home
    // page must now show ATTIVO and offer the JSP_FUNCTION=101 link that the first request used.
    String home = ws.get("Index.do?JSP_FUNCTION=5");
    assertTrue(home, home.contains("Stato schedulatore: <b>ATTIVO</b> (A)") && home.contains("JSP_FUNCTION=101"));

    // A session with profile VIS sees the scheduler state and the JSP_FUNCTION=4 link but must not
    // get the JSP_FUNCTION=101 link.
    WebSession visualizzatore = WebSession.login("mario", "VIS");
    home = visualizzatore.get("InterfacceCommand.do?JSP_FUNCTION=3");
    assertTrue(home.contains("Stato schedulatore") && home.contains("JSP_FUNCTION=4"));
    assertFalse(home.contains("JSP_FUNCTION=101"));
  }

  @Test
  public void attivitaGiornalieraEArrestoForzato() throws Exception {
    WebSession ws = TaskCommandIT.admin();
    // The scheduler is enabled first so the launches below do not depend on the state other tests
    // leave behind.
    ws.get("Index.do?JSP_FUNCTION=100");
    ws.get("TaskCommand.do?JSP_FUNCTION=115&elementoChecked=T_feriale");
    // Just over one second passes so the first launch is already Running, still inside the two
    // seconds it lasts, when the second is requested.
    Thread.sleep(1100);
    // attesa dura 2 secondi: il secondo avvio resta in coda
    String attivita = ws.get("TaskCommand.do?JSP_FUNCTION=115&elementoChecked=T_feriale");
    assertTrue(attivita, attivita.contains("<td>Task Emergenza</td>") && attivita.contains("<td>END</td><td>Running</td><td>attesa<br>eco<br></td>"));
    // Matches a Task Emergenza row with END in its fourth cell and captures the row's radio value;
    // appending the status cell chooses which of the two rows is meant.
    String riga = "value=\"([^\"]*)\"></td><td>Task Emergenza</td><td>[^<]*</td><td>END</td><td>";
    // The queued run is the row with status Run as possible; its value is posted back with 105,
    // and the row with status Destroyed in the reply must carry that same value.
    String inCoda = trova(riga + "Run as possible</td>", attivita);
    attivita = ws.post("TaskCommand.do", "JSP_FUNCTION=105&elementoChecked=" + WebSession.enc(inCoda));
    assertTrue(attivita, trova(riga + "Destroyed</td>", attivita).equals(inCoda));
  }

  @Test
  public void taskSchedulatiOggiENellIntervallo() throws Exception {
    WebSession ws = TaskCommandIT.admin();
    String oggi = ws.get("Index.do?JSP_FUNCTION=9");
    // With no range given the page covers hours 0 to 24.
    assertTrue(oggi, oggi.contains("TASK SCHEDULATI DALLE 0 ALLE 24") && oggi.contains("<td>ogni 5 minuti</td>"));
    // The range 3 to 10 must appear both in the title and as the selected hour in the end-hour
    // dropdown.
    String intervallo = ws.post("Index.do", "JSP_FUNCTION=108&oraFrom=3&oraTo=10");
    assertTrue(intervallo, intervallo.contains("TASK SCHEDULATI DALLE 3 ALLE 10") && intervallo.contains("<option value=\"10\" selected>"));
  }

  @Test
  public void salvaERipristinaConfigurazione() throws Exception {
    WebSession ws = TaskCommandIT.admin();
    // The file name in use before the test is kept so it can be restored at the end.
    String fileIniziale = trova("<th>File</th><td>([^<]*)</td>", ws.get("Index.do?JSP_FUNCTION=6"));
    // riabilitare un task cambia la sottoversione della configurazione
    ws.get("TaskCommand.do?JSP_FUNCTION=102&elementoChecked=T_feriale");
    String conf = ws.get("Index.do?JSP_FUNCTION=6");
    assertTrue(conf, conf.contains("NON SALVATA"));
    // The version shown before saving names the saved file: if the page shows version V, the file
    // must be crontab-V.xml.
    String versione = trova("<th>Versione</th><td>([^<]*)</td>", conf);

    assertTrue(ws.get("Index.do?JSP_FUNCTION=103").contains("SALVATAGGIO FILE XML EFFETTUATO."));
    conf = ws.get("Index.do?JSP_FUNCTION=6");
    File salvato = new File(trova("<th>File</th><td>([^<]*)</td>", conf));
    assertTrue(salvato.getName().equals("crontab-" + versione + ".xml") && salvato.exists());
    assertTrue(conf.contains("<td>SALVATA</td>"));

    assertTrue(ws.post("Index.do", "JSP_FUNCTION=104&Ripristina=" + WebSession.enc(fileIniziale)).contains("RIPRISTINO FILE XML EFFETTUATO."));
    // A name with ".manca" appended is rejected, and the error shows the file still in use, which
    // after the restore above is fileIniziale.
    String esito = ws.post("Index.do", "JSP_FUNCTION=104&Ripristina=" + WebSession.enc(fileIniziale + ".manca"));
    assertTrue(esito, esito.contains("File specificato non valido") && esito.contains("(file: " + fileIniziale + ")"));
    // The saved copy is deleted so repeated runs do not leave files in the configuration
    // directory.
    salvato.delete();
  }

  @Test
  public void gestioneGateway() throws Exception {
    WebSession ws = TaskCommandIT.admin();
    GatewayStandIn gateway = new GatewayStandIn(7103);
    try {
      assertTrue(ws.get("Index.do?JSP_FUNCTION=7").contains("http://localhost:7103 : GATEWAY ABILITATO."));
      assertTrue(ws.get("Index.do?JSP_FUNCTION=107").contains("GATEWAY DISABILITATO."));
      assertTrue(ws.get("Index.do?JSP_FUNCTION=7").contains("http://localhost:7103 : GATEWAY DISABILITATO."));
      assertTrue(ws.get("Index.do?JSP_FUNCTION=106").contains("GATEWAY ABILITATO."));
      assertTrue(ws.get("Index.do?JSP_FUNCTION=7").contains("http://localhost:7103 : GATEWAY ABILITATO."));
    } finally {
      // Stopped in finally so the port is released even when an assertion fails.
      gateway.stop();
    }
    String stato = ws.get("Index.do?JSP_FUNCTION=7");
    // With nothing on the port, the status page reports the ConnectException and enabling returns
    // an error page naming the port, the gateway path and the query stato=y.
    assertTrue(stato, stato.contains("GATEWAY ERRORE DI COMUNICAZIONE :-java.net.ConnectException"));
    String errore = ws.get("Index.do?JSP_FUNCTION=106");
    assertTrue(errore, errore.contains("<h2>Errore</h2>") && errore.contains("7103" + GatewayStandIn.PATH + "?stato=y:java.net.ConnectException"));
  }
}
