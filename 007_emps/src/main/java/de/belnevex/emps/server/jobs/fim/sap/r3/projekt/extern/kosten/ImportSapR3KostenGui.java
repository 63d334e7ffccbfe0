/*
 * Builds the Swing settings panel for the SAP R3 cost import job and turns what the user enters
 * into the Properties text that ImportSapR3KostenStart later reads. getKonfigurationsGUI creates
 * every field, stores the launcher and the job, and lays the fields out. setEinstellungenAsString
 * can then load saved text into the fields, or set defaults when there is none. Every edit goes
 * through updateListeners, which serializes all fields with getEinstellungenString and passes the
 * result to each StmListener. The listener list stays null until addChangeListener runs, so a
 * listener must be registered before the first edit.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.kosten;

import de.belnevex.base.ui.AscCheckBox;
import de.belnevex.base.ui.layout.JxTableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.CommitListener;
import de.belnevex.base.ui.textfield.TextFieldBuilderLong;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxLabel;
import de.belnevex.emps.base.ui.JxRadioButton;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;

import info.clearthought.layout.TableLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The panel object is also the job GUI itself, and all state lives in these fields between calls.
 */
public class ImportSapR3KostenGui implements StmJobGuiInterface {
	private static final Logger log = LoggerFactory.getLogger(ImportSapR3KostenGui.class);

	/**
	 * Created on the first addChangeListener call. Each listener receives the complete settings
	 * string after every change, not only the field that changed.
	 */
	private Collection<StmListener> listeners;
	private JxTextField fPath;
	private JxTextField fPrefix;
	private JxTextField fSuffix;
	/**
	 * Assigned in getKonfigurationsGUI. It is read later by the path listener to check the path
	 * and by the default branch of setEinstellungenAsString to get the server year.
	 */
	private StmJob stmJob = null;
	private AscTextField<Long> fMonthsInPast;
	private JxCheckBoxPanel cbDebug;
	private JxRadioButton rbLoescheSelektiv;
	private JxRadioButton rbLoescheAlles;
	private JxRadioButton rbimportNormal;
	private JxRadioButton rbimportSpecialMonths;
	private AscTextField<Long> fMonthStart;
	private AscTextField<Long> fMonthEnd;
	private AscTextField<Long> fYear;

