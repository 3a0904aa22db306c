<%@ page pageEncoding="UTF-8" import="net.bo.Utilisateur" %>
<% Utilisateur user = (Utilisateur) request.getAttribute("user"); %>
<form id="frmUpdateUser">
	<input type="hidden" name="originalLogin" value="<%= request.getParameter("choiceLogin") %>">
	Login <input type="text" name="login" value="<%= user.getName() %>">
	Prénom <input type="text" name="firstName" value="<%= user.getFirstName() %>">
	Nom <input type="text" name="lastName" value="<%= user.getLastName() %>">
	<input type="button" id="btUpdateUser" value="Modifier">
</form>
