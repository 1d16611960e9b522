package mnp.crontab.utility;

import it.zentera.crontab.utility.EventTime;
import it.zentera.securityutility.CryptoUtility;

import java.io.FileInputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;

import org.apache.regexp.RECompiler;
import org.apache.regexp.REProgram;

/**
 * Classe di utilità per l'accesso alle risorse (file di properties).
 * Il contenuto del file viene decifrato tramite CryptoUtility.
 */
public class Resources {

  private static Properties props = null;
  private static String prefix = "";
  private static Random Rdm = new Random();
  static SimpleDateFormat orario = new SimpleDateFormat("HH:mm");
  static SimpleDateFormat giorno = new SimpleDateFormat("MMM d, yyyy ");
  static REProgram formatoFileConfRE = null;
  private static String hName = null;
  private static String hIP = null;
  private static String propertiesPath = null;

  /**
   * Costruttore privato: la classe espone solo metodi statici.
   */
  private Resources() {

  }

  static {
    init();
  }

  /**
   * Any failure is printed and swallowed, including a missing system property or file. props then
   * stays null, and the getters that test for null call init again. Once props is set, a later
   * failure here (such as a bad regex) is not retried, and formatoFileConfRE stays null.
   */
  private static void init() {
    Properties appoProps = new Properties();
    try {
      propertiesPath = System.getProperty("crontab_path_properties");
      System.out.println("Path delle Properties ottenuto: " + propertiesPath);
      try (FileInputStream in = new FileInputStream(propertiesPath)) {
        appoProps.load(in);
      }
      // All lookups use the result of getCleanProperties, never the raw file contents.
      props = CryptoUtility.getInstance().getCleanProperties(appoProps);
      prefix = props.getProperty("prefix");
      System.out.println("formatoFileConfRE: " + getProperty("formatoFileConfRE"));
      formatoFileConfRE = new RECompiler().compile(getProperty("formatoFileConfRE"));

    } catch (Exception ex) {
      System.out.println("ERRORE nella creazione del properties");
    }
  }

  /**
   * Looks up the key with the environment prefix first, then the shared "*." key. For example,
   * prefix X and name DATA_SOURCE tries "X.DATA_SOURCE", then "*.DATA_SOURCE".
   */
  private static String getProperty(String name) {
    String res = props.getProperty(prefix + "." + name);
    if ( res == null ) res = props.getProperty("*." + name);
    return res;
  }

  /**
   * The prefixed key carries the "{3DES}" tag, but the "*." fallback key does not.
   */
  private static String get3DesProperty(String name) {
    String res = props.getProperty("{3DES}" + prefix + "." + name);
    if ( res == null ) res = props.getProperty("*." + name);
    return res;
  }

  private static final String Trim(String valore) {
    if ( valore != null ) return valore.trim();
    else return null;
  }

  /**
   * Utilizzato per datasource
   * @return  DATA_SOURCE
   */

  public static String getDATA_SOURCE() {
    if ( props == null ) init();
    String ret = Trim(getProperty("DATA_SOURCE"));
    return ret;
  }

  /**
   * Utilizzato per utente  amministrazione MBeanHome
   * @return  USER_MBeanHome
   */

  public static String getUSER_MBEAN() {
    if ( props == null ) init();
    String ret = Trim(getProperty("USER_MBeanHome"));
    return ret;
  }

  /**
   * Utilizzato per password amministrazione MBeanHome
   * @return  PASSWORD_MBeanHome
   */
  public static String getPASSWORD_MBEAN() {
    if ( props == null ) init();
    String ret = Trim(get3DesProperty("PASSWORD_MBeanHome"));
    return ret;
  }

  /**
   * @return  ID_TASK
   */

  public static String getID_TASK() {
    String id = "T";
    // Example: "T0.7341234". nextFloat is in [0,1), and uniqueness is not checked.
    return id + String.valueOf(Rdm.nextFloat());
  }

  /**
   * @param nome Identificativo della attività
   * @return identificativo del task costruito dalle parole del nome
   */

  public static String getID_TASK(String nome) {
    String id = "T";
    StringTokenizer strTok = new StringTokenizer(nome, " ");
    while (strTok.hasMoreElements()) {
      id += "_" + strTok.nextElement();
    }
    return id + String.valueOf(Rdm.nextFloat());
  }

