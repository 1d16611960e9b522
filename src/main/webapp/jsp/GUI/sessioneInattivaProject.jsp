<%@ page contentType="text/html; charset=ISO-8859-1" session="false" %>
<html>
<head><title>MNP Crontab - Sessione scaduta</title></head>
<body>
<h2>Sessione inattiva</h2>
<p>La sessione e' scaduta o non e' mai stata aperta: rientrare nell'applicazione.</p>
<p><a href="<%= request.getContextPath() %>/Login.do">Accedi</a></p>
</body>
</html>
