/*
 * Tree model over the server's order tree without work packages for root, with checkbox state kept
 * in a set of project elements. Checking a node also checks the elements on its way to the root
 * and all of its descendants. Unchecking only cascades down. Each change fires a node-changed
 * event so the view repaints.
 */
package de.belnevex.emps.projectbase.tree;

import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.HashSet;
import java.util.Set;

import javax.swing.tree.TreePath;

public class TreeModelOrdnungsBaumOhneAPWithCheckbox extends SimpleTreeModel {
	private final ProjektElement root;
	private final Set<ProjektElement> selektierte = new HashSet<>();
	private boolean allowRootCheck = true;

	public TreeModelOrdnungsBaumOhneAPWithCheckbox(DataServer server, ProjektElement root) {
		// Reuses the root node of the server's model as its own root.
		super((SimpleTreeNode)server.getPM().getTreeModelOrdnungsbaumOhneAP(root).getRoot());
		this.root = root;
	}
	
	public void setCheck(SimpleTreeNode node, boolean check){
		// Every node's real object must be a ProjektElement, or this throws ClassCastException.
		ProjektElement obj = (ProjektElement) node.getRealObject();
		
		// With root checks disallowed, a call on the root node returns without touching it or its
		// children.
		if (allowRootCheck || !root.equals(obj)) {
			if (check) {
				// falls selektiert wird, alle bis zum root auch selektieren
				for (ProjektElement elem : obj.getAllToRootElement(false)) {
					setCheckObject(check, elem);
				}
			}
			
			setCheckObject(check, obj);
			
			// Unchecking stops here, which leaves ancestors checked.
			for (int i = 0; i < getChildCount(node); ++i) {
				setCheck((SimpleTreeNode)getChild(node, i), check );
			}
		}
	}
	
	public void allowRootCheck(boolean b) {
		this.allowRootCheck = b;
	}
	
	private void setCheckObject(boolean check, ProjektElement obj) {
		// Adding and removing are idempotent. Either way, the element's node is refreshed if the
		// model has a path to it.
		if (selektierte.contains(obj) && !check) {
			selektierte.remove(obj);
		}
		else if (!selektierte.contains(obj) && check) {
			selektierte.add(obj);
		}
		final TreePath generateTreePath = generateTreePath(obj);
		if (generateTreePath != null) {
			final Object lastPathComponent = generateTreePath.getLastPathComponent();
			if (lastPathComponent instanceof SimpleTreeNode ) {
				treeNodeChanged((SimpleTreeNode) lastPathComponent);
			}			
		}
	}
	
	public Boolean getCheck(SimpleTreeNode node) {
		final Object obj = node.getRealObject();
		// Relies on the real object's equals and hashCode to find it in the set.
		return selektierte.contains(obj);
	}
	
	public void clearSelection(){
		selektierte.clear();
	}
	
	
	public Set<ProjektElement> getSelection() {
		// Returns the live set, not a copy; clearSelection empties it for every holder.
		return selektierte;
	}
	
}
