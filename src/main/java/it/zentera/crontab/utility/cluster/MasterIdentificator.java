package it.zentera.crontab.utility.cluster;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import javax.management.ListenerNotFoundException;
import javax.management.Notification;
import javax.management.NotificationListener;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import mnp.crontab.utility.Resources;

import org.apache.log4j.Logger;

import weblogic.management.Helper;
import weblogic.management.MBeanHome;
import weblogic.management.RemoteMBeanServer;
import weblogic.management.timer.Timer;

/**
 * Questa classe permette di far partire il meccanismo di elezione del nodo
 * Master; in particolare viene lanciato un foglio di controllo ogni
 * MasterIdentificatorInterval millisecondi; questo controllo si basa
 * sull'esistenza dell'oggetto MasterToken nel contesto JNDI. Se l'oggetto esiste
 * il nodo corrente può attivarsi come NODO SLAVE, altrimenti come Master
 *
 */


public class MasterIdentificator  implements NotificationListener
{
  public final static int INITIAL_STATE=0;

  private int state=INITIAL_STATE;  // Stato corrente del nodo
  private ArrayList listaListerner=new ArrayList();       // Lista dei listener per la notifica del cambio di stato del nodo
  /**
   * volatile is what makes the double-checked locking in getInstance correct: without it, another
   * thread could see a reference to an instance that is not yet fully constructed.
   */
  private static volatile MasterIdentificator onlyInstance=null;   // istanza singleton
  /**
   * Read once at construction. When true, checkMaster never looks up or binds the token, so the
   * node stays Slave.
   */
  private boolean mnp_forever_slave=false;    //Parametro che indica se il nodo deve partire e rimanere sempre Slave

  private static final String MASTER_TOKEN_JNDI_NAME="MasterToken";  // Nome dell'elemento da inserire nel JNDI
  /**
   * This value and SERVER_NAME are what bindMasterToken publishes, and other nodes reach the
   * Master through them. Both default to an empty string when the property is absent.
   */
  private static String SERVER_URL=System.getProperty("server_url","");
  private static String SERVER_NAME=System.getProperty("weblogic.Name","");
  private static final String HASH_NAME_SERVER_URL="SERVER_URL";
  private static final String HASH_NAME_SERVER_NAME="SERVER_NAME";
  
  private Timer timer=null;  // Timer che schedula il controllo del master
  
  private static Logger log=Logger.getLogger(MasterIdentificator.class.getName());
  

  private MasterIdentificator()
  {
     // Controllo se la variabile d'ambiente indica che il nodo deve partire come slave per l'avvio
     String sMnp_forever_slave=System.getProperty("mnp_forever_slave","false");
     // Only the text "true", in any case, enables it. Any other value, or a missing property,
     // leaves the node eligible for Master.
     if (sMnp_forever_slave.equalsIgnoreCase("true"))
     {
       mnp_forever_slave=true;
       log.info("MasterIdentificator mnp_forever_slave ATTIVATO");

     }
     else
       mnp_forever_slave=false;      
     
  }


  public static MasterIdentificator getInstance()
  {
    // Controllo applicato col metodo del double-checked locking
    if (onlyInstance==null)
    {
        // The second check inside the lock means two threads that pass the first check together
        // still create only one instance.
        synchronized(MasterIdentificator.class)
        {
            if (onlyInstance==null)
                onlyInstance=new MasterIdentificator();
        }
    }
    return onlyInstance;
  }


