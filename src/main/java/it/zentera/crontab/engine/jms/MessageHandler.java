package it.zentera.crontab.engine.jms;

import java.io.Serializable;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.ObjectMessage;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TemporaryQueue;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.log4j.Logger;

/**
 * Fornisce apposite funzioni per fornire servizi di spedizione messaggi
 * asincroni su una coda temporanea (per il passaggio di oggetti
 * serializzati)
 *
 *
 */
public class MessageHandler implements MessageListener {
	private Logger log;
// setup dei parametri
public static final String CRONTAB_FACTORY = "jms/crontabFactory";

    private MessageAsinchNotificationIF msgNot;

	private QueueConnection 	queueConn; 
	private QueueSession 		queueSession;
	private TemporaryQueue 		temporaryQueue;
	private QueueReceiver		qReceiver;
	private boolean				autoClose = false;

	/**
	 * Crea il bean relativo alla gestione di una coda temporanea.
	 * Per una miglior gestione utilizzare la funzione con l'apposito
	 * flag per abilitare la chiusura automatica delle connessioni in modo 
	 * da chiamare l'apposita close solo quando non si ricevono piu' messaggi
	 * asincroni sulla coda
	 * 
	 * @param msgNot
	 */
	public MessageHandler(MessageAsinchNotificationIF msgNot, Logger log) throws Exception {
		// Without autoClose the caller must call closeAll once no more asynchronous messages are
		// expected.
		this(msgNot, log, false);
	}
	
	public MessageHandler(MessageAsinchNotificationIF msgNot, Logger log, boolean autoClose) throws Exception {
		this.msgNot = msgNot;
		this.log = log;
		this.autoClose = autoClose;
		
		// Inizializzazione della connessione con la coda temporanea
		try {
			// Inizializzazione servizi di naming
			Context 			ic 			= new InitialContext();
			// Accedo ad una factory per recuperare la connessione
			QueueConnectionFactory qcFactory =	(QueueConnectionFactory) ic.lookup(CRONTAB_FACTORY);
			// The session below is transacted, so the acknowledge mode 0 is ignored and each send
			// or receive takes effect only on commit. The listener is set before start, so no
			// message is delivered before it is in place.
			queueConn = qcFactory.createQueueConnection(); 
			// Creo una nuova sessione transazionale
			queueSession = queueConn.createQueueSession(true, 0);
			// Creo una coda temporanea
			temporaryQueue = queueSession.createTemporaryQueue();
			// Creo un ricevitore di messaggi sulla coda appena creata
			qReceiver = queueSession.createReceiver(temporaryQueue);
			// Setto questo oggetto come listener dei messaggi
			qReceiver.setMessageListener(this);
			// Start per la connessione riguardo la coda
			queueConn.start();
		} catch (Exception ex) {
			ex.printStackTrace();
			// Rethrown so that construction fails as a whole and the caller never gets a handler
			// without a live queue.
			throw ex;
		}
	}
	
	/**
	 * Invia il messaggio serializzato sulla coda temporanea 
	 * 
	 * @param obj
	 * @throws Exception
	 */
	public void sendMessage(Serializable obj) throws Exception {
		ObjectMessage objMessage = null;
		QueueSender qSender = null;
		// Creo un mittente di messaggi sulla coda appena creata
		qSender = queueSession.createSender(temporaryQueue);
		// Creo un messaggio di tipo oggetto
        objMessage = queueSession.createObjectMessage();
        // Setto il messaggio
        objMessage.setObject(obj);
        // Spedisco il messaggio	
        qSender.send(objMessage);
        
        // Required because the session is transacted: without this commit the message is never
        // delivered to the receiver.
        queueSession.commit();
        
        log.debug("Spedizione msg in coda eseguito");

		 // Chiusura del mittente
		 qSender.close();
	}
	/**
	 * Sincronizzatore del messaggio asincrono. Notifica a colpo sicuro la finestra di monitor
	 * 
	 * @param msg
	 */
	public void onMessage( Message msg )
	{
		ObjectMessage objMsg = null;	

			try {
				// A message that is not an ObjectMessage fails this cast inside the try, so it is
				// still committed below and dropped without notifying anyone.
				objMsg = (ObjectMessage) msg;
					// Notifica a colpo sicuro
					log.debug("Ricezione msg dalla coda eseguito");
					msgNot.notifyAsinchEvent(objMsg.getObject());
			} catch (Throwable ex) {
				ex.printStackTrace();
			} finally {
				try {
					// Commit runs even when notification fails, so a failing message is consumed
					// and not delivered again.
					queueSession.commit();
				} catch (JMSException ex1) {
					ex1.printStackTrace();
				}
				
				// With autoClose the receiver is closed after the first message, so the handler
				// receives at most one.
				if (autoClose) {
					// Chiudo le connessioni se abilitato
					closeAll();
				}
			}
    }

    /**
     * Liberazione delle risorse
     * 
     * @throws Throwable
     */
    protected void finalize() throws Throwable {
    	super.finalize();
		// Harmless after an earlier closeAll, since every resource closed there is set to null and
		// skipped on a second call.
		closeAll();
	}
	
    /**
     * Chiude tutte le connessioni alla coda temporanea di messaggi
     * In modo sicuro (in relativo ordine inverso di creazione)
     * catturando le eccezioni di ogni singola chiusura
     */
	public void closeAll() {
        // Chiusura connessioni, sessioni e coda temporanea
        try {
        	// Closed in reverse order of creation: receiver, temporary queue, session, connection.
        	// Each step has its own catch so one failure does not skip the rest.
        	if (qReceiver != null) {
        		qReceiver.close();
        		qReceiver = null;
        	}
        } catch (JMSException ex3) {
			ex3.printStackTrace();
		}
		
        try {
        	if (temporaryQueue != null) {
        		// delete fails while a receiver on this queue is still open, which is why the
        		// receiver is closed first.
        		temporaryQueue.delete();
        		temporaryQueue = null;
        	}
        } catch (JMSException ex) {
			ex.printStackTrace();
		}
        
        try {
        	if (queueSession != null) {
        		queueSession.close();
        		queueSession = null;
        	}
        } catch (JMSException ex1) {
			ex1.printStackTrace();
		}
        try {
        	if (queueConn != null) {
        		queueConn.close();
        		queueConn = null;	
        	}
        } catch (JMSException ex2) {
			ex2.printStackTrace();
		}
        log = null;
        msgNot = null;
	}

	public boolean isAutoClose() {
		return autoClose;
	}

	public void setAutoClose(boolean b) {
		autoClose = b;
	}

}
