/*
 * When the name field is committed, its text is written as the name of the selected node's project
 * element. The tree model is told that the node changed, and then the controller is notified
 * through modelUpdated.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNodeProjektElement;

public class TreeDetailViewPSENameChange implements CommitListener {
	
	MSPController control;
	
	public TreeDetailViewPSENameChange(MSPController con) {
		control = con;
	}


	@Override
	public void valueCommited(AscTextField textField) {
		MSPTreeNodeProjektElement pse = (MSPTreeNodeProjektElement) control.getModel().getSelectedNode().getUserObject();
		pse.setName(textField.getValue().toString());
		control.getModel().getTheTree().nodeChanged(control.getModel().getSelectedNode());
		control.modelUpdated();
		
	}

}
