/*
 * Static helpers that reach the session's Application and its user map from a request, creating
 * the SessionApp on first use through Utils.
 */
package web.technics;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.bo.Application;
import net.bo.Utilisateur;

public class GatewaySession {
	/**
	 * 
	 * @param request
	 * @return L'objet Application associé à cette session
	 */
	public static Application getApplication(HttpServletRequest request){
		return Utils.getSessionApp(request.getSession()).getApplication();
	}
	
	public static Map<String, Utilisateur> getUtilisateurs(HttpServletRequest request){
		return getApplication(request).getLesUtilisateurs();
	}
	
	/**
	 * Returns null for a null or empty login, and also when the login is not a key in the user
	 * map.
	 */
	public static Utilisateur getOneUser(HttpServletRequest request,String login){
		Utilisateur result = null;
		if(login != null && ! "".equals(login)){
			result = getApplication(request).getLesUtilisateurs().get(login);
		}
		return result;
	}
	
	/**
	 * Takes the login from the "id" request parameter.
	 */
	public static Utilisateur getOneUser(HttpServletRequest request){
		String id = request.getParameter("id");
		return getOneUser(request, id);
	}

	
}
