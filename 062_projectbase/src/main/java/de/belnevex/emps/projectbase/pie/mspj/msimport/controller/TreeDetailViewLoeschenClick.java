/*
 * Deletes the selected node and its subtree from the tree, reloads the former parent, makes that
 * parent the selected node and asks the view to switch its panel.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class TreeDetailViewLoeschenClick implements ActionListener {
	
	MSPController control;

	public TreeDetailViewLoeschenClick(MSPController con) {
		control = con;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
			control.getModel().getSelectedNode().removeAllChildren();
			// The parent has to be read before the removal, because the removed node no longer has
			// a parent afterwards.
			TreeNode parent = control.getModel().getSelectedNode().getParent();
			control.getModel().getTheTree().removeNodeFromParent(control.getModel().getSelectedNode());
			control.getModel().getTheTree().reload(parent);
			control.getModel().setSelectedNode((DefaultMutableTreeNode) parent);
			control.getTview().changePanel();		
	}

}
