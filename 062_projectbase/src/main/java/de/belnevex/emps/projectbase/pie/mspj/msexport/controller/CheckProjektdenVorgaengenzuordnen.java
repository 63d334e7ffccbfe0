/*
 * Each action event from the checkbox copies its selected state into the model, and the setter it
 * calls is setChkRessourcendenVorgaengenzuordnen.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckProjektdenVorgaengenzuordnen implements ActionListener {
	MSPController con;
	
	public CheckProjektdenVorgaengenzuordnen(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The event source must be a JCheckBox, or the cast throws ClassCastException.
		JCheckBox	chk_RessourcendenVorgängenzuordnen =	(JCheckBox)	e.getSource();
		con.model.setChkRessourcendenVorgaengenzuordnen(chk_RessourcendenVorgängenzuordnen.isSelected());
		
	}
	
}
