/*
 * Defines three columns for BuchungsPeriodenWahlenTableEntry rows: the period's text form, and its
 * start and end dates as FormattedDate values. The rows come from the list the caller hands to the
 * ListTableModel.
 */
package de.belnevex.emps.kap.model.table.buchungsPeriodenWaehlen;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ListTableModel;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;

/**
 * Table of the booking periods offered for new sub-positions: period, first and last day.
 */
public class BuchungsPeriodenWaehlenTableModel extends ListTableModel<BuchungsPeriodenWahlenTableEntry> {
	private static final long serialVersionUID = 1L;

	public BuchungsPeriodenWaehlenTableModel() {
		addColumn(new ColumnDelegate(String.class, new TranslatableString("Buchungsperiode").toString(), new ColumnValue<BuchungsPeriodenWahlenTableEntry>() {
			@Override
			public Object getValue(BuchungsPeriodenWahlenTableEntry e) {
				// Uses the entry's toString, which is String.valueOf of its period, so a null
				// period reads as the text null.
				return e.toString();
			}
		}));
		addColumn(new ColumnDelegate(FormattedDate.class, new TranslatableString("Beginn").toString(), new ColumnValue<BuchungsPeriodenWahlenTableEntry>() {
			@Override
			public Object getValue(BuchungsPeriodenWahlenTableEntry e) {
				// The date columns call methods on getBuchungsPeriode() directly, so every entry
				// shown needs a non-null period.
				return new FormattedDate(e.getBuchungsPeriode().getStart(), null, null);
			}
		}));
		addColumn(new ColumnDelegate(FormattedDate.class, new TranslatableString("Ende").toString(), new ColumnValue<BuchungsPeriodenWahlenTableEntry>() {
			@Override
			public Object getValue(BuchungsPeriodenWahlenTableEntry e) {
				return new FormattedDate(e.getBuchungsPeriode().getEnde(), null, null);
			}
		}));
	}
}
