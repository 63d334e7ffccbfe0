// Replacement for the maker's utility library class de.belnevex.base.util.BuchungsDaten (not available): first and last booking day, the date of the booked state and the hours booked.
package de.belnevex.base.util;

import java.io.Serializable;
import java.util.Date;

public class BuchungsDaten implements Serializable {

	private static final long serialVersionUID = 1L;

	private final DateUtil firstBuchungstag;
	private final DateUtil lastBuchungstag;
	private final DateUtil standGeleistet;
	private final Duration geleistet;

	public BuchungsDaten(Date firstBuchungstag, Date lastBuchungstag, Date standGeleistet, Duration geleistet) {
		this.firstBuchungstag = firstBuchungstag == null ? null : new DateUtil(firstBuchungstag);
		this.lastBuchungstag = lastBuchungstag == null ? null : new DateUtil(lastBuchungstag);
		this.standGeleistet = standGeleistet == null ? null : new DateUtil(standGeleistet);
		this.geleistet = geleistet;
	}

	public DateUtil getFirstBuchungstag() {
		return firstBuchungstag;
	}

	public DateUtil getLastBuchungstag() {
		return lastBuchungstag;
	}

	public DateUtil getStandGeleistet() {
		return standGeleistet;
	}

	public Duration getGeleistet() {
		return geleistet;
	}
}
