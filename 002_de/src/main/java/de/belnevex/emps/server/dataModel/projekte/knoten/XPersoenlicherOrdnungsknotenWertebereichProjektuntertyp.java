/*
 * Links one ProjektUntertyp to one OrdnungsKnotenWertebereich as a persistent join record. The
 * getters cast the bean's untyped references, and the personal node is derived through the value
 * range. On creation the subtype and the value range are notified. Deletion checks give an in-use
 * error for the subtype column and OK for the value-range column, and the logging target list is
 * empty.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenWertebereichProjektuntertypBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XPersoenlicherOrdnungsknotenWertebereichProjektuntertyp
		extends XPersoenlicherOrdnungsknotenWertebereichProjektuntertypBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The array type PersistentAdmileoObject lets the subtype and the value range share one
		// list.
		return Arrays.asList(new PersistentAdmileoObject[]{getProjektUntertyp(), getOrdnungsknotenWertebereich()});
	}

	public ProjektUntertyp getProjektUntertyp() {
		// The cast assumes the referenced object is a ProjektUntertyp; any other type throws
		// ClassCastException.
		return (ProjektUntertyp) super.getAProjektUntertypId();
	}

	public OrdnungsKnotenWertebereich getOrdnungsknotenWertebereich() {
		return (OrdnungsKnotenWertebereich) super.getOrdnungsknotenwertebereichId();
	}

	public PersoenlicherOrdnungsknoten getPortfolioknoten() {
		// Fails with NullPointerException if the value range is unset.
		return getOrdnungsknotenWertebereich().getPortfolioknoten();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zuweisung eines Projektuntertyp zum persönlichen Ordnungsknoten");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAProjektUntertypId(DeletionCheckResultEntry parent) {
		// The parent entry is ignored; every call returns the standard in-use error.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenwertebereichId(DeletionCheckResultEntry parent) {
		// An OK entry, so this column never stops a deletion.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// An empty list: no logging targets.
		return Arrays.asList();
	}

}
