<%@ page contentType="text/html; charset=ISO-8859-1" import="mnp.crontab.objects.ui.IntervalloAttivazione" %>
<%!
  // opzioni 00..max-1, selezionata quella uguale a sel
  String opzioni(int max, String sel) {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < max; i++) {
      String v = (i < 10 ? "0" : "") + i;
      sb.append("<option value=\"").append(v).append("\"").append(v.equals(sel) ? " selected" : "").append(">").append(v).append("</option>");
    }
    return sb.toString();
  }
%>
<%
  IntervalloAttivazione ia = (IntervalloAttivazione) request.getAttribute("resultBean");
  String from = ia.getOraFrom();
  String to = ia.getOraTo();
%>
<html>
<head><title>MNP Crontab - Intervallo di schedulazione</title></head>
<body>
<h2>Intervallo di schedulazione</h2>
<form method="post" action="<%= request.getContextPath() %>/XMLCommand.do">
<input type="hidden" name="JSP_FUNCTION" value="104">
<table border="1">
  <tr><td>Dalle</td><td><select name="oraFrom"><%= opzioni(24, from.substring(0, 2)) %></select> : <select name="minutiFrom"><%= opzioni(60, from.substring(3, 5)) %></select></td></tr>
  <tr><td>Alle</td><td><select name="oraTo"><%= opzioni(24, to.substring(0, 2)) %></select> : <select name="minutiTo"><%= opzioni(60, to.substring(3, 5)) %></select></td></tr>
</table>
<input type="submit" value="Aggiorna">
</form>
<p><a href="<%= request.getContextPath() %>/XMLCommand.do?JSP_FUNCTION=6">Indietro</a></p>
</body>
</html>
