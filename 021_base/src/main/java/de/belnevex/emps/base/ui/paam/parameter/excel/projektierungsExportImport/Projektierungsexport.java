/*
 * Fills a template workbook with one row for each entry of the data collection list using POI,
 * then adds borders over the filled area through the JACOB Dispatch interface. startExport needs
 * the list to be set first, because it is read both when rows are written and when the border
 * range is sized. Cell styles come from an inner subclass of the style helper that builds each
 * style once and keeps it. getExcelStyles creates that helper lazily, so one export instance
 * reuses the same style objects for every row.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel.projektierungsExportImport;

import com.jacob.com.Dispatch;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.excel.excelExporter.AbstractExcelStyles2;
import de.belnevex.base.util.excel.excelExporter.ExcelMaker;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.ProjektierungsexportDataCollection;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;

public class Projektierungsexport extends ExcelMaker {

	/**
	 * Must be set through the setter before startExport; its size also fixes how many rows
	 * editFileWithJacob frames.
	 */
	private List<ProjektierungsexportDataCollection> allProjektierungsexportDataCollection;
	private ProjektierungsexportStyles excelStyles2;



	public List<ProjektierungsexportDataCollection> getAllProjektierungsexportDataCollection() {
		return allProjektierungsexportDataCollection;
	}

	public void setAllProjektierungsexportDataCollection(
			List<ProjektierungsexportDataCollection> allProjektierungsexportDataCollection) {
		this.allProjektierungsexportDataCollection = allProjektierungsexportDataCollection;
	}


	/**
	 * Keeps each style in a field after its first build, so every later call returns that same
	 * CellStyle object.
	 */
	private class ProjektierungsexportStyles extends AbstractExcelStyles2 {
		private CellStyle normalCenteredRedStyle;
		private CellStyle integerNormalRightStyle;
		private CellStyle normalLeftStyle;

		/**
		 * Red solid fill, centred, 8-point font; editFileWithPoi uses it to mark entries whose
		 * ignore flag is set with an "x".
		 */
		public CellStyle getNormalCenteredRedStyle() {
			if (normalCenteredRedStyle == null) {
				normalCenteredRedStyle = createCellStyle();
				normalCenteredRedStyle.setFont(createNormalFont(8));
				normalCenteredRedStyle.setAlignment(HorizontalAlignment.CENTER);
				normalCenteredRedStyle.setVerticalAlignment(VerticalAlignment.TOP);
				normalCenteredRedStyle.setFillForegroundColor(IndexedColors.RED.getIndex());
				normalCenteredRedStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			}
			return normalCenteredRedStyle;
		}

		@Override
		public CellStyle getIntegerNormalRightStyle() {
			if(integerNormalRightStyle == null){
				integerNormalRightStyle = super.getIntegerNormalRightStyle();
			}
			return integerNormalRightStyle;
		}

		@Override
		public CellStyle getNormalLeftStyle() {
			if(normalLeftStyle == null){
				normalLeftStyle = super.getNormalLeftStyle();
			}
			return normalLeftStyle;
		}
	}

	/**
	 * The covariant return type lets callers reach getNormalCenteredRedStyle without a cast.
	 */
	@Override
	public ProjektierungsexportStyles getExcelStyles(){
		if(excelStyles2 == null){
			excelStyles2 = new ProjektierungsexportStyles();
		}
		return excelStyles2;
	}

	/**
	 * Runs in a fixed order: load the template from bytes and path, write the rows, write and
	 * close the POI workbook, then the JACOB step.
	 */
	public void startExport(
			byte[] fileAsByte, String path)
			throws InvalidFormatException, IOException,
			NullPointerException {
		// Fails before any file is opened when no list has been set.
		if (getAllProjektierungsexportDataCollection() == null) {
			throw new NullPointerException();
		}
		initializeWorkbookOfPoi(fileAsByte, path);
		editFileWithPoi();
		writeAndCloseWorkbookOfPoi();
		editFileWithJacob();
	}

	public void editFileWithPoi() {

		// Data starts at zero-based row 3, the fourth sheet row; the rows above it keep the
		// template's content.
		int rowIndex = 3;


		CellStyle integerStyle = getExcelStyles().getIntegerNormalRightStyle();
		CellStyle textStyle = getExcelStyles().getNormalLeftStyle();
		CellStyle cellStyleRedBackground = getExcelStyles().getNormalCenteredRedStyle();

		super.setSelectedSheet(0);

		new DateUtil();

		super.setSelectedRowIndex(rowIndex);
		for (ProjektierungsexportDataCollection projektierungsexportDataCollection : getAllProjektierungsexportDataCollection()) {
			// For each entry, rows are shifted down by one from rowIndex and the selection moves
			// to rowIndex - 1 before insertRow. rowIndex then grows by one, so entries stack
			// downward in list order.
			super.shiftRows(rowIndex, rowIndex, 1, true, false);
			super.setSelectedRowIndex(rowIndex - 1);
			super.insertRow();
			// Writes 19 cells from left to right, which matches the 19 columns framed in
			// editFileWithJacob.
			super.writeNewCell(projektierungsexportDataCollection.getNummer(), integerStyle);
			super.writeNewCell(projektierungsexportDataCollection.getName(), getExcelStyles().getNormalLeftWrapStyle());

			boolean idrNichtZuVeraendern = projektierungsexportDataCollection.getIdrNichtZuVeraendern();
			if(idrNichtZuVeraendern){
				super.writeNewCell("yes", getExcelStyles().getNormalCenterStyle());
			}
			else{
				super.writeNewCell("no", getExcelStyles().getNormalCenterStyle());
			}
			super.writeNewCell(projektierungsexportDataCollection.getFile(), textStyle);
			super.writeNewCell(projektierungsexportDataCollection.getSequence(), textStyle);

			// A key that parses as an int is written as a number and anything else as text. For
			// example "42" becomes 42, while "A1", " 42" and "3000000000" stay text. A null key
			// also throws NumberFormatException here and is written as a null string.
			String key = projektierungsexportDataCollection.getKey();
			try {
				int keyInt = Integer.parseInt(key);
				super.writeNewCell(keyInt, textStyle);
			}catch (NumberFormatException e){
				super.writeNewCell(key, textStyle);
			}
			// The exported value's type is known only at run time, so an empty cell is created
			// first and then filled through setCellValue.
			Cell cell4 = super.writeNewCell("", textStyle);
			setCellValue(cell4, projektierungsexportDataCollection.getExportedValue());

			// The flag is unboxed by the if, so it has to be non-null.
			Boolean ignoreValue = projektierungsexportDataCollection.getIgnoreValue();
			if (ignoreValue) {
				super.writeNewCell("x", cellStyleRedBackground);
			} else {
				super.writeNewCell("", textStyle);
			}

			super.writeNewCell(projektierungsexportDataCollection.getAssignWith(), textStyle);
			super.writeNewCell(projektierungsexportDataCollection.getDeactivateWith(), textStyle);
			super.writeNewCell(projektierungsexportDataCollection.getVBAMacroType(),integerStyle);
			super.writeNewCell(projektierungsexportDataCollection.getSequencePrefix(),textStyle);
			super.writeNewCell(projektierungsexportDataCollection.getSequencePostfix(),textStyle);
			super.writeNewCell(projektierungsexportDataCollection.getTargetKey(),textStyle);
			super.writeNewCell(projektierungsexportDataCollection.getSectionStart(),textStyle);
			super.writeNewCell(projektierungsexportDataCollection.getSectionEnd(),textStyle);
			super.writeNewCell(projektierungsexportDataCollection.getPostfix(),textStyle);
			// Two empty cells bring the row to its 19 columns.
			super.writeNewCell((String) null, textStyle);
			super.writeNewCell((String) null, textStyle);

			rowIndex++;
		}



		// Limits the width of column index 1, the wrapped name column.
		super.setMaxColumnWidth(1, 250);
	}

	/**
	 * Pads one-digit numbers with a leading zero: 7 gives "07", 12 gives "12".
	 */
	private String getFormatedNumber(int number) {
		if (number < 10)
			return "0" + String.valueOf(number);
		else
			return String.valueOf(number);
	}

	/**
	 * Picks the POI setter that matches the runtime type. Null and any type not listed here, such
	 * as Float or BigDecimal, leave a blank cell.
	 */
	private void setCellValue(Cell cell, Object value) {
		if (value instanceof String) {
			cell.setCellValue((String) value);
		} else if (value instanceof Date) {
			cell.setCellValue((Date) value);
		} else if (value instanceof Double) {
			cell.setCellValue((Double) value);
		} else if (value instanceof Boolean) {
			cell.setCellValue((Boolean) value);
		} else if (value instanceof Long) {
			cell.setCellValue((Long) value);
		} else if (value instanceof Integer) {
			cell.setCellValue((Integer) value);
		} else {
			cell.setCellValue((String) null);
		}
	}


	/**
	 * Frames columns 0 to 18 and rows 3 to size + 3. With 5 entries zeilenanzahl is 9, so rows 3
	 * to 8 get borders.
	 */
	public void editFileWithJacob(Dispatch work) {
		Dispatch activeSheet = Dispatch.get(work, "ActiveSheet").toDispatch();

		int spaltenanzahl = 19;
		int zeilenanzahl = getAllProjektierungsexportDataCollection().size()+4;
		super.setBorderOnZellen(activeSheet, 0,3,spaltenanzahl-1,zeilenanzahl-1, 2);
	}


}
