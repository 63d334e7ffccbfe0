// Replacement for the maker's telephony library class de.belnevex.base.tapi.TAPIEventNotification (not available): here only the origin of a call as TAPI names it.
package de.belnevex.base.tapi;

public class TAPIEventNotification {

	/** The TAPI LINECALLORIGIN values. */
	public enum LineCallOrigin {
		LINECALLORIGIN_OUTBOUND, LINECALLORIGIN_INTERNAL, LINECALLORIGIN_EXTERNAL, LINECALLORIGIN_UNKNOWN, LINECALLORIGIN_UNAVAIL, LINECALLORIGIN_CONFERENCE, LINECALLORIGIN_INBOUND
	}
}
