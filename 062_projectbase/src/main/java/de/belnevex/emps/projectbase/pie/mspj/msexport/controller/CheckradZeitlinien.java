/*
 * A single listener can serve a group of radio buttons, because the choice is read from the firing
 * button's action command rather than its selected state.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

public class CheckradZeitlinien implements ActionListener {
	MSPController con;
	
	public CheckradZeitlinien(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		JRadioButton	rad_AlleZeitlinien =	(JRadioButton)	e.getSource();
		// The match is exact and case-sensitive: command "Alle" sets true, while "alle" or any
		// other command sets false.
		if (rad_AlleZeitlinien.getActionCommand().equals("Alle")){
			con.model.setRadAlleZeitlinien(true);
		} else {
			con.model.setRadAlleZeitlinien(false);
		}
	}
	
}
