/*
 * Fills an Excel template with one row per ProjektierungsexportDataCollection and saves it.
 * startExport checks that the data list was set, opens the template bytes with POI for the target
 * path, writes the rows in editFileWithPoi, then writes and closes the workbook and calls the base
 * class's Jacob step. The editFileWithJacob(Dispatch) override here draws borders over the data
 * area of the active sheet of the dispatch it is given. Cell styles come from the inner
 * ProjektierungsexportStyles, which getExcelStyles creates once per instance and which keeps three
 * styles cached.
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
import org.apache.poi.ss.usermodel.IndexedColors;

public class Projektierungsexport extends ExcelMaker {
	
	/**
	 * Rows to export, written in list order. Its size also sets the border range in
	 * editFileWithJacob.
	 */
	private List<ProjektierungsexportDataCollection> allProjektierungsexportDataCollection;
	private ProjektierungsexportStyles excelStyles2;
	
	public List<ProjektierungsexportDataCollection> getAllProjektierungsexportDataCollection() {
		return allProjektierungsexportDataCollection;
	}

	public void setAllProjektierungsexportDataCollection(List<ProjektierungsexportDataCollection> allProjektierungsexportDataCollection) {
		this.allProjektierungsexportDataCollection = allProjektierungsexportDataCollection;
	}

	@Override
	public ProjektierungsexportStyles getExcelStyles() {
		if(excelStyles2 == null){
			excelStyles2 = new ProjektierungsexportStyles();
		}
		return excelStyles2;
	}

	/**
	 * Rows are written through POI before the workbook is written and closed, and the Jacob step
	 * runs only after that. A null data list throws before the template is opened.
	 */
	public void startExport(byte[] fileAsByte, String path) throws InvalidFormatException, IOException,  NullPointerException {
		if(getAllProjektierungsexportDataCollection() == null){ throw new NullPointerException(); }
		
		initializeWorkbookOfPoi(fileAsByte, path);
		editFileWithPoi();
		writeAndCloseWorkbookOfPoi();
		editFileWithJacob();
	}
	
	public void editFileWithPoi() {
			
		CellStyle integerStyle = getExcelStyles().getIntegerNormalRightStyle();
		CellStyle textStyle = getExcelStyles().getNormalLeftStyle();
		CellStyle cellStyleRedBackground = getExcelStyles().getNormalCenteredRedStyle();
		
		setSelectedSheet(0);
		new DateUtil();
		
		// Data starts at row index 3, the fourth sheet row. Nothing here writes template rows 0 to
		// 2.
		int rowIndex = 3;
		setSelectedRowIndex(rowIndex);
		
		Cell writeCell;
		for (ProjektierungsexportDataCollection projektierungsexportDataCollection : getAllProjektierungsexportDataCollection()) {
			// rowIndex grows by one per record. For the first record, row 3 is shifted and the
			// selected index becomes 2 before insertRow. For the second, row 4 is shifted and the
			// index becomes 3.
			shiftRows(rowIndex, rowIndex, 1, true, false);
			setSelectedRowIndex(rowIndex - 1);
			insertRow();
			// Each row gets nineteen cells, the count editFileWithJacob uses as spaltenanzahl.
			// Adding or removing a writeNewCell call needs the same change there.
			writeNewCell(projektierungsexportDataCollection.getNummer(), integerStyle);
			
			writeNewCell(projektierungsexportDataCollection.getName(), getExcelStyles().getNormalLeftWrapStyle());

			boolean idrNichtZuVeraendern = projektierungsexportDataCollection.getIdrNichtZuVeraendern();
			if (idrNichtZuVeraendern) {
				writeNewCell("yes", getExcelStyles().getNormalCenterStyle());
			} else {
				writeNewCell("no", getExcelStyles().getNormalCenterStyle());
			}
			writeNewCell(projektierungsexportDataCollection.getFile(), textStyle);
			writeNewCell(projektierungsexportDataCollection.getSequence(), textStyle);
			// Keys that parse as int are written as numbers, all others as text. "42" becomes 42,
			// while "A7" and "3000000000", which overflows int, stay strings.
			String key = projektierungsexportDataCollection.getKey();
			try {
				Integer id = Integer.parseInt(key);
				writeNewCell(id, textStyle);
			} catch (NumberFormatException e) {
				writeNewCell(key, textStyle);
			}

			// The exported value has no fixed type. The cell is first created empty with the text
			// style and then filled through setCellValue, which picks the setter by runtime type.
			writeCell  = writeNewCell("", textStyle);
			setCellValue(writeCell, projektierungsexportDataCollection.getExportedValue());
			Boolean ignoreValue = projektierungsexportDataCollection.getIgnoreValue();
			if (ignoreValue) {
				writeNewCell("x", cellStyleRedBackground);
			} else {
				writeNewCell("", textStyle);
			}
			writeNewCell(projektierungsexportDataCollection.getAssignWith(), textStyle);
			writeNewCell(projektierungsexportDataCollection.getDeactivateWith(), textStyle);
			writeNewCell((Object) projektierungsexportDataCollection.getVBAMacroType(), integerStyle);
			writeNewCell(projektierungsexportDataCollection.getSequencePrefix(), textStyle);
			writeNewCell(projektierungsexportDataCollection.getSequencePostfix(), textStyle);
			writeNewCell(projektierungsexportDataCollection.getTargetKey(), textStyle);
			writeNewCell(projektierungsexportDataCollection.getSectionStart(), textStyle);
			writeNewCell(projektierungsexportDataCollection.getSectionEnd(), textStyle);
			writeNewCell(projektierungsexportDataCollection.getPostfix(), textStyle);

			// Spalten welche nicht verwendet werden
			writeNewCell((String) null, textStyle);
			writeNewCell((String) null, textStyle);

			rowIndex++;
		}
			
		setMaxColumnWidth(1, 250);
	}
	
	@SuppressWarnings("unused")
	private String getFormatedNumber(int number){
		if(number < 10){
			return "0" + number;
		}
		return String.valueOf(number);
	}
	
	@SuppressWarnings("deprecation")
	private void setCellValue(Cell cell, Object value){
		if(value instanceof String){
			cell.setCellValue((String) value);
		} else if(value instanceof Date){
			cell.setCellValue((Date) value);
		} else if(value instanceof Double){
			cell.setCellValue((Double) value);
		} else if(value instanceof Boolean){
			cell.setCellValue((Boolean) value);
		} else if(value instanceof Long){
			cell.setCellValue((Long) value);
		} else if(value instanceof Integer){
			cell.setCellValue((Integer) value);
		} else {
			cell.setCellValue((String) null);
		}
	}
	
	public void editFileWithJacob(Dispatch work) {
		Dispatch sheet = Dispatch.get(work, "ActiveSheet").toDispatch();
		
		int spaltenanzahl = 19;
		// With 5 records zeilenanzahl is 9, so setBorderOnZellen receives 0, 3, 18 and 8, followed
		// by 2.
		int zeilenanzahl = getAllProjektierungsexportDataCollection().size()+4;
		
		super.setBorderOnZellen(sheet, 0, 3, spaltenanzahl-1, zeilenanzahl-1, 2);
	}

	/**
	 * Keeps one instance of each of the three styles requested for every row, so repeated calls
	 * return the same CellStyle. The two overrides ask the base class only once.
	 */
	private class ProjektierungsexportStyles extends AbstractExcelStyles2{
		
		private CellStyle normalCenteredRedStyle;
		private CellStyle integerNormalRightStyle;
		private CellStyle normalLeftStyle;
		
		
		/**
		 * Centred, top-aligned style with a red solid fill and createNormalFont(8), used for the
		 * ignore marker "x".
		 */
		public CellStyle getNormalCenteredRedStyle() {
			if(normalCenteredRedStyle == null){
				normalCenteredRedStyle = createCellStyle();
				normalCenteredRedStyle.setFont(createNormalFont(8));
				// zentriert
				normalCenteredRedStyle.setAlignment((short) 2);
				// oben
				normalCenteredRedStyle.setVerticalAlignment((short) 0);
				normalCenteredRedStyle.setFillForegroundColor(IndexedColors.RED.getIndex());
				// vollflächige Füllung
				normalCenteredRedStyle.setFillPattern((short) 1);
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
}
