/*
 * When the combo box fires, its selected item is stored in the model as a string through
 * setComRessourcenname.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class CheckRessourcenname implements ActionListener {
	MSPController con;
	
	public CheckRessourcenname(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		JComboBox	com_Ressourcenname =	(JComboBox)	e.getSource();
		// With no selection, getSelectedItem yields null, which is passed on as null; a non-String
		// item throws ClassCastException.
		con.model.setComRessourcenname(
			(String)	com_Ressourcenname.getSelectedItem());
		
	}
	
}
