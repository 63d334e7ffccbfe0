/*
 * Gives a virtual EMPS object identified only by its name. Equality and hashing ignore the object
 * store, and it reports no logging targets.
 */
package de.belnevex.emps.zfe.view.components.zfeSimpleTreeNode.zfeTree;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;

import java.util.Arrays;
import java.util.List;

public class ZfeTreeVirtualEMPSObject extends VirtualEMPSObject {
    private final String name;

    public ZfeTreeVirtualEMPSObject(String name, ObjectStore objectStore) {
        super(objectStore);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public int hashCode() {
        // The name's hash plus 42, e.g. a name "a" (hash 97) gives 139. A null name throws here.
        return getName().hashCode() + 42;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ZfeTreeVirtualEMPSObject) {
            return ((ZfeTreeVirtualEMPSObject) obj).getName().equals(getName());
        }
        return false;
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // Empty and fixed-size, so adding to it throws UnsupportedOperationException.
        return Arrays.asList(new PersistentEMPSObject[0]);
    }
}
