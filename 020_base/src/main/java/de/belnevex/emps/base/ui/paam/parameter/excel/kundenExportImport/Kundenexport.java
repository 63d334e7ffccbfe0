/*
 * Fills an Excel template with customer parameter data in two passes. The setters supply the sheet
 * list, a map of rows per sheet and a language. startExport then loads the template bytes and
 * writes the rows with Apache POI in editFileWithPoi. After that it writes and closes the workbook
 * and runs a Jacob/COM pass over Excel. The POI pass renames each sheet to its number plus its
 * localized name and records in ComboboxHelper each value cell that needs a drop-down. The Jacob
 * pass finds each sheet by that same name and uses the records to add combo boxes, borders,
 * indents and column widths, while KundenexportStyles creates and caches the POI cell styles.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel.kundenExportImport;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.excel.excelExporter.AbstractExcelStyles2;
import de.belnevex.base.util.excel.excelExporter.ExcelMaker;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.KundenexportDataCollection;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterTabellenblatt;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Extends ExcelMaker and works through its selected sheet, selected row and selected cell, which
 * insertRow and writeNewCell use. All three setters must be called before startExport, because
 * both passes read the sheet list and the data map.
 */
public class Kundenexport extends ExcelMaker {

	private static final Logger log = LoggerFactory.getLogger(Kundenexport.class);

	/**
	 * Number of header rows at the top of each template sheet. The first data row is zero-based
	 * row 3, and the Jacob pass uses the same offset for its borders and indents.
	 */
	private static final int ANZAHL_KOPFZEILEN = 3;

	public Sprachen getSprache() {
		return sprache;
	}

	public void setSprache(Sprachen sprache) {
		this.sprache = sprache;
	}

	/**
	 * Language passed to getNameOfFreiTexteObject when sheet names are built. If that lookup
	 * yields null, the sheet's plain name is used instead.
	 */
	private Sprachen sprache;

	public List<PaamParameterTabellenblatt> getAllPaamParameterTabellenblaetter() {
		return allPaamParameterTabellenblaetter;
	}

	public void setAllPaamParameterTabellenblaetter(List<PaamParameterTabellenblatt> allPaamParameterTabellenblaetter) {
		this.allPaamParameterTabellenblaetter = allPaamParameterTabellenblaetter;
	}

	/**
	 * Sheets to process, in order. Both passes iterate over this list, so it must be set and
	 * non-null before startExport runs.
	 */
	private List<PaamParameterTabellenblatt> allPaamParameterTabellenblaetter;

	public Map<PaamParameterTabellenblatt, List<KundenexportDataCollection>> getAllKundenexportDataCollectionMap() {
		return allKundenexportDataCollectionMap;
	}

	public void setAllKundenexportDataCollectionMap(Map<PaamParameterTabellenblatt, List<KundenexportDataCollection>> allKundenexportDataCollectionMap) {
		this.allKundenexportDataCollectionMap = allKundenexportDataCollectionMap;
	}

	/**
	 * Rows to export, keyed by sheet. A null map makes startExport throw. A sheet without a key is
	 * still renamed in the POI pass but gets no rows.
	 */
	private Map<PaamParameterTabellenblatt, List<KundenexportDataCollection>> allKundenexportDataCollectionMap;

	/**
	 * Created lazily by getExcelStyles. The same instance, with its cached styles, is then reused
	 * for the whole export.
	 */
	private KundenexportStyles excelStyles2;

	/**
	 * Positions of value cells that need a drop-down. editFileWithPoi fills it and
	 * editFileWithJacob reads it. It is never cleared, so entries from every sheet collect in one
	 * list.
	 */
	private ComboboxHelper comboboxHelper;

	/**
	 * Fifteen, the number of cells each data row receives: Nummer, Parameterart, Name, Wert and
	 * eleven further columns.
	 */
	private static final int SPALTENANZAHL = 15;

	/**
	 * Covariant override, so callers get the KundenexportStyles getters directly. The instance is
	 * created on first use.
	 */
	@Override
	public KundenexportStyles getExcelStyles() {
		if (excelStyles2 == null) {
			excelStyles2 = new KundenexportStyles();
		}
		return excelStyles2;
	}

	/**
	 * Liste, welche die Positionen der Auswahlboxen der Parameter enthaelt (bzgl des
	 * Excel-Files) - wird in {@link #editFileWithJacob(Dispatch)} verwendet, um die
	 * Auswahlboxen einzufuegen.
	 */
	public ComboboxHelper getComboboxHelper() {
		if (comboboxHelper == null) {
			comboboxHelper = new ComboboxHelper();
		}
		return comboboxHelper;
	}

	/**
	 * Startet den Export in das Excelfile, welches uebergeben wird
	 * 
	 * @param fileAsByte
	 *            File als byte-array
	 * @throws InvalidFormatException
	 * @throws IOException
	 * @throws NullPointerException
	 *             Falls keine Daten zum Exportieren uebergeben wurden
	 */
	public void startExport(byte[] fileAsByte, String path) throws InvalidFormatException, IOException,
	NullPointerException {
		// Fails fast with a bare NullPointerException when no data map is set, before any workbook
		// is opened.
		if (getAllKundenexportDataCollectionMap() == null) {
			throw new NullPointerException();
		}

		// The order matters. POI writes all cells and registers the combo box positions, the
		// workbook is written and closed, and only then does the Jacob step run.
		initializeWorkbookOfPoi(fileAsByte, path, 100);
		editFileWithPoi();
		writeAndCloseWorkbookOfPoi();
		editFileWithJacob();
	}

