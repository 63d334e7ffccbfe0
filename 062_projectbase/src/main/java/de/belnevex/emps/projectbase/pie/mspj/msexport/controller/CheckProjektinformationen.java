/*
 * Each action event from the checkbox copies its selected state into the controller's model
 * through setChkProjektinformationen.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckProjektinformationen implements ActionListener {
	MSPController con;
	
	public CheckProjektinformationen(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The event source must be a JCheckBox, or the cast throws ClassCastException.
		JCheckBox	chk_Projektinformationen =	(JCheckBox)	e.getSource();
		con.model.setChkProjektinformationen(chk_Projektinformationen.isSelected());
		
	}
	
}
