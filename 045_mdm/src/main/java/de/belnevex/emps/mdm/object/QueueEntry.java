/*
 * Immutable holder that pairs a message with a type and status fixed at construction; those two
 * are stored separately, so they keep their given values whatever the message itself reports
 * later.
 */
package de.belnevex.emps.mdm.object;

import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldung;

class QueueEntry {
	private final Meldung meldung;
	private final MeldeStatus meldeStatus;
	private final MeldeTyp meldeTyp;

	public QueueEntry(final Meldung meldung, final MeldeTyp meldeTyp, final MeldeStatus status) {
		this.meldung = meldung;
		this.meldeTyp = meldeTyp;
		this.meldeStatus = status;
	}

	public MeldeTyp getMeldeTyp() {
		return this.meldeTyp;
	}

	public MeldeStatus getMeldeStatus() {
		return this.meldeStatus;
	}

	public Meldung getMeldung() {
		return this.meldung;
	}
}
