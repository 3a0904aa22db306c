<%@ page pageEncoding="UTF-8" import="web.gui.ConvertToHtml, web.technics.GatewaySession" %>
<div id="navigation">
	<h3 id="grp-utilisateurs">utilisateurs</h3>
	<div id="grp-child-utilisateurs">
		<div class="item" id="addUser">ajouter</div>
		<div class="item" id="deleteUser">supprimer</div>
		<div class="item" id="updateUser">modifier</div>
	</div>
	<h3 id="grp-groupes">groupes</h3>
	<div id="grp-child-groupes">
		<%= ConvertToHtml.mapToHTML(GatewaySession.getApplication(request).getLesGroupes(), "groupes") %>
	</div>
</div>
<div id="divFrmCommande"></div>
<div id="divResultCommande"></div>
