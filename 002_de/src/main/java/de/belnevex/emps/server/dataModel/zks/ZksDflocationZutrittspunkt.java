/*
 * Ties one ZksZutrittspunkt to a numeric DfLocation id, and
 * ZksManagement.generateDflocationMappingIfNotExist creates these through the point. Deletion
 * through the point column is never blocked. Creation is announced to the data server and then to
 * the linked point, and no logging targets are named.
 */
package de.belnevex.emps.server.dataModel.zks;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ZksDflocationZutrittspunktBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ZksDflocationZutrittspunkt extends ZksDflocationZutrittspunktBean {
	
	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZksZutrittspunktId(DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}
	
	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		return Arrays.asList(
			getDataServer(),
			getZksZutrittspunkt()
		);
	}
	
	public ZksZutrittspunkt getZksZutrittspunkt() {
		return (ZksZutrittspunkt) super.getZksZutrittspunktId();
	}
	
	public void setZksZutrittspunkt(ZksZutrittspunkt zkszutrittspunkt) {
		// The point object itself goes into the id column, which is what lets getZksZutrittspunkt
		// cast it back.
		setZksZutrittspunktId(zkszutrittspunkt);
	}
	
	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList();
	}
}
