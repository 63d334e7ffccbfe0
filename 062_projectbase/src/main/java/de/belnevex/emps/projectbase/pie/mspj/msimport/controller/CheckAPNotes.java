/*
 * On each action, copies the selected state of the source JCheckBox into the model via
 * setChkAPNotes. A source of any other type makes the cast throw.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckAPNotes implements ActionListener{

	MSPController con;
	
	public CheckAPNotes(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
		
		con.getModel().setChkAPNotes(tmp.isSelected());
		
	}

}
