/*
 * Holds per-day durations for a histogram source and answers getValue from a map keyed by calendar
 * day. That map is built in setData, which also tells listeners through fireValueChanged. The
 * constructor goes through setData, so the day map is never null. The type is bar or line
 * depending on saeule, and the name also serves as toString.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.util.DateUtil;
import de.belnevex.base.util.Duration;
import de.belnevex.base.util.WorkingDayModel;

import java.awt.Color;
import java.time.LocalDate;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Datenquelle mit festen Werten je Tag (als Dauer); getValue liefert die Minuten des Tages.
 */
public class SimpleDataSource extends AbstractHistogramDataSource {
	private final Color color;
	private final boolean saeule;
	private final String name;
	private final String description;
	private final Color hatchedColor;
	/**
	 * Keeps the map exactly as it was passed in, for getData; lookups use dataByDay instead.
	 */
	private Map<Date, Duration> data;
	private Map<LocalDate, Duration> dataByDay;
	private boolean hasMoreInfo;

	public SimpleDataSource(Color color, boolean saeule, Map<Date, Duration> data, String name, String description, Color hatchedColor) {
		this.color = color;
		this.saeule = saeule;
		this.name = name;
		this.description = description;
		this.hatchedColor = hatchedColor;
		setData(data);
	}

	public Map<Date, Duration> getData() {
		return data;
	}

	/**
	 * Ersetzt die Werte; die Tage der Schluessel zaehlen, nicht die Uhrzeit.
	 */
	public void setData(Map<Date, Duration> data) {
		Map<LocalDate, Duration> byDay = new HashMap<>();
		if (data != null) {
			for (Map.Entry<Date, Duration> entry : data.entrySet()) {
				if (entry.getKey() != null && entry.getValue() != null) {
					// Entries with a null key or value are skipped, and keys on the same day are
					// merged with Duration::sum. For example, 09:00 with 30 minutes and 14:00 with
					// 45 minutes give 75 minutes for that day.
					byDay.merge(DateUtil.toLocalDate(entry.getKey()), entry.getValue(), Duration::sum);
				}
			}
		}
		this.data = data;
		this.dataByDay = byDay;
		fireValueChanged();
	}

	public void setHasMoreInfo(boolean hasMoreInfo) {
		this.hasMoreInfo = hasMoreInfo;
	}

	@Override
	public boolean hasMoreInfo() {
		return hasMoreInfo;
	}

	@Override
	public long getValue(Date theDay, WorkingDayModel wdModel) {
		Duration value = dataByDay.get(DateUtil.toLocalDate(theDay));
		// A day with no entry counts as 0.
		return value != null ? value.getMinutenAbsolut() : 0;
	}

	@Override
	public Color getColor() {
		return color;
	}

	@Override
	public HistogramType getType() {
		return saeule ? HistogramType.HISTOGRAM_SAEULE : HistogramType.HISTOGRAM_LINIE;
	}

	@Override
	public boolean isDefaultInvisible() {
		return false;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public Color getHatchedColor() {
		return hatchedColor;
	}

	@Override
	public String toString() {
		return name;
	}
}
