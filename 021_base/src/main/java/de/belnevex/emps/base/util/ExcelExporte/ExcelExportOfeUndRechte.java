/*
 * Builds an Excel workbook that lists, for each module in the given element list, its interface
 * elements and the right each system role holds on them, then opens that file in Excel.
 * startExport stores the role lists and loops over the modules. For each module it writes the page
 * header, addHeaderForModul fills the 16 header rows (0 to 15) and decides the role column order
 * in allSystemrollen, addModul writes one row per child element from row 16 on and groups them by
 * level, and setFooter adds the page footer. addHeaderForModul must run before addModul, because
 * it sets actuellMaxLevel and allSystemrollen, which addModul reads. Each sheet's column count,
 * row count and level count go into three lists, and openDocument reads them back over COM to set
 * widths, print titles and borders before it saves the file and shows the Excel window.
 */
package de.belnevex.emps.base.util.ExcelExporte;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.excel.excelExporter.XmlExportToExcelMaker;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.rrm.Oberflaechenelement;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;
import de.belnevex.emps.server.dataModel.rrm.XSystemrolleOberflaechenelement;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Konfiguriert die Excelausgabe für die gewünschte Anzeige
 */
public class ExcelExportOfeUndRechte {
	/**
	 * Used only in openDocument, to log a failed file write.
	 */
	private static final Logger log = LoggerFactory.getLogger(ExcelExportOfeUndRechte.class);

    /**
     * Source of the translator, module-name translation and the data server that openDocument and
     * addModul query.
     */
    private final LauncherInterface launcherInterface;
    private final Translator translator;
    /**
     * Supplies every cell style, so legend symbols and body cells share the same look for the same
     * right.
     */
    private final ExcelExportOfeUndRechteStyles excelExportOfeUndRechteStyles;
    /**
     * Holds the workbook and a row/cell cursor; all writes in this class go through it and depend
     * on where that cursor was left by the previous call.
     */
    private final XmlExportToExcelMaker exportToExcelMaker;

    /**
     * The eight role lists are set on each startExport call and read by addHeaderForModul for
     * header cells and column offsets; empty lists add no columns, and null lists fail on isEmpty.
     */
    private List<Systemrolle> ogmRollenList;
    private List<Systemrolle> pjmRollenList;
    private List<Systemrolle> ogmpjmRollenList;
    private List<Systemrolle> prmRollenList;
    private List<Systemrolle> anmRollenList;
    private List<Systemrolle> avmRollenList;
    private List<Systemrolle> personenRollenList;
    private List<Systemrolle> spezielleRollenList;
    /**
     * When true, 14 extra columns (13 yes/no flags and the global maximum right) are written in
     * both the header and the body rows.
     */
    private boolean isGlobaleMaximalrechte;
    /**
     * Total column count per sheet, appended once per sheet in addHeaderForModul; openDocument
     * reads index n - 1 for Excel sheet n.
     */
    private final List<Integer> spaltenanzahlList;
    /**
     * Row count per sheet (16 header rows plus one per child element), appended in addModul.
     */
    private final List<Integer> zeilenanzahlList;
    /**
     * Hierarchy column count per sheet, used by openDocument for auto sizing and the borders of
     * the name and legend block.
     */
    private final List<Integer> maxLevelList;
    /**
     * Number of hierarchy columns on the current sheet, at least 3; the Typ column sits at this
     * index and the role columns start right after it.
     */
    private int actuellMaxLevel;
    /**
     * Counts the module sheets built in this export; openDocument loops over Excel sheets 1 to
     * this value.
     */
    private int sheetanzahl;
    /**
     * Role column order of the current sheet as built by the header; a null entry stands for a
     * blank separator column, so addModul writes exactly one body cell per entry.
     */
    private final List<Systemrolle> allSystemrollen;
    /**
     * Maps a hierarchy level to the first row of its open row group; addModul reads and updates it
     * as levels rise and fall.
     */
    private final Map<Integer, Integer> levelGroupRowMap;

    /**
     * The file name is kept by the maker and read back in openDocument through getDateiname to
     * locate the written file.
     */
    public ExcelExportOfeUndRechte(String dateinameDerExcelDatei, LauncherInterface launcherInterface) {
        this.launcherInterface = launcherInterface;
        this.translator = launcherInterface.getTranslator();

        this.excelExportOfeUndRechteStyles = new ExcelExportOfeUndRechteStyles(null, this.launcherInterface);
        // The initial sheet name "test" is replaced by the first module's name in startExport, so
        // it never reaches the output.
        this.exportToExcelMaker = new XmlExportToExcelMaker(dateinameDerExcelDatei, "test", 0, 0, excelExportOfeUndRechteStyles, true);
        this.spaltenanzahlList = new ArrayList<Integer>();
        this.zeilenanzahlList = new ArrayList<Integer>();
        this.maxLevelList = new ArrayList<Integer>();
        this.allSystemrollen = new ArrayList<Systemrolle>();
        this.levelGroupRowMap = new HashMap<Integer, Integer>();
    }

    private void setHeaderOfSheet(Oberflaechenelement oberflaechenelement) {
        // A short, locale-dependent date format, used for the "Stand" text in the right part of
        // the header.
        final DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
        final HSSFHeader header = this.exportToExcelMaker.getHeader();

        // Right header: bold Arial 12 with the translated "Stand: %1s" pattern filled with the
        // formatted date.
        header.setRight(HSSFHeader.font("Arial", "Bold") + HSSFHeader.fontSize((short) 12) + String.format(translator.translate("Stand: %1s"), df.format(new DateUtil())));
        // Center header: the translated module name of the element this sheet is built for.
        header.setCenter(HSSFHeader.font("Arial", "Bold") + HSSFHeader.fontSize((short) 12) + String.format(translator.translate("Systemrollen und Rechte (%1s)"), launcherInterface.translateModul(oberflaechenelement.getConvertModuleNameFromMABToRealModuleName())));
    }

    private void setFooter() {
        // The footer is taken for the currently selected sheet, so this must run after the sheet
        // for the module has been created or selected.
        final HSSFFooter footer = this.exportToExcelMaker.getFooter(exportToExcelMaker.getSelectedSheet());
        // HSSFFooter.page and numPages insert field codes that Excel fills in per printed page,
        // giving "Seite x von y" after translation.
        footer.setRight(HSSFFooter.font("Arial", "Bold") + HSSFFooter.fontSize((short) 12) + String.format(translator.translate("Seite %1s von %2s"), HSSFFooter.page(), HSSFFooter.numPages()));
    }

