<%@ page contentType="text/html; charset=ISO-8859-1" %>
<html>
<head><title>MNP Crontab - Esito invio</title></head>
<body>
<h2>Esito invio</h2>
<p><a href="<%= request.getContextPath() %>/InterfacceCommand.do?JSP_FUNCTION=4">Application Manager</a></p>
</body>
</html>
