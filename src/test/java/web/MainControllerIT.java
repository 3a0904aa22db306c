/*
 * HTTP integration tests against the application served on localhost:8080. They send form bodies
 * to .do actions and check fragments of the returned HTML. A new default CookieManager before each
 * test starts a fresh session, whose cookie is then sent on every later request. A login therefore
 * carries over to the following calls within the same test.
 */
package web;

import static org.junit.Assert.*;

import java.io.IOException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;

/**
 * Les actions de MainController par HTTP, sur l'application lancée dans Jetty (mvn verify)
 */
public class MainControllerIT {
	
	@Before
	public void setUp() {
		// Without a new manager, the session cookie of one test would log in the next one.
		CookieHandler.setDefault(new CookieManager());
	}
	
	private String get(String action) throws IOException {
		// A GET is a post with no body: setDoOutput is not called, so the connection stays a GET.
		return post(action, null);
	}
	
	private String post(String action, String form) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8080/" + action).openConnection();
		if (form != null) {
			// setDoOutput makes HttpURLConnection send a POST. The form fields are written as
			// UTF-8 bytes.
			connection.setDoOutput(true);
			connection.getOutputStream().write(form.getBytes("UTF-8"));
		}
		// Reading the input stream sends the request and throws IOException on an error status. An
		// empty body gives an empty string.
		Scanner scanner = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}
	
	private String login() throws IOException {
		// Uses the admin account with password 0000, the same credentials CommandesTest expects
		// after initUsers.
		return post("login.do", "txtLogin=admin&txtPassword=0000");
	}
	
	@Test
	public void index() throws IOException {
		String page = get("index.do");
		assertTrue(page.contains("js/forms.js"));
		assertTrue(page.contains("id=\"frmLogin\""));
	}
	
	@Test
	public void loginEtAjaxMain() throws IOException {
		// A wrong password returns the failure message together with the login form.
		String page = post("login.do", "txtLogin=admin&txtPassword=1111");
		assertTrue(page.contains("Échec"));
		assertTrue(page.contains("id=\"frmLogin\""));
		page = login();
		assertTrue(page.contains("admin (administrateur adm)"));
		// After login, the page holds a script, built like JSFormsUtils.get, that loads
		// ajaxMain.do on the client.
		assertTrue(page.contains("Forms.get('ajaxMain.do'"));
		page = get("ajaxMain.do");
		assertTrue(page.contains("admin (administrateur adm)"));
		assertTrue(page.contains("id=\"navigation\""));
		assertTrue(page.contains("<div id='Admin'>Admin</div>"));
	}
	
	@Test
	public void addUserEtDeleteUser() throws IOException {
		login();
		assertTrue(get("addUser.do").contains("id=\"btAddUser\""));
		assertTrue(post("addUser.do", "txtLogin=Paul").contains("Utilisateur Paul ajouté"));
		assertTrue(post("addUser.do", "txtLogin=Paul").contains("déjà pris"));
		// The delete form must list Paul as an option before the delete is posted.
		assertTrue(get("deleteUser.do").contains("<option value='Paul'>"));
		assertTrue(post("deleteUser.do", "txtLogin=Paul").contains("Utilisateur Paul supprimé"));
		assertTrue(post("deleteUser.do", "txtLogin=Paul").contains("n'existe pas"));
	}
	
	@Test
	public void updateUser() throws IOException {
		login();
		assertTrue(get("updateUser.do").contains("<option value='Robert'>"));
		String page = post("updateUser.do", "choiceLogin=Robert");
		// Choosing Robert returns an edit form that carries the original login in a hidden-style
		// field.
		assertTrue(page.contains("name=\"originalLogin\" value=\"Robert\""));
		page = post("updateUser.do", "login=Robert&originalLogin=Robert&firstName=Jean&lastName=Dupont");
		assertTrue(page.contains("Utilisateur Robert (Jean Dupont) modifié"));
		// Renaming to Bob and back leaves the server's state as it was, so later runs still find
		// Robert.
		post("updateUser.do", "login=Bob&originalLogin=Robert&firstName=Jean&lastName=Dupont");
		assertTrue(get("updateUser.do").contains("<option value='Bob'>"));
		post("updateUser.do", "login=Robert&originalLogin=Bob&firstName=Jean&lastName=Dupont");
	}
	
	@Test
	public void disconnect() throws IOException {
		login();
		assertTrue(get("disconnect.do").contains("Déconnexion effectuée"));
		// After disconnecting, the same session gets the login form from ajaxMain.do.
		assertTrue(get("ajaxMain.do").contains("id=\"frmLogin\""));
	}
}
