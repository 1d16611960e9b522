<%@ page contentType="text/html; charset=ISO-8859-1" import="mnp.crontab.command.CrontabCostants,mnp.crontab.command.CrontabSession" %>
<%
  // Nuovo task di emergenza (TaskCommand 7): i processi scelti sono in sessione, si esegue con 114
  CrontabSession aCrontabSession = (CrontabSession) session.getAttribute("CrontabSession");
  boolean admin = aCrontabSession != null && "A".equals(aCrontabSession.getUser());
  String ctx = request.getContextPath();
%>
<html>
<head><title>MNP Crontab - Task di emergenza</title></head>
<body>
<h2>TASK EMERGENZA</h2>
<h3>Processi da eseguire</h3>
<iframe src="<%= ctx %>/<%= CrontabCostants.OPEN_POPUP_PROCESSI_ASSOCIATI %>" width="100%" height="260"></iframe>
<% if (admin) { %>
<form method="post" action="<%= ctx %>/TaskCommand.do">
<input type="hidden" name="JSP_FUNCTION" value="114">
<p><input type="submit" value="Esegui"></p>
</form>
<% } %>
<p><a href="<%= ctx %>/Index.do?JSP_FUNCTION=1">Lista task</a> | <a href="<%= ctx %>/Index.do?JSP_FUNCTION=5">Home</a></p>
</body>
</html>