  /**
   * Inizializza l'istanza del singleton; attiva il controllo che verifica se il
   * nodo Ë Master o Slave
   */
  public void init(boolean defaultMaster)throws Exception
  {
        log.info("init() MasterIdentificator called ,server "+SERVER_NAME);
        log.info("state : "+this.state+" ,server "+SERVER_NAME);

        if (defaultMaster)
            log.info("I am default Master");
        else
            log.info("I am temporarily Slave ,server "+SERVER_NAME);

        // Every start passes through Slave first. Listeners therefore always receive STATE_SLAVE
        // before any STATE_MASTER, and checkMaster compares against a known state.
        this.setState(MasterIdentificatorNotificationListenerIF.STATE_SLAVE);
        try
        {
            // A default Master competes for the token at once. Otherwise only the timer is
            // started, and the first check runs one interval later.
            if (defaultMaster)
                checkMaster();
            else
                initTimerMBean();
        }
        catch (Exception ex)
        {
            log.error("Errore durante il checkMaster ,server "+SERVER_NAME);
            ex.printStackTrace();
            throw ex;
        }
  }

  // Metodo che chiude l'istanza del nodo
  public void destroy()
  {
      try
      {
           // If the node was Master, this transition also unbinds the token so another node can
           // win its next check.
           this.setState(MasterIdentificatorNotificationListenerIF.STATE_SHUTDOWN);
           this.destroyTimer();
           // Cleared so the next getInstance builds a fresh instance. The listeners registered on
           // this instance are not carried over.
           MasterIdentificator.onlyInstance=null;
      }
      catch (Exception ex1)
      {
             ex1.printStackTrace();
      }

  }


  /**
   * Ritorna l'url del nodo Master
   */
  public String getMasterNodeUrl()throws Exception{
      // Throws NamingException when the token is found neither on the cluster JNDI nor on any
      // configured address.
      HashMap mt=this.getMasterToken();
      return (String)mt.get(HASH_NAME_SERVER_URL);
  }



  /**
   * Ritorna il nome del nodo Master
   */
  public String getMasterNodeName()throws Exception{
      HashMap mt=this.getMasterToken();
      return (String)mt.get(HASH_NAME_SERVER_NAME);
  }


  /**
   * Ritorna l'accesso al mbean del server master.
   */
  public RemoteMBeanServer getMasterMBeanServer()throws Exception
  {
        log.info("getMasterMBeanServer() called");
        HashMap mt=this.getMasterToken();
        log.info("MASTER TOKEN : "+mt.toString());
        MBeanHome home = Helper.getMBeanHome(
                Resources.getUSER_MBEAN(),
                Resources.getPASSWORD_MBEAN(),
                (String)mt.get(HASH_NAME_SERVER_URL),
                (String)mt.get(HASH_NAME_SERVER_NAME));
        return home.getMBeanServer();
  }





  /**
   * Restituisce lo stato corrente del Nodo:
   * <UL>
   * <LI> -1:STATE_UNKNOW
   * <LI> 0:STATE_SHUTDOWN
   * <LI> 1:STATE_SLAVE
   * <LI> 2:STATE_MASTER
   * </UL>
   */
  public int getState()
  {
        return this.state;
  }


  /**
   * Questo meccanismo permette di "ascoltare" il cambiamento di stato del nodo
   */
  public void addNotificationListener(
          MasterIdentificatorNotificationListenerIF minl)throws Exception
  {
        if (minl!=null)
            this.listaListerner.add(minl);
        else
            throw new Exception("MasterIdentificator:Listerner NULL!!!");
  }




