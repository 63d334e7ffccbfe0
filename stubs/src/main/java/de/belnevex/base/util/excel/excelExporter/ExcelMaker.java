// Replacement for the maker's utility library class de.belnevex.base.util.excel.excelExporter.ExcelMaker (not available): writes an Excel file with POI row by row and cell by cell, then opens it in Excel (through JACOB) for the finishing steps.
package de.belnevex.base.util.excel.excelExporter;

import java.awt.Desktop;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.Icon;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.ss.usermodel.Drawing;
import org.apache.poi.ss.usermodel.Footer;
import org.apache.poi.ss.usermodel.Header;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.ss.util.CellRangeAddress;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.util.Duration;

public abstract class ExcelMaker {
	private static final Logger log = LoggerFactory.getLogger(ExcelMaker.class);

	private final ExcelPointer pointer = new ExcelPointer();
	private String path;
	private AbstractExcelStyles2 defaultStyles;

	/** The styles of the file from now on. */
	public void setExcelStyles(AbstractExcelStyles2 excelStyles) {
		this.defaultStyles = excelStyles;
		if (excelStyles != null && getWorkbook() != null) {
			excelStyles.setWorkbook(getWorkbook());
		}
	}

	/** The styles of the file; subclasses may give their own. */
	public AbstractExcelStyles2 getExcelStyles() {
		if (defaultStyles == null) {
			defaultStyles = new AbstractExcelStyles2(getWorkbook()) {
			};
		}
		return defaultStyles;
	}

	// ---- workbook

	/** A new empty workbook for the file (xls or else xlsx). */
	public void initializeWorkbookOfPoi(String path) throws InvalidFormatException, IOException {
		setWorkbook(path, path.toLowerCase().endsWith(".xls") ? new HSSFWorkbook() : new XSSFWorkbook());
	}

	/** A new empty xlsx workbook that keeps only rowAccessWindowSize rows in memory. */
	public void initializeWorkbookOfPoi(String path, int rowAccessWindowSize) throws InvalidFormatException, IOException {
		setWorkbook(path, path.toLowerCase().endsWith(".xls") ? new HSSFWorkbook() : new SXSSFWorkbook(rowAccessWindowSize));
	}

	/** A workbook from a template file, to be written to path. */
	public void initializeWorkbookOfPoi(byte[] template, String path) throws InvalidFormatException, IOException {
		setWorkbook(path, WorkbookFactory.create(new ByteArrayInputStream(template)));
	}

	/** A workbook from a template; an xlsx template is written streaming, keeping rowAccessWindowSize new rows in memory. */
	public void initializeWorkbookOfPoi(byte[] template, String path, int rowAccessWindowSize) throws InvalidFormatException, IOException {
		Workbook workbook = WorkbookFactory.create(new ByteArrayInputStream(template));
		if (workbook instanceof XSSFWorkbook) {
			workbook = new SXSSFWorkbook((XSSFWorkbook) workbook, rowAccessWindowSize);
		}
		setWorkbook(path, workbook);
	}

	private void setWorkbook(String path, Workbook workbook) {
		this.path = path;
		pointer.setWorkbook(workbook);
		getExcelStyles().setWorkbook(workbook);
	}

	/** Writes the workbook to its file and closes it. */
	public void writeAndCloseWorkbookOfPoi() throws IOException {
		Workbook workbook = getWorkbook();
		File file = new File(path);
		if (file.getParentFile() != null) {
			file.getParentFile().mkdirs();
		}
		try (OutputStream out = new FileOutputStream(file)) {
			workbook.write(out);
		} finally {
			if (workbook instanceof SXSSFWorkbook) {
				((SXSSFWorkbook) workbook).dispose();
			}
			workbook.close();
		}
	}

	public Workbook getWorkbook() {
		return pointer.getWorkbook();
	}

	/** Writes the file at path: the workbook with POI (editFileWithPoi), then the finishing steps in Excel. */
	public void startExport(String path) throws InvalidFormatException, IOException {
		initializeWorkbookOfPoi(path);
		editFileWithPoi();
		writeAndCloseWorkbookOfPoi();
		editFileWithJacob();
	}

