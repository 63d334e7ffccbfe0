/*
 * When a text field commits its value, the value is turned into a string and stored in the model
 * through setDateiname.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;

public class CheckDateiname implements CommitListener {
	MSPController con;
	
	public CheckDateiname(MSPController con){
		this.con = con; 
	}

	@Override
	public void valueCommited(AscTextField textField) {
		// A null committed value makes toString throw NullPointerException before the model is
		// touched.
		con.model.setDateiname(textField.getValue().toString());
	}
	
}
