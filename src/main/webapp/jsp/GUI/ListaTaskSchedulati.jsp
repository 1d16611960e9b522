<%@ page contentType="text/html; charset=ISO-8859-1" import="mnp.crontab.objects.ListaTasks,mnp.crontab.objects.ui.TaskBean,mnp.crontab.objects.ui.IntervalloAttivazione" %>
<%
  // Task schedulati oggi (Index 9) o nell'intervallo di ore oraFrom..oraTo (Index 108)
  String ctx = request.getContextPath();
  ListaTasks aLista = (ListaTasks) request.getAttribute("resultBean");
  TaskBean[] tasks = aLista.getListaTaskBean();
  IntervalloAttivazione aIntervallo = (IntervalloAttivazione) request.getAttribute("resultBeanIntervallo");
%>
<html>
<head><title>MNP Crontab - Task schedulati</title></head>
<body>
<h2>TASK SCHEDULATI DALLE <%= aIntervallo.getOraFrom() %> ALLE <%= aIntervallo.getOraTo() %></h2>
<form method="post" action="<%= ctx %>/Index.do">
  <input type="hidden" name="JSP_FUNCTION" value="108">
  Dalle ore <select name="oraFrom">
<% for (int h = 0; h <= 24; h++) { %><option value="<%= h %>"<%= String.valueOf(h).equals(aIntervallo.getOraFrom()) ? " selected" : "" %>><%= h %></option><% } %>
  </select>
  alle ore <select name="oraTo">
<% for (int h = 0; h <= 24; h++) { %><option value="<%= h %>"<%= String.valueOf(h).equals(aIntervallo.getOraTo()) ? " selected" : "" %>><%= h %></option><% } %>
  </select>
  <input type="submit" value="Cerca">
</form>
<table border="1">
  <tr><th>Nome</th><th>Processi associati</th></tr>
<%
  for (int i = 0; i < tasks.length; i++) {
%>
  <tr><td><%= tasks[i].getNome() %></td><td><%= tasks[i].getLabelProcessAssociati() %></td></tr>
<%
  }
%>
</table>
<p><a href="<%= ctx %>/Index.do?JSP_FUNCTION=5">Home</a></p>
</body>
</html>
