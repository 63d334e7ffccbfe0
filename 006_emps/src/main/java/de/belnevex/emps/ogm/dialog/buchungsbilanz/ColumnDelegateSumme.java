/*
 * Column for a summed duration: its header is the name with a sigma sign and a space in front, it
 * shows FormattedDuration values, and its values come from a ColumnValueSumme.
 */
package de.belnevex.emps.ogm.dialog.buchungsbilanz;

import de.belnevex.base.ui.table.model.ColumnDelegate;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.server.dataModel.organisation.virtuell.BuchungsbilanzPerson;

class ColumnDelegateSumme extends ColumnDelegate<BuchungsbilanzPerson> {
	ColumnDelegateSumme(String name, String tooltip, ColumnValueSumme columnValueSumme) {
		super(FormattedDuration.class, StringUtils.SIGMA + " " + name, tooltip, columnValueSumme);
	}
}
