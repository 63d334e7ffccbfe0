/*
 * Ties one ZksZutrittszeitplan to a numeric DfTime id, and
 * ZksManagement.generateDftimeMappingIfNotExist creates these through the plan. Deletion through
 * the plan column is never blocked. Creation is announced to the data server and then to the
 * linked plan, and no logging targets are named.
 */
package de.belnevex.emps.server.dataModel.zks;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ZksDftimeZutrittszeitplanBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ZksDftimeZutrittszeitplan extends ZksDftimeZutrittszeitplanBean {
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZksZutrittszeitplanId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(
			getDataServer(),
			getZksZutrittszeitplan()
		);
	}
	
	/**
	 * Writes the same column that getZksZutrittszeitplan reads and casts back.
	 */
	public void setZksZutrittsplan(ZksZutrittszeitplan zkszutrittsplan) {
		setZksZutrittszeitplanId(zkszutrittsplan);
	}
	
	public ZksZutrittszeitplan getZksZutrittszeitplan() {
		return (ZksZutrittszeitplan) super.getZksZutrittszeitplanId();
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
