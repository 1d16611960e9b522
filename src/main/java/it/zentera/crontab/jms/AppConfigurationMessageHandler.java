/*
 * Publishes a configuration object to a JMS topic through one shared handler. Each insertTopic
 * call creates a connection, then a session, then a publisher. It wraps the object in an
 * ObjectMessage, starts the connection and publishes, then closes all three in a finally block.
 * The connection factory and the topic are looked up through JNDI only on first use and are then
 * kept in two caches. Any failure during publishing empties both caches, so the next call repeats
 * the lookups.
 */
package it.zentera.crontab.jms;

import java.util.Hashtable;

import javax.jms.JMSException;
import javax.jms.ObjectMessage;
import javax.jms.Session;
import javax.jms.Topic;
import javax.jms.TopicConnection;
import javax.jms.TopicConnectionFactory;
import javax.jms.TopicPublisher;
import javax.jms.TopicSession;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import mnp.crontab.config.am.InternalSystemControllerConfig;
import mnp.crontab.config.am.InternalSystemControllerConfigIF;
import mnp.crontab.config.am.XMLControllerConfig;
import mnp.crontab.config.am.XMLControllerConfigIF;

public class AppConfigurationMessageHandler {
	/**
	 * Volatile so that the unsynchronized first check in getInstance sees a fully constructed
	 * instance written by another thread.
	 */
	private static volatile AppConfigurationMessageHandler onlyInstance=null;
	private static final String TopicConnectionFactoryCacheName = "TopicConnectionFactory";
	/**
	 * Topic cache keyed by the topic's JNDI name, shared by every caller of the singleton and
	 * emptied by clearCache.
	 */
	private Hashtable topicCache = new Hashtable();
	private Hashtable tcfCache = new Hashtable();
	private static final String TOPIC_CONN_FACTORY = "jms/ConnectionFactory";
	private static final String TOPIC_JNDI_NAME = "jms/MessageTopicAppConfiguration";
	
	private AppConfigurationMessageHandler(){
	}
	public static AppConfigurationMessageHandler getInstance()throws Exception{
		// Double-checked locking: the outer check avoids locking once the instance exists, and the
		// inner one stops two threads that both saw null from creating two instances.
		if (onlyInstance==null){
			synchronized(AppConfigurationMessageHandler.class){
				if ( onlyInstance == null ){
					onlyInstance = new AppConfigurationMessageHandler(); 
				}
			}
		}
		return onlyInstance;
	}

	// Returns an Initial Context using properties defined in jndi.properties
	private Context getInitialContext() throws Exception {
		try {
			return new InitialContext();
		} catch (Exception e) {
			throw e;
		}
	}

	// pubblica la configurazione sul topic
	public void insertTopic(Object message) throws Exception {
		TopicConnection tcon = null;
		TopicSession tsession = null;
		TopicPublisher tpublisher = null;
		ObjectMessage objMsg = null;
		
		try {
			tcon = getTopicConnection();
			tsession = getTopicSession(tcon);
			tpublisher = getTopicPublisher(tsession);
			
			// The XML type is tested first, so an object implementing both interfaces goes down
			// the XML branch; any other type is rejected before anything is published.
			if (message instanceof XMLControllerConfigIF)
			{
				objMsg = tsession.createObjectMessage((XMLControllerConfig) message);
			}
			else if (message instanceof InternalSystemControllerConfigIF)
			{
				objMsg = tsession.createObjectMessage((InternalSystemControllerConfig) message);
			}
			else
			{
				throw new Exception("Config-Type not recognized");
			}
			
			tcon.start();
            tpublisher.publish(objMsg);
            
		} catch (NamingException ne) {
			clearCache();
			throw ne;
		} catch (Throwable e) {
			e.printStackTrace();
			clearCache();
			throw new Exception(e.toString());
		} finally {
			// Runs on success and failure alike; the connection, session and publisher are local
			// to this call and are never reused.
			close(tcon, tsession, tpublisher);
		}

	}

