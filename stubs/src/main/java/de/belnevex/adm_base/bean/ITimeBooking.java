// Replacement for the maker's library type de.belnevex.adm_base.bean.ITimeBooking (not available): the view of a clock-in or clock-out booking.
package de.belnevex.adm_base.bean;

import de.belnevex.base.util.TimeUtil;

public interface ITimeBooking {
	TimeUtil getUhrzeit();
	boolean getAussendiensttool();
	ITaetigkeit getTaetigkeit();
}
