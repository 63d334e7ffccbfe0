/*
 * Copies the source list and the value-map list, and works out the period columns once in the
 * constructor: every date that is a key in any map, sorted and limited to the range from start to
 * end. Row i pairs orderedSources[i] with dataElements[i]. getValueAt looks up the row's map by
 * the column's date and scales the long value by abrechnungsEinheit. Column 0 holds the source
 * names.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import javax.swing.table.AbstractTableModel;

/**
 * Werte eines HistogramRaster als Tabelle: eine Zeile je Datenquelle, die erste Spalte mit dem
 * Namen, danach eine Spalte je Periode (Tag, Woche, Monat, Quartal, Jahr nach der Aufloesung) im
 * Zeitraum von start bis end. Die Werte sind in die Abrechnungseinheit umgerechnet.
 */
public class HistogrammTableModel extends AbstractTableModel {

	private final List<HistogramDataSource> orderedSources;
	private final List<Map<Date, Long>> dataElements;
	private final AbrechnungsEinheit abrechnungsEinheit;
	private final int aufloesung;
	private final Translator translator;
	private final List<Date> perioden = new ArrayList<>();

	public HistogrammTableModel(final List<HistogramDataSource> orderedSources, final List<Map<Date, Long>> dataElements, final Date start, final Date end,
			final AbrechnungsEinheit abrechnungsEinheit, final int aufloesung, final Translator translator) {
		this.orderedSources = new ArrayList<>(orderedSources);
		this.dataElements = new ArrayList<>(dataElements);
		this.abrechnungsEinheit = abrechnungsEinheit;
		this.aufloesung = aufloesung;
		this.translator = translator;
		TreeSet<Date> keys = new TreeSet<>();
		for (Map<Date, Long> map : this.dataElements) {
			// Locks each map while its keys are copied; this only guards against writers that
			// synchronize on the same map.
			synchronized (map) {
				keys.addAll(map.keySet());
			}
		}
		for (Date key : keys) {
			DateUtil day = new DateUtil(key);
			// A null bound leaves that side open, and a key that is neither before start nor after
			// end is kept, so both ends count as inside.
			if ((start == null || !day.beforeDate(start)) && (end == null || !day.afterDate(end))) {
				perioden.add(key);
			}
		}
	}

	@Override
	public int getRowCount() {
		// The shorter of the two lists decides, so a source or map without a partner at the same
		// index gets no row.
		return Math.min(orderedSources.size(), dataElements.size());
	}

	@Override
	public int getColumnCount() {
		return perioden.size() + 1;
	}

	@Override
	public String getColumnName(final int columnIndex) {
		if (columnIndex == 0) {
			return translator.translate("Bezeichnung") + (abrechnungsEinheit != null ? " (" + abrechnungsEinheit.getKurzBezeichnung() + ")" : "");
		}
		Date periode = perioden.get(columnIndex - 1);
		Calendar cal = Calendar.getInstance();
		cal.setTime(periode);
		// Any value other than 2 to 5 falls back to the day format. For example, with 4 and a date
		// in August, the month index 7 gives 7 / 3 + 1 = 3, so the header is "Q3/" followed by the
		// year.
		switch (aufloesung) {
		case 2:
			// getWeekYear is used instead of YEAR so that the year matches the week number; a
			// late-December day in week 1 gets the following year.
			return translator.translate("KW") + " " + cal.get(Calendar.WEEK_OF_YEAR) + "/" + cal.getWeekYear();
		case 3:
			return new SimpleDateFormat("MM/yyyy").format(periode);
		case 4:
			return "Q" + (cal.get(Calendar.MONTH) / 3 + 1) + "/" + cal.get(Calendar.YEAR);
		case 5:
			return String.valueOf(cal.get(Calendar.YEAR));
		default:
			return new SimpleDateFormat("dd.MM.yyyy").format(periode);
		}
	}

	@Override
	public Class<?> getColumnClass(final int columnIndex) {
		return columnIndex == 0 ? String.class : Double.class;
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		if (columnIndex == 0) {
			return orderedSources.get(rowIndex).toString();
		}
		Long value = dataElements.get(rowIndex).get(perioden.get(columnIndex - 1));
		if (value == null) {
			return null;
		}
		// A date with no entry gives an empty cell. With abrechnungsEinheit set, the value is
		// divided by its getAufloesung, so 480 with 60 gives 8.0; without it, the raw value comes
		// back as a double.
		return abrechnungsEinheit != null ? value / (double) abrechnungsEinheit.getAufloesung() : value.doubleValue();
	}

	/**
	 * Die Farbe der Datenquelle der Zeile, damit die Tabelle zur Legende des Diagramms passt.
	 */
	public Color getColorForRow(final int row) {
		return orderedSources.get(row).getColor();
	}
}
