/*
 * Deprecated listener that reads the firing JCheckBox's selected state and stores it in the
 * controller's model with setChkArbeitszeiten. The source must be a JCheckBox.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

@Deprecated
public class CheckArbeitszeiten implements ActionListener{

	MSPController con;
	
	
	public CheckArbeitszeiten(MSPController con) {
		this.con = con;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
		
		con.getModel().setChkArbeitszeiten(tmp.isSelected());
		
	}

}
