/*
 * Builds the Swing settings panel for the SAP project import job and turns its state into a single
 * ';'-separated settings line, and back again. getKonfigurationsGUI creates the text fields, check
 * boxes and role pickers. It wires each one so that a change stores the value in a field and then
 * calls geheListenerDurch, which sends a freshly built line from getEinstellungenString to every
 * registered StmListener. setEinstellungenAsString parses such a line back into the widgets,
 * resyncs the stored fields from them and notifies the listeners once. The panel has to be built
 * before a line is restored, because the widgets and the data server reference are only created
 * there.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxComboBoxPanel;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.base.ui.stm.StmListener;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.stm.StmJob;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Ein {@link StmJobGuiInterface} zum starten des {@link ImportSapR3ProjektExternStart}.
 */
public class ImportSapR3ProjektExternGui implements StmJobGuiInterface {
	private static final Logger log = LoggerFactory.getLogger(ImportSapR3ProjektExternGui.class);
	/**
	 * Input widgets for the import directory, the six file names and the day count.
	 * getEinstellungenString rereads their text on every call, so the widgets, not the String
	 * fields below, decide what is saved.
	 */
	private JxTextField importPathTF;
	private JxTextField personalNrKonvertierungTF;
	private JxTextField abgeschProjekteTF;
	private JxTextField kopfdatenDateiTF;
	private JxTextField strukturdatenDateiTF;
	private JxTextField sdBelegeDateiTF;
	private JxTextField plandatenDateiTF;
	private JxTextField anzahlTageTF;
	/**
	 * Mirrors of the text field contents. Text listeners, getEinstellungenString and
	 * setEinstellungenAsString all overwrite them, so they never hold anything the widgets do not
	 * show.
	 */
	private String path;
	private String personNrDatei;
	private String kopfdatenDatei;
	private String strukDatei;
	private String sdBelegeDatei;
	private String abgeschDatei;
	private String planDatei;
	private String anzahlTage;
	/**
	 * Created lazily by addChangeListener, so it stays null until the first listener is
	 * registered.
	 */
	private Collection<StmListener> listeners;
	/**
	 * Job handed to getKonfigurationsGUI. The import path listener asks it whether a typed
	 * directory exists.
	 */
	private StmJob stmJob = null;
	/**
	 * Role pickers. All six are filled from the same list of ERP roles built in
	 * getKonfigurationsGUI.
	 */
	private JxComboBoxPanel<Firmenrolle> cbTechVerantPS;
	private JxComboBoxPanel<Firmenrolle> cbTechVerantSD;
	private JxComboBoxPanel<Firmenrolle> cbKaufVerantSD;
	
	/**
	 * Ids of the roles chosen in the six pickers, written into positions 8 to 13 of the settings
	 * line. A null id writes an empty field.
	 */
	private Long kaufVerantSDId;
	private Long techVerantPSId;
	private Long techVerantSDId;
	private Long techVerantPS2EbeneId;
	private Long techVerantPS3EbeneId;
	private Long techVerantPS4EbeneId;

	/**
	 * Data server taken from the launcher in getKonfigurationsGUI. setEinstellungenAsString
	 * restores roles and check boxes only once this is set.
	 */
	private DataServer aDataserver;
	private JxComboBoxPanel<Firmenrolle> cbTechVerantPS2Ebene;
	private JxComboBoxPanel<Firmenrolle> cbTechVerantPS3Ebene;
	private JxComboBoxPanel<Firmenrolle> cbTechVerantPS4Ebene;
	
	private JCheckBox cbSetAbgsActive;
	private JCheckBox cbSetKopfActive;
	private JCheckBox cbSetStrukturActive;
	private JCheckBox cbSetSdBelegeActive;
	private JCheckBox cbSetPlandatenActive;
	
	
	
