/*
 * Each test selects the in-memory JNDI and registers a listener that throws on one state. It then
 * checks that init(true) fails and what is left bound under MasterToken.
 */
package it.zentera.crontab.utility.cluster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import java.util.HashMap;

import javax.naming.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Elezione del master quando un listener rifiuta il nuovo stato. */
public class MasterIdentificatorTest {

  @Before
  public void jndi() {
    System.setProperty(Context.INITIAL_CONTEXT_FACTORY, JndiInMemoria.class.getName());
    // Clearing the map stops a token left by an earlier test from changing the election.
    JndiInMemoria.nomi.clear();
  }

  @After
  public void chiudi() {
    MasterIdentificator.getInstance().destroy();
    System.clearProperty(Context.INITIAL_CONTEXT_FACTORY);
  }

  /** listener che fallisce al passaggio nello stato indicato */
  private static MasterIdentificatorNotificationListenerIF fallisceIn(final int stato) {
    return new MasterIdentificatorNotificationListenerIF() {
      public void handleMasterNotificationChange(int nuovo) throws Exception {
        if (nuovo == stato) throw new Exception("stato " + nuovo + " rifiutato");
      }
    };
  }

  @Test
  public void avvioComeMasterFallito() throws Exception {
    // With no token bound the node tries to become master; the listener rejects that, so init must
    // fail, leaving the state unknown and no token bound.
    MasterIdentificator mi = MasterIdentificator.getInstance();
    mi.addNotificationListener(fallisceIn(MasterIdentificatorNotificationListenerIF.STATE_MASTER));
    try {
      mi.init(true);
      fail("avvio come master riuscito");
    } catch (Exception ex) {
      // atteso: chi avvia il nodo se ne accorge
    }
    assertEquals(MasterIdentificatorNotificationListenerIF.STATE_UNKNOW, mi.getState());
    assertFalse(JndiInMemoria.nomi.containsKey("MasterToken"));
  }

  @Test
  public void slaveInErroreLasciaIlTokenDelMaster() throws Exception {
    HashMap token = new HashMap();
    token.put("SERVER_NAME", "altroNodo");
    // A token from another node is bound first, so this node takes the slave state, which the
    // listener rejects.
    JndiInMemoria.nomi.put("MasterToken", token);
    MasterIdentificator mi = MasterIdentificator.getInstance();
    mi.addNotificationListener(fallisceIn(MasterIdentificatorNotificationListenerIF.STATE_SLAVE));
    try {
      mi.init(true);
      fail("avvio riuscito");
    } catch (Exception ex) {
      // atteso
    }
    // The very same token object must still be bound, so a slave that fails leaves the master's
    // token in place.
    assertSame(token, JndiInMemoria.nomi.get("MasterToken"));
  }
}
