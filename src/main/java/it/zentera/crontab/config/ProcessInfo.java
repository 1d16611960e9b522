package it.zentera.crontab.config;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import mnp.crontab.config.xml.BlockingProcessListRefItem;
import mnp.crontab.config.xml.ProcessDef;

/**
 * Configuration of one process. It holds the identity, the command and its parameters, the enabled
 * flag, the processes that block it (kept as id references) and the tasks that reference it.
 */
public class ProcessInfo implements Serializable
{
    /////
    //
    // Class
    //
    /////  -- inizio
    /** ==========================================================
     * Class BlockingProcessInfoRef (membro  della classe esterna 
     * ProcessInfo)
     * Memorizza l' ID del Blocking Running Process
     *  
     * =========================================================
     */
    public static class BlockingProcessInfoRef implements Serializable
    {
        /**
         * Holds only the id of a blocking process, not the process itself.
         */
        public BlockingProcessInfoRef(String procID) {
            this.procID = procID;
        }
        public BlockingProcessInfoRef(BlockingProcessInfoRef depProcInfoRef)
		{
			this.procID = depProcInfoRef.getProcID();			
		}
        
        private String procID = null;
        public String getProcID() {return procID;}
        public void   setProcID(String procID) {this.procID = procID;}
        
        /** ==========================================================
         * Serializza l'oggetto con la serializzazione di default
         * =========================================================
         * @param oos                   stream di output
         */
        private void writeObject(ObjectOutputStream oos) throws IOException  {
            oos.defaultWriteObject();
        }

        /** ==========================================================
         * Deserializza l'oggetto con la serializzazione di default
         * =========================================================
         * @param ois                   stream di input
         */
        private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException  {
            ois.defaultReadObject();
        }
    }
    /////  -- fine

    /////
    //
    // Variable
    //
    /////  -- inizio
    private String   id                    ;
    private String   desc                  ;
    private String   command               ;
    private String   params                ;
    private String   name                  ;
    private boolean  enabled               ;

    /**
     * Initialized here, so every constructor, the copy constructor included, starts with an empty
     * task list. Task references are never copied.
     */
    private TaskInfoList taskRefs = new TaskInfoList();
    
    /** Elenco dei BlockingProcessInfoRef dei processi bloccanti **/
    protected ArrayList blockingProcessList ;      
    /////  -- fine

    /////
    //
    // Method
    //
    /////  -- inizio
    public String  getId     () { return id;       }
    public String  getName   () { return name;     }
    public String  getDesc   () { return desc;     }
    public String  getCommand() { return command;  }
    public String  getParams () { return params;   }
    public boolean getEnabled() { return enabled;  }

    /**
     * Sets the flag returned by getEnabled.
     */
    public void setEneabled(boolean enabled) { this.enabled = enabled;}
    public void setCommand (String command)  { this.command = command;  }
    public void setDesc    (String desc)     { this.desc    = desc;      }
    public void setId      (String id)       { this.id      = id;        }
    public void setName    (String name)     { this.name    = name;      }
    public void setParams  (String params)   { this.params  = params;    }

    /** ==========================================================
     * Genera una Struttura di classe dati contenente
     * informazioni relative all'oggetto processDef
     * =========================================================
     * @param procDef               Oggetto processDef 
     * @see ProcessDef
     */
    public ProcessInfo (ProcessDef procDef) {
        // Copies the identity and command fields from the definition, then builds the blocking
        // list from its references.
        this.id               = procDef.getID()               ;
        this.name             = procDef.getName()             ;
        this.desc             = procDef.getDesc()             ;
        this.command          = procDef.getComando()          ;
        this.params           = procDef.getParametri()        ;
        this.enabled          = procDef.getEnabled()          ;
        // Must exist before the call below, which appends to it.
        blockingProcessList = new ArrayList();
        setBlockingDependentProcessList(procDef);
    }

    /** ==========================================================
     * Genera una Struttura di classe dati contenente
     * informazioni relative all'oggetto processDef
     * =========================================================
     * @param id                    ID del Process
     * @param name                  Nome del Process
     * @param desc                  Descrizione del Process
     * @param command               Eseguibile del Process 
     * @param params                Parametri da passare al Process
     * @param enabled               Stato di esecuzione del Process
     */
    public ProcessInfo (String id, String name, String desc, String command, String params,boolean enabled) {
        this.id               =  id                            ;
        this.name             =  name                          ;
        this.desc             =  desc                          ;
        this.command          =  command                       ;
        this.params           =  params                        ;
        this.enabled          =  enabled                   ;
        // Starts with no blocking processes; add them with addBlockingDependentProcess.
        blockingProcessList = new ArrayList();
    }

