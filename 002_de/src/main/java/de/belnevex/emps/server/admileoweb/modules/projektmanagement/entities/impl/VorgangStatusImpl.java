/*
 * Task status entity whose only relation is its list of per-project status assignments, read from
 * the XVorgangStatusProjektImpl dependants. Creating a status notifies no other object, and
 * changes to it name no logging targets.
 */
package de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.impl;

import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.VorgangStatus;
import de.belnevex.emps.server.admileoweb.modules.projektmanagement.entities.XVorgangStatusProjekt;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.beans.VorgangStatusBean;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class VorgangStatusImpl extends VorgangStatusBean implements VorgangStatus {
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Collections.emptyList();
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Collections.emptyList();
	}

	@Override
	public List<XVorgangStatusProjekt> getProjektzuordnungen() {
		return (List) getGreedyList(XVorgangStatusProjektImpl.class, getDependants(XVorgangStatusProjektImpl.class));
	}
}
