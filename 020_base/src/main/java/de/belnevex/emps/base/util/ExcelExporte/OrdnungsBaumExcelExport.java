/*
 * Exports the organisation tree (Ordnungsbaum) to an Excel sheet and then opens the sheet in a
 * running Excel. A background thread runs the steps in a fixed order: iniData loads the tree
 * depth, the per-node export maps and the ordered node list; iniExcel builds the cell styles and
 * the sheet; writeSheet writes the rows and saves the file. Only if saving succeeds is
 * openDocument queued on the Swing event thread. The tree depth sets the column layout. The row
 * cursor, the running number and the number map are shared by the writing methods, so they must
 * run in order.
 */
package de.belnevex.emps.base.util.ExcelExporte;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeModel;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThread;
import de.belnevex.base.util.FormatUtils;
import de.belnevex.base.util.excel.Excel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.ordnungsknoten.OkExportDataCollection;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.projekte.knoten.Ordnungsknoten;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.util.Region;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrdnungsBaumExcelExport {

	private static final int SPALTE_LAUFENDE_NUMMER = 0;
	private static final int SPALTE_TYP = 1;
	private static final int SPALTE_WERTEBEREICH = 2;
	private static final int SPALTE_SUM_PRJ = 3;
	private static final int SPALTE_ROLLEN = 4;
	private static final int SPALTE_PARENT = 5;

	private static final Logger log = LoggerFactory.getLogger(OrdnungsBaumExcelExport.class);

	private final Translator translator;

	private final DataServer dataserver;

	private Excel excel;

	private HSSFCellStyle schriftnormal;
	private HSSFCellStyle schriftnormalzentriert;
	private HSSFCellStyle schriftfett;
	private HSSFCellStyle schriftgrossfett;
	private HSSFCellStyle schriftZeilenumbruch;


	private SimpleTreeModel modelOperativ;
	private SimpleTreeModel modelArchiv;

	//Wird vor dem Start des Exports gesetzt;
	private int treeDepth;

	/**
	 * Row cursor shared by the preamble, header and data writers. Each writer advances it after
	 * finishing a row.
	 */
	private int currentZeile;

	public static final int CURRENT = 0;

	private final Map<Ordnungsknoten, Integer> ok2Row = new HashMap<Ordnungsknoten, Integer>();

	/**
	 * Export values of each node, taken from the root node, which OkExportDataCollection reads by
	 * index.
	 */
	private Map<Ordnungsknoten, Map<Object, Object>> ok2dataMap;

	private List<Ordnungsknoten> orderedOkList;



	private HSSFCellStyle schriftPreambelLeft;


	private HSSFCellStyle schriftPreambelRight;

	private int laufendNummer = 0;

	/**
	 * Running number given to each written node, so that child rows can refer to their parent by
	 * number.
	 */
	private final HashMap<Ordnungsknoten, Integer> ok2laufendeNummer = new HashMap<Ordnungsknoten, Integer>();

	private String dateiName;

	public OrdnungsBaumExcelExport(LauncherInterface lau, String dateiName, int typeCurrentOrFuture) {
		this.translator = lau.getTranslator();
		this.dataserver = lau.getDataserver();
		this.dateiName = dateiName;
	}

	/**
	 * Each style is made by first setting font, wrap and alignment on the Excel helper and then
	 * calling createStyle. The order of the setter calls before each createStyle therefore decides
	 * how that style looks.
	 */
	private void iniExcel(String dateiName) {
		excel = new Excel(dateiName);
		excel.setLandscape(true);
		//KEINE BORDER
		excel.setBorderStyle((short) 0, (short) 0, (short) 0, (short) 0);
		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
		excel.setAlignment((short) 1);
		excel.setVAlignment((short) 1);
		schriftnormal = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
		excel.setAlignment((short) 2);
		excel.setVAlignment((short) 1);
		schriftnormalzentriert = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
		excel.setAlignment((short) 2);
		schriftfett = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 16, true));
		excel.setAlignment((short) 2);
		schriftgrossfett = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
		excel.setWrap(true);
		excel.setAlignment((short) 2);
		excel.setVAlignment((short) 1);
		schriftZeilenumbruch = excel.createStyle();

		//KEINE BORDER
		excel.setBorderStyle((short) 0, (short) 0, (short) 0, (short) 0);
		excel.setSchrift(excel.createSchrift("Arial", (short) 12, true));
		excel.setAlignment((short) 1);
		schriftPreambelLeft = excel.createStyle();

		//KEINE BORDER
		excel.setBorderStyle((short) 0, (short) 0, (short) 0, (short) 0);
		excel.setSchrift(excel.createSchrift("Arial", (short) 12, false));
		excel.setAlignment((short) 1);
		schriftPreambelRight = excel.createStyle();

		// The single sheet is named after the file name that iniData settled on.
		excel.createSheet(excel.getDateiname());
	}


	/**
	 * Must run before iniExcel and writeSheet, because treeDepth, the data maps and the reset row
	 * cursor are all used there. It returns the file name, falling back to the translated default
	 * when none was given.
	 */
	private String iniData() {
		this.modelOperativ = dataserver.getPM().getTreeModelOrdnungsbaum();
		this.modelArchiv = dataserver.getPM().getTreeModelOrdnungsbaumArchiv();
		// Plus one, so that a tree with maximum depth 3 gets level columns 1 to 4.
		this.treeDepth = dataserver.getPM().getMaxOrdnungsbaumTiefe() + 1;
		//Daten aus dem Root-Knoten ziehen
		this.ok2dataMap = dataserver.getPM().getOrdnungsbaumWurzel().getOkExportMaps();
		this.orderedOkList = dataserver.getPM().getOrdnungsbaumWurzel().getAllSubOksOrdered(null);

		if(this.dateiName == null) {
			//wenn der Dateiname keinen wert hat gilt dieser standardmäßig
			dateiName = translator.translate("aktueller Ordnungsbaum");
		}
		// Resets only the row cursor. laufendNummer and ok2laufendeNummer keep their values from
		// any earlier run on the same instance.
		currentZeile = 0;
		return this.dateiName;
	}

	/**
	 * Startet den Export und öffnet das Dokument im Excel.
	 * Dies Methode hat denselben Effekt wie exportAndOpen(), jedoch wird die JFrame
	 * benötigt, um einen WaitingDialogThread starten zu können. Dieser erkennt dann
	 * das Ende des Excel-Export.
	 * @param dialogParent
	 */
	public void exportAndOpen(JFrame dialogParent) {
		final Thread writeDateThread = getExportAndOpenThread();
		new WaitingDialogThread(dialogParent, translator, writeDateThread, translator.translate("Ordnungsbaum wird exportiert ..."))
		.start();
	}

	/**
	 * Startet den Export und öffnet das Dokument im Excel.
	 * Dies Methode hat denselben Effekt wie exportAndOpen(), jedoch wird das JDialog
	 * benötigt, um einen WaitingDialogThread starten zu können. Dieser erkennt dann
	 * das Ende des Excel-Export.
	 * @param dialogParent
	 */
	public void exportAndOpen(JDialog dialogParent) {
		final Thread writeDateThread = getExportAndOpenThread();
		new WaitingDialogThread(dialogParent, translator, writeDateThread, translator.translate("Ordnungsbaum wird exportiert ..."))
		.start();
	}

	/**
	 * The thread loads the data, builds the workbook and writes it. If writing fails, the document
	 * is not opened.
	 */
	private Thread getExportAndOpenThread() {

		final Thread writeDataThread = new Thread() {
			@Override
			public void run() {
				dateiName = iniData();
				iniExcel(dateiName);
				if (!writeSheet()) {
					return;
				}
				// openDocument is handed to the Swing event thread with invokeLater, not called on
				// this worker thread.
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						openDocument();
					}
				});
			}
		};
		return writeDataThread;
	}


	/**
	 * Writes the preamble, then the header, then one row per node in list order, then sets the
	 * column widths and saves. It returns false when saving throws an IOException, which is
	 * logged. It expects iniData and iniExcel to have run.
	 */
	public boolean writeSheet() {
		writePreamble();

		writeHeader();
		for (Ordnungsknoten ok : orderedOkList) {
			writeDataZeile(ok);
		}

		setColumnWidth();
		try {
			excel.writeDocument();
			return true;
		} catch (IOException e) {
			log.error("Caught Exception", e);
		}
		return false;
	}


	/**
	 * Widths are in POI units of 1/256 of a character. Level columns 1 to treeDepth-1 are narrow
	 * because names are merged across them. Column treeDepth, the last level column, is wide
	 * enough to hold a name. The project-sum column matches no branch and keeps the default width.
	 */
	private void setColumnWidth() {
		for (int i = 0; i <= getLastSpalteIndex(); i++) {
			if (i == 0) {
				excel.getSheet().setColumnWidth((short) i, (short) 2000);
			}
			else if (i < treeDepth) {
				excel.getSheet().setColumnWidth((short) i, (short) 1000);
			}
			else if (i == treeDepth) {
				excel.getSheet().setColumnWidth((short) i, (short) 5000);
			}
			else if (i == getSpaltenIndex(SPALTE_TYP)) {
				excel.getSheet().setColumnWidth((short) i, (short) 5000);
			}
			else if (i == getSpaltenIndex(SPALTE_WERTEBEREICH)) {
				excel.getSheet().setColumnWidth((short) i, (short) 7000);
			}
			else if (i == getSpaltenIndex(SPALTE_ROLLEN)) {
				excel.getSheet().setColumnWidth((short) i, (short) 10000);
			}
			else if (i == getSpaltenIndex(SPALTE_PARENT)) {
				excel.getSheet().setColumnWidth((short) i, (short) 5000);
			}

		}
	}


	/**
	 * Drives Excel through JACOB COM calls. It builds the file path from the working directory
	 * plus the file name, so the written file is expected there. It saves the workbook, makes
	 * Excel visible and then releases the helper's Excel handle.
	 */
	public void openDocument() {
// start excel
		final ActiveXComponent oExcel = new ActiveXComponent("Excel.Application");

// get handles
		final Dispatch workbooks = oExcel
				.getProperty("Workbooks")
				.toDispatch();

// open document
		final Dispatch work = Dispatch.call(workbooks, "Open",
				System.getProperty("user.dir") + File.separator + excel.getDateiname()
				).toDispatch();

// get sheets handle
		final Dispatch application = Dispatch.get(work, "Application").toDispatch();
		final Dispatch sheets = Dispatch.get(application, "Sheets").toDispatch();

// get count sheets
		final int anzahl = Dispatch.get(sheets, "Count").toInt();

// iterate sheets
		for (int i = 1; i <= anzahl; i++) {
			// Fetches each sheet by its 1-based index and discards the result.
			Dispatch.call(sheets, "Item", new Object[] {new Variant(i)}).toDispatch();
		}

		Dispatch.call(work, "Save");

// set visible and free mem
		oExcel.setProperty("Visible", new Variant(true));
		excel.releaseExcel();
	}


	@SuppressWarnings("unused")
	private boolean isOk(Object node) {

		if (node instanceof SimpleTreeNode) {
			SimpleTreeNode stn = (SimpleTreeNode)node;
			return stn.getTreeNodeIconKey().startsWith("ordnungsknoten");
		}
		return (node instanceof Ordnungsknoten);

	}

	/**
	 * Skips the node when flag 7 of its export data is true. Skipped nodes get no number and use
	 * no row.
	 */
	private void writeDataZeile(Ordnungsknoten ok) {
		Map<Object, Object> dataMap = ok2dataMap.get(ok);
		OkExportDataCollection coll = new OkExportDataCollection(dataMap,dataserver);
		if(!coll.getBool(7)){
			final String name = coll.getString(0);
			final String typ = coll.getString(1);
			String wb = coll.getString(2);
			wb = wb.replace("\n","");
			final String rollen = coll.getString(3);
			// Index 5 holds the parent node. Its number is shown only if the parent's row was
			// already written in this run. Otherwise the cell shows "-".
			final Ordnungsknoten parent = (Ordnungsknoten) coll.getEMPSObject(5);

			// The level decides where the name starts. With treeDepth 4, a level-2 node writes its
			// name in column 2 and merges columns 2 to 4. The level must lie between 1 and
			// treeDepth so the name stays inside the level block.
			final int ebene = (Integer)coll.getObject(6);
			String parentStr = "-";

			if (parent != null && ok2laufendeNummer.get(parent) != null) {
				parentStr = ok2laufendeNummer.get(parent) + "";
			}

			String sumPrj = coll.getObject(4).toString();

			excel.writeCelle(currentZeile, 0, laufendNummer, schriftnormal);
			excel.writeCelle(currentZeile, ebene, name, schriftnormal);
			excel.addMergedRegion(currentZeile, ebene, currentZeile, treeDepth);
			excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_TYP), typ, schriftnormal);
			excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_WERTEBEREICH),wb , schriftZeilenumbruch);
			excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_SUM_PRJ), sumPrj, schriftnormalzentriert);
			excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_ROLLEN), rollen, schriftZeilenumbruch);
			excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_PARENT) ,parentStr , schriftnormal);

			// The number is recorded before it is incremented, so the first written node is 0 and
			// its children show 0 as their parent.
			ok2laufendeNummer.put(ok, laufendNummer);
			laufendNummer++;
			currentZeile++;
		}

	}

	/**
	 * Writes two rows. The first is "Name/ Ebene" merged across the level columns. The second
	 * holds "Nummer", the level numbers 1 to treeDepth, and the titles of the data columns.
	 */
	private void writeHeader() {

		excel.writeCelle(currentZeile, 1, translator.translate("Name/ Ebene"), schriftfett);
		excel.addMergedRegion(currentZeile, 1, currentZeile, treeDepth);
		currentZeile++;

		excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_LAUFENDE_NUMMER), translator.translate("Nummer"), schriftfett);
		for (int i = 1; i <= treeDepth; i++) {
			excel.writeCelle(currentZeile, i, "" + i, schriftfett);
		}
		excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_TYP), translator.translate("Typ"), schriftnormalzentriert);
		excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_WERTEBEREICH), translator.translate("Wertebereich"), schriftfett);
		excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_SUM_PRJ), translator.translate("Projekte (Summe)"), schriftfett);
		excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_ROLLEN), translator.translate("Rollen"), schriftfett);
		excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_PARENT), translator.translate("Vaterknoten"), schriftfett);
		currentZeile++;
	}



	/**
	 * Writes four rows, each split into a left block, columns 0 to treeDepth, and a right block,
	 * from treeDepth+1 to the last column. With treeDepth 4 these are columns 0 to 4 and 5 to 9.
	 * The fourth row is an empty spacer before the header.
	 */
	private void writePreamble() {

		Date gueltigDate = null;
		String baumArt = "";

		baumArt = translator.translate("aktueller Ordnungsbaum");

		final short leftEnd = (short) treeDepth;
		final short rightStart = (short) (leftEnd + 1);

		// With gueltigDate null, this row's right cell shows "-" and its left cell stays empty.
		String gueltigDateStr = gueltigDate != null ? FormatUtils.DATE_FORMAT_DMY.format(gueltigDate) : "-";

		excel.getSheet().addMergedRegion(new Region(currentZeile, (short) 0, currentZeile, leftEnd));
		excel.getSheet().addMergedRegion(new Region(currentZeile, rightStart, currentZeile, getLastSpalteIndex()));
		excel.writeCelle(currentZeile, 0, translator.translate("Baum"), schriftPreambelLeft);
		excel.writeCelle(currentZeile, rightStart, baumArt, schriftPreambelRight);
		currentZeile++;

		excel.getSheet().addMergedRegion(new Region(currentZeile, (short) 0, currentZeile, leftEnd));
		excel.getSheet().addMergedRegion(new Region(currentZeile, rightStart, currentZeile, getLastSpalteIndex()));
		excel.writeCelle(currentZeile, rightStart, gueltigDateStr, schriftPreambelRight);
		currentZeile++;

		excel.getSheet().addMergedRegion(new Region(currentZeile, (short) 0, currentZeile, leftEnd));
		excel.getSheet().addMergedRegion(new Region(currentZeile, rightStart, currentZeile, getLastSpalteIndex()));
		excel.writeCelle(currentZeile, 0, translator.translate("Zeitpunkt des Exports"), schriftPreambelLeft);
		// The export time is the server's date, not the client clock.
		excel.writeCelle(currentZeile, rightStart, FormatUtils.DATE_FORMAT_DMY.format(dataserver.getServerDate()), schriftPreambelRight);
		currentZeile++;

		excel.writeCelle(currentZeile, 0, "", schriftPreambelLeft);
		currentZeile++;
	}




	/**
	 * The running number always sits in column 0. Every other column sits after the level block.
	 * With treeDepth 4, SPALTE_TYP gives 5 and SPALTE_PARENT gives 9.
	 */
	private int getSpaltenIndex(int spalte) {
		if (spalte == SPALTE_LAUFENDE_NUMMER) {
			return 0;
		}
		return treeDepth + spalte;
	}

	/**
	 * The parent column is the rightmost one, so it bounds the merged preamble blocks and the
	 * width loop.
	 */
	private short getLastSpalteIndex() {
		return (short) getSpaltenIndex(SPALTE_PARENT);
	}

	/**
	 * Returns the node itself, or the node wrapped by a SimpleTreeNode. Any other input gives
	 * null.
	 */
	private Ordnungsknoten getOk(Object node) {

		if (node instanceof Ordnungsknoten) {
			return (Ordnungsknoten)node;
		}
		if (node instanceof SimpleTreeNode) {
			SimpleTreeNode sNode = (SimpleTreeNode)node;
			if (sNode.getRealObject() instanceof Ordnungsknoten) {
				return (Ordnungsknoten)sNode.getRealObject();
			}
		}
		return null;
	}
}
