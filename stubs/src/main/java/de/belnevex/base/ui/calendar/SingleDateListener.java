// Replacement for the maker's Swing library interface de.belnevex.base.ui.calendar.SingleDateListener (not available): told when a day was chosen in an AscSingleDatePanel.
package de.belnevex.base.ui.calendar;

import de.belnevex.base.util.DateUtil;

public interface SingleDateListener {

	void dateSelected(DateUtil date);
}
