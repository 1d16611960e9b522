<%@ page contentType="text/html; charset=ISO-8859-1" import="mnp.crontab.objects.ui.IntervalloAttivazione" %>
<%!
  String v(String s) { return s == null ? "" : s; }
%>
<%
  // Form di un intervallo di attivazione: nuovo (107) o modifica (108) dell'elemento elementoChecked
  String ctx = request.getContextPath();
  IntervalloAttivazione aIntervallo = (IntervalloAttivazione) request.getAttribute("resultBean");
  String[] giorni = aIntervallo.getGiorniSettimana();
  String[] settimana = { "DOM", "LUN", "MAR", "MER", "GIO", "VEN", "SAB" };
%>
<html>
<head><title>MNP Crontab - Intervallo di attivazione</title></head>
<body>
<form method="post" action="<%= ctx %>/TaskCommand.do">
<input type="hidden" name="JSP_FUNCTION" value="<%= request.getAttribute("typeOperation") %>">
<input type="hidden" name="elementoChecked" value="<%= v((String) request.getAttribute("elementoChecked")) %>">
<table>
  <tr><td>Giorni della settimana</td><td>
<%
  for (int i = 0; i < settimana.length; i++) {
%>
    <input type="checkbox" name="giorniSettimana" value="<%= settimana[i] %>"<%= IntervalloAttivazione.getSelected(giorni, settimana[i]) ? " checked" : "" %>><%= settimana[i] %>
<%
  }
%>
  </td></tr>
  <tr><td>oppure giorno del mese (0 = ogni giorno)</td><td><input type="text" name="giornoData" size="2" value="<%= v(aIntervallo.getGiornoMese()) %>"></td></tr>
  <tr><td>Prima partenza (hh mm)</td><td><input type="text" name="oraFrom" size="2" value="<%= v(aIntervallo.getHourFrom()) %>"> : <input type="text" name="minutiFrom" size="2" value="<%= v(aIntervallo.getMinutiFrom()) %>"></td></tr>
  <tr><td>Ultima partenza (hh mm, facoltativa)</td><td><input type="text" name="oraTo" size="2" value="<%= v(aIntervallo.getHourTo()) %>"> : <input type="text" name="minutiTo" size="2" value="<%= v(aIntervallo.getMinutiTo()) %>"></td></tr>
  <tr><td>Ogni (minuti, 0 = una volta)</td><td><input type="text" name="every" size="4" value="<%= v(aIntervallo.getEveryPeriodo()) %>"></td></tr>
  <tr><td>Termine dopo l'ultima partenza (minuti)</td><td><input type="text" name="deadline" size="4" value="<%= v(aIntervallo.getDeadline()) %>"></td></tr>
</table>
<p><input type="submit" value="Conferma"></p>
</form>
<p><a href="<%= ctx %>/jsp/GUI/PopUpListaIntervalli.jsp">Annulla</a></p>
</body>
</html>
