/*
 * Routes every request ending in .do to a public method of this servlet whose name matches the
 * last URI segment, finding and calling it by reflection, so GET and POST share one dispatch path.
 * Each action writes HTML fragments and JavaScript snippets straight to the response, sometimes
 * including JSP views from WEB-INF. A GET usually returns a form, and a POST runs a command object
 * against the session's SessionApp. Before a command runs, the view of that SessionApp's
 * Application is pointed at the current writer so the command's messages land in this response.
 * The login and printMe methods call each other, and a request attribute stops them from looping.
 */
package web.controller;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import net.action.CmdAddUser;
import net.action.CmdDeleteUser;
import net.action.CmdLogin;
import net.action.CmdMe;
import net.action.Commande;
import net.bo.Application;
import net.bo.SessionApp;
import net.bo.Utilisateur;

import web.gui.HtmlView;
import web.technics.GatewaySession;
import web.technics.JSFormsUtils;
import web.technics.Utils;
import web.technics.WRequest;

@SuppressWarnings("unused")
@WebServlet("*.do")
public class MainController extends HttpServlet {
	private static final long serialVersionUID = 1L;
	
	@Override
	public void init() throws ServletException {
		// Loads the users once at servlet start, through the shared Application instance, before
		// any action can read them.
		Application.getInstance().initUsers();
	}
	
	/**
	 * Content type and encoding are set before getWriter, because the servlet API ignores a
	 * character encoding set after the writer has been obtained.
	 */
	private PrintWriter getOut(HttpServletResponse response) throws IOException{
		response.setContentType("text/html");
		response.setCharacterEncoding("UTF-8");
		return response.getWriter();
	}
	private boolean isPost(HttpServletRequest request){
		return request.getMethod().equalsIgnoreCase("post");
	}
	private HttpSession getSession(HttpServletRequest request){
		return request.getSession();
	}
	
	/**
	 * Takes the last path segment and strips ".do", so "/app/login.do" gives "login". If the
	 * context path contains the segment, the action becomes "index". For example, "/app/" splits
	 * to ["", "app"], and "app" is contained in "/app".
	 */
	private String getAction(HttpServletRequest request){
		String result = "";
		String[] parts = request.getRequestURI().split("/");
		if(parts.length > 0)
			result = parts[parts.length -1];
		// An empty segment is also contained in any context path, so a URI with no segments maps
		// to "index" too.
		if(request.getContextPath().contains(result)) result = "index";
		result = result.replace(".do", "");
		return result;
	}
	/**
	 * The path has no leading slash, so it resolves relative to the request path. Include errors
	 * are printed and swallowed, so the caller keeps writing to the same response.
	 */
	private void loadView(String viewName ,HttpServletRequest request, HttpServletResponse response){
		try {
			request
				.getRequestDispatcher("WEB-INF/" + viewName)
				.include(request, response);
		} catch (ServletException | IOException e) {
			e.printStackTrace();
		}
		System.out.println("Affichage de la vue WEB-INF/" + viewName);
	}
	
