/*
 * Writes two lists of file names into a new single-sheet Excel workbook at a given path, using the
 * inherited ExcelMaker helpers. startExport stores both lists in fields and then runs the steps in
 * a fixed order: create the workbook, fill it with editFileWithPoi, and write and close it. Only
 * after the file is written and closed does it call editFileWithJacob.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel.custFilesExport;

import com.jacob.com.Dispatch;

import de.belnevex.base.util.excel.excelExporter.ExcelMaker;

import java.io.IOException;
import java.util.List;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.CellStyle;

public class CustFilesExport extends ExcelMaker {

	private List<String> automaticallyCustomizedFiles;
	private List<String> manuallyCustomizedFiles;

	public CustFilesExport() {

	}

	public List<String> getAutomaticallyCustomizedFiles() {
		return automaticallyCustomizedFiles;
	}

	public List<String> getManuallyCustomizedFiles() {
		return manuallyCustomizedFiles;
	}

	public void startExport(
			List<String> automaticallyCustomizedFiles,
			List<String> manuallyCustomizedFiles,
			String path)
			throws InvalidFormatException, IOException {
		// editFileWithPoi reads both lists back through the getters, so they must be set before it
		// runs; a null list would make its for-each loop throw a NullPointerException.
		this.automaticallyCustomizedFiles = automaticallyCustomizedFiles;
		this.manuallyCustomizedFiles = manuallyCustomizedFiles;
		// erzeuge Workbook mit POI
		this.initializeWorkbookOfPoi(path);
		// erledige mit POI etwas in einem Workbook
		this.editFileWithPoi();
		// schreibe Inhalte und schließe Workbook mit POI
		this.writeAndCloseWorkbookOfPoi();

		// erledige mit JACOB noch etwas nach Erstellen und Schließen eines
		// Workbook mit POI
		this.editFileWithJacob();
	}

	public void editFileWithPoi() {
		final CellStyle cellStyle_normal = super.getExcelStyles()
				.getNormalLeftStyle();
		super.addSheet("CustFiles", true);

		// The first inserted row carries the section header. Each name then gets its own row with
		// an empty leading cell, so the names sit one column to the right of the header text.
		super.insertRow();

		// Header schreiben
		super.writeNewCell("Automatically customized files:", cellStyle_normal);

		// Daten einfügen
		for (String fileName : this.getAutomaticallyCustomizedFiles()) {
			super.insertRow();
			super.writeNewCell("", cellStyle_normal);
			super.writeNewCell(fileName, cellStyle_normal);
		}

		// Two inserts in a row leave one blank row between the automatic and the manual section,
		// because the second new row is the one that takes the next header.
		super.insertRow();
		super.insertRow();

		// Header schreiben
		super.writeNewCell("Files to be customized manually:", cellStyle_normal);

		// Daten einfügen
		for (String fileName : this.getManuallyCustomizedFiles()) {
			super.insertRow();
			super.writeNewCell("", cellStyle_normal);
			super.writeNewCell(fileName, cellStyle_normal);
		}
	}

	public void editFileWithJacob(Dispatch work) {

	}
}
