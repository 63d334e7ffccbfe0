/*
 * Builds up to three Excel files of parameter data, one per selected view (parameter, system,
 * customer), from the lists a DataGetterInterface supplies. For each file, startExport runs a
 * fixed sequence: open a workbook through the ExcelMaker base, write header and data rows cell by
 * cell, merge the view column and freeze panes with POI, write and close the file, then run the
 * Jacob (COM) step for borders, filter, column widths and indents. addAnsicht stores the row list
 * in the shared dataCollection field, and editFileWithPoi stores the row and column counts. The
 * Dispatch-taking editFileWithJacob reads both of these later, so it depends on that order. Header
 * methods and row methods write cells in the same column order, and the column-end constants must
 * match that count.
 */
package de.belnevex.emps.base.ui.paam.parameter.excel.completeExport;

import com.jacob.com.Dispatch;

import de.belnevex.base.ui.PerformanceMeter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.excel.excelExporter.AbstractExcelStyles2;
import de.belnevex.base.util.excel.excelExporter.ExcelMaker;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.paam.CompleteParameterdatenExcelExportDataCollection;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Collections;
import java.util.List;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.IndexedColors;

/**
 * Exporter built on ExcelMaker's cursor-style writing: insertRow starts a row and each
 * writeNewCell or insertCell call fills the next cell, so column positions come only from the
 * order of the calls.
 */
public class CompleteParameterdatenExcelExport extends ExcelMaker {
	
	/**
	 * Source of the three row lists. It is final and set only in the constructor; startExport
	 * refuses to run when it is null.
	 */
	private final DataGetterInterface dataGetterInterface;
	/**
	 * Row count for the Jacob step, set in editFileWithPoi as the cursor row index plus one, for
	 * example 12 when the last row written has index 11.
	 */
	private int zeilenanzahlForJacob;
	/**
	 * Column count for the Jacob step, set in editFileWithPoi as the cursor cell index plus one
	 * after the last data row.
	 */
	private int spaltenanzahlForJacob;
	/**
	 * Created lazily by getExcelStyles and replaced through setExcelStyles; reading the field
	 * directly would skip the lazy creation.
	 */
	private CompleteParameterdatenExcelExportStyles excelStyles;

	/**
	 * Column of the view cell: columns 0 to 4 hold the five general values, column 5 holds the
	 * rotated view name, and the view-specific columns start at 6.
	 */
	private final int cellStartIndexAnsichten = 5;
	/**
	 * Last column index of the parameter view: 5 general cells plus the 35 cells from
	 * addParameterAnsicht make 40 cells, indices 0 to 39, and the header merge in addPreeHeader
	 * ends here.
	 */
	private final int cellEndIndexParameterAnsicht = 39;
	/**
	 * Last column index that addPreeHeader merges for the system view heading.
	 */
	private final int cellEndIndexSystemAnsicht = 58;
	/**
	 * Last column index of the customer view: 5 general cells plus the 51 cells from
	 * addKundenAnsicht make 56 cells, indices 0 to 55.
	 */
	private final int cellEndIndexKundenAnsicht = 55;
	
	/**
	 * Rows of the view currently being exported. addAnsicht sets this field, editFileWithJacob
	 * reads it to indent each data row and then clears it, so it only holds data between those two
	 * calls.
	 */
	private List<CompleteParameterdatenExcelExportDataCollection> dataCollection;
	
	/**
	 * Callback through which the caller hands over the rows. Each method is called at most once
	 * per view, and only when that view is exported.
	 */
	public interface DataGetterInterface{
		/**
		 * Rows for the parameter view file; startExport calls this only when isParameterAnsicht is
		 * set.
		 */
		List<CompleteParameterdatenExcelExportDataCollection> getParameterAnsichtData();
		/**
		 * Rows for the system view file, requested by addAnsicht only when the system flag is set.
		 */
		List<CompleteParameterdatenExcelExportDataCollection> getSystemAnsichtData();
		/**
		 * Rows for the customer view file, requested by addAnsicht only when the customer flag is
		 * set.
		 */
		List<CompleteParameterdatenExcelExportDataCollection> getKundenAnsichtData();
	}
	
	/**
	 * Only stores the data source; no workbook exists until startExport initializes one, so the
	 * write methods must not be called before that.
	 */
	public CompleteParameterdatenExcelExport(DataGetterInterface dataGetterInterface){
		super();
		this.dataGetterInterface = dataGetterInterface;
	}

	public DataGetterInterface getDataGetterInterface() {
		return dataGetterInterface;
	}

	/**
	 * Lazily creates the exporter's own style set the first time it is asked for, so every later
	 * call returns the same instance and each CellStyle inside it is created once.
	 */
	@Override
	public CompleteParameterdatenExcelExportStyles getExcelStyles() {
		if(this.excelStyles == null){
			this.excelStyles = new CompleteParameterdatenExcelExportStyles();
		}
		return this.excelStyles;
	}
	
	/**
	 * Keeps the typed local reference only when the argument is null or of the inner style type.
	 * Passing null makes the next getExcelStyles build a fresh set. Any other AbstractExcelStyles2
	 * reaches only the base class, and the local getters keep using the previous set. The base
	 * class is always told.
	 */
	@Override
	public void setExcelStyles(AbstractExcelStyles2 excelStyles) {
		if (excelStyles == null || excelStyles instanceof CompleteParameterdatenExcelExportStyles) {
			this.excelStyles = (CompleteParameterdatenExcelExportStyles) excelStyles;
		}
		super.setExcelStyles(excelStyles);
	}
	
