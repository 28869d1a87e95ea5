<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib prefix="mb" uri="http://cj.com/menubutton" %>
<!DOCTYPE html>
<html>
<head><title>Menu button example</title></head>
<body>
<h1>Menu button example</h1>
<p>Click a button to open its menu; move the pointer out of the menu to close it.</p>

<mb:menuButton value="Search" title="Search engines">
   <mb:link value="https://duckduckgo.com/">DuckDuckGo</mb:link>
   <mb:link value="https://www.wikipedia.org/" className="wiki">Wikipedia</mb:link>
   <mb:link value="https://www.openstreetmap.org/" style="color:green;">OpenStreetMap</mb:link>
</mb:menuButton>

<mb:menuButton id="docs" value="Docs" buttonStyle="font-weight:bold;" menuStyle="background-color:#ffffe0;">
   <mb:link value="https://docs.oracle.com/javaee/7/tutorial/">Java EE tutorial</mb:link>
   <mb:link value="https://maven.apache.org/">Maven</mb:link>
</mb:menuButton>
</body>
</html>
