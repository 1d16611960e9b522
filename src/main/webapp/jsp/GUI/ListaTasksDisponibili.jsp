<%@ page contentType="text/html; charset=ISO-8859-1" import="java.net.URLEncoder,mnp.crontab.command.CrontabSession,mnp.crontab.objects.ListaTasks,mnp.crontab.objects.ui.TaskBean" %>
<%
  // Lista dei task configurati (TaskCommand / Index: resultBean = ListaTasks)
  CrontabSession aCrontabSession = (CrontabSession) session.getAttribute("CrontabSession");
  boolean admin = aCrontabSession != null && "A".equals(aCrontabSession.getUser());
  String ctx = request.getContextPath();
  ListaTasks aLista = (ListaTasks) request.getAttribute("resultBean");
  TaskBean[] tasks = aLista.getListaTaskBean();
%>
<html>
<head><title>MNP Crontab - Lista task</title></head>
<body>
<h2>LISTA TASK</h2>
<form method="post" action="<%= ctx %>/TaskCommand.do">
<table border="1">
  <tr><th></th><th>Nome</th><th>Modalita'</th><th>Processi associati</th></tr>
<%
  for (int i = 0; i < tasks.length; i++) {
    String id = tasks[i].getIdTask();
%>
  <tr><td><input type="radio" name="elementoChecked" value="<%= id %>"></td><td><a href="<%= ctx %>/TaskCommand.do?JSP_FUNCTION=3&elementoChecked=<%= URLEncoder.encode(id, "UTF-8") %>&modalita=<%= tasks[i].getModalita() %>"><%= tasks[i].getNome() %></a></td><td><%= tasks[i].getModalita() %></td><td><%= tasks[i].getLabelProcessAssociati() %></td></tr>
<%
  }
%>
</table>
<% if (admin) { %>
<p>
  <button type="submit" name="JSP_FUNCTION" value="1">Nuovo</button>
  <button type="submit" name="JSP_FUNCTION" value="2">Modifica</button>
  <button type="submit" name="JSP_FUNCTION" value="102">Abilita</button>
  <button type="submit" name="JSP_FUNCTION" value="104">Disabilita</button>
  <button type="submit" name="JSP_FUNCTION" value="106">Elimina</button>
</p>
<p>
  <button type="submit" name="JSP_FUNCTION" value="7">Nuovo task di emergenza</button>
  <button type="submit" name="JSP_FUNCTION" value="8">Esegui un task in emergenza</button>
</p>
<% } %>
</form>
<p><a href="<%= ctx %>/Index.do?JSP_FUNCTION=5">Home</a></p>
</body>
</html>
