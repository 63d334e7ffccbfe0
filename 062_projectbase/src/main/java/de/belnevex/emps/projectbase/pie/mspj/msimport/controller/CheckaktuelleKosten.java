/*
 * Deprecated. Each action reads the selected state of the source JCheckBox and stores it in the
 * controller's model via setChkaktuelleKosten.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

@Deprecated
public class CheckaktuelleKosten implements ActionListener{
	
	
	MSPController con;
	
	
	public CheckaktuelleKosten(MSPController con) {
		this.con = con;
	}
	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
		
		con.getModel().setChkaktuelleKosten(tmp.isSelected());
		
	}

}
