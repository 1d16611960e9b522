/*
 * Builds, edits, enables, disables and deletes tasks through the web pages, then checks the detail
 * page and the saved XML file, interval rules, emergency runs and which actions a non-admin user
 * sees. The server keeps the task being edited in the session: a GET opens it, posts add intervals
 * and processes, and a final post saves it. The static helpers valore, admin, associa and
 * attendiEmergenzeFinite are also used by the other ITs in this package.
 */
package mnp.crontab.command;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mnp.crontab.WebSession;
import mnp.crontab.utility.Resources;

import org.junit.Test;

/** Task, intervalli di attivazione, processi associati, esecuzione di emergenza. */
public class TaskCommandIT {

  /** valore del radio/checkbox della riga il cui nome e' nome */
  static String valore(String pagina, String nome) {
    // Captures the value of the first row whose name cell holds exactly nome, allowing an optional
    // numeric column and an optional link around the name; for value="X"></td><td>3</td><td><a
    // href="...">eco</a></td> and nome eco, it returns X.
    Matcher m = Pattern.compile("value=\"([^\"]*)\"></td><td>(?:\\d+</td><td>)?(?:<a [^>]*>)?" + Pattern.quote(nome) + "(?:</a>)?</td>").matcher(pagina);
    assertTrue(nome + " non trovato in " + pagina, m.find());
    return m.group(1);
  }

  static WebSession admin() throws Exception {
    WebSession ws = WebSession.login("admin", "AAM");
    // After login the session also opens the menu page that LoginIT reaches, before any console or
    // task page is used.
    ws.get("InterfacceCommand.do?JSP_FUNCTION=3");
    return ws;
  }

  /** associa al task in lavorazione, in coda, il processo disponibile di nome nome */
  static String associa(WebSession ws, String nome) throws Exception {
    // The available-process page suggests an order in its Ordine field; that number is sent back
    // unchanged, so each process goes in at the suggested position, and the updated list is
    // returned.
    String disponibili = ws.post("TaskCommand.do", "JSP_FUNCTION=6");
    Matcher ordine = Pattern.compile("name=\"Ordine\" size=\"2\" value=\"(\\d+)\"").matcher(disponibili);
    assertTrue(ordine.find());
    return ws.post("TaskCommand.do", "JSP_FUNCTION=110&Ordine=" + ordine.group(1) + "&elementoChecked=" + valore(disponibili, nome));
  }

  /** il task id nell'ultimo file di configurazione salvato */
  static String taskSalvato(String id) throws Exception {
    File ultimo = null;
    // Takes the .xml with the newest modification time in the configuration directory; with >=, a
    // tie goes to the file listed later.
    File[] files = new File(Resources.getCRONTAB_CONF_FILE()).getParentFile().listFiles();
    for (int i = 0; i < files.length; i++)
      if (files[i].getName().endsWith(".xml") && (ultimo == null || files[i].lastModified() >= ultimo.lastModified()))
        ultimo = files[i];
    String xml = new String(Files.readAllBytes(ultimo.toPath()), "UTF-8");
    int inizio = xml.indexOf("<ID>" + id + "</ID>");
    assertTrue(id + " non salvato in " + ultimo, inizio >= 0);
    // Returns the text from <ID>id</ID> up to the next </Task>, so the checks below look only at
    // that task.
    return xml.substring(inizio, xml.indexOf("</Task>", inizio));
  }

