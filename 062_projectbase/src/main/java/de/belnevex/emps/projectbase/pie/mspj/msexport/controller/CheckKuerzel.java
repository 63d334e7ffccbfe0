/*
 * Each action event from the checkbox copies its selected state into the controller's model via
 * setChkKuerzel.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckKuerzel implements ActionListener {
	MSPController con;
	
	public CheckKuerzel(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The event source must be a JCheckBox, or the cast throws ClassCastException.
		JCheckBox	chk_Kürzel =	(JCheckBox)	e.getSource();
		con.model.setChkKuerzel(chk_Kürzel.isSelected());
		
	}
	
}