	/** Fills the workbook; the work of the subclasses. */
	public void editFileWithPoi() {
	}

	public String getPath() {
		return path;
	}

	// ---- Excel (JACOB)

	/**
	 * Opens the written file in Excel, lets editFileWithJacob(Dispatch) finish it, saves it and
	 * shows Excel. Without Excel the file is opened with the system's program.
	 */
	public void editFileWithJacob() {
		File file = new File(path);
		try {
			ActiveXComponent excel = new ActiveXComponent("Excel.Application");
			try {
				Dispatch workbooks = excel.getProperty("Workbooks").toDispatch();
				Dispatch workbook = Dispatch.call(workbooks, "Open", file.getAbsolutePath()).toDispatch();
				editFileWithJacob(workbook);
				Dispatch.call(workbook, "Save");
				excel.setProperty("Visible", new Variant(true));
			} finally {
				JacobExcel.release();
			}
		} catch (Throwable t) {
			log.info("Excel cannot be driven here ({}); the file is opened as it is", t.toString());
			try {
				Desktop.getDesktop().open(file);
			} catch (Exception e) {
				log.error("Cannot open {}", file, e);
			}
		}
	}

	/** The finishing steps in Excel; the workbook is the opened file. */
	public void editFileWithJacob(Dispatch workbook) {
	}

