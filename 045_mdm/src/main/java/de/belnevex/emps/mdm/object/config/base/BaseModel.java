/*
 * Watches one Person as an EMPSObjectListener and passes its delay setting on to the registered
 * BaseData listeners. setPerson moves the registration from the previous person to the new one and
 * pushes the current value at once. Later attribute changes on that person trigger the same push.
 * setNewDelay and setOpenMdm write straight to the person, so setPerson must be called before
 * them.
 */
package de.belnevex.emps.mdm.object.config.base;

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
    private final List<BaseData> listener = new ArrayList<BaseData>();
    /**
     * These are the only delay values passed on unchanged; the constructor fills the set with 1000
     * to 6000 in steps of 1000.
     */
    private final Set<Integer> validDelays = new HashSet<Integer>();

    public BaseModel() {
        validDelays.add(1000);
        validDelays.add(2000);
        validDelays.add(3000);
        validDelays.add(4000);
        validDelays.add(5000);
        validDelays.add(6000);
    }

    /**
     * p must not be null, because addEMPSObjectListener is called on it.
     */
    public void setPerson(Person p) {
        if (person != null) {
            person.removeEMPSObjectListener(this);
        }
        person = null;
        person = p;
        person.addEMPSObjectListener(this);
        // Sends the current value to the listeners right away, so a view is filled without waiting
        // for a change event.
        updateData(this.person, null, null);
    }

    public void setNewDelay(int newDelay) {
        person.setMdmStatuswechselVerzoegerung(newDelay);
    }

    public void setOpenMdm(boolean value) {
        person.setMdmAutomatischOeffnenBeiNeuenMeldungen(value);
    }

    /**
     * Ignores its arguments and reads the delay from the person again. The instanceof check is
     * false while person is null. Example: a stored value of 2500 is not in validDelays, so each
     * listener receives 3000.
     */
    public void updateData(PersistentEMPSObject theObject, String attribute, Object obj) {
        if (person instanceof Person) {
            for (BaseData l : listener) {
                int i = person.getMdmStatuswechselVerzoegerung();
                if (validDelays.contains(i)) {
                    l.statuswechselVerzoegerungChanged(i);
                } else {
                    // ungueltige Werte fallen auf 3s zurueck
                    l.statuswechselVerzoegerungChanged(3000);
                }
            }
        }
    }

    @Override
    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
    }

    public void addListener(BaseData data) {
        // A listener that is already registered is not added again, so it is notified once per
        // update.
        if (!listener.contains(data)) {
            listener.add(data);
        }
    }

    public void removeListener(BaseData data) {
        if (listener.contains(data)) {
            listener.remove(data);
        }
    }

    @Override
    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
    }

    @Override
    public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
        // Events from any object other than the watched person are ignored.
        if (theObject.equals(person)) {
            updateData(person, attribute, obj);
        }
    }


}
