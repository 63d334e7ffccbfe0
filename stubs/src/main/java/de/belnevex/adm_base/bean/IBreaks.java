// Replacement for the maker's library type de.belnevex.adm_base.bean.IBreaks (not available): the view of a break of a daily model.
package de.belnevex.adm_base.bean;

import de.belnevex.base.util.Duration;
import de.belnevex.base.util.TimeUtil;

public interface IBreaks {
	TimeUtil getStart();
	TimeUtil getEnde();
	int getAbzugsvariante();
	Duration getAbzugAbAsDuration();
	Duration getDurationAsDuration();
}
