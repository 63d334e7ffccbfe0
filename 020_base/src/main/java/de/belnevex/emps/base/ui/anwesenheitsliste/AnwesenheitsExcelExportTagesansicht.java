/*
 * Exports the day view of the attendance table to an Excel workbook in two passes. startExport
 * first fills the sheet through Apache POI, then reopens it through Excel over JACOB/COM to set
 * column widths and borders. In the POI pass, editFileWithPoi writes three header rows (month,
 * calendar week, day), one row per person with a colour-filled cell per day, and a legend. The
 * holiday cells found during that pass are stored in feiertagReminderList, and editFileWithJacob
 * later gives each stored cell a coloured bottom border. Cell styles are cached per background
 * colour so that repeated colours share one POI style.
 */
package de.belnevex.emps.base.ui.anwesenheitsliste;

import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.adm_base.ColorWrapper;
import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.excel.excelExporter.AbstractExcelStyles2;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.PanelKalendertag;
import de.belnevex.emps.base.ui.model.TableModelAnwesenheitstabelle;
import de.belnevex.emps.base.ui.renderer.util.KalenderTagSollzeitFarbanteile;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObjectWithJavaconstant;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;
import de.belnevex.emps.server.dataModel.organisation.urlaub.AbwesenheitsartAnTag;
import de.belnevex.emps.server.dataModel.tzb.Tageszeitbuchung;

import java.awt.Color;
import java.awt.Component;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;

/**
 * @description Klasse für den Excel-Export der Anwesenheitsliste in der Tagesansicht
 */
public class AnwesenheitsExcelExportTagesansicht extends AbstractAnwesenheitsExcelExport {

	private PrivateStyles excelStyles;
	private TableModelAnwesenheitstabelle tableModelAnwesenheitstabelle;
	private final List<AbwesenheitsartAnTag> abwesenheitsartAnTagList = new ArrayList<AbwesenheitsartAnTag>();
	private static DateFormat dfMonatJahr = new SimpleDateFormat("MMMM yyyy");
	private static DateFormat dfTag = new SimpleDateFormat("d");
	private static final java.text.SimpleDateFormat dfKW = new SimpleDateFormat("w");

	public AnwesenheitsExcelExportTagesansicht(int aufloesung, boolean isZeitdatenAnzeigen, List<Person> personenList, JTable table,
			LauncherInterface launcherInterface, DateUtil start, DateUtil ende) {
		super(aufloesung, isZeitdatenAnzeigen, personenList, table, launcherInterface, start, ende);
	}

	/**
	 * Creates the style holder on first use and returns that same instance afterwards, so the
	 * per-colour style cache in PrivateStyles lasts for the whole export.
	 */
	@Override
	public PrivateStyles getExcelStyles() {
		if (excelStyles == null) {
			excelStyles = new PrivateStyles();
		}
		return excelStyles;
	}

	@Override
	protected CellStyle getNormalLeftBlueStyle() {
		return getExcelStyles().getNormalLeftBlueStyle();
	}

	/**
	 * Casts and caches the base class's model on first call; if that model is not a
	 * TableModelAnwesenheitstabelle, the result stays null.
	 */
	@Override
	protected TableModelAnwesenheitstabelle getTableModel() {
		if (tableModelAnwesenheitstabelle == null && super.getTableModel() instanceof TableModelAnwesenheitstabelle) {
			this.tableModelAnwesenheitstabelle = (TableModelAnwesenheitstabelle) super.getTableModel();
			return tableModelAnwesenheitstabelle;
		}
		return tableModelAnwesenheitstabelle;
	}

	private List<AbwesenheitsartAnTag> getAbwesenheitsartAnTagList() {
		return abwesenheitsartAnTagList;
	}

	@Override
	public void startExport(String path) throws InvalidFormatException, IOException {

		// Only the day view is exported by this class; any other resolution returns without
		// creating a file.
		if (getAufloesung() != AnwesenheitslisteDialog.AUFLOESUNG_TAGE) {
			return;
		}

		initializeWorkbookOfPoi(path);
		editFileWithPoi();
		writeAndCloseWorkbookOfPoi();
		editFileWithJacob();
	}

