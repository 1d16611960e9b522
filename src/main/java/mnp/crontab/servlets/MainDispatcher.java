package mnp.crontab.servlets;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Maps the "nomePagina" name to a JSP. It works only for sessions that already carry
 * "managerSession".
 */
public class MainDispatcher extends HttpServlet {

	public MainDispatcher() {
		super();
	}

	public void init(ServletConfig _config) throws ServletException {
		super.init(_config);
	}

	/** tratta la richiesta HTTP GET **/
	public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doPost(request, response);
	}

	/** tratta la richiesta HTTP POST **/
	public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		//prelevo la sessione
		HttpSession session = request.getSession();

		//controllo se la sessione è stata già distrutta
		if (session.getAttribute("managerSession") == null) {
            //altimenti inoltro un messaggio al main
            response.sendError(HttpServletResponse.SC_FORBIDDEN, "La pagina è scaduta, Prego rieseguire il Login");
            // Stops after the 403 so nothing is forwarded on an expired session.
            return;
		}

		//cerco di prelevare la pagina da visualizzare
		String sNomePagina = request.getParameter("nomePagina");

		//dichiaro l'oggetto dispacciatore per eventuale inoltro
		RequestDispatcher disp = null;

		//se la pagina non è settata viene prelevata dalla sessione
		if (sNomePagina == null) {
			// A request parameter wins over the stored name. Without one, the last page shown in
			// this session is shown again.
			sNomePagina = (String) session.getAttribute("nomePagina");
        }
		//se la pagina è settata allora viene messa in sessione
		if (sNomePagina != null) {
			// Stores any non-null name, even one that matches no branch below.
			session.setAttribute("nomePagina", sNomePagina);
        }
		//dichiaro una stringa per l'individuazione della pagina finale
		String target = null;
		//se non specificata inoltro alla pagina di presentazione
		if (sNomePagina == null) {
			// With no name in the request or the session, the user lands on the presentation page.
			target = "/jsp/Presentazione.jsp";
		//altrimenti seleziono la pagina da visualizzare con un if else
		} else if (sNomePagina.equals("Acquisisci")) {
			target = "/jsp/Acquisisci.jsp";
		} else if (sNomePagina.equals("EsitoAcquisizione")) {
			target = "/jsp/EsitoAcquisizione.jsp";
		} else if (sNomePagina.equals("Invio")) {
			target = "/jsp/Invio.jsp";
		} else if (sNomePagina.equals("InfoRich")) {
			target = "/jsp/InformativaRichieste.jsp";
		} else if (sNomePagina.equals("EsitoInvio")) {
			target = "/jsp/EsitoInvio.jsp";
		} else if (sNomePagina.equals("Mail")) {
			target = "/jsp/Mail.jsp";
		} else if (sNomePagina.equals("Reinvia")) {
			target = "/jsp/Reinvia.jsp";
		} else if (sNomePagina.equals("EsitoRinvio")) {
			target = "/jsp/EsitoRinvio.jsp";
		} else if (sNomePagina.equals("Lista")) {
			target = "/jsp/ListaFile.jsp";
		} else if (sNomePagina.equals("Dir")) {
			target = "/jsp/ScegliDir.jsp";
		} else if (sNomePagina.equals("Lin")) {
			target = "/jsp/Login.jsp";
		} else if (sNomePagina.equals("Lout")) {
			target = "/jsp/Logout.jsp";
		}
		//ricerco la pagina da visualizzare
		disp = getServletContext().getRequestDispatcher(target);
		//se la pagina è stata trovata ne faccio il forward
		if (disp != null) {
			// The return keeps the 503 below from being sent after a successful forward.
			disp.forward(request, response);
			return;
		}
		//altrimenti eseguo il codice seguente
		response.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, "E' stato richiesto un servizio inesistente!");
	}

	/** rilascia le risorse **/
	public void destroy() {
	}
}
