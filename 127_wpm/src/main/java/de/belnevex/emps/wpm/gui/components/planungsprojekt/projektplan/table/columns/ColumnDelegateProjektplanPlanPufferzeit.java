/*
 * Supplies the buffer-time column of the project plan table for IWerkzeugProjektelement rows. It
 * shows pufferzeit as a plain FormattedDuration with the inherited background colour and no
 * border. The setter writes edits back through setPufferzeit. A cell is editable only when the
 * delegate was built editable and the row reports hasPufferzeit.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

public class ColumnDelegateProjektplanPlanPufferzeit extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	/**
	 * Defaults to a read-only column.
	 */
	public ColumnDelegateProjektplanPlanPufferzeit() {
		this(false);
	}

	public ColumnDelegateProjektplanPlanPufferzeit(boolean editable) {
		super(FormattedDuration.class, TranslatorTexteMsm.PUFFERZEIT(true), editable);
	}

	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {
			@Override
			public Object getValue(IWerkzeugProjektelement e) {
				// A row without a buffer time gets a null duration, which gives an empty cell. A
				// row flagged as having one but holding a null Long shows ZERO_DURATION.
				if (e.hasPufferzeit()) {
					Long planPufferzeit = e.getPufferzeit();
					if (planPufferzeit != null) {
						return new FormattedDuration(
								new Duration(planPufferzeit),
								null, getBackgroundColor(e.hasPufferzeit(), e));
					}
					return new FormattedDuration(Duration.ZERO_DURATION, null,
							getBackgroundColor(e.hasPufferzeit(), e));
				}
				return new FormattedDuration(null, null, getBackgroundColor(e.hasPufferzeit(), e));
			}
		};
	}

	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		return new ColumnValueSetter<IWerkzeugProjektelement>() {
			@Override
			public void setValue(IWerkzeugProjektelement e, Object newValue) {
				Duration duration = (Duration) newValue;
				// Clearing the cell stores null, which isNullValueAllowed permits. Otherwise the
				// getMinutenAbsolut value is stored.
				if (duration == null) {
					e.setPufferzeit(null);
				}
				else {
					e.setPufferzeit(duration.getMinutenAbsolut());
				}
			}

			@Override
			public boolean isEditable(IWerkzeugProjektelement e) {
				// A read-only delegate returns false for every row.
				if (ColumnDelegateProjektplanPlanPufferzeit.this.isEditable()) {
					return e.hasPufferzeit();
				}
				else {
					return ColumnDelegateProjektplanPlanPufferzeit.this.isEditable();
				}
			}
		};
	}

	@Override
	public boolean isNullValueAllowed() {
		return true;
	}

}
