/*
 * Checks without the web server that Index.disabilitaGateway goes on to a working gateway after
 * one that refuses connections. It replaces the *.URL_GATEWAY value inside the static props of
 * Resources through reflection, then puts it back in finally.
 */
package mnp.crontab.command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import gateway.GatewayStandIn;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Properties;

import mnp.crontab.utility.Resources;

import org.junit.Test;

/** Con piu' gateway configurati, uno che non risponde non ferma gli altri. */
public class IndexTest {

  private static int portaLibera() throws IOException {
    // Binding port 0 lets the system choose an unused port; closing it at once leaves nothing
    // listening there.
    ServerSocket s = new ServerSocket(0);
    int porta = s.getLocalPort();
    s.close();
    return porta;
  }

  private static char stato(int porta) throws IOException {
    InputStream in = new URL("http://localhost:" + porta + GatewayStandIn.PATH).openStream();
    try {
      // Only the first character of the gateway's reply at PATH is read.
      return (char) in.read();
    } finally {
      in.close();
    }
  }

  @Test
  public void gatewayDopoUnoSpento() throws Exception {
    Field campo = Resources.class.getDeclaredField("props");
    campo.setAccessible(true);
    Properties props = (Properties) campo.get(null);
    String configurati = props.getProperty("*.URL_GATEWAY");
    int porta = portaLibera();
    GatewayStandIn gateway = new GatewayStandIn(porta);
    // Two semicolon-separated URLs: a fresh free port with no listener comes first, the running
    // gateway second.
    props.setProperty("*.URL_GATEWAY", "http://localhost:" + portaLibera() + ";http://localhost:" + porta);
    try {
      try {
        new Index().disabilitaGateway(null);
        fail("gateway spento non segnalato");
      } catch (IOException ex) {
        // The unreachable first URL must surface as an IOException mentioning ConnectException,
        // while the second gateway must still have been switched and now answer 'n'.
        assertTrue(ex.getMessage(), ex.getMessage().contains("ConnectException"));
      }
      assertEquals('n', stato(porta));
    } finally {
      props.setProperty("*.URL_GATEWAY", configurati);
      gateway.stop();
    }
  }
}
