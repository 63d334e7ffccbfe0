/*
 * A placeholder role assignment with no company role and no person. It ignores setters and
 * listener registration and only remembers the object it stands for. RollenTableModel.getData puts
 * one in as the only row when it finds no roles, or when there is no parent.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

class NoSelectionValue extends VirtualEMPSObject implements Rollenzuweisung {

	private final PersistentEMPSObject targetValue;

	@Override
	public boolean addEMPSObjectListener(EMPSObjectListener l) {
		return true;
	}

	NoSelectionValue(PersistentEMPSObject targetValue, ObjectStore objectStore) {
		super(objectStore);
		this.targetValue = targetValue;
	}

	@Override
	public Firmenrolle getFirmenrolle() {
		return null;
	}

	@Override
	public Person getPerson_2() {
		return null;
	}

	@Override
	public PersistentEMPSObject getTargetObject() {
		// Null when RollenTableModel has no parent. Column 0 then shows null when the target is
		// null and an empty list when a target is set.
		return targetValue;
	}

	@Override
	public void setFirmenrolle(Firmenrolle firmenrolle) {
	}

	@Override
	public void setPerson(Person person) {
	}

	public boolean isMetaObject() {
		return true;
	}

	public Map<Integer, Object> getRollenzuweisungDataMap() {
		// Always the shared empty map, so the placeholder carries no assignment data.
		return Collections.EMPTY_MAP;
	}

	public boolean isRollenzuweisungAktiv() {
		return true;
	}

	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		return Arrays.asList(new PersistentEMPSObject[] {});
	}

}
