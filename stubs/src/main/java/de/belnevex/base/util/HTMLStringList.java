// Replacement for the maker's utility library class de.belnevex.base.util.HTMLStringList (not available): a list of texts shown as an html list.
package de.belnevex.base.util;

import java.util.ArrayList;

public class HTMLStringList extends ArrayList<String> {

	private static final long serialVersionUID = 1L;

	/** this list plus the other's entries, as a new list */
	public HTMLStringList plus(HTMLStringList other) {
		HTMLStringList ret = new HTMLStringList();
		ret.addAll(this);
		ret.addAll(other);
		return ret;
	}

	/** the entries as an html list between head and tail */
	public String getHTMLStringliste(String head, String tail) {
		StringBuilder sb = new StringBuilder("<html>");
		if (head != null) {
			sb.append(StringUtils.entferneTagHtml(head));
		}
		sb.append("<ul>");
		for (String s : this) {
			sb.append("<li>").append(StringUtils.entferneTagHtml(s)).append("</li>");
		}
		sb.append("</ul>");
		if (tail != null) {
			sb.append(StringUtils.entferneTagHtml(tail));
		}
		return sb.append("</html>").toString();
	}
}
