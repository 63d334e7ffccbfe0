/*
 * Each action event from the checkbox copies its selected state into the controller's model via
 * setChkSpeichern.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class CheckSpeichern implements ActionListener {

	/**
	 * Final, so the listener stays bound to the one controller passed to the constructor.
	 */
	private final MSPController con;

	public CheckSpeichern(MSPController con) {
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		JCheckBox chk_Speichern = (JCheckBox) e.getSource();
		con.model.setChkSpeichern(chk_Speichern.isSelected());
	}
	
}
