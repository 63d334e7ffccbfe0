/*
 * Writes parameter records into up to three Excel workbooks, one each for the parameter, system
 * and customer views, building cells with Apache POI and then formatting the sheet through a JACOB
 * COM Dispatch. startExport runs the same sequence for each selected view: open a workbook, write
 * header rows (system and customer views only), write one row per record in addAnsicht, merge and
 * freeze in editFileWithPoi, write and close the file, then run the Jacob step. The row and column
 * counts captured in editFileWithPoi and the record list stored by addAnsicht carry state into
 * editFileWithJacob(Dispatch). That method applies borders, filter, widths and indents, then
 * clears the list. The inner styles class creates each grey, green, yellow and rose CellStyle on
 * first use and caches it.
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
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.HorizontalAlignment;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.VerticalAlignment;

public class CompleteParameterdatenExcelExport extends ExcelMaker {


	/**
	 * Supplies the record list for each view; startExport throws a NullPointerException before any
	 * file is opened if this is null.
	 */
	private final DataGetterInterface dataGetterInterface;
	/**
	 * One more than the selected row index at the end of addAnsicht, set in editFileWithPoi and
	 * read by editFileWithJacob(Dispatch) to bound borders; it is only valid for the view most
	 * recently passed through editFileWithPoi.
	 */
	private int zeilenanzahlForJacob;
	/**
	 * One more than the selected cell index at the end of addAnsicht; editFileWithJacob(Dispatch)
	 * uses it as the column count for borders, autofilter, autosize and the width cap.
	 */
	private int spaltenanzahlForJacob;

	/**
	 * Created on first call to getExcelStyles, or replaced or reset to null by setExcelStyles.
	 */
	private CompleteParameterdatenExcelExportStyles excelStyles;

	/**
	 * Column 5 follows the five general columns 0 to 4; it holds the rotated view label in every
	 * data row and the empty cell that starts each view's header in row 1.
	 */
	private final int cellStartIndexAnsichten = 5;
	/**
	 * Last column of the merged view title in header row 0 for the parameter view; the start is
	 * cellStartIndexAnsichten + 1.
	 */
	private final int cellEndIndexParameterAnsicht = 39;
	/**
	 * Last column of the merged view title for the system view.
	 */
	private final int cellEndIndexSystemAnsicht = 58;
	/**
	 * Last column of the merged view title for the customer view.
	 */
	private final int cellEndIndexKundenAnsicht = 55;

	/**
	 * Records of the view last filled by addAnsicht, in row order; editFileWithJacob(Dispatch)
	 * walks them for indents and then clears and nulls this field.
	 */
	private List<CompleteParameterdatenExcelExportDataCollection> dataCollection;

	/**
	 * Source of the rows for each view; each list element becomes exactly one sheet row, in list
	 * order, and the same list object is kept and later cleared by editFileWithJacob(Dispatch).
	 */
	public interface DataGetterInterface {

		public List<CompleteParameterdatenExcelExportDataCollection> getParameterAnsichtData();

		public List<CompleteParameterdatenExcelExportDataCollection> getSystemAnsichtData();

		public List<CompleteParameterdatenExcelExportDataCollection> getKundenAnsichtData();

	}

	/**
	 * The interface is not checked here, so null is accepted until startExport runs.
	 */
	public CompleteParameterdatenExcelExport(DataGetterInterface dataGetterInterface) {
		this.dataGetterInterface = dataGetterInterface;
	}

	public DataGetterInterface getDataGetterInterface() {
		return dataGetterInterface;
	}

	/**
	 * Builds the inner styles object on first use, so every style getter below works without an
	 * explicit setExcelStyles call.
	 */
	@Override
	public CompleteParameterdatenExcelExportStyles getExcelStyles() {
		if (excelStyles == null) {
			excelStyles = new CompleteParameterdatenExcelExportStyles();
		}
		return excelStyles;
	}

	/**
	 * Only null or the inner styles type is kept locally, so the cast cannot fail; any other
	 * AbstractExcelStyles2 reaches only the superclass and leaves the local field as it was. Null
	 * clears the local field, so the next getExcelStyles builds a fresh instance.
	 */
	@Override
	public void setExcelStyles(AbstractExcelStyles2 excelStyles) {
		if (excelStyles == null || excelStyles instanceof CompleteParameterdatenExcelExportStyles) {
			this.excelStyles = (CompleteParameterdatenExcelExportStyles) excelStyles;
		}
		super.setExcelStyles(excelStyles);
	}

	/**
	 * Startet den Export nach Excel
	 *
	 * @param path Verzeichnis, in das die Dateien geschrieben werden
	 * @param isParameterAnsicht
	 * @param isSystemAnsicht
	 * @param isKundenAnsicht
	 * @param parameterAnsichtFileAsByte Vorlage fuer die Parameter-Ansicht
	 * @param dateiendung Dateiendung der Parameter-Ansicht, sonst xlsx
	 * @throws IOException
	 * @throws InvalidFormatException
	 * @throws NullPointerException
	 */
	public void startExport(final String path, boolean isParameterAnsicht, boolean isSystemAnsicht, boolean isKundenAnsicht, byte[] parameterAnsichtFileAsByte, final String dateiendung)
			throws InvalidFormatException, IOException, NullPointerException {

		// Checked before any workbook is created, so a missing data source leaves no partly
		// written file behind.
		if (getDataGetterInterface() == null) {
			throw new NullPointerException();
		}


		// The same value is handed to initializeWorkbookOfPoi for all three workbooks.
		final int rowAccessWindowSize = 5;

		// The parameter view starts from the template bytes instead of an empty workbook, so no
		// sheet is added and no header is written here; addAnsicht instead places the cursor on
		// sheet 0, row 1.
		if (isParameterAnsicht) {
			PerformanceMeter performanceMeter = new PerformanceMeter("Kompletter Export Parameter-Ansicht");

			// A given extension names the file, e.g. "xlsm" gives path/<view name>.xlsm; null or
			// an empty string falls back to .xlsx.
			if (dateiendung != null && !dateiendung.isEmpty()) {
				super.initializeWorkbookOfPoi(parameterAnsichtFileAsByte, path + File.separator + TranslatorTextePaam.PARAMETER_ANSICHT(true) + "." + dateiendung, rowAccessWindowSize);
			} else {
				super.initializeWorkbookOfPoi(parameterAnsichtFileAsByte, path + File.separator + TranslatorTextePaam.PARAMETER_ANSICHT(true) + ".xlsx", rowAccessWindowSize);
			}

			// The order is required: addAnsicht leaves the cursor on the last cell written,
			// editFileWithPoi turns that position into the counts, and the Jacob step needs both
			// the counts and the list that addAnsicht stored.
			addAnsicht(true, false, false);
			editFileWithPoi();
			writeAndCloseWorkbookOfPoi();
			editFileWithJacob();

			// Only the parameter view is timed; the other two views run without a
			// PerformanceMeter.
			performanceMeter.finished(true);
		}

		// Fresh workbook with one named sheet; addSystemAnsichtHeader writes rows 0 and 1 before
		// any data, so records start below the header.
		if (isSystemAnsicht) {
			super.initializeWorkbookOfPoi(path + File.separator + TranslatorTextePaam.SYSTEM_ANSICHT(true) + ".xlsx", rowAccessWindowSize);
			super.addSheet(TranslatorTextePaam.SYSTEM_ANSICHT(true), true);
			addSystemAnsichtHeader();
			addAnsicht(false, true, false);
			editFileWithPoi();
			writeAndCloseWorkbookOfPoi();
			editFileWithJacob();
		}

		// Same sequence as the system view, with the customer header and columns.
		if (isKundenAnsicht) {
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
	 * Es werden zu den PAAMParametern, die ANsichten über die CompleteParameterdatenExcelExportDataCollection eingetragen.
	 *
	 * @param parameterAnsicht
	 * @param systemAnsicht
	 * @param kundenAnsicht
	 */
	public void addAnsicht(boolean parameterAnsicht, boolean systemAnsicht, boolean kundenAnsicht) {

		// Initial styles for the normal case; the loop reassigns all four for each record, so
		// these only matter as defaults.
		CellStyle integerStyle = getExcelStyles().getIntegerNormalRightStyle();
		CellStyle textStyle = getExcelStyles().getNormalLeftStyle();
		CellStyle textWrapStyle = getExcelStyles().getNormalLeftWrapStyle();
		CellStyle normalCenterStyle = getExcelStyles().getNormalCenterStyle();

		// If none of the three flags is set, the list stays empty, no rows are written, and an
		// empty list is still stored for editFileWithJacob(Dispatch).
		List<CompleteParameterdatenExcelExportDataCollection> allCompleteParameterdatenExcelExportDataCollection = Collections.emptyList();

		// The flags are tested in a fixed order, so if several are true only the first one
		// (parameter, then system, then customer) takes effect.
		if (parameterAnsicht) {
			allCompleteParameterdatenExcelExportDataCollection = getDataGetterInterface().getParameterAnsichtData();
			// Only the parameter view sets the cursor explicitly, because its header comes from
			// the template; the other views continue from where their header methods left the
			// cursor.
			setSelectedSheet(0);
			setSelectedRowIndex(1);
			setSelectedCellIndex(0);
		} else if (systemAnsicht) {
			allCompleteParameterdatenExcelExportDataCollection = getDataGetterInterface().getSystemAnsichtData();
		} else if (kundenAnsicht) {
			allCompleteParameterdatenExcelExportDataCollection = getDataGetterInterface().getKundenAnsichtData();
		}
		// Kept so that editFileWithJacob(Dispatch) can indent each row from the record's getEinzug
		// after the workbook has been written.
		this.dataCollection = allCompleteParameterdatenExcelExportDataCollection;
		// The loop variable hides the field of the same name; inside the loop the name refers to
		// the single record.
		for (CompleteParameterdatenExcelExportDataCollection dataCollection : allCompleteParameterdatenExcelExportDataCollection) {

			// Parameter records use the plain styles; all other records use grey fill, and bold
			// text and numbers, so group rows stand out from parameter rows.
			if (dataCollection.isParameter()) {
				integerStyle = getExcelStyles().getIntegerNormalRightStyle();
				textStyle = getExcelStyles().getNormalLeftStyle();
				textWrapStyle = getExcelStyles().getNormalLeftWrapStyle();
				normalCenterStyle = getExcelStyles().getNormalCenterStyle();
			} else {
				integerStyle = getExcelStyles().getIntegerBoldRightGreyStyle();
				textStyle = getExcelStyles().getBoldLeftGreyStyle();
				textWrapStyle = getExcelStyles().getNormalLeftWrapGreyStyle();
				normalCenterStyle = getExcelStyles().getNormalCenterGreyStyle();
			}

			// Each record starts a new row; the five general cells fill columns 0 to 4, and the
			// view method continues at column 5 with the rotated label.
			super.insertRow();
			addAllgemeingueltigeDaten(dataCollection, integerStyle, textStyle, textWrapStyle, normalCenterStyle);

			if (parameterAnsicht) {
				addParameterAnsicht(dataCollection, integerStyle, textStyle, textWrapStyle, normalCenterStyle);
			} else if (systemAnsicht) {
				addSystemAnsicht(dataCollection, integerStyle, textStyle, textWrapStyle, normalCenterStyle);
			} else if (kundenAnsicht) {
				addKundenAnsicht(dataCollection, integerStyle, textStyle, textWrapStyle, normalCenterStyle);
			}
		}
	}

	/**
	 * Must run after addAnsicht and before the Jacob step. For example, with the cursor on row 11,
	 * column 59, the counts become 12 rows and 60 columns.
	 */
	public void editFileWithPoi() {
		zeilenanzahlForJacob = super.getSelectedRowIndex() + 1;
		spaltenanzahlForJacob = super.getSelectedCellIndex() + 1;

		// The last data row index, e.g. 11 when zeilenanzahlForJacob is 12.
		final int mergedZeile = zeilenanzahlForJacob - 1;

		// Merges column 5 from row 2 down to the last data row, so the per-row view labels become
		// one vertical block beside the data; the arguments are the row range followed by the
		// column range.
		super.addMergedRegion(2, mergedZeile, cellStartIndexAnsichten, cellStartIndexAnsichten);
		// Arguments go to the superclass freeze helper unchanged.
		super.createFreezePane(3, 2);
	}

	/**
	 * Writes columns 0 to 4 in the same order as the five titles in addPreeHeader; both
	 * descriptions pass through StringUtils.entferneHTML before being written.
	 */
	private void addAllgemeingueltigeDaten(CompleteParameterdatenExcelExportDataCollection dataCollection, CellStyle integerStyle, CellStyle textStyle, CellStyle textWrapStyle,
			CellStyle normalCenterStyle) {

		super.writeNewCell(dataCollection.getNummer(), integerStyle);
		super.writeNewCell(dataCollection.getName(), textWrapStyle);
		super.writeNewCell(dataCollection.getNameEng(), textWrapStyle);
		super.writeNewCell(StringUtils.entferneHTML(dataCollection.getBeschreibung()), textWrapStyle);
		super.writeNewCell(StringUtils.entferneHTML(dataCollection.getBeschreibungEng()), textWrapStyle);

	}

	/**
	 * Writes the rotated green label in column 5 and then one cell per field, in the same order as
	 * addParameterAnsichtHeader, so adding a field means adding it at the same position in both
	 * methods. Flags go through getStringForBool, so group rows leave them empty.
	 */
	private void addParameterAnsicht(CompleteParameterdatenExcelExportDataCollection dataCollection, CellStyle integerStyle, CellStyle textStyle, CellStyle textWrapStyle,
			CellStyle normalCenterStyle) {

		super.writeNewCell(TranslatorTextePaam.PARAMETER_ANSICHT(true), getExcelStyles().getBoldCenterGreenRotationStyle());
		super.writeNewCell(dataCollection.getParametertyp__PA(), textStyle);
		super.writeNewCell(dataCollection.getEinheit__PA(), textStyle);
		super.writeNewCell(dataCollection.getParameterArt__PA(), textStyle);
		super.writeNewCell(dataCollection.getZuKlaerenVon__PA(), textStyle);
		super.writeNewCell(dataCollection.getTextA__PA(), textStyle);
		super.writeNewCell(dataCollection.getTextB__PA(), textStyle);
		super.writeNewCell(dataCollection.getTextC__PA(), textStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isKundenparameter__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isParameterklaerungABB__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isNichtRelevanterParameter__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isManuell__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isIDRNichtManuelZuVeraendern__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isLeichtAutomatisierbar__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isLeistungsdatenUndDatenuebernahme__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isIgnorierenBeiAuswahlliste__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isOhneWert__PA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isIgnorierenBeiSummenfunktion__PA()), normalCenterStyle);
		super.writeNewCell(dataCollection.getFile__PA(), textWrapStyle);
		super.writeNewCell(dataCollection.getSequence__PA(), textWrapStyle);
		// A key that parses as an int is written as an Integer so the cell holds a number, e.g.
		// "42" becomes 42 and "007" becomes 7. A key such as "A1", or a null key, makes parseInt
		// throw NumberFormatException and is written unchanged as text.
		final String key = dataCollection.getKey__PA();
		try {
			super.writeNewCell(Integer.valueOf(Integer.parseInt(key)), textStyle);
		} catch (NumberFormatException nfe) {
			super.writeNewCell(key, textStyle);
		}
		super.writeNewCell(dataCollection.getPostfix__PA(), textStyle);
		super.writeNewCell(dataCollection.getVBAMacroType__PA(), integerStyle);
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
	 * Writes the rotated yellow label and the system-view fields in the order of
	 * addSystemAnsichtHeader; comment and limitation are stripped of HTML, and the import time is
	 * formatted by getZeitpunkt.
	 */
	private void addSystemAnsicht(CompleteParameterdatenExcelExportDataCollection dataCollection, CellStyle integerStyle, CellStyle textStyle, CellStyle textWrapStyle,
			CellStyle normalCenterStyle) {

		super.writeNewCell(TranslatorTextePaam.SYSTEM_ANSICHT(true), getExcelStyles().getBoldCenterYellowRotationStyle());
		super.writeNewCell(StringUtils.entferneHTML(dataCollection.getComment__SA()), textStyle);
		// The flag goes through getStringForBool but keeps the left-aligned text style, unlike the
		// centred flag columns below.
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isCommentPflichtleses__SA()), textStyle);
		super.writeNewCell(StringUtils.entferneHTML(dataCollection.getLimitation__SA()), textStyle);
		super.writeNewCell(dataCollection.getParametertyp__SA(), textStyle);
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
		// Same number-or-text handling as the parameter view's key.
		final String key = dataCollection.getKey__SA();
		try {
			super.writeNewCell(Integer.valueOf(Integer.parseInt(key)), textStyle);
		} catch (NumberFormatException nfe) {
			super.writeNewCell(key, textStyle);
		}
		super.writeNewCell(dataCollection.getPostfix__SA(), textStyle);
		super.writeNewCell(dataCollection.getVBAMacroType__SA(), integerStyle);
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
		super.writeNewCell(dataCollection.getMinimumExtern__SA(), textStyle);
		super.writeNewCell(dataCollection.getMinimumIntern__SA(), textStyle);
		super.writeNewCell(dataCollection.getFormelMinimum__SA(), textWrapStyle);
		super.writeNewCell(dataCollection.getMaximumExtern__SA(), textStyle);
		super.writeNewCell(dataCollection.getMaximumIntern__SA(), textStyle);
		super.writeNewCell(dataCollection.getFormelMaximum__SA(), textWrapStyle);
		super.writeNewCell(dataCollection.getLokalerStandardExtern__SA(), textStyle);
		super.writeNewCell(dataCollection.getLokalerStandardIntern__SA(), textStyle);
		super.writeNewCell(dataCollection.getFormelLokalerStandard__SA(), textWrapStyle);
		super.writeNewCell(dataCollection.getDefaultExtern__SA(), textStyle);
		super.writeNewCell(dataCollection.getDefaultIntern__SA(), textStyle);
		super.writeNewCell(dataCollection.getFormelDefault__SA(), textWrapStyle);
		super.writeNewCell(dataCollection.getLokalerStandardZusatzwert__SA(), textStyle);
		super.writeNewCell(dataCollection.getDefaultZusatzwert__SA(), textStyle);
		super.writeNewCell(dataCollection.getImportierterWert__SA(), textStyle);
		super.writeNewCell(dataCollection.getHerkunftDesImportiertenWerts__SA(), textStyle);
		// Null when there is no import time; otherwise long date, a space, and short time.
		super.writeNewCell(getZeitpunkt(dataCollection.getZeitpunktDesImports__SA()), textStyle);
		super.writeNewCell(dataCollection.getImportierterWertExtern__SA(), textStyle);
		super.writeNewCell(dataCollection.getImportierterWertIntern__SA(), textStyle);

	}

	/**
	 * Writes the rotated rose label and the customer-view fields. Their order differs from the
	 * system view, for example the values come right after the selection list and the comment
	 * after the formulas, and it must match addKundenAnsichtHeader column by column.
	 */
	private void addKundenAnsicht(CompleteParameterdatenExcelExportDataCollection dataCollection, CellStyle integerStyle, CellStyle textStyle, CellStyle textWrapStyle,
			CellStyle normalCenterStyle) {

		super.writeNewCell(TranslatorTextePaam.KUNDEN_ANSICHT(true), getExcelStyles().getBoldCenterRedRotationStyle());
		// Passed through getStringForBool like the is-getters, so it shows the yes/no text only
		// when this value is a Boolean on a parameter row.
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.getExklusiverParameter__KA()), normalCenterStyle);
		super.writeNewCell(dataCollection.getKundenspezifischerName__KA(), textStyle);
		super.writeNewCell(dataCollection.getZusatzwert__KA(), textStyle);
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
		super.writeNewCell(dataCollection.getWertExtern__KA(), textStyle);
		super.writeNewCell(dataCollection.getWertIntern__KA(), textStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isParameterklaerungABB__KA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isManuell__KA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isIgnorierenBeiAuswahlliste__KA()), normalCenterStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isOhneWert__KA()), normalCenterStyle);
		super.writeNewCell(dataCollection.getFile__KA(), textWrapStyle);
		super.writeNewCell(dataCollection.getSequence__KA(), textWrapStyle);
		// Same number-or-text handling as the parameter view's key.
		final String key = dataCollection.getKey__KA();
		try {
			super.writeNewCell(Integer.valueOf(Integer.parseInt(key)), textStyle);
		} catch (NumberFormatException nfe) {
			super.writeNewCell(key, textStyle);
		}
		super.writeNewCell(dataCollection.getPostfix__KA(), textStyle);
		super.writeNewCell(dataCollection.getVBAMacroType__KA(), integerStyle);
		super.writeNewCell(dataCollection.getSequencePrefix__KA(), textStyle);
		super.writeNewCell(dataCollection.getSequencePostfix__KA(), textStyle);
		super.writeNewCell(dataCollection.getSectionStart__KA(), textStyle);
		super.writeNewCell(dataCollection.getSectionEnd__KA(), textStyle);
		super.writeNewCell(dataCollection.getAssignWith__KA(), textStyle);
		super.writeNewCell(dataCollection.getDeactivateWith__KA(), textStyle);
		super.writeNewCell(dataCollection.getTargetKey__KA(), textWrapStyle);
		super.writeNewCell(dataCollection.getFormelInternNachExtern__KA(), textWrapStyle);
		super.writeNewCell(dataCollection.getFormelExternNachIntern__KA(), textWrapStyle);
		super.writeNewCell(StringUtils.entferneHTML(dataCollection.getComment__KA()), textStyle);
		super.writeNewCell(getStringForBool(dataCollection, dataCollection.isCommentPflichtleses__KA()), textStyle);
		super.writeNewCell(StringUtils.entferneHTML(dataCollection.getLimitation__KA()), textStyle);
		super.writeNewCell(dataCollection.getMinimumExtern__KA(), textStyle);
		super.writeNewCell(dataCollection.getMinimumIntern__KA(), textStyle);
		super.writeNewCell(dataCollection.getFormelMinimum__KA(), textWrapStyle);
		super.writeNewCell(dataCollection.getMaximumExtern__KA(), textStyle);
		super.writeNewCell(dataCollection.getMaximumIntern__KA(), textStyle);
		super.writeNewCell(dataCollection.getFormelMaximum__KA(), textWrapStyle);
		super.writeNewCell(dataCollection.getImportierterWert__KA(), textStyle);
		super.writeNewCell(dataCollection.getHerkunftDesImportiertenWerts__KA(), textStyle);
		super.writeNewCell(getZeitpunkt(dataCollection.getZeitpunktDesImports__KA()), textStyle);
		super.writeNewCell(dataCollection.getImportierterWertExtern__KA(), textStyle);
		super.writeNewCell(dataCollection.getImportierterWertIntern__KA(), textStyle);

	}

	/**
	 * Returns null for a null import time, so the cell gets a null value. Otherwise it joins the
	 * LONG date style and the SHORT time style of the default locale with one space; both
	 * DateFormat instances are created anew on each call.
	 */
	private String getZeitpunkt(DateUtil parameterImportZeitpunkt) {
		String zeitpunkt = null;

		if (parameterImportZeitpunkt != null) {
			zeitpunkt = DateFormat.getDateInstance(DateFormat.LONG).format(parameterImportZeitpunkt);
			zeitpunkt += " " + DateFormat.getTimeInstance(DateFormat.SHORT).format(parameterImportZeitpunkt);
		}
		return zeitpunkt;
	}

	/**
	 * Gibt nur bei Parametern einen String zurück, sonst soll das Feld leer bleiben
	 *
	 * @param dataCollection
	 * @param value
	 * @return ja/nein als Text oder null
	 */
	private Object getStringForBool(CompleteParameterdatenExcelExportDataCollection dataCollection, Object value) {

		// Grey non-parameter rows always get null, whatever the flag, so their flag cells stay
		// empty. On parameter rows, true maps to the JA text and false to the NEIN text. Any value
		// that is not a Boolean, including null, also yields null.
		if (dataCollection.isParameter()) {
			if (value instanceof Boolean) {
				boolean bool = (boolean) value;
				if (bool) {
					return TranslatorTextePaam.JA_KLEINGESCHRIEBEN(true);
				} else {
					return TranslatorTextePaam.NEIN_KLEINGESCHRIEBEN(true);
				}
			}
		}
		return null;
	}

	/**
	 * Builds header rows 0 and 1. Row 0 has "Allgemeines" in column 0, padded and merged across
	 * columns 0 to start-1 (0 to 4 for start 5). Then comes an empty cell at the start column and
	 * the view name, padded and merged from start+1 to the end index. Row 1 gets the five general
	 * titles, leaving the cursor for the view header method to continue at the start column.
	 */
	private void addPreeHeader(int cellStartIndexOfAnsicht, int cellEndIndexOfAnsicht, CellStyle ansichtsStyle, String ansichtName) {
		super.insertRow();
		super.writeNewCell(TranslatorTextePaam.translate("Allgemeines", true), getExcelStyles().getBoldLeftStyle());
		// With start 5 this loop runs four times, filling columns 1 to 4 so the merge covers
		// existing cells.
		for (int i = 0; i < cellStartIndexOfAnsicht - 1; i++) {
			super.insertCell();
		}
		super.addMergedRegion(0, 0, 0, cellStartIndexOfAnsicht - 1);
		super.writeNewCell("", ansichtsStyle);
		super.writeNewCell(ansichtName, ansichtsStyle);
		// Pads the title row after the view name, so the region merged on the next line is made of
		// existing cells.
		for (int i = cellStartIndexOfAnsicht + 1; i < cellEndIndexOfAnsicht + 1; i++) {
			super.insertCell();
		}
		super.addMergedRegion(0, 0, cellStartIndexOfAnsicht + 1, cellEndIndexOfAnsicht);
		// Starts header row 1; its first five titles belong to the columns filled by
		// addAllgemeingueltigeDaten.
		super.insertRow();
		CellStyle textStyle = getExcelStyles().getBoldCenterStyle();
		super.writeNewCell(TranslatorTextePaam.NUMMER(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.NAME(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.NAME(true) + " (" + TranslatorTextePaam.ENGLISCH(true) + ")", textStyle);
		super.writeNewCell(TranslatorTextePaam.BESCHREIBUNG(true), textStyle);
		super.writeNewCell(TranslatorTextePaam.BESCHREIBUNG(true) + " (" + TranslatorTextePaam.ENGLISCH(true) + ")", textStyle);

	}

	/**
	 * Green header for the parameter view. After addPreeHeader, the empty cell lines up with the
	 * label column 5, and each title lines up with the value that addParameterAnsicht writes at
	 * the same position.
	 */
	private void addParameterAnsichtHeader() {
		addPreeHeader(cellStartIndexAnsichten, cellEndIndexParameterAnsicht, getExcelStyles().getBoldCenterGreenStyle(), TranslatorTextePaam.PARAMETER_ANSICHT(true));

		// Same green style as the title row, fetched again from the cached styles object.
		CellStyle textStyle = getExcelStyles().getBoldCenterGreenStyle();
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
	 * Yellow header for the system view; the titles must stay in the same order as the cells
	 * written by addSystemAnsicht.
	 */
	private void addSystemAnsichtHeader() {
		addPreeHeader(cellStartIndexAnsichten, cellEndIndexSystemAnsicht, getExcelStyles().getBoldCenterYellowStyle(), TranslatorTextePaam.SYSTEM_ANSICHT(true));

		// Same yellow style as the title row.
		CellStyle textStyle = getExcelStyles().getBoldCenterYellowStyle();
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
	 * Rose header for the customer view; the titles follow addKundenAnsicht's column order, which
	 * differs from the system view's.
	 */
	private void addKundenAnsichtHeader() {
		addPreeHeader(cellStartIndexAnsichten, cellEndIndexKundenAnsicht, getExcelStyles().getBoldCenterRedStyle(), TranslatorTextePaam.KUNDEN_ANSICHT(true));

		// Same rose style as the title row.
		CellStyle textStyle = getExcelStyles().getBoldCenterRedStyle();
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
	 * Works on Excel's active sheet through COM and relies on the counts from editFileWithPoi for
	 * the same view, so editFileWithPoi has to run first. The record list stored by addAnsicht
	 * must also still be present.
	 */
	public void editFileWithJacob(Dispatch work) {
		Dispatch sheet = Dispatch.get(work, "ActiveSheet").toDispatch();
		// The first call covers columns 0 to spalten-1 and the full written row range. The second
		// passes 1 where the first passes the last row, so it applies border style 3 to the two
		// header rows only.
		super.setBorderOnZellen(sheet, 0, 0, spaltenanzahlForJacob - 1, zeilenanzahlForJacob - 1, 2);
		super.setBorderOnZellen(sheet, 0, 0, spaltenanzahlForJacob - 1, 1, 3);
		// Autofilter over every written column; the final 2 is passed through to the superclass
		// helper.
		super.setAutoFilter2(sheet, 0, spaltenanzahlForJacob - 1, 2);
		// Autosizing runs first and the cap of 50 second, so long wrapped text columns are shrunk
		// back after autosize has widened them.
		super.setAutoSize(sheet, 0, spaltenanzahlForJacob);
		final int maxColumnWith = 50;
		super.setMaxColumnWidth(sheet, 0, spaltenanzahlForJacob, maxColumnWith);

		if (dataCollection != null) {
			// Starts at 2, the first row below the two header rows. The index advances once per
			// record, so the list order must match the order in which addAnsicht wrote the rows.
			int rowIndex = 2;
			for (CompleteParameterdatenExcelExportDataCollection dataCollection : dataCollection) {
				// Indents column 1 (Name) and, on the next line, column 2 (Name in English) by the
				// record's getEinzug value, giving the tree depth per row.
				super.insertIndent(sheet, rowIndex, 1, dataCollection.getEinzug());
				super.insertIndent(sheet, rowIndex++, 2, dataCollection.getEinzug());
			}
		}
		// Empties the same list object the DataGetterInterface returned, so the caller's list is
		// also empty afterwards; the field is then nulled so the next view starts fresh.
		dataCollection.clear();
		dataCollection = null;
	}

	/**
	 * Each style is built on first request with the base class's createCellStyle and font helpers,
	 * cached in its field, and reused for every later cell. All use an 8-point font, top vertical
	 * alignment and a solid fill.
	 */
	private class CompleteParameterdatenExcelExportStyles extends AbstractExcelStyles2 {

		// Graue Formatierungen
		private CellStyle boldLeftGreyStyle;

		/**
		 * Bold integer style with grey fill for the number column of rows that are not parameters.
		 */
		private CellStyle integerBoldRightGreyStyle;

		/**
		 * Wrapping grey style for the names, descriptions and formulas of rows that are not
		 * parameters.
		 */
		private CellStyle normalLeftWrapGreyStyle;

		/**
		 * Centred grey style for the flag columns of rows that are not parameters.
		 */
		private CellStyle normalCenterGreyStyle;

		// Formatierungen der Kopfzeilen
		private CellStyle boldCenterGreenStyle;

		private CellStyle boldCenterGreenRotationStyle;

		/**
		 * Header fill for the system view, plus its rotated label variant.
		 */
		private CellStyle boldCenterYellowStyle;

		private CellStyle boldCenterYellowRotationStyle;

		/**
		 * Header fill for the customer view, plus its rotated label variant.
		 */
		private CellStyle boldCenterRedStyle;

		private CellStyle boldCenterRedRotationStyle;

		public CellStyle getBoldLeftGreyStyle() {
			if (boldLeftGreyStyle == null) {
				boldLeftGreyStyle = createCellStyle();
				boldLeftGreyStyle.setFont(createBoldNormalFont(8));
				boldLeftGreyStyle.setAlignment(HorizontalAlignment.LEFT);
				boldLeftGreyStyle.setVerticalAlignment(VerticalAlignment.TOP);
				boldLeftGreyStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
				// Applies the 25 percent grey from POI's indexed palette; the fill shows because
				// the pattern above is set to solid foreground.
				boldLeftGreyStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			}
			return boldLeftGreyStyle;
		}

		public CellStyle getNormalLeftWrapGreyStyle() {
			if (normalLeftWrapGreyStyle == null) {
				normalLeftWrapGreyStyle = createCellStyle();
				normalLeftWrapGreyStyle.setFont(createNormalFont(8));
				normalLeftWrapGreyStyle.setWrapText(true);
				normalLeftWrapGreyStyle.setAlignment(HorizontalAlignment.LEFT);
				normalLeftWrapGreyStyle.setVerticalAlignment(VerticalAlignment.TOP);
				normalLeftWrapGreyStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
				normalLeftWrapGreyStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			}
			return normalLeftWrapGreyStyle;
		}

		public CellStyle getNormalCenterGreyStyle() {
			if (normalCenterGreyStyle == null) {
				normalCenterGreyStyle = createCellStyle();
				normalCenterGreyStyle.setFont(createNormalFont(8));
				normalCenterGreyStyle.setAlignment(HorizontalAlignment.CENTER);
				normalCenterGreyStyle.setVerticalAlignment(VerticalAlignment.TOP);
				normalCenterGreyStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
				normalCenterGreyStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			}
			return normalCenterGreyStyle;
		}

		public CellStyle getIntegerBoldRightGreyStyle() {
			if (integerBoldRightGreyStyle == null) {
				integerBoldRightGreyStyle = createCellStyle();
				integerBoldRightGreyStyle.setFont(createBoldNormalFont(8));
				integerBoldRightGreyStyle.setAlignment(HorizontalAlignment.RIGHT);
				integerBoldRightGreyStyle.setVerticalAlignment(VerticalAlignment.TOP);
				// Uses the base class integer data format, so numbers such as Nummer show without
				// decimals.
				integerBoldRightGreyStyle.setDataFormat(getIntegerFormat());
				integerBoldRightGreyStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
				integerBoldRightGreyStyle.setFillForegroundColor(IndexedColors.GREY_25_PERCENT.getIndex());
			}
			return integerBoldRightGreyStyle;
		}

		public CellStyle getBoldCenterGreenStyle() {
			if (boldCenterGreenStyle == null) {
				boldCenterGreenStyle = createCellStyle();
				boldCenterGreenStyle.setFont(createBoldNormalFont(8));
				// Horizontal alignment is set to LEFT here despite the field name.
				boldCenterGreenStyle.setAlignment(HorizontalAlignment.LEFT);
				boldCenterGreenStyle.setVerticalAlignment(VerticalAlignment.TOP);
				boldCenterGreenStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
				boldCenterGreenStyle.setFillForegroundColor(IndexedColors.LIGHT_GREEN.getIndex());
			}
			return boldCenterGreenStyle;
		}

		public CellStyle getBoldCenterGreenRotationStyle() {
			if (boldCenterGreenRotationStyle == null) {
				boldCenterGreenRotationStyle = createCellStyle();
				boldCenterGreenRotationStyle.setFont(createBoldNormalFont(8));
				boldCenterGreenRotationStyle.setAlignment(HorizontalAlignment.LEFT);
				boldCenterGreenRotationStyle.setVerticalAlignment(VerticalAlignment.TOP);
				boldCenterGreenRotationStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
				boldCenterGreenRotationStyle.setFillForegroundColor(IndexedColors.LIGHT_GREEN.getIndex());
				// POI rotation is given in degrees; 90 turns the label to read bottom to top,
				// which suits the narrow, vertically merged column 5.
				final int rotation = 90;
				boldCenterGreenRotationStyle.setRotation((short) rotation);
			}
			return boldCenterGreenRotationStyle;
		}

		public CellStyle getBoldCenterYellowStyle() {
			if (boldCenterYellowStyle == null) {
				boldCenterYellowStyle = createCellStyle();
				boldCenterYellowStyle.setFont(createBoldNormalFont(8));
				boldCenterYellowStyle.setAlignment(HorizontalAlignment.LEFT);
				boldCenterYellowStyle.setVerticalAlignment(VerticalAlignment.TOP);
				boldCenterYellowStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
				// Yellow fill for the system view header.
				boldCenterYellowStyle.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
			}
			return boldCenterYellowStyle;
		}

		public CellStyle getBoldCenterYellowRotationStyle() {
			if (boldCenterYellowRotationStyle == null) {
				boldCenterYellowRotationStyle = createCellStyle();
				boldCenterYellowRotationStyle.setFont(createBoldNormalFont(8));
				boldCenterYellowRotationStyle.setAlignment(HorizontalAlignment.LEFT);
				boldCenterYellowRotationStyle.setVerticalAlignment(VerticalAlignment.TOP);
				boldCenterYellowRotationStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
				boldCenterYellowRotationStyle.setFillForegroundColor(IndexedColors.YELLOW.getIndex());
				final int rotation = 90;
				// Same 90 degree turn as the green label, so all three view labels read the same
				// way.
				boldCenterYellowRotationStyle.setRotation((short) rotation);
			}
			return boldCenterYellowRotationStyle;
		}

		public CellStyle getBoldCenterRedStyle() {
			if (boldCenterRedStyle == null) {
				boldCenterRedStyle = createCellStyle();
				boldCenterRedStyle.setFont(createBoldNormalFont(8));
				boldCenterRedStyle.setAlignment(HorizontalAlignment.LEFT);
				boldCenterRedStyle.setVerticalAlignment(VerticalAlignment.TOP);
				boldCenterRedStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
				// The customer view uses POI's ROSE palette entry for its header fill.
				boldCenterRedStyle.setFillForegroundColor(IndexedColors.ROSE.getIndex());
			}
			return boldCenterRedStyle;
		}

		public CellStyle getBoldCenterRedRotationStyle() {
			if (boldCenterRedRotationStyle == null) {
				boldCenterRedRotationStyle = createCellStyle();
				boldCenterRedRotationStyle.setFont(createBoldNormalFont(8));
				boldCenterRedRotationStyle.setAlignment(HorizontalAlignment.LEFT);
				boldCenterRedRotationStyle.setVerticalAlignment(VerticalAlignment.TOP);
				boldCenterRedRotationStyle.setFillPattern(FillPatternType.SOLID_FOREGROUND);
				boldCenterRedRotationStyle.setFillForegroundColor(IndexedColors.ROSE.getIndex());
				final int rotation = 90;
				// Same 90 degree turn for the customer view's rotated label.
				boldCenterRedRotationStyle.setRotation((short) rotation);
			}
			return boldCenterRedRotationStyle;
		}
	}

}
