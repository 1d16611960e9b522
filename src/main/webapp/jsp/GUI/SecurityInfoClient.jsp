<%@ page contentType="text/html; charset=ISO-8859-1" session="false" %>
<%
  // Informazioni sul client ricavate dalla richiesta, rimandate a Login.do
  // senza un accesso in corso (dopo Esci, Index 3) la sessione e' chiusa
  HttpSession session = request.getSession(false);
  String utenza = session == null ? null : (String) session.getAttribute("usernameTemp");
  if (utenza == null) {
%>
<html>
<head><title>MNP Crontab - Uscita</title></head>
<body><p>Sessione chiusa.</p><p><a href="<%= request.getContextPath() %>/Login.do">Accedi di nuovo</a></p></body>
</html>
<%
    return;
  }
%>
<html>
<head><title>MNP Crontab - Accesso</title></head>
<body onload="document.forms[0].submit()">
<form method="post" action="<%= request.getContextPath() %>/Login.do">
  <input type="hidden" name="info_client" value="1">
  <input type="hidden" name="ipclient" value="<%= request.getRemoteAddr() %>">
  <input type="hidden" name="hostnameclient" value="<%= request.getRemoteHost() %>">
  <input type="hidden" name="utenzaclient" value="<%= utenza %>">
  <p>Accesso in corso...</p>
  <noscript><input type="submit" value="Entra"></noscript>
</form>
</body>
</html>
