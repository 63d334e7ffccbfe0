/*
 * Each action event from the checkbox copies its selected state into the model through
 * setChkErweiterteInformationen.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckErweiterteInformationen implements ActionListener {
	MSPController con;
	
	public CheckErweiterteInformationen(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The event source must be a JCheckBox, or the cast throws ClassCastException.
		JCheckBox	chk_ErweiterteInformationen =	(JCheckBox)	e.getSource();
		con.model.setChkErweiterteInformationen(chk_ErweiterteInformationen.isSelected());
		
	}
	
}
