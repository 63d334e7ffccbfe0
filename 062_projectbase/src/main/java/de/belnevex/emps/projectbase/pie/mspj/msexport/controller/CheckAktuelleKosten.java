/*
 * Each action event from the checkbox copies its selected state into the controller's model via
 * setChkAktuelleKosten.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

@Deprecated
public class CheckAktuelleKosten implements ActionListener {
	MSPController con;
	
	public CheckAktuelleKosten(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The event source must be a JCheckBox, or the cast throws ClassCastException.
		JCheckBox	chk_AktuelleKosten =	(JCheckBox)	e.getSource();
		con.model.setChkAktuelleKosten(chk_AktuelleKosten.isSelected());
		
	}
	
}