	private void clearCache() {
		tcfCache.clear();
		topicCache.clear();
	}

	private void close(TopicConnection tcon, TopicSession tsession, TopicPublisher topicPublisher) {

		// Chiude e rilascia risorse
		try {
			topicPublisher.close();
		} catch (Exception jms) {
			jms.toString();
		}
		try {
			tsession.close();
		} catch (Exception jms) {
			jms.toString();
		}
		try {
			tcon.close();
		} catch (Exception jms) {
			jms.toString();
		}
	}

	private void closeCTX(Context initialcontext) {

		// Closing failures are only printed, so they never replace the lookup result or the
		// exception seen by the caller.
		if (initialcontext != null) {
			try {
				initialcontext.close();
			} catch (Exception e) {
				// Impossibile chiudere
				System.out.println("Impossibile chiudere initialcontext");
			}
		}
	}

	private String getClassName() {
		return this.getClass().getName() + " ";
	}

	private final TopicConnectionFactory createTopicConnectionFactory()
			throws Exception {
		Context initialcontext = null;
		TopicConnectionFactory tconFactory = null;
		tconFactory = (TopicConnectionFactory) tcfCache
				.get(TopicConnectionFactoryCacheName);

		// Checked once without the lock and again inside it, so concurrent first calls perform a
		// single JNDI lookup.
		if (tconFactory == null) {
			synchronized (this) {
				tconFactory = (TopicConnectionFactory) tcfCache
						.get(TopicConnectionFactoryCacheName);
				if (tconFactory == null) {
					try {
						System.out
								.println("MessageHandler:prendo la TopicConnectionFactory");
						initialcontext = getInitialContext();
						tconFactory = (TopicConnectionFactory) initialcontext
								.lookup(TOPIC_CONN_FACTORY);
						tcfCache.put(TopicConnectionFactoryCacheName,
								tconFactory);
					} catch (Exception ex) {
						throw ex;
					} finally {
						// The context is closed whether or not the lookup succeeds; a factory
						// obtained from it stays cached.
						closeCTX(initialcontext);
					}
				}
			}
		}
		return tconFactory;
	}

	private TopicConnection getTopicConnection() throws Exception {

		TopicConnection tcon = null;
		TopicConnectionFactory tconFactory = null;

		tconFactory = createTopicConnectionFactory();
		try {
			tcon = tconFactory.createTopicConnection();

		} catch (JMSException ex) {

			throw ex;
		}

		return tcon;
	}

	private TopicSession getTopicSession(TopicConnection tcon) throws Exception {

		TopicSession tsession = null;
		// Crea la sessione
		tsession = tcon.createTopicSession(false, Session.CLIENT_ACKNOWLEDGE);

		return tsession;
	}

	private TopicPublisher getTopicPublisher(TopicSession tsession) throws Exception {

		TopicPublisher topicPublisher = null;
		Topic topic = null;
		Context initialcontext = null;
		topic = (Topic) topicCache.get(TOPIC_JNDI_NAME);

		if (topic == null) {
			synchronized (this) {
				topic = (Topic) topicCache.get(TOPIC_JNDI_NAME);
				if (topic == null) {
					try {
						System.out
								.println("MessageHandler:prendo la Topic:"
										+ TOPIC_JNDI_NAME);
						initialcontext = getInitialContext();
						topic = (Topic) initialcontext
								.lookup(TOPIC_JNDI_NAME);
						topicCache.put(TOPIC_JNDI_NAME, topic);
					} catch (Exception ex) {
						throw ex;
					} finally {
						closeCTX(initialcontext);
					}
				}
			}
		}
		topicPublisher = tsession.createPublisher(topic);
		return topicPublisher;
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		System.out.println("finalize MessageHandler");
		clearCache();
		tcfCache = null;
		topicCache = null;
	}
}
