/*
 * Swing listener that casts the event source to JCheckBox and writes its selected state into the
 * controller's model through setChkAP on each action.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckAP implements ActionListener{

	MSPController con;
	
	
	public CheckAP(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
		
		con.getModel().setChkAP(tmp.isSelected());
		
	}

}
