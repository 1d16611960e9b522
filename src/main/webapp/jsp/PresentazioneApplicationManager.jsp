<%@ page contentType="text/html; charset=ISO-8859-1" %>
<html>
<head><title>MNP Crontab - Application Manager</title></head>
<body>
<h2>Application Manager</h2>
<ul>
  <li><a href="<%= request.getContextPath() %>/XMLCommand.do?JSP_FUNCTION=1">Configurazione file XML</a></li>
  <li><a href="<%= request.getContextPath() %>/SistemiCommand.do?JSP_FUNCTION=5">Configurazione sistemi interni</a></li>
  <li><a href="<%= request.getContextPath() %>/SistemiCommand.do?JSP_FUNCTION=11">Menu interfacce</a></li>
  <li><a href="<%= request.getContextPath() %>/SistemiCommand.do?JSP_FUNCTION=12">Esci</a></li>
</ul>
</body>
</html>
