/*
 * When the name field is committed, its text is written as the name of the selected node's work
 * package, and the tree model is told that the node changed so it is redrawn.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNodeArbeitspaket;

public class TreeDetailViewAPNameChange implements CommitListener {

	MSPController control;
	
	public TreeDetailViewAPNameChange(MSPController con) {
		control = con;
	}

	@Override
	public void valueCommited(AscTextField textField) {
		// Needs a selected node that holds an MSPTreeNodeArbeitspaket; any other user object makes
		// this cast throw.
		MSPTreeNodeArbeitspaket ap = (MSPTreeNodeArbeitspaket) control.getModel().getSelectedNode().getUserObject();
		ap.setName(textField.getValue().toString());
		control.getModel().getTheTree().nodeChanged(control.getModel().getSelectedNode());
		
		
	}

}
