<%@ page pageEncoding="UTF-8" %>
<div id="divLogin">
	<form id="frmLogin">
		Login <input type="text" name="txtLogin">
		Mot de passe <input type="password" name="txtPassword">
		<input type="button" id="btnSubmit" value="Connexion">
	</form>
</div>
