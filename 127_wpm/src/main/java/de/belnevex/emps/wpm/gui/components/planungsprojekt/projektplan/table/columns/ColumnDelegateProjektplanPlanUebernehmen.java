/*
 * Supplies the PLANDATEN_UEBERNEHMEN boolean column of the project plan table. It reads
 * getIsPlanUebernehmen into a FormattedBoolean with the inherited background colour and writes
 * edits back through setIsPlanUebernehmen. A cell is editable only when the delegate was built
 * editable and the row reports hasPlanUebernehmen.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedBoolean;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

public class ColumnDelegateProjektplanPlanUebernehmen extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	public ColumnDelegateProjektplanPlanUebernehmen() {
		this(false);
	}

	public ColumnDelegateProjektplanPlanUebernehmen(boolean editable) {
		super(FormattedBoolean.class, TranslatorTexteMsm.PLANDATEN_UEBERNEHMEN(true), editable);
	}

	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {
			@Override
			public Object getValue(IWerkzeugProjektelement e) {
				// A row without the flag gets a null boolean instead of its stored value, and the
				// background colour is still computed.
				if (e.hasPlanUebernehmen()) {
					return new FormattedBoolean(e.getIsPlanUebernehmen(), null, getBackgroundColor(e.hasPlanUebernehmen(), e));
				}
				return new FormattedBoolean(null, null, getBackgroundColor(e.hasPlanUebernehmen(), e));
			}
		};
	}

	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		return new ColumnValueSetter<IWerkzeugProjektelement>() {
			@Override
			public void setValue(IWerkzeugProjektelement e, Object newValue) {
				Boolean isPlanUebernehmen = (Boolean) newValue;
				// A null edit is stored as false, so this column never passes null to the element.
				// This matches isNullValueAllowed returning false.
				if (isPlanUebernehmen == null) {
					isPlanUebernehmen = false;
				}
				e.setIsPlanUebernehmen(isPlanUebernehmen);
			}

			@Override
			public boolean isEditable(IWerkzeugProjektelement e) {
				// A read-only delegate returns false for every row.
				if (ColumnDelegateProjektplanPlanUebernehmen.this.isEditable()) {
					return e.hasPlanUebernehmen();
				}
				else {
					return ColumnDelegateProjektplanPlanUebernehmen.this.isEditable();
				}
			}
		};
	}

	@Override
	public boolean isNullValueAllowed() {
		return false;
	}

}
