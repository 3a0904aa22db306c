<%@ page pageEncoding="UTF-8" import="web.gui.ConvertToHtml, web.technics.GatewaySession" %>
<form id="frmDelete">
	<%= ConvertToHtml.mapToSelect(GatewaySession.getApplication(request).getLesUtilisateurs(), "txtLogin") %>
	<input type="button" id="btDeleteUser" value="Supprimer">
</form>
