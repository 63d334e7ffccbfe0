// Replacement for the maker's utility library class de.belnevex.base.util.excel.excelExporter.XmlExportToExcelMaker (not available): writes an xls file (HSSF) cell by cell for the XML exports; the finishing steps in Excel go through JACOB.
package de.belnevex.base.util.excel.excelExporter;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFooter;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.hssf.usermodel.HSSFHyperlink;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.util.CellRangeAddress;

import com.jacob.com.Dispatch;

public class XmlExportToExcelMaker {
	private final String dateiname;
	private final HSSFWorkbook workbook = new HSSFWorkbook();
	private final AbstractExcelStyles styles;
	private int selectedSheet;
	private int selectedRow = -1;
	private int selectedCell = -1;

	/** A workbook with one sheet (sheetName); the sizes are only hints. */
	public XmlExportToExcelMaker(String dateiname, String sheetName, int spaltenanzahl, int zeilenanzahl, AbstractExcelStyles styles, boolean landscape) {
		this.dateiname = dateiname;
		this.styles = styles;
		if (styles != null) {
			styles.setWorkbook(workbook);
		}
		addSheet(sheetName, true, landscape);
	}

	public String getDateiname() {
		return dateiname;
	}

	/** Writes the file under the working directory. */
	public void writeDocument() throws IOException {
		try (OutputStream out = new FileOutputStream(new File(System.getProperty("user.dir"), dateiname))) {
			workbook.write(out);
		}
	}

	public void releaseExcel() {
		JacobExcel.release();
	}

	// ---- sheets

	public HSSFSheet addSheet(String name, boolean select, boolean landscape) {
		HSSFSheet sheet = workbook.createSheet(name);
		sheet.getPrintSetup().setLandscape(landscape);
		if (select) {
			setSelectedSheet(workbook.getSheetIndex(sheet));
		}
		return sheet;
	}

	public int getSelectedSheet() {
		return selectedSheet;
	}

	public void setSelectedSheet(int index) {
		selectedSheet = index;
		selectedRow = -1;
		selectedCell = -1;
		workbook.setActiveSheet(index);
	}

	private HSSFSheet sheet() {
		return workbook.getSheetAt(selectedSheet);
	}

	public String getSelectedSheetName() {
		return workbook.getSheetName(selectedSheet);
	}

	public String getSheetNameAt(int index) {
		return workbook.getSheetName(index);
	}

	public void setSheetName(String name) {
		workbook.setSheetName(selectedSheet, name);
	}

	public HSSFHeader getHeader() {
		return sheet().getHeader();
	}

	public HSSFFooter getFooter(int sheetIndex) {
		return workbook.getSheetAt(sheetIndex).getFooter();
	}

	/** Footer in the middle; %1s and %2s in the text become the page number and the number of pages. */
	public void setStandardFooter(int sheetIndex, String text) {
		workbook.getSheetAt(sheetIndex).getFooter().setCenter(text.replaceFirst("%1s", "&P").replaceFirst("%(1|2)s", "&N"));
	}

	public void createFreezePane(int columns, int rows) {
		sheet().createFreezePane(columns, rows);
	}

	public void addMergedRegion(int firstRow, int firstColumn, int lastRow, int lastColumn) {
		sheet().addMergedRegion(new CellRangeAddress(firstRow, lastRow, firstColumn, lastColumn));
	}

	public void gruppiereZeilen(int firstRow, int lastRow) {
		sheet().groupRow(firstRow, lastRow);
	}

	public void gruppiereSpalten(int firstColumn, int lastColumn) {
		sheet().groupColumn(firstColumn, lastColumn);
	}

	public HSSFColor createAndGetNewColor(Color color) {
		return styles.createAndGetNewColor(color);
	}

	public HSSFHyperlink createHyperlink(HyperlinkType type) {
		return workbook.getCreationHelper().createHyperlink(type);
	}

	public String getSpaltenName(int column) {
		return JacobExcel.columnName(column);
	}

	// ---- rows and cells

	public int getSelectedRow() {
		return selectedRow;
	}

	public void setSelectedRow(int row) {
		selectedRow = row;
	}

	public int getSelectedCell() {
		return selectedCell;
	}

	/** The next cell written is the one after this index. */
	public void setSelectedCell(int cell) {
		selectedCell = cell;
	}

	public HSSFRow insertRow() {
		selectedRow++;
		selectedCell = -1;
		return row();
	}

	private HSSFRow row() {
		HSSFRow row = sheet().getRow(selectedRow);
		return row != null ? row : sheet().createRow(selectedRow);
	}

	public HSSFCell insertCell() {
		selectedCell++;
		HSSFRow row = row();
		HSSFCell cell = row.getCell(selectedCell);
		return cell != null ? cell : row.createCell(selectedCell);
	}

	private HSSFCell next(HSSFCellStyle style) {
		HSSFCell cell = insertCell();
		if (style != null) {
			cell.setCellStyle(style);
		}
		return cell;
	}

