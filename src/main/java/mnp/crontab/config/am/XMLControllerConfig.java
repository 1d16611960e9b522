/*
 * Holds the XML loading configuration: FileInfo entries keyed by a numeric file id, FileInfoAck
 * entries keyed by the referenced file id held in their description, plus a concurrency limit, an
 * on/off flag and a timeout in minutes. Lookups scan these lists linearly and delegate to private
 * helpers: checkOperatore for per-operator enablement, checkIntervallo for a per-file time window,
 * getValuePriority for process priorities. The global time checks rebuild, on every call, a
 * deduplicated list of ActivationInterval objects from all schedules of both lists, sorted by
 * start time. Both lists must be set before any lookup; ids that are not numeric make
 * Integer.parseInt throw NumberFormatException.
 */
package mnp.crontab.config.am;

import it.zentera.crontab.config.ActivationInterval;
import it.zentera.crontab.utility.EventTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import mnp.crontab.objects.am.FileInfo;
import mnp.crontab.objects.am.FileInfoAck;
import mnp.crontab.objects.ui.IntervalloAttivazione;
import mnp.crontab.objects.ui.ItemBean;
import mnp.crontab.objects.ui.TipoProcesso;

public class XMLControllerConfig implements XMLControllerConfigIF, Serializable {
    
    private ArrayList listFile ;
    private ArrayList listOperator;
    private int maxRequests;
    private boolean abilitazione;
    /**
     * Kept in minutes exactly as set; the getter multiplies by 60000, so a stored 5 is returned as
     * 300000 milliseconds.
     */
    private long maxTimeOut;
    private ArrayList listFileAck;
    /**
     * @return Returns the listFile.
     */
    public ArrayList getListFile() {
        return listFile;
    }
    /**
     * @param listFile The listFile to set.
     */
    public void setListFile(ArrayList listFile) {
        this.listFile = listFile;
    }
    /**
     * @return Returns the listOperator.
     */
    public ArrayList getListOperator() {
        return listOperator;
    }
    /**
     * @param listOperator The listOperator to set.
     */
    public void setListOperator(ArrayList listOperator) {
        this.listOperator = listOperator;
    }
    /**
     * @return Returns the maxRequests.
     */
    public int getMaxRequests() {
        return maxRequests;
    }
    /**
     * @param maxRequests The maxRequests to set.
     */
    public void setMaxRequests(int maxRequests) {
        this.maxRequests = maxRequests;
    }
    /**
     * @return Returns the abilitazione.
     */
    public boolean isAbilitazione() {
        return abilitazione;
    }
    /**
     * @param abilitazione The abilitazione to set.
     */
    public void setAbilitazione(boolean abilitazione) {
        this.abilitazione = abilitazione;
    }
    /**
     * @return Returns the maxTimeOut.
     */
    public long getMaxTimeOut() {
        //E' impostato in minuti trasformo in msec
        return maxTimeOut * 60 * 1000;
    }
    /**
     * @param maxTimeOut The maxTimeOut to set.
     */
    public void setMaxTimeOut(long maxTimeOut) {
        this.maxTimeOut = maxTimeOut;
    }
    
    /**
     * Only the first FileInfo whose id equals tipo_file is consulted, and its schedule alone
     * decides; later entries with the same id are ignored, and an unknown id yields false.
     */
    public boolean isDateInInterval(int tipo_file, Date aDate) {
        
    	for (int i=0;i<listFile.size();i++){
    	    
    		FileInfo iF = (FileInfo) listFile.get(i);
    		//verifico l'esistenza del file richiesto
    		if(tipo_file == Integer.parseInt(iF.getIdFile())){
    		    ArrayList aListSchedul = iF.getListaSchedulazione();
    		    return checkIntervallo(aListSchedul , aDate);
    		}
    		
    	}
    	return false;

    }