  /**
   * Controlla il token MasterToken all'interno del JNDI;
   * se Ë presente significa che il nodo Ë Slave altrimenti è master
   * Se c'è stato un cambiamento di stato viene notificato ai listener
   */
  private synchronized void checkMaster()throws Exception{

        // Starts from the current state: if no branch below changes it, no transition and no
        // notification happen.
        int newState = this.getState();
        log.info("checkMaster() called ,server "+SERVER_NAME);

        if (mnp_forever_slave)
        {
            // Se questa variabile viene settata a true il server partirà SEMPRE come SLAVE.
            newState = MasterIdentificatorNotificationListenerIF.STATE_SLAVE;
            log.info("MasterIdentificator mnp_forever_slave ATTIVATO");
        }
        else
        {
            try
            {
                // Tentativo di prendere il token
                HashMap mtJndi =this.getMasterToken();
                log.info("MASTER TOKEN : "+mtJndi.toString());
                // A token exists, so this node leaves its state as it is and keeps polling through
                // the timer.
                this.initTimerMBean();
          } 
          // Non esiste il master node allora lo setto al nodo locale
          catch(NamingException ex1)
          {
              try
              {
                // Tentativo di inserire il token
                this.bindMasterToken();
	        log.info("Binding del MasterToken effettuato ,server "+SERVER_NAME);
	        
	        
                newState = MasterIdentificatorNotificationListenerIF.STATE_MASTER;
                // A Master does not poll, so the timer is stopped once the token is held.
                destroyTimer();
              }
              catch(NamingException ex)
              {
                // The bind failed, most likely because another node bound the token first. The
                // state is left unchanged and polling restarts. Failures other than
                // NamingException propagate to the caller.
                this.initTimerMBean();                 
              }
          }
        }
        if (newState != this.getState())
        {
            log.info("MasterIdentificator:Nuovo stato:"+newState+" da vecchio stato:"+this.getState()+",server "+SERVER_NAME);
            this.setState(newState);
        }
  }




  /**
   * Notifica il nuovo stato ai lister che si sono iscritti
   */
  private synchronized void notificaCambiamentoStato()throws Exception
  {
        MasterIdentificatorNotificationListenerIF minl;
        for (Iterator iter=this.listaListerner.iterator();iter.hasNext();)
        {
            minl=(MasterIdentificatorNotificationListenerIF)iter.next();
            try
            {
               log.info("notificaCambiamentoStato state "+this.state+" to : "+minl.getClass().getName()+" ,server "+SERVER_NAME);
               minl.handleMasterNotificationChange(this.state);
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                // Al momento di inizializzazione se ottengo un'eccezione (oltre che scrivere una
                // errore su File di Log) rilascio un'eccezione al chiamate affinchè questo
                // si possa accorgere del tentativo di partenza
                log.error("MasterIdentificator:Impossibile notificare a :"+minl.getClass().getName()+" stato:"+this.state+",server "+SERVER_NAME);
                // The first listener that fails stops the loop, so the listeners after it are not
                // notified. setState handles the rethrown exception.
                throw ex;
            }
        }
  }





   /**
    * Imposta il nuovo stato del nodo
    */
  private synchronized void setState(int state)throws Exception
  {
    // Controllo la consistenza dei dati inseriti
    int oldState=this.state;
    
    try
    {
      // The field is set before notifying, so listeners that read getState() see the new value.
      this.state=state;
      if (oldState!=state)
      {
        notificaCambiamentoStato();
        // The token is released only when leaving Master, and only after the listeners have been
        // told.
        if (oldState==MasterIdentificatorNotificationListenerIF.STATE_MASTER)
            this.unbindMasterToken();
      }
    }
    catch (Exception ex)
    {
        //FATAL !!!
        log.error("!!!!!!!!!!!! ATTENZIONE STATO DEL NODO INCONSISTENTE !!!!!!!!!!!!!!!!!!!!");
        log.error("Passaggio da stato:"+oldState+" a state:"+state);
        // On any failure the node is marked STATE_UNKNOW and listeners are told. The token is
        // released if it could belong to this node, polling stops, and the original exception is
        // rethrown.
        this.state=MasterIdentificatorNotificationListenerIF.STATE_UNKNOW;
        try
        {
            notificaCambiamentoStato();
            // il token e' di questo nodo solo se era o stava diventando master
            if (oldState==MasterIdentificatorNotificationListenerIF.STATE_MASTER || state==MasterIdentificatorNotificationListenerIF.STATE_MASTER)
                this.unbindMasterToken();
        }
        catch(Exception ex1)
        {
            log.error("Errore durante la notifica dello stato : STATE_UNKNOW");
            ex1.printStackTrace();
        }
        this.destroyTimer();
        throw ex;
    }
  }


