/*
 * Maps one account assignment, which links a requisition position to a project element with a
 * quantity. Deleting either reference does not block, and creating an assignment notifies both of
 * them. Removal is tied to the parent position: removing the last remaining assignment removes the
 * whole position instead. When the position itself triggers the removal, only the assignment row
 * goes.
 */
package de.belnevex.emps.server.dataModel.bestellung;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.BlBanfPositionKontierungBean;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/** Klasse zum Mappen der Datenbanktabelle BL_BANF_POSITION_KONTIERUNG
 */
public class BestellanforderungPositionKontierung extends BlBanfPositionKontierungBean {
	/**
	 * Returned by isAvailableFor whatever the context, and false until it is set.
	 */
	private boolean isAvailableForClient = false;

	@Override
	public boolean isAvailableFor(ThreadContext context) {
		return isAvailableForClient;
	}

	public void setAvailableForClient(boolean isAvailableForClient) {
		this.isAvailableForClient = isAvailableForClient;
	}

	public BestellanforderungPosition getPosition() {
		return (BestellanforderungPosition) super.getBlBanfPositionId();
	}

	public ProjektElement getProjektElement() {
		return (ProjektElement) super.getProjektelementId();
	}

	public void setProjektElement(ProjektElement projektElement) {
		setProjektelementId(projektElement);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnBlBanfPositionId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(getPosition(), getProjektElement());
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Bestellanforderung-Position-Kontierung");
	}

	@Override
	public String getName() {
		// The name is built from the parent position's numbers and the project element's number
		// and name.
		return "Banf-Position-Kontierung (Banf: " + getPosition().getBanfNummer() + " | Position: " + getPosition().getPositionsNummer() + " | Kontierung: " + getProjektElement().getNummerUndName() + ")";
	}

	@Override
    public void removeFromSystem() {
		removeFromSystem(false);
	}

	/**
	 * @param calledFromPosition {@code true}, wenn das Löschen von der Position ausgelöst wurde
	 */
	public void removeFromSystem(boolean calledFromPosition) {
		if (!calledFromPosition && getPosition().getKontierung().size() <= 1) {
			getPosition().removeFromSystem();
		} else {
			removeFromSystemImpl();
		}
	}

	/**
	 * Reaches the superclass removal directly, bypassing this class's override of
	 * removeFromSystem.
	 */
	private void removeFromSystemImpl() {
		super.removeFromSystem();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
