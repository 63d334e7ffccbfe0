/*
 * Shows the name of a row's resource as a formatted string in the schedule table; the column is
 * created non-editable and supplies no value setter, so it only displays.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsObject;

/**
 * Spaltendelegate Ressource
 *
 *
 */
public class ColumnDelegateTerminplanNameRessource 	extends AbstractColumnDelegateTerminplan {


	public ColumnDelegateTerminplanNameRessource(){
		super(FormattedString.class, TranslatorTexteMsm.RESSOURCE(true),  false);
	}


	@Override
	protected ColumnValue<SimulationsPlanungsObject> getColumnValueOnce(){
			return new ColumnValue<SimulationsPlanungsObject>() {
				@Override
				public Object getValue(SimulationsPlanungsObject e){
					String name = null;
					// Rows without a resource get a null name, which still yields a
					// FormattedString so the cell keeps the background colour from
					// getBackgroundColor.
					if (e.getRessource()!=null)name = e.getRessource().getName();

					return new FormattedString(name, null, getBackgroundColor(isEditable(), e));
				}
			};
	}

	@Override
	protected ColumnValueSetter<SimulationsPlanungsObject> getColumnValueSetterOnce(){
		return null;
	}

	@Override
	public boolean isNullValueAllowed() {
		return false;
	}


	@Override
	public boolean isFirstColumnsBackgroundColor() {
		return true;
	}
}