	/**
	 * Writes one file per set flag into the directory path, in the fixed order parameter, system,
	 * customer. The calls inside each block must stay in order: editFileWithPoi reads the cursor
	 * left by the last data row, so it has to follow addAnsicht and come before
	 * writeAndCloseWorkbookOfPoi. The Jacob step runs only on the written file. IO and format
	 * errors from the base class propagate and stop the remaining views.
	 */
	public void startExport(String path, boolean isParameterAnsicht, boolean isSystemAnsicht, boolean isKundenAnsicht, byte[] parameterAnsichtFileAsByte, String dateiendung) throws InvalidFormatException, IOException, NullPointerException{
		// Fails fast before any file is created, because every addAnsicht call goes through the
		// data source.
		if(getDataGetterInterface() == null){
			throw new NullPointerException();
		}
		
		// Passed unchanged to every initializeWorkbookOfPoi call below.
		int rowAccessWindowSize = 5;
				
		//Zuerst Daten in die Parameter-Ansicht reinschreiben (falls angehakt)
		if(isParameterAnsicht){
			// Only the parameter view export is timed; finished(true) is reached only if no
			// exception was thrown before it.
			PerformanceMeter performanceMeter = new PerformanceMeter("Kompletter Export Parameter-Ansicht");
			// The parameter file is built from the supplied byte content, and only here does
			// dateiendung pick the extension. A null or empty value falls back to .xlsx, so for
			// example "xlsm" gives a name ending in ".xlsm".
			if (dateiendung != null && !dateiendung.isEmpty()) {
				super.initializeWorkbookOfPoi(parameterAnsichtFileAsByte, path + File.separator + TranslatorTextePaam.PARAMETER_ANSICHT(true) + "." + dateiendung, rowAccessWindowSize);
			} else {
				super.initializeWorkbookOfPoi(parameterAnsichtFileAsByte, path + File.separator + TranslatorTextePaam.PARAMETER_ANSICHT(true) + ".xlsx", rowAccessWindowSize);
			}		
			// No sheet or header is added here, unlike the other two views; addAnsicht instead
			// points the cursor at sheet 0, row 1, cell 0 of the loaded workbook.
			addAnsicht(true, false, false);
			editFileWithPoi();
			writeAndCloseWorkbookOfPoi();
			editFileWithJacob();
			performanceMeter.finished(true);
		}
		//System-Ansicht-Daten in eine eigene Datei schreiben
		if(isSystemAnsicht){
			// The system view always gets a fresh workbook named after the translated view name
			// with a fixed .xlsx extension; dateiendung is ignored.
			super.initializeWorkbookOfPoi(path + File.separator + TranslatorTextePaam.SYSTEM_ANSICHT(true) + ".xlsx", rowAccessWindowSize);
			// The sheet must exist before addSystemAnsichtHeader, because the header writes rows 0
			// and 1 through the cursor that addAnsicht then continues from.
			super.addSheet(TranslatorTextePaam.SYSTEM_ANSICHT(true), true);
			addSystemAnsichtHeader();
			addAnsicht(false, true, false);
			editFileWithPoi();
			writeAndCloseWorkbookOfPoi();
			editFileWithJacob();
		}
		
		//Kunden-Ansicht-Daten in eine eigene Datei schreiben
		if(isKundenAnsicht){
			// Same sequence as the system view but with the customer header, rows and file name;
			// the file always ends in .xlsx.
			super.initializeWorkbookOfPoi(path + File.separator + TranslatorTextePaam.KUNDEN_ANSICHT(true) + ".xlsx", rowAccessWindowSize);
			super.addSheet(TranslatorTextePaam.KUNDEN_ANSICHT(true), true);
			addKundenAnsichtHeader();
			addAnsicht(false, false, true);
			editFileWithPoi();
			writeAndCloseWorkbookOfPoi();
			editFileWithJacob();
		}
	}
	
	/**
	 * Writes one data row per entry of the selected view, starting each with the five general
	 * cells and then the view-specific cells. Only one flag takes effect, checked in the order
	 * parameter, system, customer. With no flag set the list stays empty: nothing is written, but
	 * dataCollection is still replaced by the empty list.
	 */
	public void addAnsicht(boolean isParameterAnsicht, boolean isSystemAnsicht, boolean isKundenAnsicht){
		
		// These initial styles are always overwritten inside the loop before use; they only give
		// the variables a value.
		CellStyle integerStyle = getExcelStyles().getIntegerNormalRightStyle();
		CellStyle textStyle = getExcelStyles().getNormalLeftStyle();
		CellStyle textWrapStyle = getExcelStyles().getNormalLeftWrapStyle();
		CellStyle normalCenterStyle = getExcelStyles().getNormalCenterStyle();
		
		List<CompleteParameterdatenExcelExportDataCollection> allCompleteParameterdatenExcelExportDataCollection = Collections.emptyList();
				
		if(isParameterAnsicht){
			allCompleteParameterdatenExcelExportDataCollection = getDataGetterInterface().getParameterAnsichtData();
			// For the parameter view the cursor is set explicitly on the loaded workbook. The
			// system and customer views rely on the cursor left behind by their header methods.
			setSelectedSheet(0);
			setSelectedRowIndex(1);
			setSelectedCellIndex(0);
		}else if(isSystemAnsicht){
			allCompleteParameterdatenExcelExportDataCollection = getDataGetterInterface().getSystemAnsichtData();
		}else if(isKundenAnsicht){
			allCompleteParameterdatenExcelExportDataCollection = getDataGetterInterface().getKundenAnsichtData();
		}
		// The same list object is kept for editFileWithJacob, whose indent loop assumes its
		// entries are in the same order as the rows written below.
		this.dataCollection = allCompleteParameterdatenExcelExportDataCollection;
		for(CompleteParameterdatenExcelExportDataCollection dataCollection: allCompleteParameterdatenExcelExportDataCollection){
			// Entries for which isParameter() is false get the grey, partly bold styles, so they
			// stand out from parameter rows; the style set is picked again for every row.
			if(dataCollection.isParameter()){
				integerStyle = getExcelStyles().getIntegerNormalRightStyle();
				textStyle = getExcelStyles().getNormalLeftStyle();
				textWrapStyle = getExcelStyles().getNormalLeftWrapStyle();
				normalCenterStyle = getExcelStyles().getNormalCenterStyle();
			}else{
				integerStyle = getExcelStyles().getIntegerBoldRightGreyStyle();
				textStyle = getExcelStyles().getBoldLeftGreyStyle();
				textWrapStyle = getExcelStyles().getNormalLeftWrapGreyStyle();
				normalCenterStyle = getExcelStyles().getNormalCenterGreyStyle();
			}
			// A new row must start before the first cell of each entry, otherwise the cells would
			// continue the previous row.
			super.insertRow();
			addAllgemeingueltigeDaten(dataCollection, integerStyle, textStyle, textWrapStyle, normalCenterStyle);
			if(isParameterAnsicht){
				addParameterAnsicht(dataCollection, integerStyle, textStyle, textWrapStyle, normalCenterStyle);
			}else if(isSystemAnsicht){
				addSystemAnsicht(dataCollection, integerStyle, textStyle, textWrapStyle, normalCenterStyle);
			}else if(isKundenAnsicht){
				addKundenAnsicht(dataCollection, integerStyle, textStyle, textWrapStyle, normalCenterStyle);
			}
		}
	
	}
	
	/**
	 * Must run after the last data row: both counts come from the cursor position at that moment.
	 * Example: the cursor is at row 11 and cell 39 after a parameter export, so the counts become
	 * 12 rows and 40 columns. The view column 5 is then merged from row 2 (the first data row
	 * under the two header rows) to row 11, and the freeze pane is set with arguments 3 and 2.
	 */
	public void editFileWithPoi(){
		this.zeilenanzahlForJacob = super.getSelectedRowIndex() + 1;
		this.spaltenanzahlForJacob = super.getSelectedCellIndex() + 1;
		//Ansichtsspalte über alle Datenzeilen verbinden
		super.addMergedRegion(2, this.zeilenanzahlForJacob - 1,this.cellStartIndexAnsichten, this.cellStartIndexAnsichten);
		//Frieren der Exceldatei
		super.createFreezePane(3, 2);
	}
	
