/*
 * Converts a scheduler's file-processing configuration back and forth between Castor XML types
 * (InfoFile, ListInfoFile, Schedulation, Priority and similar) and page beans (XMLObject,
 * FileInfo, ItemBean, IntervalloAttivazione, TipoProcesso). The formatta* readers turn XML lists
 * into beans and attach HTML summary labels built by componiLabel. The get*XML writers rebuild XML
 * lists from the beans, inserting each item at its loop index so order is kept. All methods are
 * static and hold no state of their own except the shared "HH:mm" formatter. Schedule times go to
 * text through that formatter and come back through fixed-position parsing.
 */
package mnp.crontab.command;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import mnp.crontab.config.am.XMLControllerConfig;
import mnp.crontab.config.am.XMLControllerConfigIF;
import mnp.crontab.config.am.XmlControllerWrapper;
import mnp.crontab.config.gestioneXml.InfoFile;
import mnp.crontab.config.gestioneXml.InfoFileAck;
import mnp.crontab.config.gestioneXml.InfoOperatore;
import mnp.crontab.config.gestioneXml.ListFile;
import mnp.crontab.config.gestioneXml.ListInfoFile;
import mnp.crontab.config.gestioneXml.ListInfoFileAck;
import mnp.crontab.config.gestioneXml.ListInfoFileAckItem;
import mnp.crontab.config.gestioneXml.ListInfoFileItem;
import mnp.crontab.config.gestioneXml.ListOperatore;
import mnp.crontab.config.gestioneXml.ListOperatoreItem;
import mnp.crontab.config.gestioneXml.Priority;
import mnp.crontab.config.gestioneXml.PriorityIn;
import mnp.crontab.config.gestioneXml.PriorityInItem;
import mnp.crontab.config.gestioneXml.PriorityItem;
import mnp.crontab.config.gestioneXml.ProcessType;
import mnp.crontab.config.gestioneXml.Schedulation;
import mnp.crontab.config.gestioneXml.SchedulationItem;
import mnp.crontab.config.gestioneXml.WindowsTime;
import mnp.crontab.config.lnternalSystemXml.InfoSistema;
import mnp.crontab.config.lnternalSystemXml.SistemiInterni;
import mnp.crontab.config.lnternalSystemXml.SistemiInterniItem;
import mnp.crontab.objects.am.FileInfo;
import mnp.crontab.objects.am.FileInfoAck;
import mnp.crontab.objects.am.XMLObject;
import mnp.crontab.objects.ui.IntervalloAttivazione;
import mnp.crontab.objects.ui.ItemBean;
import mnp.crontab.objects.ui.TipoProcesso;

import org.exolab.castor.types.Time;

public class FormatterCommandApplication {

	static SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMMMM-yyyy HH:mm");

	/**
	 * Formats times as 24-hour hours and minutes, so 9:05 in the evening becomes "21:05".
	 * getSchedulazioneXML reads hours from characters 0-1 and minutes from characters 3-4, so this
	 * pattern and that parsing must change together.
	 */
	static SimpleDateFormat orario = new SimpleDateFormat("HH:mm");

	public FormatterCommandApplication() {
	}
	
