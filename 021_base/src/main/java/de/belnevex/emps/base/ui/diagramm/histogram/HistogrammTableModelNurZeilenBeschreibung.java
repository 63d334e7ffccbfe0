/*
 * Keeps the full model's rows and period computation but reports a single column, so a table built
 * on it shows only the column of data source names with its header.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.multilingual.Translator;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Dieselbe Tabelle, aber nur die erste Spalte mit den Namen der Datenquellen.
 */
public class HistogrammTableModelNurZeilenBeschreibung extends HistogrammTableModel {

	public HistogrammTableModelNurZeilenBeschreibung(final List<HistogramDataSource> orderedSources, final List<Map<Date, Long>> dataElements, final Date start,
			final Date end, final AbrechnungsEinheit abrechnungsEinheit, final int aufloesung, final Translator translator) {
		super(orderedSources, dataElements, start, end, abrechnungsEinheit, aufloesung, translator);
	}

	@Override
	public int getColumnCount() {
		return 1;
	}
}
