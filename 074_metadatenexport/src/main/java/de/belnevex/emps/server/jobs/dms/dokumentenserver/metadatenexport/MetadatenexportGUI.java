/*
 * Supplies the configuration panel for the metadata export job: a server picker with an empty
 * first choice and two format checkboxes. Stored settings strings are loaded into the widgets
 * through setEinstellungenAsString. Each commit or change on a widget rebuilds a settings string
 * from the current widget state and passes it to every registered StmListener.
 * getKonfigurationsGUI must run before the settings methods, since it sets the launcher and
 * creates the widgets they use.
 */
package de.belnevex.emps.server.jobs.dms.dokumentenserver.metadatenexport;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.comboBox.AscComboBox;
import de.belnevex.base.ui.comboBox.ComboBoxCommitListener;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.dataModel.dms.DokumentenServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.Component;
import java.util.LinkedList;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class MetadatenexportGUI implements StmJobGuiInterface {

	private static final double PREFERRED_SIZE = -2.0;
	private AscComboBox comboboxDokumentenserver;
	private LinkedList<StmListener> listeners;
	private LauncherInterface launcher;
	private AscCheckBox checkboxXMLExport;
	private AscCheckBox checkboxCSVExport;

	/**
	 * Hands out this one instance as the only job GUI.
	 */
	public Object[] createJobs() {
		StmJobGuiInterface[] result = { this };
		return result;
	}

	public String getKonfigurationsJobName() {
		// The canonical name of the job class ties this panel to the job that reads its settings.
		return Metadatenexport.class.getCanonicalName();
	}

	public Component getKonfigurationsGUI(ModuleInterface moduleInterface, LauncherInterface launcher, StmJob stmJob) {
		this.launcher = launcher;
		
		// One content column and three content rows, framed by zero-size edges; the cell strings
		// below pick column 1 and rows 1 to 3.
		JMABPanel panel = new JMABPanel(launcher, new JxTableLayout(new double[][] { { 0.0, PREFERRED_SIZE, 0.0 }, { 0.0, PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE, 0.0 } }));
		
		ListComboBoxModel<DokumentenServer> comboModelDokumentenserver = new ListComboBoxModel<DokumentenServer>();
		// The leading null entry lets no server be chosen; clearEinstellungen selects it.
		comboModelDokumentenserver.add(null);
		comboModelDokumentenserver.addAll(launcher.getDataserver().getDM().getAllDokumentenServer());
		comboboxDokumentenserver = new AscComboBox(launcher, comboModelDokumentenserver);
		comboboxDokumentenserver.setCaption(translate("Dokumentenserver"));
		comboboxDokumentenserver.addCommitListener(new ComboBoxCommitListener() {
			public void valueCommited(AscComboBox comboBox) {
				updateListeners();				
			}
		});
		panel.add(comboboxDokumentenserver, "1,1");

		String checkboxXMLExpocrtTitle = translate("XML-Export");
		checkboxXMLExport = new AscCheckBox(launcher, checkboxXMLExpocrtTitle);
		checkboxXMLExport.setToolTipText(checkboxXMLExpocrtTitle, translate("Daten als XML-Datei exportieren."));
		checkboxXMLExport.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				updateListeners();				
			}
		});
		panel.add(checkboxXMLExport, "1,2");

		String checkboxCSVExpocrtTitle = translate("CSV-Export");
		checkboxCSVExport = new AscCheckBox(launcher, checkboxCSVExpocrtTitle);
		checkboxCSVExport.setToolTipText(checkboxCSVExpocrtTitle, translate("Daten als CSV-Datei exportieren."));
		checkboxCSVExport.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				updateListeners();				
			}
		});
		panel.add(checkboxCSVExport, "1,3");
		
		return panel;
	}

	/**
	 * A null string, or one that does not deserialize, resets the panel to no server and both
	 * formats off; a stored server ID that no longer resolves selects the null entry.
	 */
	public void setEinstellungenAsString(String einstellungen) {
		if(einstellungen != null) {
			MetadatenexportSettings settings = MetadatenexportSettings.fromSettings(einstellungen);
			if(settings != null) {
				comboboxDokumentenserver.setSelectedItem(settings.getDokumentenserver(launcher.getDataserver()));
				checkboxXMLExport.setSelected(settings.isXMLExport());
				checkboxCSVExport.setSelected(settings.isCSVExport());
			}
			else clearEinstellungen();
		}
		else clearEinstellungen();
	}

	private void clearEinstellungen() {
		comboboxDokumentenserver.setSelectedItem(null);
		checkboxXMLExport.setSelected(false);
		checkboxCSVExport.setSelected(false);
	}

	public void addChangeListener(StmListener stmListener) {
		if (listeners == null) {
			listeners = new LinkedList<StmListener>();
		}
		// Listeners are kept in the order they were added, and duplicates are not filtered.
		listeners.add(stmListener);
	}

	public void removeAllListeners() {
		if (listeners != null) {
			listeners.clear();
		}
	}

	private void updateListeners() {
		for (StmListener listener : listeners) {
			listener.fireEinstellungChanged(getEinstellungenAsString());
		}
	}

	/**
	 * Builds a new settings object from the widgets, so the string reflects the current selection;
	 * the server goes in by ID only.
	 */
	private String getEinstellungenAsString() {
		MetadatenexportSettings settings = new MetadatenexportSettings();
		settings.setDokumentenserver((DokumentenServer) comboboxDokumentenserver.getSelectedItem());
		settings.setXMLExport(checkboxXMLExport.isSelected());
		settings.setCSVExport(checkboxCSVExport.isSelected());
		return settings.toSettings();
	}
	
	private String translate(String text) {
		return launcher.getTranslator().translate(text);
	}
}
