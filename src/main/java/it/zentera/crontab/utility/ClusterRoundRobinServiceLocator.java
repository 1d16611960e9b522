package it.zentera.crontab.utility;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.log4j.Logger;

/**
 * Questa classe permette di recuperare in maniera "cluster-safe" i riferimenti di tutti gli
 * EJB configurati.<br>
 * <br>
 * La classe archivia la lista dei nodi su cui sono correttamente configurati gli EJB per le applicazioni in esecuzione all'interno del cluster.<br>
 * <br>
 * La classe prevede approccio di tipo "Round-Robin" per interrogare i ai nodi del cluster per recuperare l'istanza del EJB.<br>
 * per ogni richiesta esegue le seguenti operazioni :<br>
 * <br>
 * - Definisce la sequenza dei nodi sul quale interrogare il componente<br>
 * - Per ogni nodo nella lista :<br>
 * 		Recupera la connesione al server<br>
 * 		Recupera il riferimento al EJB Home attraverso la lookup attraverso il JNDI<br>
 * 		Restituisce EJB Home<br>
 * - Quando il riferimento al EJB è recuperato, l'esecuzione del metodo termina e l'EJBHome viene restituita<br>
 * - Se nonn è possibile recuperare la connessione e la lookup per il EJB Home in nessun nodo :<br>
 * 	Viene generata l'eccezione e l'operazione di getEJB non viene completata correttamente.<br>
 * 	Si assume che tutto il cluster sia indisponibile.<br>
 * <br>
 * Durante l'esecuzione del metodo non vengono raccolte nè gestite le transazioni<br>
 * <br>
 */
public class ClusterRoundRobinServiceLocator 
{
	private static ClusterRoundRobinServiceLocator onlyInstance;

	/** Parametri di connessione al cluster */
	private String initial_context_factory;
	private String user;
	private String password;
	
	/** Elenco dei server configurati */
	private List server_address;
	
	/** ultimo riferimento al server utilizzato : Serve per il round robin */
	private int indexOfServerName; 

	private static Logger log = Logger.getLogger( ClusterRoundRobinServiceLocator.class.getName() );
	
	/**
	 * Costruttore di default<br>
	 * @param contextFactory : riferimento al path della classe da utilizzare per tipo di contesto<br>
	 * @param user : utente da utilizzare per connettersi al cluster<br>
	 * @param pwd : password da utilizzare per connettersi al cluster<br>
	 * @param cluster_address : elenco degli indirizzi dei server presenti nel cluster, separati da virgola<br>
	 * @throws Exception
	 */
	private ClusterRoundRobinServiceLocator(String contextFactory
										, String user
										, String pwd
										, String cluster_address) throws Exception
	{
		if(!this.checkParameter(contextFactory,user,pwd,cluster_address))
		{
			log.error( "Errore durante l'inizializzazione del componente. I parametri in ingresso non sono valorizzati corretamente" );
			throw new Exception("Errore durante l'inizializzazione del componente. I parametri in ingresso non sono valorizzati corretamente");
		}
		this.init(contextFactory,user,pwd,cluster_address);
	}

	/**
	 * Metodo getInstace di default per l'applicazione.<br>
	 * Dato un insieme ridotto di param utilizza come riferimento per i nodi del cluster interno<br>
	 * N.B. = Usa t3 come caratterizzazione per il protocollo.<br>
	 * @param contextFactory
	 * @param user
	 * @param pwd
	 * @param cluster_address
	 * @return
	 * @throws Exception
	 */
	public static synchronized ClusterRoundRobinServiceLocator getInstance(String contextFactory
			  											, String user
			  											, String pwd
			  											, String cluster_address ) throws Exception
	{
		// Parameters are used only on the first successful call; later calls get the same instance
		// whatever they pass.
		if( onlyInstance==null )
		{
			onlyInstance = new ClusterRoundRobinServiceLocator(contextFactory,user,pwd,cluster_address);
		}
		return onlyInstance;
	}

	/**
	 * Metodo getInstance di default per l'applicazione. 
	 * Ricevo i parametri dalle properties in ingresso.
	 * N.B. = Usa t3 come caratterizzazione per il protocollo.<br>
	 * @throws Exception
	 */
	public static synchronized ClusterRoundRobinServiceLocator getInstance(Properties env) throws Exception
	{
		
		if( onlyInstance==null )
		{
			// A missing property yields null, so the constructor throws and onlyInstance stays
			// null, which lets a later call try again.
			onlyInstance = new ClusterRoundRobinServiceLocator( env.getProperty("java.naming.factory.initial")
																, env.getProperty("java.naming.security.principal")
																, env.getProperty("java.naming.security.credentials")
																, env.getProperty("java.naming.provider.url") );
		}
		return onlyInstance;		
	}
	
	
	/**
	 * Metodo che recupera il riferimento al EJB.<br>
	 * <br>
	 * @param <jndiName> : nome con il quale viene recuperata la Home del componente EJB<br>
	 * @param <homeClass> : Classe di appartenenza del componente name da recuperare<br>
	 * @return : Home del componente recuperato. N.B. Sarà necessario effettuare una cast della home ricevuta per recuperare il riferimento al EJB<br>
	 * @exception : Se il sistema non riesce a recuperare correttamente un riferimento al EJB eccezione di sistema<br>
	 */
	synchronized public Object getRemoteEJB(String jndiName,Class homeClass) throws Exception
	{
		Object home = null;
	        // Tries each configured node once, starting after the node used last. For example,
	        // with three nodes and the last call on index 1, the order is 2, 0, 1. An empty list
	        // skips the loop and ends in the exception below.
	        for(int i=0;i<this.server_address.size();i++) {
    		home = this.getEJBHome( this.getNextServerCall()
    				, jndiName
    				, homeClass );
			// getEJBHome returns null on any failure, so a null result moves on to the next node.
			if(home!=null) break;
		}
		if(home==null)
			throw new Exception("Impossibile recuperare l'istanza del componente " + jndiName);

		
		return home;
	}
	
