/*
 * Creates two processes through the web pages, makes the first a blocking process of the second,
 * checks that deleting the first is refused, then removes the link, edits the second, toggles it
 * and deletes both. Row values come from TaskCommandIT.valore on the returned lists. The server
 * keeps the process being edited in the session, so each GET that opens a process decides what the
 * following POST acts on.
 */
package mnp.crontab.command;

import static mnp.crontab.command.TaskCommandIT.valore;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import mnp.crontab.WebSession;

import org.junit.Test;

/** Processi e processi bloccanti. */
public class ProcessCommandIT {

  @Test
  public void creaModificaAbilitaEliminaProcesso() throws Exception {
    WebSession ws = TaskCommandIT.admin();
    ws.get("ProcessCommand.do?JSP_FUNCTION=1");
    // An empty elementoChecked creates a new process; the list returned after saving gives the new
    // row's value.
    String idBlocco = valore(ws.post("ProcessCommand.do", "JSP_FUNCTION=100&elementoChecked=&Nome=blocco&Descrizione=primo&Comando=/bin/true&Parametri="), "blocco");
    ws.get("ProcessCommand.do?JSP_FUNCTION=1");
    String disponibili = ws.post("ProcessCommand.do", "JSP_FUNCTION=4");
    // blocco is added while the second process is still being created, so after saving, bloccato's
    // detail page lists it.
    assertTrue(ws.post("ProcessCommand.do", "JSP_FUNCTION=107&elementoChecked=" + valore(disponibili, "blocco")).contains("<td>blocco</td>"));
    String lista = ws.post("ProcessCommand.do", "JSP_FUNCTION=100&elementoChecked=&Nome=bloccato&Descrizione=secondo&Comando=/bin/echo&Parametri=ciao");
    String id = WebSession.enc(valore(lista, "bloccato"));
    assertTrue(ws.get("ProcessCommand.do?JSP_FUNCTION=3&elementoChecked=" + id).contains("blocco<br>"));

    // un processo che un altro elenca come bloccante non si elimina
    assertTrue(ws.post("ProcessCommand.do", "JSP_FUNCTION=106&elementoChecked=" + WebSession.enc(idBlocco)).contains(">blocco</a>"));

    // Opening bloccato for editing first makes the popup and the 108 post act on its blocking
    // list; after saving, the detail page must no longer list blocco.
    ws.get("ProcessCommand.do?JSP_FUNCTION=2&elementoChecked=" + id);
    ws.post("ProcessCommand.do", "JSP_FUNCTION=108&elementoChecked=" + valore(ws.get("jsp/GUI/PopUpProcessiBloccanti.jsp"), "blocco"));
    ws.post("ProcessCommand.do", "JSP_FUNCTION=101&elementoChecked=" + id + "&Nome=bloccato&Descrizione=secondo&Comando=/bin/echo&Parametri=salve");
    String scheda = ws.get("ProcessCommand.do?JSP_FUNCTION=3&elementoChecked=" + id);
    assertTrue(scheda, scheda.contains("<td>salve</td>"));
    assertFalse(scheda.contains("blocco<br>"));

    // 102 must show bloccato as Abilitato in the list, 104 as Disabilitato.
    assertTrue(ws.post("ProcessCommand.do", "JSP_FUNCTION=102&elementoChecked=" + id).contains(">bloccato</a></td><td>Abilitato"));
    assertTrue(ws.post("ProcessCommand.do", "JSP_FUNCTION=104&elementoChecked=" + id).contains(">bloccato</a></td><td>Disabilitato"));
    // With the link removed, deleting blocco now succeeds, and bloccato is deleted last.
    assertFalse(ws.post("ProcessCommand.do", "JSP_FUNCTION=106&elementoChecked=" + WebSession.enc(idBlocco)).contains(">blocco</a>"));
    assertFalse(ws.post("ProcessCommand.do", "JSP_FUNCTION=106&elementoChecked=" + id).contains(">bloccato</a>"));
  }
}
