/*
 * Exports the attendance table in week resolution to an Excel sheet. startExport first builds the
 * sheet with POI, then writes and closes the workbook, then hands it to a Jacob pass that autofits
 * rows and columns and draws borders. editFileWithPoi writes three header rows, then one row per
 * table row, taking each cell's value and colour from the Swing table's own renderers. A legend
 * and a freeze pane come last. Cell styles are created lazily in PrivateStyles and cached, so
 * every cell of one kind shares a single style object.
 */
package de.belnevex.emps.base.ui.anwesenheitsliste;

import com.jacob.com.Dispatch;

import de.belnevex.base.ui.Colors;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.excel.excelExporter.AbstractExcelStyles2;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kalender.abwesenheitenKalender.PanelKalendertag;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Workcontract;

import java.awt.Color;
import java.awt.Component;
import java.io.IOException;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.apache.poi.openxml4j.exceptions.InvalidFormatException;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFColor;
import org.apache.poi.xssf.usermodel.XSSFFont;

public class AnwesenheitsExcelExportWochenansicht extends AbstractAnwesenheitsExcelExport {

	/**
	 * Pattern "w" formats the week of the year; it is not used in the code shown here.
	 */
	private static final SimpleDateFormat dfKW = new SimpleDateFormat("w"); //$NON-NLS-1$

	/**
	 * These two backgrounds are matched exactly against the rendered labels. Dark yellow marks a
	 * week with full absence and light yellow a week with partial absence, as the legend says.
	 */
	private static final Color HELL_GELB = new Color(255, 255, 99);
	private static final Color DUNKEL_GELB = new Color(255, 212, 0);
	private PrivateStyles excelStyles;


	public AnwesenheitsExcelExportWochenansicht(int aufloesung, boolean isZeitdatenAnzeigen, List<Person> personenList, JTable table, LauncherInterface launcherInterface, DateUtil start, DateUtil ende) {
		super(aufloesung, isZeitdatenAnzeigen, personenList, table, launcherInterface, start, ende);
	}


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
	 * Only the week resolution is handled; for any other resolution the call returns without
	 * creating a file. The Jacob pass runs only after the POI workbook has been written and
	 * closed.
	 */
	public void startExport(String path) throws InvalidFormatException, IOException {
		if(getAufloesung() != AnwesenheitslisteDialog.AUFLOESUNG_WOCHEN) {
			return;
		}

		initializeWorkbookOfPoi(path);
		editFileWithPoi();
		writeAndCloseWorkbookOfPoi();
		editFileWithJacob();
	}


	/**
	 * Table row i is matched to getPersonenList().get(i), so the person list must have at least as
	 * many entries, in the same order, as the table model.
	 */
	public void editFileWithPoi() {
		//es wird ein neues sheet erzeugt, welches als activeSheet 
		//genutzt wird
		super.addSheet(translate("Anwesenheitsliste"), true);
		insertHeaderZeilenWochenansicht();
		//der zeilenindex wird auf die letzte kopfzeile (2) gesetzt,
		//super.insertRow() erhoeht ihn dann fuer die erste personenzeile
		setSelectedRowIndex(2);
		CellStyle schriftNormalCenter = getExcelStyles().getNormalLeftStyle();

		for (int i = 0; i < getTableModel().getRowCount(); i++) {
			insertRow();
			Person person = getPersonenList().get(i);
			// Stays false when there is no contract or no team, because the flag is only read
			// inside the team branch.
			boolean zeiterfassung = false;
			Workcontract workcontract = person.getCurrentWorkcontract();

			//Name der Person
			super.insertPerson(person);

			//Teamkuerzel
			if (workcontract != null && workcontract.getTeam()!= null) {
				zeiterfassung = workcontract.getZeiterfassung();
				super.writeNewCell(workcontract.getTeam().getTeamKurzzeichen(), schriftNormalCenter);
			} else {
				super.writeNewCell("", schriftNormalCenter); //$NON-NLS-1$
			}

			insertZeilenZeitdaten(person, zeiterfassung);

			//jetzt koennen die zellen eintraegen mit den tageswoche-werten
			//eingetragen werden
			int anzahlSpalten = getTableModel().getColumnCount();
			// Each cell is rendered as the table would draw it, so the Excel colours follow the
			// renderer's background rather than the raw model value.
			for(int x = 0; x < anzahlSpalten; x++) {
				TableCellRenderer renderer = getTable().getCellRenderer(i, x);
				Object valueAt = getTableModel().getValueAt(i, x);
				Component komponent = renderer.getTableCellRendererComponent(getTable(), valueAt, false, false, i, x);

				//es werden nur die JLabels verarbeitet - ein PanelKalendertag ist 
				//in einer tabellenzelle nicht vorgesehen
				if(komponent instanceof PanelKalendertag) {
					continue;
				}
				if(komponent instanceof JLabel) {
					JLabel label = (JLabel)komponent;
					CellStyle style = getExcelStyles().getNormalLeftStyle();
					if(label.getBackground().equals(DUNKEL_GELB)) {
						style = getExcelStyles().getNormalLeftDunkelGelbStyle();
					} else if (label.getBackground().equals(HELL_GELB)) {
						style = getExcelStyles().getNormalLeftHellGelbStyle();
					}

					// A number is written as a numeric cell. The locale's decimal separator is
					// first swapped for '.', so "3,5" becomes 3.5 on a German locale. Empty or
					// non-numeric text fails to parse and is written as text instead.
					Object inhalt = label.getText();
					try {
						inhalt = Double.parseDouble(label.getText().replace(DecimalFormatSymbols.
								getInstance().getDecimalSeparator(), '.'));
						super.writeNewCell((Double)inhalt, style);
					} catch (Exception e) {
						super.writeNewCell(inhalt, style);
					}
				}
			}
		}

		insertLegende();

		// The frozen area covers the person and team columns, plus any time-data columns, and the
		// three header rows.
		if (isZeitdatenAnzeigen()) {
			super.createFreezePane(2 + super.getZeitdatenSpaltenanzahl(), 3);
		} else {
			super.createFreezePane(2, 3);
		}
	}


