/*
 * On commit, the typed String value of the text field is passed unchanged to
 * setGeplantekostenProject on the model.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;

@Deprecated
public class CheckGeplanteKostenProject implements CommitListener<String> {
	MSPController con;
	
	public CheckGeplanteKostenProject(MSPController con){
		this.con = con; 
	}

	@Override
	public void valueCommited(AscTextField<String> textField) {
		// The value is not converted, so a null value reaches the model as null.
		con.model.setGeplantekostenProject(textField.getValue());
	}
	
}
