<%@ page contentType="text/html; charset=ISO-8859-1" import="java.util.Vector,mnp.crontab.objects.ui.ProcessBean,mnp.crontab.objects.ui.TaskBean" %>
<%!
  String v(String s) { return s == null ? "" : s; }
%>
<%
  // Scheda di un processo (ProcessCommand 3): i task che lo usano e i suoi processi bloccanti
  String ctx = request.getContextPath();
  ProcessBean aProcess = (ProcessBean) request.getAttribute("resultBean");
  Vector tasks = aProcess.getVectorTask();
  Vector bloccanti = aProcess.getVectorProcessi();
%>
<html>
<head><title>MNP Crontab - Scheda processo</title></head>
<body>
<h2>SCHEDA PROCESSO</h2>
<table border="1">
  <tr><td>Nome</td><td><%= v(aProcess.getNome()) %></td></tr>
  <tr><td>Descrizione</td><td><%= v(aProcess.getDescrizione()) %></td></tr>
  <tr><td>Comando</td><td><%= v(aProcess.getComando()) %></td></tr>
  <tr><td>Parametri</td><td><%= v(aProcess.getParametri()) %></td></tr>
  <tr><td>Modalita'</td><td><%= v(aProcess.getModalita()) %></td></tr>
  <tr><td>Task che lo usano</td><td>
<% for (int i = 0; i < tasks.size(); i++) { %>
    <%= ((TaskBean) tasks.elementAt(i)).getNome() %><br>
<% } %>
  </td></tr>
  <tr><td>Processi bloccanti</td><td>
<% for (int i = 0; i < bloccanti.size(); i++) { %>
    <%= ((ProcessBean) bloccanti.elementAt(i)).getNome() %><br>
<% } %>
  </td></tr>
</table>
<p><a href="<%= ctx %>/Index.do?JSP_FUNCTION=2">Lista processi</a> | <a href="<%= ctx %>/Index.do?JSP_FUNCTION=5">Home</a></p>
</body>
</html>
