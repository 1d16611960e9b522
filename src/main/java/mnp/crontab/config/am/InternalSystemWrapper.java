package mnp.crontab.config.am;

import it.zentera.crontab.config.RuleValidator;
import it.zentera.crontab.engine.exception.CrontabException;
import it.zentera.crontab.engine.exception.NotValidCrontabConfigException;
import it.zentera.crontab.engine.exception.NotValidCrontabFileException;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import mnp.crontab.config.lnternalSystemXml.InfoSistema;
import mnp.crontab.config.lnternalSystemXml.SistemiInterni;
import mnp.crontab.config.lnternalSystemXml.SistemiInterniItem;
import mnp.crontab.objects.ui.ItemBean;

import org.apache.log4j.Logger;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;

/**
 * Classe singleton che mantiene in un'elenco List la configurazione elenco dei sistemi interni
 */
public class InternalSystemWrapper implements Serializable {

	/**
	 * Volatile, so the double-checked lock in getInstance(String) publishes only a fully loaded
	 * wrapper to other threads.
	 */
	static private volatile InternalSystemWrapper _instance;
	
	private SistemiInterni internalSystem;
    private String fileCfg = null;
    private static Logger log = Logger.getLogger(InternalSystemWrapper.class.getName());
    private String file = null;
    private ArrayList listSystem;
    
	/**
	 * Returns null until getInstance(String) has loaded the file successfully at least once.
	 */
	static public InternalSystemWrapper getInstance()
	{
		return	_instance;
	}  
	
	/**
	 * Protected, so instances come from getInstance(String) or from subclasses.
	 */
	protected InternalSystemWrapper() {}
    
	/**
	 * Double-checked locking: the outer test avoids the lock once loaded. fileCfg is used only on
	 * the first successful load; later arguments are ignored.
	 */
	static public InternalSystemWrapper getInstance(String fileCfg) throws NotValidCrontabFileException{
		if(_instance == null){
			synchronized(InternalSystemWrapper.class)
			{
				if(_instance == null)
				{
					InternalSystemWrapper wrapper = new InternalSystemWrapper();
					wrapper.fileCfg = fileCfg;
					try{
					  // On failure both exception types are wrapped, and _instance stays null, so
					  // the next call tries to load again.
					  wrapper.open(wrapper.fileCfg);
					}catch (CrontabException ex)
					{
						throw new NotValidCrontabFileException("CrontabException: " + ex.toString());
					}catch (NotValidCrontabConfigException ex)
					{
						throw new NotValidCrontabFileException("NotValidCrontabConfigException: " + ex.toString());
					}
					// Assigned only after open succeeds, so no caller ever receives a half-loaded
					// wrapper.
					_instance = wrapper; // solo se caricato
					
				}
			}
		}
		return	_instance;
	            
	}
    /**
     * Carica e valida la configurazione dei sistemi interni
     * 
     * @param file path del file xml
     * @throws CrontabException exception programmatica
     * @throws NotValidCrontabConfigException eccezzione generata per regole di business non rispettate
     */
    public void open(String file) throws CrontabException, NotValidCrontabConfigException {
        // The parsed tree is kept in a local variable. The internalSystem field used by save and
        // makeInternalSystem is set only through setInternalSystem.
        try {
            this.file = file;
            
            SistemiInterni internalSystem = SistemiInterni.unmarshal(new FileReader(file));
            RuleValidator ruleValidator = new RuleValidator();
            // The list is replaced before validation, so a file that fails validation leaves an
            // empty list rather than the previous one.
            listSystem = new ArrayList();
           /*
            * Applico una utility che ritorna l'errore se non vengono rispettati i vincoli
            * di obrbligatorietà di definizione di tutti i campi.
            */ 
            if (!ruleValidator.isValid(internalSystem)){
                throw new NotValidCrontabConfigException(); 
            }
            for (int i=0; i < internalSystem.getSistemiInterniItemCount(); i++)
            {
            	SistemiInterniItem _infoSistema = internalSystem.getSistemiInterniItem(i);
                // This holds InfoSistema objects in file order. makeInternalSystem casts entries
                // to ItemBean, so the list must be replaced through setListSystem before that
                // runs.
                listSystem.add(_infoSistema.getInfoSistema());
            }
        			
        } catch (ValidationException ex) {
            // Schema errors and a missing file are reported as configuration errors, while parse
            // errors are reported as CrontabException.
            throw new NotValidCrontabConfigException(ex);
        } catch (MarshalException ex) {
            throw new CrontabException(ex);
        } catch (FileNotFoundException ex) {
            throw new NotValidCrontabConfigException(ex);
        }
    }
	
