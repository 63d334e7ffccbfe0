/*
 * Gives a stored set of message defaults typed access to its message type, priority, subject text
 * and message text, which the bean keeps as untyped references and the getters cast back. A
 * display name is built from the message type, the data type and two flags. Creation notifies the
 * four referenced objects. Each of the four column deletion checks answers with an in-use error,
 * so any referenced object is reported as still in use here.
 */
package de.belnevex.emps.server.dataModel.meldungen.strategie;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.beans.StandardDatenMseBean;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class StandardDatenMse extends StandardDatenMseBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Standarddaten des MSE"); //$NON-NLS-1$

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(new PersistentAdmileoObject[] {getMeldetyp(), getMeldeprioritaet(),
				getTexteBetreff(), getTexteMeldetext()});
	}

	@Override
	public String getName() {
		// Each part is followed by " - " except the last. For example, message type Alarm, no data
		// type, an object message and not coming give "Alarm - Objektmeldung - gehend". The two
		// flag parts are always added.
		StringBuffer name = new StringBuffer();
		if (getMeldetyp() != null) {
			name.append(getMeldetyp().getName());
			name.append(" - "); //$NON-NLS-1$
		}

		if (getMeldungsdatentypEnum() != null) {
			name.append(getMeldungsdatentypEnum().getName());
			name.append(" - ");
		}

		if (getIsObjektmeldung()) {
			name.append("Objektmeldung"); //$NON-NLS-1$
			name.append(" - "); //$NON-NLS-1$
		}
		else {
			name.append("Strategiemeldung"); //$NON-NLS-1$
			name.append(" - "); //$NON-NLS-1$
		}

		if (getIsKommend()) {
			name.append("kommend"); //$NON-NLS-1$
		}
		else {
			name.append("gehend"); //$NON-NLS-1$
		}

		return name.toString();
	}

	/**
	 * The getters and setters map to the bean's untyped reference columns; a stored object of
	 * another type fails the cast with a ClassCastException.
	 */
	public MeldeTyp getMeldetyp() {
		return (MeldeTyp) super.getAMeldetypId();
	}

	public void setMeldetyp(MeldeTyp meldeTyp) {
		super.setAMeldetypId(meldeTyp);
	}

	public Meldeprioritaet getMeldeprioritaet() {
		return (Meldeprioritaet) super.getAMeldeprioritaetId();
	}

	public void setMeldeprioritaet(Meldeprioritaet meldeprioritaet) {
		super.setAMeldeprioritaetId(meldeprioritaet);
	}

	public Texte getTexteBetreff() {
		return (Texte) super.getTexteIdBetreff();
	}

	public void setTexteBetreff(Texte texteBetreff) {
		super.setTexteIdBetreff(texteBetreff);
	}

	public Texte getTexteMeldetext() {
		return (Texte) super.getTexteId();
	}

	public void setTexteMeldetext(Texte texteMeldetext) {
		super.setTexteId(texteMeldetext);
	}

	public Meldungsdatentyp getMeldungsdatentypEnum() {
		// When nothing is stored this returns null without a lookup, which getName relies on to
		// skip that part.
		if(getMeldungsdatentyp() == null) {
			return null;
		}
		return Meldungsdatentyp.valueOf(getMeldungsdatentyp());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTexteId(DeletionCheckResultEntry parent) {
		// Gives the same in-use error whatever the parent entry is. The three checks below do the
		// same for the subject, priority and message type columns.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnTexteIdBetreff(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAMeldeprioritaetId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAMeldetypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty fixed-size list, so nothing can be added to it.
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
