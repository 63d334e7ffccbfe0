/*
 * Holds one holiday period, a start date and an end date, for a SoeFerien within a specific
 * SoeLandesteil. Both referenced objects are notified on creation. The display name shows the date
 * range and the holidays. Removal started on a client is run on the server. The two references are
 * treated differently in deletion checks.
 */
package de.belnevex.emps.server.dataModel.soe.entity;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryWarning;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.SoeDatumFerienBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SoeDatumFerien extends SoeDatumFerienBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Zeitspanne für Ferien");

	@Override
	public TranslatableString getKlassenname( ) {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The explicit element type lets the two differently typed references share one list of
		// their common supertype.
		return Arrays.<PersistentAdmileoObject>asList(
				getSoeFerien(),
				getSoeLandesteil());
	}

	@Override
	public String getName() {
		// The pattern has three %s slots, filled in order with start date, end date and holidays,
		// so the translated text must keep all three.
		return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Datum '%s - %s' der Ferien '%s'"), getAnfangsdatum(), getEnddatum(), getSoeFerien());
	}

	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			super.executeOnServer();
		} else {
			super.removeFromSystem();
		}
	}

	public SoeFerien getSoeFerien() {
		return (SoeFerien)super.getSoeFerienId();
	}

	public SoeLandesteil getSoeLandesteil() {
		return (SoeLandesteil)super.getSoeLandesteilId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeLandesteilId(
			DeletionCheckResultEntry parent) {
		// The Landesteil reference yields a warning carrying DEFAULT_MESSAGE_IN_USE instead of an
		// OK entry.
		return new DeletionCheckResultEntryWarning(this, DeletionCheckResultEntry.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeFerienId(
			DeletionCheckResultEntry parent) {
		// The holidays reference yields an OK entry.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
