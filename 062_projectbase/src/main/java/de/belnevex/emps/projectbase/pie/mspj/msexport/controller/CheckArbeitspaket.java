/*
 * Each action event from the checkbox copies its selected state into the model through
 * setChkArbeitspakete.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckArbeitspaket implements ActionListener {
	MSPController con;
	
	public CheckArbeitspaket(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The event source must be a JCheckBox, or the cast throws ClassCastException.
		JCheckBox	chk_Arbeitspaket =	(JCheckBox)	e.getSource();
		con.model.setChkArbeitspakete(chk_Arbeitspaket.isSelected());
		
	}
	
}
