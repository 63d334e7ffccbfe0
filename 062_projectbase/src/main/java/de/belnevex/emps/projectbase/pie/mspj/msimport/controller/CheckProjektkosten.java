/*
 * Deprecated listener that writes the selected state of the event's source JCheckBox into the
 * controller's model via setChkProjektkosten whenever the checkbox fires an action.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

@Deprecated
public class CheckProjektkosten implements ActionListener{

	MSPController con;
	
	public CheckProjektkosten(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
		
		con.getModel().setChkProjektkosten(tmp.isSelected());
		
		
	}

}
