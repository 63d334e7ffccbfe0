/*
 * Link row that assigns a ProjektUntertyp to an OrdnungsKnotenWertebereich, and through that range
 * to a personal ordering node. On creation, both the project subtype and the value range are
 * notified. Deleting the subtype is refused while this row refers to it, whereas deleting the
 * value range is allowed.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.ProjektUntertyp;
import de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenWertebereichProjektuntertypBean;

import java.util.Arrays;
import java.util.Collection;

public class XPersoenlicherOrdnungsknotenWertebereichProjektuntertyp extends XPersoenlicherOrdnungsknotenWertebereichProjektuntertypBean {
													
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {		
		return Arrays.asList(getProjektUntertyp(),
							 getOrdnungsknotenWertebereich());
	}
	
	public ProjektUntertyp getProjektUntertyp(){
		// Casts whatever the base bean returns for the AProjektUntertypId column; an object of any
		// other type would throw a ClassCastException here.
		return (ProjektUntertyp)super.getAProjektUntertypId();
	}
	
	public OrdnungsKnotenWertebereich getOrdnungsknotenWertebereich() {
		return (OrdnungsKnotenWertebereich)super.getOrdnungsknotenwertebereichId();
	}
	
	public PersoenlicherOrdnungsknoten getPortfolioknoten() {
		// The node is always resolved through the value range, so this call needs the range
		// reference to be set.
		return getOrdnungsknotenWertebereich().getPortfolioknoten();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zuweisung eines Projektuntertyp zum persönlichen Ordnungsknoten");
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAProjektUntertypId(DeletionCheckResultEntry parent) {
		// An error entry with the default in-use message vetoes deleting the referenced project
		// subtype.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE); 
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenwertebereichId(DeletionCheckResultEntry parent) {
		// An OK entry lets the value range be deleted without objection from this row.
		return new DeletionCheckResultEntryOK(this);
	}

}