	/**
	 * Check box states are kept as objects so that a box never touched yet is null and writes an
	 * empty field. Otherwise the field holds "true" or "false".
	 */
	protected Boolean setPlandatenActive;
	protected Boolean setSdBelegeActive;
	protected Boolean setStrukturActive;
	protected Boolean setKopfActive;
	protected Boolean setAbgsActive;
	protected Boolean setArchiviereActive;
	private JCheckBox cbSetArchiviereActive;
	/**
	 * Written as the very last field of the settings line, without a trailing ';' when it is set.
	 */
	protected Boolean setSapAPGenerator;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void addChangeListener(StmListener stmListener) {
		// Because the list is created here, listeners stays null until this method runs. A
		// listener must therefore be registered before any widget change or restore reaches
		// geheListenerDurch, which iterates the list without a null check.
		if (listeners == null) {
			listeners = new LinkedList<StmListener>();;
		}
		listeners.add(stmListener);
	}
	
	/**
	 * Appends a backslash unless the path already ends with '/' or '\'. For example "D:\import"
	 * becomes "D:\import\", while "D:/import/" is returned unchanged. Null and "" are returned as
	 * they came, so a blank path never gains a separator.
	 */
	private String addBackslash(String path) {
		if (path != null && path.length() > 0) {
			char c = path.charAt(path.length() - 1);
			if (!(c == '/' || c == '\\')) {
				path = path + "\\";
			}
		}
		return path;
	}

