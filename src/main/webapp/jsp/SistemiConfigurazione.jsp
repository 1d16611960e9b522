<%@ page contentType="text/html; charset=ISO-8859-1" import="java.util.ArrayList,mnp.crontab.objects.ui.ItemBean" %>
<%
  ArrayList sistemi = (ArrayList) request.getAttribute("resultBean");
%>
<html>
<head><title>MNP Crontab - Sistemi interni</title></head>
<body>
<h2>Sistemi interni</h2>
<p>File: <%= request.getAttribute("objectName") %></p>
<form method="post" action="<%= request.getContextPath() %>/SistemiCommand.do">
<input type="hidden" name="JSP_FUNCTION" value="106">
<table border="1">
  <tr><th>Sistema</th><th>Abilitato</th></tr>
<% for (int i = 0; i < sistemi.size(); i++) {
     ItemBean s = (ItemBean) sistemi.get(i); %>
  <tr>
    <td><%= s.getLabels() %></td>
    <td><select name="<%= s.getValues() %>">
      <option value="Si"<%= s.isValuesBoolean() ? " selected" : "" %>>Si</option>
      <option value="No"<%= s.isValuesBoolean() ? "" : " selected" %>>No</option>
    </select></td>
  </tr>
<% } %>
</table>
<input type="submit" value="Applica">
</form>
<p><a href="<%= request.getContextPath() %>/InterfacceCommand.do?JSP_FUNCTION=4">Application Manager</a></p>
</body>
</html>