  /**
   * Recupera il token del master dal JNDI; in caso di mancato reperimento
   * dell'oggetto tenta di collegarsi direttamente a uno dei possibili secondari
   * interrogandolo
   */
  private HashMap getMasterToken()throws NamingException
  {
      HashMap masterToken=null;
      try
      {
         // Tento un lookup del Token sul JNDI generato dall'infrastruttura
         // WLS ClusterWide
         InitialContext ctx=new InitialContext();
         // The cast relies on the bound object being a HashMap, which is how bindMasterToken
         // stores it.
         masterToken=(HashMap)ctx.lookup(MasterIdentificator.MASTER_TOKEN_JNDI_NAME);
      }
      catch (NamingException ex)
      {
          log.warn("Impossibile reperire l'istanza del MasterToken sul Cluster Wide JNDI");
          // Tento di connettermi a ciascun secondario
          masterToken=this.getSingleInstanceMasterToken();
      }
      return masterToken;
  }


  /**
   * Tenta di reperire il token del master  collegandosi ad ogni possibile istanza secondaria
   */
  private HashMap getSingleInstanceMasterToken()throws NamingException
  {
      HashMap masterToken=null;
      boolean trovato=false;
      try
      {
          String []addList= Resources.getMasterIdentificatorCheckList();
          String address;
          // Addresses are tried in order and the first one holding the token wins. An empty list
          // ends in NamingException.
          for (int i=0;i<addList.length;i++)
          {
              // Se il token è nullo tento di prenderlo
              address=addList[i];
              Hashtable ht=new Hashtable();
              ht.put("java.naming.provider.url",address);
              InitialContext ctx=null;
              try
              {
                ctx=new InitialContext(ht);
              }
              catch(NamingException ex1)
              {
                  log.info("Impossibile creare contesto per address:"+address);
                  ctx=null;
              }

              if (ctx!=null)
              {
                  try
                  {
                        masterToken=(HashMap)ctx.lookup(MasterIdentificator.MASTER_TOKEN_JNDI_NAME);
                        trovato=true;
                  }
                  catch(NamingException ex1)
                  {
                      log.warn("Impossibile trovare MasterToken per address:"+address);
                  }
              }
              // The context is closed for every address, whether the token was found or not,
              // before deciding whether to stop.
              if (ctx!=null)
              {
                  try
                  {
                    ctx.close();
                  }
                  catch(Exception ex){}
              }
              if (trovato)
                  break;
          }
          if (!trovato)
             throw new NamingException();
          return masterToken;
      }
      catch (NamingException ex)
      {
        //Nessun nodo master trovato
        //rilascio la NamingException
        log.warn("Impossibile reperire l'istanza del MasterToken sul JNDI delle singole istanze");
        throw ex;
      }
  }
  


  /**
   * Inserisce il token nel JNDI
   */
  private void bindMasterToken()throws Exception
  {
      InitialContext ctx=null;
      try
      {
        Hashtable ht=new Hashtable();
        // Deve essere replicato su ogni singolo nodo perché ci serve la sincronizzazione
        // per il controllo del master node (non è puù in modalità ClusterWide, ma NodeWide!!)
        HashMap mt=new HashMap();
        mt.put(HASH_NAME_SERVER_URL,SERVER_URL);
        mt.put(HASH_NAME_SERVER_NAME,SERVER_NAME);
        
        // Replicated binding puts the token in every cluster node's JNDI tree. Binding a name that
        // is already bound fails with NamingException, which is what makes the election exclusive.
        ht.put("weblogic.jndi.replicateBindings", "true");
      
        // Mi collego al JNDI GLOBALE così se il server non riceve il master token
        // e non riesco a reperirlo vuol dire che non ho nodi master attivi
        ctx=new InitialContext(ht);
        
        
        ctx.bind(MasterIdentificator.MASTER_TOKEN_JNDI_NAME,mt);
      }
      catch(NamingException ex)
      {
        log.info("Impossibile registrare l'istanza del MasterToken sul JNDI. Probabile nodo Master attivo ");
        try
        {
          // This lookup only feeds the log. The original bind exception is always rethrown.
          HashMap mtJndi =this.getMasterToken();
          log.info("MASTER TOKEN : "+mtJndi.toString());
        }
        catch(NamingException nex)
        {
          log.error("Nessun nodo master trovato");
        }
        throw ex;
      }
      finally
      {
        try
        {
          if (ctx!=null)
              ctx.close();
        }
        catch(Exception e1){}
      }
  }

