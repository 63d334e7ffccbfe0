/*
 * Shows the element's number as a read-only column. The getter wraps getNummer in a
 * FormattedNumber, and no setter is supplied.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

public class ColumnDelegateProjektplanNummer extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	public ColumnDelegateProjektplanNummer() {
        this(false);
    }

	public ColumnDelegateProjektplanNummer(boolean editable) {
	    super(FormattedNumber.class, TranslatorTexteMsm.NUMMER(true), editable);
    };

	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {
			@Override
			public Object getValue(IWerkzeugProjektelement element) {
				// A number of -1 is passed through unchanged as -1, the same as any other number.
				long nummer = element.getNummer();
				if (nummer == -1) {
					// Both branches pass true to getBackgroundColor, so the background never
					// reflects any editability of the element.
					return new FormattedNumber( -1, null, getBackgroundColor(true, element));
				}
				return new FormattedNumber( nummer, null, getBackgroundColor(true, element));
			};
		};
	}

	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		return null;
	}

	@Override
	public boolean isNullValueAllowed() {
		return false;
	}
}
