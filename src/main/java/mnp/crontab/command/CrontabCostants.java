package mnp.crontab.command;

/**
 * La presente classe costituisce il punto di raccolta di tutte le costanti 
 * e i parametri utilizzati per la generazione delle pagine web al client
 */
public class CrontabCostants  {
	
	/**
	 * The values from here to OBJECT_* are field and parameter names shared with the JSP pages. A
	 * rename has to be made on both sides, or the lookup finds nothing.
	 */
	public static final String CAMPO_HIDDEN_FUNCTION 		= "JSP_FUNCTION";
	public static final String CAMPO_ELEMENT_CHECKED 		= "elementoChecked";
	public static final String CAMPO_ELEMENT_CHECKED_PARAM 	= "elementoCheckedParam";
	
	public static final String TIPO_OPERAZIONE="typeOperation";
	public static final String MESSAGGIO_CONFERMA="msgConfirm";
	
	public static final String XML_CONF_VER="xmlConfVer";
	public static final String XML_CONF_SUBVER="xmlConfSubVer";
	public static final String XML_CONF_NAME="xmlConfName";
	
	
	/**
	 * Attribute keys under which result beans and session objects are stored and read back. The
	 * writer and the reader must use the same constant; a changed value no longer finds objects
	 * stored under the old key.
	 */
	public static final String OBJECT_RESULT_BEAN       			= "resultBean";
	public static final String OBJECT_CRONTAB_SESSION     			= "CrontabSession";
	public static final String OBJECT_RESULT_BEAN_INTERVALLO 		= "resultBeanIntervallo";
	
	public static final String OBJECT_MBEAN_SESSION       			= "MBEANSession";
	
	public static final String OBJECT_INTERVALLI_SESSION  			= "IntervalliSession";
	public static final String OBJECT_PROCESSI_ASSOCIATI  			= "ProcessiAssociatiSession";
	public static final String OBJECT_PROCESSI_DISPONIBILI			= "ProcessiDisponibiliSession";
	public static final String OBJECT_PROCESSI_BLOCCANTI  			= "ProcessiBloccantiSession";
	public static final String OBJECT_PROCESSI_BLOCCANTI_DISPONIBILI= "ProcessiBloccantiDisponibiliSession";
	
	public static final String OBJECT_TASK_MANAGER_SESSION 			  = "TaskManagerSession";	
	/**
	 * This one is not a session key. It follows the JMX ObjectName form "domain:key=value", so it
	 * has to keep that colon and key=value syntax.
	 */
	public static final String OBJECT_TASK_MANAGER_MBEAN_CLIENT		  = "Crontab:name=TaskManagerMonitor";
	
	
	//Modalita di schedulazione
	public static final String MODALITA_RUNNING		     	="Running";
	/**
	 * Several of these strings equal constants in other groups ("Running", "Executed",
	 * "Abilitato", "Disabilitato"). A comparison on the text alone cannot tell which group a value
	 * came from.
	 */
	public static final String MODALITA_STANDBY         	="Standby";
	public static final String MODALITA_SCHEDULED       	="Scheduled";
	/**
	 * The scheduling mode reads "Run as possible", while the matching process state below reads
	 * "Waiting". The two texts are not interchangeable.
	 */
	public static final String MODALITA_IN_PARTENZA     	="Run as possible";
	public static final String MODALITA_EXECUTED     		="Executed";
	public static final String MODALITA_DESTROYED   		="Destroyed";
	public static final String MODALITA_IN_DISTRUZIONE   	="Destroy as possible";
	public static final String MODALITA_DISABLED        	="Disabilitato";
	public static final String MODALITA_ABLE        		="Abilitato";
	
	/**
	 * Display descriptions of a process state, shown as they stand.
	 */
	public static final String PROCESS_STATE_UNKNOWN_DESC 			= "N.D.";
	public static final String PROCESS_STATE_RUN_AS_POSSIBLE_DESC 	= "Waiting";
	public static final String PROCESS_STATE_RUNNING_DESC 			= "Running";
	public static final String PROCESS_STATE_EXITVALUEOK_DESC 		= "Executed";
	public static final String PROCESS_STATE_EXITVALUEKO_DESC 		= "Execution Error";
	public static final String PROCESS_STATE_DISABLED_DESC 			= "Disabled";
	
