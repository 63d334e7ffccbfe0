/*
 * Booking error codes; getMessage passes the constant itself to I18N.fehler, so the text lookup
 * lives outside the enum.
 */
package de.belnevex.emps.zei.enums;

import de.belnevex.emps.zei.I18N;

public enum Fehler  {

    KONNEKTOR_OFFLINE,
	TRANSPONDER_NOT_REGISTERED,
	FINGERPRINT_NOT_REGISTERED,
    TRANSPONDER_NOT_ASSIGNED,
    DOUBLE_BOOKING,
    UNSPECIFIED,
    ZUTRITT_VERWEIGERT,
    PERSON_LOGIN_GESPERRT,
    PERSON_NO_WORKCONTRACT;


	public String getMessage() {
		return I18N.fehler(this);
	}

}
