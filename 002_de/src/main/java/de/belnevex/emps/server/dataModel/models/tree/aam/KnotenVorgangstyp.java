/*
 * Tree node for one ProjectQueryType, placed under the root and holding one KnotenStatus child per
 * ProjectQueryStatus. The constructor registers this node as listener on its type and on every
 * ProjectQuery that exists at that moment. After that, creating, deleting or changing a query
 * resets the status children and fires a structure change, and the listener is added to new
 * queries and removed from deleted ones. Children are built lazily and kept, and a reset only asks
 * the existing status nodes to reset. The node counts as available when at least one status child
 * is.
 */
package de.belnevex.emps.server.dataModel.models.tree.aam;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class KnotenVorgangstyp extends AAMKnoten implements EMPSObjectListener {
    private final AAMKnoten parent;
    private final ProjectQueryType type;
    /**
     * Stays null until the first getChildren call, and resetChildren skips all work while it is
     * null.
     */
    private List<KnotenStatus> children;
    private final DataServer dataServer;

    public KnotenVorgangstyp(final AAMKnoten parent, final ProjectQueryType type, final DataServer dataServer) {
        super(parent);
        this.parent = parent;
        this.type = type;
        this.dataServer = dataServer;
        // Every new instance adds itself to the type and to all current queries, so each type node
        // gets query events on its own.
        type.addEMPSObjectListener(this);
        for (final ProjectQuery query : dataServer.getAllEMPSObjects(ProjectQuery.class, null)) {
            query.addEMPSObjectListener(this);
        }
    }

    @Override
    public CharSequence getDisplayName() {
        return new TranslatableString(this.type.getName());
    }

    @Override
    public List<? extends AAMKnoten> getChildren() {
        // Builds the list once and keeps it. The field is not reassigned anywhere else in this
        // class, so statuses added later do not get a node.
        if (this.children == null) {
            final List<KnotenStatus> newChildren = new ArrayList<>();
            for (final ProjectQueryStatus status : this.dataServer.getAllEMPSObjects(ProjectQueryStatus.class, "name")) { //$NON-NLS-1$
                // Each status node receives this type node as its parent and the same data server.
                newChildren.add(new KnotenStatus(this, status, this.dataServer));
            }
            this.children = newChildren;
        }
        return this.children;
    }

    @Override
    public String getIconKey() {
        return this.type.getIconKey();
    }

    /**
     * KnotenWurzel uses this to find out which types already have a node.
     */
    public ProjectQueryType getTyp() {
        return this.type;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Combines the superclass hash with the parent and the type, in the same fields that
        // equals compares.
        result = prime * result + ((this.parent == null) ? 0 : this.parent.hashCode());
        result = prime * result + ((this.type == null) ? 0 : this.type.hashCode());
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
        final KnotenVorgangstyp other = (KnotenVorgangstyp) obj;
        if (this.parent == null) {
            if (other.parent != null) {
                return false;
            }
        } else if (!this.parent.equals(other.parent)) {
            return false;
        }
        if (this.type == null) {
            if (other.type != null) {
                return false;
            }
        } else if (!this.type.equals(other.type)) {
            return false;
        }
        return true;
    }

    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
        // Reacts to an attribute change on any query, whatever its type, and ignores events whose
        // source is the type itself.
        if (theObject instanceof ProjectQuery) {
            resetChildren();
        }
    }

    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof ProjectQuery) {
            resetChildren();
            // Resets first and then subscribes to the new query, so its later changes also reach
            // this node.
            theObject.addEMPSObjectListener(this);
        }
    }

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof ProjectQuery) {
            resetChildren();
            // Stops listening to the deleted query after the reset.
            theObject.removeEMPSObjectListener(this);
        }
    }

    /**
     * Before the children exist there is nothing to reset, and no structure event is fired.
     */
    private void resetChildren() {
        if (this.children != null) {
            for (final KnotenStatus child : this.children) {
                // The status nodes are reset where they are instead of being rebuilt, so any
                // references to them held by the tree model stay valid.
                child.reset();
            }
            fireStructureChanged();
        }
    }

    @Override
    public boolean isAvailableFor(final ThreadContext context) {
        // Starts false and ORs in every child, so a type with no statuses is unavailable. Calling
        // getChildren here builds the children if they are not built yet.
        boolean isAvailable = false;
        for (final AAMKnoten child : getChildren()) {
            isAvailable |= child.isAvailableFor(context);
        }
        return isAvailable;
    }

    @Override
    public Map<?, ?> getUserData() {
        // Links the node to the type's id.
        return Collections.singletonMap(SimpleTreeNode.KEY.LINKED_OBJECT_ID, this.type.getId());
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // No logging targets for this node.
        return Arrays.asList();
    }
}
