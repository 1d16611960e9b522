<%@ page contentType="text/html; charset=ISO-8859-1" session="false" %>
<html>
<head><title>MNP Crontab - Logout</title></head>
<body>
<h2>Logout</h2>
<p>Sessione chiusa.</p>
<p><a href="<%= request.getContextPath() %>/Login.do">Accedi di nuovo</a></p>
</body>
</html>
