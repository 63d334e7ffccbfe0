/*
 * Reads customer values from selected sheets of an Excel workbook into a list of three-element
 * arrays. startImport stores the wanted sheet numbers and then opens, reads and closes the
 * workbook through the ExcelReader base. getSheetList picks sheets by the number at the start of
 * their name, and readWorkbookWithPoi turns each qualifying row into one array. Results collect in
 * a lazily created list that nothing here empties, so repeated imports on one instance append to
 * earlier results.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel.kundenExportImport;

import de.belnevex.base.util.excel.excelExporter.ExcelReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class Kundenimport extends ExcelReader {
	
	/**
	 * Sheet numbers to import, matched against the number parsed from the start of each sheet
	 * name.
	 */
	private List<Long> tabellenblattNummern;
	private List<Object[]> importResult;

	public List<Long> getTabellenblattNummern() {
		return tabellenblattNummern;
	}
	
	public void setTabellenblattNummern(List<Long> tabellenblattNummern) {
		this.tabellenblattNummern = tabellenblattNummern;
	}

	/**
	 * The numbers must be stored before reading, because getSheetList looks them up.
	 */
	public void startImport(File file, List<Long> tabellenblattNummern) throws InvalidFormatException, IOException {
		setTabellenblattNummern(tabellenblattNummern);
		super.initializeWorkbookOfPoi(file);
		readWorkbookWithPoi();
		closeWorkbookOfPoi();
	}
	
	private void readWorkbookWithPoi() {
		List<Sheet> sheetList = getSheetList();
		
		for (Sheet sheet : sheetList) {
			if(sheet == null){ continue; }
			
			for (Row row : sheet) {
				// Row numbers are zero-based, so rows 0 and 1 are skipped and data is taken from
				// the third sheet row on.
				if (row == null || row.getRowNum() < 2) { continue; }
				
				int index = 0;
				int NUMMER = 0;
				int VALUE = 3;
				
				Cell cellNummer = row.getCell(NUMMER);
				if (cellNummer == null) { continue; }
				int cellType = cellNummer.getCellType();
				// nur Zeilen mit numerischer Nummer (Zelltyp 0) übernehmen
				if (cellType != 0) { continue; }
				
				// Array layout: [0] the number from column 0, [1] the value from column 3, [2] an
				// empty string in the slot where Projektierungsimport puts its ignore marker.
				Object[] objectArray = new Object[3];
				objectArray[index++] = super.getCellValue(cellNummer);
				objectArray[index++] = super.getCellValue(row.getCell(VALUE));
				objectArray[index++] = "";
				getImportResult().add(objectArray);
			}
		}
	}
	
	private List<Sheet> getSheetList() {
		List<Sheet> list = new ArrayList<Sheet>();
		for (int sheetIndex = 0; sheetIndex < getWorkbook().getNumberOfSheets(); sheetIndex++) {
			Sheet sheet = getWorkbook().getSheetAt(sheetIndex);
			String[] split = sheet.getSheetName().split(" ");
			
			if(split == null || split.length <= 0 || split[0] == null){ continue; }
			// A sheet named "12 Kunden" gives the token "12" and the number 12. A first token that
			// is not a whole number throws NumberFormatException, and the empty catch skips that
			// sheet. The catch also covers a null number list, so then no sheet is selected.
			try {
				Long parsedLong = Long.parseLong(split[0]);
				if(getTabellenblattNummern().contains(parsedLong)){
					list.add(sheet);
				}
			} catch (Exception e) { }
		}
		return list;
	}
	/**
	 * Created on first use, so callers get a list even before any import has run.
	 */
	public List<Object[]> getImportResult() {
		if(importResult == null){
			importResult = new ArrayList<Object[]>();
		}
		return importResult;
	}
}
