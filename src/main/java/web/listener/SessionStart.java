/*
 * Stores a new SessionApp under "sessionApp" in each session as it is created. addUser reads this
 * attribute directly, while Utils creates one lazily if it is missing.
 */
package web.listener;

import javax.servlet.annotation.WebListener;
import javax.servlet.http.HttpSession;
import javax.servlet.http.HttpSessionEvent;
import javax.servlet.http.HttpSessionListener;

import net.bo.SessionApp;

@WebListener
public class SessionStart implements HttpSessionListener {
	@Override
	public void sessionCreated(HttpSessionEvent event) {
		HttpSession session = event.getSession();
		session.setAttribute("sessionApp", new SessionApp());
	}
	@Override
	public void sessionDestroyed(HttpSessionEvent event) {
		
	}
}
