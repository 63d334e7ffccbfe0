/*
 * Ties one ZksZutrittsgruppe to a numeric DfGroup id, and
 * ZksManagement.generateDfgroupMappingIfNotExist creates these through the group. Deletion through
 * the group column is never blocked. Creation is announced to the data server and then to the
 * linked group, and no logging targets are named.
 */
package de.belnevex.emps.server.dataModel.zks;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ZksDfgroupZutrittsgruppeBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ZksDfgroupZutrittsgruppe extends ZksDfgroupZutrittsgruppeBean {
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZksZutrittsgruppeId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(
			getDataServer(),
			getZksZutrittsgruppe()
		);
	}
	
	public ZksZutrittsgruppe getZksZutrittsgruppe() {
		// Throws ClassCastException if the stored reference is not a ZksZutrittsgruppe.
		return (ZksZutrittsgruppe) super.getZksZutrittsgruppeId();
	}
	
	public void setZksZutrittsgruppe(ZksZutrittsgruppe zkszutrittsgruppe) {
		setZksZutrittsgruppeId(zkszutrittsgruppe);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
