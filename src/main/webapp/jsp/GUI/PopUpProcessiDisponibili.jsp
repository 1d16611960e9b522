<%@ page contentType="text/html; charset=ISO-8859-1" import="java.util.Vector,mnp.crontab.objects.ui.ProcessBean" %>
<%
  // Processi che si possono associare al task (sessione: ProcessiDisponibiliSession), nella posizione Ordine
  String ctx = request.getContextPath();
  Vector processi = (Vector) session.getAttribute("ProcessiDisponibiliSession");
  String ordine = (String) request.getAttribute("ORDINE");
  if (ordine == null)
    ordine = String.valueOf(((Vector) session.getAttribute("ProcessiAssociatiSession")).size() + 1);
%>
<html>
<head><title>MNP Crontab - Processi disponibili</title></head>
<body>
<form method="post" action="<%= ctx %>/TaskCommand.do">
<input type="hidden" name="JSP_FUNCTION" value="110">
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
<p>Posizione <input type="text" name="Ordine" size="2" value="<%= ordine %>"> <input type="submit" value="Associa"></p>
</form>
<p><a href="<%= ctx %>/jsp/GUI/PopUpProcessiAssociati.jsp">Annulla</a></p>
</body>
</html>
