/*
 * Fetches the session's SessionApp, creating and storing one if it is absent. It also points that
 * application's view at a servlet or JSP writer, so command output lands in the current response.
 */
package web.technics;

import java.io.PrintWriter;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;
import javax.servlet.jsp.JspWriter;

import net.bo.SessionApp;

import web.gui.HtmlView;

public class Utils {
	public static SessionApp getSessionApp(HttpSession session){
		SessionApp result = (SessionApp) session.getAttribute("sessionApp");
		if(result == null){
			result = new SessionApp();
			session.setAttribute("sessionApp", result);
		}
		return result;
	}
	public static SessionApp getSessionApp(HttpServletRequest request){
		return getSessionApp(request.getSession());
		
	}
	/**
	 * Call this for each request before running a command; otherwise the view still writes to the
	 * writer of an earlier response.
	 */
	public static void setOut(SessionApp sessionApp,PrintWriter out){
		sessionApp.getApplication().setView(new HtmlView(out));
	}
	public static void setOut(SessionApp sessionApp,JspWriter out){
		sessionApp.getApplication().setView(new HtmlView(out));
	}
}