	/**
	 * Header rows take rows 0 to 2. Person rows follow in table-model order, then the legend, then
	 * a freeze pane.
	 */
	public void editFileWithPoi() {

		super.addSheet(translate("Anwesenheitsliste"), true);

		schreibeHeaderZeilenTagesansicht();

		// The header loop leaves the selected row at whichever header row it last wrote. Resetting
		// it to 2 makes the first insertRow start the person rows directly below the headers.
		super.setSelectedRowIndex(2);
		CellStyle schriftNormalLeft = getExcelStyles().getNormalLeftStyle();

		for (int i = 0; i < getTableModel().getRowCount(); i++) {

			insertRow();

			// The person is fetched by the table row index, so personenList must be in the same
			// order as the model's rows.
			Person person = getPersonenList().get(i);
			boolean zeiterfassung = false;
			Workcontract workcontract = person.getCurrentWorkcontract();
			super.insertPerson(person);

			// Without a current contract or team, the team cell is written empty and zeiterfassung
			// stays false for the time-data columns.
			if (workcontract != null && workcontract.getTeam() != null) {
				zeiterfassung = workcontract.getZeiterfassung();
				super.writeNewCell(workcontract.getTeam().getTeamKurzzeichen(), schriftNormalLeft);
			}
			else {
				super.writeNewCell("", schriftNormalLeft);
			}

			insertZeilenZeitdaten(person, zeiterfassung);

			// tagesansicht hier
			int anzahlSpalten = getTableModel().getColumnCount();
			for (int x = 0; x < anzahlSpalten; x++) {
				// Each day cell is rendered with the table's own renderer, so the exported colour
				// is taken from the same component the screen shows.
				TableCellRenderer renderer = getTable().getCellRenderer(i, x);
				Object valueAt = getTableModel().getValueAt(i, x);
				Component komponent = renderer.getTableCellRendererComponent(getTable(), valueAt, false, false, i, x);
				// Only PanelKalendertag and JLabel components produce a cell here; any other
				// component type writes nothing for that column.
				if (komponent instanceof PanelKalendertag) {
					final PanelKalendertag label = (PanelKalendertag) komponent;
					Color colorOfTag = getColorOfTag(label);
					XSSFCellStyle xssfCellStyle = getExcelStyles().getXSSFCellStyle(colorOfTag);
					String content = "";

					final List<KalenderTagSollzeitFarbanteile> farbAnteile = label.getFarbAnteile();
					// A star marks a day split into more than one colour share, which matches the
					// legend line "* = mehr als eine Abwesenheit an einem Tag".
					if (farbAnteile != null && !farbAnteile.isEmpty() && farbAnteile.size() > 1) {
						content = "*";
					}
					super.writeNewCell(content, xssfCellStyle);
				}
				else if (komponent instanceof JLabel) {
					super.writeNewCell("", schriftNormalLeft);
				}

			}
		}
		insertLegende();

		// The frozen area keeps Person and Team, plus the time-data columns when shown, visible
		// while scrolling sideways, and keeps the three header rows visible vertically. Example:
		// with 4 time-data columns the split is at column 6, row 3.
		int startColumn = 0;
		if (isZeitdatenAnzeigen()) {
			startColumn = 2 + super.getZeitdatenSpaltenanzahl();
		}
		else {
			startColumn = 2;
		}
		super.createFreezePane(startColumn, 3);
	}

