/*
 * Records machine-to-machine security events: logM2M builds session info from the local host
 * address and name with a fixed user, wraps the action and its outcome, and passes both to
 * Tracer.log.
 */
package mnp.crontab.utility;

import it.zentera.logging.Azione;
import it.zentera.logging.SessionInfo;
import it.zentera.logging.Tracer;

import java.util.Map;

import mnp.crontab.command.ActionLogMapping;

public class SecurityLogger {

    private static final String BEA_USER = "BEA";

    private SecurityLogger() {

    }

    public static void logM2M(Map params, String oggetto, int azione, boolean isOk) {
        try {
            SessionInfo sI = new SessionInfo(Resources.getHostAddress(), Resources.getHostName(), null, null, null, null, null, BEA_USER, null);
            Azione action = new Azione(azione, params, isOk ? ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK : ActionLogMapping.LOG_RESULT_CODE_DETAIL_KO, oggetto, isOk ? "OK" : "KO");
            Tracer.log(sI, action);
        } catch (Exception e) {
            // Exceptions, including a failed host lookup, are printed here instead of reaching the
            // caller.
            System.err.println("Errore nel log di sicurezza per l'azione  : " + azione);
            e.printStackTrace();
        }
    }
}
