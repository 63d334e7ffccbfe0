/*
 * Supplies the sequence column. It shows each element's sort index and writes an edited Integer
 * back through setIndexForSorting. The background is always computed with false as the editability
 * flag, whether or not the cell can actually be edited. A cell is editable only when the column is
 * editable and the element reports hasIndexForSorting.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

public class ColumnDelegateProjektplanReihenfolge extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	public ColumnDelegateProjektplanReihenfolge() {
		this(false);
	}

	public ColumnDelegateProjektplanReihenfolge(boolean editable) {
		super(FormattedNumber.class, TranslatorTexteMsm.REIHENFOLGE(true), editable);
	}

	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {

			@Override
			public Object getValue(IWerkzeugProjektelement e) {
				// An index of zero or below is shown as an empty FormattedString rather than a
				// number. For example, index 0 gives a blank cell, while index 3 shows 3.
				if (e.getIndexForSorting() <= 0) {
					return new FormattedString(null, null, getBackgroundColor(false, e));
				} else {
					return new FormattedNumber(e.getIndexForSorting(), null, getBackgroundColor(false, e));
				}
			}
		};
	}

	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		return new ColumnValueSetter<IWerkzeugProjektelement>() {

			@Override
			public void setValue(IWerkzeugProjektelement e, Object newValue) {
				e.setIndexForSorting((Integer)newValue);
			}

			@Override
			public boolean isEditable(IWerkzeugProjektelement e) {
				if (ColumnDelegateProjektplanReihenfolge.this.isEditable()) {
					return e.hasIndexForSorting();
				} else {
					return ColumnDelegateProjektplanReihenfolge.this.isEditable();
				}
			}
		};
	}

	@Override
	public boolean isNullValueAllowed() {
		return false;
	}

}
