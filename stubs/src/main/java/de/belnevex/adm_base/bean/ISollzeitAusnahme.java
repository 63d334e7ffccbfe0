// Replacement for the maker's library type de.belnevex.adm_base.bean.ISollzeitAusnahme (not available): the view of an exception to a person's target time on a day.
package de.belnevex.adm_base.bean;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.interfaces.bean.IPerson;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;

public interface ISollzeitAusnahme {
	long getId();
	DateUtil getDatum();
	Duration getSollzeit();
	String getBemerkung();
	IPerson getPerson();
	void removeFromSystem();
}
