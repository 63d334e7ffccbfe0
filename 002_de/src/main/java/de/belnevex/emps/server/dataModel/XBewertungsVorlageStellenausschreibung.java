/*
 * Links one BewertungsVorlage to one Stellenausschreibung through typed casts of the bean's id
 * getters. The creation notification list and the name are built from these casts. The deletion
 * checks run the other way from the Skills link: removing the BewertungsVorlage yields an error
 * with the default in-use message, while removing the Stellenausschreibung is OK.
 */
package de.belnevex.emps.server.dataModel;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XBewertungsVorlageStellenausschreibungBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XBewertungsVorlageStellenausschreibung extends XBewertungsVorlageStellenausschreibungBean {

	public XBewertungsVorlageStellenausschreibung() {
		super();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Bewertungsvorlagen-Stellenausschreibungs-Zuweisung");
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The BewertungsVorlage is notified before the Stellenausschreibung; the list from
		// Arrays.asList is fixed-size.
		return Arrays.asList(getBewertungsVorlage(), getStellenausschreibung());
	}

	public Stellenausschreibung getStellenausschreibung() {
		// The cast throws ClassCastException if the stored reference is not a
		// Stellenausschreibung.
		return (Stellenausschreibung) super.getStellenausschreibungId();
	}

	@Override
	public String getName() {
		// For example "Template A <> Posting 7"; string concatenation renders an unset end as
		// "null".
		return getBewertungsVorlage() + " <> " + getStellenausschreibung();
	}

	public BewertungsVorlage getBewertungsVorlage() {
		return (BewertungsVorlage) super.getBewertungsVorlageId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBewertungsVorlageId(DeletionCheckResultEntry parent) {
		// An error entry rather than a warning, so this link is reported as blocking when its
		// template column is checked.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnStellenausschreibungId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
