/*
 * Shows and edits the completion status of a project element. The cell colour comes from the
 * status value itself rather than from the base background rules. Editing requires the column to
 * be editable and the element to report that its status is editable, and the column rejects null
 * values.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.Fertigstellungsstatus;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedFertigstellungsstatus;

public class ColumnDelegateProjektplanFertigstellungsstatus extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	
	public ColumnDelegateProjektplanFertigstellungsstatus() {
		this(false);
	}
	
	public ColumnDelegateProjektplanFertigstellungsstatus(boolean editable) {
		super(FormattedFertigstellungsstatus.class, TranslatorTexteMsm.STATUS(true), editable);
	}
	
	
	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {
			
			@Override
			public Object getValue(IWerkzeugProjektelement e) {
				// The status enum supplies the colour. A null status gives a null value and a null
				// colour, and it is guarded so that getColor is never called on null.
				return new FormattedFertigstellungsstatus(e.getFertigstellungsstatusEnum(), null, e.getFertigstellungsstatusEnum() == null ? null : e.getFertigstellungsstatusEnum().getColor());
			}
		};
	}
	
	
	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		return new ColumnValueSetter<IWerkzeugProjektelement>() {
				
			@Override
			public void setValue(IWerkzeugProjektelement e, Object newValue) {
				// The new value must be a Fertigstellungsstatus or null, or else the cast throws
				// ClassCastException.
				e.setFertigstellungsstatusEnum((Fertigstellungsstatus) newValue);
			}

			
			@Override
			public boolean isEditable(IWerkzeugProjektelement e) {
				// Same gate as the other columns: the column flag first, then isStatusEditable on
				// the element.
				if(ColumnDelegateProjektplanFertigstellungsstatus.this.isEditable()) {
					return e.isStatusEditable();
				}
				else {
					return ColumnDelegateProjektplanFertigstellungsstatus.this.isEditable();
				}
			}
			
		};
	}
	
	@Override
	public boolean isNullValueAllowed() {
		// Null is refused here, even though getValue can show a null status.
		return false;
	}
}
