/*
 * Builds the Swing configuration panel for an import job and converts its settings to and from
 * java.util.Properties text that is kept as the job parameter. getKonfigurationsGUI must run
 * first, because it stores the launcher. Every lazily created field, checkbox and translation
 * depends on that launcher. The method then lays the widgets out and fills in an empty job
 * parameter. Each of the five imports pairs an activation checkbox with a file-name field that can
 * be edited only while the box is checked. Any committed text or toggled box calls fireChange,
 * which serializes all fields again and passes the text to every registered StmListener;
 * setEinstellungenAsString maps such text back onto the widgets.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung;

import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.ImportSapR3ProjektExternBestellungConstants.ACTIVE_BESTELLANFORDERUNG;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.ImportSapR3ProjektExternBestellungConstants.ACTIVE_BESTELLUNG;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.ImportSapR3ProjektExternBestellungConstants.ACTIVE_RECHNUNG;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.ImportSapR3ProjektExternBestellungConstants.ACTIVE_WARENAUSGANG;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.ImportSapR3ProjektExternBestellungConstants.ACTIVE_WARENEINGANG;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.ImportSapR3ProjektExternBestellungConstants.FILE_BESTELLANFORDERUNG;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.ImportSapR3ProjektExternBestellungConstants.FILE_BESTELLUNG;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.ImportSapR3ProjektExternBestellungConstants.FILE_RECHNUNG;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.ImportSapR3ProjektExternBestellungConstants.FILE_WARENAUSGANG;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.ImportSapR3ProjektExternBestellungConstants.FILE_WARENEINGANG;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.ImportSapR3ProjektExternBestellungConstants.PATH_IMPORT;
import static de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.bestellung.ImportSapR3ProjektExternBestellungConstants.PATH_LOG;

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
import java.awt.event.ActionEvent;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractAction;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapR3ProjektExternBestellungGui implements StmJobGuiInterface {

	private static final Logger log = LoggerFactory.getLogger(ImportSapR3ProjektExternBestellungGui.class);
	/**
	 * Set by getKonfigurationsGUI; every widget getter reads it through getLauncher, so it must be
	 * non-null before any widget is created.
	 */
	private LauncherInterface launcher;
	private ModuleInterface module;
	private StmJob job;
	/**
	 * The panel and all widgets below stay null until their getter first runs, so code should
	 * always go through the getter rather than the field.
	 */
	private JMABPanel guiPanel;
	private AscTextField<String> importPath;
	private AscTextField<String> logPath;
	private AscTextField<String> importBestellungenFileName;
	private AscTextField<String> importBestellanforderungenFileName;
	private AscTextField<String> importWareneingaengeFileName;
	private AscTextField<String> importRechnungenFileName;
	private AscTextField<String> importWarenausgaengeFileName;
	private AscCheckBox importBestellungenActive;
	private AscCheckBox importBestellanforderungenActive;
	private AscCheckBox importWareneingaengeActive;
	private AscCheckBox importRechnungenActive;
	private AscCheckBox importWarenausgaengeActive;
	/**
	 * Created on demand by getAllListeners; use that getter rather than this field.
	 */
	private List<StmListener> listeners;

	@Override
	public Object[] createJobs() {
		final StmJobGuiInterface[] jobs = { this };
		return jobs;
	}

	@Override
	public Component getKonfigurationsGUI(ModuleInterface moduleInterface, LauncherInterface launcher, StmJob job) {
		this.launcher = launcher;
		this.module = moduleInterface;
		this.job = job;

		// Two columns (checkboxes at preferred width, fields filling the rest) by eight rows of
		// preferred height; the constraints below are "column,row", so "1,3" is the second column
		// of the fourth row.
		this.getGuiPanel().setLayout(new JxTableLayout(
				new double[][] { { JxTableLayout.PREFERRED, JxTableLayout.FILL }, { JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED,
						JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED } }));

		// The two path fields sit in column 1 and leave column 0 empty; row 2 is given no
		// component at all.
		this.getGuiPanel().add(this.getImportPath(), "1,0");
		this.getGuiPanel().add(this.getLogPath(), "1,1");

		this.getGuiPanel().add(this.getImportBestellungenActive(), "0,3");
		this.getGuiPanel().add(this.getImportBestellungenFileName(), "1,3");

		this.getGuiPanel().add(this.getImportBestellanforderungenActive(), "0,4");
		this.getGuiPanel().add(this.getImportBestellanforderungenFileName(), "1,4");

		this.getGuiPanel().add(this.getImportWareneingaengeActive(), "0,5");
		this.getGuiPanel().add(this.getImportWareneingaengeFileName(), "1,5");

		this.getGuiPanel().add(this.getImportWarenausgaengeActive(), "0,6");
		this.getGuiPanel().add(this.getImportWarenausgaengeFileName(), "1,6");

		this.getGuiPanel().add(this.getImportRechnungenActive(), "0,7");
		this.getGuiPanel().add(this.getImportRechnungenFileName(), "1,7");

		// A job without a parameter gets one built from the freshly created widgets, so its stored
		// text carries every key from the start; an existing parameter is not read here.
		if (job.getParameter() == null) {
			job.setParameter(this.getEinstellungenAsString());
		}

		return this.getGuiPanel();
	}

	/**
	 * Maps the seven text fields and five checkboxes to their keys and writes them with
	 * Properties.store. The result therefore starts with an empty comment line and a timestamp
	 * comment, followed by key=value lines, and store escapes characters such as ':' or '\' in
	 * paths. Null field values are replaced by "" because Properties rejects null values; a null
	 * import path serializes as "PATH_IMPORT=". Checkboxes become "true" or "false". If store
	 * throws, the error is logged and null is returned.
	 */
	private String getEinstellungenAsString() {
		final Properties props = new Properties();

		props.setProperty(PATH_IMPORT, this.getImportPath().getValue() == null ? "" : this.getImportPath().getValue());
		props.setProperty(PATH_LOG, this.getLogPath().getValue() == null ? "" : this.getLogPath().getValue());

		props.setProperty(FILE_BESTELLUNG, this.getImportBestellungenFileName().getValue() == null ? "" : this.getImportBestellungenFileName().getValue());
		props.setProperty(ACTIVE_BESTELLUNG, String.valueOf(this.getImportBestellungenActive().isSelected()));

		props.setProperty(FILE_BESTELLANFORDERUNG,
				this.getImportBestellanforderungenFileName().getValue() == null ? "" : this.getImportBestellanforderungenFileName().getValue());
		props.setProperty(ACTIVE_BESTELLANFORDERUNG, String.valueOf(this.getImportBestellanforderungenActive().isSelected()));

		props.setProperty(FILE_WARENEINGANG, this.getImportWareneingaengeFileName().getValue() == null ? "" : this.getImportWareneingaengeFileName().getValue());
		props.setProperty(ACTIVE_WARENEINGANG, String.valueOf(this.getImportWareneingaengeActive().isSelected()));

		props.setProperty(FILE_WARENAUSGANG, this.getImportWarenausgaengeFileName().getValue() == null ? "" : this.getImportWarenausgaengeFileName().getValue());
		props.setProperty(ACTIVE_WARENAUSGANG, String.valueOf(this.getImportWarenausgaengeActive().isSelected()));
		
		props.setProperty(FILE_RECHNUNG, this.getImportRechnungenFileName().getValue() == null ? "" : this.getImportRechnungenFileName().getValue());
		props.setProperty(ACTIVE_RECHNUNG, String.valueOf(this.getImportRechnungenActive().isSelected()));
		
		StringWriter stringWriter = new StringWriter();
		try {
			props.store(stringWriter, "");
			stringWriter.flush();
			return stringWriter.toString();
		}
		catch (IOException e) {
			log.error("Caught Exception", e);
		}

		return null;
	}

	@Override
	public void setEinstellungenAsString(final String einstellungen) {
		if (einstellungen != null) {

			Properties props = new Properties();

			// A failed load is logged, not rethrown, and the widgets are still assigned from
			// whatever props holds.
			try {
				props.load(new StringReader(einstellungen));
			}
			catch (IOException e) {
				log.error("Caught Exception", e);
			}

			this.getImportPath().setValue(props.getProperty(PATH_IMPORT));
			this.getLogPath().setValue(props.getProperty(PATH_LOG));

			this.getImportBestellungenFileName().setValue(props.getProperty(FILE_BESTELLUNG));
			// Editability is set directly from the same flag as the checkbox, so the field and its
			// box agree after loading.
			this.getImportBestellungenFileName().setEditable(Boolean.valueOf(props.getProperty(ACTIVE_BESTELLUNG)));
			this.getImportBestellungenActive().setSelected(Boolean.valueOf(props.getProperty(ACTIVE_BESTELLUNG)));

			this.getImportBestellanforderungenFileName().setValue(props.getProperty(FILE_BESTELLANFORDERUNG));
			this.getImportBestellanforderungenFileName().setEditable(Boolean.valueOf(props.getProperty(ACTIVE_BESTELLANFORDERUNG)));
			this.getImportBestellanforderungenActive().setSelected(Boolean.valueOf(props.getProperty(ACTIVE_BESTELLANFORDERUNG)));

			this.getImportWareneingaengeFileName().setValue(props.getProperty(FILE_WARENEINGANG));
			this.getImportWareneingaengeFileName().setEditable(Boolean.valueOf(props.getProperty(ACTIVE_WARENEINGANG)));
			this.getImportWareneingaengeActive().setSelected(Boolean.valueOf(props.getProperty(ACTIVE_WARENEINGANG)));

			this.getImportWarenausgaengeFileName().setValue(props.getProperty(FILE_WARENAUSGANG));
			this.getImportWarenausgaengeFileName().setEditable(Boolean.valueOf(props.getProperty(ACTIVE_WARENAUSGANG)));
			this.getImportWarenausgaengeActive().setSelected(Boolean.valueOf(props.getProperty(ACTIVE_WARENAUSGANG)));

			this.getImportRechnungenFileName().setValue(props.getProperty(FILE_RECHNUNG));
			this.getImportRechnungenFileName().setEditable(Boolean.valueOf(props.getProperty(ACTIVE_RECHNUNG)));
			this.getImportRechnungenActive().setSelected(Boolean.valueOf(props.getProperty(ACTIVE_RECHNUNG)));
		}
	}

	@Override
	public void addChangeListener(StmListener stmListener) {
		this.getAllListeners().add(stmListener);
	}

	@Override
	public void removeAllListeners() {
		this.getAllListeners().clear();
	}

	/**
	 * Creates the list on first use so that adding, clearing and firing all work before any
	 * listener exists.
	 */
	private List<StmListener> getAllListeners() {
		if (listeners == null) {
			listeners = new ArrayList<StmListener>();
		}
		return listeners;
	}

	/**
	 * Serializes the settings anew for each listener, so every listener receives the complete
	 * current property text rather than just the changed value. With no listeners, nothing is
	 * serialized. A null result from a failed store is passed on as it is.
	 */
	private void fireChange() {
		for (StmListener listener : this.getAllListeners()) {
			listener.fireEinstellungChanged(this.getEinstellungenAsString());
		}
	}

	@Override
	public String getKonfigurationsJobName() {
		return ImportSapR3ProjektExternBestellungStart.class.getCanonicalName();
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

	/**
	 * Created once, with the launcher, on first access; called before getKonfigurationsGUI it
	 * would receive a null launcher.
	 */
	private JMABPanel getGuiPanel() {
		if (guiPanel == null) {
			guiPanel = new JMABPanel(this.getLauncher());
		}
		return guiPanel;
	}

	/**
	 * Like every widget getter, builds the field once and then reuses it. The builder and the
	 * translator both come from the launcher, so calling this before getKonfigurationsGUI fails on
	 * getLauncher() returning null.
	 */
	private AscTextField<String> getImportPath() {
		if (importPath == null) {
			importPath = new TextFieldBuilderText(this.getLauncher(), this.getLauncher().getTranslator()).get();
			importPath.setCaption(tr("Import Pfad"));
			importPath.setToolTipText(tr("Import Pfad"), tr("Der absolute Pfad zu den Import-CSV´s.<br/>Beispiel: /Pfad/zu/den/Importen/"));
			// Committing a new value publishes the complete settings to all listeners.
			importPath.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}
		return importPath;
	}

	private AscTextField<String> getLogPath() {
		if (logPath == null) {
			logPath = new TextFieldBuilderText(this.getLauncher(), this.getLauncher().getTranslator()).get();
			logPath.setCaption(tr("Log Pfad"));
			logPath.setToolTipText(tr("Log Pfad"), tr(
					"Der absolute Pfad zu den Log-Dateien. Die Dateien werden entsprechend ihres Datei-Namens in dem Verzeichnis angelegt.<br/>Beispiel: /Pfad/zu/den/Log-Dateien/<br/>Wenn dieses Feld leer ist, wird kein Log angelegt"));
			// Same commit handling as the import path: a committed log path republishes all
			// settings.
			logPath.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}
		return logPath;
	}

	private AscTextField<String> getImportBestellungenFileName() {
		if (importBestellungenFileName == null) {
			importBestellungenFileName = new TextFieldBuilderText(this.getLauncher(), this.getLauncher().getTranslator()).get();
			importBestellungenFileName.setCaption(tr("Import: Bestellungen"));
			importBestellungenFileName.setToolTipText(tr("Import: Bestellungen"), tr("Der Datei-Name des Imports.<br/>Beispiel: xyz.csv"));
			// Initial editability follows the checkbox, and the checkbox is created here if it
			// does not exist yet. The checkbox's action calls back into this getter only when the
			// box is toggled, so the mutual references do not recurse during creation.
			importBestellungenFileName.setEditable(this.getImportBestellungenActive().isSelected());
			importBestellungenFileName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}
		return importBestellungenFileName;
	}

	private AscTextField<String> getImportBestellanforderungenFileName() {
		if (importBestellanforderungenFileName == null) {
			importBestellanforderungenFileName = new TextFieldBuilderText(this.getLauncher(), this.getLauncher().getTranslator()).get();
			importBestellanforderungenFileName.setCaption(tr("Import: Bestellanforderung"));
			importBestellanforderungenFileName.setToolTipText(tr("Import: Bestellanforderung"), tr("Der Datei-Name des Imports.<br/>Beispiel: xyz.csv"));
			// Locked unless the purchase-requisition checkbox is checked, following the same rule
			// as the order field.
			importBestellanforderungenFileName.setEditable(this.getImportBestellanforderungenActive().isSelected());
			importBestellanforderungenFileName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}
		return importBestellanforderungenFileName;
	}

	private AscTextField<String> getImportWareneingaengeFileName() {
		if (importWareneingaengeFileName == null) {
			importWareneingaengeFileName = new TextFieldBuilderText(this.getLauncher(), this.getLauncher().getTranslator()).get();
			importWareneingaengeFileName.setCaption(tr("Import: Wareneingang"));
			importWareneingaengeFileName.setToolTipText(tr("Import: Wareneingang"), tr("Der Datei-Name des Imports.<br/>Beispiel: xyz.csv"));
			// Locked unless the goods-receipt checkbox is checked.
			importWareneingaengeFileName.setEditable(this.getImportWareneingaengeActive().isSelected());
			importWareneingaengeFileName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}
		return importWareneingaengeFileName;
	}

	private AscTextField<String> getImportWarenausgaengeFileName() {
		if (importWarenausgaengeFileName == null) {
			importWarenausgaengeFileName = new TextFieldBuilderText(this.getLauncher(), this.getLauncher().getTranslator()).get();
			importWarenausgaengeFileName.setCaption(tr("Import: Warenausgang"));
			importWarenausgaengeFileName.setToolTipText(tr("Import: Warenausgang"), tr("Der Datei-Name des Imports.<br/>Beispiel: xyz.csv"));
			// Locked unless the goods-issue checkbox is checked.
			importWarenausgaengeFileName.setEditable(this.getImportWarenausgaengeActive().isSelected());
			importWarenausgaengeFileName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}
		return importWarenausgaengeFileName;
	}

	private AscTextField<String> getImportRechnungenFileName() {
		if (importRechnungenFileName == null) {
			importRechnungenFileName = new TextFieldBuilderText(this.getLauncher(), this.getLauncher().getTranslator()).get();
			importRechnungenFileName.setCaption(tr("Import: Rechnung"));
			importRechnungenFileName.setToolTipText(tr("Import: Rechnung"), tr("Der Datei-Name des Imports.<br/>Beispiel: xyz.csv"));
			// Locked unless the invoice checkbox is checked.
			importRechnungenFileName.setEditable(this.getImportRechnungenActive().isSelected());
			importRechnungenFileName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}
		return importRechnungenFileName;
	}
	
	/**
	 * When the box is toggled, the action makes the order file field editable exactly when the box
	 * is checked, then publishes the settings, whose ACTIVE_BESTELLUNG now reflects the new state.
	 * The editability update comes first, but both steps read the same isSelected value.
	 */
	private AscCheckBox getImportBestellungenActive() {
		if (importBestellungenActive == null) {
			importBestellungenActive = new AscCheckBox(this.getLauncher(), new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getImportBestellungenFileName().setEditable(getImportBestellungenActive().isSelected());
					fireChange();
				}
			});
			importBestellungenActive.setToolTipText(tr("Aktivieren"), tr("Die CheckBox aktiviert den Import"));
		}
		return importBestellungenActive;
	}

	/**
	 * Same toggle handling for purchase requisitions: sync the field's editability, then publish
	 * ACTIVE_BESTELLANFORDERUNG with the rest.
	 */
	private AscCheckBox getImportBestellanforderungenActive() {
		if (importBestellanforderungenActive == null) {
			importBestellanforderungenActive = new AscCheckBox(this.getLauncher(), new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getImportBestellanforderungenFileName().setEditable(getImportBestellanforderungenActive().isSelected());
					fireChange();
				}
			});
			importBestellanforderungenActive.setToolTipText(tr("Aktivieren"), tr("Die CheckBox aktiviert den Import"));
		}
		return importBestellanforderungenActive;
	}

	/**
	 * Same toggle handling for goods receipts, driving ACTIVE_WARENEINGANG.
	 */
	private AscCheckBox getImportWareneingaengeActive() {
		if (importWareneingaengeActive == null) {
			importWareneingaengeActive = new AscCheckBox(this.getLauncher(), new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getImportWareneingaengeFileName().setEditable(getImportWareneingaengeActive().isSelected());
					fireChange();
				}
			});
			importWareneingaengeActive.setToolTipText(tr("Aktivieren"), tr("Die CheckBox aktiviert den Import"));
		}
		return importWareneingaengeActive;
	}
	
	/**
	 * Same toggle handling for invoices, driving ACTIVE_RECHNUNG.
	 */
	private AscCheckBox getImportRechnungenActive() {
		if (importRechnungenActive == null) {
			importRechnungenActive = new AscCheckBox(this.getLauncher(), new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getImportRechnungenFileName().setEditable(getImportRechnungenActive().isSelected());
					fireChange();
				}
			});
			importRechnungenActive.setToolTipText(tr("Aktivieren"), tr("Die CheckBox aktiviert den Import"));
		}
		return importRechnungenActive;
	}

	/**
	 * Same toggle handling for goods issues, driving ACTIVE_WARENAUSGANG.
	 */
	private AscCheckBox getImportWarenausgaengeActive() {
		if (importWarenausgaengeActive == null) {
			importWarenausgaengeActive = new AscCheckBox(this.getLauncher(), new AbstractAction() {
				@Override
				public void actionPerformed(ActionEvent e) {
					getImportWarenausgaengeFileName().setEditable(getImportWarenausgaengeActive().isSelected());
					fireChange();
				}
			});
			importWarenausgaengeActive.setToolTipText(tr("Aktivieren"), tr("Die CheckBox aktiviert den Import"));
		}
		return importWarenausgaengeActive;
	}

	/**
	 * Passes the German UI text through the launcher's translator, so like the widget getters it
	 * requires the launcher to be set.
	 */
	private String tr(String text) {
		return this.getLauncher().getTranslator().translate(text);
	}
}
