<%@ page contentType="text/html; charset=ISO-8859-1" import="mnp.crontab.objects.ui.LoginBean" %>
<%
  LoginBean login = (LoginBean) session.getAttribute("LoginBean");
%>
<html>
<head><title>MNP Crontab - Interfacce</title></head>
<body>
<h2>MNP Crontab - Interfacce</h2>
<% if (login != null) { %>
<p>Utente: <b><%= login.getUserID() %></b> - Profilo: <b><%= login.getProfilo() != null ? login.getProfilo() : login.getCodiceProfilo() %></b></p>
<% } %>
<ul>
  <li><a href="<%= request.getContextPath() %>/InterfacceCommand.do?JSP_FUNCTION=3">Crontab</a></li>
  <li><a href="<%= request.getContextPath() %>/InterfacceCommand.do?JSP_FUNCTION=4">Application Manager</a></li>
  <li><a href="<%= request.getContextPath() %>/InterfacceCommand.do?JSP_FUNCTION=1">Esci</a></li>
</ul>
</body>
</html>
