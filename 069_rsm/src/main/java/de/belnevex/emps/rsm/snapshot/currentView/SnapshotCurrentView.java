/*
 * Snapshot of the live planning state. Its Laufzeit bounds are fixed from the GUI at construction.
 * It works on a clone of the GUI's tree model, made on first access, rather than on the GUI's
 * model itself. Nodes are wrapped in SnapshotTreeNodeCurrentView on demand, and a node from
 * another snapshot is located by a depth-first search on its ids.
 */
package de.belnevex.emps.rsm.snapshot.currentView;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.rsm.gui.RSMGui;
import de.belnevex.emps.rsm.model.RSMTreeModel;
import de.belnevex.emps.rsm.model.hilfsObjekte.RSMTreeObject;
import de.belnevex.emps.rsm.snapshot.Snapshot;
import de.belnevex.emps.rsm.snapshot.SnapshotTreeNode;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementDataCollection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SnapshotCurrentView implements Snapshot {
	private static final Logger log = LoggerFactory.getLogger(SnapshotCurrentView.class);
	
	private final RSMGui gui;
	private RSMTreeModel treeModel;
	private final DateUtil laufzeitEnde;
	private final DateUtil laufzeitStart;
	
	public SnapshotCurrentView(RSMGui gui) {
		this.laufzeitStart = gui.getLaufzeitStart();
		this.laufzeitEnde = gui.getLaufzeitEnde();
		this.gui = gui;
	}

	@Override
	public SnapshotTreeNode getEqualTreeNodeFor(SnapshotTreeNode other) {
		return getEqualTreeNodeFor(other, (RSMTreeObject<?>) getTreeModel().getRoot(), null);
	}

	/**
	 * Pre-order depth-first search: the current node is tested before its children, and the first
	 * match wins. The parent is passed along so the returned wrapper knows its parent, which its
	 * histogram needs to find a person's team.
	 */
	private SnapshotTreeNode getEqualTreeNodeFor(SnapshotTreeNode other, RSMTreeObject<?> ref, RSMTreeObject<?> parent) {
		if (ref.getID() == other.getId()) {
			// For project elements the secondary ID must match as well; otherwise the search
			// continues.
			if(!(ref.getObject() instanceof RSMProjektElementDataCollection)
					|| ((RSMProjektElementDataCollection) ref.getObject()).getOrgaElement().getId() == other.getSecondaryId()){
				return new SnapshotTreeNodeCurrentView(gui, laufzeitStart, laufzeitEnde, getTreeModel(), ref, parent);
			}
		}

		SnapshotTreeNode ret = null;

		// The loop ends as soon as a child subtree yields a match; children that are not
		// RSMTreeObjects are skipped.
		for (int i = 0; i < getTreeModel().getChildCount(ref) && ret == null; i++) {
			Object child = getTreeModel().getChild(ref, i);
			if (child instanceof RSMTreeObject) {
				ret = getEqualTreeNodeFor(other, (RSMTreeObject<?>) child, ref);
			}
		}

		return ret;
	}

	@Override
	public String toString() {
		return getName();
	}

	/**
	 * Lazy clone: if cloning throws, the error is logged and the field stays null, so the next
	 * call tries to clone again.
	 */
	private RSMTreeModel getTreeModel() {
		if (treeModel == null) {
			try {
				treeModel = gui.getTreeModel().clone();
			} catch (CloneNotSupportedException e) {
				log.error("Caught Exception", e);
			}
		}
		return treeModel;
	}

	@Override
	public DateUtil getLaufzeitEnde() {
		return laufzeitEnde;
	}

	@Override
	public DateUtil getLaufzeitStart() {
		return laufzeitStart;
	}

	@Override
	public String getName() {
		return gui.getLauncher().getTranslator().translate("Aktuell");
	}

	@Override
	public SnapshotTreeNode getRootNode() {
		// Each call builds a new wrapper around the clone's root, which has no parent.
		return new SnapshotTreeNodeCurrentView(gui, getLaufzeitStart(), getLaufzeitEnde(), getTreeModel(), 
				(RSMTreeObject<?>) getTreeModel().getRoot(), null);
	}

	@Override
	public void setViewType(RSMTreeModel.ViewType viewType) {
		// Changes only the cloned model's view type, not the GUI's own tree model.
		getTreeModel().setViewType(viewType);
	}

	@Override
	public boolean isGroupByProjektTypSupported() {
		return true;
	}

}
