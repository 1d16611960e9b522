<%@ page contentType="text/html; charset=ISO-8859-1" import="java.util.ArrayList,mnp.crontab.objects.am.FileInfo,mnp.crontab.objects.ui.TipoProcesso" %>
<%
  ArrayList processi = ((FileInfo) request.getAttribute("resultBean")).getListaPriorita();
%>
<html>
<head><title>MNP Crontab - Priorit&agrave;</title></head>
<body>
<h2>Priorit&agrave; del file <%= request.getAttribute("resultName") %></h2>
<form method="post" action="<%= request.getContextPath() %>/XMLCommand.do">
<input type="hidden" name="JSP_FUNCTION" value="109">
<table border="1">
  <tr><th>Processo</th><th>Priorit&agrave;</th></tr>
<% for (int i = 0; i < processi.size(); i++) {
     TipoProcesso tp = (TipoProcesso) processi.get(i); %>
  <tr>
    <td><%= tp.getNomeProcesso() %></td>
    <td><select name="<%= tp.getCodiceProcesso() %>"><%= tp.comboPriorita(tp.getCodicePriorita()) %></select></td>
  </tr>
<% } %>
</table>
<input type="submit" value="Aggiorna">
</form>
<p><a href="<%= request.getContextPath() %>/XMLCommand.do?JSP_FUNCTION=6">Indietro</a></p>
</body>
</html>
