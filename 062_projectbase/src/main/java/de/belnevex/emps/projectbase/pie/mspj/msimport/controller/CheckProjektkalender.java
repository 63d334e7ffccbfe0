/*
 * Deprecated. Copies the firing JCheckBox's isSelected value into the controller's model with
 * setChkProjektkalender, and throws ClassCastException if the source is another component.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

@Deprecated
public class CheckProjektkalender implements ActionListener{


	MSPController con;
	
	public CheckProjektkalender(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
		
		con.getModel().setChkProjektkalender(tmp.isSelected());
		
		
	}

}