	//Stati Motore/processo
	public static final String STATO_SCHEDULATORE_RUNNING			="SCHEDULATORE ABILITATO";
	/**
	 * The label shown when the scheduler is disabled, paired with the "ABILITATO" label just above
	 * it.
	 */
	public static final String STATO_SCHEDULATORE_STANDBY			="SCHEDULATORE DISABILITATO";
	public static final String STATO_PROCESSO_ABILITATO   			="Abilitato";
	public static final String STATO_PROCESSO_DISABILITATO			="Disabilitato";
	
	//Parametri per il login
	public static final String USER_AMMINISTRATORE 					="A";
	/**
	 * Single-letter user profile codes. Checks compare against these exact one-character values.
	 */
	public static final String USER_VISUALIZZATORE 					="V";
	
	//Tipo operazione
	public static final String LABEL_OPERAZIONE_NUOVO_TASK 			="INSERIMENTO NUOVO TASK";
	public static final String LABEL_OPERAZIONE_TASK_EMERGENZA 		="TASK EMERGENZA";	
	public static final String LABEL_OPERAZIONE_MODIFICA_TASK 		="MODIFICA TASK";
	public static final String LABEL_OPERAZIONE_DETTAGLIO_TASK 		="SCHEDA TASK";
	public static final String LABEL_OPERAZIONE_DETTAGLIO_PROCESSO 	="SCHEDA PROCESSO";
	
	public static final String LABEL_OPERAZIONE_NUOVO_PROCESSO 		="INSERIMENTO NUOVO PROCESSO";
	public static final String LABEL_OPERAZIONE_MODIFICA_PROCESSO 	="MODIFICA PROCESSO";

	
	//Url delle popup
	public static final String OPEN_POPUP_INTERVALLI_ATTIVAZIONE	="jsp/GUI/PopUpListaIntervalli.jsp";
	public static final String OPEN_POPUP_PROCESSI_ASSOCIATI		="jsp/GUI/PopUpProcessiAssociati.jsp";
	public static final String OPEN_POPUP_PROCESSI_BLOCCANTI		="jsp/GUI/PopUpProcessiBloccanti.jsp";
	
	//Messaggi di esito dei comandi
	public static final String ABILITA_MOTORE						="SCHEDULATORE ABILITATO AD ESEGUIRE LE ATTIVITA'";
	public static final String DISABILITA_MOTORE					="SCHEDULATORE DISABILITATO AD ESEGUIRE LE ATTIVITA'";
	/**
	 * This message contains an HTML line break. It only renders as intended if the page writes it
	 * without escaping.
	 */
	public static final String RESTART_MOTORE						="SCHEDULATORE REINIZIALIZZATO <br> "+
																	" VERRANNO RICALCOLATE LE ATTIVITA' DA SVOLGERE";
	
	public static final String FILE_XML_SALVATO						="SALVATAGGIO FILE XML EFFETTUATO.";
	public static final String FILE_XML_RIPRISTINATO				="RIPRISTINO FILE XML EFFETTUATO.";
	
