/*
 * Virtual node for one query status below one node for a project and query type. Instances are
 * cached per parent node in a static map, and getOrCreateInstance returns the cached instance for
 * a status or creates and stores a new one. Lookups with the same parent and status therefore
 * return the same object. Children are worked out again on each call by asking the project for
 * queries of the parent's type with this status. Count, availability, project, type and icon all
 * go through that lookup or through the parent.
 */
package de.belnevex.emps.server.dataModel.models.tree.aam;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VirtuellerKnotenQueryStatusForTypeForProject extends VirtualEMPSObject {
    private final VirtuellerKnotenQueryTypeForProject parent;
    private final ProjectQueryStatus status;
    /**
     * Cache keyed by parent node, looked up with that class's equals and hashCode. Entries are
     * only added in this class.
     */
    private static Map<VirtuellerKnotenQueryTypeForProject, List<VirtuellerKnotenQueryStatusForTypeForProject>> instances4Parent = new HashMap<>();

    /**
     * Private, so instances come only from getOrCreateInstance and end up in the cache.
     */
    private VirtuellerKnotenQueryStatusForTypeForProject(final VirtuellerKnotenQueryTypeForProject parent, final ProjectQueryStatus status, final ObjectStore objectStore) {
        super(objectStore);

        this.status = status;
        this.parent = parent;
    }

    public static VirtuellerKnotenQueryStatusForTypeForProject getOrCreateInstance(final VirtuellerKnotenQueryTypeForProject parent,
            final ProjectQueryStatus status,
            final ObjectStore objectStore) {
        VirtuellerKnotenQueryStatusForTypeForProject instance = null;

        // The first lookup for a parent registers an empty list for it.
        List<VirtuellerKnotenQueryStatusForTypeForProject> instances = instances4Parent.get(parent);
        if (instances == null) {
            instances = new ArrayList<>();
            instances4Parent.put(parent, instances);
        }

        for (final VirtuellerKnotenQueryStatusForTypeForProject knoten : instances) {
            // Linear search for the entry whose parent and status are equal to the ones requested.
            if (knoten.getParent().equals(parent) && knoten.getStatus().equals(status)) {
                instance = knoten;
                break;
            }
        }

        if (instance == null) {
            // A new instance keeps the object store of the caller that created it. Later callers
            // get the cached instance, whatever store they pass.
            instance = new VirtuellerKnotenQueryStatusForTypeForProject(parent, status, objectStore);
            instances.add(instance);
        }

        return instance;
    }

    /**
     * Works from a single query: its project element and type select the type node from that
     * class's cache, and its status then selects the status node below it. Two queries that share
     * project, type and status yield the same node.
     */
    public static VirtuellerKnotenQueryStatusForTypeForProject getOrCreateInstance(final ProjectQuery query, final ObjectStore objectStore) {
        final ProjektElement projektElement = query.getProjektElement();
        final ProjectQueryType type = query.getType();
        final ProjectQueryStatus queryStatus = query.getStatus();
        final VirtuellerKnotenQueryTypeForProject knotenForType = VirtuellerKnotenQueryTypeForProject.getOrCreateInstance( projektElement , type, objectStore);

        return getOrCreateInstance(knotenForType, queryStatus, objectStore);
    }

    public VirtuellerKnotenQueryTypeForProject getParent() {
        return this.parent;
    }

    public ProjectQueryStatus getStatus() {
        return this.status;
    }

    public ProjektElement getProjekt() {
        return getParent().getProjekt();
    }

    public ProjectQueryType getQueryType() {
        return getParent().getProjectQueryType();
    }

    public List<ProjectQuery> getChildren() {
        // Not cached, so each call, including getChildCount and isAvailableFor, asks the project
        // again.
        return getProjekt().getQueriesByTypeAndStatus(getQueryType(), getStatus());
    }

    public int getChildCount() {
        return getChildren().size();
    }

    @Override
    public String getName() {
        return getStatus().getName();
    }

    public String getIconKey() {
        // Uses the icon of the parent, which is the icon of the query type.
        return getParent().getIconKey();
    }

    @Override
    public boolean isAvailableFor(final ThreadContext context) {
        // Available if the superclass allows it or if any matching query is available in this
        // context.
        boolean isAvailable = super.isAvailableFor(context);
        for (final PersistentEMPSObject o : getChildren()) {
            isAvailable |= o.isAvailableFor(context);
        }
        return isAvailable;
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // No logging targets for this node.
        return Arrays.asList();
    }
}
