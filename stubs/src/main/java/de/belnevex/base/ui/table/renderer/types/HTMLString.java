// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.types.HTMLString (not available): an HTML text table cell, shown as HTML and exported as plain text.
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;
import java.io.Serializable;
import java.util.Objects;

public class HTMLString implements Comparable<Object>, Serializable {

	private static final long serialVersionUID = 1L;

	private String htmlString;
	private boolean enabled = true;
	private Color backgroundColor;

	public HTMLString() {
		this("");
	}

	public HTMLString(String htmlString) {
		this.htmlString = htmlString == null ? "" : htmlString;
	}

	public String getHtmlString() {
		return htmlString;
	}

	/** The text without tags and with the common entities decoded. */
	public String getNoHtmlString() {
		String text = htmlString.replaceAll("(?i)<br\\s*/?>|</p>|</div>|</li>", "\n").replaceAll("<[^>]*>", "");
		text = text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
		return text.trim();
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}

	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	@Override
	public int compareTo(Object o) {
		String other = o instanceof HTMLString ? ((HTMLString) o).getNoHtmlString() : String.valueOf(o);
		return String.CASE_INSENSITIVE_ORDER.compare(getNoHtmlString(), other);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof HTMLString && Objects.equals(htmlString, ((HTMLString) obj).htmlString);
	}

	@Override
	public int hashCode() {
		return htmlString.hashCode();
	}

	@Override
	public String toString() {
		return htmlString;
	}
}
