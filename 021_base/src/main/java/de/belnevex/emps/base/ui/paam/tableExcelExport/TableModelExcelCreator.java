/*
 * Exports the cells of a JTable into an Excel workbook in the launcher's temp folder, in two
 * passes: Apache POI builds the content, then JACOB-driven Excel formats it. start() fixes the
 * order: create the temp folder and path, open the POI workbook, fill it, write and close it, then
 * run the Excel-side editing. editFileWithPoi adds the sheet, page header and column-name row,
 * then calls fillNextRow for each table row. fillNextRow renders each cell through the table's
 * renderer to take its colours and bold font, and picks the Excel cell type and style from the
 * value's class. An optional progress dialog is updated per row and can stop the export between
 * cells; all setters must be called before start().
 */
package de.belnevex.emps.base.ui.paam.tableExcelExport;

import com.jacob.com.Dispatch;

import de.belnevex.base.ui.EnumNameBeschreibungGetterInterface;
import de.belnevex.base.ui.UIKonstanten;
import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.base.ui.table.renderer.types.HTMLString;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.ui.waitingDialog.WaitingDialogThreadProgressBar;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.excel.excelExporter.ExcelMaker;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.paam.PrmAdmileoController;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteBase;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedIconObject;
import de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue.FormattedId;
import de.belnevex.images.ui.JxImageIcon;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JTable;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Header;
import org.apache.poi.ss.usermodel.Row;

/**
 * Erzeugt einen Excelreport mit den Daten einer {@link JTable}. Falls eingestellt, werden Durations in Stunden (double)
 * umgerechnet. Man kann einstellen wie leere Zellen gefuellt werden. Standard ist "-" (minus). Ebenfalls kann die Orientierung (ORIENTATION_LANDSCAPE =
 * Querformat, ORIENTATION_PORTRAIT = Hochformat) gesetzt werden. Die Breite eines Ausdrucks kann auf eine Seite gezoomt werden.
 * Bei mehr als 1000 Zeichen wird der Inhalt gekuerzt! Ist ein Wert null, wird der EmptyCellFiller angezeigt.
 */
public class TableModelExcelCreator extends ExcelMaker {
	/**
	 * Only these two values are accepted by setOrientation; editFileWithPoi passes landscape to
	 * addSheet as a boolean.
	 */
	public static final int ORIENTATION_LANDSCAPE = 0;
	public static final int ORIENTATION_PORTRAIT = 1;
	
	private final JTable table;
	private final LauncherInterface launcherInterface;
	private String sheetName;
	private String fileName;
	private String emptyCellFiller;
	private int orientation;
	private boolean zoomWidhtToOnePage;
	private boolean createFreezePane;
	private boolean durationAsFloatingPoint;
	private WaitingDialogThreadProgressBar waitingDialogThreadProgressBar;
	private boolean isExportHTMLWithHTMLTags;
	
	/**
	 * File and sheet names are cleaned of characters not allowed in file names. The defaults are
	 * "-" for empty cells, landscape, no zoom, durations kept as Duration, freeze pane on and HTML
	 * tags stripped.
	 */
	public TableModelExcelCreator(JTable table, LauncherInterface launcherInterface, String fileName, String sheetName) {
		this.table = table;
		this.launcherInterface = launcherInterface;
		this.createFreezePane = true;
		this.isExportHTMLWithHTMLTags = false;
		
		setFileName(StringUtils.replaceBadFilenameCharacter(fileName));
		setSheetName(StringUtils.replaceBadFilenameCharacter(sheetName));
		setEmptyCellFiller("-");
		setOrientation(ORIENTATION_LANDSCAPE);
		setZoomWidhtToOnePage(false);
		setDurationAsFloatingPoint(false);
		
		// Called for its effect on TranslatorTexteBase, whose static texts are used throughout the
		// export; the returned instance is not kept.
		TranslatorTexteBase.getInstance(launcherInterface.getTranslator());
	}

	/**
	 * Stores the dialog first, so that the progress updates and the interruption checks in
	 * editFileWithPoi and fillNextRow can reach it.
	 */
	public void start(WaitingDialogThreadProgressBar waitingDialogThreadProgressBar) throws InvalidFormatException, IOException {
		setWaitingDialogThreadProgressBar(waitingDialogThreadProgressBar);
		start();
	}
	
