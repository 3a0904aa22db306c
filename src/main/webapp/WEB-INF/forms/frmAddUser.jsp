<%@ page pageEncoding="UTF-8" %>
<form id="frm">
	Login <input type="text" name="txtLogin">
	<input type="button" id="btAddUser" value="Ajouter">
</form>
