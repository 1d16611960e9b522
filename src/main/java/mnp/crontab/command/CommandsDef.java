/*
 * Links request names ending in .do to the pages that render them and to the command classes that
 * handle them. Page paths sit in a static map that is filled once during class loading and only
 * read afterwards. Class names are derived from the request name by text rules, with no lookup.
 * The LOGIN_DBCGO entry points to a configured URL instead of a JSP path.
 */
package mnp.crontab.command;

import java.util.HashMap;

import mnp.crontab.utility.Resources;

public class CommandsDef
{
	
  /**
   * Keys are the .do constants below; values are paths starting with /jsp/, or the configured
   * login URL.
   */
  private static HashMap mapCmd2JSP;
  /**
   * Static initializers run in textual order, so this field must stay declared above the static
   * block; if it were moved below, the block would store null for LOGIN_DBCGO.
   */
  private static String dbcgoLoginUrl = Resources.getHTTP_LOGIN_DBCGO();

	/**
	 * Each value is what getCommandClassByCommandName turns into a class name; for example,
	 * LOGIN_DO becomes mnp.crontab.command.SecurityInfoClient.
	 */
	public static final String LOGIN_DO = "SecurityInfoClient.do";
	public static final String LOGOUT_DO = "Logout.do";	
	public static final String HOME_CRONTAB_DO = "HomeCrontab.do";
	public static final String PAGE_ESITO = "Index.do";
	public static final String LISTA_TASKS = "IndexTask.do";
  public static final String LISTA_PROCESS = "IndexProcess.do";
	public static final String INSERT_TASK = "InsertTask.do";
	public static final String LISTA_INTERVALLI = "ListaIntervalli.do";
	public static final String INSERT_INTERVALLO = "InsertIntervallo.do";
	public static final String PROCESSI_ASSOCIATI = "ProcessiAssociati.do";	
  public static final String PROCESSI_DISPONIBILI = "ProcessiDisponibili.do";
  public static final String PROCESSI_BLOCCANTI = "ProcessiBloccanti.do";
  public static final String PROCESSI_BLOCCATI_DISPONIBILI = "ProcessiBloccantiDisponibili.do";
	public static final String SCHEDA_TASK = "SchedaTask.do";	
	public static final String ATTIVITA_GIORNALIERA = "AttivitaGiornaliera.do";	
	public static final String CONFIGURAZIONE_XML = "Configurazione.do";
	public static final String SCHEDA_PROCESSO = "SchedaProcesso.do";
	public static final String INSERT_PROCESSO = "InserimentoProcesso.do";
	public static final String GESTIONE_GATEWAY = "GestoneGateway.do";
	public static final String SESSIONE_INATTIVA = "SessioneInattiva.do";
	public static final String ERROR_DO = "Error.do";
	public static final String TASK_EMERGENZA = "TaskEmergenza.do";
	public static final String LISTA_TASK_AS_EMERGENZA = "TaskAsEmergenza.do";
	public static final String LISTA_TASK_SCHEDULATI = "ListaTaskSchedulati.do";
	
	/**
	 * From here on, apart from LOGIN_DBCGO, the pages live directly under /jsp/ instead of
	 * /jsp/GUI/.
	 */
	public static final String PRESENTAZIONE_APPLICATION = "PresentazioneApplication.do";
	public static final String ESITO_APPLICATION = "EsitoApplication.do";
	public static final String CCRM_CONFIGURATION = "CCRMConfiguration.do";
	public static final String CCRM_CONF_FLUSSO = "InsCCRMConfFlusso.do";
	public static final String SISTEMI_CONFIGURATION = "SistemiConfiguration.do";
	
	public static final String XML_CONFIGURATION = "XMLConfiguration.do";
	public static final String XML_CONF_FILE = "InsXMLFileConf.do";
	public static final String XML_CONF_SCHEDULAZIONE = "InsCCRMConfSchedulazione.do";
	public static final String XML_STATO_OPERATORE = "InsStatoOperatore.do";
	public static final String XML_CONFIGURATION_ACK = "ListaFileAck.do";
	public static final String XML_PRIORITY = "InsPriorityXML.do";
	public static final String XML_PRIORITY_IN = "InsPriorityXMLIn.do";
	public static final String XML_PRIORITY_ACK = "InsPriorityXMLAck.do";
	public static final String PRESENTAZIONE_INTERFACCE = "PresentazioneInterfacce.do";
	public static final String PRESENTAZIONE_AMMINISTRAZIONE = "PresentazioneAmministrazione.do";
	public static final String LOGIN_DBCGO = "LoginDBCGO.do";

