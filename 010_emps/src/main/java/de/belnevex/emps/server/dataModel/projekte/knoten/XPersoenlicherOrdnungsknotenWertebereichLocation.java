/*
 * Link row that assigns a Location to an OrdnungsKnotenWertebereich, and through that value range
 * to a personal ordering node. Both referenced objects are notified when the link is created. The
 * deletion checks treat the two references differently: the location cannot be deleted while this
 * link exists, but the value range can be deleted freely.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.Location;
import de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenWertebereichLocationBean;

import java.util.Arrays;
import java.util.Collection;

public class XPersoenlicherOrdnungsknotenWertebereichLocation extends XPersoenlicherOrdnungsknotenWertebereichLocationBean {
	

	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {		
		// Arrays.asList returns a fixed-size list, so callers cannot add further objects to
		// notify.
		return Arrays.asList(getLocation(),
							getOrdnungsKnotenWertebereich());
		}

	public Location getLocation() {
		return (Location)super.getLocationId();
	}

	public OrdnungsKnotenWertebereich getOrdnungsKnotenWertebereich() {
		return (OrdnungsKnotenWertebereich)super.getOrdnungsknotenwertebereichId();
	}
	
	/**
	 * No column holds the node itself; it is reached only through the value range, so that
	 * reference must be set.
	 */
	public PersoenlicherOrdnungsknoten getPortfolioknoten() {
		return getOrdnungsKnotenWertebereich().getPortfolioknoten();
	}
	
	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zuweisung eines Standorts zum persönlichen Ordnungsknoten");
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry parent) {
		// An error entry with the default in-use message blocks deleting the referenced location
		// for as long as this assignment row exists.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE); 
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenwertebereichId(	DeletionCheckResultEntry parent) {
		// An OK entry means this row raises no objection when its value range is deleted.
		return new DeletionCheckResultEntryOK(this);
	}
}
