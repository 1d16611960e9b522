<%@ page contentType="text/html; charset=ISO-8859-1" import="mnp.crontab.command.CrontabCostants,mnp.crontab.command.CrontabSession,mnp.crontab.objects.ui.ProcessBean" %>
<%!
  String v(String s) { return s == null ? "" : s; }
%>
<%
  // Form di inserimento (100) o modifica (101) di un processo: i processi bloccanti sono in sessione
  CrontabSession aCrontabSession = (CrontabSession) session.getAttribute("CrontabSession");
  boolean admin = aCrontabSession != null && "A".equals(aCrontabSession.getUser());
  String ctx = request.getContextPath();
  ProcessBean aProcess = (ProcessBean) request.getAttribute("resultBean");
%>
<html>
<head><title>MNP Crontab - <%= aCrontabSession.getLabelOperazione() %></title></head>
<body>
<h2><%= aCrontabSession.getLabelOperazione() %></h2>
<form method="post" action="<%= ctx %>/ProcessCommand.do">
<input type="hidden" name="JSP_FUNCTION" value="<%= aCrontabSession.getCmdOperazione() %>">
<input type="hidden" name="elementoChecked" value="<%= v(aCrontabSession.getProcessId()) %>">
<table>
  <tr><td>Nome</td><td><input type="text" name="Nome" size="40" value="<%= v(aProcess.getNome()) %>"></td></tr>
  <tr><td>Descrizione</td><td><input type="text" name="Descrizione" size="60" value="<%= v(aProcess.getDescrizione()) %>"></td></tr>
  <tr><td>Comando</td><td><input type="text" name="Comando" size="60" value="<%= v(aProcess.getComando()) %>"></td></tr>
  <tr><td>Parametri</td><td><input type="text" name="Parametri" size="60" value="<%= v(aProcess.getParametri()) %>"></td></tr>
</table>
<h3>Processi bloccanti</h3>
<iframe src="<%= ctx %>/<%= CrontabCostants.OPEN_POPUP_PROCESSI_BLOCCANTI %>" width="100%" height="260"></iframe>
<% if (admin) { %>
<p><input type="submit" value="Salva"></p>
<% } %>
</form>
<p><a href="<%= ctx %>/Index.do?JSP_FUNCTION=2">Lista processi</a> | <a href="<%= ctx %>/Index.do?JSP_FUNCTION=5">Home</a></p>
</body>
</html>