	/**
	 * Builds the page object from the wrapper: the enabled flag, the request count and maximum
	 * wait as strings, then one FileInfo per InfoFile and one FileInfoAck per InfoFileAck. For
	 * each sub-list, a non-empty source yields a converted list plus an HTML label. An empty
	 * source yields an empty list and the label "&nbsp;", the HTML non-breaking-space entity,
	 * instead of "".
	 */
	public static XMLObject formattaXMLObject_TO_XMLGestioneConfig(XmlControllerWrapper aXMLGestioneConfig) {
		XMLObject aXMLObject = new XMLObject();
		FileInfo aFile = null;
		FileInfoAck aFileAck = null;
		ArrayList aL = new ArrayList();
		aXMLObject.setAbilitazione(aXMLGestioneConfig.isAbilitato());
		aXMLObject.setNroRichieste(String.valueOf(aXMLGestioneConfig.get_nroReqWrapper()));
		aXMLObject.setMaxTempoAttesa(String.valueOf(aXMLGestioneConfig.get_maxTime()));
		// Each element is cast to InfoFile, so a list holding any other type throws
		// ClassCastException here.
		for (int i = 0; i < aXMLGestioneConfig.getListaFileInfo().size(); i++) {
			aFile = new FileInfo();
			InfoFile iF = (InfoFile) aXMLGestioneConfig.getListaFileInfo().get(i);
			aFile.setIdFile(String.valueOf(iF.getFileID()));
			aFile.setNome(iF.getName());
			aFile.setDescrizione(iF.getDesc());
			ListOperatore aListOperator = iF.getListOperatore();
			if (aListOperator.getListOperatoreItemCount() != 0) {
				aFile.setListaOperatori(formattaListaOperatori(aListOperator));
				aFile.setLabelOperatori(componiLabel("O", aFile.getListaOperatori()));
			} else {
				aFile.setLabelOperatori("&nbsp;");
				aFile.setListaOperatori(new ArrayList());
			}

			Schedulation aListSchedulation = iF.getSchedulation();
			if (aListSchedulation.getSchedulationItemCount() != 0) {
				aFile.setListaSchedulazione(formattaListaSchedulazione(aListSchedulation));
				aFile.setLabelSchedulazione(componiLabel("S", aFile.getListaSchedulazione()));
			} else {
				aFile.setLabelSchedulazione("&nbsp;");
				aFile.setListaSchedulazione(new ArrayList());
			}

			Priority aListPriority = iF.getPriority();
			if (aListPriority.getPriorityItemCount() != 0) {
				aFile.setListaPriorita(formattaListaPriorita(aListPriority));
				aFile.setLabelProcessiPriorita(componiLabel("P", aFile.getListaPriorita()));
			} else {
				aFile.setLabelProcessiPriorita("&nbsp;");
				aFile.setListaPriorita(new ArrayList());
			}

			PriorityIn aListPriorityIn = iF.getPriorityIn();
			if (aListPriorityIn.getPriorityInItemCount() != 0) {
				aFile.setListaPrioritaIn(formattaListaPrioritaIn(aListPriorityIn));
				// Inbound priorities reuse the "P" label layout, so they render exactly like the
				// ordinary priority label.
				aFile.setLabelProcessiPrioritaIn(componiLabel("P", aFile.getListaPrioritaIn()));
			} else {
				aFile.setLabelProcessiPrioritaIn("&nbsp;");
				aFile.setListaPrioritaIn(new ArrayList());
			}
			aL.add(aFile);
		}
		aXMLObject.setListaFile(aL);
		// A fresh list is started so the list object just passed to setListaFile does not also
		// collect the ack entries.
		aL = new ArrayList();
		for (int i = 0; i < aXMLGestioneConfig.getListaFileAck().size(); i++) {
			aFileAck = new FileInfoAck();
			InfoFileAck iF_Ack = (InfoFileAck) aXMLGestioneConfig.getListaFileAck().get(i);
			aFileAck.setIdFile(String.valueOf(iF_Ack.getFileID()));
			aFileAck.setNome(iF_Ack.getName());
			// Ack entries keep their file reference in the description field; getListaInfoFileAck
			// writes it back with setFileRef.
			aFileAck.setDescrizione(iF_Ack.getFileRef());
			// Ack files have operators, schedule and priority but no inbound priority list, so
			// only three sub-lists are converted.
			ListOperatore aListOperator = iF_Ack.getListOperatore();
			if (aListOperator.getListOperatoreItemCount() != 0) {
				aFileAck.setListaOperatori(formattaListaOperatori(aListOperator));
				aFileAck.setLabelOperatori(componiLabel("O", aFileAck.getListaOperatori()));
			} else {
				aFileAck.setLabelOperatori("&nbsp;");
				aFileAck.setListaOperatori(new ArrayList());
			}

			Schedulation aListSchedulation = iF_Ack.getSchedulation();
			if (aListSchedulation.getSchedulationItemCount() != 0) {
				aFileAck.setListaSchedulazione(formattaListaSchedulazione(aListSchedulation));
				aFileAck.setLabelSchedulazione(componiLabel("S", aFileAck.getListaSchedulazione()));
			} else {
				aFileAck.setLabelSchedulazione("&nbsp;");
				aFileAck.setListaSchedulazione(new ArrayList());
			}

			Priority aListPriority = iF_Ack.getPriority();
			if (aListPriority.getPriorityItemCount() != 0) {
				aFileAck.setListaPriorita(formattaListaPriorita(aListPriority));
				aFileAck.setLabelProcessiPriorita(componiLabel("P", aFileAck.getListaPriorita()));
			} else {
				aFileAck.setLabelProcessiPriorita("&nbsp;");
				aFileAck.setListaPriorita(new ArrayList());
			}
			aL.add(aFileAck);
		}
		aXMLObject.setListaFileAck(aL);
		return aXMLObject;
	}

