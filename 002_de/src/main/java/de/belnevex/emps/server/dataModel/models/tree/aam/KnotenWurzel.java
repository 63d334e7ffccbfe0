/*
 * Root node of the personal query tree, whose children are one KnotenVorgangstyp per
 * ProjectQueryType. The constructor subscribes to all current queries and query types. Query
 * events lead to resetChildren, which inserts nodes for types that have no node yet and then fires
 * a structure change. Children are created lazily, and a reset keeps the type nodes that already
 * exist.
 */
package de.belnevex.emps.server.dataModel.models.tree.aam;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnotenWurzel extends AAMKnoten implements EMPSObjectListener {
    private final DataServer server;
    /**
     * Null until getChildren first runs. It is filled again by resetChildren only after it has
     * been built.
     */
    private List<KnotenVorgangstyp> children;

    public KnotenWurzel(final DataServer server) {
        // The root passes the server's object store to the superclass, while the query nodes below
        // pass none.
        super(server.getObjectStore());
        this.server = server;
        for (final ProjectQuery query : server.getAllEMPSObjects(ProjectQuery.class, null)) {
            query.addEMPSObjectListener(this);
        }
        for (final PersistentEMPSObject obj : server.getAllEMPSObjects(ProjectQueryType.class, null)) {
            obj.addEMPSObjectListener(this);
        }
    }

    @Override
    public List<? extends AAMKnoten> getChildren() {
        if (this.children == null) {
            final ArrayList<KnotenVorgangstyp> newChildren = new ArrayList<>();
            // Each new type node also subscribes itself to every query in its own constructor.
            for (final ProjectQueryType type : this.server.getAllEMPSObjects(ProjectQueryType.class, "name")) {	//$NON-NLS-1$
                newChildren.add(new KnotenVorgangstyp(this, type, this.server));
            }
            this.children = newChildren;
        }
        return this.children;
    }

    @Override
    public CharSequence getDisplayName() {
        // A fixed label, wrapped so that it can be translated.
        return new TranslatableString("Meine Vorgänge"); //$NON-NLS-1$
    }

    @Override
    public String getIconKey() {
        return "person"; //$NON-NLS-1$
    }

    @Override
    public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object obj) {
        // Only a query as the event source leads to a reset. Events from the types this node also
        // listens to do not change anything here.
        if (theObject instanceof ProjectQuery) {
            resetChildren();
        }
    }

    /**
     * Types that already have a node are not touched. Types that no longer exist keep their node,
     * because nothing is removed here.
     */
    private void resetChildren() {
        if (this.children != null) {
            final List<ProjectQueryType> types = this.server.getAllEMPSObjects(ProjectQueryType.class, "name"); //$NON-NLS-1$
            final List<ProjectQueryType> oldTypes = new ArrayList<>();
            for (final KnotenVorgangstyp oldKnoten : this.children) {
                oldTypes.add(oldKnoten.getTyp());
            }
            for (final ProjectQueryType type : types) {
                if (!oldTypes.contains(type)) {
                    // Inserts at the type's position in the fetched list. With old nodes for [A,
                    // C] and fetched types [A, B, C], B is missing and indexOf(B) is 1, so the
                    // children become [A, B, C]. This lines up when the old nodes follow the same
                    // order as the fetched list.
                    this.children.add(types.indexOf(type), new KnotenVorgangstyp(this, type, this.server));
                }
            }
            // Fires even when no type was inserted, because a query event may change what the
            // existing subtrees show.
            fireStructureChanged();
        }
    }

    @Override
    public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof ProjectQuery) {
            resetChildren();
            // Subscribes to the new query only after the reset.
            theObject.addEMPSObjectListener(this);
        }
    }

    @Override
    public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
        if (theObject instanceof ProjectQuery) {
            resetChildren();
            theObject.removeEMPSObjectListener(this);
        }
    }

    @Override
    public Map<?, ?> getUserData() {
        final HashMap<SimpleTreeNode.KEY, Object> userData = new HashMap<>();
        // Marks the root as standing for a person, through its class.
        userData.put(SimpleTreeNode.KEY.OBJECT_CLASS, Person.class);
        return userData;
    }

    @Override
    public List<? extends PersistentEMPSObject> getLoggingTargets() {
        // No logging targets for the root.
        return Arrays.asList();
    }
}
