<%@ page contentType="text/html; charset=ISO-8859-1" import="java.util.Vector,mnp.crontab.objects.ui.ProcessBean" %>
<%
  // Processi che si possono aggiungere come bloccanti (sessione: ProcessiBloccantiDisponibiliSession)
  String ctx = request.getContextPath();
  Vector processi = (Vector) session.getAttribute("ProcessiBloccantiDisponibiliSession");
%>
<html>
<head><title>MNP Crontab - Processi bloccanti disponibili</title></head>
<body>
<form method="post" action="<%= ctx %>/ProcessCommand.do">
<input type="hidden" name="JSP_FUNCTION" value="107">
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
<p><input type="submit" value="Aggiungi"></p>
</form>
<p><a href="<%= ctx %>/jsp/GUI/PopUpProcessiBloccanti.jsp">Annulla</a></p>
</body>
</html>