  @Test
  public void creaModificaAbilitaEliminaTask() throws Exception {
    WebSession ws = admin();
    ws.get("TaskCommand.do?JSP_FUNCTION=1");
    // First interval: Monday and Wednesday at 10:30, with no end time, no repeat and deadline 30.
    ws.post("TaskCommand.do", "JSP_FUNCTION=107&giorniSettimana=LUN&giorniSettimana=MER&giornoData=&oraFrom=10&minutiFrom=30&oraTo=&minutiTo=&every=0&deadline=30");
    associa(ws, "attesa");
    associa(ws, "eco");
    String lista = ws.post("TaskCommand.do", "JSP_FUNCTION=100&elementoChecked=&modalita=&Nome=settimanale&Descrizione=prova&Note=nota");
    assertTrue(lista.contains("name=\"JSP_FUNCTION\" value=\"106\""));
    String id = valore(lista, "settimanale");

    ws.get("TaskCommand.do?JSP_FUNCTION=2&elementoChecked=" + WebSession.enc(id));
    // Opens interval 0 for editing; the 108 post below replaces it with Friday at 11:15, so LUN
    // must disappear from the saved file.
    String intervallo = ws.post("TaskCommand.do", "JSP_FUNCTION=5&elementoChecked=0");
    assertTrue(intervallo.contains("value=\"LUN\" checked") && intervallo.contains("value=\"MER\" checked"));
    assertFalse(intervallo.contains("value=\"VEN\" checked"));
    ws.post("TaskCommand.do", "JSP_FUNCTION=108&elementoChecked=0&giorniSettimana=VEN&giornoData=0&oraFrom=11&minutiFrom=15&oraTo=&minutiTo=&every=0&deadline=20");
    String associati = ws.get("jsp/GUI/PopUpProcessiAssociati.jsp");
    // As the later checks show, 112 on eco leaves it associated but disabled, and 111 on attesa
    // removes it.
    associati = ws.post("TaskCommand.do", "JSP_FUNCTION=112&elementiLista=" + valore(associati, "eco"));
    ws.post("TaskCommand.do", "JSP_FUNCTION=111&elementiLista=" + valore(associati, "attesa"));
    ws.post("TaskCommand.do", "JSP_FUNCTION=101&elementoChecked=" + WebSession.enc(id) + "&modalita=Disabilitato&Nome=settimanale&Descrizione=prova&Note=nota");

    String scheda = ws.get("TaskCommand.do?JSP_FUNCTION=3&modalita=Disabilitato&elementoChecked=" + WebSession.enc(id));
    assertTrue(scheda, scheda.contains("Il <b>VEN  ,alle </b>11:15 ,"));
    assertTrue(scheda.contains("1. eco (Disabilitato)"));
    assertFalse(scheda.contains("attesa"));

    assertTrue(ws.post("TaskCommand.do", "JSP_FUNCTION=102&elementoChecked=" + WebSession.enc(id)).contains("modalita=Abilitato\">settimanale"));
    // The configuration is saved first so taskSalvato reads the file holding this task; 11:15 is
    // stored as 11:15:00.
    ws.get("Index.do?JSP_FUNCTION=103");
    String task = taskSalvato(id);
    assertTrue(task, task.contains("<enabled>true</enabled>") && task.contains("<startDayOfWeek>VEN</startDayOfWeek>"));
    assertTrue(task.contains("<startAt>11:15:00</startAt>") && task.contains("<ProcessRef value=\"P_eco\" enabled=\"false\"/>"));
    assertFalse(task.contains("P_attesa") || task.contains("LUN"));

    assertTrue(ws.post("TaskCommand.do", "JSP_FUNCTION=104&elementoChecked=" + WebSession.enc(id)).contains("modalita=Disabilitato\">settimanale"));
    assertFalse(ws.post("TaskCommand.do", "JSP_FUNCTION=106&elementoChecked=" + WebSession.enc(id)).contains("settimanale"));
  }

