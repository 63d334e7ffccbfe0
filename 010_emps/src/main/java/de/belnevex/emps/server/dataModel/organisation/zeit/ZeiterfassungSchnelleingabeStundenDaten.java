/*
 * Serializable record of one hours-based quick entry: a worked duration, a flag for whether
 * booking is required, and a comment, all final and set once by the constructor.
 */
package de.belnevex.emps.server.dataModel.organisation.zeit;

import de.belnevex.base.util.Duration;

import java.io.Serializable;

public class ZeiterfassungSchnelleingabeStundenDaten implements Serializable {

	private static final long serialVersionUID = 4298394077826312294L;
	private final String kommentar;
	private final Duration arbeitszeit;
	private final boolean buchungspflicht;

	public ZeiterfassungSchnelleingabeStundenDaten(Duration arbeitszeit, boolean buchungspflicht, String kommentar) {
		this.arbeitszeit = arbeitszeit;
		this.buchungspflicht = buchungspflicht;
		this.kommentar = kommentar;
	}

	public String getKommentar() {
		return kommentar;
	}

	public Duration getArbeitszeit() {
		return arbeitszeit;
	}

	public boolean isBuchungspflicht() {
		return buchungspflicht;
	}
}
