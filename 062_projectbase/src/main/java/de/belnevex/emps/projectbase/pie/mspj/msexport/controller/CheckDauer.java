/*
 * Each action event from the checkbox stores its selected state in the controller's model via
 * setChkDauer.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckDauer implements ActionListener {
	MSPController con;
	
	public CheckDauer(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The event source must be a JCheckBox, or the cast throws ClassCastException.
		JCheckBox	chk_Dauer =	(JCheckBox)	e.getSource();
		con.model.setChkDauer(chk_Dauer.isSelected());
		
	}
	
}
