<%@ page contentType="text/html; charset=ISO-8859-1" import="mnp.crontab.command.CrontabSession" %>
<%
  // Configurazione del crontab (Index 6): file, versione, nome, salvata o no
  CrontabSession aCrontabSession = (CrontabSession) session.getAttribute("CrontabSession");
  boolean admin = aCrontabSession != null && "A".equals(aCrontabSession.getUser());
  String ctx = request.getContextPath();
  String file = (String) request.getAttribute("resultBean");
  Boolean salvata = (Boolean) session.getAttribute("statoConfigurazioneCrontab");
%>
<html>
<head><title>MNP Crontab - Configurazione</title></head>
<body>
<h2>CONFIGURAZIONE</h2>
<table border="1">
  <tr><th>File</th><td><%= file %></td></tr>
  <tr><th>Nome</th><td><%= request.getAttribute("xmlConfName") %></td></tr>
  <tr><th>Versione</th><td><%= request.getAttribute("xmlConfVer") %>_<%= request.getAttribute("xmlConfSubVer") %></td></tr>
  <tr><th>Stato</th><td><%= salvata != null && salvata.booleanValue() ? "SALVATA" : "NON SALVATA" %></td></tr>
</table>
<% if (admin) { %>
<form method="post" action="<%= ctx %>/Index.do">
  <input type="hidden" name="JSP_FUNCTION" value="103">
  <input type="submit" value="Salva configurazione">
</form>
<form method="post" action="<%= ctx %>/Index.do">
  <input type="hidden" name="JSP_FUNCTION" value="104">
  File da ripristinare: <input type="text" name="Ripristina" size="80" value="<%= file %>">
  <input type="submit" value="Ripristina">
</form>
<% } %>
<p><a href="<%= ctx %>/Index.do?JSP_FUNCTION=5">Home</a></p>
</body>
</html>
