/*
 * Checks over HTTP that MainDispatcher answers a session without login with the expired-page text
 * and status 403, and serves the presentation page by default and the file page for
 * nomePagina=Invio once logged in.
 */
package mnp.crontab.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import mnp.crontab.WebSession;

import org.junit.Test;

/** MainDispatcher instrada alle pagine solo con una sessione dell'application manager. */
public class MainDispatcherIT {

  @Test
  public void instradaSoloConSessione() throws Exception {
    WebSession anonimo = new WebSession();
    assertTrue(anonimo.get("MainDispatcher?nomePagina=Invio").contains("La pagina è scaduta"));
    // status holds the code of the last request, so it must be read right after that get.
    assertEquals(403, anonimo.status);

    WebSession ws = WebSession.login("mario", "AAM");
    // This command runs in the same session before the dispatcher calls below.
    ws.get("InterfacceCommand.do?JSP_FUNCTION=4");
    assertTrue(ws.get("MainDispatcher").contains("<h2>Presentazione</h2>"));
    assertTrue(ws.get("MainDispatcher?nomePagina=Invio").contains("<h2>Invio file</h2>"));
  }
}