	@Override
	public Component getKonfigurationsGUI(ModuleInterface moduleInterface, LauncherInterface launcher, StmJob job) {
		double pref = TableLayout.PREFERRED;
		// Four columns: an empty zero-width margin, the stretching field column, a 5-pixel spacer
		// and a column for the check boxes. There are 21 rows of preferred height, and rows 0, 9
		// and 16 to 20 receive no component.
		double[][] sizes = new double[][]{
				{0.0, TableLayout.FILL, 5.0, TableLayout.PREFERRED},
				{pref, pref, pref, pref, pref, pref, pref, pref,pref,pref,pref,pref,pref,pref,pref,pref,pref,pref,pref,pref,pref}
		};
		JMABPanel pa = new JMABPanel(launcher);
		final Translator tr = launcher.getTranslator();
		pa.setBorder(BorderFactory.createTitledBorder(tr.translate("Sap Projekt Import")));
		// Kept for setEinstellungenAsString, which resolves stored role ids through it.
		this.aDataserver = launcher.getDataserver();
		
		importPathTF = new JxTextField(launcher, tr.translate("Projektdatenverzeichnis"), tr, 255, ';');
		personalNrKonvertierungTF = new JxTextField(launcher, tr.translate("Datei Personalnummer-Referenz"), tr, 255, ';');
		kopfdatenDateiTF = new JxTextField(launcher, tr.translate("Datei Projektkopfdaten"), tr, 255, ';');
		strukturdatenDateiTF = new JxTextField(launcher, tr.translate("Datei Projektstrukturdaten"), tr, 255, ';');
		sdBelegeDateiTF = new JxTextField(launcher, tr.translate("Datei Projekt-SDBelege"), tr, 255, ';');
		abgeschProjekteTF = new JxTextField(launcher, tr.translate("Datei abgeschlossene Projekte"), tr, 255, ';');
		plandatenDateiTF = new JxTextField(launcher, tr.translate("Datei Projektplandaten"), tr, 255, ';');
		anzahlTageTF = new JxTextField(launcher, tr.translate("Anzahl der Tage bis zur Archivierung"), tr, 255, ';');
		// Only roles whose getIsErpRolle is true are offered. The same list backs all six pickers,
		// so a stored id of any other role cannot be selected when a line is restored.
		List<Firmenrolle> frList = aDataserver.getRollenUndZugriffsrechteManagement().getAllFirmenrollen();
		List<Firmenrolle> firmenRollen = new ArrayList<Firmenrolle>();
		for (Firmenrolle fr :frList) {
			if (fr.getIsErpRolle()) {
				firmenRollen.add(fr);
			}
		}
		cbTechVerantPS = new JxComboBoxPanel<Firmenrolle>(launcher, tr.translate("tech. Verantwortlicher aus PS"), firmenRollen, null, Firmenrolle.class, null);
		cbTechVerantSD = new JxComboBoxPanel<Firmenrolle>(launcher, tr.translate("tech. Verantwortlicher aus SD"), firmenRollen, null, Firmenrolle.class, null);
		cbKaufVerantSD = new JxComboBoxPanel<Firmenrolle>(launcher, tr.translate("kauf. Verantwortlicher aus SD"), firmenRollen, null, Firmenrolle.class, null); 
		cbTechVerantPS2Ebene = new JxComboBoxPanel<Firmenrolle>(launcher, tr.translate("tech. Verantwortlicher aus PS fuer die 2. Ebene"), firmenRollen, null, Firmenrolle.class, null);
		cbTechVerantPS3Ebene = new JxComboBoxPanel<Firmenrolle>(launcher, tr.translate("tech. Verantwortlicher aus PS fuer die 3. Ebene"), firmenRollen, null, Firmenrolle.class, null);
		cbTechVerantPS4Ebene = new JxComboBoxPanel<Firmenrolle>(launcher, tr.translate("tech. Verantwortlicher aus PS fuer die 4. Ebene"), firmenRollen, null, Firmenrolle.class, null);
		
		cbSetAbgsActive = new JCheckBox();
		cbSetKopfActive = new JCheckBox();
		cbSetStrukturActive = new JCheckBox();
		cbSetSdBelegeActive = new JCheckBox();
		cbSetPlandatenActive = new JCheckBox();
		cbSetArchiviereActive = new JCheckBox();
		
		// Stored before the listeners are attached, because the path listener calls
		// stmJob.isPathExistant.
		this.stmJob = job;
		
		// Each picker writes its role id and notifies the listeners. A null selection is ignored,
		// so the previous id stays in the field until setEinstellungenAsString resyncs it from the
		// picker.
		cbTechVerantPS.addSelectionListener(given0 -> {
			Firmenrolle o = (Firmenrolle) given0;
			if (o != null) {
				techVerantPSId = o.getId();
				geheListenerDurch();
			}
		});
		
		cbTechVerantPS2Ebene.addSelectionListener(given0 -> {
			Firmenrolle o = (Firmenrolle) given0;
			if (o != null) {
				techVerantPS2EbeneId = o.getId();
				geheListenerDurch();
			}
		});
		
		cbTechVerantPS3Ebene.addSelectionListener(given0 -> {
			Firmenrolle o = (Firmenrolle) given0;
			if (o != null) {
				techVerantPS3EbeneId = o.getId();
				geheListenerDurch();
			}
		});
		
		cbTechVerantPS4Ebene.addSelectionListener(given0 -> {
			Firmenrolle o = (Firmenrolle) given0;
			if (o != null) {
				techVerantPS4EbeneId = o.getId();
				geheListenerDurch();
			}
		});
		
		cbTechVerantSD.addSelectionListener(given0 -> {
			Firmenrolle o = (Firmenrolle) given0;
			if (o != null) {
				techVerantSDId = o.getId();
				geheListenerDurch();
			}
		});
		cbKaufVerantSD.addSelectionListener(given0 -> {
			Firmenrolle o = (Firmenrolle) given0;
			if (o != null) {
				kaufVerantSDId = o.getId();
				geheListenerDurch();
			}
		});
		
		// The path gets its separator from addBackslash before the existence check. A missing
		// directory only shows a warning, refocuses the field and notifies the listeners. The
		// value is still stored afterwards and the listeners are notified a second time, so an
		// unknown path still ends up in the settings line.
		importPathTF.addTextChangedListener(text -> {
			text = addBackslash(text);
			if (!stmJob.isPathExistant(text)) {
				JOptionPane.showMessageDialog(null, tr.translate("Pfad existiert nicht"), tr.translate("Warnung"), JOptionPane.WARNING_MESSAGE);
				importPathTF.setFocusOnTextField();
				geheListenerDurch();
			}
			path = text;
			geheListenerDurch();
		});
		// File name fields store their raw text. Unlike the path, they get no existence check and
		// no separator.
		personalNrKonvertierungTF.addTextChangedListener(text -> {
			personNrDatei = text;
			geheListenerDurch();
		});
		kopfdatenDateiTF.addTextChangedListener(text -> {
			kopfdatenDatei = text;
			geheListenerDurch();
		});
		strukturdatenDateiTF.addTextChangedListener(text -> {
			strukDatei = text;
			geheListenerDurch();
		});
		
		sdBelegeDateiTF.addTextChangedListener(text -> {
			sdBelegeDatei = text;
			geheListenerDurch();
		});
		
		abgeschProjekteTF.addTextChangedListener(text -> {
			abgeschDatei = text;
			geheListenerDurch();
		});
		plandatenDateiTF.addTextChangedListener(text -> {
			planDatei = text;
			geheListenerDurch();
		});
		
		
		
		// The day count is kept as text. Nothing here checks that it is a number, so any input
		// goes into the settings line.
		anzahlTageTF.addTextChangedListener(text -> {
			anzahlTage = text;
			geheListenerDurch();
		});
		
		// A JCheckBox ChangeEvent also fires on rollover and press, not only on selection.
		// Listeners may therefore be notified while the selected state stays the same.
		cbSetAbgsActive.addChangeListener((@SuppressWarnings("unused") ChangeEvent e) -> {
			setAbgsActive = cbSetAbgsActive.isSelected();
			geheListenerDurch();
		});
		
		cbSetKopfActive.addChangeListener((@SuppressWarnings("unused") ChangeEvent e) -> {
			setKopfActive = cbSetKopfActive.isSelected();
			geheListenerDurch();
		});
		
		cbSetStrukturActive.addChangeListener((@SuppressWarnings("unused") ChangeEvent e) -> {
			setStrukturActive = cbSetStrukturActive.isSelected();
			geheListenerDurch();
		});
		
		cbSetSdBelegeActive.addChangeListener((@SuppressWarnings("unused") ChangeEvent e) -> {
			setSdBelegeActive = cbSetSdBelegeActive.isSelected();
			geheListenerDurch();
		});
		
		cbSetPlandatenActive.addChangeListener((@SuppressWarnings("unused") ChangeEvent e) -> {
			setPlandatenActive = cbSetPlandatenActive.isSelected();
			geheListenerDurch();
		});
		
		cbSetArchiviereActive.addChangeListener((@SuppressWarnings("unused") ChangeEvent e) -> {
			setArchiviereActive = cbSetArchiviereActive.isSelected();
			geheListenerDurch();
		});
		
		// Both gaps are 5 pixels, on top of the 5-pixel spacer column between the fields and the
		// check boxes.
		TableLayout mgr = new TableLayout(sizes);
		mgr.setHGap(5);
		mgr.setVGap(5);
		pa.setLayout(mgr);
		

		// Constraints read "column,row". Fields sit in column 1 and each check box sits in column
		// 3 of the same row, centered horizontally and aligned to the bottom. The archive check
		// box shares row 8 with the day count field.
		pa.add(importPathTF, "1,1");
		pa.add(personalNrKonvertierungTF, "1,2");
		pa.add(abgeschProjekteTF, "1,3");
		pa.add(cbSetAbgsActive, "3,3, c,b");
		pa.add(kopfdatenDateiTF, "1,4");
		pa.add(cbSetKopfActive, "3,4, c,b");
		pa.add(strukturdatenDateiTF, "1,5");
		pa.add(cbSetStrukturActive, "3,5, c,b");
		pa.add(sdBelegeDateiTF, "1,6");
		pa.add(cbSetSdBelegeActive, "3,6, c,b");
		pa.add(plandatenDateiTF, "1,7");
		pa.add(cbSetPlandatenActive, "3,7, c,b");
		pa.add(anzahlTageTF, "1,8");
		pa.add(cbSetArchiviereActive,"3,8, c,b");
		// The role pickers start at row 10, leaving row 9 empty between them and the file
		// settings.
		pa.add(cbTechVerantPS, "1,10"); 
		pa.add(cbTechVerantSD, "1,11"); 
		pa.add(cbKaufVerantSD, "1,12"); 
		pa.add(cbTechVerantPS2Ebene, "1,13");
		pa.add(cbTechVerantPS3Ebene, "1,14");
		pa.add(cbTechVerantPS4Ebene, "1,15");
		return pa;
	}

