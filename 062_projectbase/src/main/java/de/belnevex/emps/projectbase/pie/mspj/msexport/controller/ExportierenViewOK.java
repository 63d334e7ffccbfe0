/*
 * Starts the export on the controller each time the button fires.
 */
package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class ExportierenViewOK implements ActionListener {
	MSPController con;
	
	public ExportierenViewOK(MSPController con){
		this.con = con; 
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Nothing is checked first, so the export runs with whatever values the other listeners
		// have already written into the model.
		con.starteExport();
	}
	
}
