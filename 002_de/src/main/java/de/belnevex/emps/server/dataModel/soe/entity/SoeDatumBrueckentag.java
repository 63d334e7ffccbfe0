/*
 * Stores one concrete date of a SoeBrueckentag and refers back to it through the bean's id column.
 * The owning bridge day is notified on creation. The display name is a translated pattern filled
 * with the date and the owner. Removal started on a client is forwarded to the server, and only
 * there does the bean removal run.
 */
package de.belnevex.emps.server.dataModel.soe.entity;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.base.multilingual.OnlineTranslator;
import de.belnevex.emps.server.dataModel.beans.SoeDatumBrueckentagBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SoeDatumBrueckentag extends SoeDatumBrueckentagBean {

	private static final TranslatableString KLASSENNAME = new TranslatableString("Datum eines Brückentags");

	@Override
	public TranslatableString getKlassenname( ) {
		return KLASSENNAME;
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(
				getSoeBreuckentag());
	}

	@Override
	public String getName() {
		// The pattern is translated first and then filled, so the translated text must keep both
		// %s slots, in the order date and then bridge day.
		return String.format(new OnlineTranslator(getDataServer(), getRealSprache()).translate("Datum '%s' des Brückentages %s"), getDatum(), getSoeBreuckentag());
	}
	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			super.executeOnServer();
		} else {
			super.removeFromSystem();
		}
	}

	public SoeBrueckentag getSoeBreuckentag() {
		// Casts the object returned by the bean's reference getter to the owning bridge day.
		return (SoeBrueckentag)super.getSoeBrueckentagId();
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnSoeBrueckentagId(
			DeletionCheckResultEntry parent) {
		// The bridge-day reference yields an OK deletion entry.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}

}
