/*
 * Represents one functional-view row as a Swing tree node whose children are found on first
 * request and then cached. Each node keeps the shared row list and the model, takes its own full
 * number from the model's map, and finds children by scanning the whole list for rows whose mapped
 * number, minus its last dot segment, equals that number. All child-related TreeNode methods go
 * through the same cached list, so the first call to any of them triggers the scan.
 */
package de.belnevex.emps.base.ui.paam.views.funktionsview;

import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.FunktionaleViewDataCollection;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.tree.TreeNode;

public class FunktionsviewTreeNode implements TreeNode {

	private final FunktionsviewTreeNode parent;
	private final FunktionaleViewDataCollection funktionaleViewZeile;
	private final List<FunktionaleViewDataCollection> funktionsViewDataCollection;
	private final String strukturnummer;
	/**
	 * Null until getChildren first runs; afterwards the same list and node instances are returned.
	 */
	private List<FunktionsviewTreeNode> children;
	private final FunktionsviewTreeModel funktionsviewTreeModel;

	public FunktionsviewTreeNode(FunktionsviewTreeNode parent, FunktionaleViewDataCollection funktionaleViewZeile, List<FunktionaleViewDataCollection> funktionalViewContainer, FunktionsviewTreeModel funktionsviewTreeModel) {
		super();
		this.parent = parent;
		this.funktionaleViewZeile = funktionaleViewZeile;
		this.funktionsViewDataCollection = funktionalViewContainer;
		this.funktionsviewTreeModel = funktionsviewTreeModel;

		// The model's map must already hold this row, or the number stays null and the node can
		// match no children.
		this.strukturnummer = this.funktionsviewTreeModel.getStrukturnummerWithSystem(this.funktionaleViewZeile);
	}

	public FunktionaleViewDataCollection getFunktionaleViewZeile() {
		return funktionaleViewZeile;
	}

	private List<FunktionsviewTreeNode> getChildren() {
		if (children == null) {
			children = new ArrayList<FunktionsviewTreeNode>();

			for (FunktionaleViewDataCollection funktionaleViewZeile : funktionsViewDataCollection) {
				// For an Anlage node the first loop pass adds one child built from the second list
				// row and returns, so the loop row is not examined.
				if (this.funktionaleViewZeile.getIsAnlage()) {
					children.add(new FunktionsviewTreeNode(this, funktionsViewDataCollection.get(1), funktionsViewDataCollection, funktionsviewTreeModel));
					return children;
				}
				else {
					String strukturnummer = funktionsviewTreeModel.getStrukturnummerWithSystem(funktionaleViewZeile);

					if (strukturnummer != null && strukturnummer.contains(".")) {
						String substring = strukturnummer.substring(0, strukturnummer.lastIndexOf("."));
						if (substring.equals(this.strukturnummer)) {
							children.add(new FunktionsviewTreeNode(this, funktionaleViewZeile, funktionsViewDataCollection, funktionsviewTreeModel));
						}
					}
				}
			}
		}

		return children;
	}

	@Override
	public Enumeration<FunktionsviewTreeNode> children() {
		return Collections.enumeration(getChildren());
	}

	@Override
	public boolean getAllowsChildren() {
		return true;
	}

	@Override
	public TreeNode getChildAt(int childIndex) {
		return getChildren().get(childIndex);
	}

	@Override
	public int getChildCount() {
		return getChildren().size();
	}

	@Override
	public int getIndex(TreeNode node) {
		// No equals is overridden in this class, so indexOf matches by identity, which works
		// because the cached children are returned each time.
		return getChildren().indexOf(node);
	}

	@Override
	public FunktionsviewTreeNode getParent() {
		return parent;
	}

	@Override
	public boolean isLeaf() {
		// Asking whether a node is a leaf already computes and caches its children.
		return getChildCount() <= 0;
	}
}
