/*
 * Pushes a checkbox's state into the model: for each action, the source JCheckBox's isSelected
 * value goes to setChkProjektstruktur on the controller's model.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckProjektstruktur implements ActionListener{

	MSPController con;
	
	public CheckProjektstruktur(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
		
		con.getModel().setChkProjektstruktur(tmp.isSelected());
		
		
	}

}
