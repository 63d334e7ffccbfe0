package de.belnevex.emps.mdm.person;

import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeStatus;
import de.belnevex.emps.server.dataModel.meldungen.XMeldungPerson;

/**
 * Holds a person's message together with its category and the status it had before the change,
 * which may differ from those currently stored on the message.
 */
class QueueEntry {
	/**
	 * All fields are final, so the entry keeps the class and status as they were when it was made,
	 * even if the message changes later.
	 */
	private final XMeldungPerson meldungPerson;
	private final MeldeKlasse meldeKlasse;
	private final MeldeStatus meldeStatus;

	public QueueEntry(final XMeldungPerson meldungPerson, final MeldeKlasse meldeKlasse, final MeldeStatus meldeStatus) {
		this.meldungPerson = meldungPerson;
		this.meldeKlasse = meldeKlasse;
		this.meldeStatus = meldeStatus;
	}

	public XMeldungPerson getMeldungPerson() {
		return this.meldungPerson;
	}

	public MeldeKlasse getMeldeKlasse() {
		return this.meldeKlasse;
	}

	public MeldeStatus getMeldeStatus() {
		return this.meldeStatus;
	}
}
