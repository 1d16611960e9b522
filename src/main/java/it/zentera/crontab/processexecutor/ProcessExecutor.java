package it.zentera.crontab.processexecutor;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * Esegue il comando di un processo, con i suoi parametri, come processo del
 * sistema operativo e ne attende la fine.
 */
public class ProcessExecutor {

	private static Logger log = Logger.getLogger(ProcessExecutor.class.getName());

	/**
	 * @param args args[0] comando, args[1] parametri separati da spazi (anche null)
	 * @throws Exception se il processo termina con codice diverso da 0
	 */
	public void executeProcess(String[] args) throws Exception {
		ArrayList cmd = new ArrayList();
		for (int i = 0; i < args.length; i++) {
			if (args[i] == null)
				continue;
			StringTokenizer st = new StringTokenizer(args[i]);
			while (st.hasMoreTokens())
				cmd.add(st.nextToken());
		}

		log.info("Esecuzione comando: " + cmd);
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.redirectErrorStream(true);
		Process process = pb.start();

		BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line;
		while ((line = out.readLine()) != null)
			log.info(line);
		out.close();

		int exitValue = process.waitFor();
		log.info("Comando " + cmd + " terminato con codice " + exitValue);
		if (exitValue != 0)
			throw new Exception("Il comando " + cmd + " e' terminato con codice " + exitValue);
	}
}