	/**
	 * Writes the three header rows. Row 0 shows month and year, row 1 shows the calendar week, and
	 * row 2 shows the day of the month. Neighbouring cells of the same month or week are merged.
	 */
	private void schreibeHeaderZeilenTagesansicht() {

		CellStyle schriftNormalCenter = getExcelStyles().getBoldCenterStyle();

		CellStyle schriftNormalSize6Center = getExcelStyles().getIntegerBoldRightStyle();

		super.insertRow();
		super.writeNewCell(translate("Wie Orga-Struktur"), schriftNormalCenter);
		super.insertCell();

		super.insertRow();
		// Merges the block formed by rows 0 to 1 and columns 0 to 1, which holds the "Wie
		// Orga-Struktur" caption above the Person and Team headings.
		super.addMergedRegion(0, 1, 0, 1);

		super.insertRow();
		super.writeNewCell(translate("Person"), schriftNormalCenter);
		super.writeNewCell(translate("Team"), schriftNormalCenter);

		// After a write, the selected cell index names the written column. Setting row 0 and cell
		// 1 therefore makes the next write land in column 2, after Person and Team, unless the
		// time-data headers advance it further.
		super.setSelectedRowIndex(0);
		super.setSelectedCellIndex(1);

		// Zeitdaten
		insertHeaderZeilenZeitdaten();

		DateUtil date = this.getStart();
		int newKW = 0;
		int tmpKW = date.getWeek(Locale.getDefault());
		int newMJ = 0;
		int tmpMJ = date.getMonth();
		// posMJ and posKW hold the last column of the previous month or week group. Each group is
		// merged from that position plus one.
		int posMJ = super.getSelectedCellIndex();
		int posKW = super.getSelectedCellIndex();

		int anzahlSpalten = getTableModel().getColumnCount();
		for (int i = 0; i < anzahlSpalten; i++) {

			newKW = date.getWeek(Locale.getDefault());
			newMJ = date.getMonth();

			super.setSelectedRowIndex(0);
			// Every day cell gets the month text; merging later leaves one visible label per
			// month.
			super.writeNewCell(dfMonatJahr.format(date), schriftNormalCenter);
			// Example without time data, starting on 30 January: 30 Jan is written in column 2, 31
			// Jan in column 3 and 1 Feb in column 4. On 1 Feb the month changes, so row 0 columns
			// 2 to 3 are merged and posMJ becomes 3.
			if (newMJ != tmpMJ) {
				tmpMJ = newMJ;
				super.addMergedRegion(0, 0, posMJ + 1, super.getSelectedCellIndex() - 1);
				posMJ = super.getSelectedCellIndex() - 1;
			}

			super.setSelectedRowIndex(1);
			// Steps the cell index back by one so that the week label lands in the same column as
			// the month written just above.
			super.setSelectedCellIndex(super.getSelectedCellIndex() - 1);
			super.writeNewCell(dfKW.format(date) + ". " + translate("KW"), schriftNormalCenter);
			if (newKW != tmpKW) {
				tmpKW = newKW;
				super.addMergedRegion(1, 1, posKW + 1, super.getSelectedCellIndex() - 1);
				posKW = super.getSelectedCellIndex() - 1;
			}

			super.setSelectedRowIndex(2);
			super.setSelectedCellIndex(super.getSelectedCellIndex() - 1);
			// The day number is parsed into a Double so the cell is stored as a number rather than
			// as text.
			super.writeNewCell(Double.valueOf(Double.parseDouble(dfTag.format(date))),
					schriftNormalSize6Center);
			date = date.addDay(1);
		}

		// Closes the last month and week groups, which the loop never reaches because no further
		// change follows them.
		super.addMergedRegion(0, 0, posMJ + 1, getSelectedCellIndex());
		super.addMergedRegion(1, 1, posKW + 1, getSelectedCellIndex());
	}

