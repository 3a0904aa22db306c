/*
 * Adapts the View interface to a servlet or JSP writer, turning each newline into <br> so
 * multi-line command messages display on separate lines.
 */
package web.gui;

import java.io.PrintWriter;

import javax.servlet.jsp.JspWriter;

import net.gui.View;

public class HtmlView implements View {
	PrintWriter out;
	
	public HtmlView(PrintWriter out) {
		this.out = out;
	}
	
	public HtmlView(JspWriter out) {
		this.out = new PrintWriter(out, true);
	}

	@Override
	public void print(Object message) {
		message = message.toString().replace("\n", "<br>");
		out.print(message);
	}
}