  /**
   * @return  ID_PROCESS
   */

  public static String getID_PROCESS() {
    String id = "P";
    return id + String.valueOf(Rdm.nextFloat());
  }

  /**
   * @param nome Identificativo della attività
   * @return identificativo del processo costruito dalle parole del nome
   */

  public static String getID_PROCESS(String nome) {
    String id = "P";
    StringTokenizer strTok = new StringTokenizer(nome, " ");
    while (strTok.hasMoreElements()) {
      id = id + "_" + strTok.nextElement();
    }
    return id + String.valueOf(Rdm.nextFloat());
  }

  /**
   * @return  ID_REGOLA_ATTIVAZIONE
   */

  public static String getID_REGOLA_ATTIVAZIONE() {
    String id = "RA";
    return id + String.valueOf(Rdm.nextFloat());
  }

  public static String getRandomString() {
    return "" + Rdm.nextFloat();
  }

  /**
   * @return  ID_TASK_EMERGENZA
   */

  public static String getID_TASK_EMERGENZA() {
    if ( props == null ) init();
    String ret = Trim(getProperty("ID_TASK_EMERGENZA"));
    return ret;
  }

  /**
   * @return  URL_GATEWAY
   */

  public static String[] getUrlGateway() {
    String appo = null;
    String[] ret = null;
    if ( props == null ) init();
    appo = Trim(getProperty("URL_GATEWAY"));
    // A missing property makes appo null, so split throws NullPointerException.
    ret = appo.split(";");
    return ret;
  }

  /**
   * @return  URL_MANAGEMENT_SERVLET
   */

  public static String getUrlManagementServlet() {
    String ret = null;
    if ( props == null ) init();
    ret = Trim(getProperty("URL_MANAGEMENT_SERVLET"));
    return ret;
  }

  /**
   * Restituisce il valore della property risolvendo ricorsivamente i riferimenti
   * a variabili nella forma $nome;
   * @param property_name nome della property
   * @return valore con le variabili risolte
   */

  public static String getRecursiveProps(String property_name) {
    if ( props == null ) init();
    String res = "";
    String propsValue = getProperty(property_name);
    // A lone ';' outside a reference is copied as is. A second '$' inside a reference only keeps
    // the flag set, so "$a$b;" resolves "ab".
    if ( propsValue == null ) return "$" + property_name + ";"; //Non ho trovato nulla per restituire il riferimento alla variabile non risolta
    boolean bVariabile = false;
    String variabile = "";
    for (int i = 0; i < propsValue.length(); i++) {
      char c = propsValue.charAt(i);
      switch (c) {
        case '$':
          bVariabile = true;
          break;
        case ';':
          if ( bVariabile ) {
            res += getRecursiveProps(variabile);
            bVariabile = false;
            variabile = "";
          } else res += c;
          break;
        default:
          if ( bVariabile ) variabile += c;
          else res += c;
          break;
      }
    }
    // A reference left open at the end is returned as "$name" without the ';'.
    if ( bVariabile ) {
      res += "$" + variabile;
      variabile = "";
      bVariabile = false;
    }
    return res;
  }

  //10:20 La stringa è quella che visualizza l'orario di stampa

  public static synchronized String getDay() {

    EventTime et = new EventTime();

    String giornaliero = giorno.format(et.getTime()).toString();
    giornaliero = giornaliero.toUpperCase() + ", " + orario.format((new EventTime()).getTime()).toString();

    return giornaliero;
  }

  /**
   * Metodi di pertinenza del Logger
   */

  public static String getLOG_CONF_FILE() {
    return getRecursiveProps("log4jConfFile"); // log4jConfFile
  }

  /**
   * Metodi di pertinenza del Manager del crontab
   */

  //return crontabCfg file xml .

  public static String getCRONTAB_CONF_FILE() {
    return getRecursiveProps("crontabCfg");
  }

  public static REProgram getFormatoFileXML_CONF() {
    if ( props == null ) init();
    return formatoFileConfRE; //REG Exp del formato del file crontab.xml
  }

  /**
   * Metodi di pertinenza della gestaCfg
   */