	/**
	 * Each listener receives its own freshly built line, and every build rereads all text fields.
	 * With n listeners, getEinstellungenString therefore runs n times per change.
	 */
	private void geheListenerDurch() {
		for(StmListener listener : listeners) {
			listener.fireEinstellungChanged(getEinstellungenString());
		}
	}

	@Override
	public String getKonfigurationsJobName() {
		// The settings line is tied to the start class through its canonical name.
		return ImportSapR3ProjektExternStart.class.getCanonicalName();
	}

	@Override
	public void removeAllListeners() {
		// Clearing keeps the list object, so later notifications still find a non-null, empty
		// collection.
		if (listeners != null) {
			listeners.clear();
		}
	}

	/**
	 * Builds 21 fields in a fixed order. The first eight are the path, the personnel number file,
	 * the closed projects file, the header file, the structure file, the SD documents file, the
	 * plan file and the day count. Next come the six role ids in the order techVerantPS,
	 * techVerantSD, kaufVerantSD and PS levels 2 to 4. Then follow the six check box states and
	 * finally setSapAPGenerator. A null value leaves an empty field so positions never shift,
	 * because setEinstellungenAsString reads them back by index.
	 */
	private String getEinstellungenString() {
		String zeile=null;
		// The text fields are read again on every call, so the line matches what is shown; the path
		// gets the separator that addBackslash adds in the text listener.
		this.path = addBackslash(importPathTF.getText());
		this.personNrDatei = personalNrKonvertierungTF.getText();
		this.abgeschDatei= abgeschProjekteTF.getText();
		this.kopfdatenDatei=kopfdatenDateiTF.getText();
		this.strukDatei=strukturdatenDateiTF.getText();
		this.sdBelegeDatei=sdBelegeDateiTF.getText();
		this.planDatei=plandatenDateiTF.getText();
		this.anzahlTage=anzahlTageTF.getText();
		if (path!=null){
			zeile =path+";";
		}else{zeile=";";}
		
		if(personNrDatei!=null){
			zeile=zeile+personNrDatei+";";
		}else{zeile=zeile+";";}
		
		if (abgeschDatei!=null){
			zeile=zeile+abgeschDatei+";";
		}else{zeile=zeile+";";}
		
		if (kopfdatenDatei!=null){
			zeile=zeile+kopfdatenDatei+";";
		}else{zeile=zeile+";";}
		
		if (strukDatei!=null){
			zeile=zeile+strukDatei+";";
		}else{zeile=zeile+";";}
		
		if(sdBelegeDatei!=null){
			zeile=zeile+sdBelegeDatei+";";
		}else{zeile=zeile+";";}
		
		if(planDatei!=null){
			zeile=zeile+planDatei+";";
		}else{zeile=zeile+";";}
		
		if(anzahlTage!=null) {
			zeile=zeile+anzahlTage+";";
		}else{zeile=zeile+";";}
		
		// Role ids are written as decimal numbers, so id 42 gives "42;", which
		// setEinstellungenAsString parses back with Long.valueOf.
		if(techVerantPSId!=null) {
			zeile=zeile+techVerantPSId+";";
		}else{zeile=zeile+";";}
		
		if(techVerantSDId!=null) {
			zeile=zeile+techVerantSDId+";";
		}else{zeile=zeile+";";}
		
		if(kaufVerantSDId!=null) {
			zeile=zeile+kaufVerantSDId.toString()+";";
		}else{zeile=zeile+";";}
		
		if(techVerantPS2EbeneId!=null) {
			zeile=zeile+techVerantPS2EbeneId+";";
		}else{zeile=zeile+";";}
		
		if(techVerantPS3EbeneId!=null) {
			zeile=zeile+techVerantPS3EbeneId+";";
		}else{zeile=zeile+";";}
		
		if(techVerantPS4EbeneId!=null) {
			zeile=zeile+techVerantPS4EbeneId+";";
		}else{zeile=zeile+";";}
		
		// Boolean.toString writes "true" or "false", which Boolean.valueOf on the reading side
		// turns back into the same state.
		if (setAbgsActive!=null) {
			zeile=zeile+setAbgsActive.toString()+";";
		}else{zeile=zeile+";";}
		
		if (setKopfActive!=null) {
			zeile=zeile+setKopfActive.toString()+";";
		}else{zeile=zeile+";";}
		
		if (setStrukturActive!=null) {
			zeile=zeile+setStrukturActive.toString()+";";
		}else{zeile=zeile+";";}
		
		if (setSdBelegeActive!=null) {
			zeile=zeile+setSdBelegeActive.toString()+";";
		}else{zeile=zeile+";";}
		
		if (setPlandatenActive!=null) {
			zeile=zeile+setPlandatenActive.toString()+";";
		}else{zeile=zeile+";";}
		
		if (setArchiviereActive!=null) {
			zeile=zeile+setArchiviereActive.toString()+";";
		}else{zeile=zeile+";";}
		
		// Only this field drops its ';' when set. If setArchiviereActive is false, the line ends
		// in "false;true" when setSapAPGenerator is true and in "false;;" when it is null.
		if (setSapAPGenerator!=null) {
			zeile=zeile+setSapAPGenerator.toString();
		}else{zeile=zeile+";";}
		
		return zeile;
	}

