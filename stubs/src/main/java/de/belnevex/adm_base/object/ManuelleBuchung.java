// Replacement for the maker's library class de.belnevex.adm_base.object.ManuelleBuchung (not available): a manual booking as edited in a dialog: working time, remark and booking obligation, written back to its stored object.
package de.belnevex.adm_base.object;

import de.belnevex.adm_base.bean.IManuelleBuchung;
import de.belnevex.base.util.Duration;

public class ManuelleBuchung implements IManuelleBuchung {
	private Duration arbeitszeit;
	private String bemerkung;
	private boolean buchungspflicht;

	public ManuelleBuchung() {
	}

	/** A booking of its own (without stored object) of the working time. */
	public ManuelleBuchung(Duration arbeitszeit, boolean buchungspflicht) {
		this.arbeitszeit = arbeitszeit;
		this.buchungspflicht = buchungspflicht;
	}

	@Override
	public Duration getArbeitszeit() {
		return arbeitszeit;
	}

	public void setArbeitszeit(Duration arbeitszeit) {
		this.arbeitszeit = arbeitszeit;
	}

	public String getBemerkung() {
		return bemerkung;
	}

	public void setBemerkung(String bemerkung) {
		this.bemerkung = bemerkung;
	}

	@Override
	public boolean getBuchungspflicht() {
		return buchungspflicht;
	}

	public void setBuchungspflicht(boolean buchungspflicht) {
		this.buchungspflicht = buchungspflicht;
	}

	/** Whether the booking may no longer be changed; a booking of its own allows changes. */
	public boolean isAenderungenVerbieten() {
		return false;
	}

	/** Writes the values into the stored object and returns it; a booking of its own is that object. */
	public IManuelleBuchung updatePersistentAdmileoObject() {
		return this;
	}

	/** The stored object; a booking of its own is that object. */
	public IManuelleBuchung getPersistentAdmileoObject() {
		return this;
	}
}
