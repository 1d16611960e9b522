/*
 * Walks the login over HTTP in two steps: a first request carrying the PCS_USER and PCS_PROFILE
 * headers returns the client information form, and posting that form, with the same session
 * cookie, reaches the menu. The other tests cover a request without those headers, an unknown
 * profile code and logout. The logout test also concatenates the crontab.* files under run/logs
 * and looks for the deregistration line.
 */
package mnp.crontab.command;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import mnp.crontab.WebSession;

import org.junit.Test;

/** Login da PCS fino al menu delle interfacce, errori di login, logout tracciato. */
public class LoginIT {

  @Test
  public void loginFinoAlMenu() throws Exception {
    WebSession ws = new WebSession();
    String info = ws.request("Login.do", null, new String[] { "PCS_USER", "mario", "PCS_PROFILE", "AAM" });
    // The form must be prefilled with the user name taken from the PCS_USER header.
    assertTrue(info, info.contains("name=\"info_client\"") && info.contains("name=\"utenzaclient\" value=\"mario\""));
    String menu = ws.post("Login.do", "info_client=1&ipclient=127.0.0.1&hostnameclient=localhost&utenzaclient=mario");
    // Profile code AAM is shown as Amministratore.
    assertTrue(menu, menu.contains("Utente: <b>mario</b> - Profilo: <b>Amministratore</b>"));
    assertTrue(menu.contains("InterfacceCommand.do?JSP_FUNCTION=3"));
  }

  @Test
  public void senzaHeaderPcs() throws Exception {
    // A fresh session with no headers and no cookie gets the missing-parameters error straight
    // away.
    String errore = new WebSession().get("Login.do");
    assertTrue(errore, errore.contains("Non sono stati trovati i parametri di autenticazione provenienti da PCS"));
  }

  @Test
  public void profiloSconosciuto() throws Exception {
    WebSession ws = new WebSession();
    ws.request("Login.do", null, new String[] { "PCS_USER", "mario", "PCS_PROFILE", "XXX" });
    // The unknown profile XXX is reported only at the second step, when the form is posted.
    String errore = ws.post("Login.do", "info_client=1&ipclient=127.0.0.1");
    assertTrue(errore, errore.contains("Il codiceProfilo riscontrato non coincide con nessuno di quelli mappati"));
  }

  @Test
  public void logoutChiudeLaSessioneETraccia() throws Exception {
    // A user name built from the current time makes the deregistration line in the log belong to
    // this run.
    String utente = "logout" + System.currentTimeMillis();
    WebSession ws = WebSession.login(utente, "VIS");
    assertTrue(ws.get("InterfacceCommand.do?JSP_FUNCTION=1").contains("Sessione chiusa."));
    // senza il LoginBean della sessione chiusa, Login.do chiede di nuovo gli header PCS
    assertTrue(ws.get("Login.do").contains("Non sono stati trovati i parametri di autenticazione"));
    // Esci dalla console (Index 3)
    WebSession console = WebSession.login(utente, "VIS");
    // The console is entered through the menu link before Index.do is asked to exit.
    console.get("InterfacceCommand.do?JSP_FUNCTION=3");
    assertTrue(console.get("Index.do?JSP_FUNCTION=3").contains("Sessione chiusa."));
    // dopo Esci, e per un browser mai entrato anche alla seconda richiesta, la console resta chiusa
    assertTrue(console.get("Index.do?JSP_FUNCTION=1").contains("Sessione inattiva"));
    // A session that never logged in gets a cookie from its first request and must still see the
    // inactive session on the second.
    WebSession anonimo = new WebSession();
    anonimo.get("Index.do?JSP_FUNCTION=1");
    assertTrue(anonimo.get("Index.do?JSP_FUNCTION=1").contains("Sessione inattiva"));
    String log = "";
    File[] files = new File("run/logs").listFiles();
    // Every file whose name starts with crontab. is read, so the line is found whichever of them
    // holds it.
    for (int i = 0; i < files.length; i++)
      if (files[i].getName().startsWith("crontab."))
        log += new String(Files.readAllBytes(files[i].toPath()), "ISO-8859-1");
    assertTrue(log.contains("Utente " + utente + " deregistrato."));
  }
}
