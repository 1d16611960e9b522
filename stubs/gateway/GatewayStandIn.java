package gateway;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the MNP gateway (URL_GATEWAY) and its management servlet
 * (URL_MANAGEMENT_SERVLET, /gateway/management): GET answers y (enabled) or
 * n (disabled), POST ?stato=y|n sets the state. Started on its own with
 * java gateway.GatewayStandIn [port] (default 7103).
 */
public class GatewayStandIn implements HttpHandler {

  public static final String PATH = "/gateway/management";

  private HttpServer server;
  private String stato = "y";

  public GatewayStandIn(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(port), 0);
    server.createContext(PATH, this);
    server.start();
  }

  public void stop() {
    server.stop(0);
  }

  public void handle(HttpExchange ex) throws IOException {
    String query = ex.getRequestURI().getQuery();
    if ("POST".equals(ex.getRequestMethod()) && query != null && query.matches("stato=[yn]")) {
      stato = query.substring(6);
    }
    byte[] risposta = stato.getBytes("ISO-8859-1");
    ex.sendResponseHeaders(200, risposta.length);
    OutputStream out = ex.getResponseBody();
    out.write(risposta);
    out.close();
  }

  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 7103;
    new GatewayStandIn(port);
    System.out.println("Gateway MNP (stand-in) su http://localhost:" + port + PATH);
  }
}
