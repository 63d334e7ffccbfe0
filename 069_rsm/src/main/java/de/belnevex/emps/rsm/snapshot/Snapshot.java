package de.belnevex.emps.rsm.snapshot;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.rsm.model.RSMTreeModel;

/**
 * A named view of the resource tree over a fixed run period.
 */
public interface Snapshot {

	enum ElementType {
		AP, PERSON, TEAM, UNDEFINED
	}

	
	/**
	 * Versucht einen bestimmten Knoten an einer anderen Stelle im Snapshot zu
	 * finden
	 * 
	 * @param treeNode
	 *            Der gesuchte Knoten
	 * @return Der gefundene Knoten oder null, wenn nicht gefunden
	 */
	SnapshotTreeNode getEqualTreeNodeFor(SnapshotTreeNode treeNode);

	SnapshotTreeNode getRootNode();

	String getName();

	DateUtil getLaufzeitStart();
	
	DateUtil getLaufzeitEnde();

	void setViewType(RSMTreeModel.ViewType selectedViewtype);

	boolean isGroupByProjektTypSupported();
}
