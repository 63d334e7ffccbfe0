/*
 * Deprecated listener. On each action it casts the event source to JCheckBox and passes its
 * selected state to setChkPersonenkalender on the controller's current model.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

@Deprecated
public class CheckPersonenkalender implements ActionListener{


	MSPController con;
	
	public CheckPersonenkalender(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
		
		con.getModel().setChkPersonenkalender(tmp.isSelected());
		
		
	}

}