    /**
     * Matches tipo_fileRef against each ack description parsed as an integer; tipo_file is not
     * read. As in the file variant, the first match decides.
     */
    public boolean isDateInInterval(int tipo_file, Date aDate, int tipo_fileRef) {
    
    	for (int i=0;i<listFileAck.size();i++){
    	    
    		FileInfoAck iF = (FileInfoAck) listFileAck.get(i);
    		//verifico l'esistenza del file richiesto
    		if(tipo_fileRef == Integer.parseInt(iF.getDescrizione())){
    			ArrayList aListSchedul = iF.getListaSchedulazione();
    		    return checkIntervallo(aListSchedul,aDate);
    		}
    		
    	}
    	return false;

    }
    
    /**
     * Unlike the interval check, a match that denies the operator does not stop the scan, so any
     * FileInfo with the same id that enables the operator makes the result true.
     */
    public boolean getAbilitazioneFiledaOperatore(int tipo_file, String operatore) {
        for (int i=0;i<listFile.size();i++){
            
            FileInfo iF = (FileInfo) listFile.get(i);
            //verifico l'esistenza del file richiesto
            if(tipo_file == Integer.parseInt(iF.getIdFile())){
                ArrayList aListOperator = iF.getListaOperatori();
                boolean result = checkOperatore(aListOperator,operatore);
                if(result == true) {return true;}
            }
            
        }
        return false;
    }

    /**
     * Same scan as the file variant but over the ack list, keyed by tipo_fileRef; tipo_file is not
     * read.
     */
    public boolean getAbilitazioneFiledaOperatore(int tipo_file, String operatore, int tipo_fileRef) {
        for (int i=0;i<listFileAck.size();i++){
            
            FileInfoAck iF_Ack = (FileInfoAck) listFileAck.get(i);
            //verifico l'esistenza del file richiesto
            if(tipo_fileRef == Integer.parseInt(iF_Ack.getDescrizione())){
                ArrayList aListOperator = iF_Ack.getListaOperatori();
                boolean result = checkOperatore(aListOperator,operatore);
                if(result == true) {return true;}
            }
            
        }
        return false;
    }
    

    /**
     * Satisfies the interface by returning the same flag as isAbilitazione.
     */
    public boolean getAbilitazione() {
    	
        return isAbilitazione();
    }
    /**
     * @return Returns the listFileAck.
     */
    public ArrayList getListFileAck() {
        return listFileAck;
    }
    /**
     * @param listFileAck The listFileAck to set.
     */ 
    public void setListFileAck(ArrayList listFileAck) {
        this.listFileAck = listFileAck;
    }
    /**
     * Returns the enabled flag of the first ItemBean whose value equals operatore; operatore must
     * be non-null, and an empty list or no match gives false.
     */
    private boolean checkOperatore(ArrayList aList, String operatore)
	{
		ItemBean io = new ItemBean();
		boolean check  = false;
		for(int i=0; i<aList.size();i++)
		{
			io = (ItemBean) aList.get(i);
			if (operatore.equals(io.getValues()))
			{
				return (io.isValuesBoolean());
			}
		}
		return check;
	}

