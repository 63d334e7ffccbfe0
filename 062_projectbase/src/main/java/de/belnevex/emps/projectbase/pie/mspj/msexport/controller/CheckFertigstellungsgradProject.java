/*
 * On commit, the text field's value is turned into a string and passed to
 * setFertigstellungsgradProject on the model.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;

@Deprecated
public class CheckFertigstellungsgradProject implements CommitListener {
	MSPController con;
	
	public CheckFertigstellungsgradProject(MSPController con){
		this.con = con; 
	}

	@Override
	public void valueCommited(AscTextField textField) {
		// A null value throws NullPointerException at toString.
		con.model.setFertigstellungsgradProject(textField.getValue().toString());
	}
	
}
