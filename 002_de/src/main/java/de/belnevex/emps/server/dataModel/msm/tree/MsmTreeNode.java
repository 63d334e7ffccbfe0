package de.belnevex.emps.server.dataModel.msm.tree;

import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.List;
import java.util.Map;

/**
 * A node of the machine and tool planning trees: groups, machines, planning elements and the
 * virtual folder nodes.
 */
public interface MsmTreeNode {

	List<? extends IAbstractPersistentEMPSObject> getChildren();

	/** The children of one kind; the kinds are those of the implementing node. */
	List<? extends IAbstractPersistentEMPSObject> getChildren(int typ);

	String getIconKey();

	PersistentEMPSObject getParent();

	Map<Object, Object> getUserData();

	/** The name shown in the tree when the node has no name of its own. */
	default String getName() {
		// Falls back to the simple class name, so a node type with a name of its own must override
		// this.
		return getClass().getSimpleName();
	}
}
