package it.zentera.crontab.utility.cluster;

/**
 * Interfaccia da implementare da parte dei listener per ottenere notifiche del
 * cambiamento di stato del nodo Master
 * 
 *
 */

public interface MasterIdentificatorNotificationListenerIF 
{

  /**
   * Set by setState when a transition fails. Listeners must handle it as well as the other three
   * values.
   */
  public static final int STATE_UNKNOW=-1;     // Nodo in errore
  public static final int STATE_SHUTDOWN=0;    // Nodo in shutdown
  public static final int STATE_SLAVE=1;
  public static final int STATE_MASTER=2;


  /**
   * Il cambiamento di stato del nodo viene notificato attraverso questo metodo
   */
  public void handleMasterNotificationChange(int state)throws Exception;

}