  /**
   * Registers one page for each .do constant; HashMap keeps one entry per key, so a later put with
   * an existing key would replace the earlier value.
   */
  static
  {
    mapCmd2JSP = new HashMap();
    mapCmd2JSP.put(LOGIN_DO,"/jsp/GUI/SecurityInfoClient.jsp");
    mapCmd2JSP.put(LOGOUT_DO,"/jsp/GUI/Logout.jsp");
    mapCmd2JSP.put(HOME_CRONTAB_DO,"/jsp/GUI/Presentazione.jsp");
    mapCmd2JSP.put(PAGE_ESITO,"/jsp/GUI/EsitoCrontab.jsp");
    mapCmd2JSP.put(LISTA_TASKS,"/jsp/GUI/ListaTasksDisponibili.jsp");
    mapCmd2JSP.put(LISTA_PROCESS,"/jsp/GUI/ListaProcessiDisponibili.jsp");
    mapCmd2JSP.put(INSERT_TASK,"/jsp/GUI/InserimentoTask.jsp");
    mapCmd2JSP.put(LISTA_INTERVALLI,"/jsp/GUI/PopUpListaIntervalli.jsp");
    mapCmd2JSP.put(INSERT_INTERVALLO,"/jsp/GUI/PopUpInserimentoIntervallo.jsp");
    mapCmd2JSP.put(PROCESSI_ASSOCIATI,"/jsp/GUI/PopUpProcessiAssociati.jsp");
    mapCmd2JSP.put(PROCESSI_BLOCCANTI,"/jsp/GUI/PopUpProcessiBloccanti.jsp");
    mapCmd2JSP.put(PROCESSI_DISPONIBILI,"/jsp/GUI/PopUpProcessiDisponibili.jsp");
    mapCmd2JSP.put(PROCESSI_BLOCCATI_DISPONIBILI,"/jsp/GUI/PopUpProcessiBloccatiDisponibili.jsp");
    mapCmd2JSP.put(ATTIVITA_GIORNALIERA,"/jsp/GUI/AttivitaGiornaliera.jsp");
    mapCmd2JSP.put(SCHEDA_TASK,"/jsp/GUI/SchedaTask.jsp");
    mapCmd2JSP.put(ERROR_DO,"/jsp/GUI/ErrorJSP.jsp");
    mapCmd2JSP.put(CONFIGURAZIONE_XML,"/jsp/GUI/Configurazione.jsp");
    mapCmd2JSP.put(SCHEDA_PROCESSO,"/jsp/GUI/SchedaProcesso.jsp");
    mapCmd2JSP.put(INSERT_PROCESSO,"/jsp/GUI/InserimentoProcesso.jsp");
    mapCmd2JSP.put(GESTIONE_GATEWAY,"/jsp/GUI/GestioneGateway.jsp");
    mapCmd2JSP.put(SESSIONE_INATTIVA,"/jsp/GUI/sessioneInattivaProject.jsp");
    mapCmd2JSP.put(TASK_EMERGENZA,"/jsp/GUI/InserimentoTaskEmergenza.jsp");
    mapCmd2JSP.put(LISTA_TASK_AS_EMERGENZA,"/jsp/GUI/ListaTaskASEmergenza.jsp");
    mapCmd2JSP.put(LISTA_TASK_SCHEDULATI,"/jsp/GUI/ListaTaskSchedulati.jsp");
    mapCmd2JSP.put(PRESENTAZIONE_APPLICATION,"/jsp/PresentazioneApplicationManager.jsp");
    mapCmd2JSP.put(ESITO_APPLICATION,"/jsp/EsitoApplication.jsp");
    mapCmd2JSP.put(CCRM_CONFIGURATION,"/jsp/CCRMConfigurazione.jsp");
    mapCmd2JSP.put(CCRM_CONF_FLUSSO,"/jsp/InsCCRMConfFlusso.jsp");
    mapCmd2JSP.put(XML_CONF_SCHEDULAZIONE,"/jsp/InsCCRMConfSchedulazione.jsp");
    mapCmd2JSP.put(XML_CONFIGURATION,"/jsp/XMLConfigurazione.jsp");
    mapCmd2JSP.put(SISTEMI_CONFIGURATION,"/jsp/SistemiConfigurazione.jsp");
    mapCmd2JSP.put(XML_CONF_FILE,"/jsp/InsXMLFileConf.jsp");
    mapCmd2JSP.put(XML_STATO_OPERATORE,"/jsp/InsStatoOperatore.jsp");
    mapCmd2JSP.put(XML_CONFIGURATION_ACK,"/jsp/ListaFileAck.jsp");
    mapCmd2JSP.put(XML_PRIORITY,"/jsp/InsPriorityXML.jsp");
    mapCmd2JSP.put(XML_PRIORITY_IN,"/jsp/InsPriorityXMLIn.jsp");
    mapCmd2JSP.put(XML_PRIORITY_ACK,"/jsp/InsPriorityXMLAck.jsp");
    mapCmd2JSP.put(PRESENTAZIONE_INTERFACCE,"/jsp/PresentazioneInterfacce.jsp");
    mapCmd2JSP.put(PRESENTAZIONE_AMMINISTRAZIONE,"/jsp/PresentazioneAmministrazione.jsp");
    // If the configured URL is null, HashMap stores the null value, and lookups for LOGIN_DBCGO
    // return null just as they would for an unknown name.
    mapCmd2JSP.put(LOGIN_DBCGO,dbcgoLoginUrl);

	}

  	/**
  	 * Keeps the text before the first ".do" and prefixes the package, so "IndexTask.do" gives
  	 * "mnp.crontab.command.IndexTask". Anything after the first ".do" is dropped and anything
  	 * before it is kept, so "/x/IndexTask.do" yields "mnp.crontab.command./x/IndexTask". Null
  	 * input or a string without ".do" returns null. The resulting name is not checked against
  	 * existing classes.
  	 */
  	public static String getCommandClassByCommandName(String str_do)
	    	{
  		
    	String commandClass = null;
    	
    	if (str_do == null)
    		return null;
    	
    	int index = str_do.indexOf(".do");
    	
    	if ( (index != -1) )
    	{
    		commandClass = str_do.substring(0,index);
    		return "mnp.crontab.command." + commandClass;
  		}
    	else
    		return null;    		  		    
	
	}

	/**
	 * Exact key match with no trimming: "IndexTask.do" returns
	 * "/jsp/GUI/ListaTasksDisponibili.jsp", while "IndexTask" or any unregistered or null name
	 * returns null.
	 */
	public static String getJSPPageByCommandName(String str_do)
	{
		return (String) mapCmd2JSP.get(str_do);
	}



}
