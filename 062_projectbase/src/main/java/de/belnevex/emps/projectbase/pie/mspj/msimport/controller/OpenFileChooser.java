/*
 * Lets the user pick a project file in a modal open dialog and, when the user approves, stores the
 * file's absolute path in the controller's model; cancelling or closing the dialog leaves the
 * model unchanged.
 */
package de.belnevex.emps.projectbase.pie.mspj.msimport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class OpenFileChooser implements ActionListener {
	
	MSPController control;

	public OpenFileChooser(MSPController con) {
		control = con;
	}

	public void actionPerformed(ActionEvent e) {
		
		JFileChooser fileChooser = new JFileChooser();
		// Because the accept-all filter is turned off, the dialog offers only the xml, mpx and mpp
		// filter, so files with other extensions are not listed.
		fileChooser.setAcceptAllFileFilterUsed(false);
		
		FileNameExtensionFilter filter = new FileNameExtensionFilter("Projektdateien", "xml", "mpx", "mpp");
		fileChooser.setFileFilter(filter);
		fileChooser.setCurrentDirectory(new File("C:\\"));
		int returnValue = fileChooser.showOpenDialog(control.getParent());
		
		if (returnValue == JFileChooser.APPROVE_OPTION) {
			String pfad = fileChooser.getSelectedFile().getAbsolutePath();
			fileChooser.getSelectedFile().getName();
			control.getModel().setDateipfad(pfad);
		}
		
	}


}
