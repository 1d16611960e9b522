package it.zentera.crontab.processexecutor.utility;

import it.zentera.securityutility.CryptoUtility;

import java.io.FileInputStream;
import java.util.Properties;

/**
 * Parametri di connessione al server (url, context factory, utente e password)
 * letti dal file di properties del crontab (system property crontab_path_properties),
 * come in mnp.crontab.utility.Resources: chiave "prefix.nome", altrimenti "*.nome";
 * la password cifrata in "{3DES}prefix.nome".
 */
public class ProcessResources {

  private static Properties props = null;
  private static String prefix = "";

  private ProcessResources() {
  }

  private static void init() {
    Properties appoProps = new Properties();
    try {
      appoProps.load(new FileInputStream(System.getProperty("crontab_path_properties")));
      props = CryptoUtility.getInstance().getCleanProperties(appoProps);
      prefix = props.getProperty("prefix");
    } catch (Exception ex) {
      System.out.println("ERRORE nella creazione del properties");
    }
  }

  private static String getProperty(String name) {
    if ( props == null ) init();
    String res = props.getProperty(prefix + "." + name);
    if ( res == null ) res = props.getProperty("*." + name);
    return res == null ? null : res.trim();
  }

  private static String get3DesProperty(String name) {
    if ( props == null ) init();
    String res = props.getProperty("{3DES}" + prefix + "." + name);
    if ( res == null ) res = props.getProperty("*." + name);
    return res == null ? null : res.trim();
  }

  public static String getWLServerUrl() {
    return getProperty("WLServerUrl");
  }

  public static String getWLServerContextFactory() {
    return getProperty("WLServerContextFactory");
  }

  public static String getWLServerConnectionUser() {
    return getProperty("WLServerConnectionUser");
  }

  public static String getWLServerConnectionPwd() {
    return get3DesProperty("WLServerConnectionPwd");
  }
}
