<%@ page pageEncoding="UTF-8" %>
	</div>
</body>
</html>
