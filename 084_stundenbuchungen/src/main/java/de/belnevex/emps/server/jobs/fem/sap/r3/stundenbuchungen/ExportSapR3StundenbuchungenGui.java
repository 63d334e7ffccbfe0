/*
 * Builds a Swing configuration panel for a scheduled job and converts its settings to and from one
 * string separated by semicolons. getKonfigurationsGUI collects the root companies, creates the
 * components in initKomponenten, wires them in addlistener and then lays them out; each step uses
 * fields set by the one before. Each listener from addlistener, and each add, delete or edit in
 * the company table, rebuilds the full string with getEinstellungenString and passes it to
 * fireEinstellungChanged. setEinstellungenAsString reads a saved string back by fixed field
 * positions and needs the components to exist, so getKonfigurationsGUI must run first. An inner
 * table model keeps companies with an editable personnel number each, and these are saved as one
 * field of the string.
 */
package de.belnevex.emps.server.jobs.fem.sap.r3.stundenbuchungen;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.JxTableModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.rrm.components.JMABLabel;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.emps.base.model.ChangeListener;
import de.belnevex.emps.base.model.JxCheckBoxTablePanel;
import de.belnevex.emps.base.ui.ClickListener;
import de.belnevex.emps.base.ui.DateListener;
import de.belnevex.emps.base.ui.JxButton;
import de.belnevex.emps.base.ui.JxCheckBox;
import de.belnevex.emps.base.ui.JxCheckBoxPanel;
import de.belnevex.emps.base.ui.JxPanelSingleDate;
import de.belnevex.emps.base.ui.JxTable;
import de.belnevex.emps.base.ui.JxTextField;
import de.belnevex.emps.base.ui.SearchCompanyPanel;
import de.belnevex.emps.base.ui.TextChangedListener;
import de.belnevex.emps.base.ui.search.utils.SearchListener;
import de.belnevex.emps.base.ui.stm.StmJobGuiAdapter;
import de.belnevex.emps.base.ui.stm.StmJobGuiInterface;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Company;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ExportSapR3StundenbuchungenGui extends StmJobGuiAdapter {
	/**
	 * Size markers used in the TableLayout size arrays below, next to fixed sizes such as 80. FILL
	 * marks a column or row that takes the remaining space, and PREFERRED marks one sized to its
	 * content.
	 */
	private final static double FILL = -1.0;
	private final static double PREFERRED = -2.0;
	/**
	 * Horizontal and vertical gap set on most layouts here; the VPA panel and the search/delete
	 * row get no gaps.
	 */
	private final static int GUI_SPACE = 3;

	/**
	 * Table model behind the company/personnel-number table. The row order is the firmen list, and
	 * each row's personnel number is looked up in firmaPersonalnummerMap under the same Company.
	 * The outer class also reads and writes both collections directly when saving and loading
	 * settings, so a change here must keep them in step.
	 */
	class TableModelFirmaPersonalnummer extends JxTableModel<Company> {
		private static final int SPALTE_FIRMA = 0;
		private static final int SPALTE_PERSONALNUMMER = 1;
		
		private final List<Company> firmen = new LinkedList<Company>();
		/**
		 * Holds at most one number per company. A company in firmen with no entry here shows no
		 * value and is saved with an empty number.
		 */
		private final Map<Company, String> firmaPersonalnummerMap = new HashMap<Company, String>();

		public TableModelFirmaPersonalnummer() {
			super(getLauncher().getTranslator());
			// The order of these calls must match SPALTE_FIRMA and SPALTE_PERSONALNUMMER.
			addSpalte(dict.translate("Firma"), null, String.class);
			addSpalte(dict.translate("Personalnummer"), null, String.class);
		}

		@Override
		public List<Company> getData() {
			if (firmen == null) {
				return Collections.emptyList();
			}
			// Returns the live list rather than a copy, so the caller sees later additions and
			// deletions.
			return firmen;
		}

		@Override
		protected Object getValue(Company firma, int col) {
			// The first column returns the Company object itself, although the column is declared
			// as String. An unknown column yields "?", and a null company yields null.
			if (firma != null) {
				switch (col) {
					case SPALTE_FIRMA:
						return firma;
					case SPALTE_PERSONALNUMMER:
						return firmaPersonalnummerMap.get(firma);
					default:
						return "?";
				}
			}
			return null;
		}

		/**
		 * Only notifies listeners; the rows must already be in firmen. The range starts after
		 * rowIndex: insertRows(2, 3) reports rows 3 to 5 as inserted.
		 */
		public void insertRows(int rowIndex, int insertionCount) {
			fireTableRowsInserted(rowIndex + 1, rowIndex + insertionCount);
		}

		@Override
		public boolean isCellEditable(int rowIndex, int columnIndex) {
			// Only the personnel-number column is editable, and only on a row holding a non-null
			// company. rowIndex must lie within firmen, or get throws.
			if (columnIndex == SPALTE_PERSONALNUMMER) {
				Company firma = firmen.get(rowIndex);
				return firma != null;
			}
			return false;
		}

		@Override
		public void setValueAt(Object value, int rowIndex, int columnIndex) {
			// Every edit, even to a column that is not editable, ends by rebuilding and publishing
			// the settings string, so a typed personnel number is saved at once.
			Company firma = firmen.get(rowIndex);
			switch (columnIndex) {
				case SPALTE_PERSONALNUMMER:
					// The value is cast to String, so an editor that delivers another type throws
					// ClassCastException.
					firmaPersonalnummerMap.put(firma, (String) value);
					break;
				default:
					break;
			}
			fireEinstellungChanged(getEinstellungenString());
		}

		/**
		 * Removes the company from the row list and from the map; List.remove drops only the first
		 * occurrence. The refresh goes through the outer field tableModelFirmaPersonalnummer,
		 * which is this same instance because the outer class creates only one model.
		 */
		public void delete(Company selectedElement) {
			firmen.remove(selectedElement);
			firmaPersonalnummerMap.remove(selectedElement);
			tableModelFirmaPersonalnummer.fireTableDataChanged();
			fireEinstellungChanged(getEinstellungenString());
		}

		/**
		 * Appends without a duplicate check, so a company added twice gives two rows that share
		 * one map entry. The new row has no personnel number until it is edited, and the settings
		 * are published at once.
		 */
		public void add(Company firma) {
			tableModelFirmaPersonalnummer.firmen.add(firma);
			tableModelFirmaPersonalnummer.fireTableDataChanged();
			fireEinstellungChanged(getEinstellungenString());
		}

	}
	/**
	 * Preferred size of the scroll pane around the personnel-number table; its layout row is FILL,
	 * so the table can grow past this size.
	 */
	private final static Dimension scrollPanePrefSize = new Dimension(100, 100);

	/**
	 * Root companies offered in the company check table. getKonfigurationsGUI fills it before
	 * initKomponenten passes it to JxCheckBoxTablePanel.
	 */
	private Vector<Company> vector;

	/**
	 * Check table of root companies; the ids of its checked rows form field 22 of the settings
	 * string.
	 */
	private JxCheckBoxTablePanel checkBoxTestTable;

	private JxTextField exportPathTestTF;

	private JxCheckBoxPanel testCB;
	private JxCheckBoxPanel csvTestCB;
	private JxCheckBoxPanel datTestCB;

	/**
	 * Panels created in initKomponenten and laid out in getKonfigurationsGUI.
	 */
	JMABPanel	mainPanel;
	JMABPanel algemeinInnenPanel;
	JMABPanel testInnenPanel;
	JMABPanel produktivInnenPanel;
	JMABPanel datNameProduktivPanel;
	JMABPanel datNameTestPanel;
	JMABPanel vpaAbbPanel;

	private JxTextField exportPathProduktivTF;
	private JxTextField buchungskeisProduktivTF;

	private JxCheckBoxPanel checkZyklisch;
	private JxCheckBoxPanel eineWeitereCheckboxFalsNochGebraucht;

	private JxCheckBoxPanel produktivCB;
	private JxCheckBoxPanel nurKomplettVerbuchtProduktivCB;
	private JxCheckBoxPanel auchVpaProduktivCB;

	/**
	 * Start and end of the export interval. These two pickers supply both the test and the
	 * productive date fields of the settings string.
	 */
	private JxPanelSingleDate zeitProduktivStartSD;
	private JxPanelSingleDate zeitProduktivEndSD;

	/**
	 * Productive output format, made mutually exclusive by buttonGroup. Field 13 of the settings
	 * string is true when CSV is selected.
	 */
	private JMABRadioButton datProduktivRB;
	private JMABRadioButton csvProduktivRB;

	private ButtonGroup buttonGroup;

	/**
	 * The text fields hold the file names the user types. The labels beside them show a preview
	 * that setDatname builds from the end date and the chosen format.
	 */
	private JxTextField dateinameTestTF;
	private JxTextField dateinameProduktivTF;
	private JMABLabel dateinameTestLB;
	private JMABLabel dateinameProduktivLB;
	
	private TableModelFirmaPersonalnummer tableModelFirmaPersonalnummer;
	private JxTable<PersistentEMPSObject> tableFirmaPersonalnummer;
	private JScrollPane scrolltableFirmaPersonalnummer;
	private SearchCompanyPanel searchCompanyPanel;
	private JxButton deleteCompanyPanel;
	
	/**
	 * When checked, the end date is set to yesterday, both on load and on toggle, and the end
	 * picker is disabled. Its value is saved as the last settings field, 24.
	 */
	private JxCheckBoxPanel checkEndDatumGestern;
	

	@Override
	public Component getKonfigurationsGUI() {
		// Rebuilt on every call, so the check table lists the current root companies.
		vector = new Vector<Company>();
		// The Company.EIGENE company is used as the entry point to list every company. Only root
		// companies become rows of the company check table.
		Company firma = getLauncher().getDataserver().getObjectsByJavaConstant(Company.class, Company.EIGENE);
		List<Company> allCompanies = firma.getAllCompanies();
		for (Iterator<Company> itr = allCompanies.iterator(); itr.hasNext();) {
			Company anyCompany = itr.next();
			if (anyCompany.isRootCompany()) {
				vector.add(anyCompany);
			}
		}

		// initKomponenten must run first. It builds checkBoxTestTable from vector and creates
		// every component that addlistener and the layout below refer to.
		initKomponenten();
		addlistener();

		// One column and two rows, of which only the first cell is used.
		double[][] vpaAbb = { { PREFERRED }, { PREFERRED, PREFERRED } };
		vpaAbbPanel.setLayout(new TableLayout(vpaAbb));
		vpaAbbPanel.add(auchVpaProduktivCB, "0,0");

		double[][] allgemeinSizes = {
				{ PREFERRED, PREFERRED, PREFERRED },
				{ PREFERRED, PREFERRED, PREFERRED }
		};
		TableLayout tableLayoutalgemeinInnenPanel = new TableLayout(allgemeinSizes);
		tableLayoutalgemeinInnenPanel.setHGap(GUI_SPACE);
		tableLayoutalgemeinInnenPanel.setVGap(GUI_SPACE);
		algemeinInnenPanel.setLayout(tableLayoutalgemeinInnenPanel);
		// Constraints are "column,row": the start date sits top left, and the end date and the
		// yesterday box sit to its right.
		algemeinInnenPanel.add(zeitProduktivStartSD, "0,0");
		algemeinInnenPanel.add(nurKomplettVerbuchtProduktivCB, "0,1");
		algemeinInnenPanel.add(vpaAbbPanel, "0,2");
		algemeinInnenPanel.add(zeitProduktivEndSD, "1,0");
		algemeinInnenPanel.add(checkEndDatumGestern, "2,0");
		algemeinInnenPanel.add(checkZyklisch, "1,1");
		algemeinInnenPanel.add(buchungskeisProduktivTF, "1,2");

		// Panel in dem Info darüber gegeben wird welches Datum exportiert wird
		double[][] datNameTestPanelSize = {
				{ 80, PREFERRED },
				{ PREFERRED }
		};
		// The size array named for the test panel lays out the productive panel, and the reverse.
		// The two arrays are identical, so the result is the same either way.
		TableLayout tableLayoutdatNameTestPanel = new TableLayout(datNameTestPanelSize);
		tableLayoutdatNameTestPanel.setHGap(GUI_SPACE);
		tableLayoutdatNameTestPanel.setVGap(GUI_SPACE);
		datNameProduktivPanel.setLayout(tableLayoutdatNameTestPanel);
		datNameProduktivPanel.add(dateinameProduktivTF, "0,0");
		datNameProduktivPanel.add(dateinameProduktivLB, "1,0,left,bottom");
		// Panel in dem Info darüber gegeben wird welches Datum exportiert wird
		double[][] datNameProduktivPanelSize = {
				{ 80, PREFERRED },
				{ PREFERRED }
		};

		TableLayout tableLayoutdatNameProduktivPanel = new TableLayout(datNameProduktivPanelSize);
		tableLayoutdatNameProduktivPanel.setHGap(GUI_SPACE);
		tableLayoutdatNameProduktivPanel.setVGap(GUI_SPACE);
		datNameTestPanel.setLayout(tableLayoutdatNameProduktivPanel);
		datNameTestPanel.add(dateinameTestTF, "0,0");
		datNameTestPanel.add(dateinameTestLB, "1,0,left,bottom");

		double[][] testInnenPanelSizes = {
				{ FILL, PREFERRED },
				{ PREFERRED, PREFERRED, PREFERRED }
		};
		TableLayout tableLayouttestInnenPanel = new TableLayout(testInnenPanelSizes);
		tableLayouttestInnenPanel.setHGap(GUI_SPACE);
		tableLayouttestInnenPanel.setVGap(GUI_SPACE);
		testInnenPanel.setLayout(tableLayouttestInnenPanel);
		// "0,0 1,0" spans the checkbox across both columns of the first row.
		testInnenPanel.add(testCB, "0,0 1,0");
		testInnenPanel.add(exportPathTestTF, "0,1");
		testInnenPanel.add(csvTestCB, "0,2");
		testInnenPanel.add(datNameTestPanel, "1,1");
		testInnenPanel.add(datTestCB, "1,2");

		double[][] produktivInnenPanelSizes = {
				{ FILL, PREFERRED },
				{ PREFERRED, PREFERRED, PREFERRED }
		};
		TableLayout tableLayoutproduktivInnenPanel = new TableLayout(produktivInnenPanelSizes);
		tableLayoutproduktivInnenPanel.setHGap(GUI_SPACE);
		tableLayoutproduktivInnenPanel.setVGap(GUI_SPACE);
		produktivInnenPanel.setLayout(tableLayoutproduktivInnenPanel);
		produktivInnenPanel.add(produktivCB, "0,0 1,0");
		produktivInnenPanel.add(exportPathProduktivTF, "0,1");
		produktivInnenPanel.add(csvProduktivRB, "0,2");
		produktivInnenPanel.add(datNameProduktivPanel, "1,1");
		produktivInnenPanel.add(datProduktivRB, "1,2");

		// Holds the company search field in the filling column and the delete button at its
		// preferred size.
		JPanel sucheLoescheFirmaPersonalnummer = new JPanel();
		
		double[][] sucheLoescheFirmaPersonalnummerSizes = {
				{ FILL, PREFERRED },
				{ PREFERRED }
		};
		TableLayout tableLayoutsucheLoescheFirmaPersonalnummer = new TableLayout(sucheLoescheFirmaPersonalnummerSizes);
		sucheLoescheFirmaPersonalnummer.setLayout(tableLayoutsucheLoescheFirmaPersonalnummer);
		// Both getters create their component lazily, so this call creates the search panel and
		// the button.
		sucheLoescheFirmaPersonalnummer.add(getSearchCompanyPanel(), "0,0");
		sucheLoescheFirmaPersonalnummer.add(getDeleteCompanyPanel(), "1,0");
		
		// The left column stacks the settings panels, with the personnel table in the filling row
		// 3. The right column holds the company check table across all five rows.
		double[][] skelettSizes = {
				{ PREFERRED, FILL },
				{ PREFERRED, PREFERRED, PREFERRED, FILL, PREFERRED }
		};

		TableLayout tableLayoutmainPanel = new TableLayout(skelettSizes);
		tableLayoutmainPanel.setHGap(GUI_SPACE);
		tableLayoutmainPanel.setVGap(GUI_SPACE);
		mainPanel.setLayout(tableLayoutmainPanel);
		mainPanel.add(algemeinInnenPanel, "0,0");
		mainPanel.add(testInnenPanel, "0,1");
		mainPanel.add(produktivInnenPanel, "0,2");
		mainPanel.add(scrolltableFirmaPersonalnummer, "0,3");
		mainPanel.add(sucheLoescheFirmaPersonalnummer, "0,4");
		mainPanel.add(checkBoxTestTable, "1,0 1,4");

		// Sets the preview labels and the end-picker state for the initial cyclic value before the
		// panel is shown.
		setEditableBeiZyklisch();

		// The scroll pane lets the whole form scroll when the window is smaller than the form's
		// preferred size.
		return new JScrollPane(mainPanel);
	}

	@Override
	public String getKonfigurationsJobName() {
		// The configuration is identified by the canonical name of
		// ExportSapR3StundenbuchungenStart.
		return ExportSapR3StundenbuchungenStart.class.getCanonicalName();
	}

	/**
	 * Parses a string produced by getEinstellungenString, reading fields by fixed index after
	 * splitting on ';'. Index 0 is always empty because the string starts with the separator. A
	 * missing trailing field falls back to a default, so a shorter string still loads.
	 */
	@Override
	public void setEinstellungenAsString(String einstellungen) {

		DateUtil aktuell = new DateUtil();
		DateUtil startDate = DateUtil.getErsteTagImJahr(new DateUtil().getYear()); // erster Tag im aktuellen Jahr
		DateUtil gestern = aktuell.addDay(-1); // Gestern

		// String.split drops trailing empty fields, which is why each access checks array.length
		// first. An empty input gives a single empty element, so every field takes its default.
		String[] array = einstellungen.split(";");

		// Test
		testCB.setValue(getBool(array, 1));
		// The editability of the test controls is set here directly to match the stored flag.
		if (getBool(array, 1) == true) {
			setTestKomponentEdit(true);
		} else {
			setTestKomponentEdit(false);
		}
		if (array.length >= 3 && array[2] != null) {
			exportPathTestTF.setText(array[2]);
		} else {
			exportPathTestTF.setText("");
		}

		// The format flags are at indexes 6 and 7. Indexes 3 to 5 hold values that the test
		// section shares with the productive controls, and they are not read back.
		csvTestCB.setValue(getBool(array, 6));
		datTestCB.setValue(getBool(array, 7));

		// Produktiv

		produktivCB.setValue(getBool(array, 8));
		if (getBool(array, 8) == true) {
			setProduktivKomponentEdit(true);
		} else {
			setProduktivKomponentEdit(false);
		}


		if (array.length >= 10 && array[9] != null) {
			exportPathProduktivTF.setText(array[9]);
		} else {
			exportPathProduktivTF.setText("");
		}
		if (array.length >= 11 && array[10] != null) {
			buchungskeisProduktivTF.setText(array[10]);
		} else {
			buchungskeisProduktivTF.setText("");
		}


		nurKomplettVerbuchtProduktivCB.setValue(getBool(array, 11));
		auchVpaProduktivCB.setValue(getBool(array, 12));

		// If index 13 is missing or false, DAT is selected, even though initKomponenten preselects
		// CSV.
		if (getBool(array, 13)) {
			csvProduktivRB.setSelected(true);
		} else {
			datProduktivRB.setSelected(true);
		}

		// Index 16 holds the productive start date as yyyyMMdd. An unparsable value becomes null,
		// and setStartDate then uses a new DateUtil instead. Indexes 14 and 15 hold the same dates
		// under test names and are not read.
		if (array.length >= 17 && array[16] != null) {
			setStartDate(zeitProduktivStartSD, formateString2Date(array[16]));
		} else {
			setStartDate(zeitProduktivStartSD, startDate);

		}
		
		boolean endDatumGestern = false;
		
		
		// Index 24 is parsed with Boolean.parseBoolean, which ignores case, unlike getBool.
		if (array.length >= 25) {
			endDatumGestern = Boolean.parseBoolean(array[24]);
		}
		
		checkEndDatumGestern.setValue(endDatumGestern);
		
		// With the flag set, the stored end date at index 17 is ignored and the day before a new
		// DateUtil is used. An unparsable index 17 falls back, inside setEndDate, to the day
		// before the server date.
		if (endDatumGestern) {
			setEndDate(zeitProduktivEndSD, gestern);
		} else {
			if (array.length >= 18 && array[17] != null) {
				setEndDate(zeitProduktivEndSD, formateString2Date(array[17]));
			} else {
				setEndDate(zeitProduktivEndSD, gestern);
			}
		}

		
		
		
		checkZyklisch.setValue(getBool(array, 18));
		// The file-name fields at 19 and 20 are only overwritten when present, so a shorter string
		// leaves their current text.
		if (array.length >= 20 && array[19] != null) {
			dateinameProduktivTF.setText(array[19]);
		}
		if (array.length >= 21 && array[20] != null) {
			dateinameTestTF.setText(array[20]);
		}
		eineWeitereCheckboxFalsNochGebraucht.setValue(getBool(array, 21));
		// Company setzen
		Vector vect = checkBoxTestTable.getAllRows();
		if (array.length >= 23) {
			String stringFirmen = array[22];
			String splitFirmen[] = stringFirmen.split(":");
			for (int i = 0; i < splitFirmen.length; i++) {
				for (int j = 0; j <= vect.size() - 1; j++) {
					if ((((Company) vect.get(j)).getId() + "").equals(splitFirmen[i])) {
						checkBoxTestTable.setValueAt(true, j);
						break;
					}
				}
			}
		}

		// Index 23 holds "id!personalnummer" pairs separated by ':'. An id that does not parse as
		// a long throws NumberFormatException, and an id that does not resolve to a Company is
		// skipped.
		if (array.length >= 24 && array[23] != null && !array[23].isEmpty()) {
			String stringFirmaPersonalnummer = array[23];
			String splitFirmaPersonalnummer[] = stringFirmaPersonalnummer.split(":");
			
			for (String currentStringFirmaPersonalnummer : splitFirmaPersonalnummer) {
				String currentSplitFirmaPersonalnummer[] = currentStringFirmaPersonalnummer.split("!");
				
				if (currentSplitFirmaPersonalnummer.length > 0) {
					Long idFirma = Long.parseLong(currentSplitFirmaPersonalnummer[0]);
					PersistentEMPSObject object = getLauncher().getDataserver().getObject(idFirma);
					if (object instanceof Company) {
						Company company = (Company)object;
						// A pair saved with an empty number, such as "34!", splits into just the
						// id because split drops the trailing empty string, so that company is not
						// added to the table.
						if (currentSplitFirmaPersonalnummer.length > 1) {
							String personalnummer = currentSplitFirmaPersonalnummer[1];
							
							// Adding only when the company is absent keeps repeated loads from
							// duplicating rows; an existing company's number is replaced.
							if (!tableModelFirmaPersonalnummer.firmen.contains(company)) {
								tableModelFirmaPersonalnummer.firmen.add(company);
							}
							tableModelFirmaPersonalnummer.firmaPersonalnummerMap.put(company, personalnummer);
						}
					}
				}
			}
		}
		// Dependent states are applied after all values are set. The VAP box depends on the
		// complete-days box, the end picker is off for cyclic runs or yesterday, and the preview
		// labels use the loaded end date and formats.
		auchVpaProduktivCB.setEditable(nurKomplettVerbuchtProduktivCB.getValue());
		zeitProduktivEndSD.setEnabled(!checkZyklisch.getValue() && !endDatumGestern);
		dateinameTestLB.setText(setDatname(false));
		dateinameProduktivLB.setText(setDatname(true));
	}

	/**
	 * Writes the date into the picker and returns it; a null date becomes a new DateUtil.
	 * getEinstellungenString calls this with the picker's own date, so saving refills a cleared
	 * picker.
	 */
	private DateUtil setStartDate(JxPanelSingleDate jxPanelSingleDate, Date date) {
		DateUtil dateU = null;
		if (date == null) {
			dateU = new DateUtil();
		} else {
			dateU = new DateUtil(date);
		}
		jxPanelSingleDate.setDate(dateU);
		return dateU;
	}

	private DateUtil setEndDate(JxPanelSingleDate jxPanelSingleDate, Date date) {
		// A null date falls back to the day before the server date, not to the DateUtil default
		// that setStartDate uses.
		DateUtil heute = getLauncher().getDataserver().getServerDate().getOnlyDate();
		DateUtil gestern = heute.addDay(-1);
		DateUtil dateU = null;
		DateUtil ret = null;
		if (date == null) {
			dateU = gestern;
		} else {
			dateU = new DateUtil(date);
		}
		ret = dateU;

		jxPanelSingleDate.setDate(ret);
		
		return ret;
	}

	/**
	 * Only the exact text "true" yields true. A missing index, null, "TRUE" or any other text
	 * yields false.
	 */
	private boolean getBool(String[] array, int pos) {
		boolean ret = false;
		if (array.length >= pos+1 && array[pos] != null) {
			if (array[pos].equals("true")) {
				ret = true;
			} else {
				ret = false;

			}
		}
		return ret;
	}

	/**
	 * Parses yyyyMMdd. Any exception, including one from a null argument, returns null.
	 * SimpleDateFormat is lenient by default, so a month or day out of range rolls over instead of
	 * failing.
	 */
	private Date formateString2Date(String datum) {
		Date ret = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		try {
			ret = simpleDateFormat.parse(datum);
		} catch (Exception e) {
			// ungültiges Datum ergibt null
		}
		return ret;
	}

	@Override
	public Object[] createJobs() {
		// The only job this GUI creates is itself.
		StmJobGuiInterface[] jobs = { this };
		return jobs;
	}

	/**
	 * Formats as yyyyMMdd, the pattern that formateString2Date reads back. If format throws, for
	 * example on a null date, the empty string is returned.
	 */
	private String formateDate(Date datum) {
		String ret = "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		if (ret != null) {
			try {
				ret = simpleDateFormat.format(datum);
			} catch (Exception e) {
				// kein Datum ergibt einen leeren String
			}
		}
		return ret;
	}

	/**
	 * Builds the full settings string from the current control values. It is called from every
	 * change listener, so its output must stay aligned with the indexes read by
	 * setEinstellungenAsString.
	 */
	private String getEinstellungenString() {
		String zeile = "";
		Vector<Company> vec = checkBoxTestTable.getSelectedElements();

		// Test
		boolean testDaten;
		String exportVerzTest;
		String buchKreisTest;
		boolean auchTeilverbTageTest;
		boolean mitVAPTest;

		boolean csvTest;
		boolean datTest;

		// Produktiv
		boolean produktivDaten;
		String exportVerzProduktiv;
		String buchKreisProduktiv;
		boolean auchTeilverbTageProduktiv;
		boolean mitVAPProduktiv;

		String dateStartTest;
		String dateEndTest;
		String dateStartProduktiv;
		String dateEndProduktiv;
		
		boolean isZyklisch;
		
		boolean isAbbPersonal;

		String dateiNameProduktiv;
		String dateiNameTest;

		boolean csvOrDat;

		// Test

		testDaten = testCB.getValue();

		// Both export paths get a trailing backslash through addBackslash unless they already end
		// in a slash or backslash.
		exportVerzTest = addBackslash(exportPathTestTF.getText());
		
		// The test booking area, complete-days and VAP values come from the productive controls,
		// so fields 3 to 5 always equal fields 10 to 12.
		buchKreisTest = buchungskeisProduktivTF.getText();

		auchTeilverbTageTest = nurKomplettVerbuchtProduktivCB.getValue();
		mitVAPTest = auchVpaProduktivCB.getValue();

		csvTest = csvTestCB.getValue();
		datTest = datTestCB.getValue();

		// Produktiv

		produktivDaten = produktivCB.getValue();

		exportVerzProduktiv = addBackslash(exportPathProduktivTF.getText());
		
		buchKreisProduktiv = buchungskeisProduktivTF.getText();

		auchTeilverbTageProduktiv = nurKomplettVerbuchtProduktivCB.getValue();
		mitVAPProduktiv = auchVpaProduktivCB.getValue();
	
		// Each call writes the picker's date back through setStartDate or setEndDate, which
		// replaces a null date with its default, and then formats the result. The test and
		// productive dates therefore come from the same two pickers.
		dateStartTest = formateDate(setStartDate(zeitProduktivStartSD, zeitProduktivStartSD.getDate()));
		dateEndTest = formateDate(setEndDate(zeitProduktivEndSD, zeitProduktivEndSD.getDate()));
		dateStartProduktiv = formateDate(setStartDate(zeitProduktivStartSD, zeitProduktivStartSD.getDate()));
		dateEndProduktiv = formateDate(setEndDate(zeitProduktivEndSD, zeitProduktivEndSD.getDate()));
		
		isZyklisch = checkZyklisch.getValue();	
		
		isAbbPersonal = eineWeitereCheckboxFalsNochGebraucht.getValue();

		dateiNameProduktiv = dateinameProduktivTF.getText();
		if (dateiNameProduktiv == null) {
			dateiNameProduktiv = "";
		}
		dateiNameTest = dateinameTestTF.getText();
		if (dateiNameTest == null) {
			dateiNameTest = "";
		}

		// true means CSV and false means DAT, matching the read of index 13.
		if (csvProduktivRB.isSelected() == true) {
			csvOrDat = true;
		} else {
			csvOrDat = false;
		}
		// Trennzeichen
		String groupSeparator = ";";
		String recordSeparator = ":";

		// Field positions after splitting on ';': 1 test flag, 2 test path, 3 booking area, 4
		// complete days, 5 VAP, 6 CSV, 7 DAT, 8 productive flag, 9 productive path, 10 booking
		// area, 11 complete days, 12 VAP, 13 CSV selected, 14 to 17 start and end dates, 18
		// cyclic, 19 and 20 file names, 21 eineWeitereCheckboxFalsNochGebraucht, 22 company ids,
		// 23 company/number pairs, 24 end date yesterday.
		zeile = groupSeparator;

		// Test
		zeile += testDaten + groupSeparator; // bool

		// A null path or booking area still writes its separator, so later indexes do not shift.
		if (exportVerzTest != null) {
			zeile += exportVerzTest + groupSeparator; // String
		} else {
			zeile += groupSeparator;
		}

		if (buchKreisTest != null) {
			zeile += buchKreisTest + groupSeparator;
		} else {
			zeile += groupSeparator;
		}

		zeile += auchTeilverbTageTest + groupSeparator; // bool
		zeile += mitVAPTest + groupSeparator;			// bool
		zeile += csvTest + groupSeparator;				// bool
		zeile += datTest + groupSeparator; 				// bool

		// Produktiv
		zeile += produktivDaten + groupSeparator; 				// bool
		if (exportVerzProduktiv != null) {
			zeile += exportVerzProduktiv + groupSeparator; 		// String
		} else {
			zeile += groupSeparator;
		}
		if (buchKreisProduktiv != null) {
			zeile += buchKreisProduktiv + groupSeparator; 		
		} else {
			zeile += groupSeparator;
		}

		zeile += auchTeilverbTageProduktiv + groupSeparator;	// bool
		zeile += mitVAPProduktiv + groupSeparator;				// bool
		
		zeile += csvOrDat + groupSeparator;						// bool // true = CSV
	
		zeile += dateStartTest + groupSeparator;
		zeile += dateEndTest + groupSeparator;
		zeile += dateStartProduktiv + groupSeparator;
		zeile += dateEndProduktiv + groupSeparator;
	
		zeile += isZyklisch +groupSeparator;
		zeile += dateiNameProduktiv + groupSeparator;
		zeile += dateiNameTest + groupSeparator;
		
		zeile += isAbbPersonal + groupSeparator;
		
		// Each checked company id is followed by ':', so ids 12 and 34 give "12:34:". With no
		// company checked, field 22 is empty.
		for (Company company : vec) {
			zeile += company.getId() + recordSeparator;
		}
		
		// Firmen, Personalnummer String anhängen
		zeile += groupSeparator;
		// Each row is written as id!number:, using an empty number when the map has no entry or
		// holds null. For example, 12 with 4711 and 34 without a number give "12!4711:34!:".
		for (Company company : tableModelFirmaPersonalnummer.firmen) {
			String personalnummer = "";
			if (tableModelFirmaPersonalnummer.firmaPersonalnummerMap.containsKey(company)) {
				if (tableModelFirmaPersonalnummer.firmaPersonalnummerMap.get(company) != null) {
					personalnummer = tableModelFirmaPersonalnummer.firmaPersonalnummerMap.get(company);
				}
			}
			zeile += company.getId() + "!" + personalnummer + recordSeparator;
		}
		
		zeile += groupSeparator;
		// The last field has no trailing ';', so split keeps it.
		zeile += checkEndDatumGestern.getValue();

		return zeile;
	}

	/**
	 * Sets both preview labels to the placeholder "JJJJMMTT" with no extension. When cyclic is
	 * off, it re-enables the end picker and shows the formatted end date instead, keeping the
	 * placeholder if formatting gave an empty string. Later calls to setDatname replace these
	 * texts with versions that include an extension.
	 */
	private void setEditableBeiZyklisch() {
		String defaltDateiname = "JJJJMMTT";
		String datumsDateiname = formateDate(zeitProduktivEndSD.getDate());
		dateinameProduktivLB.setText(defaltDateiname);
		dateinameTestLB.setText(defaltDateiname);
		if (checkZyklisch.getValue() == true) {
			zeitProduktivEndSD.setEnabled(false);
		} else {
			zeitProduktivEndSD.setEnabled(true);
			if (datumsDateiname == null || datumsDateiname.length() == 0) {

			} else {
				dateinameProduktivLB.setText(datumsDateiname);
				dateinameTestLB.setText(datumsDateiname);
			}
		}
	}
		
	/**
	 * Appends '\' when the path ends in neither '/' nor '\'. "exports" becomes "exports\", and
	 * "exports/" stays as it is; null and empty are returned as given.
	 */
	private static String addBackslash(String path) {
		if (path != null && path.length() > 0) {	
			char c = path.charAt(path.length() - 1);
			if (c != '/' && c != '\\') {
				path += '\\';
			}			
		}
		return path;
	}

	private void initKomponenten() {

		// Default interval: from the first day of the server date's year to the day before the
		// server date. Neither picker accepts a date after a new DateUtil.
		DateUtil heute = getLauncher().getDataserver().getServerDate().getOnlyDate();
		DateUtil startDate = DateUtil.getErsteTagImJahr(heute.getYear());
		DateUtil gestern = heute.addDay(-1);

		final Translator dict = launcher.getTranslator();
		

		// gui
		mainPanel = new JMABPanel(launcher);
		mainPanel.setBorder(BorderFactory.createTitledBorder(dict.translate("Leistungsverbuchung")));

		// vector must already hold the root companies when this runs.
		checkBoxTestTable = new JxCheckBoxTablePanel(launcher, launcher.getTranslator(), dict.translate("Firmen"), vector,
				"getSortName");
		checkBoxTestTable.setToolTipText(dict.translate(
				"Firmen, in denen alle Personen, welche von dieser Firma eingesetzt werden, berücksichtigt werden"));

		// panels
		datNameProduktivPanel = new JMABPanel(launcher);
		datNameTestPanel = new JMABPanel(launcher);


		algemeinInnenPanel = new JMABPanel(launcher);
		algemeinInnenPanel.setBorder(BorderFactory.createTitledBorder(dict.translate("Allgemein")));

		zeitProduktivStartSD = new JxPanelSingleDate(dict.translate("Export Intervall: von"), launcher);
		zeitProduktivStartSD.setToolTipText(dict.translate(
				"<html>Die Leistungsbuchungen werden ab einschließlich<br>dem Monat in dem der Tag liegt exportiert</html>"));
		zeitProduktivStartSD.setLastSelectableDate(new DateUtil());
		zeitProduktivEndSD = new JxPanelSingleDate(dict.translate("bis"), launcher);
		zeitProduktivEndSD.setToolTipText(dict.translate(
				"<html>Die Leistungsbuchungen werden bis einschließlich<br>dem Monat in dem der Tag liegt exportiert</html>"));
		zeitProduktivEndSD.setLastSelectableDate(new DateUtil());
		setStartDate(zeitProduktivStartSD, startDate);
		setEndDate(zeitProduktivEndSD, gestern);

		checkEndDatumGestern = new JxCheckBoxPanel(launcher, dict.translate("Ende Datum gestern"), dict, false, false);
		nurKomplettVerbuchtProduktivCB = new JxCheckBoxPanel(launcher,
				dict.translate("<html>nur vollständig verbuchte Tage</html>"), dict, false, true);
		nurKomplettVerbuchtProduktivCB.setToolTipText(
				dict.translate("<html>Es werden nur komplett verbuchte Tage Exportieren</html>"));
		auchVpaProduktivCB = new JxCheckBoxPanel(launcher, dict.translate("<html>mit VAP-Buchungen</html>"), dict, false,
				true);
		auchVpaProduktivCB.setToolTipText(dict.translate(
				"<html>Es werden auch vollständig<br> verbuchte Tage, die Teilweise auf ein VAP<br> verbucht wurden Exportieren</html>"));
		buchungskeisProduktivTF = new JxTextField(launcher, dict.translate("<html>Buchungskreis</html>"), dict, 255, null);
		buchungskeisProduktivTF.setToolTipText(dict.translate("optional, falls im Unternehmen vorhanden"));
		checkZyklisch = new JxCheckBoxPanel(launcher, dict.translate("<html>zyklische Ausführung (Beta)</html>"), dict,
				false, true);
		checkZyklisch.setToolTipText(dict.translate("<html>Ausführungszeitpunkt - 1 Tag</html>"));
		eineWeitereCheckboxFalsNochGebraucht = new JxCheckBoxPanel(launcher, dict.translate("<html>Falls noch eine Bedingung hinzukommt</html>"), dict, false, true);

		
			
		dateinameTestTF = new JxTextField(launcher, dict.translate("<html>Dateiname</html>"), dict, 255, null);
		dateinameProduktivTF = new JxTextField(launcher, dict.translate("<html>Dateiname</html>"), dict, 255, null);

		dateinameProduktivLB = new JMABLabel(launcher);
		dateinameTestLB = new JMABLabel(launcher);

		vpaAbbPanel = new JMABPanel(launcher);

		testInnenPanel = new JMABPanel(launcher);
		testInnenPanel.setBorder(BorderFactory.createTitledBorder(dict.translate("Testdaten")));

		exportPathTestTF = new JxTextField(launcher, dict.translate("<html>Exportverzeichnis</html>"), dict, 255, null);

		testCB = new JxCheckBoxPanel(launcher, dict.translate("<html><b>Testdaten exportieren</html>"), dict, false, true);

		csvTestCB = new JxCheckBoxPanel(launcher, dict.translate("CSV Format"), dict, false, true);
		csvTestCB.setToolTipText(dict.translate("<html>Die Daten werden im CSV-Format<br> exportiert</html>"));
		// CSV starts checked for test output, and the CSV radio button starts selected for
		// productive output; setEinstellungenAsString may override both.
		csvTestCB.setValue(true);
		datTestCB = new JxCheckBoxPanel(launcher, dict.translate("DAT Format"), dict, false, true);
		datTestCB.setToolTipText(dict.translate("<html>Die Daten werden im DAT-Format<br> exportiert</html>"));

		produktivInnenPanel = new JMABPanel(launcher);

		produktivInnenPanel.setBorder(BorderFactory.createTitledBorder(dict.translate("Produktivdaten")));

		exportPathProduktivTF = new JxTextField(launcher, dict.translate("<html>Exportverzeichnis</html>"), dict, 255,
				null);

		produktivCB = new JxCheckBoxPanel(launcher, dict.translate("<html><b>Produktivdaten exportieren</html>"), dict,
				false, true);

		csvProduktivRB = new JMABRadioButton(launcher, dict.translate("CSV Format"));
		csvProduktivRB.setToolTipText(dict.translate("<html>Die Daten werden im CSV-Format<br> exportiert</html>"));
		datProduktivRB = new JMABRadioButton(launcher, dict.translate("DAT Format"));
		datProduktivRB.setToolTipText(dict.translate("<html>Die Daten werden im DAT-Format<br> exportiert</html>"));

		buttonGroup = new ButtonGroup();
		buttonGroup.add(csvProduktivRB);
		buttonGroup.add(datProduktivRB);

		csvProduktivRB.setSelected(true);


		// Both sections start locked until their export checkbox is turned on.
		setTestKomponentEdit(false);
		setProduktivKomponentEdit(false);

		tableModelFirmaPersonalnummer = new TableModelFirmaPersonalnummer();
		tableFirmaPersonalnummer = new JxTable(getLauncher(), tableModelFirmaPersonalnummer, false, false, null);
		tableFirmaPersonalnummer.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		// Enables the delete button only while a table row is selected; getDeleteCompanyPanel
		// creates the button on first use.
		tableFirmaPersonalnummer.addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent e) {
				int selectedRow = tableFirmaPersonalnummer.getSelectedRow();
				getDeleteCompanyPanel().setEnabled(selectedRow > -1);
			}
		});
		scrolltableFirmaPersonalnummer = new JScrollPane(tableFirmaPersonalnummer);
		scrolltableFirmaPersonalnummer.setPreferredSize(scrollPanePrefSize);
	}

	/**
	 * Locks or unlocks the test path, the format boxes and the file name; testCB itself stays
	 * usable.
	 */
	private void setTestKomponentEdit(Boolean value) {
		exportPathTestTF.setEditable(value);
		csvTestCB.setEditable(value);
		datTestCB.setEditable(value);
		dateinameTestTF.setEditable(value);
	}

	/**
	 * Builds the preview file name from the end date as yyyyMMdd, from "JJJJMMTT" when cyclic, or
	 * returns "XXXXXXXX.XX" when there is no end date. A productive name takes .csv or .dat from
	 * the radio buttons. A test name takes .csv or .dat when only one box is checked, .xx when
	 * both are, and no extension when neither is.
	 */
	private String setDatname(boolean isFromProdugtriv) {
		String text = null;
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");

		if (zeitProduktivEndSD.getDate() != null) {
			String zeit = simpleDateFormat.format(zeitProduktivEndSD.getDate());
			text = zeit;
			if (checkZyklisch.getValue() == true) {
				text = "JJJJMMTT";
			}
		} else {
			return "XXXXXXXX.XX";
		}
		if (isFromProdugtriv) {
			// Produktiv

			if (csvProduktivRB.isSelected() == true) {
				text = text + ".csv";
			} else {
				text = text + ".dat";
			}
			return text;
		}
		// Test

		if (csvTestCB.getValue() == true && datTestCB.getValue() == false) { // nur CSV
			text = text + ".csv";

		}
		if (datTestCB.getValue() == true && csvTestCB.getValue() == false) {// nur DAT
			text = text + ".dat";

		}
		if (datTestCB.getValue() == true && csvTestCB.getValue() == true) {// beide

			text = text + ".xx";

		}
		return text;
	}

	/**
	 * Locks or unlocks the productive path and the format radio buttons; the productive file-name
	 * field stays editable.
	 */
	private void setProduktivKomponentEdit(Boolean value) {

		exportPathProduktivTF.setEditable(value);
		csvProduktivRB.setEnabled(value);
		datProduktivRB.setEnabled(value);
	}

	/**
	 * Each listener registered here ends by publishing a freshly built settings string. Some of
	 * them first update dependent controls or the preview labels, so that the string and the
	 * labels reflect the new state.
	 */
	private void addlistener() {
		zeitProduktivStartSD.addChangeListener(new DateListener() {

			@Override
			public void itemDateSelected(DateUtil date) {
				fireEinstellungChanged(getEinstellungenString());
			}

			// Only single-date selection is handled; the range callback does nothing.
			@Override
			public void itemDateSelected(DateUtil from, DateUtil to) {
			}

		});

		zeitProduktivEndSD.addChangeListener(new DateListener() {

			@Override
			public void itemDateSelected(DateUtil date) {
				// An end-date change refreshes both file-name previews before publishing.
				dateinameTestLB.setText(setDatname(false));
				dateinameProduktivLB.setText(setDatname(true));
				fireEinstellungChanged(getEinstellungenString());
			}

			@Override
			public void itemDateSelected(DateUtil from, DateUtil to) {
			}
		});

		checkBoxTestTable.addChangeListener(new ChangeListener() {

			@Override
			public void change() {
				fireEinstellungChanged(getEinstellungenString());
			}
		});

		testCB.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				setTestKomponentEdit(value);
				fireEinstellungChanged(getEinstellungenString());
			}
		});
		checkZyklisch.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				setEditableBeiZyklisch();
				fireEinstellungChanged(getEinstellungenString());
			}
		});

		eineWeitereCheckboxFalsNochGebraucht.addChangeListener(new JxCheckBox.ChangeListener() {
			
			@Override
			public void change(Boolean value) {
				fireEinstellungChanged(getEinstellungenString());
			}
		});
		
		exportPathTestTF.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String str) {
				// Only the test path is checked for existence. A missing path shows a warning and
				// returns the focus to the field, but the value is still published.
				if (stmJob.isPathExistant(str) == false) {
					JOptionPane.showMessageDialog(null, dict.translate("Pfad existiert nicht"),
							launcher.getTranslator().translate("Warnung"), JOptionPane.WARNING_MESSAGE);
					exportPathTestTF.setFocusOnTextField();
				}

				fireEinstellungChanged(getEinstellungenString());
			}

		});
		exportPathProduktivTF.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String str) {
				fireEinstellungChanged(getEinstellungenString());
			}

		});

		dateinameProduktivTF.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String str) {

				fireEinstellungChanged(getEinstellungenString());
			}

		});

		dateinameTestTF.addTextChangedListener(new TextChangedListener() {

			@Override
			public void textChanged(String str) {

				fireEinstellungChanged(getEinstellungenString());
			}

		});
		
		
		buchungskeisProduktivTF.addTextChangedListener(new TextChangedListener() {
			
			@Override
			public void textChanged(String str) {
				fireEinstellungChanged(getEinstellungenString());
			}
		});

		produktivCB.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				setProduktivKomponentEdit(value);
				fireEinstellungChanged(getEinstellungenString());
			}
		});
		csvProduktivRB.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dateinameProduktivLB.setText(setDatname(true));
				fireEinstellungChanged(getEinstellungenString());
			}
		});

		datProduktivRB.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				dateinameProduktivLB.setText(setDatname(true));
				fireEinstellungChanged(getEinstellungenString());
			}
		});

		nurKomplettVerbuchtProduktivCB.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				// Toggling complete days always clears the VAP box, and the VAP box is editable
				// only while complete days is checked.
				auchVpaProduktivCB.setValue(false);
				auchVpaProduktivCB.setEditable(value);
				fireEinstellungChanged(getEinstellungenString());
			}
		});
		auchVpaProduktivCB.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				fireEinstellungChanged(getEinstellungenString());
			}
		});
		csvTestCB.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				dateinameTestLB.setText(setDatname(false));
				fireEinstellungChanged(getEinstellungenString());
			}
		});
		datTestCB.addChangeListener(new JxCheckBox.ChangeListener() {

			@Override
			public void change(Boolean value) {
				dateinameTestLB.setText(setDatname(false));
				fireEinstellungChanged(getEinstellungenString());
			}
		});
		
		checkEndDatumGestern.addChangeListener(new JxCheckBox.ChangeListener() {
			
			@Override
			public void change(Boolean value) {
				// The end picker stays enabled only when neither this box nor cyclic is checked.
				// Checking the box sets the end date to the day before the server date; unchecking
				// it keeps the current date.
				zeitProduktivEndSD.setEnabled(!value && !checkZyklisch.getValue());	
				if(value == true) {
					setEndDate(zeitProduktivEndSD, getLauncher().getDataserver().getServerDate().addDay(-1));
				}				
				dateinameTestLB.setText(setDatname(false));
				dateinameProduktivLB.setText(setDatname(true));
				fireEinstellungChanged(getEinstellungenString());
			}
		});

	}

	
	
	/**
	 * Created once. The search is limited to companies of type Company.TYP.FLM, and each non-null
	 * pick is appended to the personnel-number table and published.
	 */
	public SearchCompanyPanel getSearchCompanyPanel() {
		if (searchCompanyPanel == null) {
			searchCompanyPanel = new SearchCompanyPanel(launcher.getFrame(), launcher, getModuleInterface());
			searchCompanyPanel.getSucheFirmaKonfig().setTypen(Arrays.asList(Company.TYP.FLM));
			searchCompanyPanel.addSearchListener(new SearchListener<Company>() {

				@Override
				public void objectChanged(Company theCompany) {
					if (theCompany != null) {
						tableModelFirmaPersonalnummer.add(theCompany);
					}
				}
			});
		}
		return searchCompanyPanel;
	}
	
	/**
	 * Created once as a 23×23 button and disabled until a row is selected. A click removes the
	 * company at the selected row index from the table model and from its map.
	 */
	public JxButton getDeleteCompanyPanel() {
		if (deleteCompanyPanel == null) {
			deleteCompanyPanel = new JxButton(launcher, launcher.getGraphic().getIconsForNavigation().getDelete());
			deleteCompanyPanel.getButton().setPreferredSize(new Dimension(23, 23));
			deleteCompanyPanel.getButton().setSize(new Dimension(23, 23));
			deleteCompanyPanel.setEnabled(false);
			deleteCompanyPanel.addClickListener(new ClickListener() {
				
				@Override
				public void itemClick() {
					int selectedRow = tableFirmaPersonalnummer.getSelectedRow();
					if (selectedRow > -1) {
						Company company = tableModelFirmaPersonalnummer.firmen.get(selectedRow);
						tableModelFirmaPersonalnummer.delete(company);
					}
				}
			});
		}
		return deleteCompanyPanel;
	}
}
