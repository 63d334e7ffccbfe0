/*
 * Builds the configuration panel for the target-time import job, with one field for the directory
 * and one for the file name. Each edit stores the value and pushes the combined settings string
 * 'path;filename;' to every registered StmListener, and setEinstellungenAsString reads such a
 * string back into the fields. ImportSapHrSollzeitenStart splits the same format, using the first
 * part as directory and the second as file name. getKonfigurationsGUI must run before
 * setEinstellungenAsString, because it creates the fields.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.sollzeiten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.Component;
import java.util.Collection;
import java.util.LinkedList;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapHrSollzeitenGui implements StmJobGuiInterface {

	private static final Logger log = LoggerFactory.getLogger(ImportSapHrSollzeitenGui.class);

	private JxTextField importPathTF;
	private JxLabel labelimportPathTF;

	private JxTextField schiDatenDateiName;
	private JxLabel labelZeitDatenDateiName;

	private StmJob stmJob = null;

	private String path;                         // Pfad zu den Dateien
	private String theFilename;                   // Dateiname
	/**
	 * Created on the first addChangeListener call.
	 */
	private Collection<StmListener> listeners; // Alle Listeners

	public void addChangeListener(StmListener stmListener) {
		if (listeners == null) {
			listeners = new LinkedList<StmListener>();
		}

		listeners.add(stmListener);
	}

	public Component getKonfigurationsGUI(ModuleInterface moduleInterface,
			LauncherInterface launcher, StmJob aStmJob) {

		final Translator dict = launcher.getTranslator();
		final double[][] sizes = {
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };

		JMABPanel thePanel = new JMABPanel(launcher);
		thePanel.setBorder(BorderFactory.createTitledBorder(dict
				.translate("SAP HR-Schichtplandaten-Import")));
		importPathTF = new JxTextField(launcher, dict.translate("Pfadname"),
				launcher.getTranslator(), 255, new Character[] { ';' });
		labelimportPathTF = new JxLabel(launcher);
		labelimportPathTF.setText(dict.translate("Verzeichnis"));

		schiDatenDateiName = new JxTextField(launcher,
				dict.translate("Name der zu importierenden Datei"),
				launcher.getTranslator(), 255, new Character[] { ';' });
		labelZeitDatenDateiName = new JxLabel(launcher);
		labelZeitDatenDateiName.setText(dict.translate("Dateiname"));

		stmJob = aStmJob;

		importPathTF.addTextChangedListener(new TextChangedListener() {
			public void textChanged(String str) {
				// A trailing backslash is added unless the path ends in / or \, e.g. 'C:\imp'
				// becomes 'C:\imp\'.
				str = addBackslash(str);

				// A missing directory only warns; the value is still stored and sent on.
				if (!stmJob.isPathExistant(str)) {
					JOptionPane.showMessageDialog(null,
							dict.translate("Pfad existiert nicht"),
							dict.translate("Warnung"),
							JOptionPane.WARNING_MESSAGE);
					importPathTF.setFocusOnTextField();
				}

				// Path speichern
				path = str;
				geheListenerDurch();
			}
		});

		schiDatenDateiName.addTextChangedListener(new TextChangedListener() {
			public void textChanged(String str) {
				// Filename speichern
				theFilename = str;
				geheListenerDurch();
			}
		});

		thePanel.setLayout(new TableLayout(sizes));
		thePanel.add(labelimportPathTF, "0,0");
		thePanel.add(importPathTF, "0,1");
		thePanel.add(labelZeitDatenDateiName, "0,2");
		thePanel.add(schiDatenDateiName, "0,3");
		return thePanel;
	}

	private void geheListenerDurch() {
		// Runs after each edit and needs at least one listener, since listeners stays null until
		// addChangeListener is called.
		for (StmListener listener : listeners) {
			listener.fireEinstellungChanged(getEinstellungenString());
		}
	}

	/**
	 * Example: path 'C:\imp\' and name 'soll' give 'C:\imp\;soll;'; with no path the string starts
	 * with ';', and a missing name is left out.
	 */
	private String getEinstellungenString() {
		String zeile = null;

		if (path != null) {
			zeile = path + ";";
		} else {
			zeile = ";";
		}

		if (theFilename != null) {
			zeile = zeile + theFilename + ";";
		}

		return zeile;
	}

	private String addBackslash(String path) {
		if (path != null && path.length() > 0) {
			char c = path.charAt(path.length() - 1);
			if (c != '/' && c != '\\') {
				path = path + "\\";
			}
		}

		return path;
	}

	/**
	 * Names the start class, which ties this panel to the job that runs the import.
	 */
	public String getKonfigurationsJobName() {
		return ImportSapHrSollzeitenStart.class.getCanonicalName();
	}

	/**
	 * Listener entfernen.
	 */
	public void removeAllListeners() {
		if (listeners != null) {
			listeners.clear();
		}
	}

	/**
	 * Einstellungen setzen.
	 *
	 * @param einstellungen
	 */
	public void setEinstellungenAsString(String einstellungen) {
		try {
			if (einstellungen != null) {
				String array[] = einstellungen.split(";");
				if (array != null) {
					// split drops trailing empty parts, so 'C:\imp\;soll;' yields two entries, and
					// a missing part clears its field.
					if (array.length >= 1 && array[0] != null) {
						importPathTF.setText(array[0]);
					} else {
						importPathTF.setText("");
					}
					if (array.length >= 2 && array[1] != null) {
						schiDatenDateiName.setText(array[1]);
					} else {
						schiDatenDateiName.setText("");
					}

					// The stored values are read back from the fields so they match what is shown.
					path = importPathTF.getText();
					theFilename = schiDatenDateiName.getText();
				}
			}
		} catch (Exception e) {
			// Any failure, such as fields not yet created, is only logged.
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Liefert diese GUI als einzigen Job.
	 */
	public Object[] createJobs() {
		StmJobGuiInterface[] jobs = { this };
		return jobs;
	}
}