	/**
	 * Person and team headers go in row 2, under a "Wie Orga-Struktur" title merged over rows 0–1.
	 * The row is then reset to 0 and the column to 1, so the time-data headers and the week
	 * headers continue to the right of them. Each week header is merged over rows 0–2.
	 */
	private void insertHeaderZeilenWochenansicht() {
		final CellStyle schriftBoldCenter = getExcelStyles().getBoldCenterStyle();
		final CellStyle schriftBoldHochkantCenterBottom = getExcelStyles().getBoldHochkantCenterBottomStyle();

		super.insertRow();
		super.writeNewCell(translate("Wie Orga-Struktur"), schriftBoldCenter);
		super.insertCell();
		super.insertRow();
		//die zelle ueber person und team (wie orga-struktur) wird geschlossen
		super.addMergedRegion(0, 1, 0, 1);
		super.insertRow();
		super.writeNewCell(translate("Person"), schriftBoldCenter);
		super.writeNewCell(translate("Team"), schriftBoldCenter);
		super.setSelectedRowIndex(0);
		super.setSelectedCellIndex(1);

		insertHeaderZeilenZeitdaten();

		super.setSelectedRowIndex(0);
		// Week numbers depend on the default locale; if the end week is lower than the start week
		// (range across a year end), the numbering continues from week 1 after the start year's
		// last week.
		int startKW = super.getStart().getWeek(Locale.getDefault());
		int endeKW = super.getEnde().getWeek(Locale.getDefault());
		// If the range crosses a year end, the week count of the start year is derived from the
		// column count. Example: start week 50, 5 columns, end week 2 gives 50+5-1-2 = 52. endeKW
		// becomes 54, and the loop yields weeks 50, 51, 52, 1, 2. Without a wrap the modulus
		// equals endeKW, so kw = i.
		int anzahlKWImStartjahr = endeKW;
		if (endeKW < startKW) {
			anzahlKWImStartjahr = startKW + getTableModel().getColumnCount() - 1 - endeKW;
			endeKW += anzahlKWImStartjahr;
		}
		for (int i = startKW; i <= endeKW; i++) {
			int kw = (i - 1) % anzahlKWImStartjahr + 1;
			super.writeNewCell(kw + ". " + translate("KW"), schriftBoldHochkantCenterBottom); //$NON-NLS-1$ //$NON-NLS-2$
			super.addMergedRegion(0, 2, getSelectedCellIndex(), getSelectedCellIndex());
		}
	}


	/**
	 * The two insertRow calls leave one empty row between the last person and the legend. Each
	 * legend text is merged over columns 0–1.
	 */
	private void insertLegende() {
		super.insertRow();
		super.insertRow();

		//dunkel gelb fuer 'woche komplett abwesend'
		super.writeNewCell(translate("Woche komplett abwesend"), getExcelStyles().getNormalLeftDunkelGelbStyle());
		super.insertCell();
		super.addMergedRegion(getSelectedRowIndex(), getSelectedRowIndex(), 0, 1);

		//hell gelb fuer 'woche teilweise abwesend' 		
		super.insertRow();
		super.writeNewCell(translate("Woche teilweise abwesend"), getExcelStyles().getNormalLeftHellGelbStyle());
		super.insertCell();
		super.addMergedRegion(getSelectedRowIndex(), getSelectedRowIndex(), 0, 1);
	}


