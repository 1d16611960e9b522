package it.zentera.logging;

import java.io.Serializable;

/**
 * Stand-in for the maker's audit library (it.zentera.logging): who does the
 * actions (server, user, application, profile, client), as Tracer writes it.
 */
public class SessionInfo implements Serializable {

  private static final long serialVersionUID = 1L;

  private String ipServer;
  private String hostServer;
  private String utente;
  private String applicazione;
  private String profilo;
  private String ipClient;
  private String hostClient;
  private String utenzaClient;
  private String ipAddress;

  public SessionInfo(String ipServer, String hostServer, String utente, String applicazione,
      String profilo, String ipClient, String hostClient, String utenzaClient, String ipAddress) {
    this.ipServer = ipServer;
    this.hostServer = hostServer;
    this.utente = utente;
    this.applicazione = applicazione;
    this.profilo = profilo;
    this.ipClient = ipClient;
    this.hostClient = hostClient;
    this.utenzaClient = utenzaClient;
    this.ipAddress = ipAddress;
  }

  public String toString() {
    return "server=" + ipServer + "/" + hostServer + " applicazione=" + applicazione
        + " utente=" + utente + " profilo=" + profilo + " client=" + ipClient + "/" + hostClient
        + " utenzaClient=" + utenzaClient + " ipAddress=" + ipAddress;
  }
}
