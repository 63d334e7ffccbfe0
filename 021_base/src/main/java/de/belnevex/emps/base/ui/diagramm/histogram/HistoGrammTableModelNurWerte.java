/*
 * Presents the same table as HistogrammTableModel with its first column hidden, by shifting every
 * column index up by one. Column 0 here is column 1 of the parent, and the column count is one
 * less.
 */
package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.multilingual.Translator;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class HistoGrammTableModelNurWerte extends HistogrammTableModel {

	public HistoGrammTableModelNurWerte(final List<HistogramDataSource> orderedSources, final List<Map<Date, Long>> dataElements, final Date start, final Date end,
			final AbrechnungsEinheit abrechnungsEinheit, final int aufloesung, final Translator translator) {
		super(orderedSources, dataElements, start, end, abrechnungsEinheit, aufloesung, translator);
	}

	@Override
	public int getColumnCount() {
		// Requires the parent to have at least one column, or the count would be negative.
		return super.getColumnCount() -1;
	}

	@Override
	public String getColumnName(final int columnIndex) {
		return super.getColumnName(columnIndex + 1);
	}

	@Override
	public Object getValueAt(final int rowIndex, final int columnIndex) {
		return super.getValueAt(rowIndex, columnIndex + 1);
	}
}