	/**
	 * Finds a public method with exactly the (HttpServletRequest, HttpServletResponse) parameters
	 * under the action's exact name. It returns false if no such method exists or the call fails.
	 * An exception thrown inside the action arrives wrapped in InvocationTargetException, and only
	 * its message is logged.
	 */
	private boolean executeAction(String actionName,HttpServletRequest request, HttpServletResponse response){
		Method method = null;		
		boolean result = true;		
		try {
			method = this.
					getClass().
					getMethod(actionName, HttpServletRequest.class, HttpServletResponse.class);
		} catch (NoSuchMethodException | SecurityException e) {
			System.out.println("Action " + actionName + " inexistante");
			result = false;
		}
		if(method != null){
			try {
				method.invoke(this, request, response);
			} catch (IllegalAccessException | IllegalArgumentException
					| InvocationTargetException e) {
				System.out.println("Erreur d'exécution de l'action " + actionName + " : " + e.getMessage());
				result = false;
			} 
		}
		
		return result;
	}
	
	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		String action = getAction(request);
		// getAction never returns null, but a URI ending in "/.do" yields "", and that action is
		// skipped.
		if(action != null && ! "".equals(action)){
			executeAction(action, request, response);
		}
	}
	
	@Override
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		// POST reuses the GET dispatch, and each action checks isPost itself to pick its branch.
		doGet(request, response);
	}
	
	protected boolean isLogIn(HttpServletRequest request){
		SessionApp sessionApp = Utils.getSessionApp(request);
		return sessionApp.isUserLogIn();
	}
	
	/**
	 * Wraps the user block in divActiveUser. Only for a logged-in user does it add the main view
	 * and a script, run when the DOM is ready, that wires two accordions and a click highlight on
	 * the navigation items.
	 */
	public void ajaxMain(HttpServletRequest request, HttpServletResponse response) throws IOException {
		PrintWriter out = getOut(response);
		out.print("<div id='divActiveUser'>");
		printMe(request, response);
		out.print("</div>");
		if(isLogIn(request)){
			loadView("mainPages/main.jsp", request, response);
			out.print(
				JSFormsUtils.onDOMReady(
					""
					+ "(new Forms.Accordion($('grp-child-utilisateurs'),5,24)).attach($('grp-utilisateurs'));"
					+ "(new Forms.Accordion($('grp-child-groupes'),5,24)).attach($('grp-groupes'));"
					+ "(new $selector('#navigation .item','click',false,0,run,"
						+"{"
						+"backgroundColor:\"#E8CA7A\",fontWeight:\"bold\"" 
						+ "}"
						+ "));"
				)
			);
		}
	}
	
	/**
	 * Action affichant la page par défaut
	 */
	public void index(HttpServletRequest request, HttpServletResponse response) throws IOException{
		// The header and footer surround ajaxMain, so the same content serves as a full page here
		// and as a fragment when ajaxMain.do is loaded into divMain.
		loadView("mainPages/header.jsp", request, response);
		ajaxMain(request, response);
		loadView("mainPages/footer.jsp", request, response);
	}
	
	/**
	 * A GET returns the delete form plus a script that posts it into divResultCommande. A POST
	 * runs CmdDeleteUser with txtLogin, then emits a script that reloads the form into
	 * divFrmCommande.
	 */
	public void deleteUser(HttpServletRequest request, HttpServletResponse response) throws IOException{
		PrintWriter out = getOut(response);
		if(isPost(request)){
			SessionApp sessionApp = Utils.getSessionApp(request);
			// This must come before cmd.run, so the command's messages are written into this
			// response.
			sessionApp.getApplication().setView(new HtmlView(out));
			Commande cmd = new CmdDeleteUser(sessionApp);
			cmd.addArg(request.getParameter("txtLogin"));
			cmd.run();
			out.print(
				JSFormsUtils.get("deleteUser.do", "", "divFrmCommande")
			);
		}
		else{
			loadView("forms/frmDeleteUser.jsp", request, response);
			out.print(
				JSFormsUtils.postFormAndBindTo("#btDeleteUser","click","deleteUser.do","frmDelete","divResultCommande")
			);
		}
	}
	
	/**
	 * This follows the same GET and POST split as deleteUser. The POST reads the session attribute
	 * directly rather than through Utils, so it relies on SessionStart having stored it.
	 */
	public void addUser(HttpServletRequest request, HttpServletResponse response) throws IOException{
		PrintWriter out = getOut(response);
		if(isPost(request)){
			SessionApp sessionApp = (SessionApp) request.getSession().getAttribute("sessionApp");
			sessionApp.getApplication().setView(new HtmlView(out));
			Commande cmd = new CmdAddUser(sessionApp);
			cmd.addArg(request.getParameter("txtLogin"));
			cmd.run();
		}
		else{
			loadView("forms/frmAddUser.jsp", request, response);
			out.print(
				JSFormsUtils.postFormAndBindTo("#btAddUser","click","addUser.do","frm","divResultCommande")
			);
		}
	}
	
	/**
	 * For a logged-in user, it runs CmdMe and adds a disconnect button that loads disconnect.do
	 * into divMain. Otherwise, a POST not already marked "bad" counts as a login attempt, and any
	 * other request gets the login form, bound to login.do and targeting divLogin.
	 */
	public void printMe(HttpServletRequest request, HttpServletResponse response) throws IOException{
		PrintWriter out = getOut(response);
		HttpSession session = getSession(request);
		SessionApp sessionApp = Utils.getSessionApp(session);
		
		if(sessionApp.isUserLogIn()){
			Utils.setOut(sessionApp, out);
			Commande cmd = new CmdMe(sessionApp);
			cmd.setSessionApp(sessionApp);
			cmd.run();
			out.print(
				"<input class='btn' id='btDisconnect' type='button' value='Déconnexion'>"
			);
			out.print(
				JSFormsUtils.getAndBindTo("#btDisconnect", "click", "disconnect.do", "", "divMain")
			);
		}
		else{
			// login sets "bad" after a failed attempt and then calls printMe. Checking it here
			// stops printMe from calling login again, which would loop forever.
			if(isPost(request) && request.getAttribute("bad") == null){
				login(request,response);
			}
			else{
				loadView("forms/frmLogin.jsp", request, response);
				out.print(
					JSFormsUtils.postFormAndBindTo("#btnSubmit","click","login.do","frmLogin","divLogin")
				);
			}
		}
	}
	
	/**
	 * Runs CmdLogin with txtLogin and txtPassword, writing its output here, then calls printMe to
	 * render the resulting state. On a failed login, "bad" is set and printMe shows the form
	 * again. On success, a script loads ajaxMain.do into divMain, and printMe shows the user.
	 */
	public void login(HttpServletRequest request, HttpServletResponse response) throws IOException{
		PrintWriter out = getOut(response);
		HttpSession session = getSession(request);
		SessionApp sessionApp = Utils.getSessionApp(session);
		Utils.setOut(sessionApp, out);
		Commande cmd = new CmdLogin(sessionApp);
		cmd.addArg(request.getParameter("txtLogin"));
		cmd.addArg(request.getParameter("txtPassword"));
		cmd.run();
		out.print("<br>");
		out.flush();
		if( ! sessionApp.isUserLogIn()){
			request.setAttribute("bad", true);
		}else{
			out.print(
				JSFormsUtils.get("ajaxMain.do", "", "divMain")
			);
		}
		printMe(request, response);
	}
	
	public void disconnect(HttpServletRequest request, HttpServletResponse response) throws IOException{
		PrintWriter out = getOut(response);
		HttpSession session = getSession(request);
		// Invalidating the session drops the SessionApp and its login state. The next getSession
		// call creates a fresh session, which SessionStart fills with a new SessionApp.
		session.invalidate();
		out.print("<div id='divActiveUser'>"
				+ "Déconnexion effectuée&nbsp;"
				+ "<input id='btReconnexion' class='btn' type='button' value='Connexion'>"
				+ "</div>");
		out.print(
			JSFormsUtils.getAndBindTo("#btReconnexion", "click", "ajaxMain.do", "", "divMain")
		);
	}
	
	/**
	 * One URL serves three steps. A GET shows the user-choice form, which posts into
	 * divUserToUpdate. A POST with choiceLogin stores that user as request attribute "user" for
	 * the edit form. A POST with login and originalLogin applies the change. A POST with neither
	 * writes nothing.
	 */
	public void updateUser(HttpServletRequest request, HttpServletResponse response) throws IOException{
		PrintWriter out = getOut(response);
		if(isPost(request)){
			Utilisateur user;
			if(WRequest.GET(request, "choiceLogin") != null){
				user = GatewaySession.getOneUser(request, WRequest.GET(request, "choiceLogin"));
				request.setAttribute("user", user);
				loadView("forms/frmUpdateUser.jsp", request, response);
				out.print(
					JSFormsUtils.postFormAndBindTo(
						"#btUpdateUser", "click", "updateUser.do", "frmUpdateUser", "divResultCommande"
					)
				);
			}
			else if(WRequest.GET(request, "login") != null && WRequest.GET(request, "originalLogin") != null){
				// The user is looked up by originalLogin because login may hold the new value. The
				// stored password is passed back unchanged.
				user = GatewaySession.getOneUser(request, WRequest.GET(request, "originalLogin"));
				GatewaySession.getApplication(request).updateUser(user, WRequest.GET(request, "login"), user.getPassword(), WRequest.GET(request, "firstName"), WRequest.GET(request, "lastName"));
				out.print("Utilisateur " + user + " modifié");
				out.print(JSFormsUtils.setHtml("divUserToUpdate"));
				out.print(JSFormsUtils.get("updateUser.do", "", "divFrmCommande"));
			}
		}
		else{
			loadView("forms/frmChoiceUser.jsp", request, response);
			out.print(
				JSFormsUtils.postFormAndBindTo("#btUserChoice", "click", "updateUser.do", "frmUserChoice","divUserToUpdate")
			);
		}
	}
	
}
