/*
 * Links one Location to one OrdnungsKnotenWertebereich as a persistent join record. The typed
 * getters cast the bean's raw references, and the personal node is read through the value range.
 * On creation the location and the value range are notified. The location column's deletion check
 * always reports an in-use error, the value-range column's check reports OK, and no logging
 * targets are given.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenWertebereichLocationBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XPersoenlicherOrdnungsknotenWertebereichLocation extends XPersoenlicherOrdnungsknotenWertebereichLocationBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Both entries come from the casting getters, so a wrongly typed reference fails here as a
		// ClassCastException.
		return Arrays.asList(new PersistentAdmileoObject[]{getLocation(), getOrdnungsKnotenWertebereich()});
	}

	public Location getLocation() {
		return (Location) super.getLocationId();
	}

	public OrdnungsKnotenWertebereich getOrdnungsKnotenWertebereich() {
		// The cast assumes the reference points to an OrdnungsKnotenWertebereich.
		return (OrdnungsKnotenWertebereich) super.getOrdnungsknotenwertebereichId();
	}

	public PersoenlicherOrdnungsknoten getPortfolioknoten() {
		// Throws NullPointerException when no value range is set.
		return getOrdnungsKnotenWertebereich().getPortfolioknoten();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zuweisung eines Standorts zum persönlichen Ordnungsknoten");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
		// The parent entry is ignored; the result is always an error carrying the default in-use
		// message.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenwertebereichId(DeletionCheckResultEntry parent) {
		// An OK entry: this column does not block deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list, so there are no logging targets.
		return Arrays.asList();
	}

}