	public void start() throws InvalidFormatException, IOException {
		getLauncherInterface().getTempFile("");//Erzeugung des Ordners
		String path = getLauncherInterface().getTempOrdnerPfad()+File.separator+getFileName();
		
		// Because contains is used, a name such as "report.xls.bak" counts as already having an
		// extension; "Bericht" becomes "Bericht.xlsx".
		if(!path.contains(".xls") && !path.contains(".xlsx")) path += ".xlsx";
		
		initializeWorkbookOfPoi(path, 10);
		
		editFileWithPoi();
		
		writeAndCloseWorkbookOfPoi();
		
		// Runs only after the workbook has been written and closed.
		editFileWithJacob();
	}
	
	private WaitingDialogThreadProgressBar getWaitingDialogThreadProgressBar() {
		return waitingDialogThreadProgressBar;
	}
	
	private void setWaitingDialogThreadProgressBar(WaitingDialogThreadProgressBar waitingDialogThreadProgressBar) {
		this.waitingDialogThreadProgressBar = waitingDialogThreadProgressBar;
	}
	
	/**
	 * @param maxRowIndex maximale Zeilenanzahl
	 * @param currentRowInde aktuelle Zeilenanzahl
	 */
	private void updateProgressbar(int maxRowIndex, int currentRowInde) {
		// Without a dialog, progress reporting is a no-op.
		if(getWaitingDialogThreadProgressBar() == null) return;
		
		// The pair (-1, -1) is the signal from editFileWithPoi that all rows are done; it switches
		// the text to the file-opening message at 100.
		if(maxRowIndex==-1 && currentRowInde==-1) {
			getWaitingDialogThreadProgressBar().setLoadingText(TranslatorTexteBase.DIE_DATEI_WIRD_GEOEFFNET(true));
			getWaitingDialogThreadProgressBar().setProgressStatus(TranslatorTexteBase.DIE_DATEI_WIRD_GEOEFFNET(true), 100);
		}else {
			// Computed in double and truncated; for example, row 51 of 200 gives 25.5, shown as
			// 25%.
			int value = (int) ((double)currentRowInde*100/(double)maxRowIndex);
			getWaitingDialogThreadProgressBar().setLoadingText(TranslatorTexteBase.DIE_DATEI_WIRD_GENERIERT(true));
			getWaitingDialogThreadProgressBar().setProgressStatus(value+"%", value);
		}
	}