	/**
	 * Maps each InfoSistema to an ItemBean: name to labels, system id to values and enabled to
	 * valuesBoolean. formattaInternalSystem performs the reverse mapping.
	 */
	public static ArrayList formattaSistemiInterni_TO_ArrayList(ArrayList aList) {
	  ArrayList aSistemi = new ArrayList();

		for (int i = 0; i < aList.size(); i++) {
		  ItemBean aItem = new ItemBean();
			InfoSistema aSistItem = (InfoSistema) aList.get(i);
			aItem.setLabels(aSistItem.getName());
			aItem.setValues(aSistItem.getSistemId());
			aItem.setValuesBoolean(aSistItem.getEnabled());
			aSistemi.add(aItem);
		}
		return aSistemi;
	}
	
	/**
	 * Concatenates one HTML line per entry, each ending in "<BR>". "S" gives "from - to", so
	 * intervals 08:00-12:00 and 14:00-18:00 give "08:00 - 12:00<BR>14:00 - 18:00<BR>". "O" lists
	 * enabled operator names. "P" gives the bold process name, " - " and the priority text. An
	 * empty list or an unrecognised type returns "", and a null type throws NullPointerException
	 * on equals.
	 */
	public static String componiLabel(String _tipo, ArrayList aList) {
		String _label = "";

		if (_tipo.equals("S")) {
			for (int i = 0; i < aList.size(); i++) {
			  IntervalloAttivazione ia = (IntervalloAttivazione) aList.get(i);
				_label += (ia.getOraFrom() + " - " + ia.getOraTo() + "<BR>");
			}
		}
		if (_tipo.equals("O")) {
			for (int i = 0; i < aList.size(); i++) {
			  ItemBean ib = (ItemBean) aList.get(i);
				// Disabled operators stay in the bean list but are left out of the label.
				if (ib.isValuesBoolean())
					_label += (ib.getLabels() + "<BR>");
			}
		}
		if (_tipo.equals("P")) {
			for (int i = 0; i < aList.size(); i++) {
			  TipoProcesso tp = (TipoProcesso) aList.get(i);
				_label += ("<B>" + tp.getNomeProcesso() + "</B>" + " - " + tp.getDescPriorita() + "<BR>");
			}
		}
		return _label;
	}
	
	/**
	 * Maps each InfoOperatore to an ItemBean: name to labels, numeric id to valuesInt, desc_olo to
	 * values and enabled to valuesBoolean. Integer.parseInt throws NumberFormatException on an id
	 * that is not a decimal integer.
	 */
	public static ArrayList formattaListaOperatori(ListOperatore aList) {
	  ArrayList aL = new ArrayList();

	  // This first instance is replaced on the first loop pass and only serves as an initial
	  // value.
	  InfoOperatore io = new InfoOperatore();
		for (int i = 0; i < aList.getListOperatoreItemCount(); i++) {
			io = aList.getListOperatoreItem(i).getInfoOperatore();
		  ItemBean ib = new ItemBean();
			ib.setLabels(io.getName());
			ib.setValuesInt(Integer.parseInt(io.getOperatoreID()));
			ib.setValues(io.getDesc_olo());
			ib.setValuesBoolean(io.getEnabled());
			aL.add(ib);
		}
		return aL;
	}

