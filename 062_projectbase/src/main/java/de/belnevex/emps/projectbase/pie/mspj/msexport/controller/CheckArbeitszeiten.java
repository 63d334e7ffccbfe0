/*
 * Each action event from the checkbox writes its selected state into the controller's model via
 * setChkArbeitszeiten.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

@Deprecated
public class CheckArbeitszeiten implements ActionListener {
	MSPController con;
	
	public CheckArbeitszeiten(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		
		// The event source must be a JCheckBox, or the cast throws ClassCastException.
		JCheckBox	chk_Arbeitszeiten =	(JCheckBox)	e.getSource();
		con.model.setChkArbeitszeiten(chk_Arbeitszeiten.isSelected());
		
	}
	
}