	public static final String GATEWAY_ABILITATO					="GATEWAY ABILITATO.";
	public static final String GATEWAY_DISABILITATO					="GATEWAY DISABILITATO.";
	/**
	 * The leading space and trailing colon are part of the value, so detail text can be appended
	 * directly after it.
	 */
	public static final String GATEWAY_ERRORE_DI_COMUNICAZIONE		=" GATEWAY ERRORE DI COMUNICAZIONE :";
	public static final String UTENTE_NON_ABILITATO					="UTENTE NON ABILITATO AD ESEGUIRE IL COMANDO.";
	/**
	 * Shown when an emergency task is requested with no associated processes.
	 */
	public static final String TASK_EMERGENZA_NO_CORRECT			="IMPOSSIBILE ESEGUIRE UN TASK D'EMERGENZA SENZA PROCESSI ASSOCIATI.";
	
	
	
   								
  	/**
	 * Costanti di gestione comandi generale della lista
	 */
  	//Definisce il blocco di valori che corrispondono al numero di funzioni relative alla 
  	//gestione di lista 	
 	public static final int FNC_GESTIONE_TASK          	  = 1;    // Gestisci lista Task
	/**
	 * Function codes of the main menu, starting at 1. The same numbers are reused by the task and
	 * process groups below, so a code only has meaning together with the page or list that sent
	 * it.
	 */
	public static final int FNC_GESTIONE_PROCESSI         = 2;    // Gestisci lista Processi
	public static final int FNC_LOGOUT                    = 3;    // Esci
	public static final int FNC_ATTIVITA_GIORNALIERE      = 4;    // Attivita giornaliere
	public static final int FNC_HOME_PRESENTAZIONE        = 5;    // pagina iniziale di comunicazioni 
	public static final int FNC_CONFIGURAZIONE_XML        = 6;    // pagina configurazione file xml
	public static final int FNC_GESTIONE_GATEWAY          = 7;    // pagina gestione gateway
	public static final int FNC_APPLICATION_MANAGER	   	  = 8;    // pagina application manager
	public static final int FNC_LISTA_TASK_SCHEDULATI     = 9;    // pagina task schedulati
	public static final int FNC_LOGOUT_CRONTAB            = 10;   // logout	
  									
  	//Definisce il blocco di valori che corrispondono al numero di comandi generali di lista	
    public static final int CMD_ABILITAZIONE_SCHED        = 100;  // Abilita motore schedulazione
	/**
	 * General list commands start at 100, apart from the function codes. No constant in this block
	 * takes 105.
	 */
	public static final int CMD_DISABILITAZIONE_SCHED     = 101;  // Disabilita motore schedulazione
	public static final int CMD_RESTART_SCHED             = 102;  // Reset motore di schedulazione
	public static final int CMD_SAVE_XML				  = 103;  // Salva file xml
	public static final int CMD_RELOAD_XML				  = 104;  // Reload file xml
	public static final int CMD_ABILITA_GATEWAY           = 106;  // Abilita Gateway
	public static final int CMD_DISABILITA_GATEWAY        = 107;  // Disabilita Gateway
	public static final int CMD_LISTA_TASK_SCHEDULATI     = 108;  // Gestisci i task schedulati
	
	
	/***************************************************************************
	 *******          Definisce costanti corrispondenti all'indice 
	 *                delle strutture dati dei task.                      
	 *                                                                       
	 ***************************************************************************/
	
	// Funzioni di gestione lista Task   
	public static final int FNC_NUOVO_TASK                = 1;  // Inserisci nuovo task
	/**
	 * Task functions restart at 1 and overlap the menu codes above. The receiving page decides
	 * which group a number belongs to.
	 */
	public static final int FNC_MODIFICA_TASK             = 2;  // Modifica task selezionato
	public static final int FNC_DETTAGLIO_TASK            = 3;  // Scheda task
	
	// Funzioni di gestione intervalli relativi al task   
	public static final int FNC_NUOVO_INTERVALLO          = 4;  // Inserisci nuovo intervallo
	public static final int FNC_MODIFICA_INTERVALLO       = 5;  // Modifica intervallo selezionato
	
	// Funzioni di associazione processi al task   
	public static final int FNC_ASSOCIA_PROCESSO          = 6;  // Associa processo al task
	
	// Funzioni per Esecuzione di Emergenza task
	public static final int FNC_TASK_EMERGENZA            = 7;  // Crea nuovo Task di Emergenza
	/**
	 * Creating an emergency task (7) and launching it (8) are separate steps, with matching
	 * commands 114 and 115.
	 */
	public static final int FNC_LANCIA_TASK_EMERGENZA     = 8;  // Lancia Task di Emergenza

