// Replacement for the maker's Swing library interface de.belnevex.base.ui.calendar.datePeriod.DatePeriodListener (not available): told when the period of an AscDatePeriodPanel changed.
package de.belnevex.base.ui.calendar.datePeriod;

import de.belnevex.base.util.DateUtil;

public interface DatePeriodListener {

	void datePeriodChanged(DateUtil von, DateUtil bis);
}
