/*
 * Cell value pairing a Location with its name as display text; a null location yields null text.
 */
package de.belnevex.emps.pep.treeTable;

import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.server.dataModel.Location;

public class FormattedStringStandort extends FormattedString {

	private final Location standort;

	public FormattedStringStandort(Location standort) {
		super((standort!=null?standort.getName():null));
		this.standort = standort;
	}

	public Location getStandort() {
		return standort;
	}

}
