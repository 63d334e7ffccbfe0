/*
 * Fills a spreadsheet template, supplied as bytes, with one row per functional-view data
 * collection, and shows each text field in both a reference language and an additional language.
 * startExport fixes the order of the steps: load the workbook with POI, write the rows, write and
 * close the workbook, then run the Jacob step. Every cell write goes through the overridden
 * writeNewCell, which strips HTML and caps the text length before the superclass writes the cell.
 * Both languages and the collection list must be set before the export starts.
 */
package de.belnevex.emps.base.ui.paam.excelVorlageMitMacrosExportieren;

import com.jacob.com.Dispatch;

import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.excel.excelExporter.AbstractExcelStyles2;
import de.belnevex.base.util.excel.excelExporter.ExcelMaker;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.FunktionaleViewDataCollection;
import de.belnevex.emps.server.dataModel.Sprachen;

import java.io.IOException;
import java.util.List;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;

public class ExcelVorlageMitMacrosExportieren extends ExcelMaker {

	/**
	 * Built lazily by getExcelStyles, so every cell of one export shares the same style objects.
	 */
	private MyExcelStyle excelStyles;
	private Sprachen referenzsprache;
	private Sprachen zusaetzlicheSprache;
	/**
	 * Each entry becomes one data row below the header; a null list makes the loop in
	 * editFileWithPoi throw a NullPointerException.
	 */
	private List<FunktionaleViewDataCollection> funktionsViewDataCollections;
	/**
	 * Diese Methode ueberschreibt die getExcelStyles Methode von der Superklasse und liefert die Excelstyles 
	 * aus der eigenen Klasse
	 */
	@Override
	public MyExcelStyle getExcelStyles() {
		if (this.excelStyles == null) {
			this.excelStyles = new MyExcelStyle();
		}
		return this.excelStyles;
	}

	public Sprachen getReferenzsprache() {
		return referenzsprache;
	}

	public void setReferenzsprache(Sprachen referenzsprache) {
		this.referenzsprache = referenzsprache;
	}

	public Sprachen getZusaetzlicheSprache() {
		return zusaetzlicheSprache;
	}

	public void setZusaetzlicheSprache(Sprachen zusaetzlicheSprache) {
		this.zusaetzlicheSprache = zusaetzlicheSprache;
	}

	public List<FunktionaleViewDataCollection> getFunktionsViewDataCollections() {
		return funktionsViewDataCollections;
	}
	public void setFunktionsViewDataCollections(
			List<FunktionaleViewDataCollection> funktionsViewDataCollections) {
		this.funktionsViewDataCollections = funktionsViewDataCollections;
	}

	/**
	 * The steps must run in this order, because rows can only be written after the workbook is
	 * loaded, and the Jacob step runs last, after the POI workbook is written and closed. A null
	 * language or a null data list surfaces as the NullPointerException declared here.
	 */
	public void startExport(byte[] fileAsByte, String path) throws InvalidFormatException, IOException, NullPointerException {
		initializeWorkbookOfPoi(fileAsByte, path, 5);
		editFileWithPoi();
		writeAndCloseWorkbookOfPoi();
		editFileWithJacob();
	}
	
