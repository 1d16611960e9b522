/*
 * Serves one request of the web console that edits the XML file-handling configuration: `execute`
 * reads a numeric function code, runs the matching branch and returns the name of the next view.
 * The editable `XMLObject` lives in the HTTP session under "xmlSession" and is changed in place by
 * the helper methods. The `ManagerSession` remembers between requests which file, which schedule
 * interval and which list ("NO_ACK" or "ACK") the user picked. Selection branches must run before
 * the branches that update what they selected. A final apply branch pushes the whole object to the
 * controller, announces it and saves it.
 */
package mnp.crontab.command;

import it.zentera.crontab.jms.AppConfigurationMessageHandler;
import it.zentera.logging.Azione;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import mnp.crontab.config.am.Configuration;
import mnp.crontab.config.am.XMLControllerConfig;
import mnp.crontab.config.am.XmlControllerWrapper;
import mnp.crontab.engine.mbean.ApplicationController;
import mnp.crontab.objects.am.FileInfo;
import mnp.crontab.objects.am.FileInfoAck;
import mnp.crontab.objects.am.XMLObject;
import mnp.crontab.objects.ui.IntervalloAttivazione;
import mnp.crontab.objects.ui.ItemBean;
import mnp.crontab.objects.ui.TipoProcesso;

import org.apache.log4j.Logger;

/**
 * Command behind the XML configuration pages; each call of `execute` fills `aManagerSession`
 * before any helper below reads it, so the helpers cannot be called on their own first.
 */
public class XMLCommand extends AbstractCommand {
	
	/**
	 * View name handed back by `execute`; kept as a field, so it is overwritten on every call that
	 * matches a branch.
	 */
	String 				 		retCommand;
	Exception			 		myException;
	/**
	 * Session-scoped state shared by `execute` and every helper: selected file index, interval
	 * index, file name and the "NO_ACK"/"ACK" list flag.
	 */
	ManagerSession       		aManagerSession;
	
	
	/**
	 * Used both to load the configuration and to push the updated one, always with the object name
	 * "Controller:name=XMLController".
	 */
	ApplicationController appController = new ApplicationController();
	
	/**
	 * Instance that receives the rebuilt wrapper in the apply branch before it is passed to
	 * `updateConfiguration`.
	 */
	Configuration aConfiguration = new Configuration();
	
