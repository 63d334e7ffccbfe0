// Replacement for the maker's utility library class de.belnevex.base.util.excel.excelExporter.ExcelPointer (not available): the workbook being read or written and its selected sheet, row and cell.
package de.belnevex.base.util.excel.excelExporter;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;

public class ExcelPointer {
	private Workbook workbook;
	private int selectedSheetIndex = -1;
	private int selectedRowIndex = -1;
	private int selectedCellIndex = -1;

	public Workbook getWorkbook() {
		return workbook;
	}

	void setWorkbook(Workbook workbook) {
		this.workbook = workbook;
		selectedSheetIndex = workbook != null && workbook.getNumberOfSheets() > 0 ? workbook.getActiveSheetIndex() : -1;
		selectedRowIndex = -1;
		selectedCellIndex = -1;
	}

	public int getSelectedSheetIndex() {
		return selectedSheetIndex;
	}

	void setSelectedSheetIndex(int index) {
		selectedSheetIndex = index;
		selectedRowIndex = -1;
		selectedCellIndex = -1;
	}

	public Sheet getSelectedSheet() {
		return workbook == null || selectedSheetIndex < 0 ? null : workbook.getSheetAt(selectedSheetIndex);
	}

	public int getSelectedRowIndex() {
		return selectedRowIndex;
	}

	void setSelectedRowIndex(int index) {
		selectedRowIndex = index;
	}

	public int getSelectedCellIndex() {
		return selectedCellIndex;
	}

	void setSelectedCellIndex(int index) {
		selectedCellIndex = index;
	}

	/** The selected row, made if missing. */
	public Row getSelectedRow() {
		Sheet sheet = getSelectedSheet();
		if (sheet == null || selectedRowIndex < 0) {
			return null;
		}
		Row row = sheet.getRow(selectedRowIndex);
		return row != null ? row : sheet.createRow(selectedRowIndex);
	}

	/** The selected cell, made if missing. */
	public Cell getSelectedCell() {
		Row row = getSelectedRow();
		if (row == null || selectedCellIndex < 0) {
			return null;
		}
		Cell cell = row.getCell(selectedCellIndex);
		return cell != null ? cell : row.createCell(selectedCellIndex);
	}
}
