/*
 * Builds the Swing settings panel for the SAP HR time import job and keeps its two settings, a
 * directory and a file name, in step with one semicolon-separated string. Each edit in
 * getKonfigurationsGUI's fields stores the value in path or theFilename and sends the rebuilt
 * string to the registered StmListeners. setEinstellungenAsString splits a stored string back into
 * the fields. ImportSapHrZeitenStart parses the same format as its job parameter.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.zeiten;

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

/**
 * Dies ist die Konfigurations-Gui für den Import der SAP HR Zeitdaten
 * 
 * 
 */

public class ImportSapHrZeitenGui implements StmJobGuiInterface {

	private static final Logger log = LoggerFactory.getLogger(ImportSapHrZeitenGui.class);
	private JxTextField importPathTF;
	private JxTextField zeitDatenDateiName;
	private String path;
	private Collection<StmListener> listeners;
	private String theFilename;
	private StmJob stmJob = null;

	private JxLabel labelZeitDatenDateiName;

	private JxLabel labelimportPathTF;

	/**
	 * Appends a backslash unless the path already ends in a slash or backslash, so a file name can
	 * follow directly; null and empty input come back unchanged, e.g. C:\data becomes C:\data\.
	 */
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
	 * geht alle listener durch und aendert den Wert
	 * 
	 */
	private void geheListenerDurch() {
		// listeners is only created in addChangeListener, so a listener must be registered before
		// any text change reaches this loop.
		for (StmListener listener : listeners) {
			listener.fireEinstellungChanged(getEinstellungenString());
		}
	}

	/**
	 * baut aus Pfad und Dateiname einen String zusammen
	 * 
	 * @return
	 */
	private String getEinstellungenString() {
		// A missing path leaves the first field empty and a missing file name adds no second
		// field, e.g. C:\data\ and z.dat give C:\data\;z.dat;, and no path gives ;z.dat;.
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

	public void addChangeListener(StmListener stmListener) {
		if (listeners == null) {
			listeners = new LinkedList<>();
		}
		listeners.add(stmListener);
	}

	public Component getKonfigurationsGUI(ModuleInterface moduleInterface, LauncherInterface launcher, StmJob aStmJob) {
		final Translator dict = launcher.getTranslator();

		double[][] sizes = { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED } };
		JMABPanel thePanel = new JMABPanel(launcher);
		thePanel.setBorder(BorderFactory.createTitledBorder(dict.translate("SAP HR-Zeitdaten Import")));
		importPathTF = new JxTextField(launcher, dict.translate("Pfadname"), launcher.getTranslator(), 255, new Character[] { ';' });
		labelimportPathTF = new JxLabel(launcher);
		labelimportPathTF.setText(dict.translate("Verzeichnis"));
		zeitDatenDateiName = new JxTextField(launcher, dict.translate("Name der zu importierenden Datei"), launcher.getTranslator(), 255, new Character[] { ';' });
		labelZeitDatenDateiName = new JxLabel(launcher);
		labelZeitDatenDateiName.setText(dict.translate("Dateiname"));
		stmJob = aStmJob;
		importPathTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				str = addBackslash(str);
				// The warning does not block the edit: the path is still stored and listeners
				// notified even when isPathExistant reports it missing.
				if (!stmJob.isPathExistant(str)) {
					JOptionPane.showMessageDialog(null, dict.translate("Pfad existiert nicht"), dict.translate("Warnung"), JOptionPane.WARNING_MESSAGE);
					importPathTF.setFocusOnTextField();
				}
				path = str;
				geheListenerDurch();
			}
		});
		zeitDatenDateiName.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				theFilename = str;
				geheListenerDurch();
			}
		});

		thePanel.setLayout(new TableLayout(sizes));
		thePanel.add(labelimportPathTF, "0,0");
		thePanel.add(importPathTF, "0,1");
		thePanel.add(labelZeitDatenDateiName, "0,2");
		thePanel.add(zeitDatenDateiName, "0,3");
		return thePanel;
	}

	public String getKonfigurationsJobName() {
		return ImportSapHrZeitenStart.class.getCanonicalName();
	}

	public void removeAllListeners() {
		if (listeners != null) {
			listeners.clear();
		}
	}

	public void setEinstellungenAsString(String einstellungen) {
		try {
			if (einstellungen != null) {
				// split drops trailing empty strings, so the closing semicolon yields at most two
				// elements, and a missing element becomes empty field text.
				String[] array = einstellungen.split(";");
				if (array != null) {
					if (array.length >= 1 && array[0] != null) {
						importPathTF.setText(array[0]);
					} else {
						importPathTF.setText("");
					}
					if (array.length >= 2 && array[1] != null) {
						zeitDatenDateiName.setText(array[1]);
					} else {
						zeitDatenDateiName.setText("");
					}
					path = importPathTF.getText();
					theFilename = zeitDatenDateiName.getText();
				}
			}
		} catch (Exception e) {
			// Called before getKonfigurationsGUI has created the fields, the exception lands here
			// and only gets logged.
			log.error("Caught Exception", e);
		}

	}

	@Override
	public Object[] createJobs() {
		StmJobGuiInterface[] jobs = { this };
		return jobs;
	}
}
