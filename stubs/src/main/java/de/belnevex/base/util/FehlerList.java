// Replacement for the maker's utility library class de.belnevex.base.util.FehlerList (not available): a list of error texts shown as an html list.
package de.belnevex.base.util;

import de.belnevex.base.multilingual.Translator;

public class FehlerList extends HTMLStringList {

	private static final long serialVersionUID = 1L;

	/** kept for the texts of this list; the entries come translated */
	private final transient Translator translator;

	public FehlerList(Translator translator) {
		this.translator = translator;
	}

	/** the errors as an html list */
	public String getHTMLFehlerList() {
		return getHTMLStringliste(null, null);
	}
}
