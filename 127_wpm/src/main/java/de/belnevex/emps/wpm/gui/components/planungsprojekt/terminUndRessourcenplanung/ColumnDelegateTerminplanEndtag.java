/*
 * Completion-date column that shows the end date of tool project elements and, when built as
 * editable, lets the user change it for leading manufacturing steps. The setter writes the date
 * into the object and then notifies the optional SimulationsUpdateInterface with the key
 * "enddatum_plan". The no-argument constructor gives a read-only column without an update
 * interface.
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

public class ColumnDelegateTerminplanEndtag extends AbstractColumnDelegateTerminplan {

	public ColumnDelegateTerminplanEndtag() {
		this(false, null);
	}

	public ColumnDelegateTerminplanEndtag(boolean editable, SimulationsUpdateInterface simulationsUpdateInterface) {
		super(FormattedDate.class, TranslatorTexteMsm.FERTIGGESTELLT_AM(true), editable);
		super.setSimulationsUpdateInterface(simulationsUpdateInterface);
	}

	@Override
	protected ColumnValue<SimulationsPlanungsObject> getColumnValueOnce() {
		return new ColumnValue<SimulationsPlanungsObject>() {
			@Override
			public Object getValue(SimulationsPlanungsObject e) {
				Color bgColor = getBackgroundColor(isEditable(), e);
				if (e.isWerkzeugProjektelement()) {
					DateUtil enddatum = e.getEnddatum();
					// Elements without an end date, and all other rows, fall through to an empty
					// date with the same background.
					if (enddatum != null) {
						return new FormattedDate(enddatum, null, bgColor);
					}

				}

				return new FormattedDate(null, null, getBackgroundColor(isEditable(), e));
			}
		};
	}

	@Override
	protected ColumnValueSetter<SimulationsPlanungsObject> getColumnValueSetterOnce() {
		return new ColumnValueSetter<SimulationsPlanungsObject>() {
			@Override
			public void setValue(SimulationsPlanungsObject e, Object newValue) {
				// The cast accepts null, so clearing the cell stores a null end date before the
				// update call.
				e.setEnddatum((DateUtil) newValue);
				if(getSimulationsUpdateInterface() != null) {
					getSimulationsUpdateInterface().update(e, "enddatum_plan");
				}
			}

			@Override
			public boolean isEditable(SimulationsPlanungsObject e) {
				// All conditions must hold: a null isFuehrend counts as not leading, and a leading
				// FERTIGUNGSSCHRITT stays read-only in a column built with editable=false. Because
				// the base class tints only white or non-editable cells, editable cells keep their
				// base colour unless it is white.
				if (ColumnDelegateTerminplanEndtag.this.isEditable() && e.isWerkzeugProjektelement() && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(e.getWerkzeugProjektelementTyp()) && e.isFuehrend() != null && e.isFuehrend()) {
					return true;
				}

				return false;
			};
		};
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
