/*
 * Reads a parts list from the first sheet of an Excel workbook into unsaved elements. The result
 * list starts with one element for the planning project, filled from fixed header cells in rows 0
 * to 5. It is followed by one element for each present row after row 6, filled from fixed columns.
 * startImport stores its arguments, opens the workbook, reads it and closes it, in that order.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.stueckliste;

import de.belnevex.base.util.excel.excelExporter.ExcelReader;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.VWerkzeugProjektelement;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.DateUtil;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

public class StuecklistenimportKostal extends ExcelReader {

	/**
	 * Cell keys have the form "row x column" built in readWorkbookWithPoi. For example, "2x3"
	 * matches row 2, column 3, which holds the project's document number.
	 */
	private static final String CELL_NAME = "0x0";

	private static final String CELL_BETRIEBSMITTELNUMMER = "0x6";

	private static final String CELL_DOKUMENTENNUMMER = "2x3";

	private static final String CELL_BEARBEITUNGSDATUM = "4x9";

	private static final String CELL_BEARBEITER = "4x10";

	/**
	 * Column indices read in the part rows; columns 5 and 6 are not read.
	 */
	private static final int COLUMN_POSITION = 0;

	private static final int COLUMN_STUECK = 1;

	private static final int COLUMN_BENENNUNG = 2;

	private static final int COLUMN_DOKUMENTENNUMMER_EINZELTEIL = 3;

	private static final int COLUMN_KURZBESCHREIBUNG = 4;

	private static final int COLUMN_WERKSTOFF = 7;

	private static final int COLUMN_BEMERKUNG = 8;

	private IWerkzeugProjektelement werkzeugProjektelement;

	private DataServer dataServer;

	/**
	 * Filled by readWorkbookWithPoi and never cleared, so calling startImport twice on one
	 * instance appends the second file's elements after the first.
	 */
	private final List<IWerkzeugProjektelement> werkzeugeinzelteilList = new ArrayList<>();

	public IWerkzeugProjektelement getWerkzeugProjektelement() {
		return werkzeugProjektelement;
	}

	public DataServer getDataServer() {
		return dataServer;
	}

	public List<IWerkzeugProjektelement> getWerkzeugProjektelementList() {
		return werkzeugeinzelteilList;
	}

	public void startImport(final File file, final IWerkzeugProjektelement werkzeugProjektelement, final DataServer dataServer) throws InvalidFormatException, IOException {
		this.werkzeugProjektelement = werkzeugProjektelement;
		this.dataServer = dataServer;
		super.initializeWorkbookOfPoi(file);
		readWorkbookWithPoi();
		closeWorkbookOfPoi();
	}

	private void readWorkbookWithPoi() {
		// Only the first sheet is read; any other sheets are ignored.
		final Sheet sheet = getWorkbook().getSheetAt(0);
		if (sheet == null)
		{
			return;
		}
		int rowIndex;
		int columnIndex;
		// The project element is added first, even if none of its header cells hold a value.
		final VWerkzeugProjektelement planugsprojekt = new VWerkzeugProjektelement(getDataServer());
		getWerkzeugProjektelementList().add(planugsprojekt);
		// Zeilen 0 bis 5 enthalten die Kopfdaten, die Einzelteile beginnen nach Zeile 6
		final int headRowAmount = 6;

		// Iteration yields only rows present in the sheet, so gaps between rows create no
		// elements.
		for (final Row row : sheet) {
			rowIndex = row.getRowNum();

			VWerkzeugProjektelement vWerkzeugProjektelement = null;
			// Every present row after row 6 adds an element, even a row whose cells are all blank.
			// Row 6 itself is neither header nor part and is skipped.
			if (rowIndex > headRowAmount) {
				vWerkzeugProjektelement = new VWerkzeugProjektelement(getDataServer());
				getWerkzeugProjektelementList().add(vWerkzeugProjektelement);
			}

			for (final Cell cell : row)
			{
				columnIndex = cell.getColumnIndex();
				// Key in the same "row x column" form as the CELL_ constants, e.g. "0x6" for row
				// 0, column 6.
				final String currentCell = rowIndex + "x" + columnIndex;

				final Object cellValue = super.getCellValue(cell);

				// Header rows 0 to 5. Each recognised cell fills one field of the project element.
				if (rowIndex <= headRowAmount - 1) {
					if (CELL_NAME.equals(currentCell)) {
						if (cellValue != null) {
							// Forcing the string type lets numeric cells be read with
							// getStringCellValue as well.
							cell.setCellType(CellType.STRING);
							// The word is stripped from the title and the rest is trimmed. An
							// empty remainder leaves the name unset.
							String value = cell.getStringCellValue().replace("Stückliste", "").trim();
							if (!value.isEmpty()) {
								planugsprojekt.setName(value);
							}
						}
					} else if (CELL_BETRIEBSMITTELNUMMER.equals(currentCell)) {
						if (cellValue != null) {
							cell.setCellType(CellType.STRING);
							String value = cell.getStringCellValue().trim();
							if (!value.isEmpty()) {
								planugsprojekt.setBetriebsmittelnummer(value);
							}
						}
					} else if (CELL_DOKUMENTENNUMMER.equals(currentCell)) {
						if (cellValue != null) {
							cell.setCellType(CellType.STRING);
							String value = cell.getStringCellValue().trim();
							if (!value.isEmpty()) {
								planugsprojekt.setDokumentennummer(value);
							}
						}
					} else if (CELL_BEARBEITUNGSDATUM.equals(currentCell)) {
						try {
							// Only date-formatted cells are read. A cell that cannot be checked as
							// a date throws IllegalStateException, which is ignored, and the date
							// stays unset.
							if (cellValue != null && DateUtil.isCellDateFormatted(cell)) {
								Date date = cell.getDateCellValue();
								planugsprojekt.setBearbeitungsdatum(new de.belnevex.base.util.DateUtil(date));
							}
						} catch (IllegalStateException e) {
							// ignorieren
						}
					} else if (CELL_BEARBEITER.equals(currentCell)) {

					}
				} else if (rowIndex > headRowAmount) {
					if (COLUMN_POSITION == columnIndex) {
						// Each handled column first resets its field and then sets it only if the
						// cell parses. A numeric 3.9 becomes position 3 through intValue, and a
						// text cell leaves the position null.
						vWerkzeugProjektelement.setPosition(null);
						if (cellValue instanceof Double) {
							Double value = (Double) cellValue;
							vWerkzeugProjektelement.setPosition(value.intValue());
						}
					} else if (COLUMN_STUECK == columnIndex) {
						// Unlike the other fields, Stück falls back to 0 rather than null when the
						// cell is not numeric.
						vWerkzeugProjektelement.setStueck(0);
						if (cellValue instanceof Double) {
							Double value = (Double) cellValue;
							vWerkzeugProjektelement.setStueck(value.intValue());
						}
					}  else if (COLUMN_BENENNUNG == columnIndex) {
						vWerkzeugProjektelement.setName(null);
						if (cellValue != null) {
							cell.setCellType(CellType.STRING);
							// Part texts are taken as they are, without the trim used for header
							// values.
							String value = cell.getStringCellValue();
							if (!value.isEmpty()) {
								vWerkzeugProjektelement.setName(value);
							}
						}
					} else if (COLUMN_DOKUMENTENNUMMER_EINZELTEIL == columnIndex) {
						vWerkzeugProjektelement.setDokumentennummerEinzelteil(null);
						if (cellValue != null) {
							cell.setCellType(CellType.STRING);
							String value = cell.getStringCellValue();
							if (!value.isEmpty()) {
								vWerkzeugProjektelement.setDokumentennummerEinzelteil(value);
							}
						}
					} else if (COLUMN_KURZBESCHREIBUNG == columnIndex) {
						vWerkzeugProjektelement.setBeschreibung(null);
						if (cellValue != null) {
							cell.setCellType(CellType.STRING);
							String value = cell.getStringCellValue();
							if (!value.isEmpty()) {
								vWerkzeugProjektelement.setBeschreibung(value);
							}
						}
					} else if (COLUMN_WERKSTOFF == columnIndex) {
						vWerkzeugProjektelement.setWerkstoff(null);
						if (cellValue != null) {
							cell.setCellType(CellType.STRING);
							String value = cell.getStringCellValue();
							if (!value.isEmpty()) {
								vWerkzeugProjektelement.setWerkstoff(value);
							}
						}
					} else if (COLUMN_BEMERKUNG == columnIndex) {
						vWerkzeugProjektelement.setBemerkung(null);
						if (cellValue != null) {
							cell.setCellType(CellType.STRING);
							String value = cell.getStringCellValue();
							if (!value.isEmpty()) {
								vWerkzeugProjektelement.setBemerkung(value);
							}
						}
					}

				}
			}
		}
	}
}
