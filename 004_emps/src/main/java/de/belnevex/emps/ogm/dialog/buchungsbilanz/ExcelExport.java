/*
 * Exports the booking balance held in a TableModelBuchungsbilanz to a landscape spreadsheet
 * through the Excel helper. The sheet gets one header row, then one row for each
 * BuchungsbilanzPersonTeil of every person in the model. The constructor reads the
 * orga.fremdsystem.erpsystem configuration flag once. When that flag is false, fill leaves out the
 * SPALTE_AZ_VB_NICHTUEBERTRAGEN column by shifting every later column index by one, in the header
 * and the data loops alike. Calls run in order: construct, fill, writeDatei to save, then
 * optionally openDocument. That last call opens the saved file in Excel through the JACOB COM
 * bridge to set print titles, frozen panes and column widths.
 */
package de.belnevex.emps.ogm.dialog.buchungsbilanz;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.Dispatch;
import com.jacob.com.Variant;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.excel.Excel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPerson;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPersonTeil;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.util.HSSFColor;
import org.apache.poi.ss.usermodel.BorderStyle;
import org.apache.poi.ss.usermodel.HorizontalAlignment;

class ExcelExport {

	private final Excel excel;
	private final TableModelBuchungsbilanz tableModel;
	private final LauncherInterface launcher;
	/**
	 * When false, the SPALTE_AZ_VB_NICHTUEBERTRAGEN column is skipped in both the header and the
	 * data rows.
	 */
	private final Boolean orgaFremdsystemErpssystem;

	public ExcelExport(String dateiname, LauncherInterface launcher, TableModelBuchungsbilanz tableModel) {
		this.launcher = launcher;

		this.tableModel = tableModel;

		// Read once here, so fill uses a single value for the whole export.
		orgaFremdsystemErpssystem = launcher.getDataserver().getKonfig("orga.fremdsystem.erpsystem", new Object[] {
				true }).getBool();

		// The same file name is used later by openDocument to find the saved file under the
		// working directory.
		excel = new Excel(dateiname);
		excel.setLandscape(true);
		excel.createSheet(launcher.getTranslator().translate("Buchungsbilanz"));
		excel.setDateFormat("dd/mm/yy;@");
	}

