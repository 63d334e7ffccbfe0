/*
 * Collects one day of quick time entry: the date, a flat break duration, and two lists for come
 * and go pairs and for hours entries. Both lists start empty and are never replaced; the getters
 * return the lists themselves, so callers fill them in place.
 */
package de.belnevex.emps.server.dataModel.organisation.zeit;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

public class ZeiterfassungSchnelleingabeTagDaten implements Serializable {

	private static final long serialVersionUID = 4178406283759277795L;
	private final List<ZeiterfassungSchnelleingabeKommtGehtDaten> zeiterfassungSchnelleingabeKommtGehtDatens = new LinkedList<>();
	private final List<ZeiterfassungSchnelleingabeStundenDaten> zeiterfassungSchnelleingabeStundenDatens = new LinkedList<>();
	private final DateUtil datum;
	private final Duration pauschalePause;

	public ZeiterfassungSchnelleingabeTagDaten(DateUtil datum, Duration pauschalePause){
		this.datum = datum;
		this.pauschalePause = pauschalePause;
	}

	public List<ZeiterfassungSchnelleingabeKommtGehtDaten> getZeiterfassungSchnelleingabeKommtGehtDatens() {
		return zeiterfassungSchnelleingabeKommtGehtDatens;
	}


	public DateUtil getDatum() {
		return datum;
	}

	public Duration getPauschalePause() {
		return pauschalePause;
	}

	public List<ZeiterfassungSchnelleingabeStundenDaten> getZeiterfassungSchnelleingabeStundenDatens() {
		return zeiterfassungSchnelleingabeStundenDatens;
	}

}
