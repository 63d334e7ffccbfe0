/*
 * Each action casts the source to JCheckBox and forwards its selected state to
 * setChkMeilensteineNotes on the model fetched from the controller at event time.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckMeilensteineNotes implements ActionListener{


	MSPController con;
	
	public CheckMeilensteineNotes(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
				
		con.getModel().setChkMeilensteineNotes(tmp.isSelected());
		
		
	}

}
