/*
 * Each action event from the checkbox copies its selected state into the controller's model via
 * setChkProjektressourcen.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckProjektressourcen implements ActionListener {
	MSPController con;
	
	public CheckProjektressourcen(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The event source must be a JCheckBox, or the cast throws ClassCastException.
		JCheckBox	chk_Projektressources =	(JCheckBox)	e.getSource();
		con.model.setChkProjektressourcen(chk_Projektressources.isSelected());
		
	}
	
}
