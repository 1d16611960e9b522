/*
 * Starts the crontab when the web application starts and stops it when the application ends.
 * Startup configures log4j, then loads the internal and XML configuration. It then initialises
 * CrontabManager and registers it with MasterIdentificator before starting master identification.
 * Any exception is only logged, so the application still deploys.
 */
package it.zentera.crontab.init;

import it.zentera.crontab.utility.cluster.MasterIdentificator;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import mnp.crontab.config.am.AppManagerInitializer;
import mnp.crontab.utility.Resources;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Classe di avvio della web application (registrata in web.xml):
 * avvia il crontab e l'identificazione del nodo master, li ferma alla chiusura.
 */
public class CrontabListener implements ServletContextListener {

	private static Logger log = Logger.getLogger(CrontabListener.class.getName());

	public void contextInitialized(ServletContextEvent event) {
		try {
			PropertyConfigurator.configure(Resources.getLOG_CONF_FILE());
			AppManagerInitializer.getInternalConfig();
			AppManagerInitializer.getXmlConfig();
			CrontabManager.getInstance().init(false);
			// The manager is registered before init(true), so any notification sent while init
			// runs reaches it.
			MasterIdentificator.getInstance().addNotificationListener(CrontabManager.getInstance());
			MasterIdentificator.getInstance().init(true);
		} catch (Exception ex) {
			log.error("Errore nell'avvio del Crontab", ex);
		}
	}

	public void contextDestroyed(ServletContextEvent event) {
		try {
			CrontabManager.getInstance().shutdown();
		} catch (Exception ex) {
			log.error("Errore nello shutdown del Crontab", ex);
		}
		// destroy is outside the try, so master identification stops even when the crontab
		// shutdown throws.
		MasterIdentificator.getInstance().destroy();
	}
}
