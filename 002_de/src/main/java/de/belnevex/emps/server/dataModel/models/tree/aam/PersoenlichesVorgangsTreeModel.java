/*
 * Server tree model that shows KnotenWurzel and everything below it. Requests for children, name,
 * icon, parent, counts and user data are passed on to the AAMKnoten they concern. The model
 * listens to the root from construction, and to each child the first time getChildrenFor returns
 * it. Node events come back through objectChanged and structureChanged and are passed on as model
 * events. Objects that are not AAMKnoten get an empty child list, null, or the superclass user
 * data.
 */
package de.belnevex.emps.server.dataModel.models.tree.aam;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.tree.AbstractServerTreeModel;
import de.belnevex.emps.server.dataModel.DataServer;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class PersoenlichesVorgangsTreeModel extends AbstractServerTreeModel implements AAMKnoten.AAMKnotenListener {
    private final KnotenWurzel root;
    /**
     * Nodes this model already listens to, so expanding the same parent again does not register
     * the listener twice. Membership goes by the nodes' equals and hashCode.
     */
    private final Collection<AAMKnoten> listening = new HashSet<>();

    public PersoenlichesVorgangsTreeModel(final DataServer dataServer) {
        super(null);
        this.root = new KnotenWurzel(dataServer);
        // Only the root is subscribed at first, and deeper nodes are added once their parent has
        // been expanded.
        this.root.addAAMKnotenListener(this);
    }

    @Override
    protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(final IAbstractPersistentEMPSObject parent) {
        if (parent instanceof AAMKnoten) {
			final List<? extends AAMKnoten> children = ((AAMKnoten)parent).getChildren();
			for (final AAMKnoten knoten : children) {
				// Events from a node reach the model only after the node has been handed out here
				// once.
				listenTo(knoten);
			}
            return children;
        }
        return Collections.emptyList();
    }

    private void listenTo(final AAMKnoten knoten) {
		if (!this.listening.contains(knoten)) {
			this.listening.add(knoten);
			knoten.addAAMKnotenListener(this);
		}
	}

	@Override
    protected PersistentEMPSObject getRootObject() {
        return this.root;
    }

    @Override
    public List<Integer> getChildCountComponents(final IAbstractPersistentEMPSObject parent) {
        // The variant without a context gives no count components, and counts are only available
        // through the context variant below.
        return null;
    }

    @Override
    public List<Integer> getChildCountComponents(final ThreadContext con, final IAbstractPersistentEMPSObject parent) {
        if (parent instanceof AAMKnoten) {
            final AAMKnoten knoten = (AAMKnoten) parent;
            // Passes the context on so the node can compute counts for the current user.
            return knoten.getChildCountComponents(con);
        }
        return null;
    }

    @Override
    public String getIconKey(final IAbstractPersistentEMPSObject object) {
        if (object instanceof AAMKnoten) {
            return ((AAMKnoten) object).getIconKey();
        }
        return null;
    }

    @Override
    public CharSequence getName(final IAbstractPersistentEMPSObject object) {
        if (object instanceof AAMKnoten) {
            final AAMKnoten knoten = (AAMKnoten) object;
            return knoten.getDisplayName();
        }
        return null;
    }

    @Override
    public IAbstractPersistentEMPSObject getParent(final IAbstractPersistentEMPSObject child) {
        if (child instanceof AAMKnoten) {
            return ((AAMKnoten) child).getParent();
        }
        return null;
    }

    @Override
    public void objectChanged(final AAMKnoten object) {
        // Node changes are forwarded at once.
        fireObjectChanged(object);
    }

    @Override
    public void structureChanged(final AAMKnoten parent) {
        // Structure changes go through fireStructureChangedLater rather than being fired directly
        // like object changes.
        fireStructureChangedLater(parent);
    }

    @Override
    public Map<?, ?> getUserData(final IAbstractPersistentEMPSObject object) {
        if (object instanceof AAMKnoten) {
            return ((AAMKnoten) object).getUserData();
        }
        // Objects that are not AAMKnoten get the user data of the superclass.
        return super.getUserData(object);
    }
}