	public void fill() {

		// ---------------------------------------------
		// 1. Überschriften
		// ---------------------------------------------
		excel.setSchrift(excel.createSchrift("Arial", (short) 10, true));
		excel.setBorderStyle(BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN, BorderStyle.THIN);
		excel.setAlignment(HorizontalAlignment.CENTER);
		// Created after the bold font, thin borders on all four sides and centred alignment are
		// set. It is used only for the header cells.
		HSSFCellStyle schriftfett = excel.createStyle();

		Integer col;
		int spalte = 0;
		int columnCount = TableModelBuchungsbilanz.Spalte.values().length;
		// The index shift, worked through: say NICHTUEBERTRAGEN has ordinal k and the flag is
		// false. Then colTmp k maps to col k+1, so column k is never visited. The last colTmp maps
		// to col columnCount, which the bounds check below skips.
		for (int colTmp = 0; colTmp < columnCount; colTmp++) {
			if (!orgaFremdsystemErpssystem
					&& colTmp >= TableModelBuchungsbilanz.Spalte.SPALTE_AZ_VB_NICHTUEBERTRAGEN.ordinal()) {
				col = colTmp + 1;
			} else {
				col = colTmp;
			}
			// Headers stop before SPALTE_SUM_AZ_SOLL. spalte counts only the cells actually
			// written, so the header cells stay contiguous even when a column is skipped.
			if (col < TableModelBuchungsbilanz.Spalte.SPALTE_SUM_AZ_SOLL.ordinal()) {
				TableModelBuchungsbilanz.Spalte modelSpalte = TableModelBuchungsbilanz.Spalte.values()[col];
				// The header text is the model's own column name taken from its delegate, then
				// translated.
				String columnName = ((ColumnDelegate) tableModel.getMapSpalteColumnDelegate().get(modelSpalte)).getColumnName();
				excel.writeCelle(0, spalte, launcher.getTranslator().translate(columnName), schriftfett);
				spalte++;
			}
		}

		// ---------------------------------------------
		// 2. Daten
		// ---------------------------------------------
		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
		// Each data style is created after setting its font and, where needed, right alignment or
		// a number or date format. Red and blue mark positive and negative remaining time, and
		// blue also marks FLM persons and foreign teams.
		HSSFCellStyle schriftnormal = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
		HSSFCellStyle schriftnormalDatum = excel.createStyle();
		// Date cells use day/month/four-digit year, unlike the dd/mm/yy format given to
		// setDateFormat in the constructor.
		schriftnormalDatum.setDataFormat(excel.getWorkbook().createDataFormat().getFormat("dd/mm/yyyy"));

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
		HSSFCellStyle schriftnormalDuration = excel.createStyle();
		// "#,##0.00" shows hours with two decimals and thousands grouping, so 1234.5 appears as
		// 1,234.50.
		schriftnormalDuration.setDataFormat(excel.getWorkbook().createDataFormat().getFormat("#,##0.00"));

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
		excel.setAlignment(HorizontalAlignment.RIGHT);
		HSSFCellStyle schriftnormalRight = excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false));
		excel.setAlignment(HorizontalAlignment.RIGHT);
		HSSFCellStyle schriftnormalRightDuration = excel.createStyle();
		schriftnormalRightDuration.setDataFormat(excel.getWorkbook().createDataFormat().getFormat("#,##0.00"));

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false, HSSFColor.HSSFColorPredefined.RED));
		excel.setAlignment(HorizontalAlignment.RIGHT);
		excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false, HSSFColor.HSSFColorPredefined.RED));
		HSSFCellStyle schriftnormalRightRotDuration = excel.createStyle();
		schriftnormalRightRotDuration.setDataFormat(excel.getWorkbook().createDataFormat().getFormat("#,##0.00"));

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false, HSSFColor.HSSFColorPredefined.BLUE));
		excel.setAlignment(HorizontalAlignment.RIGHT);
		excel.createStyle();

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false, HSSFColor.HSSFColorPredefined.BLUE));
		HSSFCellStyle schriftnormalRightBlauDuration = excel.createStyle();
		schriftnormalRightBlauDuration.setDataFormat(excel.getWorkbook().createDataFormat().getFormat("#,##0.00"));

		excel.setSchrift(excel.createSchrift("Arial", (short) 10, false, HSSFColor.HSSFColorPredefined.BLUE));
		HSSFCellStyle schriftnormalblau = excel.createStyle();

		int zeile = 1;
		// Each person gives one spreadsheet row per part and repeats the person's number and name
		// on every row. A person without parts produces no row.
		for (BuchungsbilanzPerson buchungsbilanzPerson : tableModel) {

			final List<BuchungsbilanzPersonTeil> buchungsbilanzPersonTeile = buchungsbilanzPerson
					.getBuchungsbilanzPersonTeile();

			for (BuchungsbilanzPersonTeil buchungsbilanzPersonTeil : buchungsbilanzPersonTeile) {

				// insertRow starts a new row; the writeNewCell calls below run in col order, the
				// same order as the header cells.
				excel.insertRow();
				for (int colTmp = 0; colTmp < columnCount; colTmp++) {
					if (!orgaFremdsystemErpssystem
							&& colTmp >= TableModelBuchungsbilanz.Spalte.SPALTE_AZ_VB_NICHTUEBERTRAGEN.ordinal()) {
						col = colTmp + 1;
					} else {
						col = colTmp;
					}
					// Unlike the header loop, this accepts any valid column. Columns without a
					// case, such as SPALTE_SUM_AZ_SOLL, reach default and write nothing.
					if (col < TableModelBuchungsbilanz.Spalte.values().length) {
						TableModelBuchungsbilanz.Spalte modelSpalte = TableModelBuchungsbilanz.Spalte.values()[col];
						switch (modelSpalte) {
						// A missing personnel number is written as an empty string rather than
						// skipped.
						case SPALTE_PER_NR: {
							if (buchungsbilanzPerson.getPersonelnumber() != null) {
								excel.writeNewCell(buchungsbilanzPerson.getPersonelnumber(),
										schriftnormal);
							} else {
								excel.writeNewCell("", schriftnormal);
							}
							break;
						}
						case SPALTE_NAME: {

							// Builds "Surname, Firstname affix". A null affix becomes empty and
							// leaves a trailing space; FLM persons are written in blue.
							String na = buchungsbilanzPerson.getNameaffix() == null ? "" : buchungsbilanzPerson
									.getNameaffix();
							na = buchungsbilanzPerson.getSurname() + ", " + buchungsbilanzPerson.getFirstname() + " "
									+ na;
							if (buchungsbilanzPerson.isFLM()) {
								excel.writeNewCell(na, schriftnormalblau);
							} else {
								excel.writeNewCell(na, schriftnormal);
							}
							break;
						}
						case SPALTE_LEISTUNGSART: {
							String leistungsart = buchungsbilanzPersonTeil.getLeistungsart();
							excel.writeNewCell(leistungsart, schriftnormal);
							break;
						}
						case SPALTE_ZEIT: {
							String zeiterfassungModus = buchungsbilanzPersonTeil.getZeiterfassungModus();
							excel.writeNewCell(zeiterfassungModus, schriftnormal);
							break;
						}
						// Writes the translated label Fremd or Eigen, depending on whether the
						// part is foreign.
						case SPALTE_FREMD: {
							boolean fremd = buchungsbilanzPersonTeil.isFremd();
							String flm = launcher.getTranslator().translate("Fremd");
							String eigen = launcher.getTranslator().translate("Eigen");
							excel.writeNewCell((fremd ? flm : eigen), schriftnormal);
							break;
						}
						// The team short code is blue for foreign parts and normal otherwise; null
						// gives an empty cell.
						case SPALTE_TEAM: {
							if (buchungsbilanzPersonTeil.getTeamKurzzeichen() != null) {
								if (buchungsbilanzPersonTeil.isFremd()) {
									excel.writeNewCell(buchungsbilanzPersonTeil.getTeamKurzzeichen(),
											schriftnormalblau);
								} else {
									excel.writeNewCell(buchungsbilanzPersonTeil.getTeamKurzzeichen(),
											schriftnormal);
								}
							} else {
								excel.writeNewCell("", schriftnormal);
							}
							break;
						}
						// The cost-centre number, and its responsible person below, are
						// right-aligned when present. Null falls back to an empty cell in the
						// normal style.
						case SPALTE_KST: {
							String costcentre = buchungsbilanzPersonTeil.getKostenstellenNummer();
							if (costcentre != null) {
								excel.writeNewCell(costcentre, schriftnormalRight);
							} else {
								excel.writeNewCell("", schriftnormal);
							}
							break;
						}
						case SPALTE_KST_VERANTWORTLICHER: {
							String costcentreVerantwortlicher = buchungsbilanzPersonTeil.getKostenstellenVerantwortlicher();
							if (costcentreVerantwortlicher != null) {
								excel.writeNewCell(costcentreVerantwortlicher, schriftnormalRight);
							} else {
								excel.writeNewCell("", schriftnormal);
							}
							break;
						}
						// From and to dates are written as Date values with the dd/mm/yyyy style
						// and no null check.
						case SPALTE_VON: {
							Date von = buchungsbilanzPersonTeil.getVon();
							excel.writeNewCell(von, schriftnormalDatum);
							break;
						}
						case SPALTE_BIS: {
							Date bis = buchungsbilanzPersonTeil.getBis();
							excel.writeNewCell(bis, schriftnormalDatum);
							break;
						}
						// All duration columns follow one rule: null or exactly zero gives an
						// empty cell. Otherwise the cell gets the value of getStundenDezimal with
						// two decimals, so 7.5 is shown as 7.50.
						case SPALTE_AZ_SOLL: {
							Duration sollArbeitszeit = buchungsbilanzPersonTeil.getSollArbeitszeit();
							if (sollArbeitszeit != null && !sollArbeitszeit.equals(Duration.ZERO_DURATION)) {
								excel.writeNewCell(sollArbeitszeit.getStundenDezimal(),
										schriftnormalRightDuration);
							} else {
								excel.writeNewCell("", schriftnormal);
							}
							break;
						}
						case SPALTE_AZ_IST: {
							Duration istArbeitszeit = buchungsbilanzPersonTeil.getIstArbeitszeit();
							if (istArbeitszeit != null && !istArbeitszeit.equals(Duration.ZERO_DURATION)) {
								excel.writeNewCell(istArbeitszeit.getStundenDezimal(),
										schriftnormalRightDuration);
							} else {
								excel.writeNewCell("", schriftnormal);
							}
							break;
						}
						case SPALTE_AZ_VB: {
							Duration verbuchteArbeitszeit = buchungsbilanzPersonTeil.getVerbuchteArbeitszeit();
							if (verbuchteArbeitszeit != null && !verbuchteArbeitszeit.equals(Duration.ZERO_DURATION)) {
								excel.writeNewCell(verbuchteArbeitszeit.getStundenDezimal(),
										schriftnormalRightDuration);
							} else {
								excel.writeNewCell("", schriftnormal);
							}
							break;
						}
						// Written only when the flag is true; with the flag false, the index shift
						// means this case is never reached.
						case SPALTE_AZ_VB_NICHTUEBERTRAGEN: {
							if (orgaFremdsystemErpssystem) {
								Duration verbuchteArbeitszeitNichtUebertragen = buchungsbilanzPersonTeil
										.getVerbuchteArbeitszeitNichtUebertragen();
								if (verbuchteArbeitszeitNichtUebertragen != null
										&& !verbuchteArbeitszeitNichtUebertragen.equals(Duration.ZERO_DURATION)) {
									excel.writeNewCell(verbuchteArbeitszeitNichtUebertragen.getStundenDezimal(),
											schriftnormalRightDuration);
								} else {
									excel.writeNewCell("", schriftnormal);
								}

							}
							break;
						}
						case SPALTE_VAP: {
							Duration vapArbeitszeit = buchungsbilanzPersonTeil.getVapArbeitszeit();
							if (vapArbeitszeit != null && !vapArbeitszeit.equals(Duration.ZERO_DURATION)) {
								excel.writeNewCell(vapArbeitszeit.getStundenDezimal(),
										schriftnormalRightDuration);
							} else {
								excel.writeNewCell("", schriftnormal);
							}
							break;
						}
						// Sign decides colour: a positive remaining time such as 2.5 appears red
						// as 2.50, and a negative one such as -1.25 appears blue as -1.25. Zero or
						// null is left empty.
						case SPALTE_AZ_NVB: {
							Duration nochZuVerbuchen = buchungsbilanzPersonTeil.getNochZuVerbuchen();
							if (nochZuVerbuchen != null && !nochZuVerbuchen.equals(Duration.ZERO_DURATION)) {
								if (nochZuVerbuchen.greaterThan(Duration.ZERO_DURATION)) {
									excel.writeNewCell(nochZuVerbuchen.getStundenDezimal(),
											schriftnormalRightRotDuration);
								} else {
									excel.writeNewCell(nochZuVerbuchen.getStundenDezimal(),
											schriftnormalRightBlauDuration);
								}
							} else {
								excel.writeNewCell("", schriftnormal);
							}

							break;
						}
						default:
							break;
						}
					}
				}
				zeile++;
			}
		}
	}

	/**
	 * Saves the workbook built by fill; openDocument expects the file to exist once this has run.
	 */
	public void writeDatei() throws IOException {
		excel.writeDocument();
	}

	/**
	 * Drives Excel through COM, so it needs Windows with Excel installed. It works on the first
	 * sheet: row 1 is repeated as the print title, setFixierung gets (2, 0) and columns are
	 * auto-sized. Excel is then made visible and releaseExcel is called.
	 */
	public void openDocument() {

		ActiveXComponent oExcel = new ActiveXComponent("Excel.Application");

		Dispatch workbooks = oExcel.getProperty("Workbooks").toDispatch();

		// The path joins user.dir with the file name, so the file must have been written relative
		// to the working directory.
		Dispatch work = Dispatch.call(workbooks, "Open",
				new Object[] { System.getProperty("user.dir") + File.separator + excel.getDateiname() }).toDispatch();
		Dispatch application = Dispatch.get(work, "Application").toDispatch();
		Dispatch sheets = Dispatch.get(application, "Sheets").toDispatch();
		// COM collections count from 1, so Item 1 is the first sheet, the one created in the
		// constructor.
		Dispatch sheet = Dispatch.call(sheets, "Item", new Object[] { new Variant(1) }).toDispatch();
		excel.setPrintTitleRows(sheet, 1);
		excel.setFixierung(sheet, 2, 0);
		excel.setAutoSize(sheet);

		oExcel.setProperty("Visible", new Variant(true));

		excel.releaseExcel();
	}
}
