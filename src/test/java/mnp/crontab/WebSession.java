package mnp.crontab;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sessione HTTP di un utente verso la webapp avviata per i test di integrazione
 * (it.url): tiene il cookie di sessione e restituisce le pagine.
 */
public class WebSession {

  /**
   * Base URL of the webapp, taken from the it.url system property.
   */
  public static final String URL = System.getProperty("it.url", "http://localhost:18080/crontab");

  private String cookie;
  public int status;

  /** Login come da PCS (i due header) passando per la pagina delle informazioni del client. */
  public static WebSession login(String user, String profile) throws Exception {
    WebSession ws = new WebSession();
    // The first request carries the two PCS headers. The post of the client info completes the
    // login.
    ws.request("Login.do", null, new String[] { "PCS_USER", user, "PCS_PROFILE", profile });
    ws.post("Login.do", "info_client=1&ipclient=127.0.0.1&hostnameclient=localhost&utenzaclient=" + user);
    return ws;
  }

  public String get(String path) throws Exception {
    return request(path, null, null);
  }

  /** form: coppie nome=valore gia' codificate, separate da &amp; */
  public String post(String path, String form) throws Exception {
    return request(path, form, null);
  }

  public static String enc(String s) throws Exception {
    return URLEncoder.encode(s, "ISO-8859-1");
  }

  public String request(String path, String form, String[] headers) throws Exception {
    HttpURLConnection con = (HttpURLConnection) new URL(URL + "/" + path).openConnection();
    // Redirects are not followed, so the caller sees the redirect status and its Set-Cookie.
    con.setInstanceFollowRedirects(false);
    if (cookie != null) con.setRequestProperty("Cookie", cookie);
    for (int i = 0; headers != null && i < headers.length; i += 2) con.setRequestProperty(headers[i], headers[i + 1]);
    if (form != null) {
      con.setDoOutput(true);
      con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
      OutputStream out = con.getOutputStream();
      out.write(form.getBytes("ISO-8859-1"));
      out.close();
    }
    status = con.getResponseCode();
    String setCookie = con.getHeaderField("Set-Cookie");
    // Keep only name=value and drop the cookie attributes.
    if (setCookie != null) cookie = setCookie.split(";")[0];
    // For status 400 and above the body is in the error stream. getInputStream would throw.
    InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
    ByteArrayOutputStream page = new ByteArrayOutputStream();
    if (in != null) {
      in.transferTo(page);
      in.close();
    }
    // ISO-8859-1, the same charset used to encode the form.
    return page.toString("ISO-8859-1");
  }
}
