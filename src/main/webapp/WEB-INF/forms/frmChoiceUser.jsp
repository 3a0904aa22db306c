<%@ page pageEncoding="UTF-8" import="web.gui.ConvertToHtml, web.technics.GatewaySession" %>
<form id="frmUserChoice">
	<%= ConvertToHtml.mapToSelect(GatewaySession.getApplication(request).getLesUtilisateurs(), "choiceLogin") %>
	<input type="button" id="btUserChoice" value="Choisir">
</form>
<div id="divUserToUpdate"></div>