	/**
	 * Appends the colour legend below the person rows. Each entry is written into column 0 and
	 * merged with column 1.
	 */
	private void insertLegende() {
		boolean isAnonymisierteAbwesenheitInserted = false;

		super.insertRow();
		// All absence types are loaded and sorted with the data server's language. Only those the
		// table model reports as present are listed.
		List<AbwesenheitsartAnTag> allEMPSObjects = super.getLauncherInterface().getDataserver().getAllEMPSObjects(AbwesenheitsartAnTag.class,
				null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObjectWithJavaconstant(getLauncherInterface().getDataserver()
				.getRealSprache(), true));

		for (AbwesenheitsartAnTag abwesenheitsart : allEMPSObjects) {
			if (abwesenheitsart != null && getTableModel().getAbwesenheitsArten().contains(abwesenheitsart)) {
				// Holiday and flexitime absences get two rows, one for requested and one for
				// approved, each in its own colour. Holiday absences also get planned and
				// acknowledged rows in the same colours brightened twice.
				if (abwesenheitsart.getJavaConstant() != null
						&& (abwesenheitsart.getJavaConstant().equals(AbwesenheitsartAnTag.URLAUB) || abwesenheitsart.getJavaConstant().equals(
								AbwesenheitsartAnTag.GLEITZEIT))) {
					super.insertRow();

					super.writeNewCell(
							abwesenheitsart.getName() + " (" + super.translate("beantragt") + ")",
							getExcelStyles().getXSSFCellStyle(
									AbwesenheitsartAnTag.getColorFromWrapper(ColorWrapper.makeColorFromString(abwesenheitsart
											.getFarbeBeantragt()))));
					super.insertCell();
					super.addMergedRegion(getSelectedRowIndex(), getSelectedRowIndex(), 0, 1);

					super.insertRow();

					super.writeNewCell(
							abwesenheitsart.getName() + " (" + super.translate("genehmigt") + ")",
							getExcelStyles().getXSSFCellStyle(AbwesenheitsartAnTag.getColorFromWrapper(abwesenheitsart.getFarbeAsColor())));
					super.insertCell();
					super.addMergedRegion(getSelectedRowIndex(), getSelectedRowIndex(), 0, 1);

					Integer javaConstant = abwesenheitsart.getJavaConstant();
					if (javaConstant != null && AbwesenheitsartAnTag.URLAUB.equals(javaConstant)) {
						super.insertRow();

						super.writeNewCell(
								abwesenheitsart.getName() + " (" + super.translate("geplant") + ")",
								getExcelStyles().getXSSFCellStyle(
										AbwesenheitsartAnTag.getColorFromWrapper(ColorWrapper.makeColorFromString(abwesenheitsart
												.getFarbeBeantragt())).brighter().brighter()));
						super.insertCell();
						super.addMergedRegion(getSelectedRowIndex(), getSelectedRowIndex(), 0, 1);

						super.insertRow();

						super.writeNewCell(
								abwesenheitsart.getName() + " (" + super.translate("zur Kenntnis") + ")",
								getExcelStyles().getXSSFCellStyle(
										AbwesenheitsartAnTag.getColorFromWrapper(abwesenheitsart.getFarbeAsColor()).brighter().brighter()));
						super.insertCell();
						super.addMergedRegion(getSelectedRowIndex(), getSelectedRowIndex(), 0, 1);
					}
				}
				else if (abwesenheitsart.getIsAnonymisiert()) {
					if (!isAnonymisierteAbwesenheitInserted) {
						isAnonymisierteAbwesenheitInserted = true;
						super.insertRow();
						super.writeNewCell(translate("Anonymisierte Abwesenheit"),
								getExcelStyles().getXSSFCellStyle(getLauncherInterface().getColors().getCAbwesend()));
						super.insertCell();
						super.addMergedRegion(getSelectedRowIndex(), getSelectedRowIndex(), 0, 1);
					}
				}
				else {
					super.insertRow();

					super.writeNewCell(
							abwesenheitsart.getName(),
							getExcelStyles().getXSSFCellStyle(
									AbwesenheitsartAnTag.getColorFromWrapper(ColorWrapper.makeColorFromString(abwesenheitsart
											.getFarbeBeantragt()))));
					super.insertCell();
					super.addMergedRegion(getSelectedRowIndex(), getSelectedRowIndex(), 0, 1);
				}
			}
		}

		// The empty row separates the fixed status entries from the absence types above.
		super.insertRow();
		super.insertRow();
		super.writeNewCell(translate("Abgelehnt"), getExcelStyles().getXSSFCellStyle(getLauncherInterface().getColors().getUrlaubAbgelehnt()));
		super.insertCell();
		super.addMergedRegion(getSelectedRowIndex(), getSelectedRowIndex(), 0, 1);

		super.insertRow();
		super.writeNewCell(translate("Beantragte Stornierung"), getExcelStyles().getXSSFCellStyle(
				getLauncherInterface().getColors().getUrlaubStorniert().brighter()));
		super.insertCell();
		super.addMergedRegion(getSelectedRowIndex(), getSelectedRowIndex(), 0, 1);

		super.insertRow();
		super.writeNewCell(translate("Genehmigte Stornierung"),
				getExcelStyles().getXSSFCellStyle(getLauncherInterface().getColors().getUrlaubStorniert()));
		super.insertCell();
		super.addMergedRegion(getSelectedRowIndex(), getSelectedRowIndex(), 0, 1);

		super.insertRow();
		super.insertRow();
		super.writeNewCell(translate("* = mehr als eine Abwesenheit an einem Tag"), getExcelStyles().getNormalLeftStyle());
		super.insertCell();
		super.addMergedRegion(getSelectedRowIndex(), getSelectedRowIndex(), 0, 1);
		super.insertRow();
		super.writeNewCell(translate("Feiertag"), getExcelStyles().getNormalLeftStyle());
		// Two reminders are recorded for this row, using the cell index before and after
		// insertCell. This makes the JACOB pass draw the holiday border under the Feiertag legend
		// entry as a sample.
		feiertagReminderList.add(new FeiertagReminder(super.getSelectedRowIndex(), this.getSelectedCellIndex() - 1));
		super.insertCell();
		feiertagReminderList.add(new FeiertagReminder(super.getSelectedRowIndex(), this.getSelectedCellIndex() - 1));
		super.addMergedRegion(getSelectedRowIndex(), getSelectedRowIndex(), 0, 1);
	}

