/*
 * Shows and edits the manufacturing process assigned to a project element. The cell colour comes
 * from the process object itself. Editing requires the column flag and the element's own
 * isFertigungsverfahrenEditable, and null values are refused.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedFertigungsverfahren;

public class ColumnDelegateProjektplanFertigungsverfahren extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	
	public ColumnDelegateProjektplanFertigungsverfahren() {
		this(false);
	}
	
	public ColumnDelegateProjektplanFertigungsverfahren(boolean editable) {
		super(FormattedFertigungsverfahren.class, TranslatorTexteMsm.FERTIGUNGSVERFAHREN(true), editable);
	}
	
	
	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {
			
			@Override
			public Object getValue(IWerkzeugProjektelement e) {
				// When no process is set, both the value and the colour are null. The null check
				// stops getColor from being called on null.
				return new FormattedFertigungsverfahren(e.getFertigungsverfahren(), null, e.getFertigungsverfahren() == null ? null : e.getFertigungsverfahren().getColor());
			}
		};
	}
	
	
	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		return new ColumnValueSetter<IWerkzeugProjektelement>() {
			
			@Override
			public void setValue(IWerkzeugProjektelement e, Object newValue) {
				// The new value must be a Fertigungsverfahren or null, or else the cast fails.
				e.setFertigungsverfahren((Fertigungsverfahren) newValue);
			}
			
			@Override
			public boolean isEditable(IWerkzeugProjektelement e) {
				// An editable column defers to the element; a non-editable column returns false.
				if(ColumnDelegateProjektplanFertigungsverfahren.this.isEditable()) {
					return e.isFertigungsverfahrenEditable();
				}
				else {
					return ColumnDelegateProjektplanFertigungsverfahren.this.isEditable();
				}
			}
			
		};
	}
	
	@Override
	public boolean isNullValueAllowed() {
		// Null is refused, although getValue can still display an element with no process.
		return false;
	}

}
