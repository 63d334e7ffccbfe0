/*
 * Builds the "Datei" menu for the Druck preview window, whose items call back into that window.
 * Page setup and printing both work on the window's own request attribute set, so the A4 size and
 * the orientation Druck picked from the image width carry into their dialogs. The PrinterJob
 * passed in is the one Druck owns.
 */
package de.belnevex.emps.base.ui.ReportViewer;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

class MenueleisteDruck extends JMenuBar {

	private static final long serialVersionUID = -690284776331008436L;
	private final LauncherInterface launcher;
	private final Translator dict;

	private JMenuItem menupunktBeenden;
	private JMenuItem menupunktDrucken;
	private JMenuItem menupunktExport;

	private final Druck theGui;
	private PageFormat pageformat;
	private final PrinterJob pjob;

	public MenueleisteDruck(Druck druck, LauncherInterface launch, PrinterJob printer) {
		theGui = druck;
		launcher = launch;
		dict = launcher.getTranslator();
		pjob = printer;
		add(getDatei());
	}

	private JMenu getDatei() {
		JMenu men1 = new JMenu("Datei");

		menupunktBeenden = new JMenuItem(dict.translate("Beenden"));
		menupunktBeenden.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				theGui.dispose();

			}

		});

		menupunktDrucken = new JMenuItem(dict.translate("Drucken"));
		menupunktDrucken.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {


					// Prints with the window's attribute set, not a fresh one, so the chosen paper
					// size and orientation stay in effect.
					theGui.print(theGui.getPrintRequestAttributeSet());
			}
		});

		menupunktExport = new JMenuItem(dict.translate("Seite einrichten"));
		menupunktExport.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent event) {
				// pageDialog returns null when the user cancels; only an accepted format reaches
				// setPageformat, which stores it, resizes and recenters the window.
				pageformat = pjob.pageDialog(theGui.getPrintRequestAttributeSet());

				if (pageformat != null) {
					theGui.setPageformat(pageformat);
				}

			}
		});

		men1.add(menupunktExport);
		men1.add(menupunktDrucken);
		men1.add(menupunktBeenden);

		return men1;
	}
}
