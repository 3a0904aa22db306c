/*
 * Builds inline script tags that call functions of a client-side Forms object. Each argument is
 * passed as a single-quoted JavaScript string.
 */
package web.technics;

/**
 * Scripts qui appellent le script client js/forms.js
 */
public class JSFormsUtils {
	
	private static String call(String function, String... args){
		String result = "<script>Forms." + function + "(";
		for(int i = 0; i < args.length; i++){
			// Arguments are inserted as given and separated by commas. call("get", "a.do", "",
			// "main") yields <script>Forms.get('a.do','','main');</script>.
			result += (i > 0 ? "," : "") + "'" + args[i] + "'";
		}
		return result + ");</script>";
	}
	
	public static String onDOMReady(String js){
		// The given code is inserted unquoted as the body of the function handed to
		// Forms.onDOMReady.
		return "<script>Forms.onDOMReady(function(){" + js + "});</script>";
	}
	
	public static String get(String url, String params, String target){
		return call("get", url, params, target);
	}
	
	public static String getAndBindTo(String selector, String event, String url, String params, String target){
		return call("getAndBindTo", selector, event, url, params, target);
	}
	
	public static String postFormAndBindTo(String selector, String event, String url, String formId, String target){
		return call("postFormAndBindTo", selector, event, url, formId, target);
	}
	
	/**
	 * Vide la cible
	 */
	public static String setHtml(String target){
		// Passes an empty string as the second argument, giving Forms.setHtml('target','').
		return call("setHtml", target, "");
	}
}
