/*
 * Each action event from the checkbox copies its selected state into the controller's model
 * through setChkStandardkalender.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

@Deprecated
public class CheckStandardkalender implements ActionListener {
	MSPController con;
	
	public CheckStandardkalender(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The event source must be a JCheckBox, or the cast throws ClassCastException.
		JCheckBox	chk_Standardkalender =	(JCheckBox)	e.getSource();
		con.model.setChkStandardkalender(chk_Standardkalender.isSelected());
		
	}
	
}
