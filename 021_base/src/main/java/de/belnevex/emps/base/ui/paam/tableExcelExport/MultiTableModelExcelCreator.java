/*
 * Writes several JTables into one workbook, one sheet per table, by running the parent class's
 * single-table export once per table. Both constructors produce two parallel lists, tables and
 * sheet names, matched by position. A shared selected index picks the current entry. The export
 * methods step that index from 0 up to the table count minus one, and the overridden getTable and
 * getSheetName return the entry at that index, or null when the index is outside the list.
 */
package de.belnevex.emps.base.ui.paam.tableExcelExport;

import com.jacob.com.Dispatch;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JTable;

/**
 * Diese Klasse ist ein tableModelExcelCreator. Sie unterstützt das darstellen
 * mehrerer Tabellen in der Xls-datei.
 * @see TableModelExcelCreator
 */
public class MultiTableModelExcelCreator extends TableModelExcelCreator {
    private final List<JTable> tableList;
    private final List<String> sheetNameList;

    /**
     * Position in both lists of the table being exported. It starts at 0 and only the export loops
     * change it.
     */
    private int selectedIndex;

    /**
     * Dieser Konstruktor ist der Standard-konstruktor für die Erzeugung von
     * mehreren Tabellenblättern unter einer Excel-tabelle. Es wird nur ein
     * dateiname gegeben. Die sheet-namen und die JTabellen werden
     * jeweils als Listen übergeben.
     * @param tableList
     * @param launcherInterface
     * @param filename
     * @param sheetNameList
     */
    public MultiTableModelExcelCreator(List<JTable> tableList, LauncherInterface launcherInterface, String filename, List<String> sheetNameList) {
        // Table and sheet name go to the parent as null because the overrides below supply them
        // for the current index.
        super(null, launcherInterface, filename, null);
        // Both lists are kept by reference, so later changes to the caller's lists show up in the
        // export. If the name list is shorter than the table list, the extra tables get a null
        // sheet name.
        this.tableList = tableList;
        this.sheetNameList = sheetNameList;

        TranslatorTexteBase.getInstance(launcherInterface.getTranslator());
    }

    public MultiTableModelExcelCreator(Map<String, JTable> sheetNameTableMap, LauncherInterface launcherInterface, String filename) {
        super(null, launcherInterface, filename, null);

        this.tableList = new ArrayList<JTable>();
        this.sheetNameList = new ArrayList<String>();

        // Sheet order follows the map's entry-set order, for example insertion order for a
        // LinkedHashMap. Key and value are added in the same step, so both lists stay aligned by
        // index.
        for(Map.Entry<String, JTable> entry: sheetNameTableMap.entrySet()) {
            tableList.add(entry.getValue());
            sheetNameList.add(entry.getKey());
        }
    }

    @Override
    public void editFileWithPoi() {
        // The loop is bounded by the table count. For each index the sheet name is pushed into the
        // parent before its POI export runs.
        for(int index=0; index<tableList.size(); index++) {
            setSelectedIndex(index);
            super.setSheetName(getSheetName());
            super.editFileWithPoi();
        }
    }

    private void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    private int getSelectedIndex() {
        return this.selectedIndex;
    }

    @Override
    protected JTable getTable() {
        if ((tableList != null) && !tableList.isEmpty() && (getSelectedIndex() >= 0) && (getSelectedIndex() < tableList.size())) {
            return tableList.get(getSelectedIndex());
        }

        return null;
    }

    @Override
    public String getSheetName() {        
        if ((sheetNameList != null) && !sheetNameList.isEmpty() && (getSelectedIndex() >= 0) && (getSelectedIndex() < sheetNameList.size())) {
            return sheetNameList.get(getSelectedIndex());
        }

        return null;
    }

    @Override
    public void editFileWithJacob(Dispatch excelWorkbook) {//Objekt excelWorkbook wird erhalten
        // Excel's Worksheets collection counts from 1, hence sheetCounter + 1. The first sheet is
        // activated even when the table list is empty.
        int sheetCounter = 0;
        Dispatch aktuellesSheet = Dispatch.get(excelWorkbook, "Worksheets").toDispatch();
        Dispatch aktivesSheet = Dispatch.call(aktuellesSheet, "Item", new Object[] {Integer.valueOf((sheetCounter + 1))}).toDispatch();
        Dispatch.call(aktivesSheet, "Activate");
        // For three tables, sheets 1, 2 and 3 are activated in turn, and the parent export runs
        // with that sheet active and the index set. The workbook must already contain at least as
        // many worksheets as there are tables.
        while(sheetCounter < tableList.size()) {
            this.setSelectedIndex(sheetCounter);
            aktivesSheet = Dispatch.call(aktuellesSheet, "Item", new Object[] {Integer.valueOf((sheetCounter + 1))}).toDispatch();
            Dispatch.call(aktivesSheet, "Activate");
            super.editFileWithJacob(excelWorkbook);
            sheetCounter++;
        }

        // Sheet 1 is activated again afterwards, so the workbook ends up showing the first sheet.
        sheetCounter = 0;
        aktuellesSheet = Dispatch.get(excelWorkbook, "Worksheets").toDispatch();
        aktivesSheet = Dispatch.call(aktuellesSheet, "Item", new Object[] {Integer.valueOf((sheetCounter + 1))}).toDispatch();
        Dispatch.call(aktivesSheet, "Activate");
    }
}
