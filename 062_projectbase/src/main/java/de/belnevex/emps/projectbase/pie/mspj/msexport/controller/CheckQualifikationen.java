/*
 * Each action event from the checkbox copies its selected state into the controller's model via
 * setChkQualifikationen.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckQualifikationen implements ActionListener {
	MSPController con;
	
	public CheckQualifikationen(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The event source must be a JCheckBox, or the cast throws ClassCastException.
		JCheckBox	chk_Qualifikationen =	(JCheckBox)	e.getSource();
		con.model.setChkQualifikationen(chk_Qualifikationen.isSelected());
		
	}
	
}
