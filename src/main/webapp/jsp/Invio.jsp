<%@ page contentType="text/html; charset=ISO-8859-1" %>
<html>
<head><title>MNP Crontab - Invio file</title></head>
<body>
<h2>Invio file</h2>
<p><a href="<%= request.getContextPath() %>/InterfacceCommand.do?JSP_FUNCTION=4">Application Manager</a></p>
</body>
</html>
