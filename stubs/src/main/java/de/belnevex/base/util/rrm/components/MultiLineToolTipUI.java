// Replacement for the maker's utility library class de.belnevex.base.util.rrm.components.MultiLineToolTipUI (not available): tool tip look that breaks the text at its line ends.
package de.belnevex.base.util.rrm.components;

import javax.swing.plaf.basic.BasicToolTipUI;

import org.apache.commons.text.StringEscapeUtils;

public class MultiLineToolTipUI extends BasicToolTipUI {

	/** A tool tip with a bold title line above the (multi-line) text. */
	public static String getToolTipText(String title, String text) {
		StringBuilder html = new StringBuilder("<html>");
		if (title != null) {
			html.append("<b>").append(toHtml(title)).append("</b>");
		}
		if (text != null && !text.isEmpty()) {
			if (title != null) {
				html.append("<br>");
			}
			html.append(toHtml(text));
		}
		return html.append("</html>").toString();
	}

	static String toHtml(String text) {
		return StringEscapeUtils.escapeHtml4(text).replace("\r\n", "<br>").replace("\n", "<br>");
	}
}
