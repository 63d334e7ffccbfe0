/*
 * Contract of a server-side tree whose nodes are IAbstractPersistentEMPSObject instances:
 * navigation, per-node display data, per-connection availability, and listeners for structure and
 * object changes. The implementations here read a null return as no value, and the caching model
 * stores and passes on such nulls.
 */
package de.belnevex.emps.server.base.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.ThreadContext;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ServerTreeModel {
    static final String CHILD_COUNT_COMPONENTS_KEY = "cc_comp";

    IAbstractPersistentEMPSObject getRoot();

    IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child);

    List<Integer> getChildCountComponents(IAbstractPersistentEMPSObject parent);

    // connection specific child counts, null if not supported
    List<Integer> getChildCountComponents(	ThreadContext con,
                                            IAbstractPersistentEMPSObject parent);

    List<? extends IAbstractPersistentEMPSObject> getChildren(IAbstractPersistentEMPSObject parent);

    /**
     * The abstract model leaves the parent out of the result; the caching model includes it.
     */
    Set<IAbstractPersistentEMPSObject> getChildrenRekursive(IAbstractPersistentEMPSObject parent);

    CharSequence getName(IAbstractPersistentEMPSObject object);

    CharSequence getToolTipText(IAbstractPersistentEMPSObject object);

    String getIconKey(IAbstractPersistentEMPSObject object);

    Map<?, ?> getUserData(IAbstractPersistentEMPSObject object);

    void addTreeModelListener(ServerTreeModelListener listener);

    void removeTreeModelListener(ServerTreeModelListener listener);

    boolean isAvailableFor(IAbstractPersistentEMPSObject object, final ThreadContext connection);
}
