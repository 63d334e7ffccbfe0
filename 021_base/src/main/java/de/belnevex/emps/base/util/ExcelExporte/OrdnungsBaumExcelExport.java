/*
 * Exports the ordering tree as an Excel sheet, then opens the file in Excel over COM.
 * exportAndOpen starts a worker thread under a waiting dialog. On that thread, iniData loads the
 * depth, the per-node export data and the ordered node list from the data server, and iniExcel
 * builds the styles and the sheet. writeSheet then writes the preamble, the header, one row per
 * node and the column widths, and saves the file. Only if saving succeeds does openDocument run,
 * on the Swing event thread. Column 0 holds the running number, columns 1 to treeDepth hold names
 * indented by level, and the data columns follow after them.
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
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Excel-Export für den Ordnungsbaum
 */
public class OrdnungsBaumExcelExport {
	/**
	 * These are logical column offsets. getSpaltenIndex maps every one except the running number
	 * to treeDepth plus the offset; for example, with treeDepth 4 the type lands in column 5 and
	 * the parent in column 9.
	 */
	private static final int SPALTE_LAUFENDE_NUMMER = 0;
	private static final int SPALTE_TYP = 1;
	private static final int SPALTE_WERTEBEREICH = 2;
	private static final int SPALTE_SUM_PRJ = 3;
	private static final int SPALTE_ROLLEN = 4;
	private static final int SPALTE_PARENT = 5;


	private final static Logger log = LoggerFactory.getLogger(OrdnungsBaumExcelExport.class);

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

    /**
     * Maximum tree depth plus one. It is both the number of name columns and the base for all
     * later column indices.
     */
    private int treeDepth;

    /**
     * Next row to write. Each write step advances it, so the preamble, header and data rows follow
     * one after another without overlap.
     */
    private int currentZeile;
    public  static final int CURRENT  = 0;

    private final Map<Ordnungsknoten, Integer> ok2Row = new HashMap<>();

    /**
     * Export data for each node, wrapped in an OkExportDataCollection when that node's row is
     * written.
     */
    private Map<Ordnungsknoten, Map<Object, Object>> ok2dataMap;
    private List<Ordnungsknoten> orderedOkList;

    private HSSFCellStyle schriftPreambelLeft;
    private HSSFCellStyle schriftPreambelRight;

	/**
	 * Running number for the next written row. ok2laufendeNummer keeps the number given to each
	 * written node, so later rows can refer to their parent by it.
	 */
	private int laufendNummer = 0;
	private final HashMap<Ordnungsknoten, Integer> ok2laufendeNummer = new HashMap<Ordnungsknoten, Integer>();

    private String dateiName;

    public OrdnungsBaumExcelExport(LauncherInterface lau, String dateiName, int typeCurrentOrFuture) {
        this.translator       = lau.getTranslator();
        this.dataserver       = lau.getDataserver();

        this.dateiName        = dateiName;
    }

    /**
     * Excel-Dokument wird initialisiert.
     *
     * @param dateiName
     *                Name der zu schreibenden Excel-Datei
     */
    private void iniExcel(String dateiName) {
        // Each createStyle call captures the font, alignment, border and wrap settings made on the
        // helper just before it, so reordering these calls changes the resulting styles.
        excel = new Excel(dateiName);
        excel.setLandscape(true);
        
        
        excel.setBorderStyle(BorderStyle.NONE, BorderStyle.NONE, BorderStyle.NONE, BorderStyle.NONE);
        excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
        excel.setAlignment(HorizontalAlignment.LEFT);
        excel.setVAlignment(VerticalAlignment.CENTER);
        schriftnormal = excel.createStyle();

        excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
        excel.setAlignment(HorizontalAlignment.CENTER);
        excel.setVAlignment(VerticalAlignment.CENTER);
        schriftnormalzentriert = excel.createStyle();

        excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
        excel.setAlignment(HorizontalAlignment.CENTER);
        schriftfett = excel.createStyle();

        excel.setSchrift(excel.createSchrift("Arial", (short) 16, true));
        excel.setAlignment(HorizontalAlignment.CENTER);
        schriftgrossfett = excel.createStyle();

        excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
        excel.setWrap(true);
        excel.setAlignment(HorizontalAlignment.CENTER);
        excel.setVAlignment(VerticalAlignment.CENTER);
        schriftZeilenumbruch = excel.createStyle();

        excel.setBorderStyle(BorderStyle.NONE, BorderStyle.NONE, BorderStyle.NONE, BorderStyle.NONE);
        excel.setSchrift(excel.createSchrift("Arial", (short) 12, true));
        excel.setAlignment(HorizontalAlignment.LEFT);
        schriftPreambelLeft = excel.createStyle();

        excel.setBorderStyle(BorderStyle.NONE, BorderStyle.NONE, BorderStyle.NONE, BorderStyle.NONE);
        excel.setSchrift(excel.createSchrift("Arial", (short) 12, false));
        excel.setAlignment(HorizontalAlignment.LEFT);
        schriftPreambelRight = excel.createStyle();

        // The sheet is named after the file name, which iniData has already filled in when the
        // worker thread calls this.
        excel.createSheet(excel.getDateiname());
    }

