/*
 * Each action event from the checkbox copies its selected state into the controller's model
 * through setChkKostensatzDerRessourcen.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

@Deprecated
public class CheckKostensatzDerRessourcen implements ActionListener {
	MSPController con;
	
	public CheckKostensatzDerRessourcen(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The event source must be a JCheckBox, or the cast throws ClassCastException.
		JCheckBox	chk_KostensatzDerRessourcen =	(JCheckBox)	e.getSource();
		con.model.setChkKostensatzDerRessourcen(chk_KostensatzDerRessourcen.isSelected());
		
	}
	
}
