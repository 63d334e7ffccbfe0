// Replacement for the maker's library type de.belnevex.adm_base.bean.IUrlaubAusnahme (not available): the view of a day excepted from a vacation.
package de.belnevex.adm_base.bean;

import de.belnevex.base.util.DateUtil;

public interface IUrlaubAusnahme {
	long getId();
	DateUtil getDatum();
	DateUtil getGenehmigtDatum();
}
