// Replacement for the maker's utility library class de.belnevex.base.util.excel.Excel (not available): writes an xls file (HSSF) with styles built step by step, and does finishing steps in Excel through JACOB.
package de.belnevex.base.util.excel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Queue;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.ss.util.CellRangeAddress;

import com.jacob.com.Dispatch;

import de.belnevex.base.util.excel.excelExporter.JacobExcel;

public class Excel {
	private String dateiname;
	private final HSSFWorkbook workbook = new HSSFWorkbook();
	private HSSFSheet sheet;
	private int row = -1;
	private int cell = -1;

	// the style being built; createStyle() makes it and starts over
	private HSSFFont schrift;
	private HorizontalAlignment alignment;
	private VerticalAlignment vAlignment;
	private BorderStyle[] borders;
	private boolean wrap;
	private short rotation;
	private String dateFormat;

	public Excel(String dateiname) {
		this.dateiname = dateiname;
	}

	public String getDateiname() {
		return dateiname;
	}

	public void setDateiName(String dateiname) {
		this.dateiname = dateiname;
	}

	public HSSFWorkbook getWorkbook() {
		return workbook;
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

	/** A new sheet, which becomes the current one. */
	public HSSFSheet createSheet(String name) {
		setSheet(workbook.createSheet(name));
		return sheet;
	}

	public HSSFSheet getSheet() {
		return sheet;
	}

	public void setSheet(HSSFSheet sheet) {
		this.sheet = sheet;
		row = sheet.getLastRowNum() >= 0 && sheet.getPhysicalNumberOfRows() > 0 ? sheet.getLastRowNum() : -1;
		cell = -1;
	}

	public void setLandscape(boolean landscape) {
		sheet.getPrintSetup().setLandscape(landscape);
	}

	public void addMergedRegion(int firstRow, int firstColumn, int lastRow, int lastColumn) {
		sheet.addMergedRegion(new CellRangeAddress(firstRow, lastRow, firstColumn, lastColumn));
	}

	public String getSpaltenName(int column) {
		return JacobExcel.columnName(column);
	}

	// ---- styles

	public HSSFFont createSchrift(String name, short size, boolean bold) {
		HSSFFont font = workbook.createFont();
		font.setFontName(name);
		font.setFontHeightInPoints(size);
		font.setBold(bold);
		return font;
	}

	public HSSFFont createSchrift(String name, short size, boolean bold, HSSFColor.HSSFColorPredefined color) {
		HSSFFont font = createSchrift(name, size, bold);
		font.setColor(color.getIndex());
		return font;
	}

	public void setSchrift(HSSFFont schrift) {
		this.schrift = schrift;
	}

	public void setAlignment(HorizontalAlignment alignment) {
		this.alignment = alignment;
	}

	public void setAlignment(short alignment) {
		this.alignment = HorizontalAlignment.forInt(alignment);
	}

	public void setVAlignment(VerticalAlignment vAlignment) {
		this.vAlignment = vAlignment;
	}

	public void setVAlignment(short vAlignment) {
		this.vAlignment = VerticalAlignment.forInt(vAlignment);
	}

	public void setBorderStyle(BorderStyle top, BorderStyle right, BorderStyle bottom, BorderStyle left) {
		borders = new BorderStyle[] { top, right, bottom, left };
	}

	public void setBorderStyle(short top, short right, short bottom, short left) {
		setBorderStyle(BorderStyle.valueOf(top), BorderStyle.valueOf(right), BorderStyle.valueOf(bottom), BorderStyle.valueOf(left));
	}

	public void setWrap(boolean wrap) {
		this.wrap = wrap;
	}

	public void setRotation(short rotation) {
		this.rotation = rotation;
	}

	/** An Excel number format such as "dd/mm/yy;@". */
	public void setDateFormat(String dateFormat) {
		this.dateFormat = dateFormat;
	}

	/** A cell style of the settings made since the last one; the settings start over. */
	public HSSFCellStyle createStyle() {
		HSSFCellStyle style = workbook.createCellStyle();
		if (schrift != null) {
			style.setFont(schrift);
		}
		if (alignment != null) {
			style.setAlignment(alignment);
		}
		if (vAlignment != null) {
			style.setVerticalAlignment(vAlignment);
		}
		if (borders != null) {
			style.setBorderTop(borders[0]);
			style.setBorderRight(borders[1]);
			style.setBorderBottom(borders[2]);
			style.setBorderLeft(borders[3]);
		}
		style.setWrapText(wrap);
		style.setRotation(rotation);
		if (dateFormat != null) {
			style.setDataFormat(workbook.createDataFormat().getFormat(dateFormat));
		}
		schrift = null;
		alignment = null;
		vAlignment = null;
		borders = null;
		wrap = false;
		rotation = 0;
		dateFormat = null;
		return style;
	}

	// ---- cells

	private HSSFCell cellAt(int rowIndex, int columnIndex, HSSFCellStyle style) {
		HSSFRow r = sheet.getRow(rowIndex);
		if (r == null) {
			r = sheet.createRow(rowIndex);
		}
		HSSFCell c = r.getCell(columnIndex);
		if (c == null) {
			c = r.createCell(columnIndex);
		}
		if (style != null) {
			c.setCellStyle(style);
		}
		return c;
	}

	public HSSFCell writeCelle(int rowIndex, int columnIndex, String value, HSSFCellStyle style) {
		HSSFCell c = cellAt(rowIndex, columnIndex, style);
		if (value != null) {
			c.setCellValue(value);
		}
		return c;
	}

	public HSSFCell writeCelle(int rowIndex, int columnIndex, int value, HSSFCellStyle style) {
		HSSFCell c = cellAt(rowIndex, columnIndex, style);
		c.setCellValue(value);
		return c;
	}

	public HSSFCell writeCelle(int rowIndex, int columnIndex, long value, HSSFCellStyle style) {
		HSSFCell c = cellAt(rowIndex, columnIndex, style);
		c.setCellValue(value);
		return c;
	}

	/** Numbers, dates and booleans as such, anything else as its text; null leaves the cell empty. */
	public HSSFCell writeCelle(int rowIndex, int columnIndex, Object value, HSSFCellStyle style) {
		HSSFCell c = cellAt(rowIndex, columnIndex, style);
		if (value instanceof Number) {
			c.setCellValue(((Number) value).doubleValue());
		} else if (value instanceof Date) {
			c.setCellValue((Date) value);
		} else if (value instanceof java.util.Calendar) {
			c.setCellValue((java.util.Calendar) value);
		} else if (value instanceof Boolean) {
			c.setCellValue((Boolean) value);
		} else if (value != null) {
			c.setCellValue(value.toString());
		}
		return c;
	}

	public HSSFCell writeCelle(int rowIndex, short columnIndex, String value, HSSFCellStyle style) {
		return writeCelle(rowIndex, (int) columnIndex, value, style);
	}

	/** Text that Excel keeps as text, also if it looks like a number. */
	public HSSFCell writeCelleText(int rowIndex, int columnIndex, String value, HSSFCellStyle style) {
		HSSFCell c = writeCelle(rowIndex, columnIndex, value, style);
		c.setCellType(CellType.STRING);
		return c;
	}

	/** Moves to the next row; the next cell written is its first. */
	public HSSFRow insertRow() {
		row++;
		cell = -1;
		HSSFRow r = sheet.getRow(row);
		return r != null ? r : sheet.createRow(row);
	}

	public HSSFCell writeNewCell(String value, HSSFCellStyle style) {
		return writeCelle(Math.max(row, 0), ++cell, value, style);
	}

	public HSSFCell writeNewCell(double value, HSSFCellStyle style) {
		HSSFCell c = cellAt(Math.max(row, 0), ++cell, style);
		c.setCellValue(value);
		return c;
	}

	public HSSFCell writeNewCell(Date value, HSSFCellStyle style) {
		HSSFCell c = cellAt(Math.max(row, 0), ++cell, style);
		if (value != null) {
			c.setCellValue(value);
		}
		return c;
	}

	// ---- Excel (JACOB)

	public void setAutoFilter(Dispatch sheet, int row, int lastColumn) {
		JacobExcel.autoFilter(sheet, row, lastColumn);
	}

	public void setAutoSize(Dispatch sheet) {
		JacobExcel.autoFitAllColumns(sheet);
	}

	/** Fits the columns firstColumn to lastColumn (0-based) to their content. */
	public void setAutoSize(Dispatch sheet, int firstColumn, int lastColumn) {
		JacobExcel.autoFitColumns(sheet, firstColumn, lastColumn);
	}

	/** Thin borders on all cells from A1 to the column and row (column 0-based, row as Excel counts). */
	public void setBorderOnZellen(Dispatch sheet, int lastColumn, int lastRow) {
		JacobExcel.borders(JacobExcel.range(sheet, JacobExcel.address(0, 0, lastColumn, lastRow - 1)), 2);
	}

	/** Border around the range; weight 1 hairline, 2 thin, 3 medium, 4 thick. */
	public void setBorderOnZellenAussen(Dispatch sheet, Dispatch range, int weight) {
		JacobExcel.outerBorders(range, weight);
	}

	/** Freezes the rows above row (as Excel counts) and the columns left of column (0-based). */
	public void setFixierung(Dispatch sheet, int row, int column) {
		JacobExcel.freeze(sheet, Math.max(0, row - 1), column);
	}

	/** The first rows (count) are printed on every page. */
	public void setPrintTitleRows(Dispatch sheet, int rows) {
		JacobExcel.printTitleRows(sheet, 1, rows);
	}

	public void aktiviereschutz(Dispatch sheet) {
		JacobExcel.protect(sheet);
	}

	/** Row groups per level: the first rows of the groups (0-based), and at last the last row. */
	public void addGruppierungenZeilen(Dispatch sheet, HashMap<Integer, Queue<Integer>> gruppenzeilen) {
		JacobExcel.groupRows(sheet, gruppenzeilen);
	}
}
