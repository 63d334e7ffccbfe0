/*
 * Links one Vkgruppe to one OrdnungsKnotenWertebereich as a persistent join record. The getters
 * cast the bean's raw references. Unlike the value range, the personal node is not stored but read
 * through the value range. On creation the group and that personal node are notified. Deletion
 * checks give an in-use error for the group column and OK for the value-range column, and no
 * logging targets are returned.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;
import de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenWertebereichVkgruppeBean;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class XPersoenlicherOrdnungsknotenWertebereichVkGruppe
		extends XPersoenlicherOrdnungsknotenWertebereichVkgruppeBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The second entry is the personal node reached through the value range, not the value
		// range itself. With no value range set, this throws NullPointerException while the list
		// is being built.
		return Arrays.asList(new PersistentAdmileoObject[]{getVkgruppe(), getPortfolioknoten()});
	}

	public Vkgruppe getVkgruppe() {
		// The cast assumes the reference is a Vkgruppe.
		return (Vkgruppe) super.getVkgruppeId();
	}

	public OrdnungsKnotenWertebereich getOrdnungsknotenWertebereich() {
		return (OrdnungsKnotenWertebereich) super.getOrdnungsknotenwertebereichId();
	}

	public PersoenlicherOrdnungsknoten getPortfolioknoten() {
		return getOrdnungsknotenWertebereich().getPortfolioknoten();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zuweisung einer Verkäufergruppe zum persönlichen Ordnungsknoten");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnVkgruppeId(DeletionCheckResultEntry parent) {
		// The parent entry is ignored; the standard in-use error is returned every time.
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
