/*
 * Provides the Swing configuration panel for the order-preparation job and converts its eight text
 * fields to and from the job's parameter string in Properties format. getKonfigurationsGUI must
 * run first: it stores the launcher, module and job, and the lazily built panel and fields depend
 * on the launcher for construction and translation. A commit in any field calls fireChange, which
 * sends the current serialized settings to every registered StmListener. setEinstellungenAsString
 * fills the fields back from a stored string. Key names come from the shared constants class, and
 * getKonfigurationsJobName ties this GUI to the job class that reads the same keys.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.prepareBestellung;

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

public class PrepareImportSapR3ProjektExternBestellungGui implements StmJobGuiInterface {

	private LauncherInterface launcher;
	private ModuleInterface module;
	private StmJob job;
	private JMABPanel guiPanel;
	
	private AscTextField<String> importPath;
	private AscTextField<String> importFileName;
	private AscTextField<String> logPath;
	private AscTextField<String> exportPath;
	private AscTextField<String> exportBestellungFileName;
	private AscTextField<String> exportBestellanforderungFileName;
	private AscTextField<String> exportWareneingangFileName;
	private AscTextField<String> importRechnungenFileName;
	private AscTextField<String> exportWarenausgangFileName;
	
	
	/**
	 * Created lazily by getAllListeners; each entry receives the full settings string after every
	 * field commit.
	 */
	private List<StmListener> listeners;
	
	
	/**
	 * The returned array's only element is this instance, so one GUI object is the sole job entry.
	 */
	@Override
	public Object[] createJobs() {
		StmJobGuiInterface[] jobs = {
				this,
		};
		
		return jobs;
	}

	@Override
	public Component getKonfigurationsGUI(final ModuleInterface moduleInterface, final LauncherInterface launcher, final StmJob job) {
		// These must be set before any getter below runs, since the panel and fields are built
		// with getLauncher() and their captions use its translator.
		this.launcher = launcher;
		this.module = moduleInterface;
		this.job = job;
		
		// One filling column and eight rows at preferred height; the constraint strings "0,row"
		// place the fields top to bottom in rows 0 to 7.
		this.getGuiPanel().setLayout(new JxTableLayout(new double[][] {
				{ JxTableLayout.FILL },
				{ JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED, JxTableLayout.PREFERRED }
		}));
		
		this.getGuiPanel().add(getImportPath(), "0,0");
		this.getGuiPanel().add(getImportFileName(), "0,1");
		
		this.getGuiPanel().add(getLogPath(), "0,2");
		
		this.getGuiPanel().add(getExportPath(), "0,3");
		this.getGuiPanel().add(getExportBestellungFileName(), "0,4");
		this.getGuiPanel().add(getExportBestellanforderungFileName(), "0,5");
		this.getGuiPanel().add(getExportWareneingangFileName(), "0,6");
		this.getGuiPanel().add(getExportWarenausgangFileName(), "0,7");
		
		// A job without a parameter gets the serialization of the current field values, so a fresh
		// job carries all eight keys, each empty unless its field already holds a value.
		if(job.getParameter() == null) {
			job.setParameter(getEinstellungenAsString());
		}
		
		return getGuiPanel();
	}
		
	/**
	 * Builds a Properties set with all eight keys, mapping a null field value to an empty string
	 * because Properties rejects null values, and serializes it with store. store also writes a
	 * comment line and a timestamp line, so two calls with equal values can return different
	 * strings. Returns null only if store throws an IOException.
	 */
	private String getEinstellungenAsString() {
		Properties props = new Properties();
		props.setProperty(PrepareImportSapR3ProjektExternBestellungConstants.PATH_IMPORT, getImportPath().getValue() == null ? "" : getImportPath().getValue());
		props.setProperty(PrepareImportSapR3ProjektExternBestellungConstants.FILE_IMPORT, getImportFileName().getValue() == null ? "" : getImportFileName().getValue());
		
		props.setProperty(PrepareImportSapR3ProjektExternBestellungConstants.PATH_LOG, getLogPath().getValue() == null ? "" : getLogPath().getValue());
		
		props.setProperty(PrepareImportSapR3ProjektExternBestellungConstants.PATH_EXPORT, getExportPath().getValue() == null ? "" : getExportPath().getValue());
		props.setProperty(PrepareImportSapR3ProjektExternBestellungConstants.FILE_EXPORT_BESTELLUNG, getExportBestellungFileName().getValue() == null ? "" : getExportBestellungFileName().getValue());
		props.setProperty(PrepareImportSapR3ProjektExternBestellungConstants.FILE_EXPORT_BESTELLANFORDERUNG, getExportBestellanforderungFileName().getValue() == null ? "" : getExportBestellanforderungFileName().getValue());
		props.setProperty(PrepareImportSapR3ProjektExternBestellungConstants.FILE_EXPORT_WARENEINGANG, getExportWareneingangFileName().getValue() == null ? "" : getExportWareneingangFileName().getValue());
		props.setProperty(PrepareImportSapR3ProjektExternBestellungConstants.FILE_EXPORT_WARENAUSGANG, getExportWarenausgangFileName().getValue() == null ? "" : getExportWarenausgangFileName().getValue());
		
		StringWriter stringWriter = new StringWriter();
		
		try {
			props.store(stringWriter, "");
			stringWriter.flush();
			return stringWriter.toString();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	public void setEinstellungenAsString(String einstellungen) {
		if(einstellungen != null ) {
			Properties props = new Properties();
			try {
				props.load(new StringReader(einstellungen));
			} catch (IOException e) {
				e.printStackTrace();
			}
			getImportPath().setValue(props.getProperty(PrepareImportSapR3ProjektExternBestellungConstants.PATH_IMPORT));
			getImportFileName().setValue(props.getProperty(PrepareImportSapR3ProjektExternBestellungConstants.FILE_IMPORT));
			
			getLogPath().setValue(props.getProperty(PrepareImportSapR3ProjektExternBestellungConstants.PATH_LOG));
			
			getExportPath().setValue(props.getProperty(PrepareImportSapR3ProjektExternBestellungConstants.PATH_EXPORT));
			getExportBestellungFileName().setValue(props.getProperty(PrepareImportSapR3ProjektExternBestellungConstants.FILE_EXPORT_BESTELLUNG));
			getExportBestellanforderungFileName().setValue(props.getProperty(PrepareImportSapR3ProjektExternBestellungConstants.FILE_EXPORT_BESTELLANFORDERUNG));
			getExportWareneingangFileName().setValue(props.getProperty(PrepareImportSapR3ProjektExternBestellungConstants.FILE_EXPORT_WARENEINGANG));
			getExportWarenausgangFileName().setValue(props.getProperty(PrepareImportSapR3ProjektExternBestellungConstants.FILE_EXPORT_WARENAUSGANG));
			
		}
	}

	@Override
	public void addChangeListener(StmListener stmListener) {
		// Listeners are kept in insertion order and duplicates are allowed, so one added twice is
		// notified twice.
		this.getAllListeners().add(stmListener);
	}
	
	/**
	 * Empties the change-listener list; no method in this class calls it.
	 */
	public void removeAllListeners() {
		this.getAllListeners().clear();
	}
	
	private List<StmListener> getAllListeners() {
		if(this.listeners == null) {
			this.listeners = new ArrayList<>();
		}
		return this.listeners;
	}
	
	/**
	 * Serializes the settings anew for each listener, so every listener gets the field values as
	 * they stand at the moment of its own call.
	 */
	private void fireChange() {
		for(StmListener listener:getAllListeners()) {
			listener.fireEinstellungChanged(getEinstellungenAsString());
		}
	}
	
	@Override
	public String getKonfigurationsJobName() {
		// The canonical name of the job class links this GUI to
		// PrepareImportSapR3ProjektExternBestellungStart, which parses the parameter string with
		// the same keys.
		return PrepareImportSapR3ProjektExternBestellungStart.class.getCanonicalName();
	}
	
	
	private LauncherInterface getLauncher() {
		return launcher;
	}
	
	private ModuleInterface getModule(){
		return module;
	}
	
	private StmJob getJob() {
		return job;
	}
	
	/**
	 * Built once on first call; it needs the launcher that getKonfigurationsGUI stores beforehand.
	 */
	private JMABPanel getGuiPanel() {
		if(this.guiPanel == null) {
			this.guiPanel = new JMABPanel(getLauncher());
		}
		return this.guiPanel;
	}
	
	/**
	 * Each field getter builds its text field on first call, sets a translated caption and
	 * tooltip, and registers a commit listener that calls fireChange. A committed edit therefore
	 * publishes the whole settings string at once. Later calls return the same instance.
	 */
	private AscTextField<String> getImportPath() {
		if(this.importPath == null) {
			this.importPath = new TextFieldBuilderText(getLauncher(), getLauncher().getTranslator())
			.get();
			this.importPath.setCaption(tr("Import Pfad"));
			this.importPath.setToolTipText(tr("Import Pfad"), tr("Der absolute Pfad zu den Import-CSV´s.<br/>Beispiel: /Pfad/zu/den/Importen/"));
			this.importPath.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}
		return this.importPath;
	}
	
	/**
	 * Holds only the file name; the job start passes it together with the import path to
	 * ImportKonfigurationBuilder.
	 */
	private AscTextField<String> getImportFileName() {
		if(this.importFileName == null) {
			this.importFileName = new TextFieldBuilderText(getLauncher(), getLauncher().getTranslator())
			.get();
			this.importFileName.setCaption(tr("Import"));
			this.importFileName.setToolTipText(tr("Import"), tr("Der Datei-Name des Imports.<br/>Beispiel: xyz.csv"));
			this.importFileName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}
		return this.importFileName;
	}
	
	/**
	 * Stored under PATH_LOG; the job start hands this value to the configuration builder's
	 * logPath.
	 */
	private AscTextField<String> getLogPath() {
		if(this.logPath == null) {
			this.logPath = new TextFieldBuilderText(getLauncher(), getLauncher().getTranslator())
			.get();
			this.logPath.setCaption(tr("Log Pfad"));
			this.logPath.setToolTipText(tr("Import Pfad"), tr("Der absolute Pfad zu den Log-Dateien. "
					+"Die Dateien werden entsprechend ihres Datei-Namens in dem Verzeichnis angelegt."
					+"<br/>Beispiel: /Pfad/zu/den/Log-Dateien/<br/>"
					+"Wenn dieses Feld leer ist, wird kein Log angelegt"));
			this.logPath.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}
		return this.logPath;
	}
	
	/**
	 * Stored under PATH_EXPORT; the job start passes it to the preparation import together with
	 * the four export file names below.
	 */
	private AscTextField<String> getExportPath() {
		if(this.exportPath == null) {
			this.exportPath = new TextFieldBuilderText(getLauncher(), getLauncher().getTranslator())
			.get();
			this.exportPath.setCaption(tr("Export Pfad"));
			this.exportPath.setToolTipText(tr("Export Pfad"), tr("Der absolute Pfad zu den Export-CSV´s.<br/>Beispiel: /Pfad/zu/den/Exporten/"));
			this.exportPath.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}
		return this.exportPath;
	}
	
	/**
	 * Stored under FILE_EXPORT_BESTELLUNG; the job start passes it as the second export file name.
	 */
	private AscTextField<String> getExportBestellungFileName() {
		if(this.exportBestellungFileName == null) {
			this.exportBestellungFileName = new TextFieldBuilderText(getLauncher(), getLauncher().getTranslator())
			.get();
			this.exportBestellungFileName.setCaption(tr("Export: Bestellungen"));
			this.exportBestellungFileName.setToolTipText(tr("Export: Bestellungen"), tr("Der Datei-Name des Exports.<br/>Beispiel: xyz.csv"));
			this.exportBestellungFileName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}
		return this.exportBestellungFileName;
	}
	
	/**
	 * Stored under FILE_EXPORT_BESTELLANFORDERUNG; the job start passes it as the first export
	 * file name, ahead of the Bestellung file even though this field sits below it in the panel.
	 */
	private AscTextField<String> getExportBestellanforderungFileName() {
		if(this.exportBestellanforderungFileName == null) {
			this.exportBestellanforderungFileName = new TextFieldBuilderText(getLauncher(), getLauncher().getTranslator())
			.get();
			this.exportBestellanforderungFileName.setCaption(tr("Export: Bestellanforderung"));
			this.exportBestellanforderungFileName.setToolTipText(tr("Export: Bestellanforderung"), tr("Der Datei-Name des Exports.<br/>Beispiel: xyz.csv"));
			this.exportBestellanforderungFileName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}
		return this.exportBestellanforderungFileName;
	}
	
	/**
	 * Stored under FILE_EXPORT_WARENEINGANG; the job start passes it as the third export file
	 * name.
	 */
	private AscTextField<String> getExportWareneingangFileName() {
		if(this.exportWareneingangFileName == null) {
			this.exportWareneingangFileName = new TextFieldBuilderText(getLauncher(), getLauncher().getTranslator())
			.get();
			this.exportWareneingangFileName.setCaption(tr("Export: Wareneingang"));
			this.exportWareneingangFileName.setToolTipText(tr("Export: Wareneingang"), tr("Der Datei-Name des Exports.<br/>Beispiel: xyz.csv"));
			this.exportWareneingangFileName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}
		return this.exportWareneingangFileName;
	}
	
	/**
	 * Stored under FILE_EXPORT_WARENAUSGANG; the job start passes it as the fourth export file
	 * name, and the panel places it in the last row.
	 */
	private AscTextField<String> getExportWarenausgangFileName() {
		if(this.exportWarenausgangFileName == null) {
			this.exportWarenausgangFileName = new TextFieldBuilderText(getLauncher(), getLauncher().getTranslator())
			.get();
			this.exportWarenausgangFileName.setCaption(tr("Export: Warenausgang"));
			this.exportWarenausgangFileName.setToolTipText(tr("Export: Warenausgang"), tr("Der Datei-Name des Imports.<br/>Beispiel: xyz.csv"));
			this.exportWarenausgangFileName.addCommitListener(new CommitListener<String>() {
				@Override
				public void valueCommited(AscTextField<String> textField) {
					fireChange();
				}
			});
		}
		return this.exportWarenausgangFileName;
	}
	
	
	/**
	 * Translates through the launcher's translator, so it too needs getKonfigurationsGUI to have
	 * stored a launcher first.
	 */
	private String tr(String text) {
		return getLauncher().getTranslator().translate(text);
	}
}
