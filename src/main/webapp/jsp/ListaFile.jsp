<%@ page contentType="text/html; charset=ISO-8859-1" %>
<html>
<head><title>MNP Crontab - Lista file</title></head>
<body>
<h2>Lista file</h2>
<p><a href="<%= request.getContextPath() %>/InterfacceCommand.do?JSP_FUNCTION=4">Application Manager</a></p>
</body>
</html>
