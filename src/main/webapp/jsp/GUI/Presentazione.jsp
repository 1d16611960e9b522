<%@ page contentType="text/html; charset=ISO-8859-1" import="mnp.crontab.command.CrontabSession,mnp.crontab.objects.ListaTasks,mnp.crontab.objects.ui.TaskBean" %>
<%
  // Home del crontab (InterfacceCommand 3 / Index 5): task attivi e stato dello schedulatore
  CrontabSession aCrontabSession = (CrontabSession) session.getAttribute("CrontabSession");
  boolean admin = aCrontabSession != null && "A".equals(aCrontabSession.getUser());
  String ctx = request.getContextPath();
  ListaTasks aLista = (ListaTasks) request.getAttribute("resultBean");
  TaskBean[] tasks = aLista.getListaTaskBean();
  String stato = (String) request.getAttribute("statoSchedulatore");
%>
<html>
<head><title>MNP Crontab - Home</title></head>
<body>
<h2>MNP CRONTAB</h2>
<p>Stato schedulatore: <b><%= "A".equals(stato) ? "ATTIVO" : "DISATTIVO" %></b> (<%= stato %>)</p>
<h3>Task attivi</h3>
<table border="1">
  <tr><th>Nome</th><th>Ora partenza</th></tr>
<%
  for (int i = 0; i < tasks.length; i++) {
%>
  <tr><td><%= tasks[i].getNome() %></td><td><%= tasks[i].getOraPartenza() %></td></tr>
<%
  }
%>
</table>
<h3>Funzioni</h3>
<ul>
  <li><a href="<%= ctx %>/Index.do?JSP_FUNCTION=1">Lista task</a></li>
  <li><a href="<%= ctx %>/Index.do?JSP_FUNCTION=2">Lista processi</a></li>
  <li><a href="<%= ctx %>/Index.do?JSP_FUNCTION=4">Attivita' giornaliera</a></li>
  <li><a href="<%= ctx %>/Index.do?JSP_FUNCTION=9">Task schedulati oggi</a></li>
  <li><a href="<%= ctx %>/Index.do?JSP_FUNCTION=6">Configurazione</a></li>
  <li><a href="<%= ctx %>/Index.do?JSP_FUNCTION=7">Gestione gateway</a></li>
<% if (admin) { %>
  <li><a href="<%= ctx %>/Index.do?JSP_FUNCTION=100">Abilita schedulatore</a></li>
  <li><a href="<%= ctx %>/Index.do?JSP_FUNCTION=101">Disabilita schedulatore</a></li>
  <li><a href="<%= ctx %>/Index.do?JSP_FUNCTION=102">Riavvia schedulatore</a></li>
<% } %>
  <li><a href="<%= ctx %>/Index.do?JSP_FUNCTION=10">Menu interfacce</a></li>
  <li><a href="<%= ctx %>/Index.do?JSP_FUNCTION=3">Esci</a></li>
</ul>
</body>
</html>
