// Replacement for the maker's utility library class de.belnevex.base.util.HTMLTags (not available): builds simple html pages with tables.
package de.belnevex.base.util;

import java.util.List;
import java.util.Map;

public final class HTMLTags {

	private HTMLTags() {
	}

	/** the page start with title and, if given, a style sheet */
	public static String getHTMLStart(String title, String css) {
		StringBuilder sb = new StringBuilder("<html><head>");
		if (title != null) {
			sb.append("<title>").append(escape(title)).append("</title>");
		}
		if (css != null) {
			sb.append("<style type=\"text/css\">").append(css).append("</style>");
		}
		return sb.append("</head><body>").toString();
	}

	public static String getHeadLine(String text) {
		return "<h2>" + text + "</h2>";
	}

	/**
	 * a table with the header row and the rows; breiten maps a column index to its width in pixels; rahmen draws
	 * the cell borders
	 */
	public static String getTableHeaderAndContent(List<?> header, List<? extends List<?>> rows, Map<?, ?> breiten, boolean rahmen) {
		StringBuilder sb = new StringBuilder("<table").append(rahmen ? " border=\"1\" cellspacing=\"0\"" : "").append(" cellpadding=\"2\">");
		if (header != null) {
			sb.append("<tr>");
			for (int i = 0; i < header.size(); i++) {
				sb.append("<th").append(width(breiten, i)).append(">").append(escape(String.valueOf(header.get(i)))).append("</th>");
			}
			sb.append("</tr>");
		}
		if (rows != null) {
			for (List<?> row : rows) {
				sb.append("<tr>");
				for (int i = 0; i < row.size(); i++) {
					Object v = row.get(i);
					sb.append("<td").append(width(breiten, i)).append(">").append(v == null ? "" : escape(v.toString())).append("</td>");
				}
				sb.append("</tr>");
			}
		}
		return sb.append("</table>").toString();
	}

	public static String getHTMLEnde() {
		return "</body></html>";
	}

	private static String width(Map<?, ?> breiten, int column) {
		Object w = breiten == null ? null : breiten.get(column);
		return w == null ? "" : " width=\"" + w + "\"";
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
