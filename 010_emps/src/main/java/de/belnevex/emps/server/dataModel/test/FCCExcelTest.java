/*
 * Opens one fixed workbook through the inherited POI-based reader, prints every formula cell
 * across all sheets, then closes the workbook. Each line carries a running count, the sheet name,
 * the zero-based row and column index, the cell type, the value and the formula text.
 */
package de.belnevex.emps.server.dataModel.test;

import de.belnevex.base.util.excel.excelExporter.ExcelReader;

import java.io.File;
import java.io.IOException;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class FCCExcelTest extends ExcelReader {

	/**
	 * Einstiegspunkt des Programms
	 */
	public static void main(String[] args) {
		
		FCCExcelTest fccExcelTest	= new FCCExcelTest();
		
		try	{
			fccExcelTest.startImport();
		} catch (InvalidFormatException | IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Startet das Einlesen der Arbeitsmappe.
	 * 
	 * @throws InvalidFormatException
	 * @throws IOException
	 */
	private void startImport() throws InvalidFormatException, IOException {
		super.initializeWorkbookOfPoi(new File("C:" + File.separator +  "Downloads" + File.separator + "Kopie von PSCv1.06unprotectedrc14.xlsm"));
		// Reading must come after initialisation and before closing, since it works on the
		// workbook held by the superclass.
		readWorkbookWithPoi();
		closeWorkbookOfPoi();
	}

	/**
	 * Gibt alle Zellen mit Formel aus allen Tabellenblättern aus.
	 */
	private void readWorkbookWithPoi() {
		int counter = 0;
		
		for (int sheetIndex = 0; sheetIndex < super.getWorkbook().getNumberOfSheets(); sheetIndex++) {
			
			Sheet sheet = super.getWorkbook().getSheetAt(sheetIndex);
			
			// A null sheet ends the scan of every remaining sheet, not just this one.
			if (sheet == null) {
				break;
			}
			
			System.out.println("Tabellenblatt '" + sheet.getSheetName() + "' wird untersucht.");
			
			for (Row row : sheet) {
				
				if (row == null) {
					continue;
				}
				
				for (Cell cell : row)
				{
					// Cells for which getCellFormula returns null are skipped, so the counter
					// numbers formula cells only.
					if(cell == null || getCellFormula(cell) == null) {
						continue;
					}
					counter++;
					System.out.println(counter + " >>> " + sheet.getSheetName() + "!" + row.getRowNum() + ":" + cell.getColumnIndex()  + " => " + cell.getCellType() + "|" + getCellValue(cell) + "|" + getCellFormula(cell));
				}
			}
		}
	}
}
