/*
 * Builds a test list workbook from a PAAM XML file and opens it in Excel, all from inside the
 * constructor. The constructor reads the XML through TestlisteXmlObjectCreator and fills the sheet
 * through XmlExportToExcelMaker: first the page header, then two header rows, one row per tree
 * element, and a legend of COUNTIF and SUM formulas. It then saves the file and finishes
 * formatting in an Excel instance driven over COM. The steps share zeilenanzahl, spaltenanzahl and
 * headerNames, and the legend and formatting locate the table through zeilenanzahl, so the
 * constructor's call order must be kept.
 */
package de.belnevex.emps.base.ui.paam.testliste;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Environment;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.excel.excelExporter.XmlExportToExcelMaker;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlPaamBaumelement;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlPaamElement;
import de.belnevex.emps.server.dataModel.xml.vorlage.objects.XmlPaamTestergebnis;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TestlisteExcelExport {
	private static final Logger log = LoggerFactory
			.getLogger(TestlisteExcelExport.class);
	
	private final Environment environment;
	private final String xmlFilename;
	private final String fileName;
	private final String sheetName;
	/**
	 * Result whose nichtTestrelevant flag is set, taken from the first one found; its name fills
	 * the result cell of rows that are not test-relevant, and it stays null if none is flagged.
	 */
	private XmlPaamTestergebnis nichtTestrelevantTestergebnis;
	
	private final XmlExportToExcelMaker excelMaker;
	private final int spaltenanzahl;
	/**
	 * Counts header plus data rows; legend rows are appended without raising it, so after
	 * fillDocument it is the zero-based index of the first row below the table.
	 */
	private int zeilenanzahl;
	
	private final TestlisteExcelExportStyles styles;
	
	private String[] headerNames = {
			new TranslatableString("Strukturnummer").getString(),
			new TranslatableString("Nummer").getString(),
			new TranslatableString("Name").getString(),
			new TranslatableString("Status").getString(),
			new TranslatableString("Ergebnis").getString(),
			new TranslatableString("Verweis auf Prüfbericht,\nTicketsystem usw.").getString(),
			new TranslatableString("Kommentar").getString(), 
			new TranslatableString("Interne Bemerkung").getString(),
			new TranslatableString("Externe Bemerkung").getString()
			};
	/**
	 * Replaces headerNames when the XML sets no status, so the Status column disappears and every
	 * later column moves one to the left.
	 */
	private final String[] headerNamesOhneStatus = {
			new TranslatableString("Strukturnummer").getString(),
			new TranslatableString("Nummer").getString(),
			new TranslatableString("Name").getString(),
			new TranslatableString("Ergebnis").getString(),
			new TranslatableString("Verweis auf Prüfbericht,\nTicketsystem usw.").getString(),
			new TranslatableString("Kommentar").getString(), 
			new TranslatableString("Interne Bemerkung").getString(),
			new TranslatableString("Externe Bemerkung").getString()
			};
	
	/**
	 * Zero-based sheet row indexes of the test-relevant rows, collected by fillDocument.
	 */
	private final List<Integer> testrelavanteZeilenList = new ArrayList<Integer>();
	
	public TestlisteExcelExport(Environment env, String xmlPfad, String fName, String sName) {
		environment  = env;
		xmlFilename = xmlPfad;
		fileName = fName;
		sheetName = sName;
		
		styles = new TestlisteExcelExportStyles();
		
		TestlisteXmlObjectCreator objectCreator = new TestlisteXmlObjectCreator(xmlFilename);
		for(XmlPaamTestergebnis testergebnis : objectCreator.getTestergebnisList()){
			if(testergebnis.isNichtTestrelevant()){
				nichtTestrelevantTestergebnis = testergebnis;
				break;
			}
		}
		// Must run before spaltenanzahl is read, because the column count follows the chosen
		// array: 9 with status, 8 without.
		if(!objectCreator.isStatusSet()){
			headerNames = headerNamesOhneStatus;
		}
		spaltenanzahl = headerNames.length;
		
		// zeilenanzahl is still 0 here; rows are counted as they are inserted below.
		excelMaker = new XmlExportToExcelMaker(fileName, sheetName, spaltenanzahl, zeilenanzahl, styles, false);
		
		setHeaderOfSheet(excelMaker);
		
		setHeaderRowOfSheet(excelMaker, styles, objectCreator);
		
		fillDocument(objectCreator, excelMaker, styles);
		
		addLegende(objectCreator, excelMaker, styles);
		
		excelMaker.setStandardFooter(excelMaker.getSelectedSheet(), TranslatorTextePaam.SEITE_XXX_VON_XXX(true));
		
		// Writes and opens the file, so it has to come after all cells, formulas and the footer
		// exist.
		openDocument(objectCreator, excelMaker, styles);
	}
	
	private void setHeaderOfSheet(final XmlExportToExcelMaker excelMaker) {
		
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		
		HSSFHeader header = excelMaker.getHeader();

		// The right header shows today's date in the locale's short format and the centre header
		// shows the title, both in Arial bold 12 pt.
		header.setRight(HSSFHeader.font("Arial", "Bold") 
		+ HSSFHeader.fontSize((short) 12) 
		+ TranslatorTextePaam.STAND_XXX(true, df.format(new DateUtil())));
		header.setCenter(HSSFHeader.font("Arial", "Bold") 
		+ HSSFHeader.fontSize((short) 12) 
		+ TranslatorTextePaam.TESTLISTE(true));
	}
	
	//Erzeugt die Kopfzeile der Tabelle
	private void setHeaderRowOfSheet(XmlExportToExcelMaker excelMaker, TestlisteExcelExportStyles styles, TestlisteXmlObjectCreator objectCreator) {
		excelMaker.insertRow();
		zeilenanzahl++;
		excelMaker.insertRow();
		zeilenanzahl++;
		
		//Erste Zeile
		int i = 0;
		excelMaker.setSelectedRow(0);
		excelMaker.writeNewCell(environment.getTranslator().translate(headerNames[i++]), styles.getHeaderBoldNormalCenterBottomStyle());
		// Strukturnummer, Nummer and Name, plus Status when set, each span both header rows; row 1
		// stays empty beneath them.
		excelMaker.addMergedRegion(0, 0, 1, 0);
		excelMaker.writeNewCell(environment.getTranslator().translate(headerNames[i++]), styles.getHeaderBoldNormalCenterBottomStyle());
		excelMaker.addMergedRegion(0, 1, 1, 1);
		excelMaker.writeNewCell(environment.getTranslator().translate(headerNames[i++]), styles.getHeaderBoldNormalCenterBottomStyle());
		excelMaker.addMergedRegion(0, 2, 1, 2);
		// A group heading spans the Ergebnis, Verweis and Kommentar columns: 4 to 6 with status, 3
		// to 5 without. Its sub-headings go in row 1.
		if(objectCreator.isStatusSet()){
			excelMaker.writeNewCell(environment.getTranslator().translate(headerNames[i++]), styles.getHeaderBoldNormalCenterBottomStyle());
			excelMaker.addMergedRegion(0, 3, 1, 3);
			
			excelMaker.writeNewCell(TranslatorTextePaam.ERGEBNIS_DES_TESTS(true), styles.getHeaderBoldNormalCenterBottomStyle());
			excelMaker.addMergedRegion(0, 4, 0, 6);
		}
		else{
			excelMaker.writeNewCell(TranslatorTextePaam.ERGEBNIS_DES_TESTS(true), styles.getHeaderBoldNormalCenterBottomStyle());
			excelMaker.addMergedRegion(0, 3, 0, 5);
		}
		
		//Zweite Zeile
		excelMaker.setSelectedRow(1);
		// Steps the column cursor back by one so the remaining headings, from index i (4 with
		// status, 3 without), start beneath the group heading instead of after it.
		excelMaker.setSelectedCell(excelMaker.getSelectedCell()-1);
		
		// Interne and Externe Bemerkung also appear only in row 1 and are not merged with row 0.
		for(int index = i; index < headerNames.length; index++){
			excelMaker.writeNewCell(environment.getTranslator().translate(headerNames[index]), styles.getHeaderBoldNormalCenterBottomStyle());
		}
		
		
		excelMaker.setSelectedRow(1);
	}

	private void fillDocument(TestlisteXmlObjectCreator objectCreator, XmlExportToExcelMaker excelMaker, TestlisteExcelExportStyles styles) {
		HSSFCellStyle normalLeftStyle = styles.getNormalLeftStyle();
		HSSFCellStyle normalLeftWrapStyle = styles.getNormalLeftWrapStyle();
		HSSFCellStyle normalCenterStyle = styles.getNormalCenterStyle();
		HSSFCellStyle integerNormalRightStyle = styles.getIntegerNormalRightStyle();
		
		HSSFCellStyle normalLeftGrayStyle = styles.getNormalLeftGrayStyle();
		HSSFCellStyle normalCenterGrayStyle = styles.getNormalCenterGrayStyle();
		HSSFCellStyle integerNormalRightGrayStyle = styles.getIntegerNormalRightGrayStyle();
		
		boolean oldTestrelevant = false;
		// First row of the current run of rows that are not test-relevant; 2 is the first data
		// row, and because oldTestrelevant starts false, a run at the top begins here.
		int zugruppierendeZeile = 2;
		
		for (XmlPaamBaumelement xmlPaamBaumelement : objectCreator) {
			XmlPaamElement paamElement = xmlPaamBaumelement.getPaamElement();

			excelMaker.insertRow();
			zeilenanzahl++;

			// Rows default to the gray styles; only test-relevant rows switch to the normal ones.
			HSSFCellStyle normalStyle = normalLeftGrayStyle;
			HSSFCellStyle integerStyle = integerNormalRightGrayStyle;
			HSSFCellStyle centerStyle = normalCenterGrayStyle;
			
			boolean testrelevant = paamElement.isTestrelevant();
			if(testrelevant){
				// zeilenanzahl already counts the new row, so one less is its zero-based index.
				testrelavanteZeilenList.add(zeilenanzahl -1);
				normalStyle = normalLeftStyle;
				centerStyle = normalCenterStyle;
				integerStyle = integerNormalRightStyle;
			}

			excelMaker.writeNewCell(xmlPaamBaumelement.getStrukturnummer(), normalStyle);
			excelMaker.writeNewCell(Long.valueOf(paamElement.getNummer()), integerStyle);
			excelMaker.writeNewCell(paamElement.getName(), normalStyle);
			if(objectCreator.isStatusSet()){
				excelMaker.writeNewCell(xmlPaamBaumelement.getStatus(), centerStyle);
			}
			// Rows that are not test-relevant get a fixed result: the not-relevant result's name,
			// or "-". Test-relevant rows get an empty cell, which the legend counts as not yet
			// checked.
			if(!testrelevant){
				if(nichtTestrelevantTestergebnis != null && nichtTestrelevantTestergebnis.getName() != null){
					excelMaker.writeNewCell(nichtTestrelevantTestergebnis.getName(), centerStyle);
				}
				else{
					excelMaker.writeNewCell("-", centerStyle);
				}
				
			}
			else{
				excelMaker.writeNewCell("", centerStyle);
			}


			// Runs of rows that are not test-relevant become outline groups. When a test-relevant
			// row follows such a run, rows from zugruppierendeZeile to the row above are grouped;
			// when a run starts, its first row is remembered. Example: rows 2 and 3 not relevant,
			// row 4 relevant, so rows 2 to 3 are grouped.
			if(!oldTestrelevant && testrelevant){
				excelMaker.gruppiereZeilen(zugruppierendeZeile, excelMaker.getSelectedRow()-1);
			}
			else if (oldTestrelevant && !testrelevant){				
				zugruppierendeZeile = excelMaker.getSelectedRow();
			}
			
			// Verweis and Kommentar stay empty for manual entry.
			excelMaker.writeNewCell("", normalStyle);
			excelMaker.writeNewCell("", normalStyle);
			excelMaker.writeNewCell(korrigiereTextlaenge(paamElement.getInterneBemerkung()), normalLeftWrapStyle);
			excelMaker.writeNewCell(korrigiereTextlaenge(paamElement.getExterneBemerkung()), normalLeftWrapStyle);
			
			oldTestrelevant = testrelevant;
		}
	}
	
	/**
	 * Kürzt den String ab und hängt einen Hinweis an, wenn er zu lang ist.
	 */
	protected String korrigiereTextlaenge(String text){
		int maxTextLength = 1000;
		// Null comes back unchanged. HTML is stripped before measuring, then text longer than 1000
		// characters is cut to 1000 and the translated note is appended, so the result can exceed
		// 1000. Example: 1500 characters become the first 1000 followed by " ... (" and the note.
		if(text != null){
			text = StringUtils.entferneHTML(text);
			if (text.length() > maxTextLength){
				text = text.substring(0, maxTextLength);
				text += " ... (" + TranslatorTexteBase.DER_TEXT_HAT_ZU_VIELE_ZEICHEN_UND_WURDE_DAHER_AUF_XXX_ZEICHEN_GEKUERZT(true, maxTextLength) + ")";
			}
		}
		return text;
	}
	
	public void addLegende(TestlisteXmlObjectCreator objectCreator, XmlExportToExcelMaker excelMaker, TestlisteExcelExportStyles styles){
		// Index of the table's Ergebnis column. The COUNTIF ranges read it, counts sit in it, and
		// percentages go one column to the right.
		int startSpalte = 3;
		if(objectCreator.isStatusSet()){
			startSpalte = 4;
		}

		//Leerzeile
		excelMaker.insertRow();
		
		//Zählwerte der Testfälle
		for(int i = 0; i<objectCreator.getTestergebnisList().size(); i++){
			// One legend row per result. Each gets a label made of description and quoted name,
			// and a COUNTIF over the Ergebnis column from Excel row 2 down to Excel row
			// zeilenanzahl, the last data row. Example: 10 elements give zeilenanzahl 12, so rows
			// 2 to 12 are counted.
			excelMaker.insertRow();
			excelMaker.setSelectedCell(startSpalte-2);
			String testergebnis = objectCreator.getTestergebnisList().get(i).getName() == null ? "" : objectCreator.getTestergebnisList().get(i).getName();
			String testergebnisBeschreibung = objectCreator.getTestergebnisList().get(i).getBeschreibung() == null ? "" : objectCreator.getTestergebnisList().get(i).getBeschreibung();
			excelMaker.writeNewCell(testergebnisBeschreibung + " (\"" + testergebnis + "\")", styles.getNormalRightStyle());
			HSSFCell zelle = excelMaker.insertCell();
			String spaltenName = excelMaker.getSpaltenName(startSpalte);
			zelle.setCellStyle(styles.getIntegerNormalRightStyle());
			zelle.setCellFormula("COUNTIF(" + spaltenName + 2 + ":" + spaltenName + zeilenanzahl + ",\"" + testergebnis + "\")");
		}
		
		//Zählwert der nicht gesetzten Testfälle
		excelMaker.insertRow();
			// The empty-string criterion counts Ergebnis cells that are still blank, which
			// fillDocument leaves only in test-relevant rows.
			excelMaker.setSelectedCell(startSpalte-2);
			excelMaker.writeNewCell(TranslatorTextePaam.NICHT_GEPRUEFT(true) + " (\"\")", styles.getNormalRightStyle());
			HSSFCell zelle = excelMaker.insertCell();
			String spaltenName = excelMaker.getSpaltenName(startSpalte);
			zelle.setCellStyle(styles.getIntegerNormalRightStyle());
			zelle.setCellFormula("COUNTIF(" + spaltenName + 2 + ":" + spaltenName + zeilenanzahl + ",\"\")");
		
		//Summe aller Testfälle
		excelMaker.insertRow();
		excelMaker.setSelectedCell(startSpalte-2);	
		excelMaker.writeNewCell(TranslatorTextePaam.SUMME_DER_TESTFAELLE(true), styles.getBoldRightStyle());
		zelle = excelMaker.insertCell();
		spaltenName = excelMaker.getSpaltenName(startSpalte);
		zelle.setCellStyle(styles.getIntegerBoldRightStyle());
		// In Excel numbering the results occupy zeilenanzahl+2 onward and the not-checked row is
		// zeilenanzahl+2+n, so this SUM adds all n counts plus the not-checked count. Example:
		// zeilenanzahl 12 with 3 results sums rows 14 to 17, and the sum sits in row 18.
		zelle.setCellFormula("SUM("+ spaltenName  + (zeilenanzahl+2) +":" + spaltenName + (zeilenanzahl+2+objectCreator.getTestergebnisList().size()) +")");
		
		//Prozentangabe für jedes einzelne Testergebnis und die zu prüfenden Testfälle
		int summenZeile = excelMaker.getSelectedRow()+1;
		for(int i = 0; i<objectCreator.getTestergebnisList().size(); i++){
			// Goes back to each result row (zero-based zeilenanzahl+1+i) and divides its count by
			// the total.
			excelMaker.setSelectedRow(zeilenanzahl+1+i);
			excelMaker.setSelectedCell(startSpalte);
			zelle = excelMaker.insertCell();
			spaltenName = excelMaker.getSpaltenName(startSpalte);
			zelle.setCellStyle(styles.getPercentNormalRightStyle());
			zelle.setCellFormula (spaltenName + (excelMaker.getSelectedRow()+1) +"/" + spaltenName + summenZeile );
		}
		
		//Prozent aller geprüften Testfälle
		
		if(!objectCreator.getTestergebnisList().isEmpty()){
			// The row after the last result is the not-checked row, so its share is the
			// not-checked count over the total.
			excelMaker.setSelectedRow(excelMaker.getSelectedRow() + 1);
			excelMaker.setSelectedCell(startSpalte);
			zelle = excelMaker.insertCell();
			spaltenName = excelMaker.getSpaltenName(startSpalte);
			zelle.setCellStyle(styles.getPercentNormalRightStyle());
			zelle.setCellFormula (spaltenName + (excelMaker.getSelectedRow()+1) +"/" + spaltenName + summenZeile );


			//übrige Prozent
			excelMaker.setSelectedRow(excelMaker.getSelectedRow() + 1);
			excelMaker.setSelectedCell(startSpalte);
			zelle = excelMaker.insertCell();
			spaltenName = excelMaker.getSpaltenName(startSpalte+1);
			zelle.setCellStyle(styles.getPercentBoldRightStyle());
			zelle.setCellFormula(("SUM("+ spaltenName  + (zeilenanzahl+2) +":" + spaltenName + (zeilenanzahl+2+objectCreator.getTestergebnisList().size()) +")"));
		}
	}
	
	/**
	 * Schreibt das Dokument in eine Datei, öffnet es in Excel und formatiert es dort.
	 */
	private void openDocument(TestlisteXmlObjectCreator objectCreator, XmlExportToExcelMaker excelMaker, TestlisteExcelExportStyles styles) {
		// Freezes the two header rows so they stay visible while scrolling.
		excelMaker.createFreezePane(0, 2);

		// If writing fails, the error is logged and rethrown as IllegalStateException, so Excel is
		// never started for an unwritten file.
		try {

			excelMaker.writeDocument();

		} catch (IOException e) {
			log.error("Caught Exception", e);
			throw new IllegalStateException("Workbook file could not be written", e);
		}

		ActiveXComponent excel = new ActiveXComponent("Excel.Application");

		Dispatch workbooks = excel.getProperty("Workbooks").toDispatch();
		// Opens the file at the working directory joined with getDateiname, so writeDocument must
		// have put it there.
		Dispatch w = Dispatch.call(
				workbooks,
				"Open",
				System.getProperty("user.dir") + File.separator
						+ excelMaker.getDateiname()).toDispatch();
		Dispatch sheet = Dispatch.get(w, "ActiveSheet").toDispatch();
		
		// Repeats the two header rows on every printed page.
		excelMaker.setPrintTitleRows(sheet, 2);
		
		// Column widths and row heights are first set to a fixed value, then auto-sized to their
		// content.
		excelMaker.setCellBreite(sheet, 0, spaltenanzahl-1, 100);
		excelMaker.setAutoSizeForColumn(sheet);
		excelMaker.setCellHoehe(sheet, 1, zeilenanzahl, 100);
		excelMaker.setAutoSizeForRow(sheet);
		// The first call borders every table cell, rows 0 to zeilenanzahl-1; the second frames the
		// two header rows.
		excelMaker.setBorderOnZellen(sheet, 0, 0, spaltenanzahl-1, zeilenanzahl-1, 2);
		excelMaker.setBorderOnZellenAußen(sheet, 0, 0, spaltenanzahl-1, 1, 3);
		
		//Rahmen für die Zellen der Legende
		if(objectCreator.isStatusSet()){
			// Frames the legend's count and percentage columns, from the first result row down to
			// the sum row.
			excelMaker.setBorderOnZellen(sheet, 4, zeilenanzahl+1, 5, zeilenanzahl+2+objectCreator.getTestergebnisList().size(), 2);
		}
		else{
			excelMaker.setBorderOnZellen(sheet, 3, zeilenanzahl+1, 4, zeilenanzahl+2+objectCreator.getTestergebnisList().size(), 2);
		}
		if(!objectCreator.getTestergebnisList().isEmpty()){
			int spalte = 3;
			if(objectCreator.isStatusSet()){
				spalte = 4;
			}
			
			// Builds a help text with one "name: description" line per result, and the list of
			// allowed names for the drop-downs.
			String information = "";
			List<String> nameList = new ArrayList<String>();
			for(int i = 0; i< objectCreator.getTestergebnisList().size(); i++){
				information += objectCreator.getTestergebnisList().get(i).getName()+ ": " + objectCreator.getTestergebnisList().get(i).getBeschreibung()+ "\n";
				nameList.add(objectCreator.getTestergebnisList().get(i).getName());
			}
			
			//Erzeugt die Auswahlbox für die Zellen "Ergebnis"
			for(int i = 2; i< zeilenanzahl; i++){
				excelMaker.addComboBox(sheet, spalte, i, spalte, i, nameList, TranslatorTextePaam.ZULAESSIGE_WERTE(true), 
						information, TranslatorTextePaam.ZULAESSIGE_WERTE_WAEHLEN(true), TranslatorTextePaam.BITTE_WAEHLEN_SIE_EINEN_DER_ZULAESSIGEN_WERTE_AUS_XXX(true, information));
			}
		}

		
		// Walks the elements in the same order as fillDocument, so each one meets its own row from
		// row 2 on; its Name cell (column 2) is indented by its tree level.
		int rowIndex = 2;
		for (XmlPaamBaumelement baumelement : objectCreator) {
			excelMaker.insertIndent(sheet, rowIndex++, 2, baumelement.getEbene());
		}
		
		// Saves inside Excel so the formatting applied over COM stays in the file, then shows
		// Excel and releases the COM objects.
		Dispatch.call(w, "Save");

		excel.setProperty("Visible", new Variant(true));

		excelMaker.releaseExcel();
	}
}
