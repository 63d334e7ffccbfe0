/*
 * Exports the rows of a Swing JTable into an Excel workbook in the launcher's temp folder, writing
 * cells with Apache POI and then adjusting the layout of the sheet through JACOB COM calls.
 * start() builds the file path, lets the superclass open the workbook, fills it through
 * editFileWithPoi, writes and closes it, and then runs the superclass's Jacob step.
 * editFileWithPoi writes a page header, one header row of column names and one sheet row per table
 * row. fillNextRow unwraps each cell value and picks a cell style from the value's type and from
 * the renderer's colors and boldness. An optional progress bar, stored in a field, receives
 * percent updates, and its interruption flag stops the row loop. The settings held in fields are
 * read during start(), so they only take effect when set before it.
 */
package de.belnevex.emps.base.ui.paam.tableExcelExport;

import com.jacob.com.Dispatch;

import de.belnevex.base.ui.EnumNameBeschreibungGetterInterface;
import de.belnevex.base.ui.JxImageIcon;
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

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.poi.hssf.usermodel.HSSFHeader;
import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.Header;
import org.apache.poi.ss.usermodel.Row;

/**
 * Diese Klasse wird benötigt um aus einer Tabelle eine Exceldatei zu erstellen
 */

public class TableModelExcelCreator extends ExcelMaker {
	/**
	 * Only these two values are accepted by setOrientation; editFileWithPoi passes landscape to
	 * addSheet as true and portrait as false.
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
	 * launcherInterface must not be null because its translator is fetched here. File and sheet
	 * names are cleaned of bad file name characters only here, not in the public setters. The
	 * defaults are freeze pane on, HTML tags stripped, "-" for empty cells, landscape, no one-page
	 * zoom and durations kept as durations.
	 */
	public TableModelExcelCreator(JTable table, LauncherInterface launcherInterface, String fileName, String sheetName) {
		this.table = table;
		this.launcherInterface = launcherInterface;
		this.createFreezePane = true;
		isExportHTMLWithHTMLTags = false;
		setFileName(StringUtils.replaceBadFilenameCharacter(fileName));
		setSheetName(StringUtils.replaceBadFilenameCharacter(sheetName));
		setEmptyCellFiller("-");
		setOrientation(ORIENTATION_LANDSCAPE);
		setZoomWidhtToOnePage(false);
		setDurationAsFloatingPoint(false);
		TranslatorTexteBase.getInstance(launcherInterface.getTranslator());
	}

	/**
	 * Startet die Erstellung der Exceldatei
	 *
	 * @param waitingDialogThreadProgressBar Fortschrittsanzeige, darf null sein
	 */
	public void start(WaitingDialogThreadProgressBar waitingDialogThreadProgressBar) throws InvalidFormatException, IOException {
		// The bar is stored in a field so that editFileWithPoi, fillNextRow and updateProgressbar
		// can report progress and see an interruption.
		setWaitingDialogThreadProgressBar(waitingDialogThreadProgressBar);
		start();
	}

	/**
	 * Startet die Erstellung der Exceldatei
	 */
	public void start() throws InvalidFormatException, IOException {
        getLauncherInterface().getTempFile("");
		// The file name is resolved inside the temp folder, so any path separators it contains
		// have already been replaced in the constructor.
		String tempFile = getLauncherInterface().getTempOrdnerPfad() + File.separator + getFileName();

		// A name without ".xls", such as "Report", becomes "Report.xlsx". A name containing ".xls"
		// anywhere is left unchanged.
		if(!tempFile.contains(".xls") && !tempFile.contains(".xlsx")){
			tempFile += ".xlsx";
		}
		initializeWorkbookOfPoi(tempFile, 10);

		// The steps must run in this order: the workbook must be open before cells are written,
		// and it must be written and closed before the Jacob step edits the file.
		editFileWithPoi();

		writeAndCloseWorkbookOfPoi();

		editFileWithJacob();
    }

	/**
	 * GETTER/SETTER-METHODEN
	 */
	private WaitingDialogThreadProgressBar getWaitingDialogThreadProgressBar() {
		return waitingDialogThreadProgressBar;
	}

	private void setWaitingDialogThreadProgressBar(WaitingDialogThreadProgressBar waitingDialogThreadProgressBar) {
		this.waitingDialogThreadProgressBar = waitingDialogThreadProgressBar;
	}

