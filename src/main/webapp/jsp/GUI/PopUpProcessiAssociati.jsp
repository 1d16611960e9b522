<%@ page contentType="text/html; charset=ISO-8859-1" import="java.util.Vector,mnp.crontab.objects.ui.ProcessBean" %>
<%
  // Processi associati al task in lavorazione, nell'ordine di esecuzione (sessione: ProcessiAssociatiSession)
  String ctx = request.getContextPath();
  Vector processi = (Vector) session.getAttribute("ProcessiAssociatiSession");
%>
<html>
<head><title>MNP Crontab - Processi associati</title></head>
<body>
<form method="post" action="<%= ctx %>/TaskCommand.do">
<table border="1">
  <tr><th></th><th>Ordine</th><th>Processo</th><th>Stato</th></tr>
<%
  for (int i = 0; i < processi.size(); i++) {
    ProcessBean aProcess = (ProcessBean) processi.elementAt(i);
%>
  <tr><td><input type="checkbox" name="elementiLista" value="<%= i %>"></td><td><%= i + 1 %></td><td><%= aProcess.getNome() %></td><td><%= aProcess.getStatoProcesso() %><% if ("Disabilitato".equals(aProcess.getStatoProcesso())) { %> <a href="<%= ctx %>/TaskCommand.do?JSP_FUNCTION=113&elementoChecked=<%= i %>">Abilita</a><% } %></td></tr>
<%
  }
%>
</table>
<p>
  <button type="submit" name="JSP_FUNCTION" value="6">Aggiungi</button>
  <button type="submit" name="JSP_FUNCTION" value="111">Togli i selezionati</button>
  <button type="submit" name="JSP_FUNCTION" value="112">Disabilita i selezionati</button>
</p>
</form>
</body>
</html>
