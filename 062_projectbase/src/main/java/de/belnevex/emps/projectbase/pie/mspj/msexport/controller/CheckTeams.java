/*
 * Each action event from the checkbox copies its selected state into the controller's model via
 * setChkTeams.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckTeams implements ActionListener {
	MSPController con;
	
	public CheckTeams(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The event source must be a JCheckBox, or the cast throws ClassCastException.
		JCheckBox	chk_Teams =	(JCheckBox)	e.getSource();
		con.model.setChkTeams(chk_Teams.isSelected());
		
	}
	
}
