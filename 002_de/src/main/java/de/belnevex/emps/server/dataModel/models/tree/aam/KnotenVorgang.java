/*
 * Leaf tree node for a single ProjectQuery, kept as one shared instance per query in a static map.
 * getKnotenFor looks the node up or creates it, then points its parent at the KnotenStatus that
 * asked, so the same node hangs under whichever status requested it last. The display name joins
 * the query's number and name, and the icon is taken from the current parent. Visibility is
 * limited to the persons linked to the query unless the caller is a system user or has no person.
 */
package de.belnevex.emps.server.dataModel.models.tree.aam;

import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnotenVorgang extends AAMKnoten {
    /**
     * Cache of nodes keyed by query. Entries are only added in this class and never removed.
     */
    private static final Map<ProjectQuery, KnotenVorgang> allKnoten = new HashMap<>();
    private final ProjectQuery query;
    private KnotenStatus parent;
    private final DataServer dataServer;

    public KnotenVorgang(final ProjectQuery query, final DataServer dataServer) {
        // The cast picks the ObjectStore constructor of the superclass, since null alone could
        // also match the overload that takes a parent node.
        super((ObjectStore)null);
        this.query = query;
        this.dataServer = dataServer;
    }

    /**
     * Two calls with the same query, first under status A and then under status B, return the same
     * object, which afterwards reports B as its parent.
     */
    public static KnotenVorgang getKnotenFor(final ProjectQuery query, final KnotenStatus parent, final DataServer dataServer) {
        KnotenVorgang theKnoten = allKnoten.get(query);
        if (theKnoten == null) {
            theKnoten = new KnotenVorgang(query, dataServer);
            allKnoten.put(query, theKnoten);
        }
        theKnoten.setParent(parent);
        return theKnoten;
    }

    private void setParent(final KnotenStatus parent) {
        this.parent = parent;
    }

    @Override
    public List<AAMKnoten> getChildren() {
        // Queries are the bottom level of this tree, so there are no children to build.
        return Collections.emptyList();
    }

    @Override
    public CharSequence getDisplayName() {
        // A query with number 17 and name Review is shown as "17 Review".
        return String.format("%s %s", this.query.getNummer(), this.query.getName());	//$NON-NLS-1$
    }

    @Override
    public String getIconKey() {
        // A node built directly through the constructor has no parent until getKnotenFor sets one,
        // and falls back to the folder icon.
        if (this.parent == null) {
            return "folder"; //$NON-NLS-1$
        }
        return this.parent.getIconKey();
    }

    @Override
    public AAMKnoten getParent() {
        return this.parent;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // The hash includes the parent, so it depends on where the node currently hangs and not
        // only on its query.
        result = prime * result + ((this.parent == null) ? 0 : this.parent.hashCode());
        result = prime * result + ((this.query == null) ? 0 : this.query.hashCode());
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final KnotenVorgang other = (KnotenVorgang) obj;
        if (this.parent == null) {
            if (other.parent != null) {
                return false;
            }
        } else if (!this.parent.equals(other.parent)) {
            return false;
        }
        if (this.query == null) {
            if (other.query != null) {
                return false;
            }
        } else if (!this.query.equals(other.query)) {
            return false;
        }
        return true;
    }

    @Override
    public List<Integer> getChildCountComponents(final ThreadContext con) {
        return null;
    }

    @Override
    public boolean isAvailableFor(final ThreadContext context) {
        // Starts as visible, so a context with no resolved person, or one resolved to a system
        // user, sees every query.
        boolean isAvailable = true;
        final Person person = this.dataServer.getRechtePersonFor(context);
        if ((person != null) && !person.isSystemUser()) {
            // Other persons see the query only when they equal the person from getPersonAnleger or
            // from getPersonVerantwortlich. List.contains compares with equals and accepts null
            // entries.
            isAvailable = Arrays.asList(this.query.getPersonAnleger(), this.query.getPersonVerantwortlich()).contains(person);
        }
        return isAvailable;
    }

    @Override
    public Map<?, ?> getUserData() {
        // Links the tree node to the query's id, so the tree can find the object behind the node.
        return Collections.singletonMap(SimpleTreeNode.KEY.LINKED_OBJECT_ID, this.query.getId());
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // No logging targets for this node.
        return Arrays.asList();
    }
}
