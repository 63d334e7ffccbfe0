/*
 * Reads the first sheet of an Excel workbook into a list of ImportData, one entry per row, with a
 * number from column 0 and a raw value from column 1. startImport opens the workbook through the
 * ExcelReader base class, reads it and closes it again. getImportDataList then returns the
 * collected rows.
 */
package de.belnevex.emps.base.ui.paam.parameter.massenaenderungPerImport;

import de.belnevex.base.util.excel.excelExporter.ExcelReader;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ImportData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;

public class ImportdateiReader extends ExcelReader{

	private List<ImportData> importDataList;

	/**
	 * Creates the list lazily. It is never cleared, so rows from every read on the same instance
	 * accumulate.
	 */
	public List<ImportData> getImportDataList() {
		if(importDataList == null) {
			importDataList = new ArrayList<>();
		}
		return importDataList;
	}


	public void startImport(File file) throws InvalidFormatException, IOException {
		super.initializeWorkbookOfPoi(file);
		readWorkbookWithPoi();
		closeWorkbookOfPoi();
	}


	private void readWorkbookWithPoi() {
		setSelectedSheet(0);
		setSelectedRowIndex(0);
		setSelectedCellIndex(0);

		// Iterates the rows POI returns for sheet 0, starting with row 0, so a header row is read
		// like data.
		for (Row row : getWorkbook().getSheetAt(0)) {
			ImportData importData = new ImportData();

			// 1. Spalte einlese (Nummer)
			Cell cell = row.getCell(0);
			try {
				Object cellValue = super.getCellValue(cell);
				if(cellValue instanceof String) {
					// Text "42" becomes 42, and a numeric 42.9 is truncated to 42. Text like "abc"
					// makes parseLong throw, and the catch below then keeps the raw value as the
					// alternative number.
					importData.setNummer(Long.parseLong((String)cellValue));
				} else if(cellValue instanceof Float) {
					importData.setNummer(((Float)cellValue).longValue());
				} else if(cellValue instanceof Double) {
					importData.setNummer(((Double)cellValue).longValue());
				} else if(cellValue instanceof Integer) {
					importData.setNummer(((Integer)cellValue).longValue());
				} else if(cellValue instanceof Long) {
					importData.setNummer((Long)cellValue);
				} else {
					importData.setNummerAlternativ(cellValue);
				}
			} catch (Exception e) {
				Object cellValue = super.getCellValue(cell);
				importData.setNummerAlternativ(cellValue);
			}

			// 2. Spalte einlesen (Value)
			cell = row.getCell(1);
			try {
				Object cellValue = super.getCellValue(cell);
				importData.setValue(cellValue);
			} catch (Exception e) {
				// A failure reading column 1 marks the row with number -1 instead of a value.
				importData.setNummer(-1l);
			}

			getImportDataList().add(importData);

		}
	}

}
