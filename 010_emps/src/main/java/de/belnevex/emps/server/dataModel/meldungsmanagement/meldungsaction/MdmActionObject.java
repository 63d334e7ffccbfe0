/*
 * Wraps one input value of an action. getId yields the persistent id only for PersistentEMPSObject
 * values, and null otherwise, including for null.
 */
package de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction;

import de.belnevex.emps.server.base.PersistentEMPSObject;

public class MdmActionObject<OBJECT_TYPE> {

    private final OBJECT_TYPE object;

    public MdmActionObject(OBJECT_TYPE object) {
        this.object = object;
    }

    public OBJECT_TYPE getObject() {
        return object;
    }

    public Long getId() {
        if (getObject() instanceof PersistentEMPSObject) {
            return ((PersistentEMPSObject) getObject()).getId();
        }
        return null;
    }
}
