/*
 * Simulation element entity built on its generated bean. When created it notifies the
 * Simulationselement held in its MsmSimulationselementId column, or the data server if that column
 * is null, and it reports no logging targets.
 */
package de.belnevex.emps.server.dataModel.msm.wpm;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.beans.MsmSimulationselementBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class Simulationselement extends MsmSimulationselementBean {
	

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		if(getSimulationselement() == null) {
			return Arrays.asList(new DataServer[]{super.getDataServer()});
		} else {
			return Arrays.asList(new Simulationselement[]{getSimulationselement()});
		}
	}
	public Simulationselement getSimulationselement() {
		return (Simulationselement) super.getMsmSimulationselementId();
	}
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnMsmSimulationselementId(
			DeletionCheckResultEntry entry) {
		// Always accepts the deletion check on the referencing column, whatever entry is passed
		// in.
		return new DeletionCheckResultEntryOK(this);
	}
		

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