    /**
     * Daten werden initialisiert.
     *
     * @return der Dateiname
     */
	private String iniData() {
        modelOperativ    = this.dataserver.getPM().getTreeModelOrdnungsbaum();
        modelArchiv = this.dataserver.getPM().getTreeModelOrdnungsbaumArchiv();

	    // The +1 adds one name column; for example, a maximum depth of 3 gives a treeDepth of 4
	    // and name columns 1 to 4.
	    treeDepth   = this.dataserver.getPM().getMaxOrdnungsbaumTiefe()+1;
        ok2dataMap  = this.dataserver.getPM().getOrdnungsbaumWurzel().getOkExportMaps();
        orderedOkList = this.dataserver.getPM().getOrdnungsbaumWurzel().getAllSubOksOrdered(null);
        //keinDokumentname
        if (dateiName==null) {
        	dateiName = translator.translate("aktueller Ordnungsbaum");
		}
        // Rows restart at 0 here, but laufendNummer and ok2laufendeNummer are not reset, so a
        // second export on the same instance continues the numbering.
        currentZeile   = 0;
        return dateiName;
    }

    public void exportAndOpen(JFrame dialogParent) {
    	Thread writeDateThread = getExportAndOpenThread();
        // The worker thread is handed to WaitingDialogThread together with the parent window and
        // the translated wait message.
        new WaitingDialogThread(dialogParent, translator, writeDateThread, translator.translate("Ordnungsbaum wird exportiert ...")).start();
    }

    public void exportAndOpen(JDialog dialogParent) {
    	Thread writeDateThread = getExportAndOpenThread();
        new WaitingDialogThread(dialogParent, translator, writeDateThread, translator.translate("Ordnungsbaum wird exportiert ...")).start();
    }

