/*
 * Mirrors the firing JCheckBox into the model: each action reads isSelected from the event source
 * and passes it to setChkMeilensteine on the controller's model.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckMeilensteine implements ActionListener{

	MSPController con;
	
	public CheckMeilensteine(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
				
		con.getModel().setChkMeilensteine(tmp.isSelected());
		
		
	}

}
