/*
 * Virtual root for the tree of user-interface elements. It is named "Root", has no data elements
 * and no logging targets, and gets its children from role and access management's root elements.
 * Its object store comes from the data server passed in.
 */
package de.belnevex.emps.base.ui.model;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;

import java.util.Arrays;
import java.util.List;

class RootOberflaechenelement extends VirtualEMPSObject {

    private final DataServer server;

    public RootOberflaechenelement(final DataServer server) {
        super(server.getDataServer().getObjectStore());
        this.server = server;
    }

    public List<Oberflaechenelement> getChildren() {
        // Not cached: each call asks role management again for the root elements.
        return server.getRollenUndZugriffsrechteManagement().getRootOberflaechenelemente();
    }

    public String getName() {
        return "Root";
    }

    public Object getDataElement(String key) {
        return null;
    }

    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        return Arrays.asList(new PersistentEMPSObject[]{});
    }

}
