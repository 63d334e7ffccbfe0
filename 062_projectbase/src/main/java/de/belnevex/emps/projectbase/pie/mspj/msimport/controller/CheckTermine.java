/*
 * On each action, the source JCheckBox's selected state is written into the controller's model by
 * setChkTermine. Other source types fail the cast.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckTermine implements ActionListener{

	MSPController con;
	
	
	public CheckTermine(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
				
		con.getModel().setChkTermine(tmp.isSelected());
		
		
	}

}
