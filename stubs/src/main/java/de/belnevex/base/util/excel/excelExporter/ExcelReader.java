// Replacement for the maker's utility library class de.belnevex.base.util.excel.excelExporter.ExcelReader (not available): reads an Excel file (xls or xlsx) with POI and gives cell values as Java objects.
package de.belnevex.base.util.excel.excelExporter;

import java.io.File;
import java.io.IOException;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

public abstract class ExcelReader {
	private final ExcelPointer excelPointer = new ExcelPointer();

	/** Opens the file read-only; the first sheet is selected. */
	public void initializeWorkbookOfPoi(File file) {
		try {
			excelPointer.setWorkbook(WorkbookFactory.create(file, null, true));
		} catch (IOException e) {
			throw new IllegalStateException("Cannot read " + file, e);
		}
		if (getWorkbook().getNumberOfSheets() > 0) {
			setSelectedSheet(0);
		}
	}

	public void closeWorkbookOfPoi() throws IOException {
		Workbook workbook = getWorkbook();
		if (workbook != null) {
			excelPointer.setWorkbook(null);
			workbook.close();
		}
	}

	public Workbook getWorkbook() {
		return excelPointer.getWorkbook();
	}

	public ExcelPointer getExcelPointer() {
		return excelPointer;
	}

	public void setSelectedSheet(int index) {
		excelPointer.setSelectedSheetIndex(index);
	}

	public void setSelectedRowIndex(int index) {
		excelPointer.setSelectedRowIndex(index);
	}

	public void setSelectedCellIndex(int index) {
		excelPointer.setSelectedCellIndex(index);
	}

	/** String, Double, Boolean or (for date formats) Date; the cached result for formulas; null for empty cells. */
	public Object getCellValue(Cell cell) {
		if (cell == null) {
			return null;
		}
		CellType type = cell.getCellType() == CellType.FORMULA ? cell.getCachedFormulaResultType() : cell.getCellType();
		switch (type) {
		case STRING:
			return cell.getStringCellValue();
		case NUMERIC:
			return DateUtil.isCellDateFormatted(cell) ? cell.getDateCellValue() : (Object) cell.getNumericCellValue();
		case BOOLEAN:
			return cell.getBooleanCellValue();
		default:
			return null;
		}
	}

	/** The formula of the cell, or null if it has none. */
	public String getCellFormula(Cell cell) {
		return cell != null && cell.getCellType() == CellType.FORMULA ? cell.getCellFormula() : null;
	}
}
