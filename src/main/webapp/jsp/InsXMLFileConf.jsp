<%@ page contentType="text/html; charset=ISO-8859-1" import="java.util.ArrayList,mnp.crontab.objects.am.FileInfoAck,mnp.crontab.objects.ui.IntervalloAttivazione" %>
<%
  FileInfoAck f = (FileInfoAck) request.getAttribute("resultBean");
  ArrayList intervalli = f.getListaSchedulazione();
  String cmd = request.getContextPath() + "/XMLCommand.do?JSP_FUNCTION=";
%>
<html>
<head><title>MNP Crontab - Schedulazione file</title></head>
<body>
<h2>Schedulazione del file <%= f.getNome() %></h2>
<table border="1">
  <tr><th>Dalle</th><th>Alle</th><th>&nbsp;</th></tr>
<% for (int i = 0; i < intervalli.size(); i++) {
     IntervalloAttivazione ia = (IntervalloAttivazione) intervalli.get(i); %>
  <tr>
    <td><%= ia.getOraFrom() %></td>
    <td><%= ia.getOraTo() %></td>
    <td><a href="<%= cmd %>4&elementoChecked=<%= i %>">Modifica</a></td>
  </tr>
<% } %>
</table>
<p><a href="<%= cmd %>6">Indietro</a></p>
</body>
</html>
