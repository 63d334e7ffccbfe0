/*
 * Displays and edits the planned start day of tool project elements as a date. getValue returns
 * the stored start date for those rows and an empty date otherwise. The setter writes the new
 * value and reports it to the optional SimulationsUpdateInterface under "startdatum_plan". The
 * no-argument constructor yields a non-editable column without an update callback.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsObject;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;

import java.awt.Color;

/**
 * Spaltendelegate Starttag
 *
 *
 */
public class ColumnDelegateTerminplanStarttag 	extends AbstractColumnDelegateTerminplan {


	public ColumnDelegateTerminplanStarttag(){
		this(false, null);
	}

	public ColumnDelegateTerminplanStarttag(boolean editable, SimulationsUpdateInterface simulationsUpdateInterface){
		super(FormattedDate.class, TranslatorTexteMsm.STARTTAG(true),  editable);
		super.setSimulationsUpdateInterface(simulationsUpdateInterface);
	}


	@Override
	protected ColumnValue<SimulationsPlanungsObject> getColumnValueOnce(){
		return new ColumnValue<SimulationsPlanungsObject>() {
			@Override
			public Object getValue(SimulationsPlanungsObject e){
				Color bgColor = getBackgroundColor(isEditable(), e);
				if (e.isWerkzeugProjektelement()){
					DateUtil starttag = e.getStartdatum();
					if (starttag!=null)return new FormattedDate(starttag, null, bgColor );
				}
				return new FormattedDate(null, null, getBackgroundColor(isEditable(), e));
			}
		};
	}

	@Override
	protected ColumnValueSetter<SimulationsPlanungsObject> getColumnValueSetterOnce(){
		return new ColumnValueSetter<SimulationsPlanungsObject>() {
			@Override
			public void setValue(SimulationsPlanungsObject e, Object newValue) {
				// The value is cast to DateUtil without a type check, so only a DateUtil or null
				// can be stored, and null clears the start date. The row kind is checked only in
				// isEditable below, not in this setter.
				e.setStartdatum((DateUtil) newValue);
				if(getSimulationsUpdateInterface() != null) {
					getSimulationsUpdateInterface().update(e, "startdatum_plan");
				}
			}

			@Override
			public boolean isEditable(SimulationsPlanungsObject e) {
				// Editable only for leading FERTIGUNGSSCHRITT tool project elements in an editable
				// column; a null isFuehrend counts as not leading.
				if (ColumnDelegateTerminplanStarttag.this.isEditable() && e.isWerkzeugProjektelement() && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(e.getWerkzeugProjektelementTyp())
						&& e.isFuehrend()!=null && e.isFuehrend()) return true;
				return false;
			}
		};
	}

	@Override
	public boolean isNullValueAllowed() {
		return true;
	}

	@Override
	public boolean isFirstColumnsBackgroundColor() {
		return true;
	}
}