	/**
	 * Chooses the fill colour for one day cell. Weekends use the renderer's background. Holidays
	 * are recorded for the border pass, and a holiday valued exactly 1 returns white. Otherwise
	 * the dominant colour share is used, and a day without shares uses the renderer's background.
	 */
	private Color getColorOfTag(PanelKalendertag label) {
		if (label == null) {
			return Color.WHITE;
		}

		Tageszeitbuchung tageszeitbuchung = label.getTageszeitbuchung();
		if (tageszeitbuchung != null) {
			if (tageszeitbuchung.isSamstag() || tageszeitbuchung.isSonntag()) {
				return label.getBackground();
			}

			if (tageszeitbuchung.getFeiertag() != null) {
				// This runs before the day's cell is written, so it records the selected cell
				// index as it stands before that write, together with the current person row.
				// editFileWithJacob adds one to this index when building the column name.
				setFeiertag(getSelectedRowIndex(), getSelectedCellIndex());
				if (tageszeitbuchung.getFeiertag().getValuation() == 1d) {
					return Color.WHITE;
				}
			}
		}

		KalenderTagSollzeitFarbanteile farbanteil = null;

		final List<KalenderTagSollzeitFarbanteile> farbAnteile = label.getFarbAnteile();
		if (farbAnteile != null && !farbAnteile.isEmpty()) {
			if (farbAnteile.size() == 1) {
				farbanteil = farbAnteile.get(0);
			}
			else {
				// Keeps the share with the largest target-time portion; on a tie the earlier share
				// stays. Example: portions 0.25, 0.5 and 0.5 select the second share.
				KalenderTagSollzeitFarbanteile tempAnteil = null;
				for (KalenderTagSollzeitFarbanteile anteil : farbAnteile) {
					if (tempAnteil == null) {
						tempAnteil = anteil;
					}
					else {
						double max = Math.max(tempAnteil.getSollzeitAnteil(), anteil.getSollzeitAnteil());
						if (max != tempAnteil.getSollzeitAnteil()) {
							tempAnteil = anteil;
						}
					}
				}
				farbanteil = tempAnteil;
			}

			if (farbanteil != null) {
				// A cancelled share is shown in its cancellation colour instead of its normal
				// colour.
				if (farbanteil.isStornozustand()) {
					return farbanteil.getStornoFarbe();
				}
			}

			return farbanteil.getFarbe();
		}

		return label.getBackground();
	}

	/**
	 * Opens the active sheet. It auto-sizes the leading columns, sets the day columns to width 2,
	 * applies borders to the header block and the person block, then adds a bottom border to every
	 * recorded holiday cell.
	 */
	@Override
	public void editFileWithJacob(Dispatch workbook) {
		Dispatch sheet = Dispatch.get(workbook, "ActiveSheet").toDispatch();

		// Example without time data: 31 days and 5 persons give spaltenanzahl 33 and zeilenanzahl
		// 8, so the day columns 2 to 32 get width 2.
		int mainSpalten = 2;
		int spaltenanzahl = mainSpalten + getTableModel().getColumnCount();

		if (isZeitdatenAnzeigen()) {
			mainSpalten = mainSpalten + super.getZeitdatenSpaltenanzahl();
			spaltenanzahl = spaltenanzahl + super.getZeitdatenSpaltenanzahl();
		}

		int zeilenanzahl = 3 + getPersonenList().size();

		if (isZeitdatenAnzeigen()) {
			super.setAutoSize(sheet, 0, mainSpalten);
			super.setCellBreite(sheet, mainSpalten, spaltenanzahl - 1, 2);
		}
		else {
			super.setAutoSize(sheet, 0, 1);
			super.setCellBreite(sheet, 2, spaltenanzahl - 1, 2);
		}

		// Header rows 0 to 2 and body rows 3 to zeilenanzahl minus one are bordered separately,
		// each with its own last argument.
		super.setBorderOnZellen(sheet, 0, 0, spaltenanzahl - 1, 2, 3);
		super.setBorderOnZellen(sheet, 0, 3, spaltenanzahl - 1, zeilenanzahl - 1, 2);

		Dispatch borderBottom;
		String colorHex = "";
		java.awt.Color feiertag = getLauncherInterface().getColors().getFeiertag();
		// The colour string joins the red, green and blue hex digits in that order. Example: (200,
		// 100, 50) gives "c8", "64" and "32", which is sent as "&Hc86432".
		colorHex = Integer.toHexString(feiertag.getRed());
		colorHex = colorHex + Integer.toHexString(feiertag.getGreen());
		colorHex = colorHex + Integer.toHexString(feiertag.getBlue());
		for (FeiertagReminder feiertagReminder : getFeiertagReminderList()) {
			String startSpaltenNamen = getColumnName(feiertagReminder.getCell() + 1);
			String endSpaltenNamen = getColumnName(feiertagReminder.getCell() + 1);
			Dispatch range = Dispatch.call(sheet, "Range",
					startSpaltenNamen + (feiertagReminder.getRow() + 1) + ":" + endSpaltenNamen + (feiertagReminder.getRow() + 1)).toDispatch();
			Dispatch borders = Dispatch.get(range, "Borders").toDispatch();
			borderBottom = Dispatch.call(borders, "Item", new Variant(9)).toDispatch();
			Dispatch.put(borderBottom, "Weight", new Variant(4));
			Dispatch.put(borderBottom, "Color", new Variant("&H" + colorHex));
			Dispatch.put(borderBottom, "LineStyle", new Variant(1));
		}
	}