	/**
	 * Column count is person and team plus one per week column, plus the time-data columns if they
	 * are shown. Example: 5 weeks without time data gives 7 columns, indexes 0–6. Row count is
	 * three header rows plus one per person.
	 */
	public void editFileWithJacob(Dispatch workbook) {
		//das bereits erzeugte und genutzte aktive sheet wird verwendet
		Dispatch sheet = Dispatch.get(workbook, "ActiveSheet").toDispatch(); //$NON-NLS-1$

		//spaltenanzahl fuer die absicherung der properties
		int spaltenanzahl = 2 + getTableModel().getColumnCount();
		if (isZeitdatenAnzeigen()) {
			spaltenanzahl += super.getZeitdatenSpaltenanzahl();
		}
		int zeilenanzahl = 3 + getPersonenList().size();

		//nun kann im xlsx objekt das spaltenbereite autofit hinterlegt werden
		super.setAutoSizeForColumn(sheet);
		super.setAutoSizeForRow(sheet);

		//um die erzeugte tabelle herum wird ein rahmen gesetzt
		super.setBorderOnZellen(sheet, 0, 0, spaltenanzahl -1, 2, 3);
		super.setBorderOnZellen(sheet, 0, 3, spaltenanzahl -1, zeilenanzahl -1, 2);
	}


	/**
	 * Each getter builds its style on first call and returns the same instance afterwards, so a
	 * style is only added to the workbook once. The font is 8 pt, left and top aligned.
	 */
	private class PrivateStyles extends AbstractExcelStyles2 {
		private XSSFCellStyle normalLeftHellGelbStyle;
		private XSSFCellStyle normalLeftDunkelGelbStyle;
		private XSSFCellStyle normalLeftBlueStyle;
		public CellStyle getNormalLeftHellGelbStyle() {
			if (normalLeftHellGelbStyle == null) {
				normalLeftHellGelbStyle = (XSSFCellStyle) createCellStyle();
				normalLeftHellGelbStyle.setFont(createNormalFont(8));
				normalLeftHellGelbStyle.setAlignment(org.apache.poi.ss.usermodel.HorizontalAlignment.LEFT);
				normalLeftHellGelbStyle.setVerticalAlignment(org.apache.poi.ss.usermodel.VerticalAlignment.TOP);
				normalLeftHellGelbStyle.setFillForegroundColor(new XSSFColor(HELL_GELB, null));
				normalLeftHellGelbStyle.setFillPattern(org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND);
			}
			return normalLeftHellGelbStyle;
		}

		public CellStyle getNormalLeftDunkelGelbStyle() {
			if (normalLeftDunkelGelbStyle == null) {
				normalLeftDunkelGelbStyle = (XSSFCellStyle) createCellStyle();
				normalLeftDunkelGelbStyle.setFont(createNormalFont(8));
				normalLeftDunkelGelbStyle.setAlignment(org.apache.poi.ss.usermodel.HorizontalAlignment.LEFT);
				normalLeftDunkelGelbStyle.setVerticalAlignment(org.apache.poi.ss.usermodel.VerticalAlignment.TOP);
				normalLeftDunkelGelbStyle.setFillForegroundColor(new XSSFColor(DUNKEL_GELB, null));
				normalLeftDunkelGelbStyle.setFillPattern(org.apache.poi.ss.usermodel.FillPatternType.SOLID_FOREGROUND);
			}
			return normalLeftDunkelGelbStyle;
		}


		/**
		 * Text colour matches the foreground the person renderer uses for FLM persons; this style
		 * has no fill.
		 */
		public CellStyle getNormalLeftBlueStyle() {
			if (normalLeftBlueStyle == null) {
				Color fontColor = Colors.FREMDLEISTUNG_FOREGROUND;
				final XSSFFont font = (XSSFFont) super.createNormalFont(8);
				font.setColor(new XSSFColor(fontColor, null));

				normalLeftBlueStyle = (XSSFCellStyle) this.createCellStyle();
				normalLeftBlueStyle.setFont(font);
				normalLeftBlueStyle.setAlignment(org.apache.poi.ss.usermodel.HorizontalAlignment.LEFT);
				normalLeftBlueStyle.setVerticalAlignment(org.apache.poi.ss.usermodel.VerticalAlignment.TOP);
			}
			return normalLeftBlueStyle;
		}

	}

}
