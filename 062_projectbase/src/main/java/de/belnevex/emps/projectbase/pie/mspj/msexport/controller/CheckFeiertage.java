/*
 * Each action event from the checkbox copies its selected state into the controller's model via
 * setChkFeiertage.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckFeiertage implements ActionListener {
	MSPController con;
	
	public CheckFeiertage(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The event source must be a JCheckBox, or the cast throws ClassCastException.
		JCheckBox	chk_Feiertage =	(JCheckBox)	e.getSource();
		con.model.setChkFeiertage(chk_Feiertage.isSelected());
		
	}
	
}
