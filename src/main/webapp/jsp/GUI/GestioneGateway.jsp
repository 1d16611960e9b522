<%@ page contentType="text/html; charset=ISO-8859-1" import="mnp.crontab.command.CrontabSession" %>
<%
  // Stato dei gateway MNP (Index 7): una riga per gateway in msgConfirm
  CrontabSession aCrontabSession = (CrontabSession) session.getAttribute("CrontabSession");
  boolean admin = aCrontabSession != null && "A".equals(aCrontabSession.getUser());
  String ctx = request.getContextPath();
%>
<html>
<head><title>MNP Crontab - Gestione gateway</title></head>
<body>
<h2>GESTIONE GATEWAY</h2>
<p><%= request.getAttribute("msgConfirm") %></p>
<% if (admin) { %>
<p>
  <a href="<%= ctx %>/Index.do?JSP_FUNCTION=106">Abilita gateway</a> |
  <a href="<%= ctx %>/Index.do?JSP_FUNCTION=107">Disabilita gateway</a>
</p>
<% } %>
<p><a href="<%= ctx %>/Index.do?JSP_FUNCTION=5">Home</a></p>
</body>
</html>