  /**
   * Cancella il token dal JNDI
   */
  private void unbindMasterToken()
  {
      InitialContext ctx=null;
      try
      {
        ctx=new InitialContext();
        // A failure here is only logged and not rethrown, so setState carries on with the
        // transition.
        ctx.unbind(MasterIdentificator.MASTER_TOKEN_JNDI_NAME);
        log.info("Unbinding MasterToken effettuato con successo, server "+SERVER_NAME);
      }
      catch(NamingException ex)
      {
        log.error("FATAL ERROR !!");
        log.error("FATAL ERROR Impossibile deregistrare l'istanza del MasterToken sul JNDI ,server "+SERVER_NAME);
      }
      finally
      {
          try
          {
            if (ctx!=null)
             ctx.close();
          }
          catch(Exception e1){}
      }
  }
  
  
  /**
   * Metodo eseguito ogni volta che il timer scatta
   */
  public void handleNotification(Notification notification, Object object)
  {
    try
    {      
       // Exceptions are swallowed here so that a failed check does not stop later timer ticks.
       this.checkMaster();
    }
    catch(Exception ex)
    {
        // L'errore del controllo viene solo stampato
        ex.printStackTrace();
    }
  }





  
  /**
  * Istanzio il timer per il controllo del master
  */
  private synchronized void  initTimerMBean()
  {
    // Guards against a second timer, so calling this on every check while Slave creates only one.
    if (this.timer==null)
    {
        log.info("initTimerMBean() called ,server "+SERVER_NAME);
        long masterIdChkInterval = Resources.getMasterIdentificator_Timer_Check();

        // The first check comes one interval from now and then repeats every interval. For
        // example, 30000 ms gives checks at 30 s, 60 s and 90 s after start.
        Date checkMasterStartDate=new Date(new Date().getTime()+masterIdChkInterval);
        // Attivazione controllo nodo Master
        timer=new Timer();
        timer.addNotificationListener(this,null,null);
        timer.start();
        timer.addNotification(null,null,null,checkMasterStartDate,masterIdChkInterval);
        // Scrive sul file di log l'attivazione del timer
        log.info("Attivazione timer, server "+SERVER_NAME);
    }
    else
        log.info("timer gia' attivato, server "+SERVER_NAME);
  }
  
  /**
  * Elimina dal servizio di timer; ferma la schedulazione, rimuove l'ascolto
  * e imposta il timer nullo
  */
  private synchronized void  destroyTimer()throws Exception
  {
      if (this.timer!=null)
      {
            this.timer.stop();
            log.info("stop del timer eseguito ,server "+SERVER_NAME);
            timer.removeAllNotifications();
            log.info("rimozione di tutte le schedulazioni eseguita, server "+SERVER_NAME);
            try
            {
                // A missing listener is only logged. The timer reference is still cleared, so a
                // later initTimerMBean can create a new one.
                this.timer.removeNotificationListener(this);
                log.info("rimozione dell'ascolto sul timer ,server "+SERVER_NAME);

            }
            catch (ListenerNotFoundException ex)
            {
                log.error("Eccezione in destroyTimer: "+this.getClass().getName()+",server "+SERVER_NAME);
                ex.printStackTrace();
            }
            this.timer=null;
      }
  }  

    
    /** Registra sul log la finalizzazione dell'istanza
     */
    protected void finalize()throws Throwable
    {
        super.finalize();
        log.info("finalize called, server "+SERVER_NAME);
        System.out.println("finalize MasterIdentificator");
    }
    

  
}
