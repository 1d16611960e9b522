<%@ page contentType="text/html; charset=ISO-8859-1" import="java.util.Vector,mnp.crontab.objects.ui.IntervalloAttivazione" %>
<%
  // Intervalli di attivazione del task in lavorazione (sessione: IntervalliSession)
  String ctx = request.getContextPath();
  Vector intervalli = (Vector) session.getAttribute("IntervalliSession");
%>
<html>
<head><title>MNP Crontab - Intervalli di attivazione</title></head>
<body>
<form method="post" action="<%= ctx %>/TaskCommand.do">
<table border="1">
  <tr><th></th><th>Intervallo</th></tr>
<%
  for (int i = 0; i < intervalli.size(); i++) {
    IntervalloAttivazione aIntervallo = (IntervalloAttivazione) intervalli.elementAt(i);
%>
  <tr><td><input type="radio" name="elementoChecked" value="<%= i %>"></td><td><%= IntervalloAttivazione.costruisciLabel(aIntervallo) %></td></tr>
<%
  }
%>
</table>
<p>
  <button type="submit" name="JSP_FUNCTION" value="4">Nuovo</button>
  <button type="submit" name="JSP_FUNCTION" value="5">Modifica</button>
  <button type="submit" name="JSP_FUNCTION" value="109">Elimina</button>
</p>
</form>
</body>
</html>