	private static Logger log = Logger.getLogger(XMLCommand.class.getName());
	
	
	public String execute(HttpServletRequest request, HttpServletResponse res) throws java.lang.Exception, java.io.IOException {
		
		Map paramLog = null;
		String objectLog = "";
		Azione a = null;
		int actionCode = 0;
		
		HttpSession session = request.getSession(); 
		XMLControllerConfig aXmlControllerConfig = new XMLControllerConfig();
		
		// All three session attributes are read before the new-session check, so on a fresh
		// session they are simply null and the early return below avoids using them.
		XMLObject aXMLObject = (XMLObject) session.getAttribute("xmlSession");
		aManagerSession = (ManagerSession) session.getAttribute("managerSession");
		CrontabSession aCrontabSession = (CrontabSession) session.getAttribute("CrontabSession");
			
    	// A brand-new session cannot hold the edited object, so it is dropped and the user is sent
    	// to the inactive-session page.
    	if (session.isNew()) {
    		session.invalidate();
		 	retCommand="SessioneInattiva.do";
		 	return retCommand;
    	}
    	
	 	String jspName   = request.getParameter("JSP_FUNCTION");
	 	
	 	// A missing or non-numeric JSP_FUNCTION makes `parseInt` throw `NumberFormatException`,
	 	// which propagates to the caller.
	 	int jspNameValue   = Integer.parseInt(jspName);
		
		switch (jspNameValue) {
			
			// Entry point that loads the live configuration, converts it into the editable
			// `XMLObject` and stores it in the session, resetting the list flag to "NO_ACK" for
			// later branches.
			case ApplicationManagerCostants.FNC_CONFIGURAZIONE_XML: {
				// This local variable shadows the `aConfiguration` field; only this branch uses
				// the loaded instance.
				Configuration aConfiguration=appController.getConfiguration("Controller:name=XMLController");
				aXMLObject=FormatterCommandApplication.formattaXMLObject_TO_XMLGestioneConfig(aConfiguration.getConfXMLSystem());
				request.setAttribute("resultBean", aXMLObject);
				session.setAttribute("xmlSession", aXMLObject);				
				aManagerSession.setTipo_file("NO_ACK");
				aManagerSession.setPath_file(aConfiguration.getPath_Xml());
				retCommand="XMLConfiguration.do";
				break;
			}
				
			// Selection step: `getObjFile` records the chosen index and name in the session, which
			// the schedule and operator updates later rely on.
			case ApplicationManagerCostants.FNC_MODIFICA_FILE_XML:						  
				FileInfo aObjFile=getObjFile(aXMLObject, request);
				request.setAttribute("resultBean", aObjFile);
				aManagerSession.setTipo_file("NO_ACK");
				retCommand="InsXMLFileConf.do";
				break;
				
			case ApplicationManagerCostants.FNC_MODIFICA_OPERATORE_XML:	
				request.setAttribute("resultBean", getStatoOperatori(aXMLObject, request));
				request.setAttribute("resultName", aManagerSession.getNome_file());
				aManagerSession.setTipo_file("NO_ACK");
				retCommand="InsStatoOperatore.do";
				break;
				
			// The list flag set by earlier branches decides whether the interval is taken from the
			// plain file list or the ack list; either way the chosen interval index is stored for
			// the later update.
			case ApplicationManagerCostants.FNC_MODIFICA_SCHEDULAZIONE_XML:	
				if (aManagerSession.getTipo_file().equals("NO_ACK"))
					request.setAttribute("resultBean", getIntervalloFromFile(aXMLObject, request));
				else 
					request.setAttribute("resultBean", getIntervalloFromFileAck(aXMLObject, request));
				retCommand="InsCCRMConfSchedulazione.do";
				break;
				
			// Returns to whichever list page the user came from, judged by the same flag.
			case ApplicationManagerCostants.FNC_BACK_CONFIGURAZIONE_XML:
				if (aManagerSession.getTipo_file().equals("NO_ACK"))
					retCommand="XMLConfiguration.do";
				else
					retCommand="ListaFileAck.do";
	   			request.setAttribute("resultBean", aXMLObject);
	   			break;
    					
    		// Does not change the list flag; it stays "ACK" only if FNC_LISTA_FILE_ACK or an ack
    		// priority branch set it earlier.
    		case ApplicationManagerCostants.FNC_OPERATORE_ACK:
    			request.setAttribute("resultBean", getStatoOperatoriAck(aXMLObject, request));
				request.setAttribute("resultName", aManagerSession.getNome_file());
				retCommand="InsStatoOperatore.do";
    			break;
    		case ApplicationManagerCostants.FNC_SCHEDULAZIONE_ACK:
    			FileInfoAck aObjFileAck=getObjFileAck(aXMLObject,request);
				request.setAttribute("resultBean", aObjFileAck);
    			retCommand="InsXMLFileConf.do"; 
    			break;
    			
    		case ApplicationManagerCostants.FNC_BACK_XML:
    			retCommand="XMLConfiguration.do";
    			request.setAttribute("resultBean", aXMLObject);
    			break;
    			
    		// Switches the session into ack mode, so later shared branches (schedule, operator,
    		// priority updates) read `getListaFileAck`.
    		case ApplicationManagerCostants.FNC_LISTA_FILE_ACK:
    			aManagerSession.setTipo_file("ACK");
    			request.setAttribute("resultBean", aXMLObject);
				retCommand="ListaFileAck.do";
    			break;
    			
    		case ApplicationManagerCostants.FNC_MODIFICA_PRIORITA_XML:
    			FileInfo aObjFilePr=getObjFile(aXMLObject, request);
				request.setAttribute("resultBean", aObjFilePr);
				aManagerSession.setTipo_file("NO_ACK");
				request.setAttribute("resultName", aManagerSession.getNome_file());
				retCommand="InsPriorityXML.do";
    			break;
    			
    		case ApplicationManagerCostants.FNC_MODIFICA_PRIORITA_XML_IN:
    			FileInfo aObjFilePrIN=getObjFile(aXMLObject, request);
				request.setAttribute("resultBean", aObjFilePrIN);
				aManagerSession.setTipo_file("NO_ACK");
				request.setAttribute("resultName", aManagerSession.getNome_file());
				retCommand="InsPriorityXMLIn.do";
    			break;	
    			
    		case ApplicationManagerCostants.FNC_MODIFICA_PRIORITA_ACK_XML:
    			FileInfoAck aObjAckPr=getObjFileAck(aXMLObject, request);
				request.setAttribute("resultBean", aObjAckPr);
				aManagerSession.setTipo_file("ACK");
				request.setAttribute("resultName", aManagerSession.getNome_file());
				retCommand="InsPriorityXMLAck.do";
    			break;	
    			
    		// Applies the edited interval to the file and interval chosen in earlier requests; the
    		// flag selects which list is updated.
    		case ApplicationManagerCostants.CMD_MODIFICA_SCHEDULAZIONE_CCRM:
    			FileInfoAck aObjFileAck2;
    			if (aManagerSession.getTipo_file().equals("NO_ACK"))
    				aObjFileAck2=getAggiornaObjFile(aXMLObject, request);
    			else 
    				aObjFileAck2=getAggiornaObjFileAck(aXMLObject, request);
    			retCommand="InsXMLFileConf.do";
				request.setAttribute("resultBean", aObjFileAck2);
				break;
				
    		// Stores the global flags typed on the main page directly into the session object.
    		case ApplicationManagerCostants.CMD_AGGIORNA_FILE_XML:  			
    			aXMLObject=aggiornaDatiFile(aXMLObject, request);
    			request.setAttribute("resultBean", aXMLObject);
    			retCommand="XMLConfiguration.do";
    			break;
    			
    		// Writes the operator checkboxes back to the file chosen earlier and returns to the
    		// list that matches the flag.
    		case ApplicationManagerCostants.CMD_AGGIORNA_OPERATORE_XML:
    				
				if (aManagerSession.getTipo_file().equals("NO_ACK")) {
					aXMLObject=getDatiAbilitazioneOperatore(aXMLObject, request);		
	    			retCommand="XMLConfiguration.do";
				} else {
	    			aXMLObject=getDatiAbilitazioneOperatoreAck(aXMLObject, request);
	    			retCommand="ListaFileAck.do";
				}	
    			request.setAttribute("resultBean", aXMLObject);
    			break;
    			
    		case ApplicationManagerCostants.CMD_AGGIORNA_PRIORITA_XML:  
				if (aManagerSession.getTipo_file().equals("NO_ACK")) {	
					aXMLObject=getDatiPriorita(aXMLObject, request);		
	    			retCommand="XMLConfiguration.do";
				} else {		
	    			aXMLObject=getDatiPrioritaAck(aXMLObject, request);
	    			retCommand="ListaFileAck.do";
				}				
    			request.setAttribute("resultBean", aXMLObject);
    			break;	
    			
    			
    		case ApplicationManagerCostants.CMD_AGGIORNA_PRIORITA_XML_IN: 
	   			aXMLObject=getDatiPrioritaIn(aXMLObject, request);		
	   			retCommand="XMLConfiguration.do";
     			request.setAttribute("resultBean", aXMLObject);
    			break;
    			
    			
    		// Apply step: converts the session object to a wrapper, updates the controller,
    		// publishes the result, then saves it. Saving happens only after update and
    		// publication succeeded, because any exception jumps to the KO branch.
    		case ApplicationManagerCostants.CMD_APPLY_ALL_XML:
    			           
    			actionCode = ActionLogMapping.SalvaDatiSistemaXML;
    			
    			try { 
	    			 
	    			XmlControllerWrapper _xmlWrapper = FormatterCommandApplication.formattaWrapperXmlToXMLObject(aXMLObject);
	    			
	    			aConfiguration.setConfXMLSystem(_xmlWrapper);
	    			
	    			XMLControllerConfig _xmlController= (XMLControllerConfig)appController.updateConfiguration(aConfiguration,"Controller:name=XMLController");
	    			log.info("Aggiorna la configurazione");
    			
	    			try {
	        			inviaConfigurazioneXML(res,_xmlController);	        			
	        			log.info("Notifica la configurazione aggiornata dei File XML a MNP");	        		
	        		}
	        		catch (java.io.IOException io) {
	        			throw io;
	        		}
    			
	    			_xmlWrapper.save();
	    			log.info("Salva la configurazione aggiornata sul file GestioneXML.xml");
    			
	    			request.setAttribute("resultBean", "APPLICATE TUTTE LE MODIFICHE AI VARI FILE XML");	
	    			retCommand="EsitoApplication.do";
	    			
        			// The action-log details are built only after the save, so a failure before
        			// this point logs KO with an empty object name and a null parameter map.
        			objectLog = "Dati Sistema XML";
        			// `TreeMap` sorts the log keys; because file names are keys, an ack file with
        			// the same name as a plain file replaces that file's entry.
        			paramLog = new TreeMap<Object, Object>();
        			
        			paramLog.put("Abilitazione" , aXMLObject.isAbilitazione());
        			paramLog.put("Numero Massimo di Richieste" , aXMLObject.getNroRichieste());
        			paramLog.put("Tempo Massimo di Attesa" , aXMLObject.getMaxTempoAttesa());
        			
	        			
	    			ArrayList al = aXMLObject.getListaFile();
	    			for(int i=0; i < al.size(); i++) {
	    				FileInfo fi = (FileInfo) al.get(i);
	    				paramLog.put(fi.getNome() , fi.getStringToLog());
	    			}
	        			
	    			al = aXMLObject.getListaFileAck();
	    			for(int i=0; i < al.size(); i++) {
	    				FileInfoAck fi = (FileInfoAck) al.get(i);
	    				paramLog.put(fi.getNome() , fi.getStringToLog());
	    			}
	        			
	    			a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, objectLog, "OK");
	    			setActionLog(a);
    			} catch (Exception ex) {
        			a = new Azione(actionCode, paramLog, ActionLogMapping.LOG_RESULT_CODE_DETAIL_KO, objectLog, "KO");
        			setActionLog(a);
    			    
    			    // The failure is logged first and then rethrown, so the caller still sees the
    			    // original exception.
    			    throw ex;
    			}
        			
    				break;
		}
    
