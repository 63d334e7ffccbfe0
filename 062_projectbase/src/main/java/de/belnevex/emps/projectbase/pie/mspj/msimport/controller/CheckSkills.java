/*
 * Stores the selected state of the JCheckBox that raised the action in the model through
 * setChkSkills. The model is fetched from the controller per event.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckSkills implements ActionListener{

	MSPController con;
	
	public CheckSkills(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
		
		con.getModel().setChkSkills(tmp.isSelected());
		
		
	}

}
