<%@ page contentType="text/html; charset=ISO-8859-1" import="mnp.crontab.command.CrontabSession,mnp.crontab.objects.ListaTasks,mnp.crontab.objects.ui.TaskBean" %>
<%
  // Task esistenti da eseguire subito in emergenza (TaskCommand 8, esegue con 115)
  CrontabSession aCrontabSession = (CrontabSession) session.getAttribute("CrontabSession");
  boolean admin = aCrontabSession != null && "A".equals(aCrontabSession.getUser());
  String ctx = request.getContextPath();
  TaskBean[] tasks = ((ListaTasks) request.getAttribute("resultBean")).getListaTaskBean();
%>
<html>
<head><title>MNP Crontab - Esecuzione di emergenza</title></head>
<body>
<h2>ESECUZIONE DI UN TASK IN EMERGENZA</h2>
<form method="post" action="<%= ctx %>/TaskCommand.do">
<input type="hidden" name="JSP_FUNCTION" value="115">
<table border="1">
  <tr><th></th><th>Nome</th><th>Modalita'</th><th>Processi associati</th></tr>
<%
  for (int i = 0; i < tasks.length; i++) {
%>
  <tr><td><input type="radio" name="elementoChecked" value="<%= tasks[i].getIdTask() %>"></td><td><%= tasks[i].getNome() %></td><td><%= tasks[i].getModalita() %></td><td><%= tasks[i].getLabelProcessAssociati() %></td></tr>
<%
  }
%>
</table>
<% if (admin) { %>
<p><input type="submit" value="Esegui ora"></p>
<% } %>
</form>
<p><a href="<%= ctx %>/Index.do?JSP_FUNCTION=1">Lista task</a> | <a href="<%= ctx %>/Index.do?JSP_FUNCTION=5">Home</a></p>
</body>
</html>
