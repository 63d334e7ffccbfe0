/*
 * Imports a parts list from the first sheet of an Excel workbook into a flat list of tool project
 * elements. startImport opens the workbook through the inherited ExcelReader helpers, reads it and
 * then closes it, so the list holds the result once the call returns. Rows 0 to 7 form a header,
 * and fixed cells in it fill one header element that is added before any row element. Each stored
 * row from index 9 on becomes one further element, filled column by column. Cells are matched
 * through a "row x column" key built from zero-based POI indices.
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

public class StuecklistenimportNeutral extends ExcelReader {

	/**
	 * Keys have the form rowIndex + "x" + columnIndex, both zero-based, to match the key built per
	 * cell while reading; "1x0" is the second row, first column.
	 */
	private static final String CELL_BEZEICHNER_NAME = "0x0";
	private static final String CELL_NAME = "1x0";
	private static final String CELL_BEZEICHNER_DOKUMENTENNUMMER = "6x0";
	private static final String CELL_DOKUMENTENNUMMER = "7x0";


	private static final String CELL_BEZEICHNER_ERSTELLT_VON =  "0x4";
	private static final String CELL_ERSTELLT_VON = "1x4";
	private static final String CELL_BEZEICHNER_ERSTELLT_AM = "2x4";
	private static final String CELL_ERSTELLT_AM = "3x4";
	
	private static final String CELL_BEZEICHNER_LEER = "4x4";
	private static final String CELL_LEER = "5x4";

	private static final String CELL_BEZEICHNER_SACHNUMMER = "6x4";
	private static final String CELL_SACHNUMMER = "7x4";
	
	private static final String CELL_BEZEICHNER_FIRMA = "6x0";
	private static final String CELL_FIRMA = "6x1";
	
	private static final String CELL_BILD = "6x4";
	
	/**
	 * Zero-based column indices read in body rows; index 4 has no constant, so that column is
	 * never read.
	 */
	private static final int COLUMN_POSITION = 0;
	private static final int COLUMN_STUECK = 1;
	private static final int COLUMN_EINHEIT = 2;
	private static final int COLUMN_BENENNUNG = 3;
	private static final int COLUMN_SACH_NR = 5;
	private static final int COLUMN_WERKSTOFF = 6;
	private static final int COLUMN_BEMERKUNG = 7;

	private IWerkzeugProjektelement werkzeugProjektelement;
	/**
	 * Passed to the constructor of every element created while reading.
	 */
	private DataServer dataServer;
	/**
	 * Filled by readWorkbookWithPoi and returned directly by the getter; it is never cleared, so a
	 * second startImport appends behind the elements of the first.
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

	public StuecklistenimportNeutral() {
	}

	/**
	 * The arguments are stored before reading because every new element is built with
	 * getDataServer().
	 */
	public void startImport(File file, IWerkzeugProjektelement werkzeugProjektelement, DataServer dataServer) throws InvalidFormatException, IOException {
		this.werkzeugProjektelement = werkzeugProjektelement;
		this.dataServer = dataServer;
		super.initializeWorkbookOfPoi(file);
		readWorkbookWithPoi();
		closeWorkbookOfPoi();
	}

	private void readWorkbookWithPoi() {
		Object cellValue = null;

		Sheet sheet = getWorkbook().getSheetAt(0);
		
		if (sheet == null) {
			return;
		}

		// The header element is created and listed before any row is read, so it precedes the row
		// elements even when every header cell is empty or missing.
		VWerkzeugProjektelement planugsprojekt = new VWerkzeugProjektelement(getDataServer());
		getWerkzeugProjektelementList().add(planugsprojekt);

		// Header rows are 0 to headRowAmount - 1 (0 to 7) and body rows start above headRowAmount,
		// so row 8 matches neither branch and is skipped entirely.
		int headRowAmount = 8;
		// POI iterates only rows stored in the sheet; a stored row with no content still yields an
		// empty element, while rows never written yield none.
		for (Row row : sheet) {
			
			int rowIndex = row.getRowNum();

			VWerkzeugProjektelement vWerkzeugProjektelement = null;

			// One element per body row is listed before its cells are read, so every column branch
			// below can write to it.
			if (rowIndex > headRowAmount) {
				vWerkzeugProjektelement = new VWerkzeugProjektelement(getDataServer());
				getWerkzeugProjektelementList().add(vWerkzeugProjektelement);
			}

			for (Cell cell : row) {
				int columnIndex = cell.getColumnIndex();
				// For example, row 3, column 4 gives "3x4", which matches CELL_ERSTELLT_AM.
				String currentCell = rowIndex + "x" + columnIndex;
				cellValue = super.getCellValue(cell);
				
				if (rowIndex <= headRowAmount - 1) {
					// Kopfzeile
					
					if (CELL_NAME.equals(currentCell)) {
						if (cellValue != null) {
							// Forcing the type to STRING lets a numeric cell be read as text
							// instead of making getStringCellValue fail; this also changes the
							// cell in the in-memory workbook.
							cell.setCellType(CellType.STRING);
							String value = cell.getStringCellValue().trim();
							// Blank or whitespace-only text leaves the header value unset instead
							// of storing "".
							if (!value.isEmpty()) {
								planugsprojekt.setName(value);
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
						
					} else if (CELL_ERSTELLT_VON.equals(currentCell)) {
						// ignorieren
					
					} else if (CELL_ERSTELLT_AM.equals(currentCell)) {
						// Only a numeric, date-formatted cell sets the processing date; an
						// IllegalStateException while reading the cell is swallowed and leaves the
						// date unset.
						try {
							if (cellValue != null && DateUtil.isCellDateFormatted(cell)) {
								Date date = cell.getDateCellValue();
								planugsprojekt.setBearbeitungsdatum(new de.belnevex.base.util.DateUtil(date));
							}
						} catch (IllegalStateException e) {
							// ignorieren
						}

					} else if (CELL_LEER.equals(currentCell)) {
						// ignorieren
					
					} else if (CELL_SACHNUMMER.equals(currentCell)) {
						if (cellValue != null) {
							cell.setCellType(CellType.STRING);
							String value = cell.getStringCellValue().trim();
							if (!value.isEmpty()) {
								planugsprojekt.setSachNr(value);
							}
						}
						
					} else if (CELL_FIRMA.equals(currentCell)) {
						// ignorieren
					}
					
				} else if (rowIndex > headRowAmount) {
					// POS-Nr:
					if (COLUMN_POSITION == columnIndex) {
						// Each body column first sets its default (null, or 0 for the quantity)
						// and overwrites it only with usable content.
						vWerkzeugProjektelement.setPosition(null);
						if (cellValue instanceof Double) {
							    Double value = (Double) cellValue;
							    // intValue truncates, so 3.0 gives 3 and 2.9 gives 2.
							    vWerkzeugProjektelement.setPosition(value.intValue());
						} else {
							if (cellValue != null) {
								cell.setCellType(CellType.STRING);
	
								String value = cell.getStringCellValue();
								if (!value.isEmpty()) {
									try {
										// Dots are removed before parsing, so "1.2" becomes 12 and
										// "10." becomes 10; any other non-digit text fails to
										// parse and the position stays null.
										int parseInt = Integer.parseInt(value.replace(".", ""));
										vWerkzeugProjektelement.setPosition(parseInt);
									} catch (Exception e) {
	
									}
								}
							}
						}
						
					} else if (COLUMN_STUECK == columnIndex) {
						vWerkzeugProjektelement.setStueck(0);
						// Any cell value that is not a Double leaves the quantity at 0; 2.5
						// truncates to 2.
						if (cellValue instanceof Double) {
							Double value = (Double) cellValue;
							vWerkzeugProjektelement.setStueck(value.intValue());
						}
						
					} else if (COLUMN_EINHEIT == columnIndex) {
						vWerkzeugProjektelement.setEinheit(null);
						if (cellValue != null) {
							cell.setCellType(CellType.STRING);
	
							// Unlike header values, body texts are not trimmed, so leading and
							// trailing spaces are kept and whitespace-only text is stored.
							String value = cell.getStringCellValue();
							if (!value.isEmpty()) {
								vWerkzeugProjektelement.setEinheit(value);
							}
						}
						
					} else if (COLUMN_BENENNUNG == columnIndex) {
						vWerkzeugProjektelement.setName(null);
						if (cellValue != null) {
							cell.setCellType(CellType.STRING);
	
							String value = cell.getStringCellValue();
							if (!value.isEmpty()) {
								vWerkzeugProjektelement.setName(value);
							}
						}
						
					} else if (COLUMN_SACH_NR == columnIndex) {
						vWerkzeugProjektelement.setSachNr(null);
						if (cellValue != null) {
							cell.setCellType(CellType.STRING);
	
							String value = cell.getStringCellValue();
							if (!value.isEmpty()) {
								vWerkzeugProjektelement.setSachNr(value);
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