	/**
	 * Turns each WindowsTime into an IntervalloAttivazione, formatting start and last start
	 * through Calendar into "HH:mm", so seconds are dropped. A start of 07:30:45 shows as "07:30"
	 * and is written back later as 07:30:00.
	 */
	public static ArrayList formattaListaSchedulazione(Schedulation aList) {
	  ArrayList aL = new ArrayList();
	  WindowsTime io = new WindowsTime();
		for (int i = 0; i < aList.getSchedulationItemCount(); i++) {
			io = aList.getSchedulationItem(i).getWindowsTime();
		  IntervalloAttivazione ib = new IntervalloAttivazione();
			ib.setOraFrom(orario.format(io.getStartAt().toCalendar().getTime()));
			ib.setOraTo(orario.format(io.getLastStart().toCalendar().getTime()));
			ib.setIdIntervallo(io.getIdRule());
			aL.add(ib);
		}
		return aL;
	}

	/**
	 * Turns each priority entry into a TipoProcesso holding the process name, the process id, the
	 * numeric priority and its text, taken from getDescrizionePriorita.
	 */
	public static ArrayList formattaListaPriorita(Priority aList) {
	  ArrayList aL = new ArrayList();
	  ProcessType pt = new ProcessType();
		for (int i = 0; i < aList.getPriorityItemCount(); i++) {
			pt = aList.getPriorityItem(i).getProcessType();
		  TipoProcesso ib = new TipoProcesso();
			ib.setNomeProcesso(pt.getProcessName());
			ib.setCodiceProcesso(pt.getProcessID());
			ib.setCodicePriorita(pt.getValuePriority());
			ib.setDescPriorita(getDescrizionePriorita(pt.getValuePriority()));
			aL.add(ib);
		}
		return aL;
	}
	
	/**
	 * Same mapping as formattaListaPriorita, applied to the inbound priority list.
	 */
	public static ArrayList formattaListaPrioritaIn(PriorityIn aList) {
	  ArrayList aL = new ArrayList();
	  ProcessType pt = new ProcessType();
		for (int i = 0; i < aList.getPriorityInItemCount(); i++) {
			pt = aList.getPriorityInItem(i).getProcessType();
		  TipoProcesso ib = new TipoProcesso();
			ib.setNomeProcesso(pt.getProcessName());
			ib.setCodiceProcesso(pt.getProcessID());
			ib.setCodicePriorita(pt.getValuePriority());
			ib.setDescPriorita(getDescrizionePriorita(pt.getValuePriority()));
			aL.add(ib);
		}
		return aL;
	}	

	/**
	 * Matches the number against the three XMLControllerConfigIF levels and returns the matching
	 * TipoProcesso text. Any other value gives "", so the "P" label shows "<B>name</B> - <BR>".
	 */
	public static String getDescrizionePriorita(int valuePrority) {
		if (valuePrority == XMLControllerConfigIF.BASSA)
			return TipoProcesso.BASSA_PRIORITA;
		else if (valuePrority == XMLControllerConfigIF.NORMALE)
			return TipoProcesso.NORMALE_PRIORITA;
		else if (valuePrority == XMLControllerConfigIF.ALTA)
			return TipoProcesso.ALTA_PRIORITA;
		return "";
	}

	/**
	 * Rebuilds the XML system list from ItemBeans, inserting each at index i so the source order
	 * is kept.
	 */
	public static SistemiInterni formattaInternalSystem(ArrayList aList) {
		SistemiInterni aL = new SistemiInterni();

		for (int i = 0; i < aList.size(); i++) {
			ItemBean aItemBean = (ItemBean) aList.get(i);
			SistemiInterniItem aSysInt = new SistemiInterniItem();
			InfoSistema aInfo = new InfoSistema();
			aInfo.setName(aItemBean.getLabels());
			aInfo.setSistemId(aItemBean.getValues());
			aInfo.setEnabled(aItemBean.isValuesBoolean());
			aSysInt.setInfoSistema(aInfo);
			aL.addSistemiInterniItem(i, aSysInt);
		}
		return aL;
	}
	