    /**
	 * @return Returns the listSystem.
	 */
	public ArrayList getListSystem() {
		return listSystem;
	}
	/**
	 * @param listSystem The listSystem to set.
	 */
	public void setListSystem(ArrayList listSystem) {
		this.listSystem = listSystem;
	}
	
    
    /**
     * Salva la configurazione relativa ai sistemi interni
     * 
     * @throws CrontabException
     * @throws NotValidCrontabConfigException
     */
    public void save() throws CrontabException, NotValidCrontabConfigException {
        RuleValidator ruleValidator = new RuleValidator();
        // Both the Castor check and the rule validator must pass before the file is touched;
        // otherwise nothing is written. setInternalSystem must have been called first.
        if (internalSystem.isValid() && ruleValidator.isValid(internalSystem)){
            
            try {
                String file = getFileCfg();

                // This copies the current file to fileCfg + ".bak" before overwriting it. Backup
                // errors are only logged, so the save goes ahead without a copy.
                backup();
                
                FileWriter writer = new FileWriter(file);
                try {
                    internalSystem.marshal(writer);
                } finally {
                    writer.close();
                }
                // The tree is dropped after a successful write, so another save needs a fresh
                // setInternalSystem, or it throws NullPointerException.
                internalSystem = null;	//libero la memoria della copia del file aggiornata
            } catch (ValidationException ex) {
                throw new NotValidCrontabConfigException(ex);
            } catch (MarshalException ex) {
                throw new CrontabException(ex);
            } catch (IOException ex) {
                throw new CrontabException(ex);
            }
            
        } else {
            throw new NotValidCrontabConfigException();
        }
    }

    /**
     * recupero il file di configurazione
     * @return il path del file di configurazione
     *
     */
    public synchronized String getFileCfg() {
        return fileCfg;
    }
    /**
     * Aggiunge a internalSystem un elemento per ogni sistema della lista
     * @return internalSystem aggiornato
     */
    private SistemiInterni makeInternalSystem() 
    {
    	ArrayList listInt = new ArrayList();
    	// Each ItemBean maps label to name, value to id and boolean to enabled, and is inserted at
    	// the same index into the existing tree.
    	for (int i = 0; i < listSystem.size(); i++)
    	{
    		InfoSistema aInfo = new InfoSistema();
    		SistemiInterniItem aSysInt = new SistemiInterniItem();
    		ItemBean aItemBean = (ItemBean) listSystem.get(i);
    		aInfo.setName(aItemBean.getLabels());
    		aInfo.setSistemId(aItemBean.getValues());
    		aInfo.setEnabled(aItemBean.isValuesBoolean());
    		aSysInt.setInfoSistema(aInfo);
    		internalSystem.addSistemiInterniItem(i, aSysInt);
    	}
		return internalSystem; 	
    }
    
    /**
     * @param internalSystem The internalSystem to set.
     */
    public void setInternalSystem(SistemiInterni internalSystem) {
        this.internalSystem = internalSystem;
    }
   
    
    public synchronized void backup() {
        try (FileReader inFile = new FileReader(fileCfg);
                FileWriter outFile = new FileWriter(fileCfg+".bak")) {
            
            // This is only the chunk size: any positive size gives the same copy.
            char [] buff = new char[655535];
            int len = 0;
            while ((len = inFile.read(buff)) != -1) {
                outFile.write(buff, 0, len);
            }
                
            outFile.flush();
            outFile.close();
            inFile.close();
            
            log.info("backup del file " + fileCfg + " effettuato!");
            
        } catch (IOException ex) {
            // Failures are logged, not thrown, so callers cannot tell whether a backup exists.
            log.error(ex);
        }
    }
    
	/**
	 * Write object method
	 * @param oos Object output stream
	 * @throws IOException If it occurs errors during write phase 
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException
	{
      // Static fields such as _instance and log are not written. A deserialized wrapper is a
      // separate object, not the singleton.
      oos.defaultWriteObject();
	  
	}
    
	/**
	 * Read object method
	 * @param ois Object input stream
	 * @throws IOException If it occurs errors during read phase 
	 * @throws ClassNotFoundException If it occurs errors read the wrapped object
	 */
	private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException 
	{
		ois.defaultReadObject();
		
	}

}
