/*
 * Reads exported project values back from the first sheet of a workbook, giving one three-element
 * array per row whose column 0 holds a number. startImport opens, reads and closes the file
 * through the ExcelReader base. Results accumulate in a list created once in the constructor, so
 * repeated imports append to it.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel.projektierungsExportImport;

import de.belnevex.base.util.excel.excelExporter.ExcelReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class Projektierungsimport extends ExcelReader {
	
	private final List<Object[]> importResult;
	
	public Projektierungsimport(){
		importResult = new ArrayList<Object[]>();
	}

	public List<Object[]> getImportResult() {
		return importResult;
	}

	public void startImport(File file) throws InvalidFormatException, IOException {
		super.initializeWorkbookOfPoi(file);
		readWorkbookWithPoi();
		closeWorkbookOfPoi();
	}
	
	private void readWorkbookWithPoi() {
		Sheet sheet = super.getWorkbook().getSheetAt(0);
		
		for (Row row : sheet) {
			// Row numbers are zero-based, so reading starts at row index 3, the row where
			// Projektierungsexport begins writing data.
			if (row == null || row.getRowNum() < 3) {
				continue;
			}
			
			int index = 0;
			int NUMMER = 0;
			int VALUE = 17;
			int TO_IGNORE = 18;
			Cell cellNummer = row.getCell(NUMMER);
			if(cellNummer == null){
				continue;
			}
			int cellType = cellNummer.getCellType();
			// nur Zeilen mit numerischer Nummer (Zelltyp 0) übernehmen
			if(cellType != 0){
				continue;
			}
			// Array layout: [0] the number, [1] the value from column 17, [2] the ignore marker
			// from column 18.
			Object[] objectArray = new Object[3];
			objectArray[index++] = super.getCellValue(cellNummer);
			objectArray[index++] = super.getCellValue(row.getCell(VALUE));
			objectArray[index++] = super.getCellValue(row.getCell(TO_IGNORE));
			getImportResult().add(objectArray);
		}
	}
}