	/**
	 * Writes into the first sheet, starting at row index 0: first a header row naming both
	 * languages, then one row per data collection with 31 cells. The order of the writeNewCell
	 * calls defines the column order.
	 */
	public void editFileWithPoi() {
		super.setSelectedSheet(0);
		super.setSelectedRowIndex(0);
		super.insertRow();
		{
			// Calls getName on both languages, so each language must be set, or this line throws a
			// NullPointerException.
			String text = TranslatorTextePaam.REFERENZSPRACHE(true) + ": " + TranslatorTextePaam.translate(this.getReferenzsprache().getName(), true);
			text += "; ";
			text += TranslatorTextePaam.ZUSAETZLICHE_SPRACHE(true) + ": " + TranslatorTextePaam.translate(this.getZusaetzlicheSprache().getName(), true);
			writeNewCell(text, this.getExcelStyles().getHeaderBoldNormalLeftTopUnwrapStyle());
		}
		addMergedRegion(1, 1, 0, 28);
		for (FunktionaleViewDataCollection dataCollection : this.getFunktionsViewDataCollections()) {
			super.insertRow();
			writeNewCell(dataCollection.getStrukturnummerOriginalFull(), this.getExcelStyles().getNormalRightStyle());
			writeNewCell(dataCollection.getKurzzeichen(), this.getExcelStyles().getNormalLeftStyle());
			writeNewCell(dataCollection.getNummer(), this.getExcelStyles().getIntegerNormalRightStyle());
			// Translatable fields come in pairs, with the reference language first and the
			// additional language next, each pair in two adjacent columns.
			writeNewCell(dataCollection.getName(this.getReferenzsprache()), this.getExcelStyles().getNormalLeftStyle());
			writeNewCell(dataCollection.getName(this.getZusaetzlicheSprache()), this.getExcelStyles().getNormalLeftStyle());
			writeNewCell(dataCollection.getBeschreibung(this.getReferenzsprache()), this.getExcelStyles().getNormalLeftWrapStyle());
			writeNewCell(dataCollection.getBeschreibung(this.getZusaetzlicheSprache()), this.getExcelStyles().getNormalLeftWrapStyle());
			writeNewCell(dataCollection.getNummerAlternativeFunktion(), this.getExcelStyles().getIntegerNormalRightStyle());
			// Boolean flags are written as translated lower-case yes/no words, not as spreadsheet
			// booleans.
			writeNewCellYesNo(dataCollection.getIsBasisfunktion(), this.getExcelStyles().getNormalLeftStyle());
			writeNewCellYesNo(dataCollection.getIsStandardfunktion(), this.getExcelStyles().getNormalLeftStyle());
			writeNewCellYesNo(dataCollection.getIsTestrelevant(), this.getExcelStyles().getNormalLeftStyle());
			writeNewCell(dataCollection.getPaamStatus(), this.getExcelStyles().getNormalLeftStyle());
			writeNewCell(dataCollection.getAnzahl(), this.getExcelStyles().getIntegerNormalRightStyle());
			writeNewCellYesNo(dataCollection.getIsLizenz(), this.getExcelStyles().getNormalLeftStyle());
			writeNewCellYesNo(dataCollection.getIsKategorie(), this.getExcelStyles().getNormalLeftStyle());
			writeNewCellYesNo(dataCollection.getIsUnterelement(), this.getExcelStyles().getNormalLeftStyle());
			writeNewCell(dataCollection.getDokumentenname(this.getReferenzsprache()), this.getExcelStyles().getNormalLeftWrapStyle());
			writeNewCell(dataCollection.getDokumentenname(this.getZusaetzlicheSprache()), this.getExcelStyles().getNormalLeftWrapStyle());
			writeNewCell(dataCollection.getStrukturreferenz(), this.getExcelStyles().getNormalLeftWrapStyle());
			writeNewCell(dataCollection.getTicketreferenz(), this.getExcelStyles().getNormalLeftWrapStyle());
			writeNewCell(dataCollection.getInterneBemerkung(this.getReferenzsprache()), this.getExcelStyles().getNormalLeftWrapStyle());
			writeNewCell(dataCollection.getInterneBemerkung(this.getZusaetzlicheSprache()), this.getExcelStyles().getNormalLeftWrapStyle());
			writeNewCell(dataCollection.getExterneBemerkung(this.getReferenzsprache()), this.getExcelStyles().getNormalLeftWrapStyle());
			writeNewCell(dataCollection.getExterneBemerkung(this.getZusaetzlicheSprache()), this.getExcelStyles().getNormalLeftWrapStyle());
			writeNewCell(dataCollection.getAlleinstellungsmerkmal(this.getReferenzsprache()), this.getExcelStyles().getNormalLeftWrapStyle());
			writeNewCell(dataCollection.getAlleinstellungsmerkmal(this.getZusaetzlicheSprache()), this.getExcelStyles().getNormalLeftWrapStyle());
			writeNewCell(dataCollection.getPaamVersion(), this.getExcelStyles().getNormalRightStyle());
			writeNewCell(dataCollection.getInterneBemerkungZusatzdaten(this.getReferenzsprache()), this.getExcelStyles().getNormalLeftWrapStyle());
			writeNewCell(dataCollection.getInterneBemerkungZusatzdaten(this.getZusaetzlicheSprache()), this.getExcelStyles().getNormalLeftWrapStyle());
			writeNewCell(dataCollection.getExterneBemerkungZusatzdaten(this.getReferenzsprache()), this.getExcelStyles().getNormalLeftWrapStyle());
			writeNewCell(dataCollection.getExterneBemerkungZusatzdaten(this.getZusaetzlicheSprache()), this.getExcelStyles().getNormalLeftWrapStyle());
		}
	}