	/**
	 * Works in the reverse direction on the instance returned by
	 * XmlControllerWrapper.getInstance(), updating it in place and returning it. The request count
	 * and maximum wait are parsed with Integer.parseInt, so null or non-numeric text throws
	 * NumberFormatException before the wrapper is touched. The wrapper receives both the bean
	 * lists and a ListFile holding their XML rebuild.
	 */
	public static XmlControllerWrapper formattaWrapperXmlToXMLObject(XMLObject aXMLObject){		
		XmlControllerWrapper aXmlWrapper = XmlControllerWrapper.getInstance();
		ListFile _listFile = new ListFile();
		 
		_listFile.setEnabled(aXMLObject.isAbilitazione());
		_listFile.setNroRichieste(Integer.parseInt(aXMLObject.getNroRichieste()));
		_listFile.setMaxTimeWait(Integer.parseInt(aXMLObject.getMaxTempoAttesa()));
		ListInfoFile aInfoList  = getListaInfoFile(aXMLObject.getListaFile());
		aXmlWrapper.setListaFileInfo(aXMLObject.getListaFile());
		ListInfoFileAck aInfoListAck = getListaInfoFileAck(aXMLObject.getListaFileAck());
		aXmlWrapper.setListaFileAck(aXMLObject.getListaFileAck());
		_listFile.setListInfoFile(aInfoList);
		_listFile.setListInfoFileAck(aInfoListAck);
		// The ListFile is attached only after both XML lists are built, so a failed conversion
		// leaves the wrapper's previous ListFile in place.
		aXmlWrapper.set_ListFile(_listFile);
		return aXmlWrapper;
	}
	
	/**
	 * Converts each FileInfo into an InfoFile, rebuilding its operator, schedule, priority and
	 * inbound-priority lists through the get*XML helpers, and adds it at index i.
	 */
	public static ListInfoFile getListaInfoFile(ArrayList aList){		
		ListInfoFile _listInfo = new ListInfoFile();
		for(int i=0;i<aList.size();i++){
			FileInfo aFileObject = (FileInfo)aList.get(i);
			InfoFile _File= new InfoFile();
			_File.setFileID(aFileObject.getIdFile());
			_File.setDesc(aFileObject.getDescrizione());
			_File.setName(aFileObject.getNome());
			_File.setListOperatore(getListOperatoreXML(aFileObject.getListaOperatori()));
			_File.setSchedulation(getSchedulazioneXML(aFileObject.getListaSchedulazione()));
			_File.setPriority(getListPrioritaXML(aFileObject.getListaPriorita()));
			_File.setPriorityIn(getListPrioritaXMLIn(aFileObject.getListaPrioritaIn()));
			ListInfoFileItem _listInfoItem = new ListInfoFileItem();
			_listInfoItem.setInfoFile(_File);
			_listInfo.addListInfoFileItem(i,_listInfoItem);					
		}		
		return _listInfo;
	}	
	
	/**
	 * Ack variant of getListaInfoFile: the description goes to fileRef, and no inbound priority
	 * list is set.
	 */
	public static ListInfoFileAck getListaInfoFileAck(ArrayList aList){		
		ListInfoFileAck _listInfo = new ListInfoFileAck();
		for(int i=0;i<aList.size();i++){
			FileInfoAck aFileObject = (FileInfoAck)aList.get(i);
			InfoFileAck _File= new InfoFileAck();
			_File.setFileID(aFileObject.getIdFile());
			_File.setFileRef(aFileObject.getDescrizione());
			_File.setName(aFileObject.getNome());
			_File.setListOperatore(getListOperatoreXML(aFileObject.getListaOperatori()));
			_File.setSchedulation(getSchedulazioneXML(aFileObject.getListaSchedulazione()));
			_File.setPriority(getListPrioritaXML(aFileObject.getListaPriorita()));
			ListInfoFileAckItem _listInfoItem = new ListInfoFileAckItem();
			_listInfoItem.setInfoFileAck(_File);
			_listInfo.addListInfoFileAckItem(i,_listInfoItem);					
		}		
		return _listInfo;
	}	
	
