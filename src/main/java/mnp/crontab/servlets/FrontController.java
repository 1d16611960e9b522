package mnp.crontab.servlets;

import it.zentera.logging.Azione;
import it.zentera.logging.SessionInfo;
import it.zentera.logging.Tracer;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import mnp.crontab.command.CommandIF;
import mnp.crontab.command.CommandsDef;
import mnp.crontab.exception.CommandNotFoundException;
import mnp.crontab.objects.ui.LoginBean;
import mnp.crontab.servlets.util.RequestHelper;
import mnp.crontab.utility.Resources;

/**
 * this is the front controller class needed to
 * simplify the navigation thorugh pages; this is the single page where the control flow is managed.
 * <br><br>
 * Each web application should have only one controller handling all client request and it does this by calling
 * appropriate action objects through the helper RequestHelper class.
 * <br><br>
 */

public class FrontController extends HttpServlet{

	/**
	 * Does nothing; the servlet keeps no state of its own between requests.
	 */
	public void init(){

	}

    /**
     * Handles POST HTTP request.
     * 
     * @param HttpServletRequest req
     * @param HttpServletResponse resp
     **/
	public void doPost(HttpServletRequest req, HttpServletResponse resp)
		throws IOException, ServletException{
        process(req,resp);
	}

    /**
     * Handles GET HTTP request.
     * 
     * @param HttpServletRequest req
     * @param HttpServletResponse resp
     **/
	public void doGet(HttpServletRequest req, HttpServletResponse resp)
		throws IOException, ServletException{
        process(req,resp);
	}

    /**
     * Handles common HTTP request, forwards action to the web resource returned from the executing command
     * using RequestDispatcher class.
     * 
     * @param HttpServletRequest req
     * @param HttpServletResponse resp
     **/
	protected void process(HttpServletRequest req, HttpServletResponse resp) 
        throws IOException, ServletException{

        resp.setContentType("text/html");
        
        String responseURL = null;
        RequestHelper helper = null;
        CommandIF cmd = null;
        String fullURL = req.getRequestURI();
        SessionInfo si = null;
        Azione actionLog = null;

        try {          

            // Defaults to the request URI, so when no command is mapped the URI itself is
            // forwarded to as a plain page.
            responseURL = fullURL;
		    helper = new RequestHelper(req);
            
            //get the appropriate command
            cmd = helper.getCommand();

            //execute the command 
            if (cmd != null) 
                responseURL = CommandsDef.getJSPPageByCommandName(cmd.execute(req, resp));
            
		} catch (CommandNotFoundException e) {
			// Checked before the generic catch. Both paths put the exception in "resultBean" and
			// send the user to the error page.
			Exception myException = new Exception("Errore interno: "+" "+e.toString());
            req.setAttribute("resultBean", myException);
            responseURL = "/jsp/GUI/ErrorJSP.jsp"; 

		}
		catch(Exception ex) {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
			Exception myException = new Exception("Errore interno: "+" "+ex.toString());
            req.setAttribute("resultBean", myException);  
            responseURL = "/jsp/GUI/ErrorJSP.jsp";                                            
        } finally{
            // Runs even when the command threw, so an action log set before the failure is still
            // traced.
            actionLog = (cmd != null) ? cmd.getActionLog() : null;
            HttpSession session = req.getSession(false); // dopo Esci o una sessione nuova invalidata non se ne apre un'altra
            LoginBean loginbean = (session != null) ? (LoginBean)session.getAttribute("LoginBean") : null;
            // A logged-in user's SessionInfo is reused. Otherwise one is built from the server
            // host, the profile header and the client address.
            if(actionLog != null && loginbean != null){
            	si = loginbean.getSessionInfo();
                Tracer.log(si, actionLog);
            }else{
            	if(actionLog != null){
            		// An UnknownHostException thrown here leaves process from the finally block,
            		// and no page is forwarded.
            		si = new SessionInfo(InetAddress.getLocalHost().getHostAddress(),
                            InetAddress.getLocalHost().getHostName(),
                            null,
                            "MNP-CRONTAB-WEB",
                            req.getHeader(Resources.getPROFILE_PARAMETER_NAME_PCS()),
                            null,
                            null,
                            null,
                            req.getRemoteAddr());
            		Tracer.log(si, actionLog);
            	}
            }           
        }
        //null command means the command code inside responseURL is not a 
        //command, but just the html inside responseURL has to be displayed
        if ((responseURL != null) && (!responseURL.trim().equals(""))) {
            //view the appropriate page
            RequestDispatcher rdis = 
                getServletConfig().getServletContext().getRequestDispatcher(responseURL);
            // The forward comes after tracing, so the log is written before the page renders.
            rdis.forward(req, resp);
        }
	}
    
}
