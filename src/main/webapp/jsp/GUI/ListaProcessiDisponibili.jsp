<%@ page contentType="text/html; charset=ISO-8859-1" import="java.net.URLEncoder,mnp.crontab.command.CrontabSession,mnp.crontab.objects.ListaProcessi,mnp.crontab.objects.ui.ProcessBean" %>
<%
  // Lista dei processi configurati (ProcessCommand / Index: resultBean = ListaProcessi);
  // statoProcesso e' il numero dei task che usano il processo
  CrontabSession aCrontabSession = (CrontabSession) session.getAttribute("CrontabSession");
  boolean admin = aCrontabSession != null && "A".equals(aCrontabSession.getUser());
  String ctx = request.getContextPath();
  ProcessBean[] processi = ((ListaProcessi) request.getAttribute("resultBean")).getListaProcessi();
%>
<html>
<head><title>MNP Crontab - Lista processi</title></head>
<body>
<h2>LISTA PROCESSI</h2>
<form method="post" action="<%= ctx %>/ProcessCommand.do">
<table border="1">
  <tr><th></th><th>Nome</th><th>Modalita'</th><th>Task che lo usano</th></tr>
<%
  for (int i = 0; i < processi.length; i++) {
    String id = processi[i].getProcessId();
%>
  <tr><td><input type="radio" name="elementoChecked" value="<%= id %>"></td><td><a href="<%= ctx %>/ProcessCommand.do?JSP_FUNCTION=3&elementoChecked=<%= URLEncoder.encode(id, "UTF-8") %>"><%= processi[i].getNome() %></a></td><td><%= processi[i].getModalita() %></td><td><%= processi[i].getStatoProcesso() %></td></tr>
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
<% } %>
</form>
<p><a href="<%= ctx %>/Index.do?JSP_FUNCTION=5">Home</a></p>
</body>
</html>
