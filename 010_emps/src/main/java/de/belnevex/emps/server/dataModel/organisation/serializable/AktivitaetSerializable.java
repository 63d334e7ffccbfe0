/*
 * Captures a flat snapshot of an Aktivitaet at construction: start and end dates, the activity
 * kind reduced to its name, and the description, exposed through read-only getters.
 */
package de.belnevex.emps.server.dataModel.organisation.serializable;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.dataModel.Aktivitaet;

import java.io.Serializable;

public class AktivitaetSerializable implements Serializable {
	private final DateUtil datumStart;
	private final DateUtil datumEnde;
	private String aktivitaetArt;
	private final String beschreibung;

	public DateUtil getDatumStart() {
		return this.datumStart;
	}

	public DateUtil getDatumEnde() {
		return this.datumEnde;
	}

	public String getAktivitaetArt() {
		return this.aktivitaetArt;
	}

	public String getBeschreibung() {
		return this.beschreibung;
	}

	public AktivitaetSerializable(Aktivitaet aktivitaet) {
		this.datumStart = aktivitaet.getDatumStart();
		this.datumEnde = aktivitaet.getDatumEnde();
		// aktivitaetArt stays null when the activity has no kind, so callers must handle a null
		// getAktivitaetArt result.
		if(aktivitaet.getAktivitaetArt() != null) {
			this.aktivitaetArt = aktivitaet.getAktivitaetArt().getName();
		}
		this.beschreibung = aktivitaet.getBeschreibung();
	}
}
