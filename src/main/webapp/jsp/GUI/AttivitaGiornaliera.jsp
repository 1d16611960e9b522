<%@ page contentType="text/html; charset=ISO-8859-1" import="mnp.crontab.command.CrontabSession,mnp.crontab.objects.ListaTasks,mnp.crontab.objects.ui.TaskBean" %>
<%
  // Attivita' giornaliera (Index 4 / TaskCommand 105): task schedulati e in esecuzione
  CrontabSession aCrontabSession = (CrontabSession) session.getAttribute("CrontabSession");
  boolean admin = aCrontabSession != null && "A".equals(aCrontabSession.getUser());
  String ctx = request.getContextPath();
  ListaTasks aLista = (ListaTasks) request.getAttribute("resultBean");
  TaskBean[] tasks = aLista.getListaTaskBean();
%>
<html>
<head><title>MNP Crontab - Attivita' giornaliera</title></head>
<body>
<h2>ATTIVITA' GIORNALIERA</h2>
<% if (aCrontabSession != null && aCrontabSession.getStato_Schedulatore() != null) { %>
<p><b><%= aCrontabSession.getStato_Schedulatore() %></b></p>
<% } %>
<form method="post" action="<%= ctx %>/TaskCommand.do">
<table border="1">
  <tr><th></th><th>Nome</th><th>Partenza</th><th>Stop</th><th>Stato</th><th>Processi</th><th>Stato processi</th></tr>
<%
  for (int i = 0; i < tasks.length; i++) {
%>
  <tr><td><input type="radio" name="elementoChecked" value="<%= tasks[i].getId() %>"></td><td><%= tasks[i].getNome() %></td><td><%= tasks[i].getOraPartenza() %></td><td><%= tasks[i].getOraStop() != null ? tasks[i].getOraStop() : "" %></td><td><%= tasks[i].getModalita() %></td><td><%= tasks[i].getLabelProcessAssociati() %></td><td><%= tasks[i].getStato() %></td></tr>
<%
  }
%>
</table>
<% if (admin) { %>
<p><button type="submit" name="JSP_FUNCTION" value="105">Arresto forzato</button></p>
<% } %>
</form>
<p><a href="<%= ctx %>/Index.do?JSP_FUNCTION=4">Aggiorna</a> | <a href="<%= ctx %>/Index.do?JSP_FUNCTION=5">Home</a></p>
</body>
</html>
