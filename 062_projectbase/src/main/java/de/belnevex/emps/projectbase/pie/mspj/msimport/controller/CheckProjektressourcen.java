/*
 * Each action event casts its source to JCheckBox and hands the resulting selected state to
 * setChkProjektressourcen on the model held by the controller.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckProjektressourcen implements ActionListener{


	MSPController con;
	
	
	public CheckProjektressourcen(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		JCheckBox tmp = (JCheckBox)e.getSource();
		
		con.getModel().setChkProjektressourcen(tmp.isSelected());
		
		
	}

}
