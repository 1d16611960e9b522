/*
 * Shared constants for the application manager pages: attribute names, controller binding names,
 * file type labels, confirmation messages, and integer function and command codes for the CCRM,
 * XML and internal-systems sections.
 */
package mnp.crontab.command;

import org.apache.log4j.Logger;

public class ApplicationManagerCostants
{

	private static Logger log = Logger.getLogger(ApplicationManagerCostants.class.getName());
	/**
	 * Attribute name strings; the code that stores an object and the code that reads it must use
	 * the same constant to find each other.
	 */
	public static final String OBJECT_RESULT_BEAN = "resultBean";
	public static final String OBJECT_MANAGER_SESSION = "managerSession";
	public static final String OBJECT_SESSION_CCRM = "ccrmSession";
	public static final String OBJECT_SESSION_XML = "xmlSession";
	public static final String OBJECT_SESSION_SISTEMI = "SistemSession";
	public static final String CAMPO_ELEMENT_CHECKED = "elementoChecked";
	public static final String OBJECT_NOME_FILE = "objectName";
	public static final String SESSION_NOME_FILE = "objectNameSession";
    /**
     * Each binding name has the form domain:key=value, with Controller or SistemiInterni as the
     * domain.
     */
    public static final String XML_BINDING_NAME = "Controller:name=XMLController";
    public static final String APPL_CONTROLLER_BINDING_NAME = "Controller:name=ApplicationController";
    public static final String SISTEMI_BINDING_NAME = "SistemiInterni:name=SistemiInterniController";
	public static final String TIPO_FILE_ACK = "ACK";
	public static final String TIPO_FILE_NO_ACK = "NO_ACK";
	public static final String MESSAGE_CONFIRM_UPDATE_XML = "APPLICATE TUTTE LE MODIFICHE AI VARI FILE XML";
	public static final String MESSAGE_CONFIRM_UPDATE_SISTEMI = "APPLICATE TUTTE LE MODIFICHE AI VARI SISTEMI INTERNI";
	
	
	/**
	 * CCRM function codes run from 1 to 4 and CCRM command codes from 100 to 105, so the two kinds
	 * never overlap inside this section.
	 */
	public static final int FNC_CONFIGURAZIONE_CCRM = 1;
	public static final int FNC_MODIFICA_FLUSSI_CCRM = 2;
	public static final int FNC_MODIFICA_SCHEDULAZIONE_CCRM = 3;
	public static final int FNC_BACK_CONFIGURAZIONE_CCRM = 4;
	public static final int CMD_AGGIORNA_DATIFLUSSI_CCRM = 100;
	public static final int CMD_AGGIORNA_DATISISTEMA_CCRM = 101;
	public static final int CMD_ABILITA_SCHEDULAZIONE_CCRM = 102;
	public static final int CMD_DISABILITA_SCHEDULAZIONE_CCRM = 103;
	public static final int CMD_MODIFICA_SCHEDULAZIONE_CCRM = 104;
	public static final int CMD_APPLY_ALL_CCRM = 105;
	
	//costanti per sezione xml gestore
	public static final int FNC_CONFIGURAZIONE_XML = 1;
	/**
	 * XML function codes restart at 1 and command codes at 100, reusing values of the CCRM
	 * constants above, so an int identifies an action only together with the section that reads
	 * it.
	 */
	public static final int FNC_MODIFICA_FILE_XML = 2;
	public static final int FNC_MODIFICA_OPERATORE_XML = 3;
	public static final int FNC_MODIFICA_SCHEDULAZIONE_XML = 4;
	public static final int FNC_CONFIGURAZIONE_SISTEMI_INTERNI = 5;
	public static final int FNC_BACK_CONFIGURAZIONE_XML = 6;
	public static final int FNC_LISTA_FILE_ACK = 7;
	public static final int FNC_OPERATORE_ACK = 8;
	public static final int FNC_SCHEDULAZIONE_ACK = 9;
	public static final int FNC_BACK_XML = 10;
	public static final int FNC_LOGOUT_APPLICATION = 11;
	public static final int FNC_LOGOUT = 12;
	public static final int FNC_MODIFICA_PRIORITA_XML = 13;
	public static final int FNC_MODIFICA_PRIORITA_ACK_XML = 14;
	public static final int FNC_MODIFICA_PRIORITA_XML_IN = 15;
	
	public static final int CMD_AGGIORNA_FILE_XML = 100;
	public static final int CMD_AGGIORNA_OPERATORE_XML = 101;
	public static final int CMD_AGGIORNA_SCHEDULAZIONE_XML = 102;
	public static final int CMD_APPLY_ALL_XML = 103;
	
	/**
	 * Numbering resumes at 106 after CMD_APPLY_ALL_XML at 103, so 104 and 105 belong only to the
	 * CCRM commands.
	 */
	public static final int CMD_APPLY_SISTEMI_INTERNI = 106;
	public static final int CMD_AGGIORNA_OPERATORE_ACK = 107;
	public static final int CMD_AGGIORNA_SCHEDULAZIONE_ACK = 108;
	public static final int CMD_AGGIORNA_PRIORITA_XML = 109;
	public static final int CMD_AGGIORNA_PRIORITA_XML_IN = 110;

	/**
	 * Application name string labelled for the log client.
	 */
	public static final String LOG_CLIENT_APP_NAME = "MNP-WEB";

}