    private boolean checkIntervallo(ArrayList aList,Date aDate)
	{
		for(int i=0; i< aList.size(); i++)
		{
			IntervalloAttivazione aItem = (IntervalloAttivazione) aList.get(i);
		   	
		    // Times are read as HH:MM, with characters 0-1 as hours and 3-4 as minutes, so "08:30"
		    // gives 8 and 30; a string shorter than five characters throws
		    // StringIndexOutOfBoundsException.
		    int fromH = Integer.parseInt(aItem.getOraFrom().substring(0, 2));
			int fromM = Integer.parseInt(aItem.getOraFrom().substring(3, 5));
		    int toH = Integer.parseInt(aItem.getOraTo().substring(0, 2));
			int toM = Integer.parseInt(aItem.getOraTo().substring(3, 5));
		    EventTime eT_from =  new EventTime(fromH,fromM,0,0);
			EventTime eT_to =  new EventTime(toH,toM,0,0);
			EventTime eT_date =  new EventTime(aDate);
		    // The date must come after the start and before the end as EventTime orders them; one
		    // matching interval is enough, and an empty schedule gives false.
		    if (eT_from.before(eT_date) && eT_date.before(eT_to))
			{
		        return true;
			}		
		}
		return false;
	}
    /*
     * Ritorna l'elenco delle istanze di ActivationInterval contenute nell'oggetto.
     */ 
	private ArrayList getActivationInterval()
	{
	    // Collects every file schedule first, then every ack schedule; contains relies on
	    // ActivationInterval equality, so duplicates are dropped only as far as that equality
	    // recognises them.
	    ArrayList elencoIntervalli = new ArrayList();
        //recupero la lista per ogni File
	    for (int i=0;i<listFile.size();i++){
    	    
    		FileInfo iF = (FileInfo) listFile.get(i);
    	    ArrayList aListSchedul = iF.getListaSchedulazione();
    	    for(int j = 0; j < aListSchedul.size();j++)
    	    {
		        IntervalloAttivazione intAtt = (IntervalloAttivazione) aListSchedul.get(j);
	            //recupero l'ActivationInterval
	            ActivationInterval actInt = getInterval(intAtt);
	            if(!elencoIntervalli.contains(actInt)) {elencoIntervalli.add(actInt);}
	        }
		}
	    //recupero la lista per ogni File ACK
	    for (int i=0;i<listFileAck.size();i++){
    	    
    		FileInfoAck iFack = (FileInfoAck) listFileAck.get(i);
    	    ArrayList ackListSched = iFack.getListaSchedulazione();
    	    for(int j = 0; j < ackListSched.size();j++)
    	    {
		        IntervalloAttivazione ackAttInt = (IntervalloAttivazione) ackListSched.get(j);
	            //recupero l'ActivationInterval
	            ActivationInterval ackActInt = getInterval(ackAttInt);
	            if(!elencoIntervalli.contains(ackActInt)) {elencoIntervalli.add(ackActInt);}
	        }
		}
	    
	    //ordina l'arraylist
	    elencoIntervalli = sortActivationInterval(elencoIntervalli);
	    
	    return elencoIntervalli;
	}

    /**
     * Reads the clock and rebuilds the interval list on each call, so changes to either list take
     * effect on the next call; returns true as soon as any window contains the current time.
     */
    public boolean isDateInInterval(){
      
		Date now = new Date();
		EventTime eventNow = new EventTime(now);
		ActivationInterval _interval = null;
        
		ArrayList actInt = getActivationInterval();
	    for(int i =0;i < actInt.size();i++)
	    {
	        _interval = (ActivationInterval) actInt.get(i);
			if (_interval.isInWindowTime(eventNow)) {return true;}		
	    }
		return false;
    }

	private ActivationInterval getInterval(IntervalloAttivazione intervallo)
	{
	    int fromH = Integer.parseInt(intervallo.getOraFrom().substring(0, 2));
		int fromM = Integer.parseInt(intervallo.getOraFrom().substring(3, 5));
	    int toH = Integer.parseInt(intervallo.getOraTo().substring(0, 2));
		int toM = Integer.parseInt(intervallo.getOraTo().substring(3, 5));
	    EventTime eT_from =  new EventTime(fromH,fromM,0,0);
		EventTime eT_to =  new EventTime(toH,toM,0,0);
		// Every converted interval gets the same fixed third argument, so intervals differ only by
		// their start and end.
		ActivationInterval actInt = new ActivationInterval(eT_from, eT_to,"0");
		return actInt;
	}
	
	private ArrayList sortActivationInterval(ArrayList elencoIntervalli)
	{
	    // Orders by start time only; equal starts compare as 0, and because Collections.sort is
	    // stable, ties keep insertion order, file intervals before ack intervals.
	    Collections.sort(elencoIntervalli, new Comparator() {
	        public int compare(Object o1, Object o2) {
	            ActivationInterval t1 = (ActivationInterval) o1;
	            ActivationInterval t2 = (ActivationInterval) o2;
				int res  = t1.getFrom().before(t2.getFrom()) ? -1:    
			      			t1.getFrom().after(t2.getFrom()) ?  1: 0; 
				
				return res;
	         }

	                //control if obj is of the same type
			    public boolean equals(Object o) {
			        // Treats any comparator of the same class as equal; o must be non-null or
			        // getClass throws.
			        return this.getClass().equals(o.getClass());
			    }
	    });
	    return elencoIntervalli;
	}
	
