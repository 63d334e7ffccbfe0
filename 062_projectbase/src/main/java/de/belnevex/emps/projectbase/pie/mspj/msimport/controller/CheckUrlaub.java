/*
 * Deprecated checkbox listener that forwards isSelected from the event source to setChkUrlaub on
 * the controller's model whenever an action fires.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

@Deprecated
public class CheckUrlaub implements ActionListener{

	MSPController con;
	
	public CheckUrlaub(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
		
		con.getModel().setChkUrlaub(tmp.isSelected());
		
		
	}

}
