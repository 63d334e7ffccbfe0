/*
 * Shows and edits the latest completion date of a project element as a plain date cell. The
 * background follows the base rules, with "enabled" taken from whether the element has this date.
 * Editing requires the column to be editable and the element to have the date.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

public class ColumnDelegateProjektplanFertigstellungstermin extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {
	
	
	public ColumnDelegateProjektplanFertigstellungstermin() {
		this(false);
	}
	
	public ColumnDelegateProjektplanFertigstellungstermin(boolean editable) {
		super(FormattedDate.class, TranslatorTexteMsm.SPAETESTER_ENDTERMIN(true), editable);
	}
	
	
	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {
			
			@Override
			public Object getValue(IWerkzeugProjektelement e) {
				// The second argument is null, and the background comes from getBackgroundColor
				// using hasFertigstellungstermin as the enabled flag.
				return new FormattedDate(e.getFertigstellungstermin(), null, getBackgroundColor(e.hasFertigstellungstermin(), e));
			}
		};
	}
	
	
	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		return new ColumnValueSetter<IWerkzeugProjektelement>() {
			
			@Override
			public void setValue(IWerkzeugProjektelement e, Object newValue) {
				// The new value is cast to DateUtil. Null clears the date, which is allowed by
				// isNullValueAllowed.
				e.setFertigstellungstermin((DateUtil) newValue);
			}
			
			@Override
			public boolean isEditable(IWerkzeugProjektelement e) {
				// Rows without the date stay read-only even in an editable column.
				if(ColumnDelegateProjektplanFertigstellungstermin.this.isEditable()) {
					return e.hasFertigstellungstermin();
				}
				else {
					return ColumnDelegateProjektplanFertigstellungstermin.this.isEditable();
				}
				
			}

			
		};
	}

	
	@Override
	public boolean isNullValueAllowed() {
		return true;
	}

}
