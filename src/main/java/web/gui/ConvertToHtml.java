/*
 * Builds HTML strings from maps of business objects keyed by id, either as a select list or by
 * filling a mask template for each entry. Entries come out in HashMap iteration order, not in
 * insertion order.
 */
package web.gui;

import java.util.HashMap;
import java.util.Map;

import net.bo.Bo;

public class ConvertToHtml {
	
	public ConvertToHtml() {}
	
	/**
	 * Each key becomes an option value, and the value's toString becomes its label. The size
	 * argument sets the visible rows, and the two-argument overload passes 1.
	 */
	public static String mapToSelect(HashMap<String, ? extends Bo> map,String htmlId,int size){
		String result = "<select name='" + htmlId + "' id='" + htmlId + "' size='" + size + "'>";
		for(Map.Entry<String, ? extends Bo> entryMap : map.entrySet()){
			result += 	"<option value='" + entryMap.getKey() +"'>" +
							entryMap.getValue() +
						"</option>";
		}
		result += "</select>";
		return result;
	}
	
	public static String mapToSelect(HashMap<String, ? extends Bo> map,String htmlId){
		return mapToSelect(map, htmlId, 1);
	}
	
	/**
	 * For each entry, fills {id} and {item} in the mask and appends the result. With the default
	 * mask, key "u1" gives "<div id='u1'>" followed by the item and "</div>".
	 */
	public static String mapToHTML(HashMap<String, ? extends Bo> map,String htmlId,String mask){
		String result = "";
		for(Map.Entry<String, ? extends Bo> entryMap : map.entrySet()){
			result += 	
				mask.replace("{id}", entryMap.getKey())
				.replace("{item}", entryMap.getValue()+"");
		}
		result += "</select>";
		return result;
	}
	public static String mapToHTML(HashMap<String, ? extends Bo> map,String htmlId){
		return mapToHTML(map, htmlId, "<div id='{id}'>{item}</div>");
	}
}