	/**
	 * Reverses formattaListaOperatori, turning valuesInt back into a string id. Every operator is
	 * written, including disabled ones.
	 */
	public static ListOperatore getListOperatoreXML(ArrayList aList){
	
		ListOperatore _listOperator = new ListOperatore();
		for(int i=0;i<aList.size();i++){
			ItemBean aItem = (ItemBean)aList.get(i);
			InfoOperatore _Operatore = new InfoOperatore();
			_Operatore.setName(aItem.getLabels());
			_Operatore.setOperatoreID(String.valueOf(aItem.getValuesInt()));
			_Operatore.setDesc_olo(aItem.getValues());
			_Operatore.setEnabled(aItem.isValuesBoolean());

			ListOperatoreItem _listOperatorItem = new ListOperatoreItem();
			_listOperatorItem.setInfoOperatore(_Operatore);
			_listOperator.addListOperatoreItem(i,_listOperatorItem);				
		}
		return _listOperator;
	}
	
	/**
	 * Parses "HH:mm" by position, so "07:30" yields hours 7 and minutes 30 with zero seconds and
	 * milliseconds. Text shorter than five characters throws StringIndexOutOfBoundsException, and
	 * non-digits throw NumberFormatException.
	 */
	public static Schedulation getSchedulazioneXML(ArrayList aList){
	
		Schedulation _schedulation = new Schedulation();
		for(int i=0;i<aList.size();i++){
			IntervalloAttivazione aItem = (IntervalloAttivazione)aList.get(i);
			WindowsTime _Wt = new WindowsTime();
			_Wt.setIdRule(aItem.getIdIntervallo());
			
			// times are "HH:mm": hours, minutes, seconds, milliseconds
			short[] from = {Short.parseShort(aItem.getOraFrom().substring(0,2)),
							Short.parseShort(aItem.getOraFrom().substring(3,5)),
							(short)00,
							(short)00};
			_Wt.setStartAt(new Time(from));
			
			// The end of the window is parsed the same way, with no check that it falls after the
			// start.
			short[] to = {Short.parseShort(aItem.getOraTo().substring(0,2)),
					Short.parseShort(aItem.getOraTo().substring(3,5)), 
					(short)00, 
					(short)00};
			_Wt.setLastStart(new Time(to));

			SchedulationItem _listSchedulationItem = new SchedulationItem();
			_listSchedulationItem.setWindowsTime(_Wt);
			_schedulation.addSchedulationItem(i,_listSchedulationItem);				
		}
		return _schedulation;
	}

	/**
	 * Builds a fresh XMLControllerConfig from the wrapper's flags and limits. Its file lists are
	 * rebuilt from the wrapper's XML ListFile, not from the wrapper's bean lists, so they reflect
	 * whatever ListFile was last set.
	 */
	public static XMLControllerConfig formattaConfigToWrapper(XmlControllerWrapper _xmlWrapper){
		XMLControllerConfig _xmlController = new XMLControllerConfig();
		
		_xmlController.setAbilitazione(_xmlWrapper.isAbilitato());
		_xmlController.setMaxRequests(_xmlWrapper.get_nroReqWrapper());
		_xmlController.setMaxTimeOut(_xmlWrapper.get_maxTime());
		ArrayList aL = formattaListaFile(_xmlWrapper.get_ListFile().getListInfoFile());
		_xmlController.setListFile(aL);
		ArrayList aLAck = formattaListaFileAck(_xmlWrapper.get_ListFile().getListInfoFileAck());
		_xmlController.setListFileAck(aLAck);
		return _xmlController;
	}
	
