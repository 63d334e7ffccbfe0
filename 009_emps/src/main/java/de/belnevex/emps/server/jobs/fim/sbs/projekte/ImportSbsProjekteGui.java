/*
 * Builds a Swing configuration panel for the SBS project import job, with one field for a
 * directory and one for a file name, and keeps both values as a semicolon-joined settings string.
 * An edit in either field updates the stored path or file name and sends the rebuilt string to
 * each registered listener. setEinstellungenAsString works the other way, splitting a saved string
 * back into the fields. getKonfigurationsGUI must run first, because it creates the text fields
 * that setEinstellungenAsString writes to.
 */
package de.belnevex.emps.server.jobs.fim.sbs.projekte;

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

public class ImportSbsProjekteGui implements StmJobGuiInterface {
	private static final Logger log = LoggerFactory.getLogger(ImportSbsProjekteGui.class);

	private JxTextField importPathTF;
	private JxLabel labelimportPathTF;
	private JxTextField sbsDatenDateiName;
	private JxLabel labelSbsDatenDateiName;
	
	private StmJob stmJob = null;
	
	private String path;
	private String theFilename;
	
	/**
	 * Created by the first addChangeListener call and null until then.
	 */
	private Collection<StmListener> listeners;

	@Override
	public void addChangeListener(StmListener stmListener) {
		if (listeners == null) {
			listeners = new LinkedList<StmListener>();
		}
		this.listeners.add(stmListener);
	}

	@Override
	public Component getKonfigurationsGUI(
			final ModuleInterface moduleInterface,
			final LauncherInterface launcher, StmJob job) {
		
		// One column filling the width and four rows sized to their content, filled top to bottom
		// with label, path field, label, file name field.
		double[][] sizes = { 
				{ TableLayout.FILL },
				{ TableLayout.PREFERRED,
				  TableLayout.PREFERRED,
				  TableLayout.PREFERRED,
				  TableLayout.PREFERRED } };
		JMABPanel thePanel = new JMABPanel(launcher);
		thePanel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("SBS-Daten Import")));

		importPathTF = new JxTextField(launcher, launcher.getTranslator().translate("Pfadname"), launcher.getTranslator(), 255, new Character[]{';'});
		labelimportPathTF = new JxLabel(launcher);
		labelimportPathTF.setText(launcher.getTranslator().translate("Verzeichnis"));

	    sbsDatenDateiName = new JxTextField(launcher, launcher.getTranslator().translate("Name der zu importierenden Datei"), launcher.getTranslator(), 255, new Character[]{';'});	
		labelSbsDatenDateiName = new JxLabel(launcher);
		labelSbsDatenDateiName.setText(launcher.getTranslator().translate("Dateiname"));

		// Kept so the path listener can ask the job whether a directory exists.
		this.stmJob = job;
		
		importPathTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				// The text is normalised before it is checked and stored, so "C:\in" is checked
				// and kept as "C:\in\".
				text = addBackslash(text);
				// A missing directory only triggers a warning and refocuses the field. The path is
				// still stored, and listeners are notified here and again below, so they get the
				// same string twice.
				if (!stmJob.isPathExistant(text)) {
					JOptionPane.showMessageDialog(null,
							launcher.getTranslator().translate("Pfad existiert nicht"), launcher.getTranslator().translate("Warnung"), JOptionPane.WARNING_MESSAGE);
					importPathTF.setFocusOnTextField();
					path = text;
					geheListenerDurch();
				}
				path = text;
				geheListenerDurch();
			}
		});
		sbsDatenDateiName.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String text) {
				theFilename = text;
				geheListenerDurch();
			}
		});

		thePanel.setLayout(new TableLayout(sizes));
		thePanel.add(labelimportPathTF, "0,0");
		thePanel.add(importPathTF, "0,1");
		thePanel.add(labelSbsDatenDateiName, "0,2");
		thePanel.add(sbsDatenDateiName, "0,3");
		
		
		return thePanel;
	}

	/**
	 * Sends the current settings string to every listener. It relies on addChangeListener having
	 * run, since listeners starts out null.
	 */
	private void geheListenerDurch() {
		// Geht alle Listener durch und ruft fireEinstellungChanged vom
		// Interface auf
		for (StmListener listener : listeners) {
			listener.fireEinstellungChanged(getEinstellungenString());
		}
	}

	/**
	 * The path comes first, then the file name, each followed by ';'. Path "C:\in\" with file
	 * "a.csv" gives "C:\in\;a.csv;". A path alone gives "C:\in\;", and neither value gives ";".
	 */
	private String getEinstellungenString() {
		String zeile = null;
		if (path != null) {
			zeile = path + ";";
		} else {
			zeile = ";";
		}
		if (theFilename!=null) {
			zeile += theFilename + ";";
		}
		return zeile;
	}

	/**
	 * Adds a backslash unless the text already ends in '/' or '\'. Null or empty text is returned
	 * unchanged.
	 */
	private String addBackslash(String path) {
		if (path != null && path.length() > 0) {
			char c = path.charAt(path.length() - 1);
			if (c != '/' && c != '\\') {
				path += "\\";
			}
		}
		return path;
	}
	
	
	/**
	 * Der klassenname
	 */
	@Override
	public String getKonfigurationsJobName() {
		// Names the start class that runs the job configured here.
		return ImportSbsProjekteStart.class.getCanonicalName();
	}

	@Override
	public void removeAllListeners() {
		if (this.listeners != null) {
			this.listeners.clear();
		}
	}

	@Override
	public void setEinstellungenAsString(String einstellungen) {
		try {
			if (einstellungen != null) {
				// String.split drops trailing empty strings. "C:\in\;" yields one element, which
				// clears the file name field, while ";a.csv;" yields "" and "a.csv".
				String[] array = einstellungen.split(";");
				if (array != null) {
					if (array.length >= 1 && array[0] != null) {
						importPathTF.setText(array[0]);
					} else {
						importPathTF.setText("");
					}
					if (array.length >= 2 && array[1] != null) {
						sbsDatenDateiName.setText(array[1]);
					} else {
						sbsDatenDateiName.setText("");
					}
					path = importPathTF.getText();
					theFilename = sbsDatenDateiName.getText();
				}
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}
	@Override
	public Object[] createJobs() {
		// The single job returned is this GUI itself.
		StmJobGuiInterface[] jobs = new StmJobGuiInterface[1];
		jobs[0] = this;
		return jobs;
	}
}
