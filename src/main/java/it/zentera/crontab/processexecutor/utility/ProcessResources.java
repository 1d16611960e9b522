package it.zentera.crontab.processexecutor.utility;

import mnp.crontab.utility.Resources;

/**
 * Parametri di connessione al server (url, context factory, utente e password)
 * letti dal file di properties del crontab tramite Resources.
 */
public class ProcessResources {

  private ProcessResources() {
  }

  public static String getWLServerUrl() {
    return Resources.getRecursiveProps("WLServerUrl");
  }

  public static String getWLServerContextFactory() {
    return Resources.getRecursiveProps("WLServerContextFactory");
  }

  public static String getWLServerConnectionUser() {
    return Resources.getUSER_MBEAN();
  }

  public static String getWLServerConnectionPwd() {
    return Resources.getPASSWORD_MBEAN();
  }
}
