<%@ page contentType="text/html; charset=ISO-8859-1" %>
<%
  // resultBean: un'eccezione oppure un messaggio
  Object errore = request.getAttribute("resultBean");
  String messaggio;
  if (errore instanceof Throwable)
    messaggio = ((Throwable) errore).getMessage();
  else
    messaggio = String.valueOf(errore);
%>
<html>
<head><title>MNP Crontab - Errore</title></head>
<body>
<h2>Errore</h2>
<p class="errore"><%= messaggio %></p>
<p><a href="<%= request.getContextPath() %>/Login.do">Torna all'accesso</a></p>
</body>
</html>
