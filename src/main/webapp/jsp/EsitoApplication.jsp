<%@ page contentType="text/html; charset=ISO-8859-1" %>
<html>
<head><title>MNP Crontab - Application Manager</title></head>
<body>
<h2>Application Manager</h2>
<p><b><%= request.getAttribute("resultBean") %></b></p>
<p><a href="<%= request.getContextPath() %>/InterfacceCommand.do?JSP_FUNCTION=4">Application Manager</a></p>
</body>
</html>
