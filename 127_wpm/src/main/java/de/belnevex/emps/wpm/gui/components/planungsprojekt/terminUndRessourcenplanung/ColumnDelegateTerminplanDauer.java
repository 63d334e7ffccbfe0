/*
 * Read-only duration column in which only tool project element rows show their getDauer value as a
 * FormattedDuration.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsObject;

public class ColumnDelegateTerminplanDauer extends AbstractColumnDelegateTerminplan {

	public ColumnDelegateTerminplanDauer() {
		super(FormattedDuration.class, TranslatorTexteMsm.DAUER(true), false);
	}

	@Override
	protected ColumnValue<SimulationsPlanungsObject> getColumnValueOnce() {
		return new ColumnValue<SimulationsPlanungsObject>() {
			@Override
			public Object getValue(SimulationsPlanungsObject e) {

				if(e.isWerkzeugProjektelement()) {
					return new FormattedDuration(new Duration(e.getDauer()), null, getBackgroundColor(isEditable(), e));
				} else {
					// Other rows still get a value object with an empty duration, so the cell
					// carries the same tint as the rest of the row; empty content is permitted by
					// isNullValueAllowed.
					return new FormattedDuration(null, null, getBackgroundColor(isEditable(), e));
				}
			}
		};
	}
	/**
	 * Returning null makes the column read-only and lets the base class tint every cell.
	 */
	@Override
	protected ColumnValueSetter<SimulationsPlanungsObject> getColumnValueSetterOnce() {
		return null;
	}

	@Override
	public boolean isFirstColumnsBackgroundColor() {
		return true;
	}

	@Override
	public boolean isNullValueAllowed() {
		return true;
	}

}