	/**
	 * Unlike formattaXMLObject_TO_XMLGestioneConfig, this method does not check for empty
	 * sub-lists. An empty list therefore yields an empty bean list and the label "" rather than
	 * "&nbsp;".
	 */
	public static ArrayList formattaListaFile(ListInfoFile aList) {
		ArrayList aL = new ArrayList();
		for (int i = 0; i < aList.getListInfoFileItemCount(); i++) {
		  FileInfo aFile = new FileInfo();
			InfoFile iF = aList.getListInfoFileItem(i).getInfoFile();
			aFile.setIdFile(String.valueOf(iF.getFileID()));
			aFile.setNome(iF.getName());
			aFile.setDescrizione(iF.getDesc());

			ListOperatore aListOperator = iF.getListOperatore();
			aFile.setListaOperatori(formattaListaOperatori(aListOperator));
			aFile.setLabelOperatori(componiLabel("O", aFile.getListaOperatori()));

			Schedulation aListSchedulation = iF.getSchedulation();
			aFile.setListaSchedulazione(formattaListaSchedulazione(aListSchedulation));
			aFile.setLabelSchedulazione(componiLabel("S", aFile.getListaSchedulazione()));

			Priority aListPriorita = iF.getPriority();
			aFile.setListaPriorita(formattaListaPriorita(aListPriorita));
			aFile.setLabelProcessiPriorita(componiLabel("P", aFile.getListaPriorita()));
			
			PriorityIn aListPrioritaIn = iF.getPriorityIn();
			aFile.setListaPrioritaIn(formattaListaPrioritaIn(aListPrioritaIn));
			aFile.setLabelProcessiPrioritaIn(componiLabel("P", aFile.getListaPrioritaIn()));			

			aL.add(aFile);
		}
		return aL;
	}	
	
	/**
	 * Reverses formattaListaPriorita. Only the name, id and numeric priority are stored, because
	 * the text description is derived again on read.
	 */
	public static Priority getListPrioritaXML(ArrayList aList) {
	  Priority _priority = new Priority();
		for (int i = 0; i < aList.size(); i++) {
		  TipoProcesso aItem = (TipoProcesso) aList.get(i);
			ProcessType _pt = new ProcessType();
			_pt.setProcessName(aItem.getNomeProcesso());
			_pt.setProcessID(aItem.getCodiceProcesso());
			_pt.setValuePriority(aItem.getCodicePriorita());

			PriorityItem _listPriorityItem = new PriorityItem();
			_listPriorityItem.setProcessType(_pt);
			_priority.addPriorityItem(i, _listPriorityItem);
		}
		return _priority;
	}
	
	/**
	 * Same reversal as getListPrioritaXML, producing inbound priority items.
	 */
	public static PriorityIn getListPrioritaXMLIn(ArrayList aList) {
		PriorityIn _priority = new PriorityIn();
		for (int i = 0; i < aList.size(); i++) {
		  TipoProcesso aItem = (TipoProcesso) aList.get(i);
			ProcessType _pt = new ProcessType();
			_pt.setProcessName(aItem.getNomeProcesso());
			_pt.setProcessID(aItem.getCodiceProcesso());
			_pt.setValuePriority(aItem.getCodicePriorita());

			PriorityInItem _listPriorityItem = new PriorityInItem();
			_listPriorityItem.setProcessType(_pt);
			_priority.addPriorityInItem(i, _listPriorityItem);
		}
		return _priority;
	}		
	
	/**
	 * Ack counterpart of formattaListaFile, using fileRef as the description, with no inbound
	 * priority list and no empty-list check.
	 */
	public static ArrayList formattaListaFileAck(ListInfoFileAck aList) {
		ArrayList aL = new ArrayList();
		for (int i = 0; i < aList.getListInfoFileAckItemCount(); i++) {
		  FileInfoAck aFile = new FileInfoAck();
			InfoFileAck iF = aList.getListInfoFileAckItem(i).getInfoFileAck();
			aFile.setIdFile(String.valueOf(iF.getFileID()));
			aFile.setNome(iF.getName());
			aFile.setDescrizione(iF.getFileRef());

			ListOperatore aListOperator = iF.getListOperatore();
			aFile.setListaOperatori(formattaListaOperatori(aListOperator));
			aFile.setLabelOperatori(componiLabel("O", aFile.getListaOperatori()));

			Schedulation aListSchedulation = iF.getSchedulation();
			aFile.setListaSchedulazione(formattaListaSchedulazione(aListSchedulation));
			aFile.setLabelSchedulazione(componiLabel("S", aFile.getListaSchedulazione()));

			Priority aListPriorita = iF.getPriority();
			aFile.setListaPriorita(formattaListaPriorita(aListPriorita));
			aFile.setLabelProcessiPriorita(componiLabel("P", aFile.getListaPriorita()));

			aL.add(aFile);
		}
		return aL;
	}		
}
