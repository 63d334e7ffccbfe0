/*
 * Serializable record of one come and go pair from quick entry: the arrival and leaving
 * timestamps, a field-service tool flag, an activity id and a comment, all final and set once by
 * the constructor. The activity id is a boxed Long, so it can be null.
 */
package de.belnevex.emps.server.dataModel.organisation.zeit;

import de.belnevex.base.util.DateUtil;

import java.io.Serializable;

public class ZeiterfassungSchnelleingabeKommtGehtDaten implements Serializable {

	private static final long serialVersionUID = 3992169077764400109L;
	private final DateUtil stempelZeitKommen;
	private final boolean aussendiensttool;
	private final DateUtil stempelZeitGehen;
	private final Long taetigkeitId;
	private final String kommentar;

	public ZeiterfassungSchnelleingabeKommtGehtDaten(DateUtil stempelZeitKommen, DateUtil stempelZeitGehen, boolean aussendiensttool, Long taetigkeitId, String kommentar) {
		this.stempelZeitKommen = stempelZeitKommen;
		this.stempelZeitGehen = stempelZeitGehen;
		this.aussendiensttool = aussendiensttool;
		this.taetigkeitId = taetigkeitId;
		this.kommentar = kommentar;
	}

	public DateUtil getStempelZeitKommen() {
		return stempelZeitKommen;
	}

	public boolean isAussendiensttool() {
		return aussendiensttool;
	}

	public DateUtil getStempelZeitGehen() {
		return stempelZeitGehen;
	}

	public Long getTaetigkeitId() {
		return taetigkeitId;
	}

	public String getKommentar() {
		return kommentar;
	}
}
