/*
 * Builds the Swing settings panel for the account-structure import job and converts between its
 * five controls and the job's parameter string in java.util.Properties text format.
 * getKonfigurationsGUI has to run first, because it stores the launcher that the lazily created
 * panel, the text fields and tr all read. After that, each committed text value or checkbox change
 * serialises all settings again and hands the string to every registered StmListener.
 * setEinstellungenAsString pushes a stored string back into the controls.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur;

import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.ImportSapR3ProjektExternKontoStrukturConstants.DELETE_PROJ_KOSTEN_ANSICHT_KONFIG;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.ImportSapR3ProjektExternKontoStrukturConstants.FORCE_CREATE_GROUPS;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.ImportSapR3ProjektExternKontoStrukturConstants.IMPORT_FILE;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.ImportSapR3ProjektExternKontoStrukturConstants.IMPORT_PATH;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kontoStruktur.ImportSapR3ProjektExternKontoStrukturConstants.LOG_NOT_CONTAINED_ELEMENTS;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.Component;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.event.ChangeEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapR3ProjektExternKontoStrukturGui implements StmJobGuiInterface {
	private final static Logger log = LoggerFactory.getLogger(ImportSapR3ProjektExternKontoStrukturGui.class);

	private LauncherInterface launcher;
	private ModuleInterface module;
	private StmJob job;
	private JMABPanel guiPanel;
	private AscTextField<String> importPath;
	private AscTextField<String> importFileName;
	private AscCheckBox logNotContainedElements;
	private AscCheckBox forceCreateGroups;
	private AscCheckBox deleteProjektKostenAnsichtKonfig;
	private List<StmListener> listeners;

	/**
	 * The one-element array holds this instance, so the object that builds the panel is also the
	 * job GUI it offers.
	 */
	public Object[] createJobs() {
		StmJobGuiInterface[] jobs = new StmJobGuiInterface[] { this };

		return jobs;
	}

	public Component getKonfigurationsGUI(ModuleInterface module,
	@SuppressWarnings("hiding") final LauncherInterface launcher, StmJob job) {
		// Must be assigned before the getGuiPanel calls below, which build the panel and fields
		// from the launcher.
		this.launcher = launcher;
		this.module = module;
		this.job = job;

		// One column fills the width and five rows take their preferred height; the constraint
		// "0,r" places a control in column 0, row r.
		getGuiPanel().setLayout(new JxTableLayout(new double[][] { { JxTableLayout.FILL },
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
						JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));

		// 0
		getGuiPanel().add(getImportPath(), "0,0");
		// 1
		getGuiPanel().add(getImportFileName(), "0,1");
		// 2
		getGuiPanel().add(getForceCreateGroups(), "0,2");
		// 3
		getGuiPanel().add(getLogNotContainedElements(), "0,3");
		// 4
		getGuiPanel().add(getDeleteProjektKostenAnsichtKonfig(), "0,4");

		// wurde frisch angelegt
		if(job.getParameter() == null) {
			// A new job has no parameter yet, so it is seeded with the controls' current state:
			// null text becomes an empty string and checkboxes give "true" or "false". If
			// serialising fails, the parameter stays null.
			job.setParameter(getEinstellungenAsString());
		}

		return getGuiPanel();
	}

	private String getEinstellungenAsString() {
		Properties props = new Properties();

		// Null text is mapped to "" because Properties, being a Hashtable, throws
		// NullPointerException on a null value.
		props.setProperty(IMPORT_PATH, getImportPath().getValue() == null ? "" : getImportPath().getValue());
		props.setProperty(IMPORT_FILE, getImportFileName().getValue() == null ? "" : getImportFileName().getValue());
		props.setProperty(FORCE_CREATE_GROUPS, String.valueOf(getForceCreateGroups().isSelected()));
		props.setProperty(LOG_NOT_CONTAINED_ELEMENTS, String.valueOf(getLogNotContainedElements().isSelected()));
		props.setProperty(DELETE_PROJ_KOSTEN_ANSICHT_KONFIG, String.valueOf(getDeleteProjektKostenAnsichtKonfig()
				.isSelected()));

		StringWriter stringWriter = new StringWriter();
		try {
			// store escapes keys and values and writes a comment header before the key=value
			// lines, in the format Properties.load reads back in setEinstellungenAsString and in
			// the start class.
			props.store(stringWriter, "");

			stringWriter.flush();

			return stringWriter.toString();
		}
		catch(IOException e) {
			log.error("Caught Exception", e);

			// Callers get null here: getKonfigurationsGUI then leaves the parameter unset, and
			// fireChange passes null on to listeners.
			return null;
		}
	}

	public void setEinstellungenAsString(String einstellungen) {
		// A null string leaves every control as it is.
		if(einstellungen == null) {
			return;
		}

		Properties props = new Properties();
		try {
			props.load(new StringReader(einstellungen));
		}
		catch(IOException e) {
			// The failure is only logged; the controls are still filled from whatever keys were
			// read before it.
			log.error("Caught Exception", e);
		}

		// A missing key yields null for the text fields. Boolean.parseBoolean returns true only
		// for "true" in any case, so "TRUE" ticks a box, while "yes", "1" or a missing key clears
		// it.
		getImportPath().setValue(props.getProperty(IMPORT_PATH));
		getImportFileName().setValue(props.getProperty(IMPORT_FILE));
		getForceCreateGroups().setSelected(Boolean.parseBoolean(props.getProperty(FORCE_CREATE_GROUPS)));
		getLogNotContainedElements().setSelected(Boolean.parseBoolean(props.getProperty(LOG_NOT_CONTAINED_ELEMENTS)));
		getDeleteProjektKostenAnsichtKonfig().setSelected(
				Boolean.parseBoolean(props.getProperty(DELETE_PROJ_KOSTEN_ANSICHT_KONFIG)));
	}

	/**
	 * There is no duplicate or null check, so a listener added twice is notified twice per change.
	 */
	public void addChangeListener(StmListener listener) {
		getAllListeners().add(listener);
	}

	public void removeAllListeners() {
		getAllListeners().clear();
	}

	private List<StmListener> getAllListeners() {
		if(listeners == null) {
			listeners = new ArrayList<StmListener>();
		}
		return listeners;
	}

	private void fireChange() {
		for(StmListener listener : getAllListeners()) {
			// The settings are serialised again for each listener, so every one gets its own
			// string reflecting all five controls at the time of the change.
			listener.fireEinstellungChanged(getEinstellungenAsString());
		}
	}

	public String getKonfigurationsJobName() {
		// Names the job class that executes these settings by its canonical class name.
		return ImportSapR3ProjektExternKontoStrukturStart.class.getCanonicalName();
	}

	private LauncherInterface getLauncher() {
		return launcher;
	}

	private ModuleInterface getModule() {
		return module;
	}

	private StmJob getJob() {
		return job;
	}

	private JMABPanel getGuiPanel() {
		if(guiPanel == null) {
			// Built once with the launcher; later calls return the same panel.
			guiPanel = new JMABPanel(getLauncher());
		}

		return guiPanel;
	}

	private AscTextField<String> getImportPath() {
		if(importPath == null) {
			// Dereferences the launcher, so this throws NullPointerException if
			// getKonfigurationsGUI has not stored one yet.
			importPath = new TextFieldBuilderText(getLauncher(), getLauncher().getTranslator()).get();
			importPath.setCaption(tr("Import Pfad"));
			importPath.setToolTipText(tr("Import Pfad"), tr("Der absolute Pfad.<br/>Beispiel: /Pfad/zu/den/Importen/"));
			// Settings are re-sent when the field reports a committed value.
			importPath.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}

		return importPath;
	}

	private AscTextField<String> getImportFileName() {
		if(importFileName == null) {
			importFileName = new TextFieldBuilderText(getLauncher(), getLauncher().getTranslator()).get();
			importFileName.setCaption(tr("Import Datei"));
			importFileName.setToolTipText(tr("Import Datei"), tr("Der Datei-Name des Imports.<br/>Beispiel: xyz.csv"));
			importFileName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}

		return importFileName;
	}

	public AscCheckBox getLogNotContainedElements() {
		if(logNotContainedElements == null) {
			logNotContainedElements = new AscCheckBox(getLauncher());
			// Caption and tooltip are passed as they are, without tr, unlike the text fields.
			logNotContainedElements.setText("Nicht im Import vorhandene Konto-Elemente loggen");
			logNotContainedElements.setToolTipText("Nicht im Import vorhandene Konto-Elemente loggen",
					"Wenn aktiv, werden alle Konto-Elemente geloggt, die sich im System befinden jedoch nicht im Import. Konto-Elemente werden NICHT automatisch vom Import gelöscht!");
			// Every change event from the box re-sends the full settings string.
			logNotContainedElements.addChangeListener((ChangeEvent changeEvent) -> fireChange());
		}

		return logNotContainedElements;
	}

	public AscCheckBox getForceCreateGroups() {
		if(forceCreateGroups == null) {
			forceCreateGroups = new AscCheckBox(getLauncher());
			forceCreateGroups.setText("Erstellen von Konto-Gruppen erzwingen");
			forceCreateGroups
					.setToolTipText(
							"Erstellen von Konto-Gruppen erzwingen",
							"Konto-Gruppen werden vom Import nicht angelegt. Das hätte ggf. unerwünschte Nebeneffekte: "
									+ "Wenn im System eine Konto-Gruppe mit der Nummer 'ABC-01' existiert und diese Konto-Gruppe im Import 'ABC-1' heißt,"
									+ "dann wird die Konto-Gruppe 'ABC-1' neu angelegt. Alle Konten und Konto-Gruppen, die vorher unter 'ABC-01' lagen"
									+ " werden entsprechend umgehängt nach 'ABC-1'. Nun kann es aber sein, dass für 'ABC-01' Einstellungen existieren "
									+ "(wird gerechnet, Detailstufe, etc.). Diese sind im Import nicht vorhanden und somit auch nicht auf der neu "
									+ "erstellten Konto-Gruppe 'ABC-1'. Das kann sich negativ auf die Berechnung und Darstellung von Kosten auswirken! "
									+ "Dieser Nebeneffekte muss man sich bewusst sein, wenn man diese Einstellung aktiviert.");
			forceCreateGroups.addChangeListener((ChangeEvent changeEvent) -> fireChange());
		}

		return forceCreateGroups;
	}

	public AscCheckBox getDeleteProjektKostenAnsichtKonfig() {
		if(deleteProjektKostenAnsichtKonfig == null) {
			deleteProjektKostenAnsichtKonfig = new AscCheckBox(getLauncher());
			deleteProjektKostenAnsichtKonfig.setText("Projektkosten-Ansicht Einstellungen übernehmen");
			deleteProjektKostenAnsichtKonfig.setToolTipText("Projektkosten-Ansicht Einstellungen übernehmen",
							"Wird ein Konto (gilt nicht für Konto-Gruppen) verschoben in eine andere Konto-Gruppe, "
							+ "dann wird die Konfiguration der Projektkosten-Ansichten von der neuen übergeordneten Konto-Gruppe übernommen.");
			// The box is stored under DELETE_PROJ_KOSTEN_ANSICHT_KONFIG and reaches the import as
			// its last constructor argument.
			deleteProjektKostenAnsichtKonfig.addChangeListener((ChangeEvent changeEvent) -> fireChange());
		}

		return deleteProjektKostenAnsichtKonfig;
	}

	/**
	 * Looks the text up through the launcher's translator, so like the fields it needs
	 * getKonfigurationsGUI to have run.
	 */
	private String tr(final String text) {
		return getLauncher().getTranslator().translate(text);
	}
}
