/*
 * Links a message type to one message data type, which is stored as a value that
 * getMeldungsdatentypEnum turns into the enum, and carries an information flag. Only the message
 * type is notified on creation. A linked message type is reported as in use with an error on
 * deletion, and no logging targets are declared.
 */
package de.belnevex.emps.server.dataModel.meldungen.strategie;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.beans.XMeldetypMeldungsdatentypBean;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XMeldetypMeldungsdatentyp extends XMeldetypMeldungsdatentypBean {
	private static final TranslatableString KLASSENNAME = new TranslatableString("Meldungsdatentyp eines Meldetyps"); //$NON-NLS-1$

	@Override
	public TranslatableString getKlassenname() {
		return KLASSENNAME;
	}

	@Override
	public String getName() {
		// The enum is checked for null, so a link with no stored data type
		// yields an empty data type name here.
		return String.format(
				new OnlineTranslator(getDataServer(), getRealSprache()).
				translate("Meldungsdatentyp '%s' des Meldetyps '%s'"), //$NON-NLS-1$
				getMeldungsdatentypEnum() == null ? "" : getMeldungsdatentypEnum().getName(), getMeldetyp()); //$NON-NLS-1$
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The data type is not an object, so the message type is the only object notified.
		return Arrays.asList(new MeldeTyp[] {getMeldetyp()});
	}

	public MeldeTyp getMeldetyp() {
		return (MeldeTyp) super.getAMeldetypId();
	}

	public void setMeldetyp(MeldeTyp meldeTyp) {
		super.setAMeldetypId(meldeTyp);
	}

	@Override
	public Boolean getIsInformation() {
		Boolean isInformation = super.getIsInformation();
		// Treats an unset flag as false, so callers can unbox the result without a null check.
		if(isInformation == null) {
			return false;
		}
		return isInformation;
	}

	public Meldungsdatentyp getMeldungsdatentypEnum() {
		// Returns null without a lookup when nothing is stored; otherwise looks up the constant by
		// the stored value.
		if(getMeldungsdatentyp() == null) {
			return null;
		}
		return Meldungsdatentyp.valueOf(getMeldungsdatentyp());
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAMeldetypId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[0]);
	}
}
