/*
 * Sets the model's flag via setChkPSENotes to the isSelected value of the source JCheckBox each
 * time an action fires on it.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckPSENotes implements ActionListener{

	
	MSPController con;
	
	
	public CheckPSENotes(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
		
		con.getModel().setChkPSENotes(tmp.isSelected());
		
		
	}

}