	@Override
	public void setEinstellungenAsString(String einstellungen) {
		// Everything is inside one catch. If, for example, a non-numeric role id makes
		// Long.valueOf throw, the exception is logged and the widgets and fields not yet reached
		// keep their old values.
		try {
			if (einstellungen != null) {
				// With limit 0, split drops trailing empty strings. A line such as
				// "D:\imp\;p.csv;;;" therefore yields only two elements, so every later text field
				// is cleared and every check box falls back to selected. Empty fields in the
				// middle stay as "" elements.
				String[]  array = einstellungen.split(";");
				if (array != null) {
					// Text fields are filled by position. A missing position clears the field to
					// "".
					if (array.length >= 1 && array[0] != null) {
						importPathTF.setText(array[0]);
					}
					else importPathTF.setText("");
					if (array.length >= 2 && array[1] != null) {
						personalNrKonvertierungTF.setText(array[1]);
					}
					else personalNrKonvertierungTF.setText("");
					if (array.length >= 3 && array[2] != null) {
						abgeschProjekteTF.setText(array[2]);
					}
					else abgeschProjekteTF.setText("");
					if (array.length >= 4 && array[3] != null) {
						kopfdatenDateiTF.setText(array[3]);
					}
					else kopfdatenDateiTF.setText("");
					if (array.length >= 5 && array[4] != null) {
						strukturdatenDateiTF.setText(array[4]);
					}
					else strukturdatenDateiTF.setText("");
					if (array.length >= 6 && array[5] != null) {
						sdBelegeDateiTF.setText(array[5]);
					}
					else sdBelegeDateiTF.setText("");
					if (array.length >= 7 && array[6] != null) {
						plandatenDateiTF.setText(array[6]);
					}
					else plandatenDateiTF.setText("");
					if (array.length >= 8 && array[7] != null) {
						anzahlTageTF.setText(array[7]);
					}
					else anzahlTageTF.setText("");
					// Roles and check boxes are restored only after getKonfigurationsGUI has set
					// the data server.
					if (aDataserver != null) {
						// An empty or missing id clears the picker. Otherwise the id is looked up
						// on the data server and selected only if the picker holds that role,
						// which limits it to the ERP roles loaded earlier.
						if (array.length >= 9 && array[8] != null && array[8].length() >0) {
							Firmenrolle r = (Firmenrolle) aDataserver.getObject(Long.valueOf(array[8]));
							if (cbTechVerantPS.contains(r)) {
								cbTechVerantPS.setSelectedItem(r);
								
							}
							else {
								cbTechVerantPS.setSelectedItem(null);
							}
		                }else {
		                	cbTechVerantPS.setSelectedItem(null);
		                }
							
						if (array.length >= 10 && array[9] != null && array[9].length() >0) {
							Firmenrolle r = (Firmenrolle) aDataserver.getObject(Long.valueOf(array[9]));
							if (cbTechVerantSD.contains(r)) {
								cbTechVerantSD.setSelectedItem(r);
								
							}
							else {
								cbTechVerantSD.setSelectedItem(null);
							}
		                }else {
		                	cbTechVerantSD.setSelectedItem(null);
		                }
		                
						if (array.length >= 11 && array[10] != null && array[10].length() >0) {
							Firmenrolle r = (Firmenrolle) aDataserver.getObject(Long.valueOf(array[10]));
							if (cbKaufVerantSD.contains(r)) {
								cbKaufVerantSD.setSelectedItem(r);
								
							}
							else {
								cbKaufVerantSD.setSelectedItem(null);
							}
		                }else {
		                	cbKaufVerantSD.setSelectedItem(null);
		                }
						if (array.length >= 12 && array[11] != null && array[11].length() >0) {
							Firmenrolle r = (Firmenrolle) aDataserver.getObject(Long.valueOf(array[11]));
							if (cbTechVerantPS2Ebene.contains(r)) {
								cbTechVerantPS2Ebene.setSelectedItem(r);
								
							}
							else {
								cbTechVerantPS2Ebene.setSelectedItem(null);
							}
		                }else {
		                	cbTechVerantPS2Ebene.setSelectedItem(null);
		                }
						if (array.length >= 13 && array[12] != null && array[12].length() >0) {
							Firmenrolle r = (Firmenrolle) aDataserver.getObject(Long.valueOf(array[12]));
							if (cbTechVerantPS3Ebene.contains(r)) {
								cbTechVerantPS3Ebene.setSelectedItem(r);
								
							}
							else {
								cbTechVerantPS3Ebene.setSelectedItem(null);
							}
		                }else {
		                	cbTechVerantPS3Ebene.setSelectedItem(null);
		                }
						
						if (array.length >= 14 && array[13] != null && array[13].length() >0) {
							Firmenrolle r = (Firmenrolle) aDataserver.getObject(Long.valueOf(array[13]));
							if (cbTechVerantPS4Ebene.contains(r)) {
								cbTechVerantPS4Ebene.setSelectedItem(r);
								
							}
							else {
								cbTechVerantPS4Ebene.setSelectedItem(null);
							}
		                }else {
		                	cbTechVerantPS4Ebene.setSelectedItem(null);
		                }
						// Check boxes missing from the line default to selected. Boolean.valueOf
						// gives true only for "true", ignoring case, so an empty field in the
						// middle, as written for a never-touched box, turns into false.
						if (array.length >= 15 && array[14] != null) {
							cbSetAbgsActive.setSelected(Boolean.valueOf(array[14]));
						}else {
							cbSetAbgsActive.setSelected(true);
						}
							
						if (array.length >= 16 && array[15] != null) {
							cbSetKopfActive.setSelected(Boolean.valueOf(array[15]));
						}else {
							cbSetKopfActive.setSelected(true);
						}
							
						if (array.length >= 17 && array[16] != null) {
							cbSetStrukturActive.setSelected(Boolean.valueOf(array[16]));
							
						}else {
							cbSetStrukturActive.setSelected(true);
						}
							
						if (array.length >= 18 && array[17] != null) {
							cbSetSdBelegeActive.setSelected(Boolean.valueOf(array[17]));
						}else {
							cbSetSdBelegeActive.setSelected(true);
						}
						if (array.length >= 19 && array[18] != null) {
							cbSetPlandatenActive.setSelected(Boolean.valueOf(array[18]));
						}else {
							cbSetPlandatenActive.setSelected(true);
						}
							
						if (array.length >= 20 && array[19] != null) {
							cbSetArchiviereActive.setSelected(Boolean.valueOf(array[19]));
						}else {
							cbSetArchiviereActive.setSelected(true);
						}
						
						}
					
					// The stored fields are refreshed from the widgets, not from the array, so
					// they match what is shown after defaults and failed role lookups have been
					// applied.
					path = importPathTF.getText();
					personNrDatei = personalNrKonvertierungTF.getText();
					abgeschDatei=abgeschProjekteTF.getText();
					kopfdatenDatei=kopfdatenDateiTF.getText();
					strukDatei=strukturdatenDateiTF.getText();
					sdBelegeDatei=sdBelegeDateiTF.getText();
					planDatei=plandatenDateiTF.getText();
					anzahlTage=anzahlTageTF.getText();
					 Firmenrolle o ;
					
					// Ids are taken from the picker selection, including null, which overrides any
					// id left behind by the selection listeners.
					if(cbTechVerantPS.getSelectedItem() != null) {
						o = cbTechVerantPS.getSelectedItem();
						techVerantPSId = o.getId();
					}
					else {
						techVerantPSId =null;
					}
					if(cbTechVerantSD.getSelectedItem() != null) {
						o = cbTechVerantSD.getSelectedItem();
						techVerantSDId = o.getId();
					}
					else {
						techVerantSDId =null;
					}
					if(cbKaufVerantSD.getSelectedItem() != null) {
						o = cbKaufVerantSD.getSelectedItem();
						kaufVerantSDId = o.getId();
					}
					else {
						kaufVerantSDId =null;
					}
					
					if(cbTechVerantPS2Ebene.getSelectedItem() != null) {
						o = cbTechVerantPS2Ebene.getSelectedItem();
						techVerantPS2EbeneId = o.getId();
					}
					else {
						techVerantPS2EbeneId =null;
					}
					
					if(cbTechVerantPS3Ebene.getSelectedItem() != null) {
						o = cbTechVerantPS3Ebene.getSelectedItem();
						techVerantPS3EbeneId = o.getId();
					}
					else {
						techVerantPS3EbeneId =null;
					}
					
					if(cbTechVerantPS4Ebene.getSelectedItem() != null) {
						o = cbTechVerantPS4Ebene.getSelectedItem();
						techVerantPS4EbeneId = o.getId();
					}
					else {
						techVerantPS4EbeneId =null;
					}
					
					// From here on all six states are non-null, so every later line carries "true"
					// or "false" in these positions.
					setAbgsActive = cbSetAbgsActive.isSelected();
					setKopfActive = cbSetKopfActive.isSelected();
					setStrukturActive = cbSetStrukturActive.isSelected();
					setSdBelegeActive = cbSetSdBelegeActive.isSelected();
					setPlandatenActive = cbSetPlandatenActive.isSelected();
					setArchiviereActive = cbSetArchiviereActive.isSelected();
					// A single notification after the restore, carrying the line rebuilt from the
					// restored widgets.
					geheListenerDurch();
				}
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}

	@Override
	public Object[] createJobs() {
		// This GUI is returned as the only job, in a one-element array.
		StmJobGuiInterface[] jobs = new StmJobGuiInterface[1];
		jobs[0] = this;
		return jobs;
	}
}
