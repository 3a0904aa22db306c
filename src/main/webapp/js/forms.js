/**
 * Script client : charge les réponses du serveur dans leur cible
 * et exécute les <script> qu'elles portent
 */
function $(id) {
	return document.getElementById(id);
}

var Forms = {
	onDOMReady: function (fn) {
		if (document.readyState === 'loading') {
			document.addEventListener('DOMContentLoaded', fn);
		} else {
			fn();
		}
	},
	setHtml: function (target, html) {
		var element = $(target);
		element.innerHTML = html;
		// innerHTML n'exécute pas les scripts : on les remplace par des copies
		element.querySelectorAll('script').forEach(function (old) {
			var script = document.createElement('script');
			script.text = old.text;
			old.parentNode.replaceChild(script, old);
		});
	},
	load: function (method, url, body, target) {
		var xhr = new XMLHttpRequest();
		xhr.open(method, url);
		if (body !== null) {
			xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
		}
		xhr.onload = function () {
			Forms.setHtml(target, xhr.responseText);
		};
		xhr.send(body);
	},
	get: function (url, params, target) {
		Forms.load('GET', params ? url + '?' + params : url, null, target);
	},
	postForm: function (url, formId, target) {
		Forms.load('POST', url, new URLSearchParams(new FormData($(formId))).toString(), target);
	},
	bindTo: function (selector, event, fn) {
		document.querySelectorAll(selector).forEach(function (element) {
			element.addEventListener(event, fn);
		});
	},
	getAndBindTo: function (selector, event, url, params, target) {
		Forms.bindTo(selector, event, function () {
			Forms.get(url, params, target);
		});
	},
	postFormAndBindTo: function (selector, event, url, formId, target) {
		Forms.bindTo(selector, event, function () {
			Forms.postForm(url, formId, target);
		});
	},
	// un clic sur l'en-tête montre ou cache child
	Accordion: function (child) {
		this.attach = function (heading) {
			heading.addEventListener('click', function () {
				child.style.display = child.style.display === 'none' ? '' : 'none';
			});
		};
	}
};

/**
 * L'événement sur un élément du sélecteur appelle callback avec cet élément
 * et lui donne le style, que l'élément marqué avant reprend
 */
function $selector(selector, event, capture, delay, callback, style) {
	var marked = null, saved = {};
	Forms.bindTo(selector, event, function () {
		var key;
		for (key in saved) {
			marked.style[key] = saved[key];
		}
		marked = this;
		for (key in style) {
			saved[key] = this.style[key];
			this.style[key] = style[key];
		}
		callback(this);
	});
}

// charge le formulaire de l'élément du menu
function run(item) {
	Forms.get(item.id + '.do', '', 'divFrmCommande');
	Forms.setHtml('divResultCommande', '');
}