	/**
	 * Style factory for this export. Both its getters create each style once and then reuse it.
	 */
	private class PrivateStyles extends AbstractExcelStyles2 {

		private XSSFCellStyle normalLeftBlueStyle;
		/**
		 * Keyed by java.awt.Color, which compares by colour value, so equal colours share one
		 * style. A null colour is also cached, as an unfilled style.
		 */
		private final Map<Color, XSSFCellStyle> map = new HashMap<Color, XSSFCellStyle>();

		public XSSFCellStyle getXSSFCellStyle(Color hintergrundfarbe) {
			XSSFCellStyle createCellStyle = map.get(hintergrundfarbe);
			if (createCellStyle == null) {
				createCellStyle = (XSSFCellStyle) (super.createCellStyle());
				createCellStyle.setFont(super.createNormalFont(8));
				createCellStyle.setAlignment(org.apache.poi.ss.usermodel.HorizontalAlignment.LEFT);
				createCellStyle.setVerticalAlignment(org.apache.poi.ss.usermodel.VerticalAlignment.TOP);

				// A null colour leaves the cell without a fill pattern; any other colour becomes a
				// solid fill.
				if (hintergrundfarbe != null) {
					createCellStyle.setFillForegroundColor(new XSSFColor(hintergrundfarbe, null));
					createCellStyle.setFillPattern(org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND);
				}
				map.put(hintergrundfarbe, createCellStyle);
			}
			return createCellStyle;
		}

		/**
		 * Left-aligned, top-aligned size-8 text in the FREMDLEISTUNG_FOREGROUND colour, created on
		 * the first call.
		 */
		public CellStyle getNormalLeftBlueStyle() {
			if (normalLeftBlueStyle == null) {
				final java.awt.Color fontColor = Colors.FREMDLEISTUNG_FOREGROUND;
				XSSFFont font = (XSSFFont) super.createNormalFont(8);
				font.setColor(new XSSFColor(fontColor, null));

				normalLeftBlueStyle = (XSSFCellStyle) (createCellStyle());
				normalLeftBlueStyle.setFont(font);
				normalLeftBlueStyle.setAlignment(org.apache.poi.ss.usermodel.HorizontalAlignment.LEFT);
				normalLeftBlueStyle.setVerticalAlignment(org.apache.poi.ss.usermodel.VerticalAlignment.TOP);
			}
			return normalLeftBlueStyle;
		}
	}

	private void setFeiertag(int selectedRowIndex, int selectedCellIndex) {
		feiertagReminderList.add(new FeiertagReminder(selectedRowIndex, selectedCellIndex));
	}

	public List<FeiertagReminder> getFeiertagReminderList() {
		return feiertagReminderList;
	}

	/**
	 * Filled during the POI pass by getColorOfTag and insertLegende, and read in
	 * editFileWithJacob. The JACOB pass therefore only sees holidays found before it runs.
	 */
	private final List<FeiertagReminder> feiertagReminderList = new ArrayList<FeiertagReminder>();

	/**
	 * Row and cell index pair of a cell that should get the holiday bottom border.
	 */
	private class FeiertagReminder {
		private final int row;
		private final int cell;

		public FeiertagReminder(int row, int cell) {
			this.row = row;
			this.cell = cell;
		}

		public int getRow() {
			return row;
		}

		public int getCell() {
			return cell;
		}
	}
}
