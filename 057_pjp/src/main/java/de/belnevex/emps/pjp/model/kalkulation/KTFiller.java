/*
 * Value whose cell always shows AscTable's filler marker and, through KTValue's defaults, cannot
 * be edited.
 */
package de.belnevex.emps.pjp.model.kalkulation;

import de.belnevex.base.ui.table.AscTable;

public class KTFiller extends KTValue {

	@Override
	public Object getDisplayValue() {
		return AscTable.FILLER_CELL;
	}

}
