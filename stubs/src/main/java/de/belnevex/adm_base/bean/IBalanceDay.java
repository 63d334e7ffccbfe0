// Replacement for the maker's library type de.belnevex.adm_base.bean.IBalanceDay (not available): the view of the balance of a person's day.
package de.belnevex.adm_base.bean;

import de.belnevex.base.util.Duration;

public interface IBalanceDay {
	Duration getAngerechnetAsDuration();
	Duration getSollAsDuration();
	Duration getPauschalePauseAsDuration();
	IDailymodel getDailymodelAussendienst();
	IDailymodel getDailymodelInnendienst();
}
