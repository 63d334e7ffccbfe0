/*
 * Lets the user switch customer-specific module names on or off through a boolean configuration,
 * pick one of the released languages, and view or edit the module key, token and name table for
 * that language. Choosing a language clears the table, fills it from the original `.lmd` file in
 * the config folder, and then overlays the customer entries stored on the data server under a
 * `modul_com_` name. Save writes the table back to that data-server object with a timestamp
 * comment line, delete removes it, and the Excel button exports the table and opens it in Excel.
 * The radio buttons and the configuration object keep each other in sync through an item listener
 * in one direction and the `attributeChanged` callback in the other.
 */
package de.belnevex.emps.skm.gui.kundenspezifischeModulbezeichnungen;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.excel.Excel;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.base.util.rrm.components.JMABRadioButton;
import de.belnevex.base.util.rrm.components.JMABTable;
import de.belnevex.base.util.rrm.components.ReadWriteState;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.JxComboBox;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.JxTableHeaderRendererForTableRowSorter;
import de.belnevex.emps.base.ui.SelectionListener;
import de.belnevex.emps.server.base.EMPSObjectListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Konfiguration;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.kundenspezifischeModulbezeichnung.KundenspezifischeModulbezeichnung;
import de.belnevex.emps.skm.gui.SKMFrame;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.StringReader;
import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Panel for customer-specific module names; it also listens for changes on the `konfiguration`
 * object it registers with in the constructor.
 */
public class ModulbezeichnungsPanel extends JMABPanel implements EMPSObjectListener {

	private static final Logger log = LoggerFactory.getLogger(ModulbezeichnungsPanel.class);

	private static final long serialVersionUID = 1L;
	/**
	 * Owner window for the waiting dialog shown during the Excel export.
	 */
	private final Frame frame;
	private final LauncherInterface launcher;

	private JMABRadioButton kundenModulbezeichnungAktivieren;
	private JMABRadioButton kundenModulbezeichnungDeaktivieren;
	private JxComboBox<Sprachen> sprachenComboBox;
	private JMABTable table;
	private JMABRadioButton allModuleRadioButton;
	private JMABRadioButton aktiveModuleRadioButton;
	private ModulbezeichnungsTableModel tableModel;
	private JMABButton datenUebernehmenButton;
	private JMABButton speichernButton;
	private JMABButton verwerfenButton;
	private JMABButton loeschenButton;
	private JMABButton excelButton;
	/**
	 * Boolean configuration entry that backs the activate/deactivate radio buttons.
	 */
	private final Konfiguration konfiguration;
	/**
	 * Released languages, loaded once in the constructor and offered in the language combo box
	 * after a leading null item.
	 */
	private final List<Sprachen> sprachenFreigegeben;

