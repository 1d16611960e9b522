/*
 * Listens for session creation and destruction. When a session ends, it reads the LoginBean stored
 * under "LoginBean" and, if one is present, traces a Logout action with that bean's session info
 * and user ID. If that first trace throws, it traces the same action with the KO result instead.
 */
package mnp.crontab.servlets.util;

import it.zentera.logging.Azione;
import it.zentera.logging.Tracer;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import mnp.crontab.command.ActionLogMapping;
import mnp.crontab.manager.LoginManager;
import mnp.crontab.objects.ui.LoginBean;

import org.apache.log4j.Logger;

public class SessionManager extends HttpServlet implements HttpSessionListener{

		/**
		 * Shared static field that each event handler reassigns before use, so it is never null
		 * when a handler writes to it.
		 */
		static Logger log;  
		
		public void sessionCreated(HttpSessionEvent se){
			log = Logger.getLogger(SessionManager.class.getName());
			log.debug("sessionCreated");
		}
		
		public void sessionDestroyed(HttpSessionEvent se){
		  log = Logger.getLogger(SessionManager.class.getName());
		  log.debug("sessionDestroyed");
		  
		  new LoginManager();
		  try{
		      LoginBean lb = (LoginBean)se.getSession().getAttribute("LoginBean");
		      if (lb!=null){
		        java.lang.String user = lb.getUserID();
		        try {
		          Tracer.log(lb.getSessionInfo(), new Azione(ActionLogMapping.Logout, null, ActionLogMapping.LOG_RESULT_CODE_DETAIL_OK, "Utente = "+user, "OK"));
		          log.info("Utente "+user+" deregistrato.");
		        } catch (Exception ex) {
		          log.debug(ex,ex);
		          Tracer.log(lb.getSessionInfo(), new Azione(ActionLogMapping.Logout, null, ActionLogMapping.LOG_RESULT_CODE_DETAIL_KO, "Utente = "+user, "KO"));
		        }        
		      }else{
		        log.info("Utente non loggato.");
		      }
		  }	catch(Exception ex){
		    // Any exception is only logged at debug level so session teardown goes on; this
		    // includes a missing session attribute or a failure in the KO trace itself.
		    log.debug(ex,ex);
		  }	    	
		}
	}