	// Definisce il blocco di valori che corrispondono al numero di comandi di lista Task
	public static final int CMD_NUOVO_TASK                = 100; // Inserisci nuovo task
	/**
	 * Task commands restart at 100 and run without gaps through 115, spread over the task,
	 * interval, process and emergency blocks. A new command that reuses one of these numbers
	 * collides with an existing one.
	 */
	public static final int CMD_MODIFICA_TASK             = 101; // Modifica task selezionato
	public static final int CMD_ABILITA_TASK              = 102; // Abilita task selezionato
	public static final int CMD_START_TASK                = 103; // Start task selezionato
	public static final int CMD_DISABILITA_TASK           = 104; // Disabilita task selezionato
	public static final int CMD_ARRESTA_TASK              = 105; // Arresta task selezionato
	public static final int CMD_ELIMINA_TASK              = 106; // Elimina task selezionato
	                                                           
	// Definisce il blocco di valori che corrispondono al numero di comandi di gestione Intervalli 
	public static final int CMD_NUOVO_INTERVALLO          = 107; // Inserisci nuovo intervallo
	public static final int CMD_MODIFICA_INTERVALLO       = 108; // Modifica intervallo selezionato
	public static final int CMD_ELIMINA_INTERVALLO        = 109; // Elimina intervallo selezionato
	
	// Definisce il blocco di valori che corrispondono al numero di comandi di gestione Processi 
	public static final int CMD_ASSOCIA_PROCESSO          = 110; // Associa nuovo processo
	public static final int CMD_DISASSOCIA_PROCESSO       = 111; // Disassocia processo
	public static final int CMD_DISABILITA_PROCESSO_ASSOCIATO   = 112; // Disabilita processo associato
	public static final int CMD_ABILITA_PROCESSO_ASSOCIATO      = 113; // Abilita processo associato
	
	// Definisce il blocco di valori che corrispondono al numero di comandi per l'esecuzione di emergenza
	public static final int CMD_TASK_EMERGENZA            = 114; // Crea Emergenza Task
	public static final int CMD_LANCIA_TASK_EMERGENZA     = 115; // Esegui immediatamente il task di emergenza
	                                                           
	/***************************************************************************
	 *******   Definisce costanti corrispondenti all'indice 
	 *                delle strutture dati dei Processi.                      
	 *                                                                       
	 ***************************************************************************/	
	
	// Funzioni di gestione lista Processi   
	public static final int FNC_NUOVO_PROCESSO                = 1;  // Inserisci nuovo processo
	/**
	 * Process functions again restart at 1. Here 4 means associating a blocking process, whereas
	 * in the task group 4 is a new interval.
	 */
	public static final int FNC_MODIFICA_PROCESSO             = 2;  // Modifica processo selezionato
	public static final int FNC_DETTAGLIO_PROCESSO            = 3;  // Scheda processo
	public static final int FNC_ASSOCIA_PROCESSO_BLOCCANTE=4;  // Associa processo bloccante
	
	// Definisce il blocco di valori che corrispondono al numero di comandi di lista Processi
	public static final int CMD_NUOVO_PROCESSO                = 100; // Inserisci nuovo processo
	/**
	 * Process commands restart at 100. Values 100 to 106 mirror the task commands by position
	 * (new, modify, enable, start, disable, stop, delete), but belong to the process list.
	 */
	public static final int CMD_MODIFICA_PROCESSO             = 101; // Modifica processo selezionato
	public static final int CMD_ABILITA_PROCESSO              = 102; // Abilita processo selezionato
	public static final int CMD_START_PROCESSO                = 103; // Start processo selezionato
	public static final int CMD_DISABILITA_PROCESSO           = 104; // Disabilita processo selezionato
	public static final int CMD_ARRESTA_PROCESSO              = 105; // Arresta processo selezionato
	public static final int CMD_ELIMINA_PROCESSO              = 106; // Elimina processo selezionato
	public static final int CMD_ASSOCIA_PROCESSO_BLOCCANTE= 107; // Associa nuovo processo bloccante
	/**
	 * This is the highest process command. A new one would follow at 109.
	 */
	public static final int CMD_DISASSOCIA_PROCESSO_BLOCCANTE=108; // Disassocia processo bloccante

	
	/**
	* Stato configurazione Crontab
	*/
	public static final String STATO_CONFIGURAZIONE="statoConfigurazioneCrontab";
	
	public static final String DBCGO_DOMAIN_CODE="GO";
	
	public static final String LOG_CLIENT_APP_NAME="MNP-CRONTAB-WEB";
}