	/**
	 * Inizializza il componente attraverso l'elenco dei server presenti nel cluster.
	 * @param cluster_ad
	 * @param user
	 * @param pwd
	 */
	private void init(String contextFactory
			, String user
			, String pwd
			, String cluster_ad)
	{
		
		String address_prefix = "t3://";
		
		this.server_address = new ArrayList();
		// creo il componente e preparo la lista dei server nel cluster
		StringTokenizer strTok = new StringTokenizer(cluster_ad,",");
		int i=0;

		while(strTok.hasMoreElements())
		{
			// il primo contiene gia' il prefisso del protocollo
			if (i==0) 
			{
				this.server_address.add(strTok.nextElement());
			}
			else
				this.server_address.add(address_prefix+strTok.nextElement());
		    i++;
		}
		this.initial_context_factory = contextFactory;
		this.user = user;
		this.password = pwd;
		// Starts at -1 so the first getNextServerCall picks index 0.
		this.indexOfServerName = -1;
		log.info("Cluster configurato : "+this.server_address.toString());
		log.info("USER :"+user);
		log.info("PASSWORD :****");
	}

	
	/**
	 * Verifica la correttezza dei parametri di connettivita.<br>
	 * @param contextFactory
	 * @param user
	 * @param pwd
	 * @param cluster_ad
	 * @return
	 */
	private boolean checkParameter(String contextFactory
			, String user
			, String pwd
			, String cluster_ad)
	{
		if (	contextFactory==null
				|| user == null
				|| pwd == null
				|| cluster_ad == null	
		)
			return false;
		return true;
	}

	
	/**
	 * Forzo le chiamate al server in modo "Round-Robin".<br>
	 * ad ogni call seleziono un server nel cluster.<br>
	 */
	private String getNextServerCall() throws Exception {
	    // Wraps to the first node after the last one. This runs only under getRemoteEJB's lock, so
	    // concurrent calls cannot skip or repeat an index.
	    this.indexOfServerName++;
	    if(this.indexOfServerName>=this.server_address.size())
	    	this.indexOfServerName=0;
	    return (String)this.server_address.get(this.indexOfServerName);
	}
	
	/**
	 * Reperisce il riferimento da applicare sulla lookup.
	 * @return
	 * @throws Exception
	 */
	private Context getServerContext(String url_provider) throws Exception
	{
	        Hashtable ht = new Hashtable();
	        ht.put(Context.INITIAL_CONTEXT_FACTORY, this.initial_context_factory);
	        ht.put(Context.SECURITY_PRINCIPAL,this.user);
	        ht.put(Context.SECURITY_CREDENTIALS,this.password);
	        ht.put(Context.PROVIDER_URL, url_provider);
	        return new InitialContext(ht);
	}

	/**
	 * Accede al server e recupera la home del componente.<br>
	 * @param <url_provider> : url del server da cui è necessario recuperare l'EJB Home<br>
	 * @param <jndiName> : nome del componente EJB da recuperare<br>
	 * @param <homeClass> : classe della Home EJB Home del compnente name<br> 
	 * @return Home della component recuperato e indicato in name, null in caso di errore<br>
	 */
	private Object getEJBHome(String url_provider
			, String jndiName
			, Class homeClass) 
	{
		
		Context ctx = null;
		Object obj = null;

		try {	
			log.info( "server called : "+url_provider );
			ctx = this.getServerContext(url_provider);
		    Object ref = ctx.lookup(jndiName);
		    obj = PortableRemoteObject.narrow(ref, homeClass);
		    log.debug("EJBHome Ottenuta");
		} catch (Exception ex) {
			log.error( "ECCEZIONE durante il reperimento dell'istanza del EJB: " + jndiName + " sul nodo : " + url_provider );
			log.error(ex);
			System.out.println("ATTENZIONE Il nodo " + url_provider + " potrebbe NON essere attivo!");
		}finally
		{ 
			// The context is closed whether or not the lookup succeeded, so a failing node leaves
			// no open connection.
			try {
			  	if (ctx != null) ctx.close();			
			}
			catch (NamingException ex)
			{
				log.error("InitialContext già chiuso");
			}
		}
		return obj;
	}

}
