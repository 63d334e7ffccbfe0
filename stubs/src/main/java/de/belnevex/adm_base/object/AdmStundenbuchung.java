// Replacement for the maker's library class de.belnevex.adm_base.object.AdmStundenbuchung (not available): an hours booking of the offline time recording: working time and comment.
package de.belnevex.adm_base.object;

import de.belnevex.adm_base.bean.IStundenbuchung;
import de.belnevex.base.util.Duration;

public class AdmStundenbuchung implements IStundenbuchung {
	private final Duration arbeitszeit;
	private final String kommentar;

	public AdmStundenbuchung(Duration arbeitszeit, String kommentar) {
		this.arbeitszeit = arbeitszeit;
		this.kommentar = kommentar;
	}

	public Duration getArbeitszeit() {
		return arbeitszeit;
	}

	public String getKommentar() {
		return kommentar;
	}
}