    private Thread getExportAndOpenThread() {
    	// Data loading and file writing run on this worker thread, off the Swing event thread. If
    	// writeSheet returns false, the thread ends without opening anything; otherwise
    	// openDocument is queued with invokeLater.
    	Thread writeDataThread = new Thread() {
            @Override
            public void run() {
                dateiName = iniData();
                iniExcel(dateiName);
                if (!writeSheet()) {
                    return;
                }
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
     * Excel-Datei wird geschrieben.
     */
    public boolean writeSheet() {
        // The order is fixed: the preamble and the header advance currentZeile first, so the data
        // rows start below them.
        writePreamble();
        writeHeader();

        // Ordnungsknoten werden der Reihe nach geschrieben
        for ( Ordnungsknoten ok : this.orderedOkList) {
        	writeDataZeile(ok);
		}

        setColumnWidth();

        try {
            excel.writeDocument();
            return true;
        }
        catch (IOException e) {
            log.error("Caught Exception", e);
            // The failure is only logged; the thread then does not open the document.
            return false;
        }
    }


	/**
     * Die Spaltenbreiten werden gesetzt.
     */
    private void setColumnWidth() {
        // Widths are in POI units of 1/256 of a character. With treeDepth 4, column 0 gets 2000,
        // columns 1 to 3 get 1000 and the last name column 4 gets 5000. The type gets 5000, the
        // value range 7000, the roles 10000 and the parent 5000. The project-sum column 7 matches
        // no branch and keeps the default width.
        for (int i = 0; i <= getLastSpalteIndex(); i++) {
        	if (i==0) {
        		excel.getSheet().setColumnWidth((short) i, 2000);
        	} else if (i<treeDepth) {
                excel.getSheet().setColumnWidth((short) i, 1000);
        	} else if (i==treeDepth) {
                excel.getSheet().setColumnWidth((short) i, 5000);
        	} else  if (i==getSpaltenIndex(SPALTE_TYP)) {
        		excel.getSheet().setColumnWidth((short) i, 5000);
        	} else if (i==getSpaltenIndex(SPALTE_WERTEBEREICH)) {
        		excel.getSheet().setColumnWidth((short) i, 7000);
        	} else if (i==getSpaltenIndex(SPALTE_ROLLEN)) {
        		excel.getSheet().setColumnWidth((short) i, 10000);
        	} else if (i==getSpaltenIndex(SPALTE_PARENT)) {
        		excel.getSheet().setColumnWidth((short) i, 5000);
        	}
		}
    }

    /**
     * Die fertige Excel-Datei wird gespeichert und in Excel angezeigt.
     */
    public void openDocument() {
    	// Opens the saved file from the working directory in a new Excel instance, saves the
    	// workbook, makes Excel visible and then calls releaseExcel on the helper.
    	ActiveXComponent oExcel = new ActiveXComponent("Excel.Application");
        Dispatch workbooks = oExcel.getProperty("Workbooks").toDispatch();
        Dispatch work = Dispatch.call(workbooks, "Open", new Object[] { System.getProperty("user.dir") + File.separator + excel.getDateiname() }).toDispatch();
        Dispatch application = Dispatch.get(work, "Application").toDispatch();
        Dispatch sheets = Dispatch.get(application, "Sheets").toDispatch();
        int anzahl = Dispatch.get(sheets, "Count").toInt();

        for (int i = 1; i <= anzahl; i++) {
            Dispatch.call(sheets, "Item", new Object[] { new Variant(i) }).toDispatch();
        }

        Dispatch.call(work, "Save");
        oExcel.setProperty("Visible", new Variant(true));
        excel.releaseExcel();

    }


	/**
	 * Treats a node as an ordering node if it is an Ordnungsknoten, or a SimpleTreeNode whose icon
	 * key starts with "ordnungsknoten".
	 */
	private boolean isOk(final Object node) {
		if (node instanceof SimpleTreeNode) {
			SimpleTreeNode stn = (SimpleTreeNode) node;
			return stn.getTreeNodeIconKey().startsWith("ordnungsknoten");
		}
		return node instanceof Ordnungsknoten;
	}


    /**
     * Diese Methode schreibt Dateninhalt in eine Zeile.
     * @param ok
     *                Der zu schreibende Ordnungsknoten.
     */
    private void writeDataZeile(Ordnungsknoten ok) {
    	// The collection is read by fixed indices: 0 name, 1 type, 2 value range, 3 roles, 4
    	// project sum, 5 parent, 6 level, and 7 the flag that skips the row.
    	Map<Object, Object> dataMap = ok2dataMap.get(ok);

    	OkExportDataCollection coll = new OkExportDataCollection(dataMap, this.dataserver);
    	if (!coll.getBool(7)) { // --> OrdnungsbaumKnoten ist nicht erledigt

    		String name = coll.getString(0);
    		String typ = coll.getString(1);
    		// Line breaks are stripped before the value range is written with the wrapping style.
    		String wb = coll.getString(2).replace("\n", "");
    		String rollen = coll.getString(3);
    		Ordnungsknoten parent = (Ordnungsknoten)coll.getEMPSObject(5);

    		// The level is used directly as the column for the name, so a node at level 2 lands in
    		// column 2 and the tree shows as indentation.
    		int ebene = (Integer)coll.getObject(6);

    		String parentStr = "-";
    		// The parent's running number is shown only if the parent was written earlier; a
    		// missing or skipped parent shows "-".
    		if (parent!=null && ok2laufendeNummer.get(parent)!=null) {
    			parentStr = ok2laufendeNummer.get(parent)+"";
			}

    		String sumPrj = coll.getObject(4).toString();
    		excel.writeCelle(currentZeile, 0, laufendNummer, schriftnormal);
    		excel.writeCelle(currentZeile, ebene, name, schriftnormal);
    		excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_TYP), typ, schriftnormal);
    		excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_WERTEBEREICH), wb, schriftZeilenumbruch);
    		excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_SUM_PRJ), sumPrj, schriftnormalzentriert);
    		excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_ROLLEN), rollen, schriftZeilenumbruch);
    		excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_PARENT), parentStr, schriftnormal);

    		// The number, the mapping and the row all advance only for written nodes, so skipped
    		// nodes leave no gaps in rows or numbering.
    		ok2laufendeNummer.put(ok, laufendNummer);
    		laufendNummer++;
    		currentZeile++;
    	}
    }

    /**
     * Schreibt die Überschriften in die einzelnen Spalten.
     */
    private void writeHeader() {
        // First header row: "Name/ Ebene" spans the name columns 1 to treeDepth as one merged
        // cell.
        excel.writeCelle(currentZeile, 1, translator.translate("Name/ Ebene"), schriftfett);
        excel.addMergedRegion(currentZeile, 1, currentZeile, treeDepth);
        currentZeile++;


        excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_LAUFENDE_NUMMER), translator.translate("Nummer"), schriftfett);
        // Second header row: each name column is labelled with its level number, for example 1 to
        // 4 for a treeDepth of 4.
        for (int i=1;i<=treeDepth;i++) {
        	excel.writeCelle(currentZeile, i, ""+i, schriftfett);
        }
        excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_TYP), translator.translate("Typ"), schriftnormalzentriert);

        excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_WERTEBEREICH), translator.translate("Wertebereich"), schriftfett);

        excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_SUM_PRJ), translator.translate("Projekte (Summe)"), schriftfett);

        excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_ROLLEN), translator.translate("Rollen"), schriftfett);
        excel.writeCelle(currentZeile, getSpaltenIndex(SPALTE_PARENT), translator.translate("Vaterknoten"), schriftfett);
        currentZeile++;
    }



    private void writePreamble() {
        /*
         * Writes the rows: Baum (tree type), the validity date and the export date,
         * followed by an empty row.
         *
         * The left part is merged from column 0 to column treeDepth,
         * the right part from the next column to the last column.
         */

        Date gueltigDate = null;
        String baumArt = "";
        baumArt = translator.translate("aktueller Ordnungsbaum");
        // With treeDepth 4, the left part spans columns 0 to 4 and the right part spans columns 5
        // to the parent column 9.
        short leftEnd = (short) treeDepth;

        // Right part, containing the Bezeichnung (Art), the date and the current date.
        short rightStart = (short)(leftEnd + 1);

        String gueltigDateStr = gueltigDate != null ? FormatUtils.DATE_FORMAT_DMY.format(gueltigDate) : "-";

        excel.getSheet().addMergedRegion(new CellRangeAddress(currentZeile, currentZeile, 0, leftEnd));
        excel.getSheet().addMergedRegion(new CellRangeAddress(currentZeile, currentZeile, rightStart, getLastSpalteIndex()));

        excel.writeCelle(currentZeile, 0, translator.translate("Baum"), schriftPreambelLeft);
        excel.writeCelle(currentZeile, rightStart, baumArt, schriftPreambelRight);
        currentZeile++;
        excel.getSheet().addMergedRegion(new CellRangeAddress(currentZeile, currentZeile, 0, leftEnd));
        excel.getSheet().addMergedRegion(new CellRangeAddress(currentZeile, currentZeile, rightStart, getLastSpalteIndex()));
        excel.writeCelle(currentZeile, rightStart, gueltigDateStr, schriftPreambelRight);
        currentZeile++;

        excel.getSheet().addMergedRegion(new CellRangeAddress(currentZeile, currentZeile, 0, leftEnd));
        excel.getSheet().addMergedRegion(new CellRangeAddress(currentZeile, currentZeile, rightStart, getLastSpalteIndex()));
        excel.writeCelle(currentZeile, 0, translator.translate("Zeitpunkt des Exports"), schriftPreambelLeft);
        // The export date comes from the data server's date, formatted with DATE_FORMAT_DMY.
        excel.writeCelle(currentZeile, rightStart, FormatUtils.DATE_FORMAT_DMY.format(dataserver.getServerDate()), schriftPreambelRight);
        currentZeile++;
        // An empty fourth row separates the preamble from the header.
        excel.writeCelle(currentZeile, 0, "", schriftPreambelLeft);
        currentZeile++;
    }

		/**
		 * @return index for the actual column including the columns for the sub nodes
		 */
	private int getSpaltenIndex(int spalte) {
		// The running number is the only column placed before the name columns, so it maps to 0
		// instead of treeDepth plus 0.
		if (spalte==SPALTE_LAUFENDE_NUMMER) {
			return 0;
		}
	   return treeDepth+spalte;

	}

	/**
	 * The parent column is the rightmost one, so its index bounds the width loop and the merged
	 * preamble ranges.
	 */
	private short getLastSpalteIndex() {
		return (short) getSpaltenIndex(SPALTE_PARENT);
	}

	/**
	 * Returns the node itself, the Ordnungsknoten wrapped in a SimpleTreeNode, or null for
	 * anything else.
	 */
	private Ordnungsknoten getOk(Object node) {
		if (node instanceof Ordnungsknoten) {
			return (Ordnungsknoten) node;
		}
		if (node instanceof SimpleTreeNode) {
			SimpleTreeNode sNode = (SimpleTreeNode) node;
			if (sNode.getRealObject() instanceof Ordnungsknoten) {
				return (Ordnungsknoten) sNode.getRealObject();
			}
		}
		return null;
	}
}
