package weblogic.net.http;

import java.io.IOException;
import java.net.URL;

/**
 * Stand-in for WebLogic's weblogic.net.http.HttpsURLConnection: an HTTPS
 * connection to a URL; the javax.net.ssl.HttpsURLConnection that java.net
 * opens for an https URL does the work.
 */
public class HttpsURLConnection extends HttpURLConnection {

  public HttpsURLConnection(URL url) throws IOException {
    super(url);
  }
}