  public static String getPATH_CONF_SISTEMI() {
    if ( props == null ) init();
    String ret = Trim(getRecursiveProps("sistemiInterniCfg"));
    return ret;
  }

  public static String getPATH_CONF_XML_SISTEMA() {
    if ( props == null ) init();
    String ret = Trim(getRecursiveProps("gestioneXmlCfg"));
    return ret;
  }

  /**
   * Metodo di per verificare se la data di un determinato giorno è festivo.
   */
  public static boolean isFestivo(EventTime event) {
    boolean isFestivity = false;
    GregorianCalendar cal = new GregorianCalendar();
    cal.setTime(event.getTime());
    int giorno = cal.get(Calendar.DAY_OF_MONTH);
    // Calendar.MONTH is zero-based, but the "d/M" entries use 1 to 12.
    int mese = cal.get(Calendar.MONTH) + 1;
    int anno = cal.get(Calendar.YEAR);
    if ( getFestivitaPasquale(anno) == cal.get(Calendar.DAY_OF_YEAR) ) isFestivity = true;
    Hashtable festivita = getAllFestivita();
    Enumeration keys = festivita.keys();
    while (keys.hasMoreElements()) {
      String dataFestivita = (String) festivita.get((String) keys.nextElement());
      // Caso di festività annuali generiche --- consideriamo le festività settimanali -----
      if ( dataFestivita.equalsIgnoreCase("SABATO") ) {
        // Calendar.SATURDAY is 7 and Calendar.SUNDAY is 1.
        if ( cal.get(Calendar.DAY_OF_WEEK) == 7 ) isFestivity = true;
      } else if ( dataFestivita.equalsIgnoreCase("DOMENICA") ) {
        if ( cal.get(Calendar.DAY_OF_WEEK) == 1 ) isFestivity = true;
      } else {
        // A value without '/' or with non-numeric parts throws here.
        int giornoFestivita = Integer.parseInt(dataFestivita.substring(0, dataFestivita.indexOf("/")));
        int meseFestivita = Integer.parseInt(dataFestivita.substring((dataFestivita.indexOf("/") + 1)));
        // ---- il controllo è fatto sul confronto del giorno e del mese. Il controllo sulla festività può non
        // ---- essere valido se si sposta una data festività su una settimana in cui ho una festività settimanale.
        if ( giorno == giornoFestivita && mese == meseFestivita ) isFestivity = true;
      }
    }

    return isFestivity;
  }


  /**
   * Metodo che calcola la pasqua dell'anno dato e restituisce il giorno dell'anno
   * del lunedì successivo (lunedì dell'Angelo).
   */
  private static int getFestivitaPasquale(int anno) {
    Integer numero = new Integer(anno);
    double A = numero.doubleValue();
    double bisest = 0;
    if ( ((A % 4) == 0 && A % 100 != 0) || (A % 400) == 0 ) {
      bisest = 1;
    }

    double n = A % 19;
    double c = Math.floor(A / 100);
    double u = A % 100;
    double s = Math.floor(c / 4);
    double t = c % 4;
    double p = Math.floor((c + 8) / 25);
    double q = Math.floor((c - p + 1) / 3);
    double e = (19 * n + c - s - q + 15) % 30;
    double b = Math.floor(u / 4);
    double d = u % 4;
    double l = (32 + 2 * t + 2 * b - e - d) % 7;
    double h = Math.floor((n + 11 * e + 22 * l) / 451);
    double m = Math.floor((e + l - 7 * h + 114) / 31);
    double j = (e + l - 7 * h + 114) % 31 + 1;
    double xpasqua = 59 + bisest;

    if ( m == 3 ) xpasqua += j;
    if ( m == 4 ) xpasqua += 31 + j;

    double xcarnevale = xpasqua - 49;
    double xmartedigrasso = xpasqua - 47;
    double xceneri = xpasqua - 46;
    double xlunedidipasqua = xpasqua + 1;
    double xpalme = xpasqua - 7;
    double xascensione = xpasqua + 39;
    double xpentecoste = xpasqua + 49;
    double xtrinita = xpasqua + 56;
    double xcorpusdomini = xpasqua + 60;
    double hgiorno = 0;
    Double dou = new Double(xlunedidipasqua);

    return dou.intValue();

  }

