<%@ page contentType="text/html; charset=ISO-8859-1" import="java.util.ArrayList,mnp.crontab.objects.am.XMLObject,mnp.crontab.objects.am.FileInfo" %>
<%
  XMLObject xml = (XMLObject) request.getAttribute("resultBean");
  ArrayList files = xml.getListaFile();
  String cmd = request.getContextPath() + "/XMLCommand.do?JSP_FUNCTION=";
%>
<html>
<head><title>MNP Crontab - Configurazione file XML</title></head>
<body>
<h2>Configurazione file XML</h2>
<form method="post" action="<%= request.getContextPath() %>/XMLCommand.do">
<input type="hidden" name="JSP_FUNCTION" value="100">
<table border="1">
  <tr><td>Abilitazione</td><td><select name="abilitazione">
    <option value="Si"<%= xml.isAbilitazione() ? " selected" : "" %>>Si</option>
    <option value="No"<%= xml.isAbilitazione() ? "" : " selected" %>>No</option>
  </select></td></tr>
  <tr><td>Tempo massimo di attesa (minuti)</td><td><input type="text" name="maxTempoAttesa" value="<%= xml.getMaxTempoAttesa() %>"></td></tr>
  <tr><td>Numero massimo di richieste</td><td><input type="text" name="nroMassimoRichieste" value="<%= xml.getNroRichieste() %>"></td></tr>
</table>
<input type="submit" value="Aggiorna">
</form>
<h3>File</h3>
<table border="1">
  <tr><th>File</th><th>Descrizione</th><th>Operatori abilitati</th><th>Schedulazione</th><th>Priorit&agrave;</th><th>Priorit&agrave; in ingresso</th><th>Modifica</th></tr>
<% for (int i = 0; i < files.size(); i++) {
     FileInfo f = (FileInfo) files.get(i); %>
  <tr>
    <td><%= f.getNome() %></td>
    <td><%= f.getDescrizione() %></td>
    <td><%= f.getLabelOperatori() %></td>
    <td><%= f.getLabelSchedulazione() %></td>
    <td><%= f.getLabelProcessiPriorita() %></td>
    <td><%= f.getLabelProcessiPrioritaIn() %></td>
    <td>
      <a href="<%= cmd %>2&elementoChecked=<%= i %>">Schedulazione</a><br>
      <a href="<%= cmd %>3&elementoChecked=<%= i %>">Operatori</a><br>
      <a href="<%= cmd %>13&elementoChecked=<%= i %>">Priorit&agrave;</a><br>
      <a href="<%= cmd %>15&elementoChecked=<%= i %>">Priorit&agrave; in ingresso</a>
    </td>
  </tr>
<% } %>
</table>
<p><a href="<%= cmd %>7">File di ACK</a></p>
<form method="post" action="<%= request.getContextPath() %>/XMLCommand.do">
<input type="hidden" name="JSP_FUNCTION" value="103">
<input type="submit" value="Applica tutte le modifiche">
</form>
<p><a href="<%= request.getContextPath() %>/InterfacceCommand.do?JSP_FUNCTION=4">Application Manager</a></p>
</body>
</html>