    /**
     * Builds one sheet per module element in module and then opens the file in Excel. Elements
     * that are not modules are skipped, and sheetanzahl counts only the sheets built. The role
     * lists must not be null, since isEmpty is called on each of them.
     */
    public void startExport(List<Systemrolle> ogmrollen, List<Systemrolle> pjmrollen, List<Systemrolle> ogmpjmrollen, List<Systemrolle> prmrollen, List<Systemrolle> anmrollen, List<Systemrolle> avmrollen, List<Systemrolle> personenrollen, List<Systemrolle> spezielrollen, boolean sperrungenUndGlobaleMaximaleRechte, List<Oberflaechenelement> module) {
        this.ogmRollenList = ogmrollen;
        this.pjmRollenList = pjmrollen;
        this.ogmpjmRollenList = ogmpjmrollen;
        this.prmRollenList = prmrollen;
        this.anmRollenList = anmrollen;
        this.avmRollenList = avmrollen;
        this.personenRollenList = personenrollen;
        this.spezielleRollenList = spezielrollen;
        this.isGlobaleMaximalrechte = sperrungenUndGlobaleMaximaleRechte;

        // Resets the counters and the column and row lists so that a second export on the same
        // instance lines their indexes up with its own sheets again.
        this.actuellMaxLevel = 0;
        this.sheetanzahl = 0;
        spaltenanzahlList.clear();
        zeilenanzahlList.clear();
        levelGroupRowMap.clear();

        // The workbook already holds one sheet from the constructor; the first module renames it
        // and every later module adds a new one.
        boolean isFirst = true;

        for (Oberflaechenelement oberflaechenelement : module) {
            // Cleared for every element, so the role columns built for one module never leak into
            // the next module's sheet.
            allSystemrollen.clear();
            if (oberflaechenelement.isModul()) {
                sheetanzahl++;
                // The sheet name is the translated module name with characters not allowed in file
                // names replaced.
                String name = launcherInterface.translateModul(oberflaechenelement.getConvertModuleNameFromMABToRealModuleName());
                name = StringUtils.replaceBadFilenameCharacter(name);
                // A null or empty name falls back to the translated "Unbekanntes Modul" plus the
                // running counter, e.g. "Unbekanntes Modul3" for the third sheet.
                if (name == null || name.isEmpty()) {
                    name = this.translator.translate("Unbekanntes Modul") + sheetanzahl;
                } else if (name.length() > 30) {
                    name = name.substring(0, 29);
                }

                if (isFirst) {
                    this.exportToExcelMaker.setSheetName(name);
                    isFirst = false;
                } else {
                    this.exportToExcelMaker.addSheet(name, true,true);
                }

                // Order matters: the header uses the element, addHeaderForModul sets
                // actuellMaxLevel and allSystemrollen, addModul reads both, and the footer goes on
                // the now selected sheet.
                setHeaderOfSheet(oberflaechenelement);
                addHeaderForModul(oberflaechenelement);
                addModul(oberflaechenelement);
                setFooter();

                // The split at column actuellMaxLevel + 1 and row 16 keeps the hierarchy columns,
                // the Typ column and the 16 header rows 0 to 15 in view while scrolling.
                exportToExcelMaker.createFreezePane(this.actuellMaxLevel + 1, 16);
            }
        }

        // Runs once after all sheets are built, since it writes the file and formats every sheet
        // in it.
        openDocument();
    }

