package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class PressZeitlinienDialogOK implements ActionListener {

	// Klassenhandler
	MSPController con;

	/**
	 * Konstruktor
	 * @param con
	 */
	public PressZeitlinienDialogOK(MSPController con){

		this.con = con;
	}

	/**
	 * Uebergibt den aktuellen Zustand der Checkboxen in die HashMap zeitlinien
	 * und beendet das ZeitlinienView
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// Copies the dialog's checkbox state into the model before closing, so cancelling the
		// window leaves the model unchanged.
		con.model.setZeitlinien(con.getZeitlinienauswahl().getZeitlinien());
		con.getZeitlinienauswahl().dispose();
	}

}