		return retCommand;
	}
	
	/**
	 * Reads the row index from "elementoChecked", for example "2" selects the third entry of
	 * `getListaFile`, and records both the index and the file name in the session for later
	 * requests. An index outside the list throws `IndexOutOfBoundsException`.
	 */
	public FileInfo getObjFile(XMLObject aXMLObject, HttpServletRequest request) throws Exception {
		
		int _file=Integer.parseInt(request.getParameter("elementoChecked"));
		FileInfo objFile=(FileInfo)aXMLObject.getListaFile().get(_file);
		aManagerSession.setID_TipologiaFile(request.getParameter("elementoChecked"));
		aManagerSession.setNome_file(objFile.getNome());
		
		return objFile;
	}
	
	/**
	 * Same selection as `getObjFile`, but on the ack file list; the index is stored in the same
	 * session slot, so the list flag must match when it is read back.
	 */
	public FileInfoAck getObjFileAck(XMLObject aXMLObject, HttpServletRequest request) throws Exception {
		
		int _file=Integer.parseInt(request.getParameter("elementoChecked"));
		FileInfoAck objFile=(FileInfoAck)aXMLObject.getListaFileAck().get(_file);
		aManagerSession.setID_TipologiaFile(request.getParameter("elementoChecked"));
		aManagerSession.setNome_file(objFile.getNome());
		
		return objFile;
	}
	
	/**
	 * Needs `ID_TipologiaFile` and `ID_Intervallo` already set by the selection requests. Builds
	 * times from the form fields, for example oraFrom "08" and minutiFrom "30" give "08:30". It
	 * then rebuilds the file's schedule label from the whole list with prefix "S".
	 */
	public FileInfo getAggiornaObjFile(XMLObject aXMLObject, HttpServletRequest request) throws Exception {
		
		int _file=Integer.parseInt(aManagerSession.getID_TipologiaFile());
		int _intervallo=Integer.parseInt(aManagerSession.getID_Intervallo());
		FileInfo objFile=(FileInfo)aXMLObject.getListaFile().get(_file);
		IntervalloAttivazione ia = (IntervalloAttivazione)objFile.getListaSchedulazione().get(_intervallo);
		ia.setOraFrom(request.getParameter("oraFrom")+":"+request.getParameter("minutiFrom"));
		ia.setOraTo(request.getParameter("oraTo")+":"+request.getParameter("minutiTo"));
		objFile.setLabelSchedulazione(FormatterCommandApplication.componiLabel("S",objFile.getListaSchedulazione()));
		
		return objFile;
	}
	
	/**
	 * Ack-list version of the interval update; it uses the same session indexes and the same time
	 * format.
	 */
	public FileInfoAck getAggiornaObjFileAck(XMLObject aXMLObject, HttpServletRequest request) throws Exception {
		
		int _file=Integer.parseInt(aManagerSession.getID_TipologiaFile());
		int _intervallo=Integer.parseInt(aManagerSession.getID_Intervallo());
		FileInfoAck objFile=(FileInfoAck)aXMLObject.getListaFileAck().get(_file);
		IntervalloAttivazione ia = (IntervalloAttivazione)objFile.getListaSchedulazione().get(_intervallo);
		ia.setOraFrom(request.getParameter("oraFrom")+":"+request.getParameter("minutiFrom"));
		ia.setOraTo(request.getParameter("oraTo")+":"+request.getParameter("minutiTo"));
		objFile.setLabelSchedulazione(FormatterCommandApplication.componiLabel("S",objFile.getListaSchedulazione()));
		
		return objFile;
	}
	
	/**
	 * Any value other than "Si" disables the flag; a missing "abilitazione" parameter throws
	 * `NullPointerException`. The two limits are stored as the raw strings sent by the form, with
	 * no parsing.
	 */
	public XMLObject aggiornaDatiFile(XMLObject aXMLObject, HttpServletRequest request) throws java.lang.Exception{
		
		if (request.getParameter("abilitazione").equals("Si"))
			aXMLObject.setAbilitazione(true);
		else
			aXMLObject.setAbilitazione(false);
		
		aXMLObject.setMaxTempoAttesa(request.getParameter("maxTempoAttesa"));
		
		aXMLObject.setNroRichieste(request.getParameter("nroMassimoRichieste"));
        
		return aXMLObject;
	}
	
	/**
	 * Renames the given file from the "nomeFile" parameter and returns the same object.
	 */
	public FileInfo getDatiFile(FileInfo objFile, HttpServletRequest request) throws java.lang.Exception{
		
		objFile.setNome(request.getParameter("nomeFile"));

		return objFile;
	}
	
	/**
	 * Resolves the file from the stored file index, then stores the interval index from
	 * "elementoChecked" before reading it back. This is what later lets `getAggiornaObjFile` find
	 * the same interval.
	 */
	public IntervalloAttivazione getIntervalloFromFile(XMLObject aXMLObject, HttpServletRequest request) throws java.lang.Exception{
							
		int _file=Integer.parseInt(aManagerSession.getID_TipologiaFile());
		FileInfo objFile=(FileInfo)aXMLObject.getListaFile().get(_file);
		aManagerSession.setID_Intervallo(request.getParameter("elementoChecked"));
		int _intervallo=Integer.parseInt(aManagerSession.getID_Intervallo());
		IntervalloAttivazione ia = (IntervalloAttivazione)objFile.getListaSchedulazione().get(_intervallo);
		
		return ia;
	}
	
	/**
	 * Same as `getIntervalloFromFile`, applied to the ack list.
	 */
	public IntervalloAttivazione getIntervalloFromFileAck(XMLObject aXMLObject, HttpServletRequest request) throws java.lang.Exception{
							
		int _file=Integer.parseInt(aManagerSession.getID_TipologiaFile());
		FileInfoAck objFile=(FileInfoAck)aXMLObject.getListaFileAck().get(_file);
		aManagerSession.setID_Intervallo(request.getParameter("elementoChecked"));
		int _intervallo=Integer.parseInt(aManagerSession.getID_Intervallo());
		IntervalloAttivazione ia = (IntervalloAttivazione)objFile.getListaSchedulazione().get(_intervallo);
		
		return ia;
	}
	
	/**
	 * Besides returning the file's operator list, stores the file index and name in the session;
	 * `getDatiAbilitazioneOperatore` later relies on that index.
	 */
	public ArrayList getStatoOperatori(XMLObject aXMLObject, HttpServletRequest request) throws java.lang.Exception{
		
		ArrayList aL=new ArrayList();
		String r=request.getParameter("elementoChecked");
		int _file=Integer.parseInt(r);
		aManagerSession.setID_TipologiaFile(r);
		FileInfo objFile=(FileInfo)aXMLObject.getListaFile().get(_file);
		aL=objFile.getListaOperatori();
		
		aManagerSession.setNome_file(objFile.getNome());
		
		return aL;
	}
	
	public ArrayList getStatoOperatoriAck(XMLObject aXMLObject, HttpServletRequest request) throws java.lang.Exception{
		
		ArrayList aL=new ArrayList();
		String r=request.getParameter("elementoChecked");
		int _file=Integer.parseInt(r);
		aManagerSession.setID_TipologiaFile(r);
		FileInfoAck objFile=(FileInfoAck)aXMLObject.getListaFileAck().get(_file);
		aL=objFile.getListaOperatori();
		
		aManagerSession.setNome_file(objFile.getNome());
		
		return aL;
	}

	/**
	 * Expects one request parameter per operator, named by its position: with three operators,
	 * "0"=Si, "1"=No, "2"=Si gives true, false, true. A missing parameter throws
	 * `NullPointerException`. The label is rebuilt afterwards, so it reflects the new values.
	 */
	public XMLObject getDatiAbilitazioneOperatore(XMLObject aXMLObject, HttpServletRequest request) throws java.lang.Exception{
		
		FileInfo FI = (FileInfo)aXMLObject.getListaFile().get(Integer.parseInt(aManagerSession.getID_TipologiaFile()));
		ArrayList aList=FI.getListaOperatori();
		for ( int i=0;i<aList.size();i++ ) {
			ItemBean aItem = (ItemBean) aList.get(i);
			if (request.getParameter(String.valueOf(i)).equals("Si"))
				aItem.setValuesBoolean(true);
			else
				aItem.setValuesBoolean(false);
		}
			
		FI.setLabelOperatori(FormatterCommandApplication.componiLabel("O", aList));
		
		return aXMLObject;
	}
	
	/**
	 * Ack-list counterpart; the parameter names and the "Si" rule are the same.
	 */
	public XMLObject getDatiAbilitazioneOperatoreAck(XMLObject aXMLObject, HttpServletRequest request) throws java.lang.Exception{
		
		FileInfoAck FI = (FileInfoAck)aXMLObject.getListaFileAck().get(Integer.parseInt(aManagerSession.getID_TipologiaFile()));
		ArrayList aList=FI.getListaOperatori();
		for ( int i=0;i<aList.size();i++ ) {
			ItemBean aItem = (ItemBean) aList.get(i);
			if (request.getParameter(String.valueOf(i)).equals("Si"))
				aItem.setValuesBoolean(true);
			else
				aItem.setValuesBoolean(false);
		}
			
		FI.setLabelOperatori(FormatterCommandApplication.componiLabel("O", aList));
		
		return aXMLObject;
	}
		
	/**
	 * Each process's new priority comes from the parameter named after its process code and must
	 * parse as an int. The description is then derived from the stored code, and the "P" label is
	 * rebuilt from the updated list.
	 */
	private XMLObject getDatiPriorita(XMLObject aXMLObject, HttpServletRequest request) throws java.lang.Exception{
		
		FileInfo FI = (FileInfo)aXMLObject.getListaFile().get(Integer.parseInt(aManagerSession.getID_TipologiaFile()));
		ArrayList aList=FI.getListaPriorita();
		for ( int i=0;i<aList.size();i++ ) {
			TipoProcesso aItem = (TipoProcesso) aList.get(i);
			aItem.setCodicePriorita(Integer.parseInt(request.getParameter(aItem.getCodiceProcesso())));
			aItem.setDescPriorita(FormatterCommandApplication.getDescrizionePriorita(aItem.getCodicePriorita()));
		}
		FI.setLabelProcessiPriorita(FormatterCommandApplication.componiLabel("P",aList));
		
		return aXMLObject;
	}
	
	/**
	 * Same update applied to the file's incoming priority list, with the incoming label set at the
	 * end.
	 */
	private XMLObject getDatiPrioritaIn(XMLObject aXMLObject, HttpServletRequest request) throws java.lang.Exception{
		
		FileInfo FI = (FileInfo)aXMLObject.getListaFile().get(Integer.parseInt(aManagerSession.getID_TipologiaFile()));
		ArrayList aList=FI.getListaPrioritaIn();
		for ( int i=0;i<aList.size();i++ ) {
			TipoProcesso aItem = (TipoProcesso) aList.get(i);
			aItem.setCodicePriorita(Integer.parseInt(request.getParameter(aItem.getCodiceProcesso())));
			aItem.setDescPriorita(FormatterCommandApplication.getDescrizionePriorita(aItem.getCodicePriorita()));
		}
		FI.setLabelProcessiPrioritaIn(FormatterCommandApplication.componiLabel("P",aList));
		
		return aXMLObject;
	}
	
	/**
	 * Ack-list counterpart of `getDatiPriorita`.
	 */
	private XMLObject getDatiPrioritaAck(XMLObject aXMLObject, HttpServletRequest request) throws java.lang.Exception{
		
		FileInfoAck FI = (FileInfoAck)aXMLObject.getListaFileAck().get(Integer.parseInt(aManagerSession.getID_TipologiaFile()));
		ArrayList aList=FI.getListaPriorita();
		for ( int i=0;i<aList.size();i++ ) {
			TipoProcesso aItem = (TipoProcesso) aList.get(i);
			aItem.setCodicePriorita(Integer.parseInt(request.getParameter(aItem.getCodiceProcesso())));
			aItem.setDescPriorita(FormatterCommandApplication.getDescrizionePriorita(aItem.getCodicePriorita()));
		}
		FI.setLabelProcessiPriorita(FormatterCommandApplication.componiLabel("P", aList));
		
		return aXMLObject;
	}
	
	
	/**
	 * Publishes the updated controller configuration through the shared message handler's topic;
	 * the response argument is not used.
	 */
	public void inviaConfigurazioneXML(HttpServletResponse response, XMLControllerConfig _xmlController) throws java.lang.Exception, java.io.IOException {
			AppConfigurationMessageHandler.getInstance().insertTopic(_xmlController);
	}	
}