    /**
     * Zeichnet die statischen Elemente
     *
     * @param oberflaechenelement Oberflächenelement oder Modul
     */
    private void addHeaderForModul(Oberflaechenelement oberflaechenelement) {
        // Example: an element tree of depth 5 gives 5 columns, depth 2 still gives 3. The legend
        // rows need columns 0 to 2 (symbol, "=", text), so a smaller value would turn the text
        // merge into a reversed range.
        this.actuellMaxLevel = Math.max(oberflaechenelement.getMaxLevel(1), 3); // Min. 3 Spalten
        maxLevelList.add(this.actuellMaxLevel);
        HSSFCellStyle normal = this.excelExportOfeUndRechteStyles.getNormalLeftStyle();
        HSSFCellStyle headerBoldRotatedCenterBottomStyle = this.excelExportOfeUndRechteStyles.getHeaderBoldRotatedCenterBottomStyle();
        HSSFCellStyle headerBoldNormalCenterBottomStyle = this.excelExportOfeUndRechteStyles.getHeaderBoldNormalLeftTopStyle();
        // Tracks the index of the row the last insertRow made, starting at 0; the post-increment
        // in each merge keeps it in step with the next insertRow.
        int mergeRow = 0;

        //Legende
        this.exportToExcelMaker.insertRow();
        this.exportToExcelMaker.writeNewCell(this.translator.translate("Oberflächenelemente"), headerBoldNormalCenterBottomStyle);
        // Titles span all hierarchy columns, e.g. columns 0 to 3 when actuellMaxLevel is 4.
        this.exportToExcelMaker.addMergedRegion(mergeRow, 0, mergeRow++, this.actuellMaxLevel - 1);
        this.exportToExcelMaker.insertRow();
        this.exportToExcelMaker.writeNewCell("", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.addMergedRegion(mergeRow, 0, mergeRow++, this.actuellMaxLevel - 1);

        this.exportToExcelMaker.insertRow();
        this.exportToExcelMaker.writeNewCell(this.translator.translate("Legende"), headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.addMergedRegion(mergeRow, 0, mergeRow++, this.actuellMaxLevel - 1);
        this.exportToExcelMaker.insertRow();
        // Each legend row puts the symbol in column 0, "=" in column 1 and the text in column 2,
        // merged to the last hierarchy column; the letters M, L, F, A and D are the type letters
        // that addModul writes in the Typ column.
        this.exportToExcelMaker.writeNewCell("M", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.writeNewCell("=", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.writeNewCell(this.translator.translate("Modul"), headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.addMergedRegion(mergeRow, 2, mergeRow++, this.actuellMaxLevel - 1);
        this.exportToExcelMaker.insertRow();
        this.exportToExcelMaker.writeNewCell("L", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.writeNewCell("=", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.writeNewCell(this.translator.translate("Registerkarte"), headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.addMergedRegion(mergeRow, 2, mergeRow++, this.actuellMaxLevel - 1);
        this.exportToExcelMaker.insertRow();
        this.exportToExcelMaker.writeNewCell("F", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.writeNewCell("=", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.writeNewCell(this.translator.translate("Funktion"), headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.addMergedRegion(mergeRow, 2, mergeRow++, this.actuellMaxLevel - 1);
        this.exportToExcelMaker.insertRow();
        this.exportToExcelMaker.writeNewCell("A", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.writeNewCell("=", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.writeNewCell(this.translator.translate("Aktion"), headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.addMergedRegion(mergeRow, 2, mergeRow++, this.actuellMaxLevel - 1);
        this.exportToExcelMaker.insertRow();
        this.exportToExcelMaker.writeNewCell("D", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.writeNewCell("=", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.writeNewCell(this.translator.translate("Datenfeld"), headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.addMergedRegion(mergeRow, 2, mergeRow++, this.actuellMaxLevel - 1);
        this.exportToExcelMaker.insertRow();
        // The right symbols use the same translated letters and styles as the body cells in
        // addModul, so the legend colors match the table.
        this.exportToExcelMaker.writeNewCell(this.translator.translate("S"), this.excelExportOfeUndRechteStyles.getNormalCenterSchreibRechtStyle());
        this.exportToExcelMaker.writeNewCell("=", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.writeNewCell(this.translator.translate("Schreibrecht"), headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.addMergedRegion(mergeRow, 2, mergeRow++, this.actuellMaxLevel - 1);
        this.exportToExcelMaker.insertRow();
        this.exportToExcelMaker.writeNewCell(translator.translate("L"), this.excelExportOfeUndRechteStyles.getNormalCenterLeseRechtStyle());
        this.exportToExcelMaker.writeNewCell("=", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.writeNewCell(this.translator.translate("Leserecht"), headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.addMergedRegion(mergeRow, 2, mergeRow++, this.actuellMaxLevel - 1);
        this.exportToExcelMaker.insertRow();
        this.exportToExcelMaker.writeNewCell(translator.translate("A"), this.excelExportOfeUndRechteStyles.getNormalCenterAusfuehrRechtStyle());
        this.exportToExcelMaker.writeNewCell("=", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.writeNewCell(this.translator.translate("Ausführrecht"), headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.addMergedRegion(mergeRow, 2, mergeRow++, this.actuellMaxLevel - 1);
        this.exportToExcelMaker.insertRow();
        this.exportToExcelMaker.writeNewCell("-", this.excelExportOfeUndRechteStyles.getNormalCenterKeinRechtStyle());
        this.exportToExcelMaker.writeNewCell("=", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.writeNewCell(this.translator.translate("kein Recht"), headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.addMergedRegion(mergeRow, 2, mergeRow++, this.actuellMaxLevel - 1);
        this.exportToExcelMaker.insertRow();
        // A blank cell in the normal style is what addModul writes for a locked role and element
        // pair, and this row labels that case.
        this.exportToExcelMaker.writeNewCell("", normal);
        this.exportToExcelMaker.writeNewCell("=", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.writeNewCell(this.translator.translate("keine Rechtevergabe möglich"), headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.addMergedRegion(mergeRow, 2, mergeRow++, this.actuellMaxLevel - 1);

        // Row 13 is left empty as spacing; the "Ebenen" title follows in row 14.
        this.exportToExcelMaker.insertRow();
        this.exportToExcelMaker.writeNewCell("", headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.addMergedRegion(mergeRow, 0, mergeRow++, this.actuellMaxLevel - 1);

        this.exportToExcelMaker.insertRow();
        this.exportToExcelMaker.writeNewCell(this.translator.translate("Ebenen"), headerBoldNormalCenterBottomStyle);
        this.exportToExcelMaker.addMergedRegion(mergeRow, 0, mergeRow++, this.actuellMaxLevel - 1);
        // Row 15, the last header row, gets one numbered cell per level, e.g. "0.", "1.", "2." for
        // three levels; addModul puts an element of level L under the "L." cell.
        this.exportToExcelMaker.insertRow();

        for (int i = 0; i < actuellMaxLevel; i++) {
            this.exportToExcelMaker.writeNewCell(i + ".", headerBoldNormalCenterBottomStyle);
        }

        // Back to row 0 with the cursor column kept, so "Typ" lands in column actuellMaxLevel, the
        // column where addModul writes each element's type letter, and is merged down through row
        // 15.
        this.exportToExcelMaker.setSelectedRow(0);
        this.exportToExcelMaker.writeNewCell(this.translator.translate("Typ"), headerBoldRotatedCenterBottomStyle);
        this.exportToExcelMaker.addMergedRegion(0, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
        // Role names go into row 2 and are merged down to row 15; rows 0 and 1 are kept for the
        // group titles written by jumping back later.
        this.exportToExcelMaker.setSelectedRow(2);
        boolean isStrukturelementrollenVorhanden = false;
        // Cursor column for the titles in row 0; a title is written one column past it and
        // nextFillForRowZero moves past each group plus its separator.
        int nextFillForRowZero = actuellMaxLevel;

        if (!this.ogmRollenList.isEmpty()) {
            isStrukturelementrollenVorhanden = true;

            // Each OGM role name takes one rotated column merged over rows 2 to 15, starting at
            // column actuellMaxLevel + 1 right after Typ.
            for (Systemrolle systemrolle : ogmRollenList) {
                this.exportToExcelMaker.writeNewCell(systemrolle.getName(), headerBoldRotatedCenterBottomStyle);
                this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            }

            // The cursor is saved before jumping to row 1 and restored afterwards, so the next
            // role group continues in row 2 right after these names.
            int tempRow = this.exportToExcelMaker.getSelectedRow();
            int tempCell = this.exportToExcelMaker.getSelectedCell();
            this.exportToExcelMaker.setSelectedRow(1);
            this.exportToExcelMaker.setSelectedCell(this.actuellMaxLevel);
            this.exportToExcelMaker.writeNewCell(launcherInterface.translateModulKuerzel("OGM"), headerBoldNormalCenterBottomStyle);

            // Example: actuellMaxLevel 4 and two OGM roles put the names in columns 5 and 6 and
            // merge the OGM title in row 1 over columns 5 to 6.
            this.exportToExcelMaker.addMergedRegion(1, this.exportToExcelMaker.getSelectedCell(), 1, actuellMaxLevel + ogmRollenList.size());
            this.exportToExcelMaker.setSelectedRow(tempRow);
            this.exportToExcelMaker.setSelectedCell(tempCell);

            allSystemrollen.addAll(ogmRollenList);
        }

        if (!this.pjmRollenList.isEmpty()) {
            isStrukturelementrollenVorhanden = true;

            for (Systemrolle pjmRolle : pjmRollenList) {
                this.exportToExcelMaker.writeNewCell(pjmRolle.getName(), headerBoldRotatedCenterBottomStyle);
                this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            }

            int tempRow = this.exportToExcelMaker.getSelectedRow();
            int tempCell = this.exportToExcelMaker.getSelectedCell();
            this.exportToExcelMaker.setSelectedRow(1);
            // The offset adds the sizes of all earlier lists; an empty earlier list adds 0, so the
            // title still starts right after the last written role.
            this.exportToExcelMaker.setSelectedCell(this.actuellMaxLevel + ogmRollenList.size());
            this.exportToExcelMaker.writeNewCell(launcherInterface.translateModulKuerzel("MPM"), headerBoldNormalCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(1, this.exportToExcelMaker.getSelectedCell(), 1, this.actuellMaxLevel + ogmRollenList.size() + pjmRollenList.size());
            this.exportToExcelMaker.setSelectedRow(tempRow);
            this.exportToExcelMaker.setSelectedCell(tempCell);

            this.allSystemrollen.addAll(pjmRollenList);
        }

        if (!this.ogmpjmRollenList.isEmpty()) {
            isStrukturelementrollenVorhanden = true;

            for (Systemrolle ogmpjmRolle : ogmpjmRollenList) {
                this.exportToExcelMaker.writeNewCell(ogmpjmRolle.getName(), headerBoldRotatedCenterBottomStyle);
                this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            }

            int tempRow = this.exportToExcelMaker.getSelectedRow();
            int tempCell = this.exportToExcelMaker.getSelectedCell();
            this.exportToExcelMaker.setSelectedRow(1);
            this.exportToExcelMaker.setSelectedCell(this.actuellMaxLevel + ogmRollenList.size() + pjmRollenList.size());
            // The combined title shows both module abbreviations, e.g. "OGM (MPM)" before
            // translation.
            this.exportToExcelMaker.writeNewCell(String.format("%1s (%2s)", launcherInterface.translateModulKuerzel("OGM"), launcherInterface.translateModulKuerzel("MPM")), headerBoldNormalCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(1, this.exportToExcelMaker.getSelectedCell(), 1, this.actuellMaxLevel + ogmRollenList.size() + pjmRollenList.size() + ogmpjmRollenList.size());
            this.exportToExcelMaker.setSelectedRow(tempRow);
            this.exportToExcelMaker.setSelectedCell(tempCell);

            this.allSystemrollen.addAll(ogmpjmRollenList);
        }

        if (!this.prmRollenList.isEmpty()) {
            isStrukturelementrollenVorhanden = true;

            for (Systemrolle prmRolle : prmRollenList) {
                this.exportToExcelMaker.writeNewCell(prmRolle.getName(), headerBoldRotatedCenterBottomStyle);
                this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            }

            int tempRow = this.exportToExcelMaker.getSelectedRow();
            int tempCell = this.exportToExcelMaker.getSelectedCell();
            this.exportToExcelMaker.setSelectedRow(1);
            this.exportToExcelMaker.setSelectedCell(this.actuellMaxLevel + ogmRollenList.size() + pjmRollenList.size() + ogmpjmRollenList.size());
            this.exportToExcelMaker.writeNewCell(launcherInterface.translateModulKuerzel("PDM"), headerBoldNormalCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(1, this.exportToExcelMaker.getSelectedCell(), 1, this.actuellMaxLevel + ogmRollenList.size() + pjmRollenList.size() + ogmpjmRollenList.size() + prmRollenList.size());
            this.exportToExcelMaker.setSelectedRow(tempRow);
            this.exportToExcelMaker.setSelectedCell(tempCell);

            this.allSystemrollen.addAll(prmRollenList);
        }

        if (!this.anmRollenList.isEmpty()) {
            isStrukturelementrollenVorhanden = true;

            for (Systemrolle anmRolle : anmRollenList) {
                this.exportToExcelMaker.writeNewCell(anmRolle.getName(), headerBoldRotatedCenterBottomStyle);
                this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            }

            int tempRow = this.exportToExcelMaker.getSelectedRow();
            int tempCell = this.exportToExcelMaker.getSelectedCell();
            this.exportToExcelMaker.setSelectedRow(1);
            this.exportToExcelMaker.setSelectedCell(this.actuellMaxLevel + ogmRollenList.size() + pjmRollenList.size() + ogmpjmRollenList.size() + prmRollenList.size());
            this.exportToExcelMaker.writeNewCell(launcherInterface.translateModulKuerzel("ANM"), headerBoldNormalCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(1, this.exportToExcelMaker.getSelectedCell(), 1, this.actuellMaxLevel + ogmRollenList.size() + pjmRollenList.size() + ogmpjmRollenList.size() + prmRollenList.size() + anmRollenList.size());
            this.exportToExcelMaker.setSelectedRow(tempRow);
            this.exportToExcelMaker.setSelectedCell(tempCell);

            this.allSystemrollen.addAll(anmRollenList);
        }

        if (!this.avmRollenList.isEmpty()) {
            isStrukturelementrollenVorhanden = true;

            for (Systemrolle avmRolle : avmRollenList) {
                this.exportToExcelMaker.writeNewCell(avmRolle.getName(), headerBoldRotatedCenterBottomStyle);
                this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            }

            int tempRow = this.exportToExcelMaker.getSelectedRow();
            int tempCell = this.exportToExcelMaker.getSelectedCell();
            this.exportToExcelMaker.setSelectedRow(1);
            this.exportToExcelMaker.setSelectedCell(this.actuellMaxLevel + ogmRollenList.size() + pjmRollenList.size() + ogmpjmRollenList.size() + prmRollenList.size() + anmRollenList.size());
            this.exportToExcelMaker.writeNewCell(launcherInterface.translateModulKuerzel("ASM"), headerBoldNormalCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(1, this.exportToExcelMaker.getSelectedCell(), 1, this.actuellMaxLevel + ogmRollenList.size() + pjmRollenList.size() + ogmpjmRollenList.size() + prmRollenList.size() + anmRollenList.size() + avmRollenList.size());
            this.exportToExcelMaker.setSelectedRow(tempRow);
            this.exportToExcelMaker.setSelectedCell(tempCell);

            this.allSystemrollen.addAll(avmRollenList);
        }

        // Runs if any of the six structure role lists is non-empty; then a blank separator column
        // is written and the whole block gets a shared title in row 0.
        if (isStrukturelementrollenVorhanden) {
            this.exportToExcelMaker.setSelectedRow(0);
            // Column after the last structure role: an empty cell merged over rows 0 to 15 forms
            // the blank separator column.
            this.exportToExcelMaker.writeNewCell(this.translator.translate(""), normal);
            this.exportToExcelMaker.addMergedRegion(0, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());

            this.exportToExcelMaker.setSelectedRow(2);
            int tempRow = this.exportToExcelMaker.getSelectedRow();
            int tempCell = this.exportToExcelMaker.getSelectedCell();
            this.exportToExcelMaker.setSelectedRow(0);
            this.exportToExcelMaker.setSelectedCell(nextFillForRowZero);
            // The title sits in row 0 only, since row 1 already holds the per-module subtitles.
            this.exportToExcelMaker.writeNewCell(this.translator.translate("Strukturelementrollen"), headerBoldNormalCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(0, this.exportToExcelMaker.getSelectedCell(), 0, nextFillForRowZero + ogmRollenList.size() + pjmRollenList.size() + ogmpjmRollenList.size() + prmRollenList.size() + anmRollenList.size() + avmRollenList.size());
            this.exportToExcelMaker.setSelectedRow(tempRow);
            this.exportToExcelMaker.setSelectedCell(tempCell);
            // Groups the structure role columns so they can be collapsed in Excel; the separator
            // column after them is not grouped.
            this.exportToExcelMaker.gruppiereSpalten(nextFillForRowZero + 1, nextFillForRowZero + ogmRollenList.size() + pjmRollenList.size() + ogmpjmRollenList.size() + prmRollenList.size() + anmRollenList.size() + avmRollenList.size());

            // Example: actuellMaxLevel 4 with 2 OGM and 3 PDM roles gives a title over columns 5
            // to 9, a separator in column 10 and a new cursor of 10, so the next title starts at
            // 11.
            nextFillForRowZero = nextFillForRowZero + ogmRollenList.size() + pjmRollenList.size() + ogmpjmRollenList.size() + 1 + prmRollenList.size() + anmRollenList.size() + avmRollenList.size();
            // The null entry makes addModul write an empty cell in every body row under the
            // separator column.
            allSystemrollen.add(null); // Für den Leerraum
        }

        if (!this.personenRollenList.isEmpty()) {
            // Person role names continue in row 2 after the structure block and its separator, or
            // right after Typ when there is no structure block.
            for (Systemrolle personenRolle : personenRollenList) {
                this.exportToExcelMaker.writeNewCell(personenRolle.getName(), headerBoldRotatedCenterBottomStyle);
                this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            }

            this.exportToExcelMaker.setSelectedRow(0);
            this.exportToExcelMaker.writeNewCell(this.translator.translate(""), normal);
            this.exportToExcelMaker.addMergedRegion(0, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());

            this.exportToExcelMaker.setSelectedRow(2);
            int tempRow = this.exportToExcelMaker.getSelectedRow();
            int tempCell = this.exportToExcelMaker.getSelectedCell();
            this.exportToExcelMaker.setSelectedRow(0);
            this.exportToExcelMaker.setSelectedCell(nextFillForRowZero);
            this.exportToExcelMaker.writeNewCell(this.translator.translate("Personenrollen"), headerBoldNormalCenterBottomStyle);
            // Person and special role titles are merged over rows 0 and 1, since these groups have
            // no subtitle row.
            this.exportToExcelMaker.addMergedRegion(0, this.exportToExcelMaker.getSelectedCell(), 1, nextFillForRowZero + personenRollenList.size());
            this.exportToExcelMaker.setSelectedRow(tempRow);
            this.exportToExcelMaker.setSelectedCell(tempCell);
            this.exportToExcelMaker.gruppiereSpalten(nextFillForRowZero + 1, nextFillForRowZero + personenRollenList.size());

            // Skips the person columns and their blank separator, matching the null added two
            // lines below.
            nextFillForRowZero = nextFillForRowZero + personenRollenList.size() + 1;
            allSystemrollen.addAll(personenRollenList);
            allSystemrollen.add(null); // Für den Leerraum
        }

        if (!this.spezielleRollenList.isEmpty()) {
            for (Systemrolle spezielleRolle : spezielleRollenList) {
                this.exportToExcelMaker.writeNewCell(spezielleRolle.getName(), headerBoldRotatedCenterBottomStyle);
                this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            }

            this.exportToExcelMaker.setSelectedRow(0);
            this.exportToExcelMaker.writeNewCell(this.translator.translate(""), normal);
            this.exportToExcelMaker.addMergedRegion(0, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());

            this.exportToExcelMaker.setSelectedRow(2);
            int tempRow = this.exportToExcelMaker.getSelectedRow();
            int tempCell = this.exportToExcelMaker.getSelectedCell();
            this.exportToExcelMaker.setSelectedRow(0);
            this.exportToExcelMaker.setSelectedCell(nextFillForRowZero);
            this.exportToExcelMaker.writeNewCell(this.translator.translate("Spezielle Rollen"), headerBoldNormalCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(0, this.exportToExcelMaker.getSelectedCell(), 1, nextFillForRowZero + spezielleRollenList.size());
            this.exportToExcelMaker.setSelectedRow(tempRow);
            this.exportToExcelMaker.setSelectedCell(tempCell);
            this.exportToExcelMaker.gruppiereSpalten(nextFillForRowZero + 1, nextFillForRowZero + spezielleRollenList.size());

            // Same layout as the person roles: names, a blank separator column, a title over rows
            // 0 and 1, and a cursor moved past both.
            nextFillForRowZero = nextFillForRowZero + spezielleRollenList.size() + 1;
            allSystemrollen.addAll(spezielleRollenList);
            allSystemrollen.add(null); // Für den Leerraum
        }

        // Counts the columns written in the block below; it must match the 14 cells addModul
        // writes per row when the flag is set.
        int anzahlSpaltenGlobaleMaximalrechte = 14;

        if (this.isGlobaleMaximalrechte) {
            // The 14 header cells map by position to the body: six structure module flags, then
            // Person, Arbeitspaketverantwortlicher, the two general and own personal rights, the
            // two FLM personal rights, the AAM owner and the global maximum right; adding a flag
            // means adding it at the same position in both places.
            this.exportToExcelMaker.writeNewCell(String.format(this.translator.translate("Strukturelement (%1$s)"), launcherInterface.translateModulKuerzel("OGM")), headerBoldRotatedCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            this.exportToExcelMaker.writeNewCell(String.format(this.translator.translate("Strukturelement (%1$s)"), launcherInterface.translateModulKuerzel("MPM")), headerBoldRotatedCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            this.exportToExcelMaker.writeNewCell(String.format(this.translator.translate("Strukturelement (%1$s(%2$s))"), launcherInterface.translateModulKuerzel("OGM"), launcherInterface.translateModulKuerzel("MPM")), headerBoldRotatedCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            this.exportToExcelMaker.writeNewCell(String.format(this.translator.translate("Strukturelement (%1$s)"), launcherInterface.translateModulKuerzel("PDM")), headerBoldRotatedCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            this.exportToExcelMaker.writeNewCell(String.format(this.translator.translate("Strukturelement (%1$s)"), launcherInterface.translateModulKuerzel("ANM")), headerBoldRotatedCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            this.exportToExcelMaker.writeNewCell(String.format(this.translator.translate("Strukturelement (%1$s)"), launcherInterface.translateModulKuerzel("ASM")), headerBoldRotatedCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            this.exportToExcelMaker.writeNewCell(this.translator.translate("Person"), headerBoldRotatedCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            this.exportToExcelMaker.writeNewCell(this.translator.translate("Arbeitspaketverantwortlicher"), headerBoldRotatedCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            this.exportToExcelMaker.writeNewCell(this.translator.translate("Allgemeines persönliches Recht"), headerBoldRotatedCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            this.exportToExcelMaker.writeNewCell(this.translator.translate("Eigenes persönliches Recht"), headerBoldRotatedCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            this.exportToExcelMaker.writeNewCell(String.format(this.translator.translate("%1$s eigenes persönliches Recht"), launcherInterface.translateModulKuerzel("FLM")), headerBoldRotatedCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            this.exportToExcelMaker.writeNewCell(String.format(this.translator.translate("%1$s allgemeines persönliches Recht"), launcherInterface.translateModulKuerzel("FLM")), headerBoldRotatedCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            this.exportToExcelMaker.writeNewCell(String.format(this.translator.translate("%1$s-Vorgangsverantwortlicher"), launcherInterface.translateModulKuerzel("AAM")), headerBoldRotatedCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());
            this.exportToExcelMaker.writeNewCell(this.translator.translate("Globales Maximalrecht"), headerBoldRotatedCenterBottomStyle);
            this.exportToExcelMaker.addMergedRegion(2, this.exportToExcelMaker.getSelectedCell(), 15, this.exportToExcelMaker.getSelectedCell());

            int tempRow = this.exportToExcelMaker.getSelectedRow();
            int tempCell = this.exportToExcelMaker.getSelectedCell();
            this.exportToExcelMaker.setSelectedRow(0);
            this.exportToExcelMaker.setSelectedCell(nextFillForRowZero);
            this.exportToExcelMaker.writeNewCell(this.translator.translate("Oberflächenelemente sperren"), headerBoldNormalCenterBottomStyle);
            // The "Oberflächenelemente sperren" title spans rows 0 and 1 over the 14 columns after
            // the cursor, and those columns are grouped for collapsing.
            this.exportToExcelMaker.addMergedRegion(0, this.exportToExcelMaker.getSelectedCell(), 1, nextFillForRowZero + anzahlSpaltenGlobaleMaximalrechte);
            this.exportToExcelMaker.setSelectedRow(tempRow);
            this.exportToExcelMaker.setSelectedCell(tempCell);
            this.exportToExcelMaker.gruppiereSpalten(nextFillForRowZero + 1, nextFillForRowZero + anzahlSpaltenGlobaleMaximalrechte);
        }

        // Example: 4 levels, 5 structure roles plus separator, 2 person roles plus separator gives
        // 1 + 4 + 9 + 14 = 28; the 14 is counted whether or not the block was written.
        spaltenanzahlList.add(1 + actuellMaxLevel + allSystemrollen.size() + anzahlSpaltenGlobaleMaximalrechte);
    }

    private void addModul(Oberflaechenelement oberflaechenelement) {
        HSSFCellStyle normal = this.excelExportOfeUndRechteStyles.getNormalLeftStyle();
        // Starts on header row 15, so the insertRow for the first element makes row 16.
        this.exportToExcelMaker.setSelectedRow(15);

        // -1 marks that no element row has been seen yet, so the first row always opens a group
        // for its level.
        int altesLevel = -1;

        // A new list is passed to collect the children; the grouping below works only from level
        // changes between consecutive entries, so it relies on this list's order.
        final List<Oberflaechenelement> children = oberflaechenelement.getAllChildren(new ArrayList<Oberflaechenelement>());
        // Example: 40 elements give 56 rows, numbered 0 to 55.
        zeilenanzahlList.add(16 + children.size());

        for (final Oberflaechenelement ofe : children) {
            this.exportToExcelMaker.insertRow();
            int selectedRow = this.exportToExcelMaker.getSelectedRow();

            int level = ofe.getLevel();
            // The cursor is set one column before the level, so the name lands in column level
            // under the matching "level." header; level 0 uses cursor -1.
            this.exportToExcelMaker.setSelectedCell(level - 1);

            if (ofe.isModul()) {
                this.exportToExcelMaker.writeNewCell(launcherInterface.translateModul(ofe.getConvertModuleNameFromMABToRealModuleName()), normal);
            } else {
                this.exportToExcelMaker.writeNewCell(ofe.getName(), normal);
            }

            // Example: level 2 with 4 hierarchy columns merges columns 2 to 3, so deeper names are
            // indented one column further.
            this.exportToExcelMaker.addMergedRegion(selectedRow, level, selectedRow, actuellMaxLevel - 1);

            // The first character of the unique name is the type letter shown in the Typ column;
            // an empty unique name makes substring throw.
            String typ = ofe.getEindeutigerName().substring(0, 1);
            // Moves the cursor so the letter lands in column actuellMaxLevel, under "Typ"; the
            // role cells that follow keep the header's column order.
            this.exportToExcelMaker.setSelectedCell(actuellMaxLevel - 1);
            this.exportToExcelMaker.writeNewCell(typ, normal);

            // Iterates in the same order the header built, so each cell falls under its role name;
            // null entries give the blank separator cells.
            for (Systemrolle systemrolle : allSystemrollen) {
                if (systemrolle == null) {
                    this.exportToExcelMaker.writeNewCell("", normal);
                    continue;
                }

                XSystemrolleOberflaechenelement systemrolleOberflaechenelement = ofe.getRecht(systemrolle);
                // A role with no link to this element counts as right 0.
                Integer recht = 0;

                if (systemrolleOberflaechenelement != null) {
                    recht = systemrolleOberflaechenelement.getRecht();
                }

                Integer globalesMaximalRecht = ofe.getGlobalesMaximalRecht();
                // The lock is looked up on the data server for each role and element pair; a
                // locked pair shows a blank cell whatever its right.
                boolean isGesperrt = this.launcherInterface.getDataserver().getRollenUndZugriffsrechteManagement().isGesperrt(systemrolle, ofe);

                int realRecht = 0;

                // The shown right is capped at the element's global maximum: right 2 with maximum
                // 1 shows 1, right 1 with maximum 2 shows 1. A null right shows 0, and a null
                // maximum makes the comparison throw while unboxing.
                if ((recht != null) && (recht <= globalesMaximalRecht)) {
                    realRecht = recht;
                } else if (recht == null) {
                    realRecht = 0;
                } else {
                    realRecht = globalesMaximalRecht;
                }

                // 0 gives "-", 1 gives L, 2 gives S; any other value leaves an empty string in the
                // normal style.
                String rechtString = "";
                HSSFCellStyle cellStyle = normal;
                if (realRecht == 0) {
                    rechtString = "-";
                    cellStyle = excelExportOfeUndRechteStyles.getNormalCenterKeinRechtStyle();
                } else if (realRecht == 1) {
                    rechtString = translator.translate("L");
                    cellStyle = excelExportOfeUndRechteStyles.getNormalCenterLeseRechtStyle();
                } else if (realRecht == 2) {
                    rechtString = translator.translate("S");
                    cellStyle = excelExportOfeUndRechteStyles.getNormalCenterSchreibRechtStyle();
                }

                // For action elements any right above 0 is shown as A in the execute style,
                // whether it was L or S.
                if ((realRecht > 0) && ofe.isAktion()) {
                    rechtString = translator.translate("A");
                    cellStyle = excelExportOfeUndRechteStyles.getNormalCenterAusfuehrRechtStyle();
                }

                if (isGesperrt) {
                    this.exportToExcelMaker.writeNewCell("", normal);
                } else {
                    this.exportToExcelMaker.writeNewCell(rechtString, cellStyle);
                }
            }

            // 13 element flags follow in the order of the header block; J uses the write style and
            // N the no-right style.
            if (isGlobaleMaximalrechte) {
                if (ofe.getIsOgm()) {
                    this.exportToExcelMaker.writeNewCell(translator.translate("J"), excelExportOfeUndRechteStyles.getNormalCenterSchreibRechtStyle());
                } else {
                    this.exportToExcelMaker.writeNewCell(translator.translate("N"), excelExportOfeUndRechteStyles.getNormalCenterKeinRechtStyle());
                }

                if (ofe.getIsPjm()) {
                    this.exportToExcelMaker.writeNewCell(translator.translate("J"), excelExportOfeUndRechteStyles.getNormalCenterSchreibRechtStyle());
                } else {
                    this.exportToExcelMaker.writeNewCell(translator.translate("N"), excelExportOfeUndRechteStyles.getNormalCenterKeinRechtStyle());
                }

                if (ofe.getIsOgmPjm()) {
                    this.exportToExcelMaker.writeNewCell(translator.translate("J"), excelExportOfeUndRechteStyles.getNormalCenterSchreibRechtStyle());
                } else {
                    this.exportToExcelMaker.writeNewCell(translator.translate("N"), excelExportOfeUndRechteStyles.getNormalCenterKeinRechtStyle());
                }

                if (ofe.getIsPrm()) {
                    this.exportToExcelMaker.writeNewCell(translator.translate("J"), excelExportOfeUndRechteStyles.getNormalCenterSchreibRechtStyle());
                } else {
                    this.exportToExcelMaker.writeNewCell(translator.translate("N"), excelExportOfeUndRechteStyles.getNormalCenterKeinRechtStyle());
                }

                if (ofe.getIsAnm()) {
                    this.exportToExcelMaker.writeNewCell(translator.translate("J"), excelExportOfeUndRechteStyles.getNormalCenterSchreibRechtStyle());
                } else {
                    this.exportToExcelMaker.writeNewCell(translator.translate("N"), excelExportOfeUndRechteStyles.getNormalCenterKeinRechtStyle());
                }

                if (ofe.getIsAvm()) {
                    this.exportToExcelMaker.writeNewCell(translator.translate("J"), excelExportOfeUndRechteStyles.getNormalCenterSchreibRechtStyle());
                } else {
                    this.exportToExcelMaker.writeNewCell(translator.translate("N"), excelExportOfeUndRechteStyles.getNormalCenterKeinRechtStyle());
                }

                if (ofe.getIsPersonenrechtelement()) {
                    this.exportToExcelMaker.writeNewCell(translator.translate("J"), excelExportOfeUndRechteStyles.getNormalCenterSchreibRechtStyle());
                } else {
                    this.exportToExcelMaker.writeNewCell(translator.translate("N"), excelExportOfeUndRechteStyles.getNormalCenterKeinRechtStyle());
                }

                if (ofe.getIsApvElement()) {
                    this.exportToExcelMaker.writeNewCell(translator.translate("J"), excelExportOfeUndRechteStyles.getNormalCenterSchreibRechtStyle());
                } else {
                    this.exportToExcelMaker.writeNewCell(translator.translate("N"), excelExportOfeUndRechteStyles.getNormalCenterKeinRechtStyle());
                }

                if (ofe.getIsBucherelement()) {
                    this.exportToExcelMaker.writeNewCell(translator.translate("J"), excelExportOfeUndRechteStyles.getNormalCenterSchreibRechtStyle());
                } else {
                    this.exportToExcelMaker.writeNewCell(translator.translate("N"), excelExportOfeUndRechteStyles.getNormalCenterKeinRechtStyle());
                }

                if (ofe.getIsPersoenlichesRechteelement()) {
                    this.exportToExcelMaker.writeNewCell(translator.translate("J"), excelExportOfeUndRechteStyles.getNormalCenterSchreibRechtStyle());
                } else {
                    this.exportToExcelMaker.writeNewCell(translator.translate("N"), excelExportOfeUndRechteStyles.getNormalCenterKeinRechtStyle());
                }

                if (ofe.getIsFlmPersoenlichesrechtelement()) {
                    this.exportToExcelMaker.writeNewCell(translator.translate("J"), excelExportOfeUndRechteStyles.getNormalCenterSchreibRechtStyle());
                } else {
                    this.exportToExcelMaker.writeNewCell(translator.translate("N"), excelExportOfeUndRechteStyles.getNormalCenterKeinRechtStyle());
                }

                if (ofe.getIsFlmAllgemeinesPersoenlichesrechtelement()) {
                    this.exportToExcelMaker.writeNewCell(translator.translate("J"), excelExportOfeUndRechteStyles.getNormalCenterSchreibRechtStyle());
                } else {
                    this.exportToExcelMaker.writeNewCell(translator.translate("N"), excelExportOfeUndRechteStyles.getNormalCenterKeinRechtStyle());
                }

                if (ofe.getIsAemVerantwortlicherelement()) {
                    this.exportToExcelMaker.writeNewCell(translator.translate("J"), excelExportOfeUndRechteStyles.getNormalCenterSchreibRechtStyle());
                } else {
                    this.exportToExcelMaker.writeNewCell(translator.translate("N"), excelExportOfeUndRechteStyles.getNormalCenterKeinRechtStyle());
                }

                // The fourteenth column shows the element's global maximum with the same symbol
                // mapping as the role cells, including A for actions.
                Integer globalesMaximalRecht = ofe.getGlobalesMaximalRecht();
                String rechtString = "";
                HSSFCellStyle cellStyle = normal;
                if (globalesMaximalRecht == 0) {
                    rechtString = "-";
                    cellStyle = excelExportOfeUndRechteStyles.getNormalCenterKeinRechtStyle();
                } else if (globalesMaximalRecht == 1) {
                    rechtString = translator.translate("L");
                    cellStyle = excelExportOfeUndRechteStyles.getNormalCenterLeseRechtStyle();
                } else if (globalesMaximalRecht == 2) {
                    rechtString = translator.translate("S");
                    cellStyle = excelExportOfeUndRechteStyles.getNormalCenterSchreibRechtStyle();
                }

                if ((globalesMaximalRecht > 0) && ofe.isAktion()) {
                    rechtString = translator.translate("A");
                    cellStyle = excelExportOfeUndRechteStyles.getNormalCenterAusfuehrRechtStyle();
                }

                this.exportToExcelMaker.writeNewCell(rechtString, cellStyle);
            }

            // Gruppierung
            if (altesLevel < 0) {
                // The first element row opens a group for its level at the current row.
                altesLevel = level;
                levelGroupRowMap.put(level, exportToExcelMaker.getSelectedRow());
                continue;
            }

            // Going deeper records the current row as the start of the new level's group; skipped
            // levels, e.g. 1 to 3, get no entry.
            if (level > altesLevel) {
                altesLevel = level;
                levelGroupRowMap.put(level, exportToExcelMaker.getSelectedRow());
                continue;
            }

            // Going shallower closes the groups of every level between the old and the new level,
            // each from its start row to the row before this one. Example: rows 16 (level 1), 17
            // (2), 18 (3), 19 (1) group row 18 for level 3 and rows 17 to 18 for level 2.
            if (level < altesLevel) {
                for (int i = altesLevel; i > level; i--) {
                    // Every level closed here must have a start row in the map, since get is
                    // unboxed to int and a missing entry throws.
                    int row = levelGroupRowMap.get(i);
                    exportToExcelMaker.gruppiereZeilen(row, exportToExcelMaker.getSelectedRow() - 1);
                }

                levelGroupRowMap.put(altesLevel, null);

                // Coming back to a level with no open group starts one at the current row.
                if (levelGroupRowMap.get(level) == null) {
                    levelGroupRowMap.put(level, exportToExcelMaker.getSelectedRow());
                }

                altesLevel = level;
            }
        }

        // After the last element, every level from the last element's level down to 1 is closed at
        // the current row, which is included here because no later row follows; level 0 is never
        // grouped.
        if ((children != null) && !children.isEmpty()) {
            int letztesLevel = children.get(children.size() - 1).getLevel();

            if (letztesLevel > 0) {
                for (int i = letztesLevel; i > 0; i--) {
                    int row = levelGroupRowMap.get(i);
                    exportToExcelMaker.gruppiereZeilen(row, exportToExcelMaker.getSelectedRow());
                }
            }
        }
    }

    private void openDocument() {
        try {
            // The file is written first so Excel can open it; a write failure is only logged and
            // the code still tries to open the path.
            this.exportToExcelMaker.writeDocument();
        } catch (IOException e) {
            log.error("Caught Exception", e);
        }

        // Starts Excel through COM via JACOB, so this step needs Windows with Excel installed.
        ActiveXComponent excel = new ActiveXComponent("Excel.Application");
        Dispatch workbooks = excel.getProperty("Workbooks").toDispatch();
        // The path is the working directory joined with the stored file name, so it finds the
        // written file only when that name is relative to the working directory.
        Dispatch work = Dispatch.call(workbooks, "Open", new Object[]{System.getProperty("user.dir") + File.separator + this.exportToExcelMaker.getDateiname()}).toDispatch();

        // Excel sheet indexes start at 1 while the Java lists start at 0, hence the -1 on each
        // lookup.
        for (int aktellesSheet = 1; aktellesSheet <= this.sheetanzahl; aktellesSheet++) {
            Dispatch worksheets = Dispatch.get(work, "Worksheets").toDispatch();
            Dispatch sheet = Dispatch.call(worksheets, "Item", new Object[]{aktellesSheet}).toDispatch();
            // Sheets are activated one by one before they are formatted.
            Dispatch.call(sheet, "Activate");

            int spaltenanzahl = spaltenanzahlList.get(aktellesSheet - 1);
            int zeilenanzahl = zeilenanzahlList.get(aktellesSheet - 1);
            int maxLevel = maxLevelList.get(aktellesSheet - 1);

            // Rows 1 to 16 are passed for the print titles, the block built as header rows 0 to
            // 15.
            this.exportToExcelMaker.setPrintTitleRows(sheet, 1, 16);
            // All used columns get width 2.5 first, and then the last hierarchy column is auto
            // sized; reversing these two calls would overwrite the auto width.
            this.exportToExcelMaker.setCellBreite(sheet, 0, spaltenanzahl - 1, 2.5);
            this.exportToExcelMaker.setAutoSize(sheet, maxLevelList.get(aktellesSheet - 1) - 1);

            // Argument order is column, row, column, row: the whole table gets inner borders, then
            // outer frames around the hierarchy columns, the hierarchy plus Typ, the full table
            // and the 16 header rows.
            this.exportToExcelMaker.setBorderOnZellen(sheet, 0, 0, spaltenanzahl - 1, zeilenanzahl - 1, 2);
            this.exportToExcelMaker.setBorderOnZellenAußen(sheet, 0, 0, maxLevel - 1, zeilenanzahl - 1, 3);
            this.exportToExcelMaker.setBorderOnZellenAußen(sheet, 0, 0, maxLevel, zeilenanzahl - 1, 3);
            this.exportToExcelMaker.setBorderOnZellenAußen(sheet, 0, 0, spaltenanzahl - 1, zeilenanzahl - 1, 3);
            this.exportToExcelMaker.setBorderOnZellenAußen(sheet, 0, 0, spaltenanzahl - 1, 15, 3);

            // The legend block, rows 2 to 12 over the hierarchy columns, gets its own inner
            // borders and frame.
            this.exportToExcelMaker.setBorderOnZellen(sheet, 0, 2, maxLevelList.get(aktellesSheet - 1) - 1, 12, 1);
            this.exportToExcelMaker.setBorderOnZellenAußen(sheet, 0, 2, maxLevelList.get(aktellesSheet - 1) - 1, 12, 3);
        }

        // The first sheet is activated again so the workbook opens on it after the loop has left
        // the last sheet active.
        Dispatch worksheets = Dispatch.get(work, "Worksheets").toDispatch();
        Dispatch sheet = Dispatch.call(worksheets, "Item", new Object[]{1}).toDispatch();
        Dispatch.call(sheet, "Activate");

        // Saving writes the COM formatting into the file before the Excel window is made visible.
        Dispatch.call(work, "Save");
        excel.setProperty("Visible", new Variant(true));
        // The Excel window stays open after releaseExcel is called.
        this.exportToExcelMaker.releaseExcel();
    }
}
