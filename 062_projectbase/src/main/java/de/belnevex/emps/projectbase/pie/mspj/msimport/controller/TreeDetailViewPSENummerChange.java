/*
 * When the number field is committed, its text is written as the number of the selected node's
 * project element and the tree model is told. Unlike the name listener, it does not call
 * modelUpdated.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.emps.projectbase.pie.mspj.msimport.model.MSPTreeNodeProjektElement;

public class TreeDetailViewPSENummerChange implements CommitListener {
	
	MSPController control;
	
	public TreeDetailViewPSENummerChange(MSPController con) {
		control = con;
	}

	@Override
	public void valueCommited(AscTextField textField) {
		MSPTreeNodeProjektElement pse = (MSPTreeNodeProjektElement) control.getModel().getSelectedNode().getUserObject();
		pse.setNummer(textField.getValue().toString());
		control.getModel().getTheTree().nodeChanged(control.getModel().getSelectedNode());
		
	}

}