	/**
	 * Cache of left-aligned styles keyed by the Einheit format string, filled by
	 * getNormalLeftStyle. Each distinct format therefore gets one style instead of one per row.
	 */
	private Map<String, CellStyle> normalLeftStyleMap;
	private Map<String, CellStyle> normalLeftStrikeoutStyleMap;
	private Map<String, CellStyle> normalLeftRedBackgroundStyleMap;
	private Map<String, CellStyle> normalLeftStrikeoutRedBackgroundStyleMap;

	/**
	 * For each sheet: find the template sheet by its template name, rename it, and insert one row
	 * per entry below the header rows, with styles chosen from the entry's flags. Finally, repeat
	 * the text of the first template data row below the inserted rows.
	 */
	public void editFileWithPoi() {

		// These holders are reassigned for every entry before any cell is written, so no style
		// carries over from the previous entry.
		CellStyle einheitStyle = null; // Links-Buendig, mit variablem Einheit-Eintrag
		CellStyle textWrapStyle = null; // Links-Buendig, wrap
		CellStyle integerStyle = null; // Rechts-Buendig, ganze Zahl
		CellStyle commentStyle = null; // Links-Buendig, wrap
		CellStyle limitationStyle = null; // Links-Buendig, wrap
		CellStyle textWrapStrikeoutRedBackgroundStyle = null;
		CellStyle integerStrikeoutRedBackgroundStyle = null;

		// The fixed styles are fetched once per call. Their getters cache them, so every row
		// shares the same style objects.
		CellStyle normalLeftWrapStyle = getExcelStyles().getNormalLeftWrapStyle();
		CellStyle integerNormalRightStyle = getExcelStyles().getIntegerNormalRightStyle();

		CellStyle normalLeftWrapStrikeoutStyle = getExcelStyles().getNormalLeftWrapStrikeoutStyle();
		CellStyle integerNormalRightStrikeoutStyle = getExcelStyles().getIntegerNormalRightStrikeoutStyle();

		CellStyle normalLeftWrapRedBackgroundStyle = getExcelStyles()
				.getNormalLeftWrapRedBackgroundStyle();
		CellStyle integerNormalRightRedBackgroundStyle = getExcelStyles()
				.getIntegerNormalRightRedBackgroundStyle();

		CellStyle normalLeftWrapStrikeoutRedBackgroundStyle = getExcelStyles()
				.getNormalLeftWrapStrikeoutRedBackgroundStyle();
		CellStyle integerNormalRightStrikeoutRedBackgroundStyle = getExcelStyles()
				.getIntegerNormalRightStrikeoutRedBackgroundStyle();

		CellStyle normalLeftWrapYellowBackgroundStyle = getExcelStyles()
				.getNormalLeftWrapYellowStyle();

		CellStyle boldLeftStyle = getExcelStyles().getBoldLeftGreyStyle();
		CellStyle boldLeftWrapStyle = getExcelStyles().getBoldLeftWrapGreyStyle();
		CellStyle integerBoldRightStyle = getExcelStyles()
				.getIntegerBoldRightGreyStyle();

		int rowIndex;
		XSSFRow row;
		for (PaamParameterTabellenblatt tabellenblatt : getAllPaamParameterTabellenblaetter()) {
			// Fuer jedes Tabellenblatt

			int tabellenblattIndex = getWorkbook().getSheetIndex(tabellenblatt.getNameInVorlagendatei());
			// A template sheet that cannot be found is logged and skipped; nothing is written for
			// it, and it is not renamed.
			if (tabellenblattIndex < 0 || getWorkbook().getSheetAt(tabellenblattIndex) == null) {
				log.error("Tabellenblatt '{}' wurde nicht gefunden.", tabellenblatt.getNameInVorlagendatei());
				continue;
			} else {
				super.setSelectedSheet(tabellenblattIndex);
			}

			// Renames the sheet to "Nummer Name", e.g. number 3 and name Allgemein give "3
			// Allgemein". editFileWithJacob looks the sheet up by exactly this string, so both
			// places must build it the same way.
			super.setSheetName(tabellenblatt.getNummer() + " " + getRealTabellenblatName(tabellenblatt));

			List<KundenexportDataCollection> list = getAllKundenexportDataCollectionMap()
					.get(tabellenblatt);
			// No data for this sheet: it keeps its new name but gets no rows and no repeated
			// template text.
			if (list == null) {
				continue;
			}
			int kopfzeilenNummer = 0;
			// Reset per sheet. Rows start below the three header rows, and row is cleared so that
			// a template row captured on an earlier sheet is not reused.
			rowIndex = ANZAHL_KOPFZEILEN;
			row = null;
			for (KundenexportDataCollection kundenexportDataCollection : list) {

				// determine style
				if (kundenexportDataCollection.getIsParameter()) {
					// Parameter rows format their Wert and number-like columns with a style whose
					// data format comes from the entry's Einheit.
					einheitStyle = getNormalLeftStyle(kundenexportDataCollection.getEinheit());
					textWrapStyle = normalLeftWrapStyle;
					integerStyle = integerNormalRightStyle;
					// The two flags decide the style of Nummer, Parameterart and an uncoloured
					// Name. Only nicht relevant gives strikeout, only Klaerung gives a red fill,
					// both give a red fill with strikeout, and neither gives the normal style.
					if (kundenexportDataCollection.getIsParameterNichtRelevant()
							|| kundenexportDataCollection.getIsParameterklaerungAbb()) {
						if (kundenexportDataCollection.getIsParameterNichtRelevant()
								&& !kundenexportDataCollection.getIsParameterklaerungAbb()) {
							// Durchgestrichen
							textWrapStrikeoutRedBackgroundStyle = normalLeftWrapStrikeoutStyle;
							integerStrikeoutRedBackgroundStyle = integerNormalRightStrikeoutStyle;
						} else if (!kundenexportDataCollection
								.getIsParameterNichtRelevant()
								&& kundenexportDataCollection
								.getIsParameterklaerungAbb()) {
							// Rot-Hinterlegt
							textWrapStrikeoutRedBackgroundStyle = normalLeftWrapRedBackgroundStyle;
							integerStrikeoutRedBackgroundStyle = integerNormalRightRedBackgroundStyle;
						} else {
							// Rot-Hinterlegt und Durchgestrichen
							textWrapStrikeoutRedBackgroundStyle = normalLeftWrapStrikeoutRedBackgroundStyle;
							integerStrikeoutRedBackgroundStyle = integerNormalRightStrikeoutRedBackgroundStyle;

						}
					} else {
						textWrapStrikeoutRedBackgroundStyle = normalLeftWrapStyle;
						integerStrikeoutRedBackgroundStyle = integerNormalRightStyle;
					}
					// The comment cell turns yellow only when the comment is flagged as must-read.
					if (kundenexportDataCollection.getIsCommentPflichtlesen()) {
						// Gelb-Hinterlegt
						commentStyle = normalLeftWrapYellowBackgroundStyle;
					} else {
						// Normal
						commentStyle = normalLeftWrapStyle;
					}
					limitationStyle = normalLeftWrapStyle;
				} else {
					// Non-parameter rows, such as headings, use bold grey styles in every column
					// whatever their flags are.
					einheitStyle = boldLeftStyle; 
					// Links-Buendig, mit variablem Einheit-Eintrag
					textWrapStyle = boldLeftWrapStyle; // Links-Buendig, wrap
					textWrapStrikeoutRedBackgroundStyle = boldLeftWrapStyle;
					commentStyle = boldLeftWrapStyle; // Links-Buendig, wrap
					limitationStyle = commentStyle; // Links-Buendig, wrap
					integerStyle = integerBoldRightStyle; // Rechts-Buendig, ganze Zahl
					integerStrikeoutRedBackgroundStyle = integerBoldRightStyle;
				}

				// On the first entry only, before any row is inserted, the template row just below
				// the headers is read from the XSSFWorkbook behind the SXSSFWorkbook. Its first
				// cell's text is written again after the data.
				if (kopfzeilenNummer == 0
						&& getWorkbook() instanceof SXSSFWorkbook) {
					// Zeile der Vorlage unterhalb der Kopfzeilen merken
					row = ((SXSSFWorkbook) getWorkbook()).getXSSFWorkbook().getSheetAt(tabellenblattIndex).getRow(rowIndex);
				}
				// Selects the row above rowIndex and inserts there. For the first entry rowIndex
				// is 3, so row 2, the last header row, is selected.
				super.setSelectedRowIndex(rowIndex - 1);
				super.insertRow();

				// Nummer
				writeNewCell(Integer.valueOf(kundenexportDataCollection.getNummer().intValue()),
						integerStrikeoutRedBackgroundStyle);
				// Parameterart
				writeNewCell(kundenexportDataCollection.getParameterArt(),
						textWrapStrikeoutRedBackgroundStyle);

				// Name
				final Color vordergrundfarbe = kundenexportDataCollection.getVordergrundfarbeFuerName();
				final Color hintergrundfarbe = kundenexportDataCollection.getHintergrundfarbeFuerName();
				String name = kundenexportDataCollection.getName();

				final String externeBemerkung = kundenexportDataCollection.getExterneBemerkung();

				// A non-empty external remark is appended to the name on a new line after its HTML
				// is removed, so one cell holds both.
				if (externeBemerkung != null && !externeBemerkung.isEmpty()) {
					// HTML-Tags werden entfernt
					name += "\n" + StringUtils.entferneHTML(externeBemerkung);
				}
				// Explicit colours replace the flag-based style for the Name cell. A coloured name
				// is therefore neither struck out nor filled red, even if its flags are set.
				if (vordergrundfarbe == null && hintergrundfarbe == null) {
					writeNewCell(name, textWrapStrikeoutRedBackgroundStyle);
				} else {
					writeNewCell(name, getExcelStyles().getXSSFCellStyle(vordergrundfarbe, hintergrundfarbe));
				}
				// The remaining twelve cells differ by row type. Parameter rows write their
				// values, while headings write empty cells except for the document name in the
				// Text A column.
				if (kundenexportDataCollection.getIsParameter()) {
					// Wert
					Cell cell = writeNewCell("", einheitStyle);
					// The Wert cell is written empty first so that the cursor points at it when it
					// is registered. The actual value is set afterwards through setCellValue.
					List<Object> auswahllisteFuerWert = kundenexportDataCollection.getAuswahllisteFuerWert();
					// Only entries with a non-empty choice list are registered. The row and column
					// stored are the cursor right after the Wert cell was written, and
					// editFileWithJacob later places the drop-down there.
					if (auswahllisteFuerWert != null && !auswahllisteFuerWert.isEmpty()) {
						getComboboxHelper().addCombobox(tabellenblattIndex, super.getSelectedRowIndex(),
								super.getSelectedCellIndex(),
								kundenexportDataCollection);
					}
					Object wert = kundenexportDataCollection.getWert();
					// Values of types other than String, Date, Double, Boolean, Long and Integer,
					// including null, leave the cell with a null string.
					setCellValue(cell, wert);
				// Text A
				writeNewCell(kundenexportDataCollection.getTextA(), textWrapStyle);
	
				// Lokaler Standard
				writeNewCell((Object) kundenexportDataCollection.getLokalerStandard(), einheitStyle);
				// Lokaler Standard Zusatzwert
				writeNewCell((Object) kundenexportDataCollection.getLokalerStandardZusatzwert(),
						einheitStyle);
				// Minimum
				writeNewCell((Object) kundenexportDataCollection.getMinimum(), einheitStyle);
				// Maximum
				writeNewCell((Object) kundenexportDataCollection.getMaximum(), einheitStyle);
	
				// Default
				writeNewCell((Object) kundenexportDataCollection.getDefault(), einheitStyle);
				// Default Zusatzwert
				writeNewCell((Object) kundenexportDataCollection.getDefaultZusatzwert(),
						einheitStyle);
	
				// Limitation
				writeNewCell((Object) kundenexportDataCollection.getLimitation(), limitationStyle);
				// Comment
				writeNewCell((Object) kundenexportDataCollection.getComment(), commentStyle);
	
				// Text B
				writeNewCell(kundenexportDataCollection.getTextB(), textWrapStyle);
	
				// Text C
				writeNewCell(kundenexportDataCollection.getTextC(), textWrapStyle);
			} else {
				// Wert
				writeNewCell("", einheitStyle);
				// hier in dieser Spalte der Dokumentenname
				writeNewCell(kundenexportDataCollection.getDokumentenname(),
						textWrapStyle);
	
				// Lokaler Standard
				writeNewCell("", einheitStyle);
				// Lokaler Standard Zusatzwert
				writeNewCell("", einheitStyle);
				// Minimum
				writeNewCell("", einheitStyle);
				// Maximum
				writeNewCell("", einheitStyle);
	
				// Default
				writeNewCell("", einheitStyle);
				// Default Zusatzwert
				writeNewCell("", einheitStyle);
	
				// Limitation
				writeNewCell("", limitationStyle);
				// Comment
				writeNewCell("", commentStyle);
	
				// Text B
				writeNewCell("", textWrapStyle);
	
				// Text C
				writeNewCell("", textWrapStyle);
	
			}
				// Counts the entries written. Only the value 0 is tested, so that the template row
				// is captured exactly once.
				kopfzeilenNummer++;
				// The next entry goes one row further down, so entries appear in the sheet in list
				// order.
				rowIndex++;
			}
			// Text der gemerkten Vorlagenzeile unterhalb der Daten erneut schreiben
			if (row != null) {
			// The template text is repeated only if the captured row's first cell holds a string.
			// It goes into a new inserted row in the bold underlined 11-point style.
			Cell cell = row.getCell(0);
			if(cell != null && cell.getCellType() == Cell.CELL_TYPE_STRING) {
				insertRow();
				CellStyle cellStyle = getExcelStyles()
						.getBoldUnderline10LeftStyle();
				writeNewCell(cell.getStringCellValue(), cellStyle);
			}
			}
		}
		
	}

