/*
 * Command-line entry point that configures log4j from the resource file, then asks the master
 * node's TaskManager MBean to start the crontab through CrontabManager.startByShell.
 */
package it.zentera.crontab.init;

import java.io.PrintWriter;
import java.io.StringWriter;

import mnp.crontab.utility.Resources;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class CrontabStarter {
	
	private static Logger log = Logger.getLogger(CrontabStarter.class.getName());
	
	public static void main(String[] args) {
		
		try {
			PropertyConfigurator.configure(Resources.getLOG_CONF_FILE());
			
			CrontabManager.getInstance().startByShell();
		} catch (Exception e) {
			// Any failure, including a missing master, is only logged with the exception text, and
			// main returns normally.
			StringWriter sw = new StringWriter();
			e.printStackTrace(new PrintWriter(sw));
			log.error("Impossibile eseguire lo start del crontab: " + e.toString());
		}
	}

}
