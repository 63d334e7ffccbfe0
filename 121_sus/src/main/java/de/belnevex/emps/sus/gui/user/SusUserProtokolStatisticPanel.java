/*
 * Shows every client logging record from the data server in a five-column table and mirrors the
 * same rows into an in-memory Excel sheet. The two are filled together by setDaten. setDaten first
 * calls deleteRow, which empties the table and replaces the workbook via createExcel, then writes
 * each record into both, table row r going to sheet row r+1 below the bold header row.
 * setProtokollierungDaten fetches on a background thread, optionally filters by a name prefix, and
 * posts setDaten to the event thread. The toolbar button writes the sheet to a timestamped file
 * and opens it in Excel through COM, using spalten for the auto filter.
 */
package de.belnevex.emps.sus.gui.user;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.multilingual.Translator;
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
import de.belnevex.images.ui.MeisGraphic;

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
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SusUserProtokolStatisticPanel extends JMABPanel {
	private final static Logger log = LoggerFactory.getLogger(SusUserProtokolStatisticPanel.class);
	private Excel excel;

	/**
	 * Holds one value after setDaten: the next free sheet row. For three records this is 4, and
	 * for no records it is 1.
	 */
	private final ArrayList<Integer> zeilen;
	/**
	 * Holds one value after setDaten: the cell count of the last written record, for example 5.
	 * doButtonAction uses it as the auto filter's column range.
	 */
	private final ArrayList<Integer> spalten;

	private UserStatisticTable table;
	private final LauncherInterface launcherInterface;
	private final Translator translator;
	private final DataServer server;
	private final MeisGraphic graphic;
	private final SusUserPanel susUserPanel;
	private final JMABButton button;
	
	private HSSFSheet sheet;
    
	private HSSFCellStyle schriftfettcenter;
    private HSSFCellStyle schriftnormalcenter;
    
	private final String username;
	private final String usernummer;
	private final String einschaltdatum;
	private final String ausschaltdatum;
	private final String einschaltperson;

	/**
	 * Cached result of the last server fetch. getDaten reuses it unless doAktuall is true.
	 */
	private List<List<Object>> daten;
	/**
	 * Set by every setProtokollierungDaten call. When true, getDaten refetches from the server
	 * instead of using the cache.
	 */
	private Boolean doAktuall = false;
	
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
		
		this.setLayout(new BorderLayout());
		
        // Creating the workbook here gives the button an Excel object with the header row even
        // before any data arrive.
        createExcel();
		createTable();
        setProtokollierungDaten(null, Boolean.TRUE);
		this.add(new JScrollPane(table), BorderLayout.CENTER);

		JPanel panelButton = new JMABPanel(launcherInterface);
        // A 3-pixel margin on both sides of one preferred-size column, in one preferred-size row;
        // the button goes into the middle cell "1,0".
        double size[][] = {{3d, TableLayout.PREFERRED, 3d}, {TableLayout.PREFERRED}};
        TableLayout tabLayout = new TableLayout(size);
		panelButton.setLayout(tabLayout);

        button = new JMABButton(launcherInterface, graphic.getIconsForAnything().getExcel());
        button.setToolTipText(translator.translate("Export nach Excel")); 
        button.setPreferredSize(new Dimension(25, 25));
        button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				doButtonAction();
			}
		});
		panelButton.add(button, "1,0");
		
		this.add(panelButton, BorderLayout.NORTH);
		
		spalten = new ArrayList<Integer>();
		zeilen = new ArrayList<Integer>();
	}

	/**
	 * Builds a fresh workbook with a single sheet whose row 0 holds the five translated column
	 * titles in bold. Because deleteRow calls it on every reload, rows from an earlier load never
	 * remain in the export.
	 */
	private void createExcel(){
		this.excel = new Excel("");
		sheet = excel.createSheet("Client-Protokollierung");
		excel.setSheet(sheet);
		
		createStylesFett();
        createStylesNormal();

        excel.writeCelle(0, 0, username, schriftfettcenter);
    	excel.writeCelle(0, 1, usernummer, schriftfettcenter);
    	excel.writeCelle(0, 2, einschaltdatum, schriftfettcenter);
    	excel.writeCelle(0, 3, ausschaltdatum, schriftfettcenter);
    	excel.writeCelle(0, 4, einschaltperson, schriftfettcenter);
	}

	
	/**
	 * Bold Arial 8 pt, centered; the style is created after font and alignment are set on the
	 * helper and is used for the header row.
	 */
	private void createStylesFett(){
		excel.setSchrift(excel.createSchrift("Arial", (short)8, true));
    	excel.setAlignment(HorizontalAlignment.CENTER);
        schriftfettcenter = excel.createStyle();
	}

	/**
	 * Same as the header style but not bold; it is used for every data cell written by setDaten.
	 */
	private void createStylesNormal(){
		excel.setSchrift(excel.createSchrift("Arial", (short)8, false));
    	excel.setAlignment(HorizontalAlignment.CENTER);
        schriftnormalcenter = excel.createStyle();
	}

	private void createTable() {
		// Five columns whose header values are then replaced by HeaderText objects carrying the
		// same translated titles.
		table = new UserStatisticTable(5, Arrays.asList(username, usernummer, einschaltdatum, ausschaltdatum, einschaltperson));
		
        JTableHeader header = table.getTableHeader();
        TableColumnModel columnModel = header.getColumnModel();
        columnModel.getColumn(0).setHeaderValue(new HeaderText(username));
        columnModel.getColumn(1).setHeaderValue(new HeaderText(usernummer));
        columnModel.getColumn(2).setHeaderValue(new HeaderText(einschaltdatum));
        columnModel.getColumn(3).setHeaderValue(new HeaderText(ausschaltdatum));
        columnModel.getColumn(4).setHeaderValue(new HeaderText(einschaltperson));
	}

	private List<List<Object>> createDaten(){
		return launcherInterface.getDataserver().getAllProtokollierungen();
	}

	/**
	 * row indexes the table from 0, and row2 indexes the sheet from 1 because row 0 is the header.
	 * Null or empty records are skipped without advancing either index. For example, two records
	 * of five values fill table rows 0–1 and sheet rows 1–2, leaving zeilen=[3] and spalten=[5].
	 */
	private void setDaten(List<List<Object>> daten){
		int row = 0;
		int row2 = 1;
		int col = 0;
		zeilen.clear();
        spalten.clear();
        zeilen.add(1);
        spalten.add(1);
        deleteRow();
		// With null or empty data, the table stays empty, the sheet keeps only its header, and
		// column widths are not recalculated.
		if (daten != null && daten.size() > 0) {
			for (List<Object> listData : daten) {
				if (listData != null && listData.size() > 0) {
					for (Object obj : listData) {
						table.setValueAt(obj, row, col);
						excel.writeCelleText(row2, col, obj.toString(), schriftnormalcenter);
						col++;
					}
					spalten.clear();
					spalten.add(col);
					col = 0;
					row++;
					row2++;
					zeilen.clear();
					zeilen.add(row2);
				}
	    	}
			table.automaticTableColumnWidth();
			table.updateUI();
		}
	}

	/**
	 * Recreates the workbook as well, so the table and the export are always cleared together.
	 */
	private void deleteRow() {
		TableModel model = table.getModel();
		DefaultTableModel dtm = (DefaultTableModel) model;
		createExcel();
		int anz = table.getRowCount();
		// Rows are removed from the last index down so the remaining indexes stay valid while
		// removing.
		for (int i = anz; --i >= 0;) {
			dtm.removeRow(i);
		}
		dtm.fireTableRowsDeleted(0, anz);
		table.updateUI();
	}

	/**
	 * obj selects the rows: null means all records, while a Person (by its name) or a String gives
	 * a prefix to match. aktuall decides whether getDaten refetches from the server.
	 */
	public void setProtokollierungDaten(Object obj, Boolean aktuall){
		doAktuall = aktuall;
		
		if (obj == null) {
			// Here the thread only posts the work, so getDaten, including any server fetch, runs
			// on the event thread.
			new Thread() {
				public void run() {
					SwingUtilities.invokeLater(new Runnable() {
			   			public void run() {
							setDaten(getDaten());
					   	}
			   		});
				}
			}.start();
		} else if (obj != null){
			final List<String> name = new ArrayList<String>();
			if(obj instanceof Person){
				name.add(((Person)obj).getName());
			} else if (obj instanceof String){
				name.add(obj.toString());
			} else {
				name.add("");
			}
			
			new Thread() {
				public void run() {
					List<List<Object>> daten = getDaten();
					List<List<Object>> datenForObject = new ArrayList<List<Object>>();
					
					if (daten != null) {
						String string = name.get(0);
						// A name beginning with the literal text "A-Z" takes every record.
						// Otherwise a record is kept when the text of its first value, the person
						// name column, starts with the name, so "Mü" keeps "Müller" but drops
						// "Meier".
						if (string.startsWith("A-Z")) {
							datenForObject.addAll(daten);
						} else {
							for (List<Object> listeDaten : daten) {
								if (listeDaten.get(0).toString().startsWith(string)) {
									datenForObject.add(listeDaten);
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
			}.start();
		}
	}
	
	/**
	 * Names the file after the translated prefix plus the server time as
	 * year_month_day_hour_minute_second. An IOException is only logged, after which the file name
	 * is still read and opening is attempted if it is set.
	 */
	public void doButtonAction(){
        if (excel != null) {
            try {
                SimpleDateFormat df = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
                excel.setDateiName(translator.translate("Client-Protokollierung_") + df.format(server.getServerDate()));
            	excel.writeDocument();
    		} catch (IOException e) {
    			log.error("Caught Exception", e);
            }

            final String dateiname = excel.getDateiname();
    		if (dateiname != null) {	// Darstellen der Excel-Datei
    			// Opens the saved file from the working directory in Excel over COM. It auto-sizes
    			// every sheet and puts an auto filter over columns 0 to spalten on each sheet
    			// except the last one Excel counts, then saves and makes Excel visible.
    			Thread t = new Thread(new Runnable() {
					public void run() {
						ActiveXComponent oExcel = new ActiveXComponent( "Excel.Application" );
		        		Dispatch workbooks = oExcel.getProperty( "Workbooks" ).toDispatch();
		        		Dispatch work = Dispatch.call(workbooks, "Open", new Object[]{System.getProperty( "user.dir" ) + File.separator + dateiname }).toDispatch();
		        		Dispatch application = Dispatch.get( work, "Application" ).toDispatch();
		        		Dispatch sheets = Dispatch.get( application, "Sheets" ).toDispatch();
		        		int anzahl = Dispatch.get( sheets, "Count" ).getInt();
		    			for (int i = 1; i <= anzahl; i++) {
		    				int spalte = spalten.get(i-1);
		    				Dispatch sheet = Dispatch.call( sheets, "Item", new Object[]{ new Variant( i ) } ).toDispatch();
		    				excel.setAutoSize(sheet);
		    				if (i <= (anzahl-1)) {
		    					excel.setAutoFilter(sheet, 0, spalte);
		    				}
		    			}
		        		Dispatch.call( work, "Save" );
		        		oExcel.setProperty( "Visible", new Variant( true ) );
		        		excel.releaseExcel();
					}
				});
    			
    			// t is not started directly; it is passed to WaitingDialogThread together with the
    			// wait message, and that thread is started.
    			WaitingDialogThread waitingDialogAnsteuerung = new WaitingDialogThread(susUserPanel.getSusGui(), translator, t, "Exceldatei wird erstellt"); 
    		    waitingDialogAnsteuerung.start();
    		}
        }
	}
	
	/**
	 * Fetches from the server on the first call, or on every call while doAktuall is true;
	 * otherwise it returns the cached list.
	 */
	private List<List<Object>> getDaten(){
		if (daten == null || doAktuall) {
			daten = createDaten();
		}
		return daten;
	}
}
