/*
 * Shows logged client records (person name, personnel number, on and off dates, and the person who
 * switched it on) in a five-column table and mirrors the same rows into an in-memory Excel sheet
 * for export. Records come from the data server through getDaten, which caches them unless a
 * refresh is requested. setProtokollierungDaten loads them on a background thread, optionally
 * filters them by a person's name, and hands the rows to setDaten on the Swing event thread.
 * setDaten rebuilds both the table and the workbook and records the column count used for export.
 * The Excel button writes the workbook to a file, then opens it in Excel through COM to size
 * columns and save.
 */
package de.belnevex.emps.sus.gui.user;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.excel.Excel;
import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.sus.excel.HeaderText;
import de.belnevex.emps.sus.excel.UserStatisticTable;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SusUserProtokolStatisticPanel extends JMABPanel {
	private final static Logger log = LoggerFactory.getLogger(SusUserProtokolStatisticPanel.class);

	private Excel excel;
	/**
	 * After setDaten each list holds one value: zeilen the next free Excel row, spalten the column
	 * count of the last written row; doButtonAction reads spalten per sheet.
	 */
	private final ArrayList<Integer> zeilen;
	private final ArrayList<Integer> spalten;
	private UserStatisticTable table;

	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final DataServer server;
	private final MeisGraphic graphic;
	private final SusUserPanel susUserPanel;
	private final JMABButton button;

	/**
	 * Sheet and styles belong to the current Excel object and are replaced whenever createExcel
	 * runs.
	 */
	private HSSFSheet sheet;
	private HSSFCellStyle schriftfettcenter;
	private HSSFCellStyle schriftnormalcenter;

	private final String username;
	private final String usernummer;
	private final String einschaltdatum;
	private final String ausschaltdatum;
	private final String einschaltperson;
	/**
	 * Cache of the last fetched records, refreshed by getDaten when doAktuall is true.
	 */
	private List<List<Object>> daten;
	private Boolean doAktuall = false;// Darf die Liste mit Daten gleich
										// aktualisiert werden

	public SusUserProtokolStatisticPanel(SusUserPanel susPanel, LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcherInterface = launcherInterface;
		this.translator = launcherInterface.getTranslator();
		this.server = launcherInterface.getDataserver();
		this.graphic = launcherInterface.getGraphic();

		this.susUserPanel = susPanel;

		this.username = translator.translate("Personenname");
		this.usernummer = translator.translate("Personalnummer");
		this.einschaltdatum = translator.translate("Einschaltdatum");
		this.ausschaltdatum = translator.translate("Ausschaltdatum");
		this.einschaltperson = translator.translate("Einschaltperson");

		setLayout(new BorderLayout());

		createExcel();
		createTable();

		// Initial load of all records on a background thread; with aktuall true, the data server
		// is queried instead of a cached list.
		setProtokollierungDaten(null, true);

		add(new JScrollPane(table), BorderLayout.CENTER);

		JPanel panel = new JMABPanel(launcherInterface);
		double[][] size = { { 3, TableLayout.PREFERRED, 3 }, 
						    { TableLayout.PREFERRED } };
		TableLayout tableLayout = new TableLayout(size);
		panel.setLayout(tableLayout);

		button = new JMABButton(launcherInterface, this.graphic.getIconsForAnything().getExcel());
		button.setToolTipText(translator.translate("Export nach Excel"));
		button.setPreferredSize(new Dimension(25, 25));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doButtonAction();
			}
		});
		panel.add(button, "1,0");

		add(panel, BorderLayout.NORTH);

		spalten = new ArrayList<Integer>();
		zeilen = new ArrayList<Integer>();
	}

	/**
	 * Starts a new workbook holding only the bold header row at row 0. deleteRow calls this before
	 * every reload, so exported data rows begin at row 1 and no earlier rows remain.
	 */
	private void createExcel() {
		excel = new Excel("");
		sheet = excel.createSheet("Client-Protokollierung");
		excel.setSheet(this.sheet);

		createStylesFett();
		createStylesNormal();

		excel.writeCelle(0, 0, username, schriftfettcenter);
		excel.writeCelle(0, 1, usernummer, schriftfettcenter);
		excel.writeCelle(0, 2, einschaltdatum, schriftfettcenter);
		excel.writeCelle(0, 3, ausschaltdatum, schriftfettcenter);
		excel.writeCelle(0, 4, einschaltperson, schriftfettcenter);

	}

	private void createStylesFett() {
		short fontsize = 8;

		// Font and alignment are set before createStyle is called; createStylesNormal repeats this
		// pattern with a non-bold font for the data cells.
		this.excel.setSchrift(this.excel.createSchrift("Arial", fontsize, true));
		this.excel.setAlignment(HSSFCellStyle.ALIGN_CENTER);

		this.schriftfettcenter = this.excel.createStyle();
	}

	private void createStylesNormal() {
		short fontsize = 8;

		this.excel.setSchrift(this.excel.createSchrift("Arial", fontsize, false));
		this.excel.setAlignment(HSSFCellStyle.ALIGN_CENTER);

		this.schriftnormalcenter = this.excel.createStyle();
	}

	private void createTable() {
		// Five columns titled with the translated header strings; the column header values are
		// then replaced by HeaderText objects carrying the same text.
		table = new UserStatisticTable(5,
				Arrays.asList(new String[] { username, usernummer, einschaltdatum, ausschaltdatum, einschaltperson }));

		JTableHeader header1 = table.getTableHeader();
		TableColumnModel columnModel = header1.getColumnModel();
		columnModel.getColumn(0).setHeaderValue(new HeaderText(username));
		columnModel.getColumn(1).setHeaderValue(new HeaderText(usernummer));
		columnModel.getColumn(2).setHeaderValue(new HeaderText(einschaltdatum));
		columnModel.getColumn(3).setHeaderValue(new HeaderText(ausschaltdatum));
		columnModel.getColumn(4).setHeaderValue(new HeaderText(einschaltperson));
	}

	private List<List<Object>> createDaten() {
		List<List<Object>> list = launcherInterface.getDataserver().getAllProtokollierungen();
		return list;
	}

	/**
	 * Writes each non-empty row to table row rowTable and Excel row rowExcel, which stays one
	 * ahead because Excel row 0 holds the headers; null or empty rows are skipped without
	 * advancing. For two rows of five values: table rows 0 and 1, Excel rows 1 and 2, spalten ends
	 * as [5] and zeilen as [3]. Null or empty input leaves both at [1] and the table cleared.
	 */
	private void setDaten(List<List<Object>> daten) {
		int rowTable = 0;
		int rowExcel = 1;
		int col = 0;
		this.zeilen.clear();
		this.spalten.clear();
		this.zeilen.add(1);
		this.spalten.add(1);

		this.deleteRow();

		if (daten != null && daten.size() > 0) {
			for (List<Object> arrayList : daten) {
				if (arrayList != null && arrayList.size() > 0) {
					for (Object object : arrayList) {
						table.setValueAt(object, rowTable, col);
						// Each value goes into the sheet as its toString text, in the normal
						// centred style.
						excel.writeCelleText(rowExcel, col, object.toString(), schriftnormalcenter);
						col++;
					}
					spalten.clear();
					spalten.add(col);
					rowTable++;
					rowExcel++;
					col = 0;
					this.zeilen.clear();
					this.zeilen.add(rowExcel);
				}
			}
			table.automaticTableColumnWidth();
			table.updateUI();
		}
	}

	/**
	 * Recreates the workbook, then removes table rows from the last index down, so each removal
	 * leaves the lower indices unchanged.
	 */
	private void deleteRow() {
		TableModel tableModel = table.getModel();
		DefaultTableModel model = (DefaultTableModel) tableModel;
		createExcel();

		int anz = table.getRowCount();
		int i = anz;
		while (--i >= 0) {
			model.removeRow(i);
		}
		model.fireTableRowsDeleted(0, anz);

		table.updateUI();

	}

	/**
	 * setzt die Tabelle ggf mit den Daten aus der Suche
	 */
	public void setProtokollierungDaten(Object obj, Boolean aktuall) {
		// Stored for getDaten, which queries the server again while this is true or when nothing
		// is cached.
		doAktuall = aktuall;
		if (obj == null) {
			// Without a filter object the thread only posts the work, so getDaten and setDaten
			// both run on the Swing event thread.
			Thread thread = new Thread() {
				public void run() {

					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							setDaten(getDaten());
						}
					});
				}
			};
			thread.start();

		} else if (obj != null) {
			final List<String> name = new ArrayList<String>();
			// A Person filters by its name and a String by itself. Any other object gives an empty
			// name, and because every string starts with the empty string, every row is then kept.
			if (obj instanceof Person) {
				name.add(((Person) obj).getName());
			} else if (obj instanceof String) {
				name.add(obj.toString());
			} else {
				name.add("");
			}

			Thread thread = new Thread() {
				public void run() {
					// Fetching and filtering run on this background thread; only setDaten, which
					// changes the table, is posted to the event thread.
					List<List<Object>> daten = getDaten();
					final List<List<Object>> datenForObject = new ArrayList<List<Object>>();
					if (daten != null) {
						String string = name.get(0);
						// A name beginning with the literal text A-Z keeps all rows; otherwise a
						// row matches when its first column, the person name, starts with the
						// name, e.g. Ab matches Abc.
						if (string.startsWith("A-Z")) {
							datenForObject.addAll(daten);
						} else {
							for (List<Object> arrayList : daten) {
								if (arrayList.get(0).toString().startsWith(string)) {
									datenForObject.add(arrayList);
								}
							}
						}
					}

					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							setDaten(datenForObject);
						}
					});
				}
			};
			thread.start();
		}
	}

	/**
	 * Returns early without a workbook. A failed write is only logged, and the Excel step still
	 * runs if a file name is set.
	 */
	public void doButtonAction() {
		if (this.excel == null) {
			return;
		}
		try {
			SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
			// The file name is the translated prefix plus the server time as
			// year_month_day_hour_minute_second.
			this.excel.setDateiName(this.translator.translate("Client-Protokollierung_") + df.format(server.getServerDate()));
			excel.writeDocument();
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}

		final String dateiname = this.excel.getDateiname();
		if (dateiname == null) {
			return;
		}

		// Opens the written file from the working directory in Excel via COM and auto-sizes each
		// sheet. It calls setAutoFilter with 0 and the column count from spalten on every sheet
		// except the last, then saves and makes Excel visible.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				ActiveXComponent oExcel = new ActiveXComponent("Excel.Application");
				Dispatch workbooks = oExcel.getProperty("Workbooks").toDispatch();
				Dispatch work = Dispatch
						.call(workbooks, "Open", new Object[] { System.getProperty("user.dir") + File.separator + dateiname })
						.toDispatch();
				Dispatch application = Dispatch.get(work, "Application").toDispatch();
				Dispatch sheets = Dispatch.get(application, "Sheets").toDispatch();
				int anzahl = Dispatch.get(sheets, "Count").getInt();

				for (int i = 1; i <= anzahl; i++) {
					// COM sheet indexes start at 1, while spalten is read from index 0.
					int spalte = spalten.get(i - 1);
					Dispatch sheet = Dispatch.call(sheets, "Item", new Object[] { new Variant(i) }).toDispatch();
					excel.setAutoSize(sheet);
					if (i <= anzahl - 1) {
						excel.setAutoFilter(sheet, 0, spalte);
					}

				}
				Dispatch.call(work, "Save");

				// TODO XLS nach dem Erzeugen bei Enduser nicht anzeigen!
				oExcel.setProperty("Visible", new Variant(true));
				excel.releaseExcel();
			}
		});
		// The COM thread is handed to WaitingDialogThread with the waiting message rather than
		// being started here.
		WaitingDialogThread waitingDialogThread = new WaitingDialogThread(this.susUserPanel.getSusGui(), translator, thread,
				"Exceldatei wird erstellt");
		waitingDialogThread.start();

	}
	
	/**
	 * Gibt die Daten aus der DB oder aus einem Attribut zurück.
	 * 
	 * @return Liste mit Daten
	 */
	private List<List<Object>> getDaten() {
		// Refetches when nothing is cached or a refresh was requested; otherwise the earlier list
		// is returned, also for filtered calls.
		if (daten == null || doAktuall) {
			daten = createDaten();
		}
		return daten;
	}
}
