/*
 * Mirrors the checkbox's current selected state into the controller's model through
 * setChkAbwesenheiten each time the box fires an action event.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

@Deprecated
public class CheckAbwesenheiten implements ActionListener {
	MSPController con;
	
	public CheckAbwesenheiten(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The event source must be a JCheckBox, or the cast throws ClassCastException.
		JCheckBox	chk_Abwesenheiten =	(JCheckBox)	e.getSource();
		con.model.setChkAbwesenheiten(chk_Abwesenheiten.isSelected());
		
	}
	
}