	public HSSFCell writeNewCell(String value, HSSFCellStyle style) {
		HSSFCell cell = next(style);
		if (value != null) {
			cell.setCellValue(value);
		}
		return cell;
	}

	public HSSFCell writeNewCell(double value, HSSFCellStyle style) {
		HSSFCell cell = next(style);
		cell.setCellValue(value);
		return cell;
	}

	public HSSFCell writeNewCell(Integer value, HSSFCellStyle style) {
		return value == null ? next(style) : writeNewCell(value.doubleValue(), style);
	}

	public HSSFCell writeNewCell(Long value, HSSFCellStyle style) {
		return value == null ? next(style) : writeNewCell(value.doubleValue(), style);
	}

	public HSSFCell writeNewCell(Double value, HSSFCellStyle style) {
		return value == null ? next(style) : writeNewCell(value.doubleValue(), style);
	}

	public HSSFCell writeNewCell(Date value, HSSFCellStyle style) {
		HSSFCell cell = next(style);
		if (value != null) {
			cell.setCellValue(value);
		}
		return cell;
	}

	public HSSFCell writeNewCell(Calendar value, HSSFCellStyle style) {
		HSSFCell cell = next(style);
		if (value != null) {
			cell.setCellValue(value);
		}
		return cell;
	}

	// ---- Excel (JACOB)

	public void setAutoFilter(Dispatch sheet, int row, int lastColumn) {
		JacobExcel.autoFilter(sheet, row, lastColumn);
	}

	/** Fits the columns 0 to lastColumn to their content. */
	public void setAutoSize(Dispatch sheet, int lastColumn) {
		JacobExcel.autoFitColumns(sheet, 0, lastColumn);
	}

	public void setAutoSizeForColumn(Dispatch sheet) {
		JacobExcel.autoFitAllColumns(sheet);
	}

	public void setAutoSizeForRow(Dispatch sheet) {
		JacobExcel.autoFitAllRows(sheet);
	}

	/** Borders on all cells between the (column, row) corners (0-based); weight 1 hairline, 2 thin, 3 medium, 4 thick. */
	public void setBorderOnZellen(Dispatch sheet, int firstColumn, int firstRow, int lastColumn, int lastRow, int weight) {
		JacobExcel.borders(JacobExcel.range(sheet, JacobExcel.address(firstColumn, firstRow, lastColumn, lastRow)), weight);
	}

	/** Border around the cells between the (column, row) corners (0-based). */
	public void setBorderOnZellenAußen(Dispatch sheet, int firstColumn, int firstRow, int lastColumn, int lastRow, int weight) {
		JacobExcel.outerBorders(JacobExcel.range(sheet, JacobExcel.address(firstColumn, firstRow, lastColumn, lastRow)), weight);
	}

	/** Width (in characters) of a column (0-based). */
	public void setCellBreite(Dispatch sheet, int column, int width) {
		JacobExcel.columnWidth(sheet, column, column, width);
	}

	/** Width (in characters) of the columns (0-based). */
	public void setCellBreite(Dispatch sheet, int firstColumn, int lastColumn, int width) {
		JacobExcel.columnWidth(sheet, firstColumn, lastColumn, width);
	}

	public void setCellBreite(Dispatch sheet, int firstColumn, int lastColumn, double width) {
		JacobExcel.columnWidth(sheet, firstColumn, lastColumn, width);
	}

	/** Height (in points) of the rows firstRow to lastRow (1-based, as Excel counts). */
	public void setCellHoehe(Dispatch sheet, int firstRow, int lastRow, int height) {
		JacobExcel.rowHeight(sheet, firstRow - 1, lastRow - 1, height);
	}

	/** The first rows (count) are printed on every page. */
	public void setPrintTitleRows(Dispatch sheet, int rows) {
		JacobExcel.printTitleRows(sheet, 1, rows);
	}

	/** The rows firstRow to lastRow (1-based) are printed on every page. */
	public void setPrintTitleRows(Dispatch sheet, int firstRow, int lastRow) {
		JacobExcel.printTitleRows(sheet, firstRow, lastRow);
	}

	/** Indents the text of the cell (row, column 0-based) by the level; null leaves it. */
	public void insertIndent(Dispatch sheet, int row, int column, Integer level) {
		if (level != null) {
			JacobExcel.indent(JacobExcel.range(sheet, JacobExcel.address(column, row, column, row)), level);
		}
	}

	/**
	 * A drop-down list of the values in the cells between the (column, row) corners (0-based), with
	 * the text shown on input and the text shown when another value is entered.
	 */
	public void addComboBox(Dispatch sheet, int firstColumn, int firstRow, int lastColumn, int lastRow, List<String> values, String inputTitle, String inputMessage, String errorTitle, String errorMessage) {
		JacobExcel.validationList(JacobExcel.range(sheet, JacobExcel.address(firstColumn, firstRow, lastColumn, lastRow)), values, inputTitle, inputMessage, errorTitle, errorMessage);
	}
}
