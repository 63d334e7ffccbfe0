package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Confirms the option view and moves on to the export view.
 */
public class MSPViewOK implements ActionListener {

	// Klassenhandler
	MSPController con;

	/**
	 * Konstruktor
	 * @param con
	 */
	public MSPViewOK(MSPController con){
		this.con = con;
	}

	/**
	 * Ruft Methode auf, um ExportierenView zu erstellen
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		// The option view is closed before the export view opens, so only one is visible.
		con.view.dispose();
		con.erstelleExportierenView();
	}

}
