/*
 * Applies a check box's state as the import flag of the selected tree node and its whole subtree.
 * When the box is checked, the flag is also set on every ancestor up to the root. Each changed
 * node is reported to the tree model.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNode;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNodeRessourcenZuordnung;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.tree.DefaultMutableTreeNode;

public class TreeDetailViewCheckImport implements ActionListener {
	
	MSPController control;

	public TreeDetailViewCheckImport(MSPController con) {
		control = con;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JCheckBox tmp = (JCheckBox) e.getSource();
		MSPTreeNode res = (MSPTreeNode) this.control.getModel().getSelectedNode().getUserObject();
		
		res.setImport(tmp.isSelected());
		
		DefaultMutableTreeNode node = this.control.getModel().getSelectedNode();
		
		// The selected node is visited again here, so a resource assignment whose
		// getAdmileoRessource is null is reset to false right after it was set to true.
		setzeChildImport(node, tmp.isSelected());	
		
		if(tmp.isSelected()) {
			setzeParentImport(node,true);
		}
		
		this.control.getModel().getTheTree().nodeChanged(this.control.getModel().getSelectedNode());
		
		
	}
	
	/**
	 * Works depth first, so children are set before their parent. A resource assignment is set and
	 * reported through nodeChanged, and only then reset to false if it has no resource.
	 */
	private void setzeChildImport(DefaultMutableTreeNode node, boolean importieren) {
		for (int i = 0; i < node.getChildCount(); i++) {
			setzeChildImport((DefaultMutableTreeNode) node.getChildAt(i),importieren);	
		}
		MSPTreeNode treeNode = (MSPTreeNode) node.getUserObject();
		treeNode.setImport(importieren);	
		
		control.getModel().getTheTree().nodeChanged(node);	
		if(importieren && treeNode instanceof MSPTreeNodeRessourcenZuordnung) {
			MSPTreeNodeRessourcenZuordnung treeNodeRessourcenZuordnung = (MSPTreeNodeRessourcenZuordnung) treeNode;
			if(treeNodeRessourcenZuordnung.getAdmileoRessource() == null) {
				treeNode.setImport(false);
			}
		}
		
	}
	
	/**
	 * Walks from the node's parent up to the root, root included, and sets only ancestors not yet
	 * flagged. Unchecking never calls this, so ancestors keep their flag.
	 */
	private void setzeParentImport(DefaultMutableTreeNode node, boolean importieren){
		while(!node.isRoot()) {
			node = (DefaultMutableTreeNode) node.getParent();
			if(!((MSPTreeNode)node.getUserObject()).isImport()) {
				((MSPTreeNode)node.getUserObject()).setImport(importieren);
				control.getModel().getTheTree().nodeChanged(node);
			}
		}
	}

}