	protected LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}
	protected JTable getTable() {
		return table;
	}
	/** Der Name der Excel Datei */
	protected void setFileName(String fileName) {
		this.fileName = fileName;
	}
	protected String getFileName() {
		return fileName;
	}
	/** Der Name des Sheets in der Excel Datei */
	@Override
	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}
	public String getSheetName() {
		return sheetName;
	}
	/**
	 * Returns -1 when there is no table.
	 */
	public int getSpaltenanzahl() {
		if(getTable() != null) {
			return getTable().getColumnCount();
		}
		return -1;
	}
	/**
	 * Counts the header row, so editFileWithJacob can use it directly as the number of bordered
	 * rows; returns -1 without a table.
	 */
	public int getZeilenanzahl() {
		if(getTable() != null) {
			return getTable().getRowCount()+1;//wegen dem Header +1
		}
		return -1;
	}
	/**
	 * @return String mit dem leere Zellen gefuellt werden. Standard ist "-" (minus).
	 */
	public String getEmptyCellFiller() {
		return emptyCellFiller;
	}
	/**
	 * Einstellen womit leere Zellen gefuellt werden. Standard ist "-" (minus).
	 * */
	public void setEmptyCellFiller(String emptyCellFiller) {
		this.emptyCellFiller = emptyCellFiller;
	}
	
	/**
	 * The page header shows today's date, in the locale's short format, on the right and the sheet
	 * name in the centre, both as 12-point bold Arial header codes.
	 */
	protected void setHeaderOfSheet(){
		DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		Header header = getHeader();
		
		header.setRight(HSSFHeader.font( "Arial", "Bold" ) + HSSFHeader.fontSize((short)12)+TranslatorTexteBase.STAND_XXX(true, df.format(new Date())));
		header.setCenter(HSSFHeader.font( "Arial", "Bold" ) + HSSFHeader.fontSize((short)12)+getSheetName());
	}
	
	/**
	 * Writes one row of column names with HTML removed, in the bold centred header style;
	 * subclasses override this to put rows above it.
	 */
	protected void setHeaderOfTable(){
		insertRow();
		for (int i = 0; i < getTable().getColumnCount(); i++) {
			String nameColumn =  getTable().getColumnName(i);
			writeNewCell(StringUtils.entferneHTML(nameColumn), getExcelStyles().getHeaderBoldNormalCenterTopStyle());
		}
	}
	
	/**
	 * Must run after initializeWorkbookOfPoi and before writeAndCloseWorkbookOfPoi, as start()
	 * does.
	 */
	public void editFileWithPoi(){
		addSheet(getSheetName(), true, getOrientation() == ORIENTATION_LANDSCAPE);
		
		setHeaderOfSheet();
		
		setHeaderOfTable();
		
		for (int row_modelindex = 0; row_modelindex < getTable().getRowCount(); row_modelindex++) {
			// An interruption returns at once, so no footer or freeze pane is set and the progress
			// bar never receives the final (-1, -1) update.
			if(getWaitingDialogThreadProgressBar() != null && getWaitingDialogThreadProgressBar().isUnterbrochen()) return;
			
			fillNextRow(row_modelindex);
		}
		// The footer and freeze pane are applied only after all rows, because they act on the
		// selected sheet.
		setStandardFooter(getSelectedSheet(), TranslatorTexteBase.SEITE_XXX_VON_XXX(true));
		if(isCreateFreezePane()){
			createFreezePane(0, 1);
		}
		updateProgressbar(-1, -1);
	}
	
	/**
	 * 
	 * @param row_modelindex Index der Zeile in der Tabelle
	 */
	protected Row fillNextRow(int row_modelindex){
		// The row is inserted before the interruption check, so an interrupted export can leave an
		// empty or half-filled last row.
		Row row = insertRow();
		
		if(getWaitingDialogThreadProgressBar() != null && getWaitingDialogThreadProgressBar().isUnterbrochen()) return row;
		for (int col_index = 0; col_index < getTable().getColumnCount(); col_index++) {
			if(getWaitingDialogThreadProgressBar() != null && getWaitingDialogThreadProgressBar().isUnterbrochen()) return row;
			
			Object object = getTable().getValueAt(row_modelindex, col_index);
			
			// The renderer is called as not selected and not focused, so the colours and font
			// taken from it are the plain cell look.
			Component component = getTable().getCellRenderer(row_modelindex, col_index).getTableCellRendererComponent(getTable(), object,false,false,row_modelindex,col_index);
			
			Color foreground = component.getBackground();
			Color background = component.getForeground();
			boolean boldweight = false;
			
			// Bold is copied from the renderer's font and passed to every styled cell below.
			if(component.getFont().isBold()) boldweight = true;
			
			// Null values get the filler in the plain centred style, without the renderer's
			// colours or bold.
			if(object == null){
				writeNewCell(getEmptyCellFiller(), getExcelStyles().getNormalCenterStyle());
			}else{
				
				// Wrapper values are unwrapped before the type checks: a FormattedId becomes its
				// name, a FormattedIconObject becomes an icon, and any other FormattedValue
				// becomes its wrapped object.
				if(object instanceof FormattedValue){
					FormattedValue formattedValue = (FormattedValue) object;
					if(formattedValue instanceof FormattedId)
						object = ((FormattedId)formattedValue).getName();
					else if(formattedValue instanceof FormattedIconObject){
						FormattedIconObject formattedIconObject = (FormattedIconObject) formattedValue;
						Object theObject = formattedIconObject.getTheObject();
						
						JxImageIcon icon = null;
						
						// A Byte[] is first copied into a byte[]; any non-byte value is cast to
						// String for the controller lookup.
						if((theObject instanceof byte []) || (theObject instanceof Byte [])){
							icon = new JxImageIcon(theObject instanceof byte[] ? (byte[])theObject : ArrayUtils.toPrimitive((Byte[])theObject));
						}else{
							// A new controller is built for every icon cell that is looked up by
							// string key.
							PrmAdmileoController prmAdmileoController = new PrmAdmileoController(getLauncherInterface(), null, null);
							
							icon =  prmAdmileoController.getIcon((String) theObject, formattedIconObject.isKategorie(), formattedIconObject.isUnterelement(), formattedIconObject.isGueltigkeitInVergangenheit(), formattedIconObject.isGueltigkeitAktuell(), formattedIconObject.isGueltigkeitInZukunft());
						}

						//ausgegraute Icons
						if(icon != null && UIKonstanten.DISABLED_COLOR_ONLY_FOREGROUND_TABLE.equals(formattedIconObject.getForeGround())){
							icon = icon.getIconDisabled();
						}
						
						object = icon;
					}
					else
						object = formattedValue.getTheObject();
				}
				
				// The duration becomes decimal hours, so it is then written by whichever later
				// branch matches the new value's type, not by the Duration branch.
				if(isDurationAsFloatingPoint() && object instanceof Duration){
					Duration duration = (Duration) object;
					object = duration.getStundenDezimal();
				}
				
				// The checks run in this order and the first match wins, so a value matching
				// several types is written by the earliest branch.
				if(object instanceof Boolean){
					boolean bool = (boolean)object;
					if(bool)
						writeNewCell(TranslatorTexteBase.JA_KLEINGESCHRIEBEN(true), getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getNormalCenterStyle()));
					else
						writeNewCell(TranslatorTexteBase.NEIN_KLEINGESCHRIEBEN(true), getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getNormalCenterStyle()));
						
				}else if(object instanceof Calendar){
					writeNewCell((Calendar)object, getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getDatumNormalRightStyle()));
				}else if(object instanceof SimpleTreeNode){
					writeNewCell((Object)((SimpleTreeNode)object).getTreeNodeName(), getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getNormalLeftStyle()));
				}else if(object instanceof Date){
					writeNewCell((Date)object, getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getDatumNormalRightStyle()));
				}else if(object instanceof Duration){
					writeNewCell((Duration)object, getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getDurationNormalRightStyle()));
				}else if(object instanceof Double){
					writeNewCell((Double)object, getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getDoubleNormalRightStyle()));
				}else if(object instanceof Float){
					// A Float is widened to double and shares the Double style; a Long shares the
					// Integer style.
					writeNewCell(((Float)object).doubleValue(), getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getDoubleNormalRightStyle()));
				}else if(object instanceof Integer){
					writeNewCell((Integer)object, getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getIntegerNormalRightStyle()));
				}else if(object instanceof Long){
					writeNewCell(((Long)object), getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getIntegerNormalRightStyle()));
				}else if(object instanceof String){
					String text = (String)object;
					// Only a lowercase "<html>" marks a string as HTML; such text gets the wrap
					// style, other strings get the plain left style.
					if(text.contains("<html>")){
						if(!isExportHTMLWithHTMLTags()){
							text = StringUtils.entferneHTML(text);
						}
						else{
							// With tags kept, text that is empty once stripped is written as "",
							// so tag-only markup leaves a blank cell.
							String htmlRemovedText = StringUtils.entferneHTML(text);
							if(htmlRemovedText == null || htmlRemovedText.isEmpty()){
								text = "";
							}
						}
						writeNewCell(korrigiereTextlaenge(text),getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getNormalLeftWrapStyle()));
					}else{
						writeNewCell(korrigiereTextlaenge(text), getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getNormalLeftStyle()));
					}
				}else if(object instanceof HTMLString){
					HTMLString beschreibungsPanelString = (HTMLString) object;
					String htmlString = beschreibungsPanelString.getHtmlString();
					
					// A null HTML string is written as "", not as the empty-cell filler.
					if(htmlString != null){
						if(!isExportHTMLWithHTMLTags()){
							htmlString = StringUtils.entferneHTML(htmlString);
						}
						else{
							String htmlRemovedText = StringUtils.entferneHTML(htmlString);
							if(htmlRemovedText == null || htmlRemovedText.isEmpty()){
								htmlString = "";
							}
						}
					}else htmlString = "";
					
					writeNewCell(korrigiereTextlaenge(htmlString), getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getNormalLeftWrapStyle()));
					
				}else if(object instanceof PersistentEMPSObject){
					writeNewCell(((PersistentEMPSObject) object).getName(), getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getNormalLeftStyle()));
				}
				else if (object instanceof Icon) {
						// The icon is embedded as a PNG image; if that throws, four spaces are
						// written instead, so the row keeps its column layout.
						try{
							Icon icon = (Icon) object;
							writeNewCell(icon, getExcelStyles().getNormalLeftStyle(), "png");
						}
						catch (Exception e){
							writeNewCell("    ", getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getNormalCenterStyle()));
						}
				}
				else if (object instanceof EnumNameBeschreibungGetterInterface) {
					EnumNameBeschreibungGetterInterface enumObj = (EnumNameBeschreibungGetterInterface) object;
					
					String text = enumObj.getName();
					
					// The name is translated only when the value asks for it; otherwise it is
					// written as is.
					if(enumObj.isTranslateName()) {						
						text = getLauncherInterface().getTranslator().translate(enumObj.getName());												
					}
					
					writeNewCell(text, getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getNormalCenterStyle()));
				}
				else if(object != null){
					// Any other type is written through toString in the centred style.
					writeNewCell(object.toString(), getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getNormalCenterStyle()));
				}else {
					writeNewCell(getEmptyCellFiller(), getExcelStyles().getNewCellStyle(background, foreground, boldweight, getExcelStyles().getNormalCenterStyle()));
				}
			}
		}
		
		// Progress is reported once per row, using the row's index in the sheet.
		updateProgressbar(getTable().getRowCount(), row.getRowNum());
		
		return row;
	}
	/**
	 * Kuerzt Texte mit mehr als 1000 Zeichen.
	 */
	protected String korrigiereTextlaenge(String text){
		// Keeps the first 1000 characters and appends a translated note; for example, a
		// 1500-character text becomes 1000 characters plus " ... (" + note + ")", so the result is
		// longer than 1000.
		int maxTextLength = 1000;
		if(text.length() > maxTextLength){
			text = text.substring(0, maxTextLength);
			text += " ... (" + TranslatorTexteBase.DER_TEXT_HAT_ZU_VIELE_ZEICHEN_UND_WURDE_DAHER_AUF_XXX_ZEICHEN_GEKUERZT(true, maxTextLength)+")";
		}
		return text;
	}
	
	/**
	 * Formats the saved sheet through Excel: repeats the first row when printing, sets every
	 * column to 50 and then auto-sizes columns and rows, adds an autofilter, sets the header
	 * height to 27, draws borders and optionally fits the width to one page.
	 */
	public void editFileWithJacob(Dispatch excel) {
		//Breite der Spalten aendern
		Dispatch activeSheet = Dispatch.get(excel, "ActiveSheet").toDispatch();
		setPrintTitleRows(activeSheet, 1);
		
		for (int i = 0; i < getSpaltenanzahl(); i++) {
			setCellBreite(activeSheet, i, 50);
		}
		
		setAutoSizeForColumn(activeSheet);
		setAutoSizeForRow(activeSheet);
		// The end column depends on parity: 4 columns pass 4, and 5 columns pass 4.
		if((getSpaltenanzahl()) % 2 == 0){
			setAutoFilter(activeSheet, 0, getSpaltenanzahl());
		}else setAutoFilter(activeSheet, 0, getSpaltenanzahl()-1);
		setCellHoehe(activeSheet, 1, 1, 27);
		
		// The first call borders the whole table, header included, with style 2; the second
		// borders the header row alone with style 3.
		setBorderOnZellen(activeSheet, 0, 0, getSpaltenanzahl()-1, getZeilenanzahl()-1, 2);
		setBorderOnZellen(activeSheet, 0, 0, getSpaltenanzahl()-1, 0, 3);
		
		if(getZoomWidhtToOnePage()){
			zoomWidhtToOnePage(activeSheet, getSpaltenanzahl());
		}
	}

	public boolean isCreateFreezePane() {
		return createFreezePane;
	}

	public void setCreateFreezePane(boolean createFreezePane) {
		this.createFreezePane = createFreezePane;
	}

	public int getOrientation() {
		return orientation;
	}

	/**
	 * Values other than the two constants are ignored, and the previous orientation is kept.
	 */
	public void setOrientation(int orientation) {
		if(orientation == ORIENTATION_PORTRAIT || orientation == ORIENTATION_LANDSCAPE) {
			this.orientation = orientation;			
		}
	}

	public boolean getZoomWidhtToOnePage() {
		return zoomWidhtToOnePage;
	}

	/**
	 * @param zoom true, wenn die Tabellenbreite auf eine Seite gezoomt werden soll.
	 */
	public void setZoomWidhtToOnePage(boolean zoom) {
		this.zoomWidhtToOnePage = zoom;
	}

	public boolean isDurationAsFloatingPoint() {
		return durationAsFloatingPoint;
	}

	public void setDurationAsFloatingPoint(boolean durationAsFloatingPoint) {
		this.durationAsFloatingPoint = durationAsFloatingPoint;
	}

	public boolean isExportHTMLWithHTMLTags() {
		return isExportHTMLWithHTMLTags;
	}

	public void setExportHTMLWithHTMLTags(boolean isExportHTMLWithHTMLTags) {
		this.isExportHTMLWithHTMLTags = isExportHTMLWithHTMLTags;
	}
}
