<%@ page contentType="text/html; charset=ISO-8859-1" import="mnp.crontab.command.CrontabCostants,mnp.crontab.command.CrontabSession,mnp.crontab.objects.ui.TaskBean" %>
<%!
  String v(String s) { return s == null ? "" : s; }
%>
<%
  // Form di inserimento (100) o modifica (101) di un task: intervalli e processi
  // sono in sessione e si gestiscono nelle pagine popup incluse.
  CrontabSession aCrontabSession = (CrontabSession) session.getAttribute("CrontabSession");
  boolean admin = aCrontabSession != null && "A".equals(aCrontabSession.getUser());
  String ctx = request.getContextPath();
  TaskBean aTask = (TaskBean) request.getAttribute("resultBean");
%>
<html>
<head><title>MNP Crontab - <%= aCrontabSession.getLabelOperazione() %></title></head>
<body>
<h2><%= aCrontabSession.getLabelOperazione() %></h2>
<form method="post" action="<%= ctx %>/TaskCommand.do">
<input type="hidden" name="JSP_FUNCTION" value="<%= aCrontabSession.getCmdOperazione() %>">
<input type="hidden" name="elementoChecked" value="<%= v(aTask.getIdTask()) %>">
<input type="hidden" name="modalita" value="<%= v(aTask.getModalita()) %>">
<table>
  <tr><td>Nome</td><td><input type="text" name="Nome" size="40" value="<%= v(aTask.getNome()) %>"></td></tr>
  <tr><td>Descrizione</td><td><input type="text" name="Descrizione" size="60" value="<%= v(aTask.getDescrizione()) %>"></td></tr>
  <tr><td>Note</td><td><textarea name="Note" rows="3" cols="60"><%= v(aTask.getNote()) %></textarea></td></tr>
</table>
<h3>Intervalli di attivazione</h3>
<iframe src="<%= ctx %>/<%= CrontabCostants.OPEN_POPUP_INTERVALLI_ATTIVAZIONE %>" width="100%" height="260"></iframe>
<h3>Processi associati</h3>
<iframe src="<%= ctx %>/<%= CrontabCostants.OPEN_POPUP_PROCESSI_ASSOCIATI %>" width="100%" height="260"></iframe>
<% if (admin) { %>
<p><input type="submit" value="Salva"></p>
<% } %>
</form>
<p><a href="<%= ctx %>/Index.do?JSP_FUNCTION=1">Lista task</a> | <a href="<%= ctx %>/Index.do?JSP_FUNCTION=5">Home</a></p>
</body>
</html>
