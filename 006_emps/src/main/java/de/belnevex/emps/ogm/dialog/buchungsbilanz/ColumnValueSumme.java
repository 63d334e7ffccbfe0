/*
 * Sums the duration that a subclass takes from each part of a person's booking balance and returns
 * it as a FormattedDuration for the sum column.
 */
package de.belnevex.emps.ogm.dialog.buchungsbilanz;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPerson;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPersonTeil;

abstract class ColumnValueSumme extends ColumnValue<BuchungsbilanzPerson> {

	@Override
	public FormattedDuration getValue(BuchungsbilanzPerson e) {
		// ret stays null until a part yields a non-null duration, so a person with no parts, or
		// with only null durations, gets a null duration rather than zero; for example, parts 2h,
		// null and 3h sum to 5h.
		Duration ret = null;
		for (BuchungsbilanzPersonTeil teil : e.getBuchungsbilanzPersonTeile()) {
			Duration d = getDuration(teil);
			if (d != null) {
				if (ret == null) {
					ret = Duration.ZERO_DURATION;
				}
				ret = ret.plus(d);
			}
		}
		return new FormattedDuration(ret, Integer.valueOf(4), null, null);
	}

	abstract Duration getDuration(BuchungsbilanzPersonTeil teil);

}
