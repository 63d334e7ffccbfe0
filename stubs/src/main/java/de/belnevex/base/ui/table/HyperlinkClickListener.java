// Replacement for the maker's Swing library interface de.belnevex.base.ui.table.HyperlinkClickListener (not available): told when a link in a table cell is clicked.
package de.belnevex.base.ui.table;

public interface HyperlinkClickListener {

	void hyperlinkClicked(String url);
}
