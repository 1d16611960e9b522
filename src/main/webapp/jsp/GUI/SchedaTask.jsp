<%@ page contentType="text/html; charset=ISO-8859-1" import="java.util.Vector,mnp.crontab.objects.ui.ProcessBean,mnp.crontab.objects.ui.TaskBean" %>
<%!
  String v(String s) { return s == null ? "" : s; }
%>
<%
  // Scheda di un task (TaskCommand 3): resultBean = TaskBean
  String ctx = request.getContextPath();
  TaskBean aTask = (TaskBean) request.getAttribute("resultBean");
  Vector processi = aTask.getVectorProcessi();
%>
<html>
<head><title>MNP Crontab - Scheda task</title></head>
<body>
<h2>SCHEDA TASK</h2>
<table border="1">
  <tr><td>Nome</td><td><%= v(aTask.getNome()) %></td></tr>
  <tr><td>Descrizione</td><td><%= v(aTask.getDescrizione()) %></td></tr>
  <tr><td>Note</td><td><%= v(aTask.getNote()) %></td></tr>
  <tr><td>Modalita'</td><td><%= v(aTask.getModalita()) %></td></tr>
  <tr><td>Intervalli di attivazione</td><td><%= aTask.getLabelIntervalli() %></td></tr>
  <tr><td>Processi associati</td><td>
<%
  for (int i = 0; i < processi.size(); i++) {
    ProcessBean aProcess = (ProcessBean) processi.elementAt(i);
%>
    <%= i + 1 %>. <%= aProcess.getNome() %> (<%= aProcess.getStatoProcesso() %>)<br>
<%
  }
%>
  </td></tr>
</table>
<p><a href="<%= ctx %>/Index.do?JSP_FUNCTION=1">Lista task</a> | <a href="<%= ctx %>/Index.do?JSP_FUNCTION=5">Home</a></p>
</body>
</html>
