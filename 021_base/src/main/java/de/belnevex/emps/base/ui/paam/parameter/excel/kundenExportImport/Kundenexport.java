/*
 * Fills an Excel template with customer export data, one worksheet per parameter sheet, in two
 * passes. startExport rejects a null data map, loads the template through the base class, and runs
 * editFileWithPoi. That pass renames each sheet, writes one 15-column row per entry below the
 * header, and records every cell that needs a dropdown in ComboboxHelper. After the workbook is
 * written, the JACOB pass reopens the sheets by their new names through Excel COM. It adds the
 * recorded dropdowns, borders, indents and column widths. KundenexportStyles builds the cell
 * styles lazily and reuses them for all rows.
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
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.Font;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;
import org.apache.poi.xssf.streaming.SXSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Kundenexport extends ExcelMaker {
	private static final Logger log = LoggerFactory.getLogger(Kundenexport.class);
	
	/**
	 * Language passed to getNameOfFreiTexteObject when the localized sheet name is built.
	 */
	private Sprachen sprache;
	/**
	 * Sheets are processed in this list's order in both passes, and both passes must iterate the
	 * same list so the renamed sheet names match.
	 */
	private List<PaamParameterTabellenblatt> allPaamParameterTabellenblaetter;
	/**
	 * Entries per sheet, in row order. A sheet without an entry is still renamed in the POI pass
	 * but gets no rows, and the JACOB pass only selects its first cell.
	 */
	private Map<PaamParameterTabellenblatt, List<KundenexportDataCollection>> allKundenexportDataCollectionMap;
	private KundenexportStyles excelStyles2;
	private ComboboxHelper comboboxHelper;
	/**
	 * Caches one style per unit format string, so rows sharing a unit reuse one workbook style
	 * instead of creating a new one for each row.
	 */
	private Map<String, CellStyle> normalLeftStyleMap;
	private Map<String, CellStyle> normalLeftStrikeoutStyleMap;
	private Map<String, CellStyle> normalLeftRedBackgroundStyleMap;
	private Map<String, CellStyle> normalLeftStrikeoutRedBackgroundStyleMap;
	
	/**
	 * Rows 0 to 2 (0-based) are the template header, so the first data row has index 3 in both
	 * passes.
	 */
	private static final int ANZAHL_KOPFZEILEN = 3;
	/**
	 * Each written row has exactly 15 cells: number, type and name, then 12 more. Column-width and
	 * border ranges in the JACOB pass rely on this count.
	 */
	private static final int SPALTENANZAHL = 15;
	
	
	public Sprachen getSprache() {
		return sprache;
	}
	public void setSprache(Sprachen sprache) {
		this.sprache = sprache;
	}
	public List<PaamParameterTabellenblatt> getAllPaamParameterTabellenblaetter() {
		return allPaamParameterTabellenblaetter;
	}
	public void setAllPaamParameterTabellenblaetter(
			List<PaamParameterTabellenblatt> allPaamParameterTabellenblaetter) {
		this.allPaamParameterTabellenblaetter = allPaamParameterTabellenblaetter;
	}
	public Map<PaamParameterTabellenblatt, List<KundenexportDataCollection>> getAllKundenexportDataCollectionMap() {
		return allKundenexportDataCollectionMap;
	}
	public void setAllKundenexportDataCollectionMap(
			Map<PaamParameterTabellenblatt, List<KundenexportDataCollection>> allKundenexportDataCollectionMap) {
		this.allKundenexportDataCollectionMap = allKundenexportDataCollectionMap;
	}
	
	
	/* default: override */
	@Override
	public KundenexportStyles getExcelStyles() {
		if(excelStyles2 == null)
			excelStyles2 = new KundenexportStyles();
		
		return excelStyles2;
	}
	public ComboboxHelper getComboboxHelper() {
		if(comboboxHelper == null)
			comboboxHelper = new ComboboxHelper();
		
		return comboboxHelper;
	}
	
	
	/**
	 * The order is required: the POI pass must be written and closed before the COM pass opens the
	 * result. A null data map throws before any file work starts, but a null sheet list is not
	 * checked here.
	 */
	public void startExport(byte[] fileAsByte, String path) throws InvalidFormatException, IOException, NullPointerException{
		if(getAllKundenexportDataCollectionMap() == null)
			throw new NullPointerException();
		
		initializeWorkbookOfPoi(fileAsByte, path, 100);
		editFileWithPoi();
		writeAndCloseWorkbookOfPoi();
		editFileWithJacob();
	}
	/**
	 * Rows are filled from the top of each sheet downward. The per-row style variables below are
	 * reassigned for every entry, so no style carries over from the previous row.
	 */
	public void editFileWithPoi(){
		CellStyle einheitStyle = null;
		CellStyle textWrapStyle = null;
		CellStyle integerStyle = null;
		CellStyle commentStyle = null;
		CellStyle limitationStyle = null;
		CellStyle textWrapStrikeoutRedBackgroundStyle = null;
		CellStyle integerStrikeoutRedBackgroundStyle = null;
		
		// The shared styles are fetched once here, so all rows reuse the same workbook style
		// objects.
		final CellStyle normalLeftWrapStyle = getExcelStyles().getNormalLeftWrapStyle();
		final CellStyle integerNormalRightStyle = getExcelStyles().getIntegerNormalRightStyle();
		
		final CellStyle normalLeftWrapStrikeoutStyle = getExcelStyles().getNormalLeftWrapStrikeoutStyle();
		final CellStyle integerNormalRightStrikeoutStyle = getExcelStyles().getIntegerNormalRightStrikeoutStyle();
		final CellStyle normalLeftWrapRedBackgroundStyle = getExcelStyles().getNormalLeftWrapRedBackgroundStyle();
		final CellStyle integerNormalRightRedBackgroundStyle = getExcelStyles().getIntegerNormalRightRedBackgroundStyle();
		final CellStyle normalLeftWrapStrikeoutRedBackgroundStyle = getExcelStyles().getNormalLeftWrapStrikeoutRedBackgroundStyle();
		final CellStyle integerNormalRightStrikeoutRedBackgroundStyle = getExcelStyles().getIntegerNormalRightStrikeoutRedBackgroundStyle();
		final CellStyle normalLeftWrapYellowBackgroundStyle = getExcelStyles().getNormalLeftWrapYellowStyle();
		
		final CellStyle boldLeftStyle = getExcelStyles().getBoldLeftGreyStyle();
		final CellStyle boldLeftWrapStyle = getExcelStyles().getBoldLeftWrapGreyStyle();
		final CellStyle integerBoldRightStyle = getExcelStyles().getIntegerBoldRightGreyStyle();
		
		for (PaamParameterTabellenblatt tabellenblatt : getAllPaamParameterTabellenblaetter()) {
			// Sheets are found by their template name. A missing sheet is logged and skipped, so
			// it keeps its template name and the COM pass later skips it too.
			int sheetIndex = getWorkbook().getSheetIndex(tabellenblatt.getNameInVorlagendatei());
			
			if(sheetIndex < 0 || getWorkbook().getSheetAt(sheetIndex) == null){
				log.error("Tabellenblatt '{}' wurde nicht gefunden.", tabellenblatt.getNameInVorlagendatei());
				continue;
			}
			
			super.setSelectedSheet(sheetIndex);
			// The new name is number, space, localized name; for number 4 and name "Motor" this
			// gives "4 Motor". editFileWithJacob rebuilds exactly this string to find the sheet
			// again.
			super.setSheetName(tabellenblatt.getNummer() + " " + getRealTabellenblatName(tabellenblatt));
			
			List<KundenexportDataCollection> list = getAllKundenexportDataCollectionMap().get(tabellenblatt);
			if(list == null){
				continue;
			}
			
			// The first entry lands on row 3, directly under the three header rows; each entry
			// advances by one.
			int rowIndex = ANZAHL_KOPFZEILEN;
			XSSFRow row = null;
			for (KundenexportDataCollection kundenexportDataCollection : list) {
				// Parameter entries get normal styles chosen by their flags. Other entries act as
				// headings and get bold grey styles in every column.
				if(kundenexportDataCollection.getIsParameter()){
					einheitStyle = getNormalLeftStyle(kundenexportDataCollection.getEinheit());
					textWrapStyle = normalLeftWrapStyle;
					integerStyle = integerNormalRightStyle;
					
					// Four cases drive the number, type and name columns. Neither flag keeps the
					// normal style; "nicht relevant" alone strikes through; "klaerungAbb" alone
					// adds red fill; both together combine strikeout and red.
					if(!kundenexportDataCollection.getIsParameterNichtRelevant() && !kundenexportDataCollection.getIsParameterklaerungAbb()) {
						textWrapStrikeoutRedBackgroundStyle = normalLeftWrapStyle;
						integerStrikeoutRedBackgroundStyle = integerNormalRightStyle;						
					} else if (kundenexportDataCollection.getIsParameterNichtRelevant() && !kundenexportDataCollection.getIsParameterklaerungAbb()) {
						textWrapStrikeoutRedBackgroundStyle = normalLeftWrapStrikeoutStyle;
						integerStrikeoutRedBackgroundStyle = integerNormalRightStrikeoutStyle;						
					} else if (!kundenexportDataCollection.getIsParameterNichtRelevant() && kundenexportDataCollection.getIsParameterklaerungAbb()) {
						textWrapStrikeoutRedBackgroundStyle = normalLeftWrapRedBackgroundStyle;
						integerStrikeoutRedBackgroundStyle = integerNormalRightRedBackgroundStyle;
					} else {
						textWrapStrikeoutRedBackgroundStyle = normalLeftWrapStrikeoutRedBackgroundStyle;
						integerStrikeoutRedBackgroundStyle = integerNormalRightStrikeoutRedBackgroundStyle;
					}
					
					// A comment marked as mandatory reading is shown on a yellow background; the
					// other columns are unaffected.
					if(kundenexportDataCollection.getIsCommentPflichtlesen()){
						commentStyle = normalLeftWrapYellowBackgroundStyle;
					} else{
						commentStyle = normalLeftWrapStyle;
					}
					
					limitationStyle = normalLeftWrapStyle;
				} else{
					einheitStyle = boldLeftStyle;
					textWrapStyle = boldLeftWrapStyle;
					textWrapStrikeoutRedBackgroundStyle = boldLeftWrapStyle;
					commentStyle = boldLeftWrapStyle;
					limitationStyle = commentStyle;
					integerStyle = integerBoldRightStyle;
					integerStrikeoutRedBackgroundStyle = integerBoldRightStyle;
				}
				
				// remember the template row below the header, its text is written again after the data
				if(rowIndex == ANZAHL_KOPFZEILEN && getWorkbook() instanceof SXSSFWorkbook)
					row = ((SXSSFWorkbook)getWorkbook()).getXSSFWorkbook().getSheetAt(sheetIndex).getRow(rowIndex);
				
				// insertRow works on the base class's selected row. writeNewCell then fills cells
				// left to right, so the order of the writeNewCell calls below fixes the column
				// layout.
				super.setSelectedRowIndex(rowIndex - 1);
				super.insertRow();
				
				// The number is narrowed with intValue, so any fraction is dropped before it is
				// written as an integer.
				writeNewCell(Integer.valueOf(kundenexportDataCollection.getNummer().intValue()), integerStrikeoutRedBackgroundStyle);
				writeNewCell(kundenexportDataCollection.getParameterArt(), textWrapStrikeoutRedBackgroundStyle);
				
				Color vordergrundfarbe = kundenexportDataCollection.getVordergrundfarbeFuerName();
				Color hintergrundfarbe = kundenexportDataCollection.getHintergrundfarbeFuerName();
				String name = kundenexportDataCollection.getName();
				String externeBemerkung = kundenexportDataCollection.getExterneBemerkung();
				
				// A non-empty external remark has its HTML stripped and is appended to the name on
				// a new line inside the same wrapped cell.
				if(externeBemerkung != null && !externeBemerkung.isEmpty()){
					externeBemerkung = StringUtils.entferneHTML(externeBemerkung);
					name = name + "\n" + externeBemerkung;
				}
				
				// With an explicit foreground or background colour, a fresh style is built for
				// this single cell. The strikeout and red-fill flags then have no effect on the
				// name.
				if(vordergrundfarbe == null && hintergrundfarbe == null){
					writeNewCell(name, textWrapStrikeoutRedBackgroundStyle);
				}else{
					writeNewCell(name, getExcelStyles().getXSSFCellStyle(vordergrundfarbe, hintergrundfarbe));
				}

				if(kundenexportDataCollection.getIsParameter()){
					// The value cell is first written empty so its position is known. The dropdown
					// is recorded with the base class's current row and cell index, and the real
					// value is set afterwards.
					Cell wertCell = writeNewCell("", einheitStyle);
					
					List<Object> auswahllisteFuerWert = kundenexportDataCollection.getAuswahllisteFuerWert();
					if(auswahllisteFuerWert != null && !auswahllisteFuerWert.isEmpty()){
						// Only the position is stored here; the dropdown itself is added in the
						// COM pass, which finds this entry again by equals.
						getComboboxHelper().addCombobox(sheetIndex, super.getSelectedRowIndex(), super.getSelectedCellIndex(), kundenexportDataCollection);
					}
					
					// The value's runtime type decides the cell type; see setCellValue for
					// unsupported types.
					setCellValue(wertCell, kundenexportDataCollection.getWert());
					writeNewCell(kundenexportDataCollection.getTextA(), textWrapStyle);
					writeNewCell(kundenexportDataCollection.getLokalerStandard(), einheitStyle);
					writeNewCell(kundenexportDataCollection.getLokalerStandardZusatzwert(), einheitStyle);
					writeNewCell(kundenexportDataCollection.getMinimum(), einheitStyle);
					writeNewCell(kundenexportDataCollection.getMaximum(), einheitStyle);
					writeNewCell(kundenexportDataCollection.getDefault(), einheitStyle);
					writeNewCell(kundenexportDataCollection.getDefaultZusatzwert(), einheitStyle);
					writeNewCell(kundenexportDataCollection.getLimitation(), limitationStyle);
					writeNewCell(kundenexportDataCollection.getComment(), commentStyle);
					writeNewCell(kundenexportDataCollection.getTextB(), textWrapStyle);
					writeNewCell(kundenexportDataCollection.getTextC(), textWrapStyle);
				}else{
					writeNewCell("", einheitStyle);
					writeNewCell(kundenexportDataCollection.getDokumentenname(), textWrapStyle);
					writeNewCell("", einheitStyle);
					writeNewCell("", einheitStyle);
					writeNewCell("", einheitStyle);
					writeNewCell("", einheitStyle);
					writeNewCell("", einheitStyle);
					writeNewCell("", einheitStyle);
					writeNewCell("", limitationStyle);
					writeNewCell("", commentStyle);
					writeNewCell("", textWrapStyle);
					writeNewCell("", textWrapStyle);
				}
				
				rowIndex++;
			}
			
			// The template row was captured before rows were inserted. If its first cell holds
			// text, that text is repeated in an extra row after the data, in the bold underlined
			// style. The row is only captured for SXSSF workbooks, and it is reset for each sheet.
			if(row != null){
				Cell cell = row.getCell(0);
				if(cell != null && cell.getCellType() == CellType.STRING){
					insertRow();
					CellStyle cellStyle = getExcelStyles().getBoldUnderline10LeftStyle();
					writeNewCell(cell.getStringCellValue(), cellStyle);
				}
			}
		}
	}
	
	/**
	 * A null or empty unit uses the shared default style. Otherwise the unit is used as a number
	 * format and one style per distinct unit is cached in normalLeftStyleMap.
	 */
	private CellStyle getNormalLeftStyle(String einheit){
		if(einheit == null || einheit.isEmpty()){
			return getExcelStyles().getNormalLeftStyle();
		}
		
		if(normalLeftStyleMap == null)
			normalLeftStyleMap = new HashMap<>();
		
		CellStyle cellStyle;
		
		cellStyle = normalLeftStyleMap.get(einheit);
		
		if(cellStyle == null){
			cellStyle = getExcelStyles().getNormalLeftStyle(einheit);
			normalLeftStyleMap.put(einheit, cellStyle);
		}
		
		return cellStyle;
	}
	/**
	 * The localized name for the chosen language wins; the plain sheet name is used only when no
	 * localized one exists.
	 */
	private String getRealTabellenblatName(PaamParameterTabellenblatt tabellenblatt){
		String name = tabellenblatt.getNameOfFreiTexteObject(getSprache());
		
		if(name == null){
			name = tabellenblatt.getName();
		}
		
		return name;
	}
	/**
	 * Only String, Date, Double, Boolean, Long and Integer keep their type. Null and any other
	 * type, such as a BigDecimal, end up as a null string, which leaves the cell blank in POI.
	 */
	private void setCellValue(Cell cell, Object value){
		if(value instanceof String){
			cell.setCellValue((String)value);
		} else if(value instanceof Date){
			cell.setCellValue((Date)value);
		} else if(value instanceof Double){
			cell.setCellValue((Double)value);
		} else if(value instanceof Boolean){
			cell.setCellValue((Boolean)value);
		} else if(value instanceof Long){
			cell.setCellValue((Long)value);
		} else if(value instanceof Integer){
			cell.setCellValue((Integer)value);
		} else{
			cell.setCellValue((String)null);
		}
	}
	/**
	 * Runs after the POI pass has been written, on an open Excel workbook given as a COM dispatch.
	 * Each sheet is formatted in turn, and the first worksheet is active at the end.
	 */
	public void editFileWithJacob(Dispatch work) {
		Dispatch worksheets = Dispatch.get(work, "Worksheets").toDispatch();
		
		for (PaamParameterTabellenblatt tabellenblatt : getAllPaamParameterTabellenblaetter()) {
			// Must match the name set in editFileWithPoi, otherwise Item fails and the sheet is
			// skipped.
			final String tabName = tabellenblatt.getNummer() + " " + getRealTabellenblatName(tabellenblatt);
			Variant call = null;
			
			try {
				// Item throws for an unknown name, so a sheet that was not found or not renamed in
				// the POI pass is silently skipped.
				call = Dispatch.call(worksheets, "Item", new Object[]{tabName});
			} catch (Exception ex) {
				continue;
			}
			
			final Dispatch sheet = call.toDispatch();
			if(sheet == null){
				super.selectCell(sheet, 0, 1);
				continue;
			}
			
			// Activating first makes the sheet current for the selection-based formatting calls
			// below.
			Dispatch.call(sheet, "Activate");
			
			List<KundenexportDataCollection> list = getAllKundenexportDataCollectionMap().get(tabellenblatt);
			if(list == null){
				super.selectCell(sheet, 0, 1);
				continue;
			}
			
			for (KundenexportDataCollection kundenexportDataCollection : list) {
				// A lookup per entry; entries without a stored position, meaning no non-empty
				// choice list, get no dropdown.
				ComboboxHelper.ComboboxHelperElement comboboxHelperElement = getComboboxHelper().getComboboxHelperElement(kundenexportDataCollection);
				
				if(comboboxHelperElement == null){
					continue;
				}
				
				List<Object> comboboxList = kundenexportDataCollection.getAuswahllisteFuerWert();
				String informationTitle = "";
				String information = "";
				
				if(comboboxList != null){
					// The dropdown covers a single cell: the recorded column and row are passed as
					// both the start and the end of the range.
					super.addComboBox(sheet, comboboxHelperElement.columnIndex, comboboxHelperElement.rowIndex, comboboxHelperElement.columnIndex, comboboxHelperElement.rowIndex, comboboxList, informationTitle, information);
				}else{
					log.error("comboboxList ist null (in Kundenexport.java => #handlePostFormatting()):{}", comboboxHelperElement);
				}
			}
			
			// Last data row plus one. For 20 entries this is 23, so the data occupies rows 3 to 22
			// and the border ranges end at index 22. The extra text row from the POI pass lies
			// outside these borders.
			final int zeilenanzahl = list.size() + ANZAHL_KOPFZEILEN;
			// Inner borders span columns 0 to 14 over the data rows; the following call draws a
			// separate bottom edge on the last data row.
			super.setBorderOnZellen(sheet, 0, 3, SPALTENANZAHL - 1, zeilenanzahl - 1, 2);
			super.setBorderOnZellenBottom(sheet, 0, zeilenanzahl - 1, SPALTENANZAHL - 1, zeilenanzahl - 1, 4);
			
			int rowIndex = ANZAHL_KOPFZEILEN;
			int columnIndex = 2;
			// Column 2 holds the name, so each entry's indent level is applied to its name cell,
			// walking the same rows 3 onward as the POI pass.
			for (KundenexportDataCollection kundenexportDataCollection : list) {
				super.insertIndent(sheet, rowIndex++, columnIndex, kundenexportDataCollection.getEinzug());
			}
			
			// Columns are auto-sized first and then capped, so the limits below only shrink
			// columns that auto-size made wider.
			super.setAutoSize(sheet, 1, SPALTENANZAHL);
			super.setMaxColumnWidth(sheet, 0, 0, 8d);
			super.setMaxColumnWidth(sheet, 1, 1, 4d);
			super.setMaxColumnWidth(sheet, 2, 2, 62d);			
			super.setMaxColumnWidth(sheet, 3, 3, 13.5d);
			super.setMaxColumnWidth(sheet, 4, 4, 28d);
			super.setMaxColumnWidth(sheet, 5, 10, 14d);
			super.setMaxColumnWidth(sheet, 11, 11, 28d);
			super.setMaxColumnWidth(sheet, 12, 12, 28d);
			super.setMaxColumnWidth(sheet, 13, 13, 28d);
			super.setMaxColumnWidth(sheet, 14, 14, 28d);
			// Centers the text in columns 0 to 4 of the row given by zeilenanzahl + 1, below the
			// data block.
			super.setCenterAcrossSelection(sheet, zeilenanzahl + 1, 0, 4);
			super.selectCell(sheet, 0, 1);
		}
		
		// COM worksheet collections are 1-based, so Item 1 is the first sheet; it is activated so
		// the file opens there.
		final Dispatch sheet = Dispatch.call(worksheets, "Item", new Object[]{ 1 }).toDispatch();
		Dispatch.call(sheet, "Activate");
	}
	
	
	/* private class */
	private class ComboboxHelper{
		List<ComboboxHelperElement> helperElementList = new ArrayList<>();
		
		/**
		 * Row and column come from the base class's selection at write time, so they are 0-based
		 * indexes in the POI sheet.
		 */
		public void addCombobox(int sheetIndex, int rowIndex, int columnIndex, KundenexportDataCollection kundenexportDataCollection){
			ComboboxHelperElement comboboxHelperElement = new ComboboxHelperElement();
			comboboxHelperElement.sheetIndex = sheetIndex;
			comboboxHelperElement.rowIndex = rowIndex;
			comboboxHelperElement.columnIndex = columnIndex;
			comboboxHelperElement.kundenexportDataCollection = kundenexportDataCollection;
			
			helperElementList.add(comboboxHelperElement);
		}
		
		/**
		 * Linear search by equals on the data object; returns null when no dropdown was recorded
		 * for it.
		 */
		private ComboboxHelperElement getComboboxHelperElement(KundenexportDataCollection kundenexportDataCollection){
			for (ComboboxHelperElement element : helperElementList) {
				if(kundenexportDataCollection.equals(element.kundenexportDataCollection)){
					return element;
				}
			}
			return null;
		}
		
		private class ComboboxHelperElement{
			public int sheetIndex;
			public KundenexportDataCollection kundenexportDataCollection;
			public int columnIndex;
			public int rowIndex;
			
			@Override
			public String toString(){
				return "ComboboxHelperElement ["
						+ "sheetIndex=" + sheetIndex 
						+ ", kundenexportDataCollection=" + kundenexportDataCollection
						+ ", columnIndex=" + columnIndex
						+ ", rowIndex=" + rowIndex + "]";
			}
		}
	}
	
	/**
	 * Styles are created in the current workbook on first request and then reused. Text styles use
	 * left alignment, integer styles right alignment and the integer format; all styles align to
	 * the top.
	 */
	private class KundenexportStyles extends AbstractExcelStyles2{
		//Fonts
		private Font font;
		
		//CellStyles
		private CellStyle boldLeftGreyStyle;
		private CellStyle integerBoldRightGreyStyle;
		
		private CellStyle boldLeftWrapGreyStyle;
		
		private CellStyle normalLeftWrapStrikeoutStyle;
		private CellStyle integerNormalRightStrikeoutStyle;
		private CellStyle normalLeftWrapRedBackgroundStyle;
		private CellStyle integerNormalRightRedBackgroundStyle;
		private CellStyle normalLeftWrapStrikeoutRedBackgroundStyle;
		private CellStyle integerNormalRightStrikeoutRedBackgroundStyle;
		private CellStyle normalLeftWrapYellowStyle;
		
		private CellStyle boldUnderline10LeftStyle;
		
		
		/* default */
		private Font getFont(){
			// A single shared 8-point Arial font, used only by the unit-specific styles from
			// getNormalLeftStyle.
			if(font == null){
				font = getWorkbook().createFont();
				font.setFontName("Arial");
				font.setFontHeightInPoints((short) 8);
			}
			
			return font;
		}
		
		/**
		 * Creates a new font and a new style on every call, with no caching. The font colour is
		 * passed as ARGB bytes with alpha 255. Colour components from 0 to 255 become signed bytes
		 * via byteValue, for example 200 becomes -56, which keeps the same bit pattern.
		 */
		public XSSFCellStyle getXSSFCellStyle(Color vordergrundfarbe, Color hintergrundfarbe){
			XSSFFont font = (XSSFFont) super.createNormalFont(8);
			
			if(vordergrundfarbe != null){
				font.setColor(new XSSFColor(new byte[]{(byte) 255, Integer.valueOf(vordergrundfarbe.getRed()).byteValue(), Integer.valueOf(vordergrundfarbe.getGreen()).byteValue(), Integer.valueOf(vordergrundfarbe.getBlue()).byteValue()}, null));
			}
			
			XSSFCellStyle createCellStyle = (XSSFCellStyle) super.createCellStyle();
			createCellStyle.setFont(font);
			
			if(hintergrundfarbe != null){
				// A background is applied only when given; without it the cell has no fill.
				createCellStyle.setFillForegroundColor(new XSSFColor(hintergrundfarbe, null));
				createCellStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			}
			
			return createCellStyle;
		}
		
		/**
		 * Uses the unit string as the Excel number format and returns a new style each time; reuse
		 * is handled by the outer getNormalLeftStyle cache.
		 */
		public CellStyle getNormalLeftStyle(String einheit) {
			CellStyle normalLeftStyle = createCellStyle();
			normalLeftStyle.setFont(getFont());
			normalLeftStyle.setAlignment(HorizontalAlignment.LEFT);
			normalLeftStyle.setVerticalAlignment(VerticalAlignment.TOP);
			normalLeftStyle.setDataFormat(super.getWorkbook().createDataFormat().getFormat(einheit));
			
			return normalLeftStyle;
		}
		
		/**
		 * Bold 8-point text on a 25% grey fill, used for the columns of heading rows; the wrap
		 * variant below differs only by text wrapping.
		 */
		public CellStyle getBoldLeftGreyStyle() {
			if(boldLeftGreyStyle == null){
				boldLeftGreyStyle = createCellStyle();
				boldLeftGreyStyle.setFont(createBoldNormalFont(8));
				boldLeftGreyStyle.setAlignment(HorizontalAlignment.LEFT);
				boldLeftGreyStyle.setVerticalAlignment(VerticalAlignment.TOP);
				boldLeftGreyStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
				boldLeftGreyStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			}
			
			return boldLeftGreyStyle;
		}
		public CellStyle getBoldLeftWrapGreyStyle() {
			if(boldLeftWrapGreyStyle == null){
				boldLeftWrapGreyStyle = createCellStyle();
				boldLeftWrapGreyStyle.setFont(createBoldNormalFont(8));
				boldLeftWrapGreyStyle.setWrapText(true);
				boldLeftWrapGreyStyle.setAlignment(HorizontalAlignment.LEFT);
				boldLeftWrapGreyStyle.setVerticalAlignment(VerticalAlignment.TOP);
				boldLeftWrapGreyStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
				boldLeftWrapGreyStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			}
			
			return boldLeftWrapGreyStyle;
		}
		public CellStyle getIntegerBoldRightGreyStyle() {
			if(integerBoldRightGreyStyle == null){
				integerBoldRightGreyStyle = createCellStyle();
				integerBoldRightGreyStyle.setFont(createBoldNormalFont(8));
				integerBoldRightGreyStyle.setAlignment(HorizontalAlignment.RIGHT);
				integerBoldRightGreyStyle.setVerticalAlignment(VerticalAlignment.TOP);
				integerBoldRightGreyStyle.setDataFormat(getIntegerFormat());
				integerBoldRightGreyStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
				integerBoldRightGreyStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			}
			
			return integerBoldRightGreyStyle;
		}
		
		/**
		 * The strikeout variants mark entries flagged "nicht relevant"; each creates its own
		 * 8-point font with strikeout enabled.
		 */
		public CellStyle getNormalLeftWrapStrikeoutStyle() {
			if(normalLeftWrapStrikeoutStyle == null){
				normalLeftWrapStrikeoutStyle = createCellStyle();
				Font createdNormalFont = createNormalFont(8);
				createdNormalFont.setStrikeout(true);
				normalLeftWrapStrikeoutStyle.setFont(createdNormalFont);
				normalLeftWrapStrikeoutStyle.setAlignment(HorizontalAlignment.LEFT);
				normalLeftWrapStrikeoutStyle.setVerticalAlignment(VerticalAlignment.TOP);
				normalLeftWrapStrikeoutStyle.setWrapText(true);
			}
			
			return normalLeftWrapStrikeoutStyle;
		}
		public CellStyle getIntegerNormalRightStrikeoutStyle() {
			if(integerNormalRightStrikeoutStyle == null){
				integerNormalRightStrikeoutStyle = createCellStyle();
				Font createdNormalFont = createNormalFont(8);
				createdNormalFont.setStrikeout(true);
				integerNormalRightStrikeoutStyle.setFont(createdNormalFont);
				integerNormalRightStrikeoutStyle.setAlignment(HorizontalAlignment.RIGHT);
				integerNormalRightStrikeoutStyle.setVerticalAlignment(VerticalAlignment.TOP);
				integerNormalRightStrikeoutStyle.setDataFormat(getIntegerFormat());
			}
			
			return integerNormalRightStrikeoutStyle;
		}
		/**
		 * The red-fill variants mark entries flagged "klaerungAbb"; the fill only shows because
		 * the pattern is set to solid foreground.
		 */
		public CellStyle getNormalLeftWrapRedBackgroundStyle() {
			if(normalLeftWrapRedBackgroundStyle == null){
				normalLeftWrapRedBackgroundStyle = createCellStyle();
				normalLeftWrapRedBackgroundStyle.setFont(createNormalFont(8));
				normalLeftWrapRedBackgroundStyle.setAlignment(HorizontalAlignment.LEFT);
				normalLeftWrapRedBackgroundStyle.setVerticalAlignment(VerticalAlignment.TOP);
				normalLeftWrapRedBackgroundStyle.setWrapText(true);
				normalLeftWrapRedBackgroundStyle.setFillForegroundColor(IndexedColors.RED.getIndex());
				normalLeftWrapRedBackgroundStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			}
			
			return normalLeftWrapRedBackgroundStyle;
		}
		public CellStyle getIntegerNormalRightRedBackgroundStyle() {
			if(integerNormalRightRedBackgroundStyle == null){
				integerNormalRightRedBackgroundStyle = createCellStyle();
				integerNormalRightRedBackgroundStyle.setFont(createNormalFont(8));
				integerNormalRightRedBackgroundStyle.setAlignment(HorizontalAlignment.RIGHT);
				integerNormalRightRedBackgroundStyle.setVerticalAlignment(VerticalAlignment.TOP);
				integerNormalRightRedBackgroundStyle.setDataFormat(getIntegerFormat());
				integerNormalRightRedBackgroundStyle.setFillForegroundColor(IndexedColors.RED.getIndex());
				integerNormalRightRedBackgroundStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			}
			
			return integerNormalRightRedBackgroundStyle;
		}
		public CellStyle getNormalLeftWrapStrikeoutRedBackgroundStyle() {
			if(normalLeftWrapStrikeoutRedBackgroundStyle == null){
				normalLeftWrapStrikeoutRedBackgroundStyle = createCellStyle();
				Font createdNormalFont = createNormalFont(8);
				createdNormalFont.setStrikeout(true);
				normalLeftWrapStrikeoutRedBackgroundStyle.setFont(createdNormalFont);
				normalLeftWrapStrikeoutRedBackgroundStyle.setAlignment(HorizontalAlignment.LEFT);
				normalLeftWrapStrikeoutRedBackgroundStyle.setVerticalAlignment(VerticalAlignment.TOP);
				normalLeftWrapStrikeoutRedBackgroundStyle.setWrapText(true);
				normalLeftWrapStrikeoutRedBackgroundStyle.setFillForegroundColor(IndexedColors.RED.getIndex());
				normalLeftWrapStrikeoutRedBackgroundStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			}
			
			return normalLeftWrapStrikeoutRedBackgroundStyle;
		}
		public CellStyle getIntegerNormalRightStrikeoutRedBackgroundStyle() {
			if(integerNormalRightStrikeoutRedBackgroundStyle == null){
				integerNormalRightStrikeoutRedBackgroundStyle = createCellStyle();
				Font createdNormalFont = createNormalFont(8);
				createdNormalFont.setStrikeout(true);
				integerNormalRightStrikeoutRedBackgroundStyle.setFont(createdNormalFont);
				integerNormalRightStrikeoutRedBackgroundStyle.setAlignment(HorizontalAlignment.RIGHT);
				integerNormalRightStrikeoutRedBackgroundStyle.setVerticalAlignment(VerticalAlignment.TOP);
				integerNormalRightStrikeoutRedBackgroundStyle.setDataFormat(getIntegerFormat());
				integerNormalRightStrikeoutRedBackgroundStyle.setFillForegroundColor(IndexedColors.RED.getIndex());
				integerNormalRightStrikeoutRedBackgroundStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			}
			
			return integerNormalRightStrikeoutRedBackgroundStyle;
		}
		/**
		 * Yellow fill with wrapping, used for comments that are marked as mandatory reading.
		 */
		public CellStyle getNormalLeftWrapYellowStyle() {
			if(normalLeftWrapYellowStyle == null){
				normalLeftWrapYellowStyle = createCellStyle();
				normalLeftWrapYellowStyle.setFont(createNormalFont(8));
				normalLeftWrapYellowStyle.setAlignment(HorizontalAlignment.LEFT);
				normalLeftWrapYellowStyle.setVerticalAlignment(VerticalAlignment.TOP);
				normalLeftWrapYellowStyle.setWrapText(true);
				normalLeftWrapYellowStyle.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
				normalLeftWrapYellowStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
			}
			
			return normalLeftWrapYellowStyle;
		}
		
		/**
		 * Bold, single-underlined 11-point font, used only for the text repeated from the template
		 * row after the data.
		 */
		public CellStyle getBoldUnderline10LeftStyle() {
			if(boldUnderline10LeftStyle == null){
				boldUnderline10LeftStyle = createCellStyle();
				Font createBoldNormalFont = createBoldNormalFont(11);
				createBoldNormalFont.setUnderline(Font.U_SINGLE);
				boldUnderline10LeftStyle.setFont(createBoldNormalFont);
				boldUnderline10LeftStyle.setAlignment(HorizontalAlignment.LEFT);
				boldUnderline10LeftStyle.setVerticalAlignment(VerticalAlignment.TOP);
			}
			
			return boldUnderline10LeftStyle;
		}
	}
}
