package de.belnevex.emps.base.ui.diagramm.histogram;

import de.belnevex.base.util.WorkingDayModel;

import java.util.Date;

/**
 * Eine Datenquelle mit umgekehrtem Vorzeichen; alles andere kommt von der eingepackten Quelle.
 */
public class NegativeHistogramDataSource extends BoundedDataSource {

	public NegativeHistogramDataSource(final HistogramDataSource target) {
		super(target, null, null);
	}

	@Override
	public long getValue(final Date theDay, final WorkingDayModel wdModel) {
		// Negates the wrapped value, e.g. 30 becomes -30; Long.MIN_VALUE stays the same after
		// negation.
		return -super.getValue(theDay, wdModel);
	}
}
