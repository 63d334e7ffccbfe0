/*
 * Holds a booking built from a booking-type constant, a timestamp and a field-service flag, fixed
 * once at construction. getUhrzeit returns the time part of the timestamp, or null when there is
 * no timestamp. getName and toString give the timestamp as a string, which is "null" for a missing
 * timestamp.
 */
package de.belnevex.emps.server.dataModel.organisation.zeit;

import de.belnevex.adm_base.bean.ITaetigkeit;
import de.belnevex.adm_base.bean.ITimeBooking;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.TimeUtil;

public class TimeBooking implements ITimeBooking {
	private final int buchungsartConstante;
	private final DateUtil date;
	private final boolean aussendienst;

	public TimeBooking(int buchungsartConstante, DateUtil date, boolean aussendienst) {
		this.buchungsartConstante = buchungsartConstante;
		this.date = date;
		this.aussendienst = aussendienst;
	}

	public Integer getABuchungsartConstante() {
		return buchungsartConstante;
	}

	@Override
	public boolean getAussendiensttool() {
		return aussendienst;
	}

	public DateUtil getStempelzeit() {
		return date;
	}

	public ITaetigkeit getTaetigkeit() {
		return null;
	}

	public TimeUtil getUhrzeit() {
		if (date != null) {
			return date.getTimeUtil();
		} else {
			return null;
		}
	}

	public void setStempelzeit(DateUtil duBeginn) {

	}

	public void setTaetigkeit(ITaetigkeit taetigkeit) {

	}

	public long getId() {
		return 0;
	}

	public String getName() {
		return getStempelzeit() + "";
	}

	@Override
	public String toString() {
		return getName();
	}
}
