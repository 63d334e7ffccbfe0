// Replacement for the maker's library type de.belnevex.adm_base.bean.IXBalanceDayStundenkonto (not available): the view of the share of a day balance on an hours account.
package de.belnevex.adm_base.bean;

import de.belnevex.base.util.Duration;

public interface IXBalanceDayStundenkonto {
	IStundenkonto getStundenkonto();
	Duration getArbeitszeit();
	int getMinuten();
	boolean getIsMonatskorrektur();
}
