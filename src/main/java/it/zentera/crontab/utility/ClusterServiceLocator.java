/*
 * Looks up a remote EJB home by JNDI name on a single server and narrows it to the requested home
 * class. Connection settings come from the given Properties or, when none are given, from
 * ProcessResources. Each lookup opens its own InitialContext and closes it afterwards. A failure
 * inside the lookup is logged and becomes null, and getRemoteEJB turns that null into an
 * Exception.
 */
package it.zentera.crontab.utility;

import it.zentera.crontab.processexecutor.utility.ProcessResources;

import java.util.Hashtable;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.log4j.Appender;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;

public class ClusterServiceLocator {

	private String icf = null;

	private Properties env = null;

	/**
	 * Console format used only when checkLogger adds its own appender: thread, date, source line,
	 * padded level, then the message.
	 */
	private static String 	PATTERN_LOGGER				= "[THREAD %t] - %d{DATE} - [LINE %L] - [ %-5p] - %m %n";

	private static Logger log = Logger.getLogger(ClusterServiceLocator.class.getName());
	
	/**
	 * A null environment is replaced by one built from ProcessResources. The context factory is
	 * read once here and put back into every context built for a given URL.
	 */
	public ClusterServiceLocator(Properties jndiEnv) {	
		// inizializzo il logger se non c'e' gia'
		checkLogger();
		if (jndiEnv == null)  {
			jndiEnv = new Properties();
			jndiEnv.put(Context.PROVIDER_URL, ProcessResources.getWLServerUrl());
			jndiEnv.put(Context.INITIAL_CONTEXT_FACTORY, ProcessResources.getWLServerContextFactory());
			jndiEnv.put(Context.SECURITY_PRINCIPAL, ProcessResources.getWLServerConnectionUser());
			jndiEnv.put(Context.SECURITY_CREDENTIALS, ProcessResources.getWLServerConnectionPwd());
		}
		this.icf = jndiEnv.getProperty(Context.INITIAL_CONTEXT_FACTORY);		
		this.env = jndiEnv;
	}
	
    public Object getRemoteEJB (String jndiName, Class homeClass) throws Exception
    {
    	// Uses the environment's PROVIDER_URL and falls back to the ProcessResources server URL
    	// only when that key is absent.
    	Object home = this.getEJBHome(env.getProperty(Context.PROVIDER_URL, ProcessResources.getWLServerUrl())
    			, jndiName
    			, homeClass);
    	
    	if(home==null)
    		throw new Exception("Impossibile recuperare l'istanza del componente " + jndiName);
    	
    	return home;
    }
    
    /**
     * Returns null instead of throwing on any lookup or narrow failure. The finally block closes
     * the context on both paths, and a failure to close is only logged.
     */
    private Object getEJBHome(String url_provider
    		, String jndiName
    		, Class homeClass) {
    	Context ctx = null;
    	Object obj = null;
    	
    	try {	
    		log.info( "server called : "+url_provider+" with jndiName: "+jndiName );
    		ctx = this.getServerContext(url_provider);
    		Object ref = ctx.lookup(jndiName);
    		obj = PortableRemoteObject.narrow(ref, homeClass);
    		log.debug("EJBHome Ottenuta ["+obj+"]");
    		log.info( "##############################");
    	} catch (Exception ex) {
    		log.error( "ECCEZIONE durante il reperimento dell'istanza del EJB: " + jndiName + " sul nodo : " + url_provider );
    		log.error(ex);
    		System.out.println("ATTENZIONE Il nodo " + url_provider + " potrebbe NON essere attivo!");
    	}finally
    	{ 
    		try {
    			if (ctx != null) ctx.close();			
    		}
    		catch (NamingException ex)
    		{
    			log.error("InitialContext gia' chiuso");
    		}
    	}
    	return obj;
    }
    
    private Context getServerContext(String url_provider) throws Exception
    {
    	// Works on a copy of the stored properties, so the URL and factory put here do not change
    	// env between calls.
    	Hashtable ht = new Hashtable(this.env);
    	Context ctx = null;
    	// With no URL, the no-argument InitialContext takes its settings from system properties
    	// and JNDI resource files instead of env.
    	if (url_provider == null)
    		ctx = new InitialContext();
    	else
    	{
    		if( this.icf!=null )
    		{
    			ht.put( Context.INITIAL_CONTEXT_FACTORY, this.icf);
            }
    		ht.put(Context.PROVIDER_URL, url_provider);
    		ctx = new InitialContext(ht);
    	}
    	return ctx;
    }
    
    /**
     * Controllo l'inizializzazione del logger.
     * Se non è inizializzato utilizzo i parametri di default, con stampa in output
     */
    private void checkLogger()
    {
    	// Checks only appenders attached directly to this logger, not ones inherited from parent
    	// loggers.
    	if(!log.getAllAppenders().hasMoreElements())
        {
    		Layout lay = new PatternLayout( PATTERN_LOGGER );
        	Appender app = new ConsoleAppender( lay );
        	log.addAppender(app);
        }
    }
	
}
