/*
 * Shows the latest end date of tool project elements, taken from getFertigstellungsdatum, in a
 * non-editable date column that supplies no setter.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedDate;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsObject;

import java.text.DateFormat;

public class ColumnDelegateTerminplanSpaetesterEndtermin  extends AbstractColumnDelegateTerminplan{

	public ColumnDelegateTerminplanSpaetesterEndtermin(){
		super(FormattedDate.class, TranslatorTexteMsm.SPAETESTER_ENDTERMIN(true), false);
	}

	@Override
	protected ColumnValue<SimulationsPlanungsObject> getColumnValueOnce() {
		return new ColumnValue<SimulationsPlanungsObject>() {
			@Override
			public Object getValue(SimulationsPlanungsObject e) {
				if (e.isWerkzeugProjektelement()) {
					DateUtil fertigstellungsdatum = e.getFertigstellungsdatum();
					if (fertigstellungsdatum != null) {
						// The date is formatted in the medium date style of the default locale.
						// Rows that are not tool project elements, and rows without a completion
						// date, fall through to an empty FormattedDate with the same background
						// rule.
						return new FormattedDate(fertigstellungsdatum, null, null, getBackgroundColor(isEditable(), e), DateFormat.getDateInstance(DateFormat.MEDIUM));
					}
				}
				return new FormattedDate(null, null, getBackgroundColor(isEditable(), e));
			}
		};
	}

	@Override
	protected ColumnValueSetter<SimulationsPlanungsObject> getColumnValueSetterOnce() {
		return null;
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
