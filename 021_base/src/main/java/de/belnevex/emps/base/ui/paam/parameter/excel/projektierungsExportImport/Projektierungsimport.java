/*
 * Reads the first sheet of a workbook and collects, for each data row from zero-based row 3 whose
 * first cell is numeric, an array of number, value and ignore flag. startImport opens the file,
 * reads it and closes it. Results build up in importResult, which is never cleared, so a second
 * import appends to the first.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel.projektierungsExportImport;

import de.belnevex.base.util.excel.excelExporter.ExcelReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class Projektierungsimport extends ExcelReader {

	private final List<Object[]> importResult;



	public Projektierungsimport(){
		this.importResult = new ArrayList<>();
	}

	public List<Object[]> getImportResult() {
		return importResult;
	}

	public void startImport(File file)
			throws InvalidFormatException, IOException {
		super.initializeWorkbookOfPoi(file);
		readWorkbookWithPoi();
		closeWorkbookOfPoi();
	}

	private void readWorkbookWithPoi() {
		Sheet sheet = super.getWorkbook().getSheetAt(0);

		for (Row row : sheet) {
			if (row != null) {
				// Skips rows 0 to 2, so reading starts at the same row the export writes its first
				// entry to.
				if(row.getRowNum() < 3){
					continue;
				}

				int index = 0;
				// Column indexes read: the number in 0, the value in 17 and the ignore flag in 18.
				int NUMMER = 0;
				int VALUE = 17;
				int TO_IGNORE = 18;

				Cell cellNummer = row.getCell(NUMMER);
				if(cellNummer == null){
					continue;
				}
				CellType cellType = cellNummer.getCellType();
				// Rows whose first cell is text, blank or any other non-numeric type are skipped.
				if(cellType != CellType.NUMERIC){
					continue;
				}

				Object[] objectArray = new Object[3];
				objectArray[index++] = super.getCellValue(cellNummer);
				objectArray[index++] = super.getCellValue(row.getCell(VALUE));
				objectArray[index++] = super.getCellValue(row.getCell(TO_IGNORE));
				getImportResult().add(objectArray);
			}
		}
	}
}