	public void setAutoFilter(Dispatch sheet, int row, int lastColumn) {
		JacobExcel.autoFilter(sheet, row, lastColumn);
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

	/** Width (in characters) of the column (0-based). */
	public void setCellBreite(Dispatch sheet, int column, int width) {
		JacobExcel.columnWidth(sheet, column, column, width);
	}

	/** Width (in characters) of the columns (0-based, inclusive). */
	public void setCellBreite(Dispatch sheet, int firstColumn, int lastColumn, int width) {
		JacobExcel.columnWidth(sheet, firstColumn, lastColumn, width);
	}

	/** The columns (0-based, inclusive) are at most maxWidth characters wide, e.g. after setAutoSize. */
	public void setMaxColumnWidth(Dispatch sheet, int firstColumn, int lastColumn, double maxWidth) {
		JacobExcel.maxColumnWidth(sheet, firstColumn, lastColumn, maxWidth);
	}

	/** Fits the columns (0-based, inclusive) to their content. */
	public void setAutoSize(Dispatch sheet, int firstColumn, int lastColumn) {
		JacobExcel.autoFitColumns(sheet, firstColumn, lastColumn);
	}

	/** An auto filter over the columns (0-based) in the row (1-based, as Excel counts). */
	public void setAutoFilter2(Dispatch sheet, int firstColumn, int lastColumn, int row) {
		Dispatch.call(JacobExcel.range(sheet, JacobExcel.address(firstColumn, row - 1, lastColumn, row - 1)), "AutoFilter");
	}

	/** The bottom border of the cells between the (column, row) corners (0-based). */
	public void setBorderOnZellenBottom(Dispatch sheet, int firstColumn, int firstRow, int lastColumn, int lastRow, int weight) {
		JacobExcel.bottomBorder(JacobExcel.range(sheet, JacobExcel.address(firstColumn, firstRow, lastColumn, lastRow)), weight);
	}

	/** Indents the text of the cell (row, column 0-based) by the level; null leaves it. */
	public void insertIndent(Dispatch sheet, int row, int column, Integer level) {
		if (level != null) {
			JacobExcel.indent(JacobExcel.range(sheet, JacobExcel.address(column, row, column, row)), level);
		}
	}

	/** The text of the row's first cell is centred over the columns (all 0-based). */
	public void setCenterAcrossSelection(Dispatch sheet, int row, int firstColumn, int lastColumn) {
		JacobExcel.centerAcrossSelection(JacobExcel.range(sheet, JacobExcel.address(firstColumn, row, lastColumn, row)));
	}

	/** Selects the cell (row, column 0-based), so the file opens there. */
	public void selectCell(Dispatch sheet, int row, int column) {
		if (sheet != null) {
			JacobExcel.select(sheet, JacobExcel.range(sheet, JacobExcel.address(column, row, column, row)));
		}
	}

	/** A drop-down list of the values in the cells between the (column, row) corners (0-based), with the input text. */
	public void addComboBox(Dispatch sheet, int firstColumn, int firstRow, int lastColumn, int lastRow, List<?> values, String inputTitle, String inputMessage) {
		JacobExcel.validationList(JacobExcel.range(sheet, JacobExcel.address(firstColumn, firstRow, lastColumn, lastRow)), values, inputTitle, inputMessage, null, null);
	}

	/** Height (in points) of the rows firstRow to lastRow (1-based, as Excel counts). */
	public void setCellHoehe(Dispatch sheet, int firstRow, int lastRow, int height) {
		JacobExcel.rowHeight(sheet, firstRow - 1, lastRow - 1, height);
	}

	/** The first rows (count) are printed on every page. */
	public void setPrintTitleRows(Dispatch sheet, int rows) {
		JacobExcel.printTitleRows(sheet, 1, rows);
	}

	public void zoomWidhtToOnePage(Dispatch sheet, int pagesWide) {
		JacobExcel.fitToPagesWide(sheet, pagesWide);
	}

	// ---- sheets

	/** A new sheet at the end; if select, it becomes the selected (and active) one. */
	public Sheet addSheet(String name, boolean select) {
		Workbook workbook = getWorkbook();
		Sheet sheet = workbook.createSheet(name);
		if (select) {
			setSelectedSheet(workbook.getSheetIndex(sheet));
		}
		return sheet;
	}

	public Sheet addSheet(String name, boolean select, boolean landscape) {
		Sheet sheet = addSheet(name, select);
		sheet.getPrintSetup().setLandscape(landscape);
		return sheet;
	}

	public int getSelectedSheet() {
		return pointer.getSelectedSheetIndex();
	}

	public void setSelectedSheet(int index) {
		pointer.setSelectedSheetIndex(index);
		getWorkbook().setActiveSheet(index);
	}

	public Sheet getSheet() {
		return pointer.getSelectedSheet();
	}

	public void setSheetName(String name) {
		getWorkbook().setSheetName(getSelectedSheet(), name);
	}

	public Header getHeader() {
		return getSheet().getHeader();
	}

	/** Footer in the middle; %1s and %2s in the text become the page number and the number of pages. */
	public void setStandardFooter(int sheetIndex, String text) {
		Footer footer = getWorkbook().getSheetAt(sheetIndex).getFooter();
		footer.setCenter(text.replaceFirst("%1s", "&P").replaceFirst("%(1|2)s", "&N"));
	}

	public void createFreezePane(int columns, int rows) {
		getSheet().createFreezePane(columns, rows);
	}

	public void addMergedRegion(int firstRow, int lastRow, int firstColumn, int lastColumn) {
		getSheet().addMergedRegion(new CellRangeAddress(firstRow, lastRow, firstColumn, lastColumn));
	}

	/** Limits the width of a column to maxWidth characters. */
	public void setMaxColumnWidth(int column, int maxWidth) {
		int limit = Math.min(255, maxWidth) * 256;
		if (getSheet().getColumnWidth(column) > limit) {
			getSheet().setColumnWidth(column, limit);
		}
	}

	public void shiftRows(int startRow, int endRow, int n, boolean copyRowHeight, boolean resetOriginalRowHeight) {
		getSheet().shiftRows(startRow, endRow, n, copyRowHeight, resetOriginalRowHeight);
	}

	/** "A" for column 0. */
	public String getColumnName(int column) {
		return JacobExcel.columnName(column);
	}

	// ---- rows and cells

	public int getSelectedRowIndex() {
		return pointer.getSelectedRowIndex();
	}

	public void setSelectedRowIndex(int index) {
		pointer.setSelectedRowIndex(index);
	}

	public int getSelectedCellIndex() {
		return pointer.getSelectedCellIndex();
	}

	/** The next cell written is the one after this index. */
	public void setSelectedCellIndex(int index) {
		pointer.setSelectedCellIndex(index);
	}

	/** Moves to the next row (made if missing); the next cell written is its first. */
	public Row insertRow() {
		pointer.setSelectedRowIndex(pointer.getSelectedRowIndex() + 1);
		pointer.setSelectedCellIndex(-1);
		return pointer.getSelectedRow();
	}

	/** Moves to the next cell of the row. */
	public Cell insertCell() {
		pointer.setSelectedCellIndex(pointer.getSelectedCellIndex() + 1);
		return pointer.getSelectedCell();
	}

	private Cell next(CellStyle style) {
		Cell cell = insertCell();
		if (style != null) {
			cell.setCellStyle(style);
		}
		return cell;
	}

	public Cell writeNewCell(String value, CellStyle style) {
		Cell cell = next(style);
		if (value != null) {
			cell.setCellValue(value);
		}
		return cell;
	}

	public Cell writeNewCell(double value, CellStyle style) {
		Cell cell = next(style);
		cell.setCellValue(value);
		return cell;
	}

	public Cell writeNewCell(Integer value, CellStyle style) {
		return value == null ? next(style) : writeNewCell(value.doubleValue(), style);
	}

	public Cell writeNewCell(Long value, CellStyle style) {
		return value == null ? next(style) : writeNewCell(value.doubleValue(), style);
	}

	public Cell writeNewCell(Double value, CellStyle style) {
		return value == null ? next(style) : writeNewCell(value.doubleValue(), style);
	}

	public Cell writeNewCell(Date value, CellStyle style) {
		Cell cell = next(style);
		if (value != null) {
			cell.setCellValue(value);
		}
		return cell;
	}

	public Cell writeNewCell(Calendar value, CellStyle style) {
		Cell cell = next(style);
		if (value != null) {
			cell.setCellValue(value);
		}
		return cell;
	}

	/** As decimal hours. */
	public Cell writeNewCell(Duration value, CellStyle style) {
		return value == null ? next(style) : writeNewCell(value.getStundenDezimal(), style);
	}

	/** Numbers, dates and texts by their type, other objects as text. */
	public Cell writeNewCell(Object value, CellStyle style) {
		if (value instanceof Number) {
			return writeNewCell(((Number) value).doubleValue(), style);
		} else if (value instanceof Date) {
			return writeNewCell((Date) value, style);
		} else if (value instanceof Calendar) {
			return writeNewCell((Calendar) value, style);
		} else if (value instanceof Duration) {
			return writeNewCell((Duration) value, style);
		} else if (value instanceof Boolean) {
			Cell cell = next(style);
			cell.setCellValue((Boolean) value);
			return cell;
		}
		return writeNewCell(value == null ? null : value.toString(), style);
	}

	/** The icon as a picture (format "png" or "jpg") placed in the next cell. */
	public Cell writeNewCell(Icon icon, CellStyle style, String format) throws IOException {
		Cell cell = next(style);
		BufferedImage image = new BufferedImage(Math.max(1, icon.getIconWidth()), Math.max(1, icon.getIconHeight()), BufferedImage.TYPE_INT_ARGB);
		icon.paintIcon(null, image.getGraphics(), 0, 0);
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, format, bytes);
		Workbook workbook = getWorkbook();
		int pictureIndex = workbook.addPicture(bytes.toByteArray(), "png".equalsIgnoreCase(format) ? Workbook.PICTURE_TYPE_PNG : Workbook.PICTURE_TYPE_JPEG);
		Drawing<?> drawing = getSheet().createDrawingPatriarch();
		ClientAnchor anchor = workbook.getCreationHelper().createClientAnchor();
		anchor.setCol1(cell.getColumnIndex());
		anchor.setRow1(cell.getRowIndex());
		drawing.createPicture(anchor, pictureIndex).resize(1.0);
		return cell;
	}
}
