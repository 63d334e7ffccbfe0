/*
 * Shows a row's resource type as text in a non-editable column without a setter, coloured by
 * planned-hours prioritisation when a type is set.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsObject;

import java.awt.Color;

/**
 * Spaltendelegate Ressourcentyp
 *
 *
 */
public class ColumnDelegateTerminplanRessourcenTyp 	extends AbstractColumnDelegateTerminplan {


	public ColumnDelegateTerminplanRessourcenTyp(){
		super(FormattedString.class, TranslatorTexteMsm.RESSOURCENTYP(true),  false);
	}


	@Override
	protected ColumnValue<SimulationsPlanungsObject> getColumnValueOnce(){
			return new ColumnValue<SimulationsPlanungsObject>() {
				@Override
				public Object getValue(SimulationsPlanungsObject e){
					String name = null;
					Color bgColor = getBackgroundColor(isEditable(), e);
					if (e.getRessourcenTyp()!=null){
						// The enum constant name is shown as is, not translated, and the default
						// background is replaced by getPlanstundenpriorisierungsColor; rows
						// without a type keep the getBackgroundColor result and an empty text.
						name =e.getRessourcenTyp().name();
						bgColor = e.getPlanstundenpriorisierungsColor();
					}

					return new FormattedString(name, 0, null, bgColor);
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
