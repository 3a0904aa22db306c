/*
 * Thin wrappers over request parameters and attributes, with overloads that fall back to a default
 * when the value is absent.
 */
package web.technics;

import javax.servlet.http.HttpServletRequest;

public class WRequest {
	
	public static String GET(HttpServletRequest request,String parameterName){
		return request.getParameter(parameterName);
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T GET(HttpServletRequest request,String parameterName,T defaultValue){
		T result;
		String p = request.getParameter(parameterName);
		if(p == null){
			result = defaultValue;
		}
		else{
			try{
				result = (T) (defaultValue == null ? p : defaultValue.getClass().cast(p));
			}
			catch(Exception e){
				result = defaultValue;
			}
		}
		return result;
	}
	public static Object GETAttr(HttpServletRequest request,String attributeName){
		return request.getAttribute(attributeName);
	}
	
	@SuppressWarnings("unchecked")
	public static <T> T GETAttr(HttpServletRequest request,String attributeName,T defaultValue){
		T result = (T)request.getAttribute(attributeName);
		if(result == null){
			result = defaultValue;
		}
		return result;
	}
	
}
