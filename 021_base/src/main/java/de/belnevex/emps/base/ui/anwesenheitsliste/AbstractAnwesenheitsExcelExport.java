/*
 * Builds an attendance-list spreadsheet on top of ExcelMaker. Subclasses write the person rows and
 * supply a blue style, and this class can add time-data columns: vacation counts by state, the
 * flexitime balance and one column per hour account. The hour accounts are fetched once in the
 * constructor, so the header, every row and the column count use the same list in the same order.
 * The header method writes the group titles and labels, and each person's row must then write its
 * values in that same column order.
 */
package de.belnevex.emps.base.ui.anwesenheitsliste;

import de.belnevex.adm_base.bean.IUrlaub;
import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.DurationFormat;
import de.belnevex.base.util.excel.excelExporter.ExcelMaker;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.Monatszeitbuchungen;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Stundenkonto;
import de.belnevex.emps.server.dataModel.organisation.urlaub.UrlaubsJahresStatistik;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.apache.poi.ss.usermodel.CellStyle;

public abstract class AbstractAnwesenheitsExcelExport
	extends ExcelMaker {
	/**
	 * Static, so every export instance shares this one formatter for all duration cells.
	 */
	private static DurationFormat durationFormatHH_MM = DurationFormat.getInstance(1);
	private final int aufloesung;
	private final boolean isZeitdatenAnzeigen;
	private final List<Person> personenList;
	private final JTable table;
	private final LauncherInterface launcherInterface;
	private final DateUtil start;
	private final DateUtil ende;
	/**
	 * Loaded once from the data server in the constructor; its size sets how many account columns
	 * the header, each row and getZeitdatenSpaltenanzahl produce.
	 */
	private final List<Stundenkonto> stundenkontos;

	public AbstractAnwesenheitsExcelExport(int aufloesung, boolean isZeitdatenAnzeigen, List<Person> personenList, JTable table, LauncherInterface launcherInterface, DateUtil start, DateUtil ende) {
		this.aufloesung = aufloesung;
		this.isZeitdatenAnzeigen = isZeitdatenAnzeigen;
		this.personenList = personenList;
		this.table = table;
		this.launcherInterface = launcherInterface;
		this.start = start;
		this.ende = ende;
		// This uses the getter, so launcherInterface must already be assigned on the line above.
		this.stundenkontos = getLauncherInterface().getDataserver().getStundenkontos();
	}

	public int getAufloesung() {
		return aufloesung;
	}

	public boolean isZeitdatenAnzeigen() {
		return isZeitdatenAnzeigen;
	}

	public List<Person> getPersonenList() {
		return personenList;
	}

	public JTable getTable() {
		return table;
	}

	protected TableModel getTableModel() {
		return getTable().getModel();
	}

	public LauncherInterface getLauncherInterface() {
		return launcherInterface;
	}

	public DateUtil getStart() {
		return start;
	}

	public DateUtil getEnde() {
		return ende;
	}

	public List<Stundenkonto> getStundenkontos() {
		return stundenkontos;
	}

	protected String translate(String translate) {
		return getLauncherInterface().getTranslator().translate(translate);
	}

	/**
	 * Writes nothing unless time data is shown, so the layout then matches insertZeilenZeitdaten,
	 * which is guarded the same way.
	 */
	protected void insertHeaderZeilenZeitdaten() {
		if (isZeitdatenAnzeigen()) {
			CellStyle schriftBoldCenter = getExcelStyles().getBoldCenterStyle();

			super.setSelectedRowIndex(0);
			super.setSelectedCellIndex(1);
			super.writeNewCell(translate("Urlaub"), schriftBoldCenter);
			// The title cell plus three inserted cells give four cells for the four vacation
			// states before they are merged.
			super.insertCell();
			super.insertCell();
			super.insertCell();
			super.addMergedRegion(0, 1, 2, 5);

			super.writeNewCell(translate("Konten"), schriftBoldCenter);
			// One cell is written and size minus one are inserted, giving one header cell per hour
			// account. With no accounts the loop does not run, and the title still takes one cell.
			for (int index = 0; index < getStundenkontos().size() - 1; index++) {
				super.insertCell();
			}
			super.addMergedRegion(0, 1, 6, 6 + getStundenkontos().size());

			// The third row holds the column labels, in the same order as the values written in
			// insertZeilenZeitdaten.
			super.setSelectedRowIndex(2);
			super.setSelectedCellIndex(1);
			super.writeNewCell(translate("Urlaub gepl."), schriftBoldCenter);
			super.setSelectedRowIndex(2);
			super.writeNewCell(translate("Urlaub zZ."), schriftBoldCenter);
			super.setSelectedRowIndex(2);
			super.writeNewCell(translate("Urlaub bean."), schriftBoldCenter);
			super.setSelectedRowIndex(2);
			super.writeNewCell(translate("Urlaub geneh."), schriftBoldCenter);
			super.setSelectedRowIndex(2);
			super.writeNewCell(translate("Gleitzeit"), schriftBoldCenter);
			for (int index = 0; index < getStundenkontos().size(); index++) {
				super.setSelectedRowIndex(2);
				super.writeNewCell(getStundenkontos().get(index).getName(), schriftBoldCenter);
			}
		}
	}

	/**
	 * Writes the cells in header order. Vacation counts come from the server date's year, and the
	 * balance and sums come from the server date's month rather than the export range start and
	 * ende.
	 */
	protected void insertZeilenZeitdaten(Person person, boolean zeiterfassung) {
		if (isZeitdatenAnzeigen()) {
			CellStyle schriftNormalRight = getExcelStyles().getNormalRightStyle();
			CellStyle durationNormalRight = getExcelStyles().getDurationNormalRightStyle();

			DateUtil serverDate = getLauncherInterface().getDataserver().getServerDate();
			int jahr = serverDate.getYear();
			int monat = serverDate.getMonth();
			UrlaubsJahresStatistik stats = person.getUrlaubByType(jahr);

			super.writeNewCell(stats.getCounterForZustand(IUrlaub.Zustand.GEPLANT), schriftNormalRight);
			super.writeNewCell(stats.getCounterForZustand(IUrlaub.Zustand.ZURKENNTNIS), schriftNormalRight);
			super.writeNewCell(stats.getCounterForZustand(IUrlaub.Zustand.BEANTRAGT), schriftNormalRight);
			super.writeNewCell(stats.getCounterForZustand(IUrlaub.Zustand.GENEHMIGT), schriftNormalRight);

			Monatszeitbuchungen monatsZeitbuchung = new Monatszeitbuchungen(person, jahr, monat);
			de.belnevex.base.util.Duration gleitzeit = monatsZeitbuchung.getSaldoMitVergangenheit();
			// Without time recording, "-" is still written so the later account columns keep their
			// positions.
			if (zeiterfassung) {
				super.writeNewCell(durationFormatHH_MM.format(gleitzeit), durationNormalRight);
			} else {
				super.writeNewCell("-", schriftNormalRight);
			}
			// Each account's monthly sum goes in the column that has that account's name in the
			// header.
			for (int index = 0; index < getStundenkontos().size(); index++) {
				de.belnevex.base.util.Duration summe = monatsZeitbuchung.getSumme(getStundenkontos().get(index));
				if (zeiterfassung) {
					super.writeNewCell(durationFormatHH_MM.format(summe), durationNormalRight);
				} else {
					super.writeNewCell("-", schriftNormalRight);
				}
			}

		}
	}

	public void insertPerson(Person person) {
		CellStyle schriftNormalLeft = getExcelStyles().getNormalLeftStyle();
		CellStyle schriftNormalBlueLeft = getNormalLeftBlueStyle();

		// isFLM is checked against a new DateUtil, not against the export range.
		if (person.isFLM(new DateUtil())) {
			super.writeNewCell(person.getName(), schriftNormalBlueLeft);
		} else {
			super.writeNewCell(person.getName(), schriftNormalLeft);
		}
	}

	protected abstract CellStyle getNormalLeftBlueStyle();

	/**
	 * Four vacation columns plus one flexitime column, plus one per account. With three accounts
	 * this gives 5 + 3 = 8.
	 */
	public int getZeitdatenSpaltenanzahl() {
		return 5 + getStundenkontos().size();
	}

}
