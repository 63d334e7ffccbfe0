/*
 * Button listener that passes each click straight to the controller's starteImport and ignores the
 * event's contents.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class OpenUebersichtView implements ActionListener {
	
	MSPController control;

	public OpenUebersichtView(MSPController con) {
		control = con;
	}
	
	public void actionPerformed(ActionEvent e){
		control.starteImport();	
	}

}
