/*
 * Represents a postal code whose display name is the code text itself; it can be removed only
 * while no place, postal-code and location link row references it.
 */
package de.belnevex.emps.server.dataModel.soe.entity;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.SoePostleitzahlBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class SoePostleitzahl extends SoePostleitzahlBean {

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return null;
	}

	@Override
	public void removeFromSystem() {
		if (!isServer()) {
			super.executeOnServer();
		} else {
			// When link rows still reference this code, the server call returns without deleting
			// anything and without reporting it.
			if (hasNoDependants()) {
				super.removeFromSystem();
			}
		}
	}

	@Override
	public String getName() {
		return super.getPostleitzahl();
	}

	public List<SoeXOrtPostleitzahlStandort> getAllSoeXOrtPostleitzahlStandort() {
		return super.getAll(SoeXOrtPostleitzahlStandort.class, "soe_postleitzahl_id=" + getId(), Arrays.asList("id"));
	}

	public boolean hasNoDependants() {
		if (getAllSoeXOrtPostleitzahlStandort().isEmpty()) {
			return true;
		} else {
			return false;
		}
	}


	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}


}
