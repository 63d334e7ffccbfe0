/*
 * Represents a central surcharge belonging to one offer calculation. Creation is announced to that
 * calculation, nothing is logged for it, and a deletion check arriving through the calculation
 * column reports OK.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.Angebotskalkulation;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.AngebotskalkulationZentralerZuschlag;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.AngebotskalkulationZentralerZuschlagBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class AngebotskalkulationZentralerZuschlagImpl extends AngebotskalkulationZentralerZuschlagBean implements AngebotskalkulationZentralerZuschlag {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnAngebotskalkulationId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// The owning calculation is the only object notified when a surcharge is created.
		return Arrays.asList(getAngebotskalkulation());
	}

	@Override
	public AngebotskalkulationImpl getAngebotskalkulation() {
		// Returns the stored reference as the concrete AngebotskalkulationImpl.
		return (AngebotskalkulationImpl) super.getAngebotskalkulationId();
	}

	@Override
	public void setAngebotskalkulation(Angebotskalkulation angebotskalkulation) {
		super.setAngebotskalkulationId((AngebotskalkulationImpl) angebotskalkulation);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// The empty list means changes to a surcharge produce no logging targets.
		return Arrays.asList();
	}

	@Override
	public TranslatableString getKlassenname() {
		return new TranslatableString("Zentraler Zuschlag in der Angebotskalkulation");
	}
}
