<%@ page contentType="text/html; charset=ISO-8859-1" %>
<html>
<head><title>MNP Crontab - Esito</title></head>
<body>
<h2>Esito dell'operazione</h2>
<p class="esito"><%= request.getAttribute("msgConfirm") %></p>
<p><a href="<%= request.getContextPath() %>/Index.do?JSP_FUNCTION=5">Home</a></p>
</body>
</html>
