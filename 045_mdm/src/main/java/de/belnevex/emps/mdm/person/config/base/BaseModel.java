/*
 * Keeps a person's status-change delay and auto-open flag in step with registered BaseData
 * listeners. setPerson moves the persistent-object subscription to the new person and pushes its
 * current values right away. Later attribute changes on that person arrive through
 * attributeChanged and are pushed again. setNewDelay and setOpenMdm write to the person, and
 * listeners learn of the new value only through the person's change event.
 */
package de.belnevex.emps.mdm.person.config.base;

import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Person;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BaseModel implements EMPSObjectListener {
	
	private Person person;
	private final List<BaseData> listener;
	/**
	 * Delays in milliseconds that listeners may receive; any other stored value reaches them as
	 * 3000.
	 */
	private final Set<Integer> validDelays;
	
	public BaseModel() {
		listener = new ArrayList<BaseData>();
		validDelays = new HashSet<Integer>();
		validDelays.add(1000);
		validDelays.add(2000);
		validDelays.add(3000);
		validDelays.add(4000);
		validDelays.add(5000);
		validDelays.add(6000);
	}
	
	public void setPerson(Person p) {
		// Unsubscribe from the previous person so its changes no longer reach this model's
		// listeners.
		if(person != null) {
			person.removeEMPSObjectListener(this);
		}
		person = null;
		person = p;
		person.addEMPSObjectListener(this);
		this.updateData(person, null, null);
	}
	
	public void setNewDelay(int delay) {
		person.setMdmStatuswechselVerzoegerung(delay);
	}
	
	public void setOpenMdm(boolean open) {
		person.setMdmAutomatischOeffnenBeiNeuenMeldungen(open);
	}
	 
	/**
	 * Each call sends both values to every listener, whichever attribute changed, and does nothing
	 * while no person is set. Example: a stored delay of 2500 is not in validDelays, so listeners
	 * get 3000.
	 */
	public void updateData(PersistentEMPSObject theObject, String attribute, Object obj) {
		if(person instanceof Person) {
			for(BaseData l: listener) {
				l.automatischOeffnenBeiNeuenMeldungenChanged(person.getMdmAutomatischOeffnenBeiNeuenMeldungen());
				int i = person.getMdmStatuswechselVerzoegerung();
				
				if(validDelays.contains(i)) {
					l.statuswechselVerzoegerungChanged(i);
				}
				else {
					// unbekannte Verzoegerung: Standardwert 3s
					l.statuswechselVerzoegerungChanged(3000);
				}
				
			}
		}
	}
	
	/**
	 * Duplicate registrations are ignored, so each listener is notified once per update.
	 */
	public void addListener(BaseData l) {
		if(!listener.contains(l)) {
			listener.add(l);
		}
	}
	
	public void removeListener(BaseData l) {
		if(listener.contains(l)) {
			listener.remove(l);
		}
	}
	
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Events for any other object are ignored.
		if(theObject.equals(person)) {
			updateData(person, attribute, obj);
		}		
	}
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {}
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {}
}
