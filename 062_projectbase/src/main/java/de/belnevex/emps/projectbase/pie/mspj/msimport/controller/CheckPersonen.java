/*
 * Keeps the model's setChkPersonen flag in step with a checkbox: each action reads the source
 * JCheckBox's selected state and writes it through.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckPersonen implements ActionListener{

	MSPController con;
	
	public CheckPersonen(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
		
		con.getModel().setChkPersonen(tmp.isSelected());
		
		
	}

}
