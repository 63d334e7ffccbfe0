package de.belnevex.emps.base.ui.paam.parameter.excel.kundenExportImport;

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

/**
 * Reads rows from the sheets whose names start with one of the given sheet numbers. For every row
 * with a numeric first cell it collects {number, value of column D, ""}.
 */
public class Kundenimport extends ExcelReader {

	private List<Long> tabellenblattNummern;

	private List<Object[]> importResult;

	public List<Long> getTabellenblattNummern() {
		return tabellenblattNummern;
	}

	public void setTabellenblattNummern(List<Long> tabellenblattNummern) {
		this.tabellenblattNummern = tabellenblattNummern;
	}

	/**
	 * Results are appended to importResult and never cleared, so reusing an instance accumulates
	 * entries from earlier imports.
	 */
	public void startImport(File file, List<Long> tabellenblattNummern)
			throws InvalidFormatException, IOException {
		this.setTabellenblattNummern(tabellenblattNummern);
		// erzeuge Workbook mit POI
		this.initializeWorkbookOfPoi(file);
		// erledige mit POI etwas in einem Workbook
		this.readWorkbookWithPoi();
		// schließe Workbook mit POI
		this.closeWorkbookOfPoi();
	}

	private void readWorkbookWithPoi() {
		final List<Sheet> sheetList = getSheetList();

		for (final Sheet sheet : sheetList) {
			if (sheet == null) {
				continue;
			}

			// alle rows jedes sheets loopen
			for (final Row row : sheet) {
				// die ersten beiden rows (überschrift & leerzeile) werden
				// übersprungen
				if (row == null || row.getRowNum() < 2) {
					continue;
				}

				/*
				 * cells pro row direkt anfordern über entsprechende Aufrufe der
				 * info
				 */
				int index = 0;
				final int NUMMER = index;
				// Column index 3 is column D in the sheet.
				final int VALUE = 3;

				final Cell cellNummer = row.getCell(NUMMER);

				// fehlende zelle wird wie eine leere zelle übersprungen
				if (cellNummer == null) {
					continue;
				}

				// werden Zahlen reingeschrieben, so ist der celltype numeric
				CellType cellType = cellNummer.getCellType();

				if (cellType != CellType.NUMERIC) {
					// da entweder leer oder aber keine zahl, ist dann keine
					// zweite zelle setzen notwendig, kann daher direkt
					// continued werden
					continue;
				}

				// The third slot is always an empty string.
				final Object[] objectArray = new Object[3];
				objectArray[index++] = super.getCellValue(cellNummer);
				// row.getCell(VALUE) can be null if column D is missing. What getCellValue does in
				// that case is not visible here.
				objectArray[index++] = super.getCellValue(row.getCell(VALUE));
				objectArray[index++] = "";

				this.getImportResult().add(objectArray);
			}
		}
	}

	private List<Sheet> getSheetList() {
		List<Sheet> list = new ArrayList<Sheet>();

		// haben wir das workbook, haben wir die sheets und kenningungen
		// loopen über alle sheets und finden alle, die parametersheets sind und
		// zu systemparametern gehören
		for (int sheetIndex = 0; sheetIndex < getWorkbook().getNumberOfSheets(); sheetIndex++) {
			final Sheet sheet = getWorkbook().getSheetAt(sheetIndex);
			// Example: a sheet named "12 Allgemein" yields 12. A name with no leading number fails
			// parsing, and the sheet is silently skipped.
			final String[] split = sheet.getSheetName().split(" ");

			// der erste teil des namens ist immer die gesuchte nummer
			if (split != null && split.length > 0 && split[0] != null) {
				try {
					// sofern es geht wandeln wir in einen long um - geht nicht, so
					// ist kein long hinterlegt
					Long parseLong = Long.parseLong(split[0]);
					// ist unsere gesuchte nummer vorhanden, so haben wir auch das
					// gesuchte sheet
					if (getTabellenblattNummern().contains(parseLong)) {
						list.add(sheet);
					}
				} catch (Exception e) {
				}
			}
		}
		return list;
	}

	public List<Object[]> getImportResult() {
		if (importResult == null) {
			importResult = new ArrayList<Object[]>();
		}
		return importResult;
	}
}
