// Replacement for the maker's utility library class de.belnevex.base.util.EMPSStyleSheets (not available): the style sheets of the program's html views.
package de.belnevex.base.util;

import javax.swing.text.html.StyleSheet;

public class EMPSStyleSheets {

	/** for the result list of the daily model check: plain sans-serif text, one line per check */
	public StyleSheet getCSS4TagesmodellPruefen() {
		StyleSheet css = new StyleSheet();
		css.addRule("body { font-family: sans-serif; font-size: 11pt; margin: 4px; }");
		return css;
	}
}
