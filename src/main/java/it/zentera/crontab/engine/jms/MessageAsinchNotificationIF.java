package it.zentera.crontab.engine.jms;

/**
 * Interfaccia di notifica per la finestra di monitor di tipo asincrono
 *
 */
public interface MessageAsinchNotificationIF {
    /**
     * Se abilitato dal pannello tale metodo viene utilizzato per avvisare
     * la finestra di monitor di tipo asincrono sugli stati dei processi e dei
     * task
     * 
     * @param obj
     */
    public void notifyAsinchEvent(Object obj) ;
}
