/*
 * Virtual node for one ProjectQueryType within one ProjektElement, cached in a static map per
 * project element, so the same pair of project and type yields the same object. Its children are
 * status nodes from VirtuellerKnotenQueryStatusForTypeForProject, one for each status that has at
 * least one matching query. They are worked out again on each getChildren call. Equality rests on
 * project and type, and the status node cache uses these nodes as its keys.
 */
package de.belnevex.emps.server.dataModel.models.tree.aam;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.VirtualEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class VirtuellerKnotenQueryTypeForProject extends VirtualEMPSObject {
    private final ProjektElement projekt;
    private final ProjectQueryType queryType;
    /**
     * Cache keyed by project element. Each list holds the nodes for the different query types of
     * that project, and entries are only added here.
     */
    private static Map<ProjektElement, List<VirtuellerKnotenQueryTypeForProject>> instances4Projects = new HashMap<>();

    private VirtuellerKnotenQueryTypeForProject(final ProjektElement pe, final ProjectQueryType queryType, final ObjectStore objectStore) {
        super(objectStore);
        this.projekt = pe;
        this.queryType = queryType;
    }

    public static VirtuellerKnotenQueryTypeForProject getOrCreateInstance(final ProjektElement pe, final ProjectQueryType queryType, final ObjectStore objectStore) {
        VirtuellerKnotenQueryTypeForProject instance = null;

        // The first lookup for a project element registers an empty list for it.
        List<VirtuellerKnotenQueryTypeForProject> instances = instances4Projects.get(pe);
        if (instances == null) {
            instances = new ArrayList<>();
            instances4Projects.put(pe, instances);
        }

        for (final VirtuellerKnotenQueryTypeForProject knoten : instances) {
            // Matches on the query type, comparing with equals.
            if (knoten.getProjekt().equals(pe) && knoten.getProjectQueryType().equals(queryType)) {
                instance = knoten;
                break;
            }
        }

        if (instance == null) {
            // A new instance keeps the object store of the caller that created it, and later
            // callers get the cached one.
            instance = new VirtuellerKnotenQueryTypeForProject(pe, queryType, objectStore);
            instances.add(instance);
        }

        return instance;
    }

    /**
     * With statuses [open, closed] and a project holding two queries of this type in open and none
     * in closed, the result holds only the open node. Every status is checked on each call.
     */
    public List<VirtuellerKnotenQueryStatusForTypeForProject> getChildren() {
        final List<VirtuellerKnotenQueryStatusForTypeForProject> ret = new LinkedList<>();

        for (final ProjectQueryStatus status : getAllQueryStatus()) {
            // The status node comes from that class's cache, so it is reused across calls even
            // when it was left out before because it was empty.
            final VirtuellerKnotenQueryStatusForTypeForProject child = VirtuellerKnotenQueryStatusForTypeForProject.getOrCreateInstance(this, status, getObjectStore());
            if (child.getChildCount() > 0) {
                ret.add(child);
            }
        }

        return ret;
    }

    private List<ProjectQueryStatus> getAllQueryStatus() {
        // The data server is found through the project's object store, not through this node's
        // store.
        final DataServer server = DataServer.getInstance(this.projekt.getObjectStore());
        final List<ProjectQueryStatus> ret = server.getAllEMPSObjects(ProjectQueryStatus.class, "java_constant");	//$NON-NLS-1$

        return ret;
    }

    public List<ProjectQuery> getQueries() {
        // All queries of this type in the project, whatever their status.
        return getProjekt().getQueriesByType(getProjectQueryType());
    }

    public ProjektElement getProjekt() {
        return this.projekt;
    }

    public ProjectQueryType getProjectQueryType() {
        return this.queryType;
    }

    @Override
    public String getName() {
        return getProjectQueryType().getName();
    }

    /**
     * The tree parent of a type node is the project element itself.
     */
    public ProjektElement getParent() {
        return getProjekt();
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj instanceof VirtuellerKnotenQueryTypeForProject) {
            final VirtuellerKnotenQueryTypeForProject vkpt = (VirtuellerKnotenQueryTypeForProject) obj;
            // Only project and type are compared, and the object store is not. A null or foreign
            // object fails the instanceof check and gives false.
            return getProjekt().equals(vkpt.getProjekt())
                    && getProjectQueryType().equals(vkpt.getProjectQueryType());
        }
        return false;
    }

    @Override
    public boolean isAvailableFor(final ThreadContext context) {
        // Calls getChildren, so every status is checked and every status node counts its queries.
        // The result is true if the superclass or any non-empty status node allows access.
        boolean isAvailable = super.isAvailableFor(context);
        for (final PersistentEMPSObject o : getChildren()) {
            isAvailable |= o.isAvailableFor(context);
        }
        return isAvailable;
    }

    public String getIconKey() {
        // The icon comes from the query type. The status nodes below reuse it through
        // getParent().getIconKey().
        return getProjectQueryType().getIconKey();
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // No logging targets for this node.
        return Arrays.asList();
    }
}