	public ModulbezeichnungsPanel(SKMFrame frame, LauncherInterface launcher) {
		super(launcher);
		this.frame = frame;
		this.launcher = launcher;
		this.setBorder(BorderFactory.createTitledBorder(this.launcher.getTranslator().translate("Kundenspezifische Modulbezeichnung")));
		// One full-width column with three rows: the two sub-panels take their preferred height,
		// and the table panel fills the rest.
		this.setLayout(new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL}}));

		// The sub-panels must be built before `konfiguration` is read, because they create the
		// radio buttons and combo box that the next lines configure.
		this.add(getAktivierenDeaktivierenPanel(), "0,0");
		this.add(getSprachenPanel(), "0,1");
		this.add(getTablePanel(), "0,2");

		konfiguration = getDataServer().getKonfig("launcher.own_modul_name_and_token", new Object[]{false});
		// Registering as a listener routes later changes to this configuration into
		// `attributeChanged`, so the radio buttons follow edits made elsewhere.
		konfiguration.addEMPSObjectListener(this);
		// Selecting the activate button here fires its item listener, which writes the same value
		// back to `konfiguration`. This works only because the field was assigned on the line
		// above.
		kundenModulbezeichnungAktivieren.setSelected(konfiguration.getBool());
		kundenModulbezeichnungDeaktivieren.setSelected(!konfiguration.getBool());
		sprachenFreigegeben = getDataServer().getSprachenFreigegeben();
		sprachenComboBox.addNullItem(true);
		sprachenComboBox.addAllItems(sprachenFreigegeben);
	}

	@Override
	public void setEMPSModulAbbildId(String id, ModulabbildArgs... args) {
		kundenModulbezeichnungAktivieren.setEMPSModulAbbildId(id, args);
		kundenModulbezeichnungDeaktivieren.setEMPSModulAbbildId(id, args);
		sprachenComboBox.setEMPSModulAbbildId(id, args);
		table.setEMPSModulAbbildId(id, args);
		allModuleRadioButton.setEMPSModulAbbildId(id, args);
		aktiveModuleRadioButton.setEMPSModulAbbildId(id, args);
		datenUebernehmenButton.setEMPSModulAbbildId(id, args);
		speichernButton.setEMPSModulAbbildId(id, args);
		verwerfenButton.setEMPSModulAbbildId(id, args);
		loeschenButton.setEMPSModulAbbildId(id, args);
		excelButton.setEMPSModulAbbildId(id, args);
		super.setEMPSModulAbbildId(id, args);
	}

	@Override
	public void setReadWriteState(ReadWriteState state) {
		// The superclass state is applied first. For any non-writable state, the five action
		// buttons are then forced to HIDDEN, so they disappear rather than just being disabled.
		super.setReadWriteState(state);
		if (!state.isWriteable()) {
			datenUebernehmenButton.setReadWriteState(ReadWriteState.HIDDEN);
			speichernButton.setReadWriteState(ReadWriteState.HIDDEN);
			verwerfenButton.setReadWriteState(ReadWriteState.HIDDEN);
			loeschenButton.setReadWriteState(ReadWriteState.HIDDEN);
			excelButton.setReadWriteState(ReadWriteState.HIDDEN);
		}
	}

	private DataServer getDataServer() {
		return launcher.getDataserver();
	}

	private Component getAktivierenDeaktivierenPanel() {
		JMABPanel proxyKonfigurationPanel = new JMABPanel(launcher, new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, TableLayout.PREFERRED}}));

		proxyKonfigurationPanel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Kundenspezifische Modulbezeichnung aktivieren/deaktivieren")));

		kundenModulbezeichnungAktivieren = new JMABRadioButton(launcher, launcher.getTranslator().translate("Kundenspezifische Modulbezeichnung aktivieren"));
		// Only the activate button has a listener. Because both buttons share a `ButtonGroup`,
		// choosing "deactivate" deselects "activate", which fires this listener and stores false.
		kundenModulbezeichnungAktivieren.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				konfiguration.setBool(kundenModulbezeichnungAktivieren.isSelected());
			}
		});
		kundenModulbezeichnungDeaktivieren = new JMABRadioButton(launcher, launcher.getTranslator().translate("Kundenspezifische Modulbezeichnung deaktivieren"));

		ButtonGroup group = new ButtonGroup();
		group.add(kundenModulbezeichnungAktivieren);
		group.add(kundenModulbezeichnungDeaktivieren);

		proxyKonfigurationPanel.add(kundenModulbezeichnungAktivieren, "0,0");
		proxyKonfigurationPanel.add(kundenModulbezeichnungDeaktivieren, "0,1");
		return proxyKonfigurationPanel;
	}

	private Component getSprachenPanel() {
		JMABPanel sprachenPanel = new JMABPanel(launcher, new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED}}));
		sprachenPanel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Sprache wählen")));
		sprachenComboBox = new JxComboBox<Sprachen>(launcher, null);
		// Every selection, including the null item, reloads the table. A null selection leaves the
		// table empty.
		sprachenComboBox.addSelectionListener(new SelectionListener<Sprachen>() {

			@Override
			public void itemGotSelected(Sprachen e) {
				modulBezeichnungenEinlesen();
			}
		});

		sprachenPanel.add(sprachenComboBox, "0,0");
		return sprachenPanel;
	}

	private Component getTablePanel() {
		JMABPanel tablePanel = new JMABPanel(launcher, new TableLayout(new double[][]{{TableLayout.FILL}, {TableLayout.PREFERRED, 3, TableLayout.FILL, 3, TableLayout.PREFERRED}}));
		tablePanel.setBorder(BorderFactory.createTitledBorder(launcher.getTranslator().translate("Modulnamen und Modulkürzel eintragen")));

		// Row with the two filter radio buttons, which sit 3 pixels apart at a fixed height of 23.
		JMABPanel rbTablePanel = new JMABPanel(launcher, new TableLayout(new double[][]{{TableLayout.PREFERRED, 3, TableLayout.PREFERRED, TableLayout.FILL}, {23}}));

		this.allModuleRadioButton = new JMABRadioButton(launcher, launcher.getTranslator().translate("Alle Module anzeigen"));
		this.allModuleRadioButton.setSelected(true);
		// As with the activate button, one listener is enough. Selecting "only active" deselects
		// "all", so the model receives false.
		this.allModuleRadioButton.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {
				tableModel.setIsAllModulKey(allModuleRadioButton.isSelected());
			}
		});
		this.aktiveModuleRadioButton = new JMABRadioButton(launcher, launcher.getTranslator().translate("Nur aktive Module anzeigen"));

		ButtonGroup buttonGroup = new ButtonGroup();
		buttonGroup.add(allModuleRadioButton);
		buttonGroup.add(aktiveModuleRadioButton);

		rbTablePanel.add(allModuleRadioButton, "0,0");
		rbTablePanel.add(aktiveModuleRadioButton, "2,0");

		tableModel = new ModulbezeichnungsTableModel(launcher.getTranslator(), launcher.getModule());
		table = new JMABTable(launcher, tableModel);

		table.setDefaultRenderer(String.class, new KundenspezifischeModulbezeichnungRenderer(launcher));
		// The table is registered as a listener on its own model, so model events reach it
		// directly.
		tableModel.addTableModelListener(table);
		
		TableRowSorter<TableModel> tableRowSorter = new TableRowSorter<>(tableModel);
		table.setRowSorter(tableRowSorter);
		table.setRowHeight(22);
		table.getTableHeader().setDefaultRenderer(new JxTableHeaderRendererForTableRowSorter(launcher.getGraphic()));
		// Only one column can be a sort key at a time.
		tableRowSorter.setMaxSortKeys(1);
		// Column 4 holds module keys. Rows are ordered by the module's colour type from
		// `getFarbtypDesModuls`, in the order 3, then 0, then 1, then 2, with any other type last.
		// Rows of the same type are ordered by their customer token, using the default locale
		// collator. Null keys sort before everything. Example: type 0 against type 2 returns -1,
		// so the type-0 row comes first.
		tableRowSorter.setComparator(4, new Comparator<String>() {

			@Override
			public int compare(String o1, String o2) {
				if(o1 == null && o2 == null) return 0;
				if(o1 == null) return -1;
				if(o2 == null) return 1;
				final int s1 = launcher.getFarbtypDesModuls(o1);
				final int s2 = launcher.getFarbtypDesModuls(o2);
				// The keys are replaced by their customer tokens only after the colour types are
				// looked up, because the type lookup needs the original keys.
				o1 = tableModel.getCustomerTokenOfKey(o1);
				o2 = tableModel.getCustomerTokenOfKey(o2);
			    if (s1 == 3 && s2 == 3){
			    	return Collator.getInstance().compare(o1, o2);
				}
			    else if (s1 == 3){
			    	return -1;
				}
			    else if (s2 == 3){
			    	return 1;
				}
			    else if (s1 == 0 && s2 == 0){
			    	return Collator.getInstance().compare(o1, o2);
				}
			    else if (s1 == 0){
			    	return -1;
				}
			    else if (s2 == 0){
			    	return 1;
				}
			    else if (s1 == 1 && s2 == 1){
			    	return Collator.getInstance().compare(o1, o2);
				}
			    else if (s1 == 1){
			    	return -1;
				}
			    else if (s2 == 1){
			    	return 1;
				}
			    else if (s1 == 2 && s2 == 2){
			    	return Collator.getInstance().compare(o1, o2);
				}
			    else if (s1 == 2){
			    	return -1;
				}
			    else if (s2 == 2){
			    	return 1;
				}
			    else{
			    	return 0;
				}
			}
		});

		// Five fixed-width button slots, each separated by a 3-pixel gap, with a filling column at
		// the end that keeps the buttons left-aligned.
		JMABPanel tableButtonPanel = new JMABPanel(launcher, new TableLayout(new double[][]{{TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.PREFERRED, 3, TableLayout.FILL}, {23}}));
		datenUebernehmenButton = new JMABButton(launcher, launcher.getTranslator().translate("Daten vom Original übernehmen"));
		datenUebernehmenButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Delegates to the model. The copy from original to customer values is done
				// entirely in `ModulbezeichnungsTableModel`.
				tableModel.datenVomOriginalUebernehmen();
			}
		});
		speichernButton = new JMABButton(launcher, launcher.getTranslator().translate("Speichern"));
		speichernButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				speicherDatei();
			}
		});
		verwerfenButton = new JMABButton(launcher, launcher.getTranslator().translate("Verwerfen"));
		verwerfenButton.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				// Discarding changes is simply a reload of the selected language from the file and
				// the data server, which overwrites any unsaved edits in the model.
				modulBezeichnungenEinlesen();
			}
		});
		loeschenButton = new JMABButton(launcher, launcher.getTranslator().translate("Löschen"));
		loeschenButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				loescheDatei();
			}
		});
		
		excelButton = new JMABButton(launcher, launcher.getGraphic().getIconsForAnything().getExcel());
		excelButton.setToolTipText(launcher.getTranslator().translate("Tabelle nach Excel exportieren"));
		excelButton.setPreferredSize(new Dimension(23, 23));
		excelButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				createExcel();
			}
		});

		tableButtonPanel.add(datenUebernehmenButton, "0,0");
		tableButtonPanel.add(speichernButton, "2,0");
		tableButtonPanel.add(verwerfenButton, "4,0");
		tableButtonPanel.add(loeschenButton, "6,0");
		tableButtonPanel.add(excelButton, "8,0");

		tablePanel.add(rbTablePanel, "0,0");
		tablePanel.add(new JxScrollPane(launcher, table), "0,2");
		tablePanel.add(tableButtonPanel, "0,4");
		return tablePanel;
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Reacts only to changes on the configuration object registered in the constructor and
		// ignores other objects. Setting the radio buttons again re-fires the activate listener,
		// which writes back the same boolean.
		if (theObject instanceof Konfiguration && theObject.equals(konfiguration)) {
			kundenModulbezeichnungAktivieren.setSelected(konfiguration.getBool());
			kundenModulbezeichnungDeaktivieren.setSelected(!konfiguration.getBool());
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	/**
	 * The table is cleared before the null check, so choosing the empty combo entry leaves an
	 * empty table. Order matters here: the original file is read first, and it resets each key's
	 * customer values to null. Only then are the stored customer values applied on top, so keys
	 * missing from the customer text keep empty customer fields.
	 */
	protected void modulBezeichnungenEinlesen() {
		final Sprachen sprache = sprachenComboBox.getSelectedItem();
		tableModel.clear();
		if (sprache == null) {
			return;
		}

		File file = null;
		// The original list is read from `<config folder>/modul_<iso2>.lmd`. For example, ISO code
		// "de" gives `modul_de.lmd`.
		String filePath = launcher.getConfigOrdnerPfad() + File.separator + "modul_" + sprache.getIso2() + ".lmd";

		file = new File(filePath);
		if (file == null) {
			return;
		}
		try {
			BufferedReader reader = new BufferedReader(new FileReader(file));

			readLines(reader, true);

			reader.close();

		} catch (FileNotFoundException e) {
			log.error("Caught Exception", e);
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}

		// The customer version is not a file on disk. It is looked up on the data server by the
		// name `modul_com_<iso2>.lmd`, the same name that `speicherDatei` and `loescheDatei` use.
		filePath = "modul_com_" + sprache.getIso2() + ".lmd";

		KundenspezifischeModulbezeichnung kundenspezifischeModulbezeichnung = getDataServer().getKundenspezifischeModulbezeichnungByName(filePath);
		if (kundenspezifischeModulbezeichnung != null) {
			String datei = kundenspezifischeModulbezeichnung.getDatei();
			BufferedReader reader;
			try {
				reader = new BufferedReader(new StringReader(datei));
				readLines(reader, false);
				reader.close();
			} catch (IOException e) {
				log.error("Caught Exception", e);
			}
		}

		// A structure change is fired, rather than a data change, after both sources have been
		// merged into the model.
		tableModel.fireTableStructureChanged();
	}

	/**
	 * Parses lines of the form `key;token;name`. Lines starting with `#` are skipped, which
	 * includes the timestamp line that `speicherDatei` writes. Missing fields stay null, so "A;B"
	 * gives key A, token B and name null. `StringTokenizer` skips empty fields, so "A;;C" gives
	 * token C and name null. Lines without a key are ignored.
	 */
	private void readLines(BufferedReader reader, boolean isOriginal) {
		try {
			// Stops when the reader reports nothing buffered or `readLine` returns null. A null
			// line ends the loop early.
			while (reader.ready()) {
				String currentLine = reader.readLine();
				if (currentLine == null) {
					break;
				}
				if (currentLine.startsWith("#")) {
					continue;
				}
				StringTokenizer st = new StringTokenizer(currentLine, ";");

				String modulKey = null;
				String modulToken = null;
				String modulName = null;
				if (st.hasMoreElements()) {
					modulKey = st.nextToken();
				}
				if (st.hasMoreElements()) {
					modulToken = st.nextToken();
				}
				if (st.hasMoreElements()) {
					modulName = st.nextToken();
				}
				if (modulKey != null) {
					if (isOriginal) {
						// For the original file, the customer entry for the same key is reset to
						// empty values, which clears anything left from a previous load.
						tableModel.putOriginal(modulKey, modulToken, modulName);
						tableModel.putCustomer(modulKey, null, null);
					} else {
						tableModel.putCustomer(modulKey, modulToken, modulName);
					}
				}
			}
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
	}

	/**
	 * Builds the content as a `#` comment line with the current time, followed by the model's
	 * serialized rows. It then updates the existing data-server object of that name, or creates
	 * one if none exists. The table itself is not reloaded.
	 */
	protected void speicherDatei() {
		Sprachen sprache = sprachenComboBox.getSelectedItem();
		if (sprache == null) {
			return;
		}
		String dateiname = "modul_com_" + sprache.getIso2() + ".lmd";
		DateUtil zeitstempel = new DateUtil();
		String fertigVerpacktFuerDatei = "#" + zeitstempel.getTime() + "\n" + tableModel.getFertigVerpacktFuerDatei();

		KundenspezifischeModulbezeichnung kundenspezifischeModulbezeichnung = getDataServer().getKundenspezifischeModulbezeichnungByName(dateiname);
		if (kundenspezifischeModulbezeichnung == null) {
			kundenspezifischeModulbezeichnung = getDataServer().createAndGetKundenspezifischeModulbezeichnung(dateiname, zeitstempel, fertigVerpacktFuerDatei);
		} else {
			kundenspezifischeModulbezeichnung.setDatei(fertigVerpacktFuerDatei);
			kundenspezifischeModulbezeichnung.setZeitstempel(zeitstempel);
		}

	}

	/**
	 * Removes the stored customer version for the selected language if there is one. It then
	 * resets the combo box to its first entry and empties the table. With no language selected,
	 * nothing happens.
	 */
	protected void loescheDatei() {
		Sprachen sprache = sprachenComboBox.getSelectedItem();
		if (sprache == null) {
			return;
		}
		
		String dateiname = "modul_com_" + sprache.getIso2() + ".lmd";

		KundenspezifischeModulbezeichnung kundenspezifischeModulbezeichnung = getDataServer().getKundenspezifischeModulbezeichnungByName(dateiname);
		if (kundenspezifischeModulbezeichnung != null) {
			kundenspezifischeModulbezeichnung.removeFromSystem();
		}
		sprachenComboBox.setSelectedIndex(0);
		tableModel.clear();
		tableModel.fireTableStructureChanged();
	}

	/**
	 * Returns at once when no language is selected. Otherwise the export and the Excel automation
	 * run in a background thread behind a waiting dialog, so the UI stays responsive.
	 */
	protected void createExcel() {
		if (sprachenComboBox.getSelectedItem() == null) {
			return;
		}
		final Runnable r = new Runnable() {

			@Override
			public void run() {
				String dateiname = "IndividuelleModulbezeichnung_" + sprachenComboBox.getSelectedItem().getName() + ".xls";
				Excel excel = new Excel (dateiname);
				excel.createSheet(launcher.getTranslator().translate("Individuelle Modulbezeichnung"));
				excel.setLandscape(true);
				excel.setBorderStyle(BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN);

				// The font and alignment are set right before each `createStyle` call, which
				// yields one bold style for the header row and one normal style for the data rows.
				excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
				excel.setAlignment(HorizontalAlignment.CENTER);
				HSSFCellStyle schriftfett = excel.createStyle();

				excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
				excel.setAlignment(HorizontalAlignment.CENTER);
				HSSFCellStyle schriftnormal = excel.createStyle();

				int zeile = 0;

				// Exports every model column except the last one. Row 0 of the sheet holds the
				// column names.
				for (int columnIndex = 0; columnIndex < tableModel.getColumnCount()-1; columnIndex++) {
					excel.writeCelle(zeile, columnIndex, tableModel.getColumnName(columnIndex), schriftfett);
				}

				// Sheet row `zeile` holds model row `zeile-1`, so 3 model rows fill sheet rows 1
				// to 3. Rows are written in model order, not the sorted view order, and regardless
				// of any sorting in the table.
				for (zeile = 1; zeile <= tableModel.getRowCount(); zeile++) {
					for (int columnIndex = 0; columnIndex < tableModel.getColumnCount()-1; columnIndex++) {
						excel.writeCelle(zeile, columnIndex, tableModel.getValueAt(zeile-1, columnIndex), schriftnormal);
					}

				}

				try {
					// If writing the document fails, the error is only logged, and the code below
					// still tries to open the file.
					excel.writeDocument();
				} catch (IOException e1) {
					log.error("Caught Exception", e1);
				}

				ActiveXComponent oExcel = new ActiveXComponent("Excel.Application");
				Dispatch dWorkbooks = oExcel.getProperty("Workbooks").toDispatch();
				// Opens the workbook from the working directory, so the file written by
				// `writeDocument` is expected under `user.dir`.
				Dispatch dWork = Dispatch.call(dWorkbooks, "Open", System.getProperty("user.dir") + File.separator + excel.getDateiname()).toDispatch();
				Dispatch dApplication = Dispatch.get(dWork, "Application").toDispatch();
				Dispatch dSheets = Dispatch.get(dApplication, "Sheets").toDispatch();
				// Fetches the first sheet through COM. The following calls then apply print
				// titles, pane freezing, column auto-size and an auto filter over columns 0 to 3.
				Dispatch dSheet1 = Dispatch.call(dSheets, "Item", new Variant(1)).toDispatch();
				excel.setPrintTitleRows(dSheet1, 1);
				excel.setFixierung(dSheet1, 2, 0);
				excel.setAutoSize(dSheet1);
				excel.setAutoFilter(dSheet1, 0, 3);
				// The workbook is saved before Excel is made visible and the COM resources are
				// released.
				Dispatch.call(dWork, "Save");
				oExcel.setProperty("Visible", new Variant(true));
				excel.releaseExcel();
			}
		};

		// The runnable is wrapped in its own thread and started by the waiting dialog, which is
		// owned by `frame`.
		WaitingDialogThread wd = new WaitingDialogThread(frame, launcher.getTranslator(), new Thread(r), launcher.getTranslator().translate("Die Daten werden geladen und Excel wird ge"
				+ "öffnet"));
		wd.setStringPainted(true);
		wd.start();

	}

}
