/*
 * Builds the configuration panel for an external project import job and keeps its settings as one
 * semicolon-separated line. getKonfigurationsGUI creates the text fields, the ERP role combo boxes
 * and the checkboxes, and wires each one to a listener that copies the new value into a matching
 * field and calls geheListenerDurch. That method serializes the current state with
 * getEinstellungenString and passes the line to every registered StmListener through
 * fireEinstellungChanged. setEinstellungenAsString does the reverse: it splits a stored line back
 * into the widgets and fields, and it relies on getKonfigurationsGUI having already created the
 * widgets and set the data server. The field order written by getEinstellungenString must match
 * the indices read by setEinstellungenAsString.
 */
package de.belnevex.emps.server.jobs.fim.sap.r3.projekt.extern.global;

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
import javax.swing.event.ChangeListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * One instance holds both the widgets and the settings state, and createJobs hands out this same
 * instance.
 */
public class ImportSapR3ProjektExternGui implements StmJobGuiInterface {

	/**
	 * Used only for exceptions that setEinstellungenAsString catches.
	 */
	private static final Logger log = LoggerFactory.getLogger(ImportSapR3ProjektExternGui.class);

	/**
	 * These widgets are created in getKonfigurationsGUI and stay null until then.
	 * getEinstellungenString reads their text rather than the String fields below.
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
	 * getEinstellungenString overwrites all eight from the widgets before writing, so a value a
	 * text listener stores here is replaced on the next serialization.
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
	 * Created on the first addChangeListener call. removeAllListeners empties it but keeps the
	 * collection.
	 */
	private Collection<StmListener> listeners;

	/**
	 * This is the job passed to getKonfigurationsGUI; the import path listener asks it whether a
	 * typed path exists.
	 */
	private StmJob stmJob = null;

	private JxComboBoxPanel<Firmenrolle> cbTechVerantPS;

	private JxComboBoxPanel<Firmenrolle> cbTechVerantSD;

	private JxComboBoxPanel<Firmenrolle> cbKaufVerantSD;

	/**
	 * Ids of the roles chosen in the combos, written at indices 8 to 13 of the settings line. A
	 * null id writes an empty field.
	 */
	private Long kaufVerantSDId;

	private Long techVerantPSId;

	private Long techVerantSDId;

	private Long techVerantPS2EbeneId;

	private Long techVerantPS3EbeneId;

	private Long techVerantPS4EbeneId;

	/**
	 * Set in getKonfigurationsGUI. While it is null, setEinstellungenAsString skips restoring the
	 * combos and checkboxes.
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
	 * Each flag stays null until its checkbox fires a change or setEinstellungenAsString runs, and
	 * a null flag serializes as an empty field.
	 */
	protected Boolean setPlandatenActive;

	protected Boolean setSdBelegeActive;

	protected Boolean setStrukturActive;

	protected Boolean setKopfActive;

	protected Boolean setAbgsActive;

	protected Boolean setArchiviereActive;

	private JCheckBox cbSetArchiviereActive;

	/**
	 * This class only reads it. It is written as the last field without a trailing separator when
	 * non-null, and as a lone ';' otherwise.
	 */
	protected Boolean setSapAPGenerator;

	/**
	 * Duplicates are kept, so a listener added twice receives every change twice.
	 */
	@Override
	public void addChangeListener(StmListener stmListener) {
		if(listeners == null) {
			listeners = new LinkedList<StmListener>();
		}
		listeners.add(stmListener);
	}


	/**
	 * Appends a backslash unless the path already ends in '/' or '\': "C:\imp" becomes "C:\imp\",
	 * while "/tmp/" stays as it is. Null and empty input are returned unchanged.
	 */
	private String addBackslash(String path) {
		if(path != null && path.length() > 0) {
			char c = path.charAt(path.length() - 1);
			if(c != '/' && c != '\\') {
				path = path + "\\";
			}
		}
		return path;
	}


