/*
 * Displays and edits the start-day offset of tool project elements as a duration. getValue wraps
 * the stored offset in a Duration for those rows and an empty duration otherwise. The setter
 * writes the minutes back and, when a SimulationsUpdateInterface was given, reports the change
 * under "offset_am_starttag_plan". The no-argument constructor builds a non-editable column
 * without an update callback.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsObject;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;

import java.awt.Color;

/**
 * Spaltendelegate Starttag offset
 *
 *
 */
public class ColumnDelegateTerminplanOffsetAmStarttag 	extends AbstractColumnDelegateTerminplan {


	public ColumnDelegateTerminplanOffsetAmStarttag(){
		this(false, null);
	}

	public ColumnDelegateTerminplanOffsetAmStarttag(boolean editable, SimulationsUpdateInterface simulationsUpdateInterface){
		super(FormattedDuration.class, TranslatorTexteMsm.OFFSET_AM_STARTTAG(true), editable );
		super.setSimulationsUpdateInterface(simulationsUpdateInterface);
	}


	@Override
	protected ColumnValue<SimulationsPlanungsObject> getColumnValueOnce(){
		return new ColumnValue<SimulationsPlanungsObject>() {
			@Override
			public Object getValue(SimulationsPlanungsObject e){
				Color bgColor = getBackgroundColor(isEditable(), e);
				// Other rows still get a FormattedDuration with a null value, so their cell keeps
				// the computed background colour.
				if (e.isWerkzeugProjektelement()){
					return new FormattedDuration(new Duration(e.getOffsetAmStarttag()), null,bgColor );
				}else{
					return new FormattedDuration(null, null, bgColor);
				}
			}
		};
	}

	@Override
	protected ColumnValueSetter<SimulationsPlanungsObject> getColumnValueSetterOnce(){
		return new ColumnValueSetter<SimulationsPlanungsObject>() {
			@Override
			public void setValue(SimulationsPlanungsObject e, Object newValue) {
				// Only Duration values are stored, as absolute minutes; a null or any other value
				// leaves the offset unchanged and sends no update.
				if(newValue instanceof Duration) {
					e.setOffsetAmStarttag(((Duration)newValue).getMinutenAbsolut());
					if(getSimulationsUpdateInterface()!= null) {
						getSimulationsUpdateInterface().update(e, "offset_am_starttag_plan");
					}
				}
			}

			@Override
			public boolean isEditable(SimulationsPlanungsObject e) {
				// A cell is editable only if the column itself is editable, the row is a tool
				// project element of type FERTIGUNGSSCHRITT and isFuehrend is true; a null
				// isFuehrend counts as not leading.
				if (ColumnDelegateTerminplanOffsetAmStarttag.this.isEditable() && e.isWerkzeugProjektelement() && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(e.getWerkzeugProjektelementTyp()) 
						&& e.isFuehrend()!=null && e.isFuehrend())return true;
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
