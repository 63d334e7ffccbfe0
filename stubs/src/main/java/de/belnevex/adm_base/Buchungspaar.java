// Replacement for the maker's library class de.belnevex.adm_base.Buchungspaar (not available): a pair of clock-in and clock-out time, and whether it was field service.
package de.belnevex.adm_base;

import de.belnevex.base.util.TimeUtil;

public class Buchungspaar {
	private final TimeUtil kommen;
	private final TimeUtil gehen;
	private final boolean aussendienst;

	public Buchungspaar(TimeUtil kommen, TimeUtil gehen, boolean aussendienst) {
		this.kommen = kommen;
		this.gehen = gehen;
		this.aussendienst = aussendienst;
	}

	public TimeUtil getKommen() {
		return kommen;
	}

	public TimeUtil getGehen() {
		return gehen;
	}

	public boolean isAussendienst() {
		return aussendienst;
	}
}
