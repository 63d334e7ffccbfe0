/*
 * Placeholder row standing in for a role assignment when there is nothing real to show. Every
 * getter returns null or an empty map, the setters discard their input, and listener registration
 * reports success without storing the listener. Its only state is the optional target object,
 * which lets callers tell an empty selection (null target) from a selected object that has no
 * roles.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.interfaces.Rollenzuweisung;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;

import java.util.Collections;
import java.util.Map;

class NoSelectionValue
		extends VirtualEMPSObject
		implements Rollenzuweisung
{
	private final PersistentEMPSObject targetValue;

	@Override public boolean addEMPSObjectListener(EMPSObjectListener l) {  return true; }

	NoSelectionValue() {
		this(null);
	}

	NoSelectionValue(PersistentEMPSObject targetValue) {
		this.targetValue = targetValue;
	}

	@Override
	public Firmenrolle getFirmenrolle() {
		return null;
	}

	@Override
	public Person getPerson() {
		return null;
	}

	@Override
	public PersistentEMPSObject getTargetObject() {
		return targetValue;
	}

	@Override
	public void setFirmenrolle(Firmenrolle firmenrolle) {
	}

	@Override
	public void setPerson(Person person) {
	}

	public boolean isMetaObject() {return true;}
	public Map<Integer,Object> getRollenzuweisungDataMap() {return Collections.emptyMap();}
}
