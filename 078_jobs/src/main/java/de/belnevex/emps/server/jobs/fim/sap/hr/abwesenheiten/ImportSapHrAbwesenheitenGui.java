/*
 * Builds the Swing configuration panel for the SAP HR absence import job and keeps its settings as
 * one semicolon-separated string. getKonfigurationsGUI has to run first, because it creates the
 * two text fields and the combo box that getEinstellungenString and setEinstellungenAsString read
 * and write. Each edit in one of the three inputs calls geheListenerDurch, which sends the newly
 * built string to the registered StmListeners. setEinstellungenAsString works the other way,
 * splitting a stored string back into the inputs.
 */
package de.belnevex.emps.server.jobs.fim.sap.hr.abwesenheiten;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.server.jobs.fem.sap.hr.abwesenheiten.ExportSapHrAbwesenheitenStart;

import java.awt.Component;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ImportSapHrAbwesenheitenGui implements StmJobGuiInterface {

	private final static Logger log = LoggerFactory.getLogger(ImportSapHrAbwesenheitenGui.class);

	private static final double FILL_SIZE = -1.0;
	private static final double PREFERRED_SIZE = -2.0;
	private static final int GUI_SPACE = 3;

	private JxTextField importPathTF;
	private JxTextField abwDatenDateiName;
	/**
	 * The job being configured; the path listener asks it whether a typed directory exists.
	 */
	private StmJob stmJob = null;
	private Collection<StmListener> listeners;

	/**
	 * Offers a null entry plus the matching export jobs; the id of the selected job becomes the
	 * third settings field.
	 */
	private JxComboBoxPanel<StmJob> comboExportSapAbwesenheitsdaten;

	/**
	 * Kept so that setEinstellungenAsString can resolve a stored export job id through the data
	 * server.
	 */
	private LauncherInterface launcher;

	@Override
	public void addChangeListener(StmListener aListener) {
		// The list is created lazily on the first registration.
		if (this.listeners == null) {
			this.listeners = new LinkedList<StmListener>();
		}

		this.listeners.add(aListener);
	}

	@Override
	public Component getKonfigurationsGUI(ModuleInterface aModule,
			LauncherInterface aLauncher, StmJob aStmJob) {
		this.launcher = aLauncher;

		final Translator dict = aLauncher.getTranslator();
		JMABPanel thePanel = new JMABPanel(aLauncher);
		thePanel.setBorder(BorderFactory.createTitledBorder(dict
				.translate("SAP HR-Abwesenheitsimport Import")));

		// The ';' handed to both fields is the separator of the settings string, and each field is
		// given a limit of 255.
		this.importPathTF = new JxTextField(aLauncher,
				dict.translate("Pfadname"), aLauncher.getTranslator(), 255,
				new Character[] { ';' });
		
		this.abwDatenDateiName = new JxTextField(aLauncher,
				dict.translate("Name der zu importierenden Datei"), aLauncher.getTranslator(), 255,
				new Character[] {';'});

		this.stmJob = aStmJob;

		this.importPathTF.addTextChangedListener(new TextChangedListener() {
			
			@Override
			public void textChanged(String text) {
				// The separator is appended only for the existence check; the field text, and with
				// it the stored setting, keeps what the user typed.
				text = addBackslash(text);
				// On a missing path the user is warned and focus goes back to the field, but the
				// listeners are still notified below, so the value is stored anyway.
				if (!stmJob.isPathExistant(text)) {

					JOptionPane.showMessageDialog(					
							null,
							dict.translate("Pfad existiert nicht"),
							dict.translate("Warnung"), JOptionPane.WARNING_MESSAGE);
					
					importPathTF.setFocusOnTextField();
				}

				geheListenerDurch();
			}
		});
		
		this.abwDatenDateiName.addTextChangedListener(new TextChangedListener() {
			
			@Override
			public void textChanged(String text) {
				geheListenerDurch();
			}
		});
		
		
		// The leading null entry lets the user choose no export job, which is written as an empty
		// third field.
		List<StmJob> listExportSapAbwesenheitsdaten = new LinkedList<StmJob>();
		listExportSapAbwesenheitsdaten.add(null);
		DataServer dataserver = aLauncher.getDataserver();
		List<StmJob> allStmJobs = dataserver.getAllStmJobs();
		// Only jobs whose name equals the fully qualified name of the export start class are
		// offered.
		String name = ExportSapHrAbwesenheitenStart.class.getName();
		for (StmJob currentStmJob : allStmJobs) {
			if (currentStmJob.getName()
					.equals(name)) {
				listExportSapAbwesenheitsdaten.add(currentStmJob);
			}
		}
		this.comboExportSapAbwesenheitsdaten = new JxComboBoxPanel<>(aLauncher,
				dict.translate("Export Sap Abwesenheitsdaten Job"), listExportSapAbwesenheitsdaten, null);
		this.comboExportSapAbwesenheitsdaten
			.addSelectionListener(new SelectionListener<StmJob>() {
				@Override
				public void itemGotSelected(final StmJob aNewEntry) {
					geheListenerDurch();
				}
			});
			

		// One column that fills the width, three preferred-height rows for the inputs, and a
		// fourth row that fills the remaining height.
		double[][] sizes = {
				{ FILL_SIZE },
				{ PREFERRED_SIZE, PREFERRED_SIZE, PREFERRED_SIZE, FILL_SIZE } };

		TableLayout tableLayout = new TableLayout(sizes);
		tableLayout.setHGap(GUI_SPACE);
		tableLayout.setVGap(GUI_SPACE);

		thePanel.setLayout(tableLayout);
		
		thePanel.add(this.importPathTF, "0,0");
		thePanel.add(this.abwDatenDateiName, "0,1");
		thePanel.add(this.comboExportSapAbwesenheitsdaten, "0,2");

		return thePanel;
		
	}

	/**
	 * Pushes the current settings string to each registered listener; the change handlers of all
	 * three inputs call it.
	 */
	private void geheListenerDurch() {
		for (StmListener listener : listeners) {
			listener.fireEinstellungChanged(getEinstellungenString());
		}
	}

	/**
	 * Builds "path;file;exportJobId;", e.g. "C:\in\;abw.csv;42;"; null text or no selection leaves
	 * that field empty, so three separators are written in every case.
	 */
	private String getEinstellungenString() {

		String zeile = null;

		if (this.importPathTF.getText() != null) {
			zeile = this.importPathTF.getText() + ";";
		} else {
			zeile = ";";
		}
		if (this.abwDatenDateiName.getText() != null) {
			zeile = zeile + this.abwDatenDateiName.getText() + ";";
		}else{
			zeile = zeile + ";";
		}
		
		if (this.comboExportSapAbwesenheitsdaten.getSelectedItem() != null) {
			zeile = zeile + this.comboExportSapAbwesenheitsdaten
					.getSelectedItem().getId() + ";";
		} else {
			zeile = zeile + ";";
		}
		
		

		return zeile;
	}

	/**
	 * "C:\data" becomes "C:\data\"; "C:/data/", an empty string and null are returned unchanged.
	 */
	private String addBackslash(String aPath) {
		if (aPath != null && aPath.length() > 0) {
			char c = aPath.charAt(aPath.length() - 1);
			if (c != '/' && c != '\\') {
				return aPath + "\\";
			}
		}
		return aPath;
	}
	
	@Override
	public String getKonfigurationsJobName() {
		// Names the job class that reads the settings this GUI produces.
		return ImportSapHrAbwesenheitenStart.class.getCanonicalName();
	}

	@Override
	public void removeAllListeners() {
		if (this.listeners != null) {
			this.listeners.clear();
		}
	}

	@Override
	public void setEinstellungenAsString(String aEinstellungsString) {

		try {
			if (aEinstellungsString != null) {
				// split drops trailing empty strings, e.g. "C:\in\;abw.csv;;" yields two elements,
				// so the length checks below decide which inputs are reset to empty or to null.
				String[] array = aEinstellungsString.split(";");
				if (array != null) {
					
					//Import Pfad aufbauen
					if (array.length >= 1 && array[0] != null) {
						this.importPathTF.setText(array[0]);
					} else {
						this.importPathTF.setText("");
					}
					//Abwesenheitsdaten Datei
					if (array.length >= 2 && array[1] != null) {
						this.abwDatenDateiName.setText(array[1]);
					} else {
						this.abwDatenDateiName.setText("");
					}
					
					if (array.length >= 3 && array[2] != null) {
						String idText = array[2];

						if (idText != null && idText.length() > 0) {

							// A non-numeric id throws NumberFormatException, which is caught and
							// logged below; the text fields keep the values already set and the
							// combo keeps its selection.
							long id = Long.parseLong(idText);
							// The cast assumes the object stored under this id is an StmJob.
							StmJob jobExportSapAbwesenheiten = (StmJob) launcher.getDataserver().getObject(id);
							this.comboExportSapAbwesenheitsdaten.setSelectedItem(
									jobExportSapAbwesenheiten);
						} else {
							this.comboExportSapAbwesenheitsdaten.setSelectedItem(null);
						}
					} else {
						this.comboExportSapAbwesenheitsdaten.setSelectedItem(null);
					}
				}
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}

	}
	
	@Override
	public Object[] createJobs() {
		// Returns this GUI as the single configured job.
		final StmJobGuiInterface[] stmJobGuiInterfaces = {this};
		return stmJobGuiInterfaces;
	}

}
