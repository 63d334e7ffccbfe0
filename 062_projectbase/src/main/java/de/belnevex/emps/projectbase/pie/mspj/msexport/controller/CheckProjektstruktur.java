/*
 * Each action event from the checkbox copies its selected state into the controller's model via
 * setChkProjektstruktur.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckProjektstruktur implements ActionListener {
	MSPController con;
	
	public CheckProjektstruktur(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The event source must be a JCheckBox, or the cast throws ClassCastException.
		JCheckBox	chk_Projektstruktur =	(JCheckBox)	e.getSource();
		con.model.setChkProjektstruktur(chk_Projektstruktur.isSelected());
		
	}
	
}
