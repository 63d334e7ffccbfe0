/*
 * Extends the table export with extra title rows above the column-name row. Each title row writes
 * its first string into one cell that is merged across the table width, and then the normal header
 * and data rows follow. The constructor takes the table and names from the export button and
 * registers itself with it. getZeilenanzahl adds the title rows, so the borders in
 * editFileWithJacob start below them; this version sets no autofilter or header height.
 */
package de.belnevex.emps.base.ui.paam.tableExcelExport;

import com.jacob.com.Dispatch;

import de.belnevex.emps.base.launcher.LauncherInterface;

import java.util.List;

/**
 * Excel-Export einer Tabelle mit zusaetzlichen Kopfzeilen ueber dem Tabellenkopf.
 */
public class TableModelExcelCreatorWithHeader extends TableModelExcelCreator{

	/**
	 * @param headerRows Liste von Listen von Strings fuer die einzelnen Kopfzeilen.
	 * Pro Zeile wird der erste String ueber die gesamte Tabellenbreite ausgegeben.
	 */
	public TableModelExcelCreatorWithHeader(LauncherInterface launcherInterface, TableExcelExportButton tableExcelExportButton, List<List<String>> headerRows) {
		super(tableExcelExportButton.getTableOfInterest(), launcherInterface, tableExcelExportButton.getFilename(), tableExcelExportButton.getSheetname());
		this.zeilen = headerRows;
		tableExcelExportButton.setTableModelExcelCreator(this);
	}

	private final List<List<String>> zeilen;
	
	public List<List<String>> getExtraHeaderZeilen() {
		return zeilen;
	}

	@Override
	protected void setHeaderOfTable(){
		for (List<String> zeile : getExtraHeaderZeilen()) {
			super.insertRow();
			// Only the first string of each list is used; an empty inner list throws
			// IndexOutOfBoundsException.
			super.writeNewCell(zeile.get(0), super.getExcelStyles().getHeaderBoldNormalLeftTopStyle());
			// Merges the row just inserted over columns 0 to column count - 1.
			super.addMergedRegion(super.getSelectedRowIndex(), super.getSelectedRowIndex(), 0, super.getSpaltenanzahl()-1);
		}
		super.setHeaderOfTable();
	}
	
	@Override
	public int getZeilenanzahl(){
		return super.getZeilenanzahl()+getExtraHeaderZeilen().size();
	}
	@Override
	public void editFileWithJacob(Dispatch excel) {
		//Breite der Spalten aendern
		Dispatch activeSheet = Dispatch.get(excel, "ActiveSheet").toDispatch();

		setPrintTitleRows(activeSheet, 1);
		for (int i = 0; i < getSpaltenanzahl(); i++) {
			setCellBreite(activeSheet, i, 50);
		}
		setAutoSizeForColumn(activeSheet);
		setAutoSizeForRow(activeSheet);
		
		// With 2 title rows and 10 data rows, getZeilenanzahl gives 13, so the borders cover rows
		// 2 to 12, and row 2, the column-name row, gets style 3.
		setBorderOnZellen(activeSheet, 0, getExtraHeaderZeilen().size(), getSpaltenanzahl()-1, getZeilenanzahl()-1, 2);
		setBorderOnZellen(activeSheet, 0, getExtraHeaderZeilen().size(), getSpaltenanzahl()-1, getExtraHeaderZeilen().size(), 3);
		
		if(getZoomWidhtToOnePage()){
			zoomWidhtToOnePage(activeSheet, getSpaltenanzahl());
		}
	}
}