	/**
	 * Writes columns 0 to 4, the same five columns that addPreeHeader labels in its second row.
	 * Descriptions are passed through StringUtils.entferneHTML before writing.
	 */
	private void addAllgemeingueltigeDaten(CompleteParameterdatenExcelExportDataCollection dataCollection, CellStyle integerStyle, CellStyle textStyle, CellStyle textWrapStyle, CellStyle normalCenterStyle){
		super.writeNewCell(dataCollection.getNummer(), integerStyle);
		super.writeNewCell(dataCollection.getName(), textWrapStyle);
		super.writeNewCell(dataCollection.getNameEng(), textWrapStyle);
		super.writeNewCell( StringUtils.entferneHTML(dataCollection.getBeschreibung()), textWrapStyle);
		super.writeNewCell( StringUtils.entferneHTML(dataCollection.getBeschreibungEng()), textWrapStyle);
	}
	
	/**
	 * Writes the 35 parameter view cells, columns 5 to 39. Their order must stay aligned with
	 * addParameterAnsichtHeader, because cell positions follow only from the call order. Boolean
	 * flags go through getStringForBool, so non-parameter rows get empty flag cells.
	 */
	private void addParameterAnsicht(CompleteParameterdatenExcelExportDataCollection dataCollection, CellStyle integerStyle, CellStyle textStyle, CellStyle textWrapStyle, CellStyle normalCenterStyle){
		// Every row repeats the view name in column 5 with the rotated style; editFileWithPoi
		// later merges this column over all data rows.
		super.writeNewCell(TranslatorTextePaam.PARAMETER_ANSICHT(true), getExcelStyles().getBoldCenterGreenRotationStyle());
		super.writeNewCell(dataCollection.getParametertyp__PA(), textStyle);
		super.writeNewCell(dataCollection.getEinheit__PA(), textStyle);
		super.writeNewCell(dataCollection.getParameterArt__PA(),textStyle);
		super.writeNewCell(dataCollection.getZuKlaerenVon__PA(), textStyle);
		super.writeNewCell(dataCollection.getTextA__PA(), textStyle);
		super.writeNewCell(dataCollection.getTextB__PA(), textStyle);
		super.writeNewCell(dataCollection.getTextC__PA(), textStyle);
		super.writeNewCell(getStringForBool(dataCollection,dataCollection.isKundenparameter__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection,dataCollection.isParameterklaerungABB__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection,dataCollection.isNichtRelevanterParameter__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection,dataCollection.isManuell__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection,dataCollection.isIDRNichtManuelZuVeraendern__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection,dataCollection.isLeichtAutomatisierbar__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection,dataCollection.isLeistungsdatenUndDatenuebernahme__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection,dataCollection.isIgnorierenBeiAuswahlliste__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection,dataCollection.isOhneWert__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection,dataCollection.isIgnorierenBeiSummenfunktion__PA()), normalCenterStyle);
		super.writeNewCell(dataCollection.getFile__PA(), textWrapStyle);
		super.writeNewCell(dataCollection.getSequence__PA(), textWrapStyle);
		// A key that parses as an int is written as a number, for example "42" becomes 42.
		// Anything else, for example "A1", is written as text. A null key also lands in the catch,
		// because Integer.parseInt throws NumberFormatException for null, so it is written
		// unchanged.
		String key = dataCollection.getKey__PA();
		try{
			super.writeNewCell(Integer.parseInt(key), textStyle);			
		}catch(NumberFormatException e){
			super.writeNewCell(key, textStyle);
		}
		super.writeNewCell(dataCollection.getPostfix__PA(), textStyle);
		// The cast to Object selects the Object overload of writeNewCell for this value.
		super.writeNewCell((Object) dataCollection.getVBAMacroType__PA(), integerStyle);
		super.writeNewCell(dataCollection.getSequencePrefix__PA(), textStyle);
		super.writeNewCell(dataCollection.getSequencePostfix__PA(), textStyle);
		super.writeNewCell(dataCollection.getSectionStart__PA(), textStyle);
		super.writeNewCell(dataCollection.getSectionEnd__PA(), textStyle);
		super.writeNewCell(dataCollection.getAssignWith__PA(), textStyle);
		super.writeNewCell(dataCollection.getDeactivateWith__PA(), textStyle);
		super.writeNewCell(dataCollection.getTargetKey__PA(), textWrapStyle);
		super.writeNewCell(dataCollection.getFormelInternNachExtern__PA(), textWrapStyle);
		super.writeNewCell(dataCollection.getFormelExternNachIntern__PA(), textWrapStyle);
		super.writeNewCell(dataCollection.getVerarbeitungstyp__PA(), textStyle);
		super.writeNewCell(dataCollection.getFormelWert__PA(), textWrapStyle);
		super.writeNewCell(dataCollection.getAuswahlliste__PA(), textStyle);
	}
	
	
	/**
	 * Writes the system view cells after the five general ones: the comment and limitation without
	 * HTML, the flags, the file and key fields, then minimum, maximum, local standard, default and
	 * import values. The order must match addSystemAnsichtHeader cell for cell.
	 */
	private void addSystemAnsicht(CompleteParameterdatenExcelExportDataCollection dataCollection, CellStyle integerStyle, CellStyle textStyle, CellStyle textWrapStyle, CellStyle normalCenterStyle){
		super.writeNewCell(TranslatorTextePaam.SYSTEM_ANSICHT(true), getExcelStyles().getBoldCenterYellowRotationStyle());
		super.writeNewCell(StringUtils.entferneHTML(dataCollection.getComment__SA()), textStyle);
		// The Pflichtlesen flag goes through getStringForBool but uses the plain text style rather
		// than the centred one.
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isCommentPflichtleses__SA()), textStyle);
		super.writeNewCell(StringUtils.entferneHTML(dataCollection.getLimitation__SA()), textStyle);
		super.writeNewCell(dataCollection.getParametertyp__SA(),textStyle);
		super.writeNewCell(dataCollection.getEinheit__SA(), textStyle);
		super.writeNewCell(dataCollection.getParameterArt__SA(), textStyle);
		super.writeNewCell(dataCollection.getTextA__SA(), textStyle);
		super.writeNewCell(dataCollection.getTextB__SA(), textStyle);
		super.writeNewCell(dataCollection.getTextC__SA(), textStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isKundenparameter__SA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isParameterklaerungABB__SA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isNichtRelevanterParameter__SA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isManuell__SA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isIDRNichtManuelZuVeraendern__SA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isLeichtAutomatisierbar__SA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isIgnorierenBeiAuswahlliste__SA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isOhneWert__SA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isIgnorierenBeiSummenfunktion__SA()), normalCenterStyle);		
		super.writeNewCell(dataCollection.getFile__SA(), textWrapStyle);
		super.writeNewCell(dataCollection.getSequence__SA(), textWrapStyle);
		// Same numeric-or-text handling of the key as in the parameter view, including the null
		// case.
		String key = dataCollection.getKey__SA();
		try{
			super.writeNewCell(Integer.parseInt(key), textStyle);			
		}catch(NumberFormatException e){
			super.writeNewCell(key, textStyle);
		}
		super.writeNewCell(dataCollection.getPostfix__SA(), textStyle);
		super.writeNewCell((Object) dataCollection.getVBAMacroType__SA(), integerStyle);
		super.writeNewCell(dataCollection.getSequencePrefix__SA(), textStyle);
		super.writeNewCell(dataCollection.getSequencePostfix__SA(), textStyle);
		super.writeNewCell(dataCollection.getSectionStart__SA(), textStyle);
		super.writeNewCell(dataCollection.getSectionEnd__SA(), textStyle);
		super.writeNewCell(dataCollection.getAssignWith__SA(), textStyle);
		super.writeNewCell(dataCollection.getDeactivateWith__SA(), textStyle);
		super.writeNewCell(dataCollection.getTargetKey__SA(), textWrapStyle);
		super.writeNewCell(dataCollection.getFormelInternNachExtern__SA(), textWrapStyle);
		super.writeNewCell(dataCollection.getFormelExternNachIntern__SA(), textWrapStyle);
		super.writeNewCell(dataCollection.getVerarbeitungstyp__SA(), textStyle);
		super.writeNewCell(dataCollection.getFormelWert__SA(), textWrapStyle);
		super.writeNewCell(dataCollection.getAuswahlliste__SA(), textStyle);
		// The Object casts on the extern and intern values select the Object overload of
		// writeNewCell; the formula cells between them are passed as they are.
		super.writeNewCell((Object) dataCollection.getMinimumExtern__SA(), textStyle);
		super.writeNewCell((Object) dataCollection.getMinimumIntern__SA(), textStyle);
		super.writeNewCell(dataCollection.getFormelMinimum__SA(), textWrapStyle);
		super.writeNewCell((Object) dataCollection.getMaximumExtern__SA(), textStyle);
		super.writeNewCell((Object) dataCollection.getMaximumIntern__SA(), textStyle);
		super.writeNewCell(dataCollection.getFormelMaximum__SA(), textWrapStyle);
		super.writeNewCell((Object) dataCollection.getLokalerStandardExtern__SA(), textStyle);
		super.writeNewCell((Object) dataCollection.getLokalerStandardIntern__SA(), textStyle);
		super.writeNewCell(dataCollection.getFormelLokalerStandard__SA(), textWrapStyle);
		super.writeNewCell((Object) dataCollection.getDefaultExtern__SA(), textStyle);
		super.writeNewCell((Object) dataCollection.getDefaultIntern__SA(), textStyle);
		super.writeNewCell(dataCollection.getFormelDefault__SA(), textWrapStyle);
		super.writeNewCell(dataCollection.getLokalerStandardZusatzwert__SA(), textStyle);
		super.writeNewCell(dataCollection.getDefaultZusatzwert__SA(), textStyle);
		super.writeNewCell(dataCollection.getImportierterWert__SA(), textStyle);
		super.writeNewCell(dataCollection.getHerkunftDesImportiertenWerts__SA(), textStyle);
		// The import time is turned into a formatted string here; a missing time gives a null cell
		// value.
		super.writeNewCell(getZeitpunkt(dataCollection.getZeitpunktDesImports__SA()), textStyle);
		super.writeNewCell((Object) dataCollection.getImportierterWertExtern__SA(), textStyle);
		super.writeNewCell((Object) dataCollection.getImportierterWertIntern__SA(), textStyle);
	}
	
	/**
	 * Writes the 51 customer view cells, columns 5 to 55. The order differs from the other views:
	 * the exclusive flag, customer name and extra value come first, and comment and limitation sit
	 * after the formulas. It must match addKundenAnsichtHeader cell for cell.
	 */
	private void addKundenAnsicht(CompleteParameterdatenExcelExportDataCollection dataCollection, CellStyle integerStyle, CellStyle textStyle, CellStyle textWrapStyle, CellStyle normalCenterStyle){
		super.writeNewCell(TranslatorTextePaam.KUNDEN_ANSICHT(true), getExcelStyles().getBoldCenterRedRotationStyle());
		// The exclusive flag is handed over as an Object; getStringForBool turns it into text only
		// if it is a Boolean and the row is a parameter, and returns null otherwise, including for
		// a null value.
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.getExklusiverParameter__KA()), normalCenterStyle);
		super.writeNewCell(dataCollection.getKundenspezifischerName__KA(), textStyle);
		super.writeNewCell(dataCollection.getZusatzwert__KA(), textStyle);
		// The parameter type is written with the centred style in this view; in the other two
		// views it uses the text style.
		super.writeNewCell(dataCollection.getParametertyp__KA(), normalCenterStyle);
		super.writeNewCell(dataCollection.getEinheit__KA(), textStyle);
		super.writeNewCell(dataCollection.getParameterArt__KA(), textStyle);
		super.writeNewCell(dataCollection.getZuKlaerenVon__KA(), textStyle);
		super.writeNewCell(dataCollection.getTextA__KA(), textStyle);
		super.writeNewCell(dataCollection.getTextB__KA(), textStyle);
		super.writeNewCell(dataCollection.getTextC__KA(), textStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isKundenparameter__KA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isNichtRelevanterParameter__KA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isIgnorierenBeiSummenfunktion__KA()), normalCenterStyle);
		super.writeNewCell(dataCollection.getVerarbeitungstyp__KA(), textStyle);
		super.writeNewCell(dataCollection.getFormelWert__KA(), textWrapStyle);
		super.writeNewCell(dataCollection.getAuswahlliste__KA(), textStyle);
		super.writeNewCell((Object) dataCollection.getWertExtern__KA(), textStyle);
		super.writeNewCell((Object) dataCollection.getWertIntern__KA(), textStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isParameterklaerungABB__KA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isManuell__KA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isIgnorierenBeiAuswahlliste__KA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isOhneWert__KA()), normalCenterStyle);
		super.writeNewCell(dataCollection.getFile__KA(), textWrapStyle);
		super.writeNewCell(dataCollection.getSequence__KA(), textWrapStyle);
		// Same numeric-or-text handling of the key as in the other views, including the null case.
		String key = dataCollection.getKey__KA();
		try{
			super.writeNewCell(Integer.parseInt(key), textStyle);			
		}catch(NumberFormatException e){
			super.writeNewCell(key, textStyle);
		}
		super.writeNewCell(dataCollection.getPostfix__KA(), textStyle);
		super.writeNewCell((Object) dataCollection.getVBAMacroType__KA(), integerStyle);
		super.writeNewCell(dataCollection.getSequencePrefix__KA(), textStyle);
		super.writeNewCell(dataCollection.getSequencePostfix__KA(), textStyle);
		super.writeNewCell(dataCollection.getSectionStart__KA(), textStyle);
		super.writeNewCell(dataCollection.getSectionEnd__KA(), textStyle);
		super.writeNewCell(dataCollection.getAssignWith__KA(), textStyle);
		super.writeNewCell(dataCollection.getDeactivateWith__KA(), textStyle);
		super.writeNewCell(dataCollection.getTargetKey__KA(), textWrapStyle);
		super.writeNewCell(dataCollection.getFormelInternNachExtern__KA(), textWrapStyle);
		super.writeNewCell(dataCollection.getFormelExternNachIntern__KA(), textWrapStyle);
		// Comment and limitation are stripped of HTML before writing, as in the system view.
		super.writeNewCell(StringUtils.entferneHTML(dataCollection.getComment__KA()), textStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isCommentPflichtleses__KA()), textStyle);		
		super.writeNewCell(StringUtils.entferneHTML(dataCollection.getLimitation__KA()), textStyle);
		super.writeNewCell((Object) dataCollection.getMinimumExtern__KA(), textStyle);
		super.writeNewCell((Object) dataCollection.getMinimumIntern__KA(), textStyle);
		super.writeNewCell(dataCollection.getFormelMinimum__KA(), textWrapStyle);
		super.writeNewCell((Object) dataCollection.getMaximumExtern__KA(), textStyle);
		super.writeNewCell((Object) dataCollection.getMaximumIntern__KA(), textStyle);
		super.writeNewCell(dataCollection.getFormelMaximum__KA(), textWrapStyle);
		super.writeNewCell(dataCollection.getImportierterWert__KA(), textStyle);
		super.writeNewCell(dataCollection.getHerkunftDesImportiertenWerts__KA(), textStyle);
		super.writeNewCell(getZeitpunkt(dataCollection.getZeitpunktDesImports__KA()), textStyle);		
		super.writeNewCell((Object) dataCollection.getImportierterWertExtern__KA(), textStyle);
		super.writeNewCell((Object) dataCollection.getImportierterWertIntern__KA(), textStyle);
	}
	
	
	/**
	 * Joins the long date format and the short time format of the default locale, separated by one
	 * space. Both formats are applied to the same object; a null argument returns null so the cell
	 * stays empty.
	 */
	private String getZeitpunkt(DateUtil parameterImportZeitpunkt){
		String zeitpunkt = null;
		if(parameterImportZeitpunkt != null){					
			zeitpunkt =  DateFormat.getDateInstance(DateFormat.LONG).format(parameterImportZeitpunkt);
			zeitpunkt += " " + DateFormat.getTimeInstance(DateFormat.SHORT).format(parameterImportZeitpunkt);
		}
		return zeitpunkt;
	}

	/**
	 * Returns the JA_KLEINGESCHRIEBEN text for true and NEIN_KLEINGESCHRIEBEN for false, but only
	 * for parameter rows whose value is a Boolean. Every other case returns null, so grey
	 * non-parameter rows and non-Boolean values leave the cell empty.
	 */
	private Object getStringForBool(CompleteParameterdatenExcelExportDataCollection dataCollection, Object value){
		if(dataCollection.isParameter() && value instanceof Boolean) {
			boolean bool =(boolean) value;
			if(bool){
				return TranslatorTextePaam.JA_KLEINGESCHRIEBEN(true);
			}else{
				return TranslatorTextePaam.NEIN_KLEINGESCHRIEBEN(true);
			}
		}else{
			return null;
		}
	}
	
	/**
	 * Writes the two header rows shared by all views. Row 0 holds a general heading merged over
	 * columns 0 to cellStart-1, then an empty cell and the view name, and the view name is merged
	 * up to cellEnd. Row 1 holds the five general column labels and is left open for the caller to
	 * add the view labels. Example with start 5 and end 39: 4 placeholder cells follow the general
	 * heading, and the heading merge uses 0,0,0,4. After the empty and named cells, 34
	 * placeholders follow, and that merge uses 0,0,6,39.
	 */
	private void addPreeHeader(int cellStartIndexOfAnsicht, int cellEndIndexOfAnsicht, CellStyle ansichtsStyle, String ansichtName){

		// Starts row 0. Everything written until the next insertRow belongs to the group heading
		// row.
		super.insertRow();
		
		//Allgemeines
		super.writeNewCell(TranslatorTextePaam.translate("Allgemeines", true), getExcelStyles().getBoldLeftStyle());
		
				
		// Placeholder cells advance the cursor so that the empty cell lands in the view column;
		// the loop runs cellStart-1 times, 4 for start 5.
		for(int i = 0; i < cellStartIndexOfAnsicht - 1; i++){
			super.insertCell();
		}
		
		//Allgemeines-Zellen verbinden
		super.addMergedRegion(0, 0, 0, cellStartIndexOfAnsicht - 1);

		//Leere Zelle über der Ansichtsspalte
		super.writeNewCell("", ansichtsStyle);
		
		//Ansicht-Überschrift
		super.writeNewCell(ansichtName, ansichtsStyle);

		// Runs cellEnd-cellStart times, for example 39-5 = 34, to fill the rest of the view
		// heading range with placeholder cells.
		for(int i = cellStartIndexOfAnsicht + 1; i < cellEndIndexOfAnsicht + 1; i++){
			super.insertCell();
		}
		
		//Ansicht-Zellen verbinden
		super.addMergedRegion(0, 0, cellStartIndexOfAnsicht + 1, cellEndIndexOfAnsicht);

		// Starts row 1. The five labels below match the five cells of addAllgemeingueltigeDaten,
		// and the caller writes the view labels on this same row.
		super.insertRow();
		// The bold centre style is fetched once and reused for all five general labels.
		CellStyle textStyle = getExcelStyles().getBoldCenterStyle();
		super.writeNewCell(TranslatorTextePaam.NUMMER(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.NAME(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.NAME(true) + " (" + TranslatorTextePaam.ENGLISCH(true) + ")", textStyle);
		super.writeNewCell(TranslatorTextePaam.BESCHREIBUNG(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.BESCHREIBUNG(true) + " (" + TranslatorTextePaam.ENGLISCH(true) + ")", textStyle);
		
	}
	
	/**
	 * Writes the green parameter view headers: an empty cell over column 5, then 34 labels in the
	 * order that addParameterAnsicht writes its cells. startExport does not call this for the
	 * parameter file, which starts from the supplied content instead.
	 */
	private void addParameterAnsichtHeader(){	
		addPreeHeader(cellStartIndexAnsichten, cellEndIndexParameterAnsicht, getExcelStyles().getBoldCenterGreenStyle(), TranslatorTextePaam.PARAMETER_ANSICHT(true));

		// Fetching the style a second time returns the same lazily created instance that was
		// passed to addPreeHeader.
		CellStyle textStyle = getExcelStyles().getBoldCenterGreenStyle();
		
		// The empty first cell sits above the rotated view column, so the labels after it line up
		// with the view-specific data cells.
		super.writeNewCell("", textStyle);
		super.writeNewCell(TranslatorTextePaam.PARAMETERTYP(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.EINHEIT(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.PARAMETER_ART(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.ZU_KLAEREN_VON(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.TEXT_A(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.TEXT_B(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.TEXT_C(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.KUNDENPARAMETER(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.PARAMETERKLAERUNG_ABB(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.NICHT_RELEVANTER_PARAMETER(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.MANUELL(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.I_D_R_NICHT_ZU_VERAENDERN(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.LEICHT_AUTOMATISIERBAR(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.LEISTUNGSDATEN_UND_DATENUEBERNAHME(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.IGNORIEREN_BEI_AUSWAHLLISTEN(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.OHNE_WERT(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.IGNORIEREN_BEI_SUMMENFUNKTION(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.FILE(), textStyle);
		super.writeNewCell(TranslatorTextePaam.SEQUENZ(), textStyle);
		super.writeNewCell(TranslatorTextePaam.KEY(), textStyle);
		super.writeNewCell(TranslatorTextePaam.POSTFIX(), textStyle);
		super.writeNewCell(TranslatorTextePaam.VBA_MACRO_TYPE(), textStyle);
		super.writeNewCell(TranslatorTextePaam.SEQUENZ_PRAEFIX(), textStyle);
		super.writeNewCell(TranslatorTextePaam.SEQUENZ_POSTFIX(), textStyle);
		super.writeNewCell(TranslatorTextePaam.SECTION_START(), textStyle);
		super.writeNewCell(TranslatorTextePaam.SECTION_END(), textStyle);
		super.writeNewCell(TranslatorTextePaam.ASSIGN_WITH(), textStyle);
		super.writeNewCell(TranslatorTextePaam.DEACTIVATE_WITH_FUER_PARAMETER(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.TARGET_KEY(), textStyle);
		super.writeNewCell(TranslatorTextePaam.FORMEL_8INTERN_NACH_EXTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.FORMEL_8EXTERN_NACH_INTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.VERARBEITUNGSTYP(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.FORMEL_8WERT9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.AUSWAHLLISTE(true), textStyle);
	}
	
	/**
	 * Writes the yellow system view headers on row 1, continuing after the five general labels. It
	 * must list the same columns in the same order as addSystemAnsicht.
	 */
	private void addSystemAnsichtHeader(){	
		addPreeHeader(cellStartIndexAnsichten, cellEndIndexSystemAnsicht, getExcelStyles().getBoldCenterYellowStyle(), TranslatorTextePaam.SYSTEM_ANSICHT(true));
		
		CellStyle textStyle = getExcelStyles().getBoldCenterYellowStyle();

		// The empty first cell sits above column 5, which the data rows fill with the rotated view
		// name.
		super.writeNewCell("", textStyle);
		super.writeNewCell(TranslatorTextePaam.COMMENT(), textStyle);
		super.writeNewCell(TranslatorTextePaam.PFLICHTLESEN(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.LIMITATION(), textStyle);
		super.writeNewCell(TranslatorTextePaam.PARAMETERTYP(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.EINHEIT(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.PARAMETER_ART(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.TEXT_A(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.TEXT_B(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.TEXT_C(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.KUNDENPARAMETER(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.PARAMETERKLAERUNG_ABB(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.NICHT_RELEVANTER_PARAMETER(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.MANUELL(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.I_D_R_NICHT_ZU_VERAENDERN(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.LEICHT_AUTOMATISIERBAR(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.IGNORIEREN_BEI_AUSWAHLLISTEN(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.OHNE_WERT(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.IGNORIEREN_BEI_SUMMENFUNKTION(true), textStyle);		
		super.writeNewCell(TranslatorTextePaam.FILE(), textStyle);
		super.writeNewCell(TranslatorTextePaam.SEQUENZ(), textStyle);
		super.writeNewCell(TranslatorTextePaam.KEY(), textStyle);
		super.writeNewCell(TranslatorTextePaam.POSTFIX(), textStyle);
		super.writeNewCell(TranslatorTextePaam.VBA_MACRO_TYPE(), textStyle);
		super.writeNewCell(TranslatorTextePaam.SEQUENZ_PRAEFIX(), textStyle);
		super.writeNewCell(TranslatorTextePaam.SEQUENZ_POSTFIX(), textStyle);
		super.writeNewCell(TranslatorTextePaam.SECTION_START(), textStyle);
		super.writeNewCell(TranslatorTextePaam.SECTION_END(), textStyle);
		super.writeNewCell(TranslatorTextePaam.ASSIGN_WITH(), textStyle);
		super.writeNewCell(TranslatorTextePaam.DEACTIVATE_WITH_FUER_PARAMETER(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.TARGET_KEY(), textStyle);
		super.writeNewCell(TranslatorTextePaam.FORMEL_8INTERN_NACH_EXTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.FORMEL_8EXTERN_NACH_INTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.VERARBEITUNGSTYP(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.FORMEL_8WERT9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.AUSWAHLLISTE(true), textStyle);
		// From here on the labels name the minimum, maximum, local standard, default and import
		// columns that exist only in the system view, matching cells 261 to 279 of
		// addSystemAnsicht.
		super.writeNewCell(TranslatorTextePaam.MINIMUM_8EXTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.MINIMUM_8INTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.FORMEL_8MINIMUM9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.MAXIMUM_8EXTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.MAXIMUM_8INTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.FORMEL_8MAXIMUM9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.LOKALER_STANDARD_8EXTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.LOKALER_STANDARD_8INTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.FORMEL_8LOKALER_STANDARD9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.DEFAULT_8EXTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.DEFAULT_8INTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.FORMEL_8DEFAULT9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.LOKALER_STANDARD_ZUSATZWERT(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.DEFAULT_ZUSATZWERT(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.IMPORTIERTER_WERT(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.HERKUNFT_DES_IMPORTIERTEN_WERTS(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.ZEITPUNKT_DES_IMPORTS(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true), textStyle);
	}
	
	/**
	 * Writes the red customer view headers; the 51 cells, empty first cell included, follow the
	 * same order as addKundenAnsicht.
	 */
	private void addKundenAnsichtHeader(){
		addPreeHeader(cellStartIndexAnsichten, cellEndIndexKundenAnsicht, getExcelStyles().getBoldCenterRedStyle(), TranslatorTextePaam.KUNDEN_ANSICHT(true));
		
		CellStyle textStyle = getExcelStyles().getBoldCenterRedStyle();
		
		// The empty first cell again sits above the rotated view column 5.
		super.writeNewCell("", textStyle);
		super.writeNewCell(TranslatorTextePaam.EXKLUSIVER_PARAMTER(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.KUNDENSPEZIFISCHER_NAME(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.ZUSATZWERT(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.PARAMETERTYP(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.EINHEIT(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.PARAMETER_ART(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.ZU_KLAEREN_VON(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.TEXT_A(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.TEXT_B(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.TEXT_C(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.KUNDENPARAMETER(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.NICHT_RELEVANTER_PARAMETER(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.IGNORIEREN_BEI_SUMMENFUNKTION(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.VERARBEITUNGSTYP(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.FORMEL_8WERT9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.AUSWAHLLISTE(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.WERT_8EXTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.WERT_8INTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.PARAMETERKLAERUNG_ABB(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.MANUELL(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.IGNORIEREN_BEI_AUSWAHLLISTEN(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.OHNE_WERT(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.FILE(), textStyle);
		super.writeNewCell(TranslatorTextePaam.SEQUENZ(), textStyle);
		super.writeNewCell(TranslatorTextePaam.KEY(), textStyle);
		super.writeNewCell(TranslatorTextePaam.POSTFIX(), textStyle);
		super.writeNewCell(TranslatorTextePaam.VBA_MACRO_TYPE(), textStyle);
		super.writeNewCell(TranslatorTextePaam.SEQUENZ_PRAEFIX(), textStyle);
		super.writeNewCell(TranslatorTextePaam.SEQUENZ_POSTFIX(), textStyle);
		super.writeNewCell(TranslatorTextePaam.SECTION_START(), textStyle);
		super.writeNewCell(TranslatorTextePaam.SECTION_END(), textStyle);
		super.writeNewCell(TranslatorTextePaam.ASSIGN_WITH(), textStyle);
		super.writeNewCell(TranslatorTextePaam.DEACTIVATE_WITH_FUER_PARAMETER(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.TARGET_KEY(), textStyle);
		super.writeNewCell(TranslatorTextePaam.FORMEL_8INTERN_NACH_EXTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.FORMEL_8EXTERN_NACH_INTERN9(true), textStyle);
		// In this view the comment, Pflichtlesen and limitation labels come after the formula
		// labels, matching where addKundenAnsicht writes those cells.
		super.writeNewCell(TranslatorTextePaam.COMMENT(), textStyle);
		super.writeNewCell(TranslatorTextePaam.PFLICHTLESEN(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.LIMITATION(), textStyle);
		super.writeNewCell(TranslatorTextePaam.MINIMUM_8EXTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.MINIMUM_8INTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.FORMEL_8MINIMUM9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.MAXIMUM_8EXTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.MAXIMUM_8INTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.FORMEL_8MAXIMUM9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.IMPORTIERTER_WERT(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.HERKUNFT_DES_IMPORTIERTEN_WERTS(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.ZEITPUNKT_DES_IMPORTS(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.IMPORTIERTER_WERT_8EXTERN9(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.IMPORTIERTER_WERT_8INTERN9(true), textStyle);
	}
		
	/**
	 * Formats the active sheet of the workbook handle through Excel COM, using the counts from
	 * editFileWithPoi and the rows from addAnsicht. It sets a thin border over everything and a
	 * heavier one over header rows 0 to 1, an autofilter, auto-sized columns capped at width 50,
	 * and indents. It then empties and drops dataCollection, so it works once per addAnsicht call.
	 */
	public void editFileWithJacob(Dispatch work){
		// All following calls act on whatever sheet Excel reports as active for this workbook
		// handle.
		Dispatch sheet = Dispatch.get(work, "ActiveSheet").toDispatch();
		
		//Border um das gesamte Dokument
		super.setBorderOnZellen(sheet, 0, 0, spaltenanzahlForJacob - 1, zeilenanzahlForJacob - 1, 2);
		//Boldrand um die Kopfzeilen
		super.setBorderOnZellen(sheet, 0, 0, spaltenanzahlForJacob - 1, 1, 3);
		
		//AutoFilter setzen
		super.setAutoFilter2(sheet, 0, spaltenanzahlForJacob - 1, 2);
		//Automatische Spaltenbreite für alle Spalten
		super.setAutoSize(sheet, 0, spaltenanzahlForJacob);
		//Setzt eine maximale Spaltenbreite für alle Spalten
		super.setMaxColumnWidth(sheet, 0, spaltenanzahlForJacob, 50);
		// Einrückung das ganze Blatt über
		if(dataCollection != null){
			// Data starts at row 2 under the two header rows, and the list order equals the row
			// order. Example: the third entry indents row 4 by its getEinzug value in columns 1
			// and 2, the name columns.
			int rowIndex = 2;
			for (CompleteParameterdatenExcelExportDataCollection kundenexportDataCollection : dataCollection) {
				super.insertIndent(sheet, rowIndex, 1, kundenexportDataCollection.getEinzug());
				// rowIndex is incremented only on the second call, so both columns of one entry
				// get the same row.
				super.insertIndent(sheet, rowIndex++, 2, kundenexportDataCollection.getEinzug());
			}
		}
		// Clearing and nulling the field releases the rows after formatting, and the next view
		// starts with data from its own addAnsicht call.
		dataCollection.clear();
		dataCollection = null;
	}
	
	/**
	 * Style set used by this exporter on top of AbstractExcelStyles2. Grey styles mark
	 * non-parameter rows, and green, yellow and rose mark the parameter, system and customer
	 * views. Each getter builds its CellStyle on first use and then returns the same object. As a
	 * non-static inner class, every instance belongs to one exporter.
	 */
	private class CompleteParameterdatenExcelExportStyles extends AbstractExcelStyles2{
		
		/**
		 * The four grey styles replace the normal styles in addAnsicht for rows whose
		 * isParameter() is false.
		 */
		private CellStyle boldLeftGreyStyle;
		private CellStyle integerBoldRightGreyStyle;
		private CellStyle normalLeftWrapGreyStyle;
		private CellStyle normalCenterGreyStyle;
		
		/**
		 * Paired styles per view colour: the plain one is used for the header cells, the rotation
		 * one for the view name cell in column 5 of each data row.
		 */
		private CellStyle boldCenterGreenStyle;
		private CellStyle boldCenterGreenRotationStyle;
		private CellStyle boldCenterYellowStyle;
		private CellStyle boldCenterYellowRotationStyle;
		private CellStyle boldCenterRedStyle;
		private CellStyle boldCenterRedRotationStyle;
		
	
		// *****************#################************GREY**************###############*************		
		public CellStyle getBoldLeftGreyStyle(){
			if(boldLeftGreyStyle == null){
				boldLeftGreyStyle = createCellStyle();
				boldLeftGreyStyle.setFont(createBoldNormalFont(8));
				boldLeftGreyStyle.setAlignment(CellStyle.ALIGN_LEFT);
				boldLeftGreyStyle.setVerticalAlignment(CellStyle.VERTICAL_TOP);
				boldLeftGreyStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				boldLeftGreyStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			}
			return boldLeftGreyStyle;
		}
				
		/**
		 * Same grey fill with a normal 8-point font and wrapping turned on, for long text such as
		 * names and descriptions in non-parameter rows.
		 */
		public CellStyle getNormalLeftWrapGreyStyle(){
			if(normalLeftWrapGreyStyle == null){
				normalLeftWrapGreyStyle = createCellStyle();
				normalLeftWrapGreyStyle.setFont(createNormalFont(8));
				normalLeftWrapGreyStyle.setWrapText(true);
				normalLeftWrapGreyStyle.setAlignment(CellStyle.ALIGN_LEFT);
				normalLeftWrapGreyStyle.setVerticalAlignment(CellStyle.VERTICAL_TOP);
				normalLeftWrapGreyStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				normalLeftWrapGreyStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			}
			return normalLeftWrapGreyStyle;
		}
		
		/**
		 * Centred normal text on grey, used for the flag cells of non-parameter rows, which
		 * getStringForBool leaves empty.
		 */
		public CellStyle getNormalCenterGreyStyle(){
			if(normalCenterGreyStyle == null){
				normalCenterGreyStyle = createCellStyle();
				normalCenterGreyStyle.setFont(createNormalFont(8));
				normalCenterGreyStyle.setAlignment(CellStyle.ALIGN_CENTER);
				normalCenterGreyStyle.setVerticalAlignment(CellStyle.VERTICAL_TOP);
				normalCenterGreyStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				normalCenterGreyStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			}			
				return normalCenterGreyStyle;
		}		
		
		/**
		 * Right-aligned bold number style with the base class integer format on grey; used for the
		 * number column and the VBA macro type of non-parameter rows.
		 */
		public CellStyle getIntegerBoldRightGreyStyle(){
			if(integerBoldRightGreyStyle == null){
				integerBoldRightGreyStyle = createCellStyle();
				integerBoldRightGreyStyle.setFont(createBoldNormalFont(8));
				integerBoldRightGreyStyle.setAlignment(CellStyle.ALIGN_RIGHT);
				integerBoldRightGreyStyle.setVerticalAlignment(CellStyle.VERTICAL_TOP);
				integerBoldRightGreyStyle.setDataFormat(getIntegerFormat());
				integerBoldRightGreyStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				integerBoldRightGreyStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			}
			return integerBoldRightGreyStyle;
		}
		// *****************#################************GREY**************###############*************
		
		// *****************#################************GRÜN**************###############*************
		public CellStyle getBoldCenterGreenStyle(){
			if(boldCenterGreenStyle == null){
				boldCenterGreenStyle = createCellStyle();
				boldCenterGreenStyle.setFont(createBoldNormalFont(8));
				boldCenterGreenStyle.setAlignment(CellStyle.ALIGN_LEFT);
				boldCenterGreenStyle.setVerticalAlignment(CellStyle.VERTICAL_TOP);
				boldCenterGreenStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				boldCenterGreenStyle.setFillForegroundColor(IndexedColors.LIGHT_GREEN.getIndex());
			}
			return boldCenterGreenStyle;
		}
		
		/**
		 * Same green style turned by 90 degrees, for the view name written into column 5 of every
		 * parameter view row.
		 */
		public CellStyle getBoldCenterGreenRotationStyle(){
			if(boldCenterGreenRotationStyle == null){
				boldCenterGreenRotationStyle = createCellStyle();
				boldCenterGreenRotationStyle.setFont(createBoldNormalFont(8));
				boldCenterGreenRotationStyle.setAlignment(CellStyle.ALIGN_LEFT);
				boldCenterGreenRotationStyle.setVerticalAlignment(CellStyle.VERTICAL_TOP);
				boldCenterGreenRotationStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				boldCenterGreenRotationStyle.setFillForegroundColor(IndexedColors.LIGHT_GREEN.getIndex());
				boldCenterGreenRotationStyle.setRotation((short) 90);
			}
			return boldCenterGreenRotationStyle;
		}
		// *****************#################************GRÜN**************###############*************
	
		// *****************#################************YELLOW**************###############*************
		public CellStyle getBoldCenterYellowStyle(){
			if(boldCenterYellowStyle == null){
				boldCenterYellowStyle = createCellStyle();
				boldCenterYellowStyle.setFont(createBoldNormalFont(8));
				boldCenterYellowStyle.setAlignment(CellStyle.ALIGN_LEFT);
				boldCenterYellowStyle.setVerticalAlignment(CellStyle.VERTICAL_TOP);
				boldCenterYellowStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				boldCenterYellowStyle.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
			}
			return boldCenterYellowStyle;
		}
		
		/**
		 * Yellow style turned by 90 degrees, for the view name cell at the start of each system
		 * view row.
		 */
		public CellStyle getBoldCenterYellowRotationStyle(){
			if(boldCenterYellowRotationStyle == null){
				boldCenterYellowRotationStyle = createCellStyle();
				boldCenterYellowRotationStyle.setFont(createBoldNormalFont(8));
				boldCenterYellowRotationStyle.setAlignment(CellStyle.ALIGN_LEFT);
				boldCenterYellowRotationStyle.setVerticalAlignment(CellStyle.VERTICAL_TOP);
				boldCenterYellowRotationStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				boldCenterYellowRotationStyle.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
				boldCenterYellowRotationStyle.setRotation((short) 90);
			}
			return boldCenterYellowRotationStyle;
		}	
		// *****************#################************YELLOW**************###############*************
		
		// *****************#################************RED**************###############*************
		public CellStyle getBoldCenterRedStyle(){
			if(boldCenterRedStyle == null){
				boldCenterRedStyle = createCellStyle();
				boldCenterRedStyle.setFont(createBoldNormalFont(8));
				boldCenterRedStyle.setAlignment(CellStyle.ALIGN_LEFT);
				boldCenterRedStyle.setVerticalAlignment(CellStyle.VERTICAL_TOP);
				boldCenterRedStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				boldCenterRedStyle.setFillForegroundColor(IndexedColors.ROSE.getIndex());
			}
			return boldCenterRedStyle;
		}
		
		/**
		 * ROSE style turned by 90 degrees, for the view name cell at the start of each customer
		 * view row.
		 */
		public CellStyle getBoldCenterRedRotationStyle(){
			if(boldCenterRedRotationStyle == null){
				boldCenterRedRotationStyle = createCellStyle();
				boldCenterRedRotationStyle.setFont(createBoldNormalFont(8));
				boldCenterRedRotationStyle.setAlignment(CellStyle.ALIGN_LEFT);
				boldCenterRedRotationStyle.setVerticalAlignment(CellStyle.VERTICAL_TOP);
				boldCenterRedRotationStyle.setFillPattern(CellStyle.SOLID_FOREGROUND);
				boldCenterRedRotationStyle.setFillForegroundColor(IndexedColors.ROSE.getIndex());
				boldCenterRedRotationStyle.setRotation((short) 90);
			}
			return boldCenterRedRotationStyle;
		}
		// *****************#################************RED**************###############*************
	}
}
