/*
 * Reads the selected state from the source JCheckBox of each action and stores it through
 * setChkProjektbeschreibung, looking the model up on the controller every time.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckProjektbeschreibung implements ActionListener {
	
	MSPController con;
	
	public CheckProjektbeschreibung(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
		
		con.getModel().setChkProjektbeschreibung(tmp.isSelected());
		
		
	}

}
