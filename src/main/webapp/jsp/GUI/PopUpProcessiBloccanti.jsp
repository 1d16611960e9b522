<%@ page contentType="text/html; charset=ISO-8859-1" import="java.util.Vector,mnp.crontab.objects.ui.ProcessBean" %>
<%
  // Processi bloccanti del processo in lavorazione (sessione: ProcessiBloccantiSession)
  String ctx = request.getContextPath();
  Vector processi = (Vector) session.getAttribute("ProcessiBloccantiSession");
%>
<html>
<head><title>MNP Crontab - Processi bloccanti</title></head>
<body>
<form method="post" action="<%= ctx %>/ProcessCommand.do">
<table border="1">
  <tr><th></th><th>Processo</th><th>Stato</th></tr>
<%
  for (int i = 0; i < processi.size(); i++) {
    ProcessBean aProcess = (ProcessBean) processi.elementAt(i);
%>
  <tr><td><input type="radio" name="elementoChecked" value="<%= i %>"></td><td><%= aProcess.getNome() %></td><td><%= aProcess.getStatoProcesso() %></td></tr>
<%
  }
%>
</table>
<p>
  <button type="submit" name="JSP_FUNCTION" value="4">Aggiungi</button>
  <button type="submit" name="JSP_FUNCTION" value="108">Togli</button>
</p>
</form>
</body>
</html>
