package it.zentera.logging;

import org.apache.log4j.Logger;

/**
 * Stand-in for the maker's audit library (it.zentera.logging): writes an
 * action and the session info of who did it through log4j (logger
 * it.zentera.logging.Tracer).
 */
public class Tracer {

  private static Logger log = Logger.getLogger(Tracer.class);

  private Tracer() {
  }

  public static void log(SessionInfo sessionInfo, Azione azione) {
    log.info(sessionInfo + " " + azione);
  }
}