	@Override
	public Component getKonfigurationsGUI(final ModuleInterface moduleInterface, final LauncherInterface launcher, final StmJob job) {
		// One size value shared by every row and by the checkbox column.
		final double p = -2.0;

		// Columns are a zero-width column 0, a stretching column 1 for the fields and combos, a
		// 5-wide spacer, and column 3 for the checkboxes. Of the 21 rows, row 0 stays empty, row 9
		// stays empty and separates the file fields from the role combos, and rows 16 to 20 are
		// not used.
		double[][] sizes = {
				{ 0, TableLayout.FILL, 5, p}, // Spalten
				{ p,p,p,p,p,p,p,p,p,p,p,p,p,p,p,p,p,p,p,p,p } // Zeilen
		};

		final JMABPanel pa = new JMABPanel(launcher);

		final Translator tr = launcher.getTranslator();

		pa.setBorder(BorderFactory.createTitledBorder(tr.translate("Sap Projekt Import")));
		aDataserver = launcher.getDataserver();

		// The ';' given to each field is the same character that separates the values in the
		// settings line.
		importPathTF = new JxTextField(launcher, tr.translate("Projektdatenverzeichnis"), tr, 255, new Character[] { ';' });
		personalNrKonvertierungTF = new JxTextField(launcher, tr.translate("Datei Personalnummer-Referenz"), tr, 255, new Character[] { ';' });
		kopfdatenDateiTF = new JxTextField(launcher, tr.translate("Datei Projektkopfdaten"), tr, 255, new Character[] { ';' });
		strukturdatenDateiTF = new JxTextField(launcher, tr.translate("Datei Projektstrukturdaten"), tr, 255, new Character[] { ';' });
		sdBelegeDateiTF = new JxTextField(launcher, tr.translate("Datei Projekt-SDBelege"), tr, 255, new Character[] { ';' });
		abgeschProjekteTF = new JxTextField(launcher, tr.translate("Datei abgeschlossene Projekte"), tr, 255, new Character[] { ';' });
		plandatenDateiTF = new JxTextField(launcher, tr.translate("Datei Projektplandaten"), tr, 255, new Character[] { ';' });
		anzahlTageTF = new JxTextField(launcher, tr.translate("Anzahl der Tage bis zur Archivierung"), tr, 255, new Character[] { ';' });

		// Only roles flagged as ERP roles are offered, and this one list backs all six combos.
		// setEinstellungenAsString clears a combo whose stored role is not in the list.
		List<Firmenrolle> frList = aDataserver.getRollenUndZugriffsrechteManagement().getAllFirmenrollen();
		List<Firmenrolle> firmenRollen = new ArrayList<Firmenrolle>();

		for(Firmenrolle fr : frList) {
			if(fr.getIsErpRolle()) {
				firmenRollen.add(fr);
			}
		}


		cbTechVerantPS = new JxComboBoxPanel<Firmenrolle>(launcher, tr.translate("tech. Verantwortlicher aus PS"), firmenRollen,
				null, Firmenrolle.class, null);

		cbTechVerantSD = new JxComboBoxPanel<Firmenrolle>(launcher, tr.translate("tech. Verantwortlicher aus SD"), firmenRollen,
				null, Firmenrolle.class, null);

		cbKaufVerantSD = new JxComboBoxPanel<Firmenrolle>(launcher, tr.translate("kauf. Verantwortlicher aus SD"), firmenRollen,
				null, Firmenrolle.class, null);

		cbTechVerantPS2Ebene = new JxComboBoxPanel<Firmenrolle>(launcher,
				tr.translate("tech. Verantwortlicher aus PS fuer die 2. Ebene"), firmenRollen, null, Firmenrolle.class, null);

		cbTechVerantPS3Ebene = new JxComboBoxPanel<Firmenrolle>(launcher,
				tr.translate("tech. Verantwortlicher aus PS fuer die 3. Ebene"), firmenRollen, null, Firmenrolle.class, null);

		cbTechVerantPS4Ebene = new JxComboBoxPanel<Firmenrolle>(launcher,
				tr.translate("tech. Verantwortlicher aus PS fuer die 4. Ebene"), firmenRollen, null, Firmenrolle.class, null);

		cbSetAbgsActive = new JCheckBox();
		cbSetKopfActive = new JCheckBox();
		cbSetStrukturActive = new JCheckBox();
		cbSetSdBelegeActive = new JCheckBox();
		cbSetPlandatenActive = new JCheckBox();
		cbSetArchiviereActive = new JCheckBox();


		// Stored before the listeners are attached, because the import path listener calls
		// isPathExistant on it.
		this.stmJob = job;


		// Each combo listener ignores null and non-Firmenrolle selections. Clearing a combo
		// therefore keeps the previously stored id until setEinstellungenAsString re-reads the
		// combos.
		cbTechVerantPS.addSelectionListener(new SelectionListener<Object>() {
			@Override
			public void itemGotSelected(Object o) {
				if(o != null) {
					if(o instanceof Firmenrolle) {
						techVerantPSId = ((Firmenrolle)o).getId();
						geheListenerDurch();
					}
				}
			}
		});

		cbTechVerantPS2Ebene.addSelectionListener(new SelectionListener<Object>() {
			@Override
			public void itemGotSelected(Object o) {
				if(o != null) {
					if(o instanceof Firmenrolle) {
						techVerantPS2EbeneId = ((Firmenrolle)o).getId();
						geheListenerDurch();
					}
				}
			}
		});

		cbTechVerantPS3Ebene.addSelectionListener(new SelectionListener<Object>() {
			@Override
			public void itemGotSelected(Object o) {
				if(o != null) {
					if(o instanceof Firmenrolle) {
						techVerantPS3EbeneId = ((Firmenrolle)o).getId();
						geheListenerDurch();
					}
				}
			}
		});

		cbTechVerantPS4Ebene.addSelectionListener(new SelectionListener<Object>() {
			@Override
			public void itemGotSelected(Object o) {
				if(o != null) {
					if(o instanceof Firmenrolle) {
						techVerantPS4EbeneId = ((Firmenrolle)o).getId();
						geheListenerDurch();
					}
				}
			}
		});

		cbTechVerantSD.addSelectionListener(new SelectionListener<Object>() {
			@Override
			public void itemGotSelected(Object o) {
				if(o != null) {
					if(o instanceof Firmenrolle) {
						techVerantSDId = ((Firmenrolle)o).getId();
						geheListenerDurch();
					}
				}
			}
		});


		cbKaufVerantSD.addSelectionListener(new SelectionListener<Object>() {
			@Override
			public void itemGotSelected(Object o) {
				if(o != null) {
					if(o instanceof Firmenrolle) {
						kaufVerantSDId = ((Firmenrolle)o).getId();
						geheListenerDurch();
					}
				}
			}
		});


		// A path that does not exist shows a warning and puts focus back on the field, but the
		// path is still stored afterwards. In that case the listeners are notified twice: once
		// before the assignment and once after it.
		importPathTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				// Normalized the same way as in getEinstellungenString, so typing C:\imp checks
				// and stores C:\imp\.
				str = addBackslash(str);
				if(!stmJob.isPathExistant(str)) {
					JOptionPane.showMessageDialog(null, tr.translate("Pfad existiert nicht"), tr.translate("Warnung"), JOptionPane.WARNING_MESSAGE);
					importPathTF.setFocusOnTextField();
					geheListenerDurch();
				}
				path = str;
				geheListenerDurch();
			}
		});


		// The plain text listeners only cache the value and notify; getEinstellungenString reads
		// the widgets again anyway.
		personalNrKonvertierungTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				personNrDatei = str;
				geheListenerDurch();
			}
		});

		kopfdatenDateiTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				kopfdatenDatei = str;
				geheListenerDurch();
			}
		});

		strukturdatenDateiTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				strukDatei = str;
				geheListenerDurch();
			}
		});

		sdBelegeDateiTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				sdBelegeDatei = str;
				geheListenerDurch();
			}
		});

		abgeschProjekteTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				abgeschDatei = str;
				geheListenerDurch();
			}
		});

		plandatenDateiTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				planDatei = str;
				geheListenerDurch();
			}
		});

		anzahlTageTF.addTextChangedListener(new TextChangedListener() {
			@Override
			public void textChanged(String str) {
				anzahlTage = str;
				geheListenerDurch();
			}
		});

		// A Swing ChangeListener on a checkbox fires on every button model change, such as press,
		// arm or rollover, not only when the selection changes. Listeners may therefore be
		// notified several times per click with the same value.
		cbSetAbgsActive.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				setAbgsActive = cbSetAbgsActive.isSelected();
				geheListenerDurch();
			}
		});

		cbSetKopfActive.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				setKopfActive = cbSetKopfActive.isSelected();
				geheListenerDurch();
			}
		});

		cbSetStrukturActive.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				setStrukturActive = cbSetStrukturActive.isSelected();
				geheListenerDurch();
			}
		});

		cbSetSdBelegeActive.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				setSdBelegeActive = cbSetSdBelegeActive.isSelected();
				geheListenerDurch();
			}
		});

		cbSetPlandatenActive.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				setPlandatenActive = cbSetPlandatenActive.isSelected();
				geheListenerDurch();
			}
		});

		cbSetArchiviereActive.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				setArchiviereActive = cbSetArchiviereActive.isSelected();
				geheListenerDurch();
			}
		});

		final TableLayout mgr = new TableLayout(sizes);
		mgr.setHGap(5);
		mgr.setVGap(5);
		pa.setLayout(mgr);

		// Constraints are "column,row". Each checkbox sits in column 3 on the same row as the
		// field it belongs to, so row 3 pairs the closed-projects file with cbSetAbgsActive and
		// row 8 pairs the day count with cbSetArchiviereActive.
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
		pa.add(cbSetArchiviereActive, "3,8, c,b");
		pa.add(cbTechVerantPS, "1,10");
		pa.add(cbTechVerantSD, "1,11");
		pa.add(cbKaufVerantSD, "1,12");
		pa.add(cbTechVerantPS2Ebene, "1,13");
		pa.add(cbTechVerantPS3Ebene, "1,14");
		pa.add(cbTechVerantPS4Ebene, "1,15");


		return pa;
	}


	/**
	 * Calls getEinstellungenString once per listener inside the loop, so every listener gets a
	 * freshly built line, and every call refreshes the cached text fields.
	 */
	private void geheListenerDurch() {
		for (StmListener listener : listeners) {
			listener.fireEinstellungChanged(getEinstellungenString());
		}
	}

	/**
	 * Returns the canonical name of the start class, not the name of this GUI class.
	 */
	@Override
	public String getKonfigurationsJobName() {
		return ImportSapR3ProjektExternStart.class.getCanonicalName();
	}


	/**
	 * The collection is kept, so later notifications loop over an empty list.
	 */
	@Override
	public void removeAllListeners() {
		if (listeners != null) {
			listeners.clear();
		}
	}


	// Einstellungen als ;-getrennte Zeile, Reihenfolge wie in setEinstellungenAsString
	private String getEinstellungenString() {
		// Writes 21 values in this order: the eight texts at indices 0 to 7, the six role ids at 8
		// to 13, then the six checkbox flags and the generator flag at 14 to 20. For example,
		// techVerantPSId 7 with techVerantSDId null writes "7;;" across indices 8 and 9.
		String zeile = null;

		// Texts are read again from the widgets so the line reflects typed text even when no text
		// event arrived. Only the path gets a trailing backslash.
		this.path = addBackslash(importPathTF.getText());
		this.personNrDatei = personalNrKonvertierungTF.getText();
		this.abgeschDatei = abgeschProjekteTF.getText();
		this.kopfdatenDatei = kopfdatenDateiTF.getText();
		this.strukDatei = strukturdatenDateiTF.getText();
		this.sdBelegeDatei = sdBelegeDateiTF.getText();
		this.planDatei = plandatenDateiTF.getText();
		this.anzahlTage = anzahlTageTF.getText();

		if(this.path != null) zeile = this.path + ";";   else   zeile = ";";
		if(this.personNrDatei != null) zeile += personNrDatei + ";";   else   zeile += ";";
		if(this.abgeschDatei != null) zeile += abgeschDatei + ";";   else   zeile += ";";
		if(this.kopfdatenDatei != null) zeile += kopfdatenDatei + ";";   else   zeile += ";";
		if(this.strukDatei != null) zeile += strukDatei + ";";   else   zeile += ";";
		if(this.sdBelegeDatei != null) zeile += sdBelegeDatei + ";";   else   zeile += ";";
		if(this.planDatei != null) zeile += planDatei + ";";   else   zeile += ";";
		if(this.anzahlTage != null) zeile += anzahlTage + ";";   else   zeile += ";";

		// The ids come from the fields that the selection listeners maintain, not from the combos
		// themselves.
		if(this.techVerantPSId != null) zeile += techVerantPSId + ";";   else   zeile += ";";
		if(this.techVerantSDId != null) zeile += techVerantSDId + ";";   else   zeile += ";";
		if(this.kaufVerantSDId != null) zeile += kaufVerantSDId.toString() + ";";   else   zeile += ";";
		if(this.techVerantPS2EbeneId != null) zeile += techVerantPS2EbeneId + ";";   else   zeile += ";";
		if(this.techVerantPS3EbeneId != null) zeile += techVerantPS3EbeneId + ";";   else   zeile += ";";
		if(this.techVerantPS4EbeneId != null) zeile += techVerantPS4EbeneId + ";";   else   zeile += ";";

		// An unset flag writes an empty field. setEinstellungenAsString reads a trailing empty
		// field as checked, but reads an empty field that is followed by a later value as
		// unchecked.
		if(this.setAbgsActive != null) zeile += setAbgsActive.toString() + ";";   else   zeile += ";";
		if(this.setKopfActive != null) zeile += setKopfActive.toString() + ";";   else   zeile += ";";
		if(this.setStrukturActive != null) zeile += setStrukturActive.toString() + ";";   else   zeile += ";";
		if(this.setSdBelegeActive != null) zeile += setSdBelegeActive.toString() + ";";   else   zeile += ";";
		if(this.setPlandatenActive != null) zeile += setPlandatenActive.toString() + ";";   else   zeile += ";";
		if(this.setArchiviereActive != null) zeile += setArchiviereActive.toString() + ";";   else   zeile += ";";
		// The last flag has no separator after it. When it is null a ';' is written instead, so
		// the line then ends with a separator.
		if(this.setSapAPGenerator != null) zeile += setSapAPGenerator.toString();   else   zeile += ";";

		return zeile;
	}

	/**
	 * Must run after getKonfigurationsGUI, which creates the widgets and sets aDataserver; a null
	 * widget throws into the catch below, where the exception is only logged. Missing fields reset
	 * text fields to empty, combos to no selection and checkboxes to checked.
	 */
	public void setEinstellungenAsString(String einstellungen) {

		try {
			if (einstellungen != null) {
				// String.split drops trailing empty strings, so "D:\in\;a.csv;;;" yields only two
				// elements. Indices 2 to 7 then take their else branches and become empty texts,
				// and because index 14 and later are missing, every checkbox is set to checked.
				String[] ar = einstellungen.split(";");
				if (ar != null) {

					if (ar.length >= 1 && ar[0] != null) {
						this.importPathTF.setText(ar[0]);
					} else {
						this.importPathTF.setText("");
					}

					if (ar.length >= 2 && ar[1] != null) {
						this.personalNrKonvertierungTF.setText(ar[1]);
					} else {
						this.personalNrKonvertierungTF.setText("");
					}

					if (ar.length >= 3 && ar[2] != null) {
						this.abgeschProjekteTF.setText(ar[2]);
					} else {
						this.abgeschProjekteTF.setText("");
					}

					if (ar.length >= 4 && ar[3] != null) {
						this.kopfdatenDateiTF.setText(ar[3]);
					} else {
						this.kopfdatenDateiTF.setText("");
					}

					if (ar.length >= 5 && ar[4] != null) {
						this.strukturdatenDateiTF.setText(ar[4]);
					} else {
						this.strukturdatenDateiTF.setText("");
					}

					if (ar.length >= 6 && ar[5] != null) {
						this.sdBelegeDateiTF.setText(ar[5]);
					} else {
						this.sdBelegeDateiTF.setText("");
					}

					if (ar.length >= 7 && ar[6] != null) {
						this.plandatenDateiTF.setText(ar[6]);
					} else {
						this.plandatenDateiTF.setText("");
					}

					if (ar.length >= 8 && ar[7] != null) {
						this.anzahlTageTF.setText(ar[7]);
					} else {
						this.anzahlTageTF.setText("");
					}

					// Combos and checkboxes are restored only when the data server is known;
					// otherwise they keep their current state. The id and flag fields are still
					// re-read from them further down.
					if (this.aDataserver != null) {
						if (ar.length >= 9 && ar[8] != null && ar[8].length() > 0) {
							// Long.valueOf throws on a non-numeric field. The catch then logs it,
							// leaves the remaining widgets unchanged and fires no listeners. An id
							// that resolves to a role outside the ERP list clears the combo.
							Firmenrolle r = this.aDataserver.getObject(Long.valueOf(ar[8]));
							if(cbTechVerantPS.contains(r)) {
								cbTechVerantPS.setSelectedItem(r);
							}else {
								cbTechVerantPS.setSelectedItem(null);
							}
						} else {
							cbTechVerantPS.setSelectedItem(null);
						}

						if (ar.length >= 10 && ar[9] != null && ar[9].length() > 0) {
							Firmenrolle r = this.aDataserver.getObject(Long.valueOf(ar[9]));
							if(cbTechVerantSD.contains(r)) {
								cbTechVerantSD.setSelectedItem(r);
							}else {
								cbTechVerantSD.setSelectedItem(null);
							}
						} else {
							cbTechVerantSD.setSelectedItem(null);
						}

						if (ar.length >= 11 && ar[10] != null && ar[10].length() > 0) {
							Firmenrolle r = this.aDataserver.getObject(Long.valueOf(ar[10]));
							if(cbKaufVerantSD.contains(r)) {
								cbKaufVerantSD.setSelectedItem(r);
							}else {
								cbKaufVerantSD.setSelectedItem(null);
							}
						} else {
							cbKaufVerantSD.setSelectedItem(null);
						}

						if (ar.length >= 12 && ar[11] != null && ar[11].length() > 0) {
							Firmenrolle r = this.aDataserver.getObject(Long.valueOf(ar[11]));
							if(cbTechVerantPS2Ebene.contains(r)) {
								cbTechVerantPS2Ebene.setSelectedItem(r);
							}else {
								cbTechVerantPS2Ebene.setSelectedItem(null);
							}
						} else {
							cbTechVerantPS2Ebene.setSelectedItem(null);
						}

						if (ar.length >= 13 && ar[12] != null && ar[12].length() > 0) {
							Firmenrolle r = this.aDataserver.getObject(Long.valueOf(ar[12]));
							if(cbTechVerantPS3Ebene.contains(r)) {
								cbTechVerantPS3Ebene.setSelectedItem(r);
							}else {
								cbTechVerantPS3Ebene.setSelectedItem(null);
							}
						} else {
							cbTechVerantPS3Ebene.setSelectedItem(null);
						}

						if (ar.length >= 14 && ar[13] != null && ar[13].length() > 0) {
							Firmenrolle r = this.aDataserver.getObject(Long.valueOf(ar[13]));
							if(cbTechVerantPS4Ebene.contains(r)) {
								cbTechVerantPS4Ebene.setSelectedItem(r);
							}else {
								cbTechVerantPS4Ebene.setSelectedItem(null);
							}
						} else {
							cbTechVerantPS4Ebene.setSelectedItem(null);
						}

						// Boolean.valueOf gives true only for "true" in any letter case. An empty
						// field in the middle of the line therefore gives false, while a field
						// that split dropped takes the else branch and gives true.
						if (ar.length >= 15 && ar[14] != null) {
							this.cbSetAbgsActive.setSelected(Boolean.valueOf(ar[14]));
						} else {
							this.cbSetAbgsActive.setSelected(true);
						}

						if (ar.length >= 16 && ar[15] != null) {
							this.cbSetKopfActive.setSelected(Boolean.valueOf(ar[15]));
						} else {
							this.cbSetKopfActive.setSelected(true);
						}

						if (ar.length >= 17 && ar[16] != null) {
							this.cbSetStrukturActive.setSelected(Boolean.valueOf(ar[16]));
						} else {
							this.cbSetStrukturActive.setSelected(true);
						}

						if (ar.length >= 18 && ar[17] != null) {
							this.cbSetSdBelegeActive.setSelected(Boolean.valueOf(ar[17]));
						} else {
							this.cbSetSdBelegeActive.setSelected(true);
						}

						if (ar.length >= 19 && ar[18] != null) {
							this.cbSetPlandatenActive.setSelected(Boolean.valueOf(ar[18]));
						} else {
							this.cbSetPlandatenActive.setSelected(true);
						}

						if (ar.length >= 20 && ar[19] != null) {
							this.cbSetArchiviereActive.setSelected(Boolean.valueOf(ar[19]));
						} else {
							this.cbSetArchiviereActive.setSelected(true);
						}
					}

					// The cached fields are refreshed from the widgets, not from the array. A
					// combo left unselected therefore yields a null id even if the line held one.
					this.path = importPathTF.getText();
					this.personNrDatei = personalNrKonvertierungTF.getText();
					this.abgeschDatei = abgeschProjekteTF.getText();
					this.kopfdatenDatei = kopfdatenDateiTF.getText();
					this.strukDatei = strukturdatenDateiTF.getText();
					this.sdBelegeDatei = sdBelegeDateiTF.getText();
					this.planDatei = plandatenDateiTF.getText();
					this.anzahlTage = anzahlTageTF.getText();

					// Ids are taken from the combos because the selection listeners ignore null;
					// otherwise a cleared combo would keep its old id.
					if (this.cbTechVerantPS.getSelectedItem() != null) {
						this.techVerantPSId = cbTechVerantPS.getSelectedItem().getId();
					} else {
						this.techVerantPSId = null;
					}

					if (this.cbTechVerantSD.getSelectedItem() != null) {
						this.techVerantSDId = cbTechVerantSD.getSelectedItem().getId();
					} else {
						this.techVerantSDId = null;
					}

					if (this.cbKaufVerantSD.getSelectedItem() != null) {
						this.kaufVerantSDId = cbKaufVerantSD.getSelectedItem().getId();
					} else {
						this.kaufVerantSDId = null;
					}

					if (this.cbTechVerantPS2Ebene.getSelectedItem() != null) {
						this.techVerantPS2EbeneId = cbTechVerantPS2Ebene.getSelectedItem().getId();
					} else {
						this.techVerantPS2EbeneId = null;
					}

					if (this.cbTechVerantPS3Ebene.getSelectedItem() != null) {
						this.techVerantPS3EbeneId = cbTechVerantPS3Ebene.getSelectedItem().getId();
					} else {
						this.techVerantPS3EbeneId = null;
					}

					if (this.cbTechVerantPS4Ebene.getSelectedItem() != null) {
						this.techVerantPS4EbeneId = cbTechVerantPS4Ebene.getSelectedItem().getId();
					} else {
						this.techVerantPS4EbeneId = null;
					}

					// These flags become non-null here, so every later line writes true or false
					// for them.
					this.setAbgsActive = cbSetAbgsActive.isSelected();
					this.setKopfActive = cbSetKopfActive.isSelected();
					this.setStrukturActive = cbSetStrukturActive.isSelected();
					this.setSdBelegeActive = cbSetSdBelegeActive.isSelected();
					this.setPlandatenActive = cbSetPlandatenActive.isSelected();
					this.setArchiviereActive = cbSetArchiviereActive.isSelected();

					// A single notification reports the restored state to all listeners.
					geheListenerDurch();
				}
			}
		} catch (Exception e) {
			log.error("Caught Exception", e);
		}
	}


	/**
	 * Returns this same GUI instance as the only element, typed as StmJobGuiInterface.
	 */
	@Override
	public Object[] createJobs() {
		StmJobGuiInterface[] jobs = new StmJobGuiInterface[1];
		jobs[0] = this;
		return jobs;
	}

}