  /**
   * Metodo che assegna dalla tabella di properties i nomi e le date di tutte le festività
   * possibili.
   */
  public static Hashtable getAllFestivita() {
    Hashtable festivita = new Hashtable();
    if ( props == null ) init();
    Enumeration keys = props.propertyNames(); //fa vedere tutte le proprietà del file
    while (keys.hasMoreElements()) {
      String key = Trim((String) keys.nextElement());
      if ( key.startsWith(prefix + ".FESTIVITA") )
        festivita.put(key, props.getProperty(key));
    }
    return festivita;
  }

  /**
   * Metodi di pertinenza del cgo (Scaricamento User e contesto PCS)
   */

  public static String getHTTP_LOGIN_MNP() {
    if ( props == null ) init();
    String ret = Trim(getRecursiveProps("URL_LOGIN_MNP"));
    return ret;
  }

  public static String getHTTP_LOGIN_DBCGO() {
    if ( props == null ) init();
    String ret = Trim(getRecursiveProps("URL_LOGIN_DBCGO"));
    return ret;
  }

  /**
   * @return  tight_login
   */

  public static String getTIGHT_LOGIN() {
    if ( props == null ) init();
    String ret = Trim(getProperty("tight_login"));
    return ret;
  }

  /**
   * Utilizzato per utente PCS
   * @return  USER_PARAMETER_NAME_PCS
   */

  public static String getUSER_PARAMETER_NAME_PCS() {
    if ( props == null ) init();
    String ret = Trim(getProperty("USER_PARAMETER_NAME_PCS"));
    return ret;
  }

  /**
   * Utilizzato per tipo ambiente PCS
   * @return PROFILE_PARAMETER_NAME_PCS
   */

  public static String getPROFILE_PARAMETER_NAME_PCS() {
    if ( props == null ) init();
    String ret = Trim(getProperty("PROFILE_PARAMETER_NAME_PCS"));
    return ret;
  }

  public static String getURL_MODIFICA_PWD_PCS() {
    if ( props == null ) init();
    String ret = Trim(getProperty("URL_MODIFICA_PWD_PCS"));
    return ret;
  }

  public static String getURL_LOGOUT_PCS() {
    if ( props == null ) init();
    return Trim(getProperty("URL_LOGOUT_PCS"));
  }

  /**
   * @return  tempo in millisecondi corrispondente al timer di controllo del masteridentificator
   */

  public static long getMasterIdentificator_Timer_Check() {
    if ( props == null ) init();
    String ret = Trim(getProperty("MasterIdentificator_Timer_Check"));
    // The property is in minutes: "5" gives 300000 ms. A missing or non-numeric value throws
    // NumberFormatException.
    return new Long(ret).longValue() * 60000l;
  }


  /**
   * @return  lista  dei server a cui viene inviata la chiamata di check per il masteridentificator
   */

  public static String[] getMasterIdentificatorCheckList() {
    if ( props == null ) init();
    String bind_address = Trim(getProperty("MasterIdentificatorCheckList"));
    // A missing property throws NullPointerException here.
    String[] addList = bind_address.split(";");
    return addList;
  }


  /**
* @return true (se siamo in ambiente di sviluppo)
*/

  public static boolean isSviluppo() {
    if ( props == null ) init();
    boolean retCode = false;
    String svilProp = Trim(getProperty("SVILUPPO"));
    System.out.println("Sviluppo=" + (svilProp == null ? "NULL" : svilProp));
    // Only "YES" in any case counts. A missing value means false.
    if ( svilProp != null && svilProp.equalsIgnoreCase("YES") ) retCode = true;

    return retCode;
  }


    /**
     * Cached after the first success. A failed lookup is not cached and throws again on the next
     * call. The method is unsynchronized, so concurrent first calls may each resolve.
     */
    public static String getHostName() throws UnknownHostException {
        if (hName == null) {
            hName = InetAddress.getLocalHost().getHostName();
        }
        return hName;
    }

    public static String getHostAddress() throws UnknownHostException {
        if (hIP == null) {
            hIP = InetAddress.getLocalHost().getHostAddress();
        }
        return hIP;
    }
}