	/**
	 * The pair (-1, -1) is a signal meaning that the file is being opened and shows 100 percent.
	 * Any other pair is turned into a percentage, for example maxWork 200 and worked 50 give 25.
	 * fillNextRow passes the row count as maxWork and is only called when rows exist, so maxWork
	 * is never zero there.
	 */
	private void updateProgressbar(int maxWork, int worked){
		if(getWaitingDialogThreadProgressBar() != null){
			if((maxWork == -1) && (worked == -1)){
				getWaitingDialogThreadProgressBar().setLoadingText(TranslatorTexteBase.DIE_DATEI_WIRD_GEOEFFNET(true));
				getWaitingDialogThreadProgressBar().setProgressStatus(TranslatorTexteBase.DIE_DATEI_WIRD_GEOEFFNET(true), 100);
			} else{
				int alreadyWorkedPercent = (int) ((worked*100.0)/maxWork);
				getWaitingDialogThreadProgressBar().setLoadingText(TranslatorTexteBase.DIE_DATEI_WIRD_GENERIERT(true));
				getWaitingDialogThreadProgressBar().setProgressStatus(alreadyWorkedPercent+"%", alreadyWorkedPercent);
			}
		}
	}

	protected LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	protected JTable getTable() {
		return table;
	}

	protected void setFileName(String fileName) {
		this.fileName = fileName;
	}

	protected String getFileName() {
		return fileName;
	}

	@Override
	public void setSheetName(String sheetName) {
		this.sheetName = sheetName;
	}

	public String getSheetName() {
		return sheetName;
	}

	/**
	 * Returns -1 when no table is set. Otherwise it returns the visible column count of the
	 * JTable.
	 */
	public int getSpaltenanzahl() {
		if (getTable() != null) {
			return getTable().getColumnCount();
		}
		return -1;
	}

	/**
	 * Adds one to the table's row count to account for the header row written by setHeaderOfTable.
	 * For example, 10 table rows give 11.
	 */
	public int getZeilenanzahl() {
		if (getTable() != null) {
			return getTable().getRowCount() + 1;
		}
		return -1;
	}

	public String getEmptyCellFiller() {
		return emptyCellFiller;
	}

	public void setEmptyCellFiller(String emptyCellFiller) {
		this.emptyCellFiller = emptyCellFiller;
	}

	/**
	 * Both page header parts use bold Arial at size 12. The right part shows today's date in the
	 * default locale's short format, and the center part shows the sheet name.
	 */
	protected void setHeaderOfSheet() {
		final DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
		final Header header = getHeader();
		header.setRight(HSSFHeader.font("Arial", "Bold") + HSSFHeader.fontSize((short) 12) + TranslatorTexteBase.STAND_XXX(true, df.format(new Date())));
		header.setCenter(HSSFHeader.font("Arial", "Bold") + HSSFHeader.fontSize((short) 12) + getSheetName());
	}

	/**
	 * Writes one sheet row with the column names, with HTML removed, so that the header does not
	 * show markup from the JTable column titles.
	 */
	protected void setHeaderOfTable() {
		insertRow();
		for (int spalte = 0; spalte < getTable().getColumnCount(); spalte++) {
			final String value = getTable().getColumnName(spalte);
			writeNewCell(StringUtils.entferneHTML(value), getExcelStyles().getHeaderBoldNormalCenterTopStyle());
		}
	}

	/***** Poi-Methoden ********/

	public void editFileWithPoi() {
		// The sheet must exist before any header, row, footer or freeze pane call, since those
		// work on the selected sheet.
		super.addSheet(getSheetName(), true, getOrientation() == TableModelExcelCreator.ORIENTATION_LANDSCAPE ? true : false);

		setHeaderOfSheet();
		setHeaderOfTable();

		// When the progress bar reports an interruption, the whole method returns at once. The
		// footer, the freeze pane and the final "opening" progress text are then not set.
		for (int i = 0; i < getTable().getRowCount(); i++) {
			if((getWaitingDialogThreadProgressBar() != null) && getWaitingDialogThreadProgressBar().isUnterbrochen()){
				return;
			}
			fillNextRow(i);
		}
		setStandardFooter(getSelectedSheet(), TranslatorTexteBase.SEITE_XXX_VON_XXX(true));
		if (isCreateFreezePane()) {
			createFreezePane(0, 1);
		}

		// Switches the progress text from percent to the file-is-being-opened message once all
		// rows are written.
		updateProgressbar(-1, -1);
	}

