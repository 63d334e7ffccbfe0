/*
 * Reads the first sheet of an Excel workbook into a list of four-value arrays, one array per row.
 * startImport opens the file through the inherited POI helpers, readWorkbookWithPoi fills the
 * list, and then the workbook is closed.
 */
package de.belnevex.emps.mle.data.util.imports;

import de.belnevex.base.util.excel.excelExporter.ExcelReader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class MleKostenstellenImport extends ExcelReader {

	/**
	 * Created lazily by getImportResult and never cleared, so a second startImport appends to the
	 * rows of the first.
	 */
	private List<Object[]> importResult;

	/**
	 * Diese Methode liest ein Gegebenes Excel Bestand nach dem Kostenstellenimport der MLE aus.
	 *
	 * @param file
	 * @throws InvalidFormatException
	 * @throws IOException
	 */
	public void startImport(File file) throws InvalidFormatException, IOException {
		super.initializeWorkbookOfPoi(file);

		readWorkbookWithPoi();

		closeWorkbookOfPoi();
	}

	private void readWorkbookWithPoi() {
		super.setSelectedSheet(0);

		final Sheet sheet = super.getWorkbook().getSheetAt(0);

		if (sheet == null) {
			return;
		}

		// Every row is copied, any header row included; columns 0 to 3 hold number, e-mail, name
		// and description, and later cells are ignored.
		for(Row row : sheet) {
			if(row == null) {
				continue;
			}

			final int		KST_NUMMER				= 0;
			final int		E_MAIL                  = 1;
			final int		KST_NAME				= 2;
			final int		KST_BESCHREIBUNG		= 3;
			int index = 0;

			Object[] objectArray = new Object[4];
			objectArray[index++] = super.getCellValue(row.getCell(KST_NUMMER));
			objectArray[index++] = super.getCellValue(row.getCell(E_MAIL));
			objectArray[index++] = super.getCellValue(row.getCell(KST_NAME));
			objectArray[index++] = super.getCellValue(row.getCell(KST_BESCHREIBUNG));

			getImportResult().add(objectArray);
		}
	}

	public List<Object[]> getImportResult() {
		if (importResult == null) {
			importResult = new ArrayList<Object[]>();
		}

		return importResult;
	}
}