    /** ==========================================================
     * Genera una Struttura di classe dati contenente
     * informazioni relative all'oggetto ProcessInfo
     * =========================================================
     * @param procInfo              Oggetto ProcessInfo 
     * @see ProcessInfo
     */
    public ProcessInfo(ProcessInfo procInfo) {
        this.id                 = procInfo.id;
        this.name               = procInfo.name;
        this.desc               = procInfo.desc;
        this.command            = procInfo.command;
        this.params             = procInfo.params;
        this.enabled            = procInfo.getEnabled();
        // A new list holding the same BlockingProcessInfoRef objects. Adding or removing entries
        // on one copy leaves the other alone, but setProcID on a shared entry shows in both.
        this.blockingProcessList  = new ArrayList(procInfo.blockingProcessList);
    }
    
    public boolean hasTaskRefs() {
    	// True only when at least one task reference is held.
    	return taskRefs != null && taskRefs.size()>0;
    }
    
    public void addTaskRef(TaskInfo taskInfo){
    	taskRefs.add(taskInfo);
    }
    
    public void removeTaskRef(TaskInfo taskInfo) {
    	taskRefs.remove(taskInfo);
    }
    
    /**
     * Returns the live list, so changes made through it alter this process.
     */
    public TaskInfoList getTaskRefs() {
    	return taskRefs;
    }
   
    /**
     * A definition with no blocking list yields no entries. Ids are appended in definition order,
     * and duplicates are kept.
     */
    private void setBlockingDependentProcessList(ProcessDef processDef) {
        String id = null;
        BlockingProcessListRefItem[] depProcListRef = null;
        if (processDef.getBlockingProcessListRef() != null)
            depProcListRef = processDef.getBlockingProcessListRef().getBlockingProcessListRefItem();
        else 
            depProcListRef = new BlockingProcessListRefItem[0];
        for (int i=0; i < depProcListRef.length; i++) {
            id = depProcListRef[i].getBlockingProcessRef().getValue();
            addBlockingDependentProcess(id);
        }            
    }
    /** ==========================================================
     * Metodo che aggiunge un Running Process bloccante all'elenco
     * =========================================================
     * @param processID             ID del Process da aggiungere
     */
    public void addBlockingDependentProcess(String processID)
    {
        // There is no duplicate check: adding the same id twice stores two entries.
        blockingProcessList.add(new BlockingProcessInfoRef(processID));
    }
    
    /** ==========================================================
     * Metodo che rimuove il Running Process dall'elenco se ne
     * trova uno con l'ID indicato
     * =========================================================
     * @param procID                ID del Process da rimuovere
     */    
    public void removeBlockingProcess(String procID)
    {
        for (Iterator it = blockingProcessList.iterator(); it.hasNext();) {
            BlockingProcessInfoRef ref = (BlockingProcessInfoRef)it.next();
            // Removes only the first entry with that id. A null procID removes nothing, and
            // entries with a null id never match.
            if (procID != null && procID.equals(ref.getProcID())) {
                it.remove();
                break;
            }
        }
    }
    
    /** ==========================================================
     * Metodo che rimuove tutti i Running Process dall'elenco
     * =========================================================
     */      
    public void removeAllBlockingProcess() { blockingProcessList.clear();    }
    
    /**
     * Returns the live list, not a copy.
     */
    public ArrayList getBlockingProcessList() {
        return blockingProcessList;
    }                                               
    
    /** ==========================================================
     * Serializza l'oggetto con la serializzazione di default
     * =========================================================
     * @param oos                   stream di output
     */
    private void writeObject(ObjectOutputStream oos) throws IOException  {
        // The default form writes every field, taskRefs included, so TaskInfoList must be
        // serializable too.
        oos.defaultWriteObject();
    }

    /** ==========================================================
     * Deserializza l'oggetto con la serializzazione di default
     * =========================================================
     * @param ois                   stream di input
     */
    private void readObject(ObjectInputStream ois) throws ClassNotFoundException, IOException  {
        ois.defaultReadObject();
    }
    /////  -- fine
}
