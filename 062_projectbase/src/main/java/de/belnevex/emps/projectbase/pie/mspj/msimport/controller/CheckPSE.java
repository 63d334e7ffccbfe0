/*
 * Forwards the selected state of the JCheckBox that fired the action to the controller's model
 * through setChkPSE. A non-checkbox source fails the cast.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckPSE implements ActionListener{

	
	MSPController con;
	
	
	public CheckPSE(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
		
		con.getModel().setChkPSE(tmp.isSelected());
		
		
	}

}
