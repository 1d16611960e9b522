<%@ page contentType="text/html; charset=ISO-8859-1" import="java.util.ArrayList,mnp.crontab.objects.ui.ItemBean" %>
<%
  ArrayList operatori = (ArrayList) request.getAttribute("resultBean");
%>
<html>
<head><title>MNP Crontab - Operatori</title></head>
<body>
<h2>Operatori abilitati per il file <%= request.getAttribute("resultName") %></h2>
<form method="post" action="<%= request.getContextPath() %>/XMLCommand.do">
<input type="hidden" name="JSP_FUNCTION" value="101">
<table border="1">
  <tr><th>Operatore</th><th>Abilitato</th></tr>
<% for (int i = 0; i < operatori.size(); i++) {
     ItemBean op = (ItemBean) operatori.get(i); %>
  <tr>
    <td><%= op.getLabels() %> (<%= op.getValues() %>)</td>
    <td><select name="<%= i %>">
      <option value="Si"<%= op.isValuesBoolean() ? " selected" : "" %>>Si</option>
      <option value="No"<%= op.isValuesBoolean() ? "" : " selected" %>>No</option>
    </select></td>
  </tr>
<% } %>
</table>
<input type="submit" value="Aggiorna">
</form>
<p><a href="<%= request.getContextPath() %>/XMLCommand.do?JSP_FUNCTION=6">Indietro</a></p>
</body>
</html>