	/**
	 * Liefert den links-buendigen Style mit dem Datenformat der uebergebenen
	 * Einheit; je Einheit wird der Style nur einmal erstellt.
	 */
	private CellStyle getNormalLeftStyle(String einheit) {
		// A null or empty Einheit falls back to the base class's plain left style. Otherwise one
		// style per distinct Einheit is created and cached, e.g. two rows with format "0.00" share
		// one style.
		if (einheit != null && !einheit.isEmpty()) {
			if (normalLeftStyleMap == null) {
				normalLeftStyleMap = new HashMap<>();
			}
			CellStyle cellStyle = normalLeftStyleMap.get(einheit);
			if (cellStyle == null) {
				cellStyle = getExcelStyles().getNormalLeftStyle(einheit);
				normalLeftStyleMap.put(einheit, cellStyle);
			}
			return cellStyle;
		}
		return getExcelStyles().getNormalLeftStyle();
	}

	/**
	 * Uebergebenen Wert in die Zelle <code>cell</code> schreiben. Falls
	 * ein nicht unterstuetzter Typ uebergeben wurde, wird die Zelle auf null gesetzt.
	 * 
	 * @param cell
	 * @param value
	 */
	private void setCellValue(Cell cell, Object value) {
		// Integer and Long are written as numeric cell values. Float, Short, BigDecimal or arrays
		// fall into the last branch.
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
			// Arrays etc...
			cell.setCellValue((String) null);
		}
	}

	/**
	 * Macht Formatierungen, welche nur mit Jacob umgesetzt werden können:
	 * <ul>
	 * <li>Auswahlboxen</li>
	 * <li>Zentriert uber Auswahl</li>
	 * </ul>
	 * Es muss das workbook fuer den excel-ActiveX-Container uebergeben werden
	 */
	public void editFileWithJacob(Dispatch work) {
		// The Worksheets collection is fetched once, and each sheet is looked up in it by the name
		// the POI pass gave it.
		final Dispatch worksheets = Dispatch.get(work, "Worksheets").toDispatch();

		for (PaamParameterTabellenblatt tabellenblatt : getAllPaamParameterTabellenblaetter()) {
			// Fuer jedes Tabellenblatt
			final String tabName = tabellenblatt.getNummer() + " " + getRealTabellenblatName(tabellenblatt);
			Variant call = null;
			try {
				// Item throws when no sheet has that name, typically a sheet skipped in the POI
				// pass because its template sheet was missing. Such sheets are skipped here too.
				call = Dispatch.call(worksheets, "Item", new Object[] { tabName });
			} catch (Exception ex) {
				continue;
			}
			Dispatch sheet = call.toDispatch();
			if (sheet == null) {
				
				super.selectCell(sheet, 0, 1);
				continue;
			}

			// The sheet is activated before any formatting, and each iteration ends by selecting a
			// single cell.
			Dispatch.call(sheet, "Activate");

			List<KundenexportDataCollection> list = getAllKundenexportDataCollectionMap().get(tabellenblatt);
			// Sheets without data only get the selection reset.
			if (list == null) {
				super.selectCell(sheet, 0, 1);
				continue;
			}
			// Each entry with a recorded position gets a drop-down on that single cell, with the
			// recorded column and row passed as both corners. Its information title and text are
			// empty.
			for (KundenexportDataCollection kundenexportDataCollection : list) {
				final ComboboxHelper.ComboboxHelperElement comboboxHelperElement =
					getComboboxHelper().getComboboxHelperElement(kundenexportDataCollection);
				if (comboboxHelperElement == null) {
					continue;
				}

				final List<Object> comboboxList = kundenexportDataCollection
						.getAuswahllisteFuerWert();
				String informationTitle = "";
				String information = "";
				// The choice list is read again from the entry at this point, not taken from when
				// the position was registered, so it is checked for null again.
				if (comboboxList != null) {
					
					super.addComboBox(sheet, comboboxHelperElement.columnIndex,
							comboboxHelperElement.rowIndex,
							comboboxHelperElement.columnIndex,
							comboboxHelperElement.rowIndex,
							comboboxList, informationTitle, information);
				} else {
					log.error("comboboxList ist null (in Kundenexport.java => #handlePostFormatting()):{}", comboboxHelperElement);
				}
			}

			// Total rows including headers, e.g. 10 entries give 13. The border then spans rows 3
			// to 12 over columns 0 to 14, and row 12 gets a bottom edge with a different weight.
			final int zeilenanzahl = list.size() + ANZAHL_KOPFZEILEN;
			// Rahmen um den Datenbereich
			super.setBorderOnZellen(sheet, 0, ANZAHL_KOPFZEILEN, 14, zeilenanzahl - 1, 2);
			// Untere Kante des Datenbereichs
			super.setBorderOnZellenBottom(sheet, 0, zeilenanzahl - 1, 14, zeilenanzahl - 1, 4);

			// Einzug in der Namensspalte
			int row = ANZAHL_KOPFZEILEN;
			// Column 2 is the Name column. Each entry's Einzug is applied row by row from row 3,
			// which relies on the list being in the same order as in the POI pass.
			int column = 2;
			for (KundenexportDataCollection kundenexportDataCollection : list) {
				
				super.insertIndent(sheet, row++, column, kundenexportDataCollection.getEinzug());
			}
			
			// Columns are autosized first, then each one's width is limited by setMaxColumnWidth.
			// The widest limit, 62, is on column 2.
			super.setAutoSize(sheet, 1, 15);
			super.setMaxColumnWidth(sheet, 0, 0, 8.0);
			super.setMaxColumnWidth(sheet, 1, 1, 4.0);
			super.setMaxColumnWidth(sheet, 2, 2, 62.0);
			super.setMaxColumnWidth(sheet, 3, 3, 13.5);
			
			super.setMaxColumnWidth(sheet, 4, 4, 28.0);
			super.setMaxColumnWidth(sheet, 5, 10, 14.0);
			
			super.setMaxColumnWidth(sheet, 11, 11, 28.0); //Kommentar (bzw. "Kommentar Pflichtlesen"-Gelb-Hinterlegt)
			super.setMaxColumnWidth(sheet, 12, 12, 28.0);
			super.setMaxColumnWidth(sheet, 13, 13, 28.0);
			super.setMaxColumnWidth(sheet, 14, 14, 28.0);
			
			// Zentriert ueber Auswahl unterhalb der Daten
			super.setCenterAcrossSelection(sheet, zeilenanzahl + 1, 0, 4);
			// Leaves a single cell selected before moving on to the next sheet.
			super.selectCell(sheet, 0, 1);
		}

		// Erstes Tabellenblatt aktivieren
		Dispatch	sheet = Dispatch.call(worksheets, "Item", new Object[] { 1 })
				.toDispatch();
		// Worksheets.Item is 1-based in Excel COM, so index 1 is the first sheet, which is left
		// active after the loop.
		Dispatch.call(sheet, "Activate"); 
		} 

	/**
	 * Style factory for this export, working on the base class's workbook. Each getter except
	 * getXSSFCellStyle and getNormalLeftStyle(String) creates its style on the first call and
	 * returns the same object afterwards. All fonts are 8 point except the underline style.
	 */
	private class KundenexportStyles extends AbstractExcelStyles2{
		
		/**
		 * Shared Arial 8-point font for the per-Einheit styles, created once by getFont.
		 */
		private Font font;
		/**
		 * Fett gedruckt; links-linksbuendig; Grau hinterlegt
		 */
		private CellStyle boldLeftGreyStyle;
		
		/**
		 * Ganze Zahl; fett gedruckt; rechts-rechtsbuendig; Grau hinterlegt
		 */
		private CellStyle integerBoldRightGreyStyle;
		/**
		 * Fett gedruckt; links-linksbuendig; Grau hinterlegt; Wrap
		 */
		private CellStyle boldLeftWrapGreyStyle;
		/**
		 * Normal; links-linksbuendig; Wrap; Durchgestrichen
		 */
		private CellStyle normalLeftWrapStrikeoutStyle;
		/**
		 * ganze Zahl; normal; rechts-rechtsbuendig; Durchgestrichen
		 */
		private CellStyle integerNormalRightStrikeoutStyle;
		/**
		 * Normal; links-linksbuendig; Rot hinterlegt; Wrap
		 */
		private CellStyle normalLeftWrapRedBackgroundStyle;
		/**
		 * ganze Zahl; normal; rechts-rechtsbuendig; Rot hinterlegt
		 */
		private CellStyle integerNormalRightRedBackgroundStyle;
		/**
		 * Normal; links-linksbuendig; Wrap; Zusaetzlich Rot hinterlegt
		 * Durchgestrichen
		 */
		private CellStyle normalLeftWrapStrikeoutRedBackgroundStyle;
		/**
		 * ganze Zahl; normal; rechts-rechtsbuendig; Rot hinterlegt;
		 * Durchgestrichen
		 */
		private CellStyle integerNormalRightStrikeoutRedBackgroundStyle;
		/**
		 * Normal; links-linksbuendig; Gelb hinterlegt; Wrap
		 */
		private CellStyle normalLeftWrapYellowStyle;
		/**
		 * Fett; Unterstrichen; Links-Buendig
		 */
		private CellStyle boldUnderline10LeftStyle;

		/**
		 * Erstellt ein CellStyle ohne bestimmte Ausrichtung...
		 */
		public XSSFCellStyle getXSSFCellStyle(Color vordergrundfarbe, Color hintergrundfarbe) {
			// Creates a new font and style on every call, one per coloured name cell. The font
			// colour is built as ARGB bytes with full alpha first, then red, green and blue; e.g.
			// Color(200, 0, 0) gives the signed bytes -1, -56, 0, 0.
			final XSSFFont font = (XSSFFont) super.createNormalFont(8);
			if (vordergrundfarbe != null) {
				font.setColor(new XSSFColor(new byte[]{(byte) 255, Integer.valueOf(
						vordergrundfarbe.getRed()).byteValue(),
						Integer.valueOf(vordergrundfarbe.getGreen()).byteValue(),
						Integer.valueOf(vordergrundfarbe.getBlue()).byteValue()
				}));
			}
			final XSSFCellStyle createCellStyle = (XSSFCellStyle) super.createCellStyle();
			createCellStyle.setFont(font);
			// A fill is applied only when a background colour is given; otherwise the style has no
			// fill.
			if (hintergrundfarbe != null) {
				createCellStyle.setFillForegroundColor(new XSSFColor(hintergrundfarbe));
				createCellStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			}
			return createCellStyle;
		}

		
		/**
		 * Always creates a new style with the given format string. Caching per Einheit is done by
		 * the outer getNormalLeftStyle.
		 */
		public CellStyle getNormalLeftStyle(String einheit) {
			CellStyle normalLeftStyle = createCellStyle();
			normalLeftStyle.setFont(getFont());
			normalLeftStyle.setAlignment(CellStyle.ALIGN_LEFT);
			normalLeftStyle.setVerticalAlignment(CellStyle.ALIGN_GENERAL);
			// DataFormat.getFormat returns the index for the format string and adds a new format
			// entry to the workbook if needed.
			normalLeftStyle.setDataFormat(super.getWorkbook().createDataFormat().getFormat(einheit));
			return normalLeftStyle;
		}

		/**
		 * Fett gedruckt; links-linksbuendig; Grau hinterlegt
		 */
		public CellStyle getBoldLeftGreyStyle() {
			// A solid 25 percent grey fill marks heading rows. The other two bold heading styles
			// use the same fill.
			if (boldLeftGreyStyle == null) {
				boldLeftGreyStyle = createCellStyle();
				boldLeftGreyStyle.setFont(createBoldNormalFont(8));
				boldLeftGreyStyle.setAlignment(CellStyle.ALIGN_LEFT);
				boldLeftGreyStyle.setVerticalAlignment(CellStyle.ALIGN_GENERAL);
				boldLeftGreyStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				boldLeftGreyStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			}
			return boldLeftGreyStyle;
		}

		/**
		 * Fett gedruckt; links-linksbuendig; Grau hinterlegt; Wrap
		 */
		public CellStyle getBoldLeftWrapGreyStyle() {
			if (boldLeftWrapGreyStyle == null) {
				boldLeftWrapGreyStyle = createCellStyle();
				boldLeftWrapGreyStyle.setFont(createBoldNormalFont(8));
				boldLeftWrapGreyStyle.setWrapText(true);
				boldLeftWrapGreyStyle.setAlignment(CellStyle.ALIGN_LEFT);
				boldLeftWrapGreyStyle.setVerticalAlignment(CellStyle.ALIGN_GENERAL);
				boldLeftWrapGreyStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				boldLeftWrapGreyStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			}
			return boldLeftWrapGreyStyle;
		}

		/**
		 * Ganze Zahl; fett gedruckt; rechts-rechtsbuendig; Grau hinterlegt
		 */
		public CellStyle getIntegerBoldRightGreyStyle() {
			if (integerBoldRightGreyStyle == null) {
				integerBoldRightGreyStyle = createCellStyle();
				integerBoldRightGreyStyle
						.setFont(createBoldNormalFont(8));
				integerBoldRightGreyStyle.setAlignment(CellStyle.ALIGN_RIGHT);
				integerBoldRightGreyStyle.setVerticalAlignment(CellStyle.ALIGN_GENERAL);
				// getIntegerFormat comes from the base class and supplies the integer data format
				// that every integer style here uses.
				integerBoldRightGreyStyle.setDataFormat(getIntegerFormat());
				integerBoldRightGreyStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				integerBoldRightGreyStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			}
			return integerBoldRightGreyStyle;
		}

		/**
		 * Normal; links-linksbuendig; Durchgestrichen
		 */
		public CellStyle getNormalLeftWrapStrikeoutStyle() {
			if (normalLeftWrapStrikeoutStyle == null) {
				normalLeftWrapStrikeoutStyle = createCellStyle();
				final Font createdNormalFont = createNormalFont(8);
				// Strikeout on the font is what marks a parameter that is not relevant.
				createdNormalFont.setStrikeout(true);
				normalLeftWrapStrikeoutStyle.setFont(createdNormalFont);
				normalLeftWrapStrikeoutStyle.setAlignment(CellStyle.ALIGN_LEFT);
				normalLeftWrapStrikeoutStyle.setVerticalAlignment(CellStyle.ALIGN_GENERAL);
				normalLeftWrapStrikeoutStyle.setWrapText(true);
			}
			return normalLeftWrapStrikeoutStyle;
		}

		/**
		 * Normal; ganze Zahl; rechts-rechtsbuendig; Durchgestrichen
		 */
		public CellStyle getIntegerNormalRightStrikeoutStyle() {
			if (integerNormalRightStrikeoutStyle == null) {
				integerNormalRightStrikeoutStyle = createCellStyle();
				final Font createdNormalFont = createNormalFont(8);
				createdNormalFont.setStrikeout(true);
				integerNormalRightStrikeoutStyle.setFont(createdNormalFont);
				integerNormalRightStrikeoutStyle.setAlignment(CellStyle.ALIGN_RIGHT);
				integerNormalRightStrikeoutStyle.setVerticalAlignment(CellStyle.ALIGN_GENERAL);
				integerNormalRightStrikeoutStyle.setDataFormat(getIntegerFormat());
			}
			return integerNormalRightStrikeoutStyle;
		}

		/**
		 * Normal; links-linksbuendig; Rot hinterlegt; Wrap
		 */
		public CellStyle getNormalLeftWrapRedBackgroundStyle() {
			if (normalLeftWrapRedBackgroundStyle == null) {
				normalLeftWrapRedBackgroundStyle = createCellStyle();
				normalLeftWrapRedBackgroundStyle.setFont(createNormalFont(8));
				normalLeftWrapRedBackgroundStyle.setAlignment(CellStyle.ALIGN_LEFT);
				normalLeftWrapRedBackgroundStyle.setVerticalAlignment(CellStyle.ALIGN_GENERAL);
				normalLeftWrapRedBackgroundStyle.setWrapText(true);
				// A solid red fill marks parameters flagged for clarification.
				normalLeftWrapRedBackgroundStyle.setFillForegroundColor(IndexedColors.RED.getIndex());
				normalLeftWrapRedBackgroundStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			}
			return normalLeftWrapRedBackgroundStyle;
		}

		/**
		 * Ganze Zahl; normal; rechts-rechtsbuendig; Rot hinterlegt
		 */
		public CellStyle getIntegerNormalRightRedBackgroundStyle() {
			if (integerNormalRightRedBackgroundStyle == null) {
				integerNormalRightRedBackgroundStyle = createCellStyle();
				integerNormalRightRedBackgroundStyle.setFont(createNormalFont(8));
				integerNormalRightRedBackgroundStyle.setAlignment(CellStyle.ALIGN_RIGHT);
				integerNormalRightRedBackgroundStyle.setVerticalAlignment(CellStyle.ALIGN_GENERAL);
				integerNormalRightRedBackgroundStyle.setDataFormat(getIntegerFormat());
				integerNormalRightRedBackgroundStyle.setFillForegroundColor(IndexedColors.RED.getIndex());
				integerNormalRightRedBackgroundStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			}
			return integerNormalRightRedBackgroundStyle;
		}

		/**
		 * Normal; links-linksbuendig; Wrap; Zusaetzlich Rot hinterlegt
		 * Durchgestrichen
		 */
		public CellStyle getNormalLeftWrapStrikeoutRedBackgroundStyle() {
			if (normalLeftWrapStrikeoutRedBackgroundStyle == null) {
				normalLeftWrapStrikeoutRedBackgroundStyle = createCellStyle();
				final Font createdNormalFont = createNormalFont(8);
				createdNormalFont.setStrikeout(true);
				normalLeftWrapStrikeoutRedBackgroundStyle.setFont(createdNormalFont);
				normalLeftWrapStrikeoutRedBackgroundStyle.setAlignment(CellStyle.ALIGN_LEFT);
				normalLeftWrapStrikeoutRedBackgroundStyle.setVerticalAlignment(CellStyle.ALIGN_GENERAL);
				normalLeftWrapStrikeoutRedBackgroundStyle.setWrapText(true);
				normalLeftWrapStrikeoutRedBackgroundStyle.setFillForegroundColor(IndexedColors.RED.getIndex());
				normalLeftWrapStrikeoutRedBackgroundStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			}
			return normalLeftWrapStrikeoutRedBackgroundStyle;
		}

		/**
		 * Ganze Zahl; normal; rechts-rechtsbuendig; Rot hinterlegt;
		 * Durchgestrichen
		 */
		public CellStyle getIntegerNormalRightStrikeoutRedBackgroundStyle() {
			if (integerNormalRightStrikeoutRedBackgroundStyle == null) {
				integerNormalRightStrikeoutRedBackgroundStyle = createCellStyle();
				final Font createdNormalFont = createNormalFont(8);
				createdNormalFont.setStrikeout(true);
				integerNormalRightStrikeoutRedBackgroundStyle.setFont(createdNormalFont);
				integerNormalRightStrikeoutRedBackgroundStyle.setAlignment(CellStyle.ALIGN_RIGHT);
				integerNormalRightStrikeoutRedBackgroundStyle.setVerticalAlignment(CellStyle.ALIGN_GENERAL);
				integerNormalRightStrikeoutRedBackgroundStyle.setDataFormat(getIntegerFormat());
				integerNormalRightStrikeoutRedBackgroundStyle.setFillForegroundColor(IndexedColors.RED.getIndex());
				integerNormalRightStrikeoutRedBackgroundStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			}
			return integerNormalRightStrikeoutRedBackgroundStyle;
		}

		/**
		 * Normal; links-linksbuendig; Gelb hinterlegt; Wrap
		 */
		public CellStyle getNormalLeftWrapYellowStyle() {
			if (normalLeftWrapYellowStyle == null) {
				normalLeftWrapYellowStyle = createCellStyle();
				normalLeftWrapYellowStyle.setFont(createNormalFont(8));
				normalLeftWrapYellowStyle.setAlignment(CellStyle.ALIGN_LEFT);
				normalLeftWrapYellowStyle.setVerticalAlignment(CellStyle.ALIGN_GENERAL);
				normalLeftWrapYellowStyle.setWrapText(true);
				// A yellow fill marks a comment that must be read.
				normalLeftWrapYellowStyle.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
				normalLeftWrapYellowStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
			}
			return normalLeftWrapYellowStyle;
		}

		/**
		 * Fett; Unterstrichen; Links-Buendig
		 */
		public CellStyle getBoldUnderline10LeftStyle() {
			if (boldUnderline10LeftStyle == null) {
				boldUnderline10LeftStyle = createCellStyle();
				// Bold underlined 11-point font, used for the template text repeated under the
				// data.
				final Font createBoldNormalFont = createBoldNormalFont(11);
				createBoldNormalFont.setUnderline(Font.U_SINGLE);
				boldUnderline10LeftStyle.setFont(createBoldNormalFont);
				boldUnderline10LeftStyle.setAlignment(CellStyle.ALIGN_LEFT);
				boldUnderline10LeftStyle.setVerticalAlignment(CellStyle.ALIGN_GENERAL);
			}
			return boldUnderline10LeftStyle;
		}

		/**
		 * Created once per styles instance and shared by every style from
		 * getNormalLeftStyle(String).
		 */
		private Font getFont() {
			if (font == null) {
				font = getWorkbook().createFont();
				font.setFontName("Arial");
				font.setFontHeightInPoints((short) 8);
			}
			return font;
		}
	}

	/**
	 * &Uuml;ber eine ComboboxHelperElement-Liste werden dort die Komboboxen
	 * vermerkt. Wird im jeweiligen
	 * {@link Kundenexport#editFileWithJacob} eingesetzt
	 */
	private class ComboboxHelper {

		public ComboboxHelper() {
			helperElementList = new ArrayList<ComboboxHelperElement>();
		}

		/**
		 * Elements in registration order. Within a sheet they are appended in row order.
		 */
		List<ComboboxHelperElement> helperElementList;

		/**
		 * Called from editFileWithPoi right after a Wert cell is written. Nothing stops the same
		 * entry from being added twice.
		 */
		public void addCombobox(int sheetIndex, int rowIndex, int columnIndex,
				KundenexportDataCollection kundenexportDataCollection) {
			final ComboboxHelperElement comboboxHelperElement = new ComboboxHelperElement();
			comboboxHelperElement.sheetIndex = sheetIndex;
			comboboxHelperElement.rowIndex = rowIndex;
			comboboxHelperElement.columnIndex = columnIndex;
			comboboxHelperElement.kundenexportDataCollection = kundenexportDataCollection;
			helperElementList.add(comboboxHelperElement);
		}

		/**
		 * Linear search by equals on the data collection that returns the first match. sheetIndex
		 * is not part of the match, so an equal collection on two sheets resolves to the first
		 * recorded position.
		 */
		private ComboboxHelperElement getComboboxHelperElement(KundenexportDataCollection kundenexportDataCollection) {
			for (ComboboxHelperElement element : helperElementList) {
				if (kundenexportDataCollection.equals(element.kundenexportDataCollection)) {
					return element;
				}
			}
			return null;
		}

		/**
		 * Plain record of one drop-down position. The lookup reads kundenexportDataCollection, and
		 * editFileWithJacob reads rowIndex and columnIndex.
		 */
		private class ComboboxHelperElement {
			public int sheetIndex;
			public KundenexportDataCollection kundenexportDataCollection;
			public int columnIndex;
			public int rowIndex;
			@Override
			public String toString() {
				// Used when editFileWithJacob logs an element whose choice list is null.
				return "ComboboxHelperElement [sheetIndex=" + sheetIndex
						+ ", kundenexportDataCollection="
						+ kundenexportDataCollection + ", columnIndex="
						+ columnIndex + ", rowIndex=" + rowIndex + "]";
			}

		}
	}

	/**
	 * @return Freitext des Tabellenblattes oder (sofern dieser nicht vorhanden ist) der Name des Tabellenblattes
	 */
	private String getRealTabellenblatName(PaamParameterTabellenblatt tabellenblatt) {
		// A null result from the free-text lookup for the current language selects getName()
		// instead.
		String name = tabellenblatt.getNameOfFreiTexteObject(getSprache());
		if (name == null) {
			name = tabellenblatt.getName();
		}
		return name;
	}
}
