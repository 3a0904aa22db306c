<%@ page pageEncoding="UTF-8" %>
<!DOCTYPE html>
<html>
<head>
	<title>gUsers</title>
	<script src="js/forms.js"></script>
</head>
<body>
	<h1>gUsers</h1>
	<div id="divMain">
