/*
 * Button listener that starts the final import by calling the controller's starteAdmileoImport.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class UebersichtViewOK implements ActionListener{
	MSPController con;


	public UebersichtViewOK(MSPController con) {
		this.con = con;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		con.starteAdmileoImport();	
	}
	

}
