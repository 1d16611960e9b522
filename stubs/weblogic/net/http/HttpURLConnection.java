/*
 * Only a few methods exist here, each passed on to a java.net.HttpURLConnection. WebLogic's class
 * is itself a java.net.HttpURLConnection subclass with that whole API.
 */
package weblogic.net.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.net.URL;

/**
 * Stand-in for WebLogic's weblogic.net.http.HttpURLConnection: an HTTP
 * connection to a URL; a java.net.HttpURLConnection does the work.
 */
public class HttpURLConnection {

  private java.net.HttpURLConnection connection;

  public HttpURLConnection(URL url) throws IOException {
    connection = (java.net.HttpURLConnection) url.openConnection();
  }

  public void setRequestMethod(String method) throws ProtocolException {
    connection.setRequestMethod(method);
  }

  public void setDoOutput(boolean doOutput) {
    connection.setDoOutput(doOutput);
  }

  public void setDoInput(boolean doInput) {
    connection.setDoInput(doInput);
  }

  public void connect() throws IOException {
    connection.connect();
  }

  public String getResponseMessage() throws IOException {
    return connection.getResponseMessage();
  }

  public InputStream getInputStream() throws IOException {
    return connection.getInputStream();
  }

  public void disconnect() {
    connection.disconnect();
  }
}