	private final Color letzte = new Color(160, 179, 211);
	/**
	 * Background colour of the path field right after it is built.
	 */
	private Color orig = null;
	private JxLabel label;
	/**
	 * Built lazily by getCheckBoxImportVomVortag, so read it only through that getter.
	 */
	private AscCheckBox checkBoxImportVomVortag;
	private LauncherInterface launcher;
	@Override
    public java.awt.Component getKonfigurationsGUI(ModuleInterface moduleInterface, LauncherInterface launcher, StmJob job) {
		// Stored first because tr and the checkbox getter read this field, and the next line
		// already calls tr.
		this.launcher = launcher;
		fPath = new JxTextField(launcher, tr("Pfad der zu importierenden Dateien"),launcher.getTranslator(), 255, new Character[]{';'});
		fPath.addTextChangedListener(new TextChangedListener() {
			@Override
            public void textChanged(String text) {
				// A missing path only raises a warning and moves focus back to the field. The
				// listeners are still notified, so the path is stored anyway.
				if (!stmJob.isPathExistant(text)) {
					JOptionPane.showMessageDialog(null,	tr( "Pfad existiert nicht"), tr("Warnung"), JOptionPane.WARNING_MESSAGE);
					fPath.setFocusOnTextField();
					updateListeners();
				}
				updateListeners();
			}
		});
		orig = fPath.getBackground();

		fPrefix = new JxTextField(launcher, tr("Prefix"),launcher.getTranslator(), 255, new Character[]{';'});
		fPrefix.addTextChangedListener(new TextChangedListener() {
			@Override
            public void textChanged(String text) {
				updateListeners();
			}
		});

		fSuffix = new JxTextField(launcher, tr("Suffix"),launcher.getTranslator(), 255, new Character[]{';'});
		fSuffix.addTextChangedListener(new TextChangedListener() {
			@Override
            public void textChanged(String text) {
				updateListeners();
			}
		});
		
		// Stored as MONTHSINPAST. The job imports this many months plus the current one: 0 gives
		// one file and 2 gives three.
		fMonthsInPast = (new TextFieldBuilderLong(launcher, launcher.getTranslator()))
				.caption(tr("Anzahl Monate in der Vergangenheit")).get();
		fMonthsInPast
		.setToolTipText(launcher
				.getTranslator()
				.translate(tr("<html>Bsp: <br>0 importiert nur den aktuellen Monat, <br>bei 1 werden der aktuelle und der Vormonat importiert </html>")));
		fMonthsInPast.addCommitListener(new CommitListener<Long>() {
			@Override
            public void valueCommited(AscTextField<Long> textField) {
				updateListeners();
			}
		});

		cbDebug = new JxCheckBoxPanel(launcher, launcher.getTranslator().translate(
				"Debug"), launcher.getTranslator(), false);
		cbDebug.addChangeListener(new JxCheckBox.ChangeListener() {
			@Override
			public void change(Boolean value) {
				updateListeners();
			}
		});
		
		rbLoescheSelektiv = new JxRadioButton(launcher,	launcher.getTranslator().translate("Lösche Selektiv"), launcher.getTranslator(), false, false);
		rbLoescheSelektiv.setToolTipText(launcher.getTranslator().translate("Löscht nur die Kostenbuchungen der Projektelemente, für die auch tatsächlich Kosten importiert werden."));
		rbLoescheSelektiv.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				updateListeners();
			}
		});
		
		rbLoescheAlles = new JxRadioButton(launcher,	launcher.getTranslator().translate("Lösche Alles"), launcher.getTranslator(), false, false);
		rbLoescheAlles.setToolTipText(launcher.getTranslator().translate("Löscht alle Kostenbuchungen mit dem Monat der ersten Zeile, die in der Importdatei vorkommt"));
		rbLoescheAlles.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				updateListeners();
			}
		});
		
		// Makes the two delete modes exclusive. Only LOESCHESELEKTIV is saved, so "Lösche Alles"
		// is stored as false.
		ButtonGroup bGroup = new ButtonGroup();
		bGroup.add(rbLoescheSelektiv.getRadioButton()); 
		bGroup.add(rbLoescheAlles.getRadioButton());
		
		rbimportNormal = new JxRadioButton(launcher,	launcher.getTranslator().translate("Importiere aktuellen und letzte x Monate"), launcher.getTranslator(), false, false);
		rbimportNormal.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				updateListeners();
			}
		});
		
		rbimportSpecialMonths = new JxRadioButton(launcher,	launcher.getTranslator().translate("Importiere definierte Monate"), launcher.getTranslator(), false, false);
		rbimportSpecialMonths.addClickListener(new ClickListener() {
			@Override
			public void itemClick() {
				updateListeners();
			}
		});
		
		// Makes the two import modes exclusive. Only IMPORTSPECIALMONTHS is saved, and false means
		// the normal mode.
		ButtonGroup bGroup2 = new ButtonGroup();
		bGroup2.add(rbimportNormal.getRadioButton()); 
		bGroup2.add(rbimportSpecialMonths.getRadioButton());
		
		fMonthStart = (new TextFieldBuilderLong(launcher, launcher.getTranslator()))
		.caption(tr("Begin Monat (einschließlich)")).get();
		fMonthStart.addCommitListener(new CommitListener<Long>() {
			@Override
            public void valueCommited(AscTextField<Long> textField) {
				updateListeners();
			}
		});
		
		fMonthEnd = (new TextFieldBuilderLong(launcher, launcher.getTranslator()))
		.caption(tr("Ende Monat (einschließlich)")).get();
		fMonthEnd.addCommitListener(new CommitListener<Long>() {
			@Override
            public void valueCommited(AscTextField<Long> textField) {
				updateListeners();
			}
		});
		
		// The pattern has no grouping separator, so a year such as 2024 is shown and saved as
		// "2024", which the job can parse with Integer.parseInt.
		fYear = (new TextFieldBuilderLong(launcher, launcher.getTranslator()))
		.format(new DecimalFormat("#####"))
		.caption(tr("Jahr")).get();
		fYear.addCommitListener(new CommitListener<Long>() {
			@Override
            public void valueCommited(AscTextField<Long> textField) {
				updateListeners();
			}
		});
		
		// Sits between prefix and suffix to show the file name format prefix + two-digit month +
		// four-digit year + suffix, for example prefix032024suffix.
		label = new JxLabel(launcher, "MMYYYY");
		// The listeners above only read stmJob when an event fires, so assigning it here is early
		// enough.
		this.stmJob = job;

		// The layout has three equal columns and seven rows of preferred height. A constraint
		// "c1,r1, c2,r2" spans from cell (c1,r1) to cell (c2,r2), so the path field fills all of
		// row 1.
		JMABPanel panel = new JMABPanel(launcher, new JxTableLayout( new double[][] {
									{ 0.3333, 0.3333, 0.3333 },
									{ TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED }}));
		
		panel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Sap Istdaten Import")));
		
		panel.add(rbLoescheSelektiv, "0,0");
		panel.add(rbLoescheAlles, "1,0");
		panel.add(cbDebug, "2,0");

		panel.add(fPath,  "0,1, 2,1");
		panel.add(fPrefix,  "0,2");
		panel.add(label,  "1,2, c, c");
		panel.add(fSuffix,  "2,2");
		
		panel.add(rbimportNormal,  "0,3");
		panel.add(fMonthsInPast,  "1,3");
		panel.add(getCheckBoxImportVomVortag(),  "2,3");
		
		panel.add(rbimportSpecialMonths,  "0,4");
		panel.add(fMonthStart,  "1,4");
		panel.add(fMonthEnd,  "2,4");

		// The year spans columns 1 and 2. Only the defined-months mode reads it.
		panel.add(fYear,  "1,5, 2,5");
		
		return panel;
	}

	@Override
    public String getKonfigurationsJobName() {
		// Names the job class that runs with the settings made here.
		return ImportSapR3KostenStart.class.getCanonicalName();
	}
	
	@Override
	public void removeAllListeners() {
		if(listeners != null) {
			listeners.clear();
		}
	}

	@Override
	public Object[] createJobs() {
		// Returns a single job, which is this GUI itself.
		StmJobGuiInterface[] jobs = new StmJobGuiInterface[] { this };
		return jobs;
	}

	@Override
	public void setEinstellungenAsString(String einstellungen) {
		// Keys missing from the text read as null. Boolean.parseBoolean(null) is false, so an
		// absent flag unticks its box.
		if (einstellungen != null) {
			Properties props = new Properties();
			try {
				// If loading fails, the error is only logged and the fields are filled from
				// whatever keys were read.
				props.load(new StringReader(einstellungen));
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
			
			getCheckBoxImportVomVortag().setSelected(Boolean.parseBoolean(props.getProperty(ImportSapR3KostenData.KONFIG.IMPORT_VOM_VORTAG.name())));
			fPath.setText((props.getProperty(ImportSapR3KostenData.KONFIG.PATH.toString())));
			fPrefix.setText((props.getProperty(ImportSapR3KostenData.KONFIG.FILENAME_PREFIX.name())));
			fSuffix.setText((props.getProperty(ImportSapR3KostenData.KONFIG.FILENAME_SUFFIX.name())));
			fSuffix.setText((props.getProperty(ImportSapR3KostenData.KONFIG.FILENAME_SUFFIX.name())));
			fMonthsInPast.setText(props.getProperty(ImportSapR3KostenData.KONFIG.MONTHSINPAST.name()));
			fMonthStart.setText(props.getProperty(ImportSapR3KostenData.KONFIG.MONTH_START.name()));
			fMonthEnd.setText(props.getProperty(ImportSapR3KostenData.KONFIG.MONTH_END.name()));
			fYear.setText(props.getProperty(ImportSapR3KostenData.KONFIG.YEAR.name()));
			cbDebug.setValue(Boolean.parseBoolean(props.getProperty(ImportSapR3KostenData.KONFIG.DEBUG.name())));
			// Both delete radios come from the one key, so an absent key selects "Lösche Alles".
			rbLoescheAlles.setSelected(!Boolean.parseBoolean(props.getProperty(ImportSapR3KostenData.KONFIG.LOESCHESELEKTIV.name())));
			rbLoescheSelektiv.setSelected(Boolean.parseBoolean(props.getProperty(ImportSapR3KostenData.KONFIG.LOESCHESELEKTIV.name())));
			// An absent key selects the normal mode.
			boolean importSpecial = Boolean.parseBoolean(props.getProperty(ImportSapR3KostenData.KONFIG.IMPORTSPECIALMONTHS.name()));
			rbimportSpecialMonths.setSelected(importSpecial);
			rbimportNormal.setSelected(!importSpecial);
			
			updateColors();
		} else {
			getCheckBoxImportVomVortag().setSelected(false);
			fPath.setText("/");
			fPrefix.setText("---");
			fSuffix.setText("----");
			fMonthsInPast.setText("0");
			fMonthStart.setText("1");
			fMonthEnd.setText("1");
			// Needs stmJob, so getKonfigurationsGUI must have run before this.
			fYear.setText(stmJob.getServerDate().getYear() + "");
			rbLoescheAlles.setSelected(true);
			rbLoescheSelektiv.setSelected(false);
			rbimportNormal.setSelected(true);
			rbimportSpecialMonths.setSelected(false);
			cbDebug.setValue(false);
		}
	}

	/**
	 * Builds the text that setEinstellungenAsString and the job read. Boolean keys are always
	 * written. A text field whose text is null is left out. A numeric field is written as its text
	 * only when getValue returns a number, so an empty month field omits its key. Properties.store
	 * adds a comment line and a timestamp line, which load skips.
	 */
	private String getEinstellungenString() {
		Properties props = new Properties();
		
		props.setProperty(ImportSapR3KostenData.KONFIG.IMPORT_VOM_VORTAG.name(), String.valueOf(getCheckBoxImportVomVortag().isSelected()));
		
		String path = fPath.getText();
		if (path != null) {
			props.setProperty(ImportSapR3KostenData.KONFIG.PATH.name(), path);
		}
		if (fSuffix.getText() != null) {
			props.setProperty(ImportSapR3KostenData.KONFIG.FILENAME_SUFFIX.name(), fSuffix.getText());
		}
		if (fPrefix.getText() != null) {
			props.setProperty(ImportSapR3KostenData.KONFIG.FILENAME_PREFIX.name(), fPrefix.getText());
		}

		if (fMonthsInPast.getValue() != null) {
			props.setProperty(ImportSapR3KostenData.KONFIG.MONTHSINPAST.name(), fMonthsInPast.getText());
		}

		if (fMonthStart.getValue() != null) {
			props.setProperty(ImportSapR3KostenData.KONFIG.MONTH_START.name(), fMonthStart.getText());
		}
		if (fMonthEnd.getValue() != null) {
			props.setProperty(ImportSapR3KostenData.KONFIG.MONTH_END.name(), fMonthEnd.getText());
		}
		if (fYear.getValue() != null) {
			props.setProperty(ImportSapR3KostenData.KONFIG.YEAR.name(), fYear.getText());
		}
		
		props.setProperty(ImportSapR3KostenData.KONFIG.DEBUG.name(), String.valueOf(cbDebug.getValue()));
		props.setProperty(ImportSapR3KostenData.KONFIG.LOESCHESELEKTIV.name(), String.valueOf(rbLoescheSelektiv.isSelected()));
		
		props.setProperty(ImportSapR3KostenData.KONFIG.IMPORTSPECIALMONTHS.name(), String.valueOf(rbimportSpecialMonths.isSelected()));
		
		StringWriter stringWriter = new StringWriter();
		try {
			props.store(stringWriter, "");
			stringWriter.flush();
			return stringWriter.toString();
		} catch (IOException e) {
			log.error("Caught Exception", e);
			// Listeners then receive null as the settings.
			return null;
		}
	}
	
	/**
	 * The settings string is rebuilt for each listener. This requires at least one
	 * addChangeListener call first, because listeners is null until then.
	 */
	private void updateListeners() {
		updateColors();
		for (StmListener listener : listeners) {
			listener.fireEinstellungChanged(getEinstellungenString());
		}
	}

	/**
	 * Whichever caller comes first creates the checkbox: the panel layout or
	 * setEinstellungenAsString. The launcher must already be set.
	 */
	private AscCheckBox getCheckBoxImportVomVortag() {
		if (checkBoxImportVomVortag == null) {
			checkBoxImportVomVortag = new AscCheckBox(launcher, tr("Import vom Vortag"));
			checkBoxImportVomVortag.addActionListener(new ActionListener() {
				
				@Override
				public void actionPerformed(ActionEvent e) {
					updateListeners();
				}
			});
			checkBoxImportVomVortag.setToolTipText(tr("Import vom Vortag"), tr("Der Monat des Vortages wird als aktueller Monat angesehen. Dadurch wird vermieden, dass am Ersten eines Monats keine Daten vorliegen."));
		}
		return checkBoxImportVomVortag;
	}
	
	private void updateColors() {
	}


	@Override
	public void addChangeListener(StmListener stmListener) {
		// Duplicates are not filtered, so a listener added twice is notified twice per change.
		if (listeners == null) {
			listeners = new LinkedList<StmListener>();
		}
		listeners.add(stmListener);
	}

	/**
	 * Works only after getKonfigurationsGUI has stored the launcher.
	 */
	private String tr(String key) {
		return launcher.getTranslator().translate(key);
	}
}