	/**
	 * fuellt eine Reihe mit Daten
	 *
	 * @param rowIndexOfTable Zeilenindex in der Tabelle
	 * @return die eingefuegte Zeile
	 */
	protected Row fillNextRow(int rowIndexOfTable) {
		// The row is inserted before the interruption check, so a cancelled export can still end
		// with one empty row.
		final Row row = insertRow();

		if ((getWaitingDialogThreadProgressBar() != null) && getWaitingDialogThreadProgressBar().isUnterbrochen()) {
			return row;
		}

		for (int cellNumber = 0; cellNumber < getTable().getColumnCount(); cellNumber++) {
			if((getWaitingDialogThreadProgressBar() != null) && getWaitingDialogThreadProgressBar().isUnterbrochen()){
				return row;
			}
			Object value = getTable().getValueAt(rowIndexOfTable, cellNumber);
			TableCellRenderer renderer = getTable().getCellRenderer(rowIndexOfTable, cellNumber);
			// The renderer is asked only for colors and font. The written text comes from the
			// model value, not from what the renderer displays.
			Component tableCellRendererComponent = renderer.getTableCellRendererComponent(getTable(), value, false, false, rowIndexOfTable, cellNumber);
			Color backgroundIcon = tableCellRendererComponent.getBackground();
			Color bvForIcon = tableCellRendererComponent.getForeground();
			// fett wie die Schrift der Zelle
			boolean boldForIcon = false;
			if (tableCellRendererComponent.getFont().isBold()) {
				boldForIcon = true;
			}

			// A null model value gets the filler with the plain center style, without the renderer
			// colors used by the typed branches below.
			if (value == null) {
				writeNewCell(getEmptyCellFiller(), getExcelStyles().getNormalCenterStyle());
			} else {
				// FormattedValue wrappers are unwrapped first so that the type checks below see
				// the real value. FormattedId gives its name, FormattedIconObject gives an icon,
				// and any other wrapper gives its wrapped object.
				if (value instanceof FormattedValue) {
					FormattedValue formattedValue = (FormattedValue) value;
					if (formattedValue instanceof FormattedId) {
						value = ((FormattedId) formattedValue).getName();
					} else if (formattedValue instanceof FormattedIconObject) {
						final FormattedIconObject award = (FormattedIconObject) formattedValue;

						final Object object = award.getTheObject();
						final JxImageIcon icon;
						// A Byte[] value is first copied into a byte[]; every non-byte value is
						// treated as a String icon key.
						if (object instanceof byte[] || object instanceof Byte[]) {
							icon = new JxImageIcon(object instanceof byte[] ? (byte[]) object : ArrayUtils.toPrimitive((Byte[]) object));
						} else {
							// A String key is resolved to an icon through a new controller, using
							// the validity and category flags of the wrapper. A null icon leaves
							// value null, which later writes the filler with the renderer styles.
							PrmAdmileoController ppcl = new PrmAdmileoController(getLauncherInterface(), null, null);
							icon = ppcl.getIcon((String) object, award.isKategorie(), award.isUnterelement(), award.isGueltigkeitInVergangenheit(), award.isGueltigkeitAktuell(), award.isGueltigkeitInZukunft());
						}
						// The disabled variant is used only when the wrapper's foreground matches
						// the table's disabled-only-foreground color.
						if (icon != null && UIKonstanten.DISABLED_COLOR_ONLY_FOREGROUND_TABLE.equals(award.getForeGround())) {
							value = icon.getIconDisabled();
						} else {
							value = icon;
						}
					} else {
						value = formattedValue.getTheObject();
					}
				}

				// When this option is on, the duration is replaced before the type checks run, so
				// the decimal hours are handled by whichever branch matches their type instead of
				// the Duration branch.
				if (isDurationAsFloatingPoint() && value instanceof Duration) {
					Duration du = (Duration) value;
					value = du.getStundenDezimal();
				}
				// The order of these checks matters for values that match more than one type.
				// Calendar and SimpleTreeNode are checked before Date, and Duration before the
				// numeric types. Every branch except Icon combines the renderer's foreground,
				// background and boldness with a base style.
				if (value instanceof Boolean) {
                    boolean wertBoolean = (Boolean) value;
                    if (wertBoolean) {
                        writeNewCell(TranslatorTexteBase.JA_KLEINGESCHRIEBEN(true), getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getNormalCenterStyle()));
                    } else {
                        writeNewCell(TranslatorTexteBase.NEIN_KLEINGESCHRIEBEN(true), getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getNormalCenterStyle()));
                    }
                } else if (value instanceof Calendar) {
                    writeNewCell((Calendar) value, getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getDatumNormalRightStyle()));
                } else if (value instanceof SimpleTreeNode) {
                    writeNewCell((Object) ((SimpleTreeNode) value).getTreeNodeName(), (CellStyle) getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getNormalLeftStyle()));
                } else if (value instanceof java.util.Date) {
                    writeNewCell((java.util.Date) value, getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getDatumNormalRightStyle()));
                } else if (value instanceof Duration) {
                    writeNewCell((Duration) value, getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getDurationNormalRightStyle()));
                } else if (value instanceof Double) {
                    writeNewCell((Double) value, getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getDoubleNormalRightStyle()));
                } else if (value instanceof Float) {
                    // Floats are widened to Double so that they share the double cell style and
                    // writer.
                    writeNewCell(Double.valueOf(((Float) value).doubleValue()), getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getDoubleNormalRightStyle()));
                } else if (value instanceof Integer) {
                    writeNewCell((Integer) value, getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getIntegerNormalRightStyle()));
                } else if (value instanceof Long) {
                    writeNewCell((Long) value, getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getIntegerNormalRightStyle()));
                } else if (value instanceof String) {
                    String valueString = (String) value;
                    // Only strings containing "<html>" get the wrap style and HTML handling. When
                    // tags are kept, a string that is empty after stripping is written as "" so
                    // that bare markup does not appear.
                    if (valueString.contains("<html>")) {
                        if (!isExportHTMLWithHTMLTags()) {
                            valueString = StringUtils.entferneHTML(valueString);
                        } else {
                            String entferneHTML = StringUtils.entferneHTML(valueString);
                            if (entferneHTML == null || entferneHTML.isEmpty()) {
                                valueString = "";
                            }
                        }
                        writeNewCell(korrigiereTextlaenge(valueString), getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getNormalLeftWrapStyle()));
                    } else {
                        writeNewCell(korrigiereTextlaenge(valueString), getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getNormalLeftStyle()));
                    }
                } else if (value instanceof HTMLString) {
                    HTMLString bs = (HTMLString) value;
                    String valueString = bs.getHtmlString();
                    // A null HTML string is written as an empty wrapped cell instead of the
                    // filler.
                    if (valueString != null) {
                        if (!isExportHTMLWithHTMLTags()) {
                            valueString = StringUtils.entferneHTML(valueString);
                        } else {
                            String entferneHTML = StringUtils.entferneHTML(valueString);
                            if (entferneHTML == null || entferneHTML.isEmpty()) {
                                valueString = "";
                            }
                        }
                    } else {
                        valueString = "";
                    }

                    writeNewCell(korrigiereTextlaenge(valueString), getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getNormalLeftWrapStyle()));
                } else if (value instanceof PersistentEMPSObject) {
                    writeNewCell(((PersistentEMPSObject) value).getName(), getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getNormalLeftStyle()));
                } else if (value instanceof Icon) {
                    // The icon is written as a PNG image with the plain left style. If writing it
                    // throws, four spaces are written instead so that the row stays complete.
                    try {
                        Icon icon = (Icon) value;
                        writeNewCell(icon, getExcelStyles().getNormalLeftStyle(), "png");
                    } catch (Exception e) {
                        writeNewCell("    ", getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getNormalCenterStyle()));
                    }
                } else if (value instanceof EnumNameBeschreibungGetterInterface) {
                    EnumNameBeschreibungGetterInterface nbe = (EnumNameBeschreibungGetterInterface) value;
                    String name = nbe.getName();
                    // The enum name is written as it is, unless the value asks for a translation
                    // through the launcher's translator.
                    if (nbe.isTranslateName()) {
                        name = getLauncherInterface().getTranslator().translate(nbe.getName());
                    }
                    writeNewCell(name, getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getNormalCenterStyle()));
                } else if (value != null) {
                    writeNewCell(value.toString(), getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getNormalCenterStyle()));
                } else {
                    writeNewCell(getEmptyCellFiller(), getExcelStyles().getNewCellStyle(bvForIcon, backgroundIcon, boldForIcon, getExcelStyles().getNormalCenterStyle()));
                }
            }
        }
        // Progress is reported once per row, from the POI row number against the table row count.
        updateProgressbar(getTable().getRowCount(), row.getRowNum());
        return row;
    }

	/**
	 * Strings longer than 1000 characters are cut to 1000 characters, and a translated note is
	 * appended. For example, a 1500-character text becomes the first 1000 characters plus " ...
	 * (note)", so the result is longer than 1000. Texts of exactly 1000 characters are unchanged.
	 * The argument must not be null.
	 */
	protected String korrigiereTextlaenge(String valueString) {
		int anzahlZeichen = 1000;
		if (valueString.length() > anzahlZeichen) {
			valueString = valueString.substring(0, anzahlZeichen);
			valueString += " ... (" + TranslatorTexteBase.DER_TEXT_HAT_ZU_VIELE_ZEICHEN_UND_WURDE_DAHER_AUF_XXX_ZEICHEN_GEKUERZT(true, anzahlZeichen) + ")";
		}
		return valueString;
	}

	/**** JACOB-METHODEN! *****/
	public void editFileWithJacob(Dispatch activeDocument) {
		// Reads the ActiveSheet property of the given COM document and applies all later layout
		// calls to that sheet.
		Dispatch activeSheet = Dispatch.get(activeDocument, "ActiveSheet").toDispatch();
		setPrintTitleRows(activeSheet, 1);

		// Each column first gets a width of 50 before auto-sizing adjusts columns and rows.
		for (int i = 0; i < getSpaltenanzahl(); i++) {
			setCellBreite(activeSheet, i, 50);
		}

		setAutoSizeForColumn(activeSheet);
		setAutoSizeForRow(activeSheet);

		// Autofilter: bei ungerader Spaltenanzahl wird eine Spalte weniger uebergeben
		if (getSpaltenanzahl() % 2 == 0) {
			setAutoFilter(activeSheet, 0, getSpaltenanzahl());
		} else {
			setAutoFilter(activeSheet, 0, getSpaltenanzahl() - 1);
		}

		// Hoehe der Ueberschriftenzelle anpassen
		setCellHoehe(activeSheet, 1, 1, 27);

		// allgemeiner Rahmen fuer gesamte Tabelle
		setBorderOnZellen(activeSheet, 0, 0, getSpaltenanzahl() - 1, getZeilenanzahl() - 1, 2);

		// Rahmen für die Überschriften
		setBorderOnZellen(activeSheet, 0, 0, getSpaltenanzahl() - 1, 0, 3);

		// Only done when enabled, which is off by default from the constructor.
		if (getZoomWidhtToOnePage()) {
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
	 * Any value other than the two constants is ignored and keeps the previous orientation, which
	 * is landscape after construction.
	 */
	public void setOrientation(int orientation) {
		if (orientation == ORIENTATION_PORTRAIT || orientation == ORIENTATION_LANDSCAPE) {
			this.orientation = orientation;
		}
	}

	public boolean getZoomWidhtToOnePage() {
		return zoomWidhtToOnePage;
	}

	public void setZoomWidhtToOnePage(boolean zoomToOnePage) {
		this.zoomWidhtToOnePage = zoomToOnePage;
	}

	public boolean isDurationAsFloatingPoint() {
		return durationAsFloatingPoint;
	}

	public void setDurationAsFloatingPoint(boolean durationAsFloatingPoint) {
		this.durationAsFloatingPoint = durationAsFloatingPoint;
	}

	/**
	 * Read by fillNextRow for plain strings with "<html>" and for HTMLString values. When it is
	 * false, tags are stripped.
	 */
	public boolean isExportHTMLWithHTMLTags() {
		return isExportHTMLWithHTMLTags;
	}

	public void setExportHTMLWithHTMLTags(boolean isExportHTMLWithHTMLTags) {
		this.isExportHTMLWithHTMLTags = isExportHTMLWithHTMLTags;
	}
}
