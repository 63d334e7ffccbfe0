package de.belnevex.emps.projectbase.pie.mspj.msexport.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFileChooser;

/**
 * Das Programm dient dem Aufrufen eines FileChoosers zum Speichern der Dateien
 * und dem Herausfiltern des Dateipfades.
 * 
 * 
 */
public class SaveFileChooser implements ActionListener {

	MSPController control;

	/**
	 * Der Contructor...
	 * 
	 * @param con
	 */
	public SaveFileChooser(MSPController con) {

		control = con;
	}

	/**
	 * Der FileChooser wird erstellt und ruft die setzter der zugehörigen
	 * Variablen auf
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		JFileChooser fileChooser = new JFileChooser();
		int returnValue = fileChooser.showSaveDialog(control.getParent());

		// Cancel or error leaves path, name and extension as they were.
		if (returnValue == JFileChooser.APPROVE_OPTION) {

			String pfad = fileChooser.getSelectedFile().getAbsolutePath();
			String name = fileChooser.getSelectedFile().getName();
			// Keeps the parent directory with its trailing separator, e.g. "C:\\out\\plan.xml"
			// minus "plan.xml" gives "C:\\out\\".
			pfad = pfad.substring(0, pfad.length() - name.length());
			control.model.setSpeicherpfad(pfad.toString());
			// A name of four characters or fewer cannot carry a base name plus a four-character
			// suffix, so it is taken whole.
			if (name.length() > 4) {
				// Compared in lower case so "PLAN.XML" counts as xml, e.g. "plan.MPX" gives name
				// "plan" and extension "mpx".
				String suffix = name.substring(name.length() - 4).toLowerCase();
				if (suffix.equals(".xml")) {
					control.model.setDateiname(name.substring(0, name.length() - 4));
					control.model.setDateiendung("xml");
				} else
					if (suffix.equals(".mpx")) {
						control.model.setDateiname(name.substring(0, name.length() - 4));
						control.model.setDateiendung("mpx");
					} else {
						// Unknown suffixes stay part of the name, e.g. "plan.txt" becomes
						// "plan.txt" with extension xml.
						control.model.setDateiname(name);
						control.model.setDateiendung("xml");
					}
			} else
			// falls der Name höchstens 4 Zeichen umfasst:
			{
				// The extension is left as before here, e.g. "a.x" keeps whatever extension was
				// already chosen.
				control.model.setDateiname(name);
			}
		}

	}

}
