<%@ page contentType="text/html; charset=ISO-8859-1" import="java.util.ArrayList,mnp.crontab.objects.am.XMLObject,mnp.crontab.objects.am.FileInfoAck" %>
<%
  XMLObject xml = (XMLObject) request.getAttribute("resultBean");
  ArrayList files = xml.getListaFileAck();
  String cmd = request.getContextPath() + "/XMLCommand.do?JSP_FUNCTION=";
%>
<html>
<head><title>MNP Crontab - File di ACK</title></head>
<body>
<h2>File di ACK</h2>
<table border="1">
  <tr><th>File</th><th>File di riferimento</th><th>Operatori abilitati</th><th>Schedulazione</th><th>Priorit&agrave;</th><th>Modifica</th></tr>
<% for (int i = 0; i < files.size(); i++) {
     FileInfoAck f = (FileInfoAck) files.get(i); %>
  <tr>
    <td><%= f.getNome() %></td>
    <td><%= f.getDescrizione() %></td>
    <td><%= f.getLabelOperatori() %></td>
    <td><%= f.getLabelSchedulazione() %></td>
    <td><%= f.getLabelProcessiPriorita() %></td>
    <td>
      <a href="<%= cmd %>9&elementoChecked=<%= i %>">Schedulazione</a><br>
      <a href="<%= cmd %>8&elementoChecked=<%= i %>">Operatori</a><br>
      <a href="<%= cmd %>14&elementoChecked=<%= i %>">Priorit&agrave;</a>
    </td>
  </tr>
<% } %>
</table>
<p><a href="<%= cmd %>10">File XML</a></p>
</body>
</html>
