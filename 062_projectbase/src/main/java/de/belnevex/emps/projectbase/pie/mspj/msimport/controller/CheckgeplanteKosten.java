/*
 * Deprecated listener that sets the model's flag through setChkgeplanteKosten from the isSelected
 * value of the JCheckBox that fires the action.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

@Deprecated
public class CheckgeplanteKosten implements ActionListener{

	MSPController con;
	
	public CheckgeplanteKosten(MSPController con) {
		this.con = con;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {

		JCheckBox tmp = (JCheckBox)e.getSource();
		
		con.getModel().setChkgeplanteKosten(tmp.isSelected());
		
		
	}

}
