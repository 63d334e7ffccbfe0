/*
 * Link row that assigns a Vkgruppe to a personal ordering node by way of an
 * OrdnungsKnotenWertebereich. Unlike the Location and Projektuntertyp links, creation notifies the
 * Vkgruppe and the personal node reached through the range, not the range itself. Deleting the
 * Vkgruppe is vetoed while this row exists, whereas deleting the range is allowed.
 */
package de.belnevex.emps.server.dataModel.projekte.knoten;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryError;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.XPersoenlicherOrdnungsknotenWertebereichVkgruppeBean;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;

import java.util.Arrays;
import java.util.Collection;

public class XPersoenlicherOrdnungsknotenWertebereichVkGruppe extends XPersoenlicherOrdnungsknotenWertebereichVkgruppeBean {
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {		
		// getPortfolioknoten goes through the value range, so the range reference must already be
		// set when the creation notifications are collected.
		return Arrays.asList(getVkgruppe(),
				 getPortfolioknoten());
	}

	public Vkgruppe getVkgruppe(){
		return (Vkgruppe)super.getVkgruppeId();
	}
	
	public OrdnungsKnotenWertebereich getOrdnungsknotenWertebereich() {
		return (OrdnungsKnotenWertebereich)super.getOrdnungsknotenwertebereichId();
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
		// An error entry with the default in-use message blocks deleting the referenced Vkgruppe.
		return new DeletionCheckResultEntryError(this, DeletionCheckResultEntryError.DEFAULT_MESSAGE_IN_USE); 
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenwertebereichId(	DeletionCheckResultEntry parent) {
		// An OK entry leaves the value range free to be deleted.
		return new DeletionCheckResultEntryOK(this);
	}
}