    //ritorna l'intervallo di attivazione successivo
    public ActivationInterval getNextActivationInterval()
    {
		Date now = new Date();
		EventTime eventNow = new EventTime(now);
  
		ArrayList actInt = getActivationInterval();
		ActivationInterval _interval = null;
		// Fallback for when the current time is past every start: the earliest interval is
		// returned, wrapping round. With starts 08:00 and 14:00, 10:00 gives 14:00 and 16:00 gives
		// 08:00; an empty list gives null.
		ActivationInterval _intervalFirst = actInt.isEmpty() ? null : (ActivationInterval) actInt.get(0);
	    for(int i =0;i < actInt.size();i++)
	    {
	        _interval = (ActivationInterval) actInt.get(i);
			// The list is sorted by start, so the first start later than now is the next interval.
			if (eventNow.before(_interval.getFrom())) {return _interval;}		
	    }
		return _intervalFirst;
    }
	//ritorna la priorità in base al tipo di processo
	public int getPrioritaXML(int tipo_file, String tipo_processo)
	{
	    // 0 is returned both for an unknown file id and for an unknown process code, and it is
	    // none of BASSA, NORMALE or ALTA.
	    int _priority = 0;
		for (int i=0;i<listFile.size();i++){
    	    
    		FileInfo iF = (FileInfo) listFile.get(i);
    		//verifico l'esistenza del file richiesto
    		if(tipo_file == Integer.parseInt(iF.getIdFile())){
    		    //passo al metodo il tipoProcesso e recupero solo quelli "macchiati"
    		    ArrayList aListPriority = iF.getListaPriorita();
    		    _priority  = getValuePriority(aListPriority,tipo_processo);
    		    return _priority;
    		}
    		
    	}
    	return _priority;
	}

	//ritorna la priorità in ingresso in base al tipo di processo
	public int getPrioritaXMLIn(int tipo_file, String tipo_processo)
	{
	    // Same lookup as getPrioritaXML, but reads the inbound priority list of the matching file.
	    int _priority = 0;
		for (int i=0;i<listFile.size();i++){
    	    
    		FileInfo iF = (FileInfo) listFile.get(i);
    		//verifico l'esistenza del file richiesto
    		if(tipo_file == Integer.parseInt(iF.getIdFile())){
    		    //passo al metodo il tipoProcesso e recupero solo quelli "macchiati"
    		    ArrayList aListPriorityIn = iF.getListaPrioritaIn();
    		    _priority  = getValuePriority(aListPriorityIn,tipo_processo);
    		    return _priority;
    		}
    		
    	}
    	return _priority;
	}
	
	//ritorna la priorità in base al tipo di processo
	public int getPrioritaXML(int tipo_file, String tipo_processo, int tipo_file_riferito)
	{
	    // Keyed by tipo_file_riferito against the ack descriptions; tipo_file is not read, and a
	    // miss gives 0.
	    int _priority = 0;
		for (int i=0;i<listFileAck.size();i++){
    	    
    		FileInfoAck iF_Ack = (FileInfoAck) listFileAck.get(i);
    		//verifico l'esistenza del file richiesto
    		if(tipo_file_riferito == Integer.parseInt(iF_Ack.getDescrizione())){
    		    //passo al metodo il tipoProcesso e recupero solo quelli "macchiati"
    		    ArrayList aListPriority = iF_Ack.getListaPriorita();
    		    _priority  = getValuePriority(aListPriority,tipo_processo);
    		    return _priority;
    		}
    		
    	}
    	return _priority;
	}
	
	/**
	 * The first TipoProcesso whose process code equals tipo_processo gives the priority;
	 * tipo_processo must be non-null, and no match gives 0.
	 */
	private int getValuePriority(ArrayList aListPriority, String tipo_processo)
	{
	    TipoProcesso tp = new TipoProcesso();
	    int priority = 0;
	    for(int i=0; i< aListPriority.size(); i++)
		{
	        tp = (TipoProcesso) aListPriority.get(i);
	        if (tipo_processo.equals(tp.getCodiceProcesso()))
			{
	            return tp.getCodicePriorita();
			}		
		}
		return priority;
	}
}