	/**
	 * Null and false both produce the "no" text, so an unset flag reads the same as false; only a
	 * true value yields "yes".
	 */
	private void writeNewCellYesNo(Boolean content, CellStyle style) {
		if ((content == null) || !content) {
			writeNewCell(TranslatorTexteBase.NEIN_KLEINGESCHRIEBEN(true), style);
		} else if (content) {
			writeNewCell(TranslatorTexteBase.JA_KLEINGESCHRIEBEN(true), style);
		} else {
			writeNewCell(TranslatorTexteBase.NEIN_KLEINGESCHRIEBEN(true), style);
		}
	}

	@Override
	public Cell writeNewCell(String content, CellStyle style) {
		// Null or empty content skips the cleanup and goes to the superclass unchanged.
		if ((content != null) && !content.isEmpty()) {
			/* ggf. HTML-Tags entfernen */
			if (content.contains("<html>") && content.contains("</html>")) {
				content = StringUtils.entferneHTML(content);
			}
			/* ggf. Text kürzen */
			content = korrigiereTextlaenge(content);
		}
		return super.writeNewCell(content, style);
	}

	/**
	 * Caps the text at 1000 characters. For example, a 1500-character text keeps its first 1000
	 * characters and gets " ... (", a translated notice naming 1000, and ")" appended, so the
	 * result is longer than 1000 characters. A text of exactly 1000 characters is left unchanged.
	 */
	protected String korrigiereTextlaenge(String text) {
		int maxTextLength = 1000;
		if (text.length() > maxTextLength) {
			text = text.substring(0, maxTextLength);
			text += " ... ("+TranslatorTexteBase.DER_TEXT_HAT_ZU_VIELE_ZEICHEN_UND_WURDE_DAHER_AUF_XXX_ZEICHEN_GEKUERZT(true, maxTextLength)+")";
		}
		return text;
	}

	/**
	 * Passes the current selected cell and row indices to setBorderOnZellen, so the bordered range
	 * depends on where the POI pass stopped; this must run after editFileWithPoi on the same
	 * instance.
	 */
	public void editFileWithJacob(Dispatch work) {
		Dispatch sheet = Dispatch.get(work, "ActiveSheet").toDispatch();
		super.setBorderOnZellen(sheet, 0, 1, getSelectedCellIndex(), getSelectedRowIndex(),2);
	}
	
	
	/**
	 * Adds one header style to the inherited styles.
	 */
	private class MyExcelStyle extends AbstractExcelStyles2 {

		private CellStyle headerBoldNormalLeftTopUnwrap;
		
		
		
		/**
		 * Created once on first use and reused afterwards: left and top aligned, with a bold font
		 * of size 10. No wrapping is set.
		 */
		public CellStyle getHeaderBoldNormalLeftTopUnwrapStyle() {
			if (headerBoldNormalLeftTopUnwrap == null) {
				headerBoldNormalLeftTopUnwrap = super.createCellStyle();
				headerBoldNormalLeftTopUnwrap.setFont(createBoldNormalFont(10));
				headerBoldNormalLeftTopUnwrap.setAlignment(CellStyle.ALIGN_LEFT);
				headerBoldNormalLeftTopUnwrap.setVerticalAlignment(CellStyle.VERTICAL_TOP);
			}
			return headerBoldNormalLeftTopUnwrap;
		}
	}
}
