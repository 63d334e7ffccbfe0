/*
 * Action listener that opens the timeline-selection dialog through the controller whenever its
 * action fires.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

public class PressZeitlinienAuswahl implements ActionListener {

	// Klassenhandler
	MSPController con;
	HashMap<String, Boolean> zeitlinien;

	/**
	 * Konstruktor
	 * @param con
	 * @param zeitlinien
	 */
	public PressZeitlinienAuswahl(MSPController con, HashMap<String, Boolean> zeitlinien){
		this.con = con;
		this.zeitlinien = zeitlinien;
	}

	/**
	 * Ruft Methode auf, um Zeitlinienauswahl anzuzeigen
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// Each press builds a new dialog and replaces the controller's reference, so
		// PressZeitlinienDialogOK sees only the newest one.
		con.erstelleZeitlinienAuswahlView();
	}

}
