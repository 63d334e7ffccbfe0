/*
 * Link record between an access group and an access point. Both deletion checks answer with an OK
 * entry. On creation the group, the point and the data server are notified. The typed getters cast
 * the bean's id references, and the setters store them. The link has no logging targets.
 */
package de.belnevex.emps.server.dataModel.zks;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntryOK;
import de.belnevex.emps.server.dataModel.beans.ZksXZutrittspunktZutrittsgruppeBean;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ZksXZutrittspunktZutrittsgruppe extends ZksXZutrittspunktZutrittsgruppeBean {

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZksZutrittsgruppeId( DeletionCheckResultEntry parent) {
		// Same OK answer as the access point column, with no column name passed.
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	public DeletionCheckResultEntry checkDeletionForColumnZksZutrittspunktId( DeletionCheckResultEntry parent) {
		return new DeletionCheckResultEntryOK(this);
	}

	@Override
	protected Collection<? extends PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Notified in this order: group, point, then data server.
		return Arrays.asList(getZksZutrittsgruppeId(), getZksZutrittspunktId(), getDataServer());
	}

	public ZksZutrittsgruppe getZksZutrittsgruppe() {
		return (ZksZutrittsgruppe) super.getZksZutrittsgruppeId();
	}

	public void setZksZutrittsgruppe(ZksZutrittsgruppe zkszutrittsgruppe) {
		this.setZksZutrittsgruppeId(zkszutrittsgruppe);
	}

	public ZksZutrittspunkt getZksZutrittspunkt() {
		return (ZksZutrittspunkt) super.getZksZutrittspunktId();
	}

	public void setZksZutrittspunkt(ZksZutrittspunkt zkszutrittspunkt) {
		this.setZksZutrittspunktId(zkszutrittspunkt);
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// The empty array yields an empty fixed-size list, so no log entries go anywhere.
		return Arrays.asList(new PersistentEMPSObject[] {});
	}
}