  @Test
  public void regoleSullaScheda() throws Exception {
    WebSession ws = admin();
    ws.get("TaskCommand.do?JSP_FUNCTION=1");
    // Two intervals: Sunday 08:00 to 18:00 every 30 minutes, and day 15 of the month at 06:45 with
    // no end.
    ws.post("TaskCommand.do", "JSP_FUNCTION=107&giorniSettimana=DOM&giornoData=&oraFrom=08&minutiFrom=00&oraTo=18&minutiTo=00&every=30&deadline=10");
    ws.post("TaskCommand.do", "JSP_FUNCTION=107&giornoData=15&oraFrom=06&minutiFrom=45&oraTo=&minutiTo=&every=0&deadline=0");
    String id = valore(ws.post("TaskCommand.do", "JSP_FUNCTION=100&Nome=regole&Descrizione=&Note="), "regole");
    String scheda = ws.get("TaskCommand.do?JSP_FUNCTION=3&modalita=Disabilitato&elementoChecked=" + WebSession.enc(id));
    assertTrue(scheda, scheda.contains("Il <b>DOM  ,alle </b>08:00 ,<b>ultima Partenza </b>18:00 ,<b>Ogni 30 minuti"));
    assertTrue(scheda.contains("Il <b>15 ,alle </b>06:45 ,<br>"));
    ws.post("TaskCommand.do", "JSP_FUNCTION=106&elementoChecked=" + WebSession.enc(id));
  }

  /** un solo task di emergenza alla volta gira (e uno in coda): si attende che non ne giri nessuno */
  static void attendiEmergenzeFinite(WebSession ws) throws Exception {
    // Polls at most 50 times, 200 ms apart, about ten seconds in all, while any Task Emergenza row
    // is Running or Run as possible.
    Pattern attiva = Pattern.compile("Task Emergenza</td><td>[^<]*</td><td>END</td><td>(Running|Run as possible)<");
    for (int i = 0; i < 50 && attiva.matcher(ws.get("Index.do?JSP_FUNCTION=4")).find(); i++)
      Thread.sleep(200);
  }

  @Test
  public void esecuzioniDiEmergenza() throws Exception {
    WebSession ws = admin();
    ws.get("TaskCommand.do?JSP_FUNCTION=7");
    // Launching with no processes associated returns the TASK_EMERGENZA_NO_CORRECT message.
    assertTrue(ws.post("TaskCommand.do", "JSP_FUNCTION=114").contains(CrontabCostants.TASK_EMERGENZA_NO_CORRECT));
    ws.get("TaskCommand.do?JSP_FUNCTION=7");
    associa(ws, "attesa");
    associa(ws, "eco");
    // Waits so this launch runs at once instead of being queued behind a run from another test.
    attendiEmergenzeFinite(ws);
    String attivita = ws.post("TaskCommand.do", "JSP_FUNCTION=114");
    assertTrue(attivita, attivita.contains("<td>Task Emergenza</td><td>") && attivita.contains("<td>END</td><td>Running</td><td>attesa<br>eco<br></td>"));

    // un task esistente gira come task di emergenza con i suoi processi
    ws.get("TaskCommand.do?JSP_FUNCTION=1");
    // eco is associated before attesa, and the running row must list them in that order.
    associa(ws, "eco");
    associa(ws, "attesa");
    ws.post("TaskCommand.do", "JSP_FUNCTION=100&Nome=urgente&Descrizione=&Note=");
    String id = valore(ws.get("TaskCommand.do?JSP_FUNCTION=8"), "urgente");
    attendiEmergenzeFinite(ws);
    attivita = ws.post("TaskCommand.do", "JSP_FUNCTION=115&elementoChecked=" + WebSession.enc(id));
    assertTrue(attivita, attivita.contains("<td>END</td><td>Running</td><td>eco<br>attesa<br></td>"));
    // The task is deleted and the emergency runs are waited out so later tests start with none
    // active.
    ws.post("TaskCommand.do", "JSP_FUNCTION=106&elementoChecked=" + WebSession.enc(id));
    attendiEmergenzeFinite(ws);
  }

  @Test
  public void azioniSoloAllAmministratore() throws Exception {
    // Same AAM profile as admin but a different user: the task list is shown without any
    // JSP_FUNCTION form field.
    WebSession ws = WebSession.login("mario", "AAM");
    ws.get("InterfacceCommand.do?JSP_FUNCTION=3");
    String lista = ws.get("Index.do?JSP_FUNCTION=1");
    assertTrue(lista.contains("LISTA TASK"));
    assertFalse(lista.contains("name=\"JSP_FUNCTION\""));
  }
}
