/*
 * Supplies the tool planned-hours column of the project plan table for IWerkzeugProjektelement
 * rows. getColumnValueOnce builds a reader that wraps planWerkzeug in a
 * FormattedDurationColoredBorder, together with the inherited background colour and a border from
 * getColoredBorder. getColumnValueSetterOnce builds the writer that stores edits back through
 * setPlanWerkzeug. A cell is editable only when the delegate was built editable and the row
 * reports hasPlanWerkzeug.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.util.Duration;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.PlanstundenpriorisierungsTyp;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedDurationColoredBorder;

import java.awt.Color;

public class ColumnDelegateProjektplanPlanWerkzeug extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	/**
	 * Defaults to a read-only column.
	 */
	public ColumnDelegateProjektplanPlanWerkzeug() {
		this(false);
	}

	public ColumnDelegateProjektplanPlanWerkzeug(boolean editable) {
		super(FormattedDurationColoredBorder.class, TranslatorTexteMsm.PLANSTUNDEN_WERKZEUG(true), editable);
	}

	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {
			@Override
			public Object getValue(IWerkzeugProjektelement e) {
				// A row without a tool value gets a null duration, which gives an empty cell. A
				// row that has one but holds a null Long shows ZERO_DURATION. e is dereferenced at
				// once, so rows must be non-null.
				if (e.hasPlanWerkzeug()) {
					Long planWerkzeug = e.getPlanWerkzeug();
					if (planWerkzeug != null) {
						return new FormattedDurationColoredBorder(
								new Duration(planWerkzeug),
								(Color) null, getBackgroundColor(e.hasPlanWerkzeug(), e),
								getColoredBorder(e));
					}
					return new FormattedDurationColoredBorder(Duration.ZERO_DURATION, (Color) null,
							getBackgroundColor(e.hasPlanWerkzeug(), e),
							getColoredBorder(e));
				}
				return new FormattedDurationColoredBorder(null, (Color) null,
						getBackgroundColor(e.hasPlanWerkzeug(), e),
						getColoredBorder(e));
			}
		};
	}

	/**
	 * Example: a FERTIGUNGSSCHRITT with WERKZEUGSTUNDEN_FUEHREND and planWerkzeug 0 or null yields
	 * RED. The same row with 60 yields null, meaning no border. Any other element type or priority
	 * also yields null.
	 */
	private Color getColoredBorder(IWerkzeugProjektelement e) {
		if (e != null && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(e.getWerkzeugProjektelementTypEnum())
				&& PlanstundenpriorisierungsTyp.WERKZEUGSTUNDEN_FUEHREND.equals(e.getPlanstundenpriorisierungEnum())
				&& (e.getPlanWerkzeug() == null ||
						e.getPlanWerkzeug() <= 0)) {
			return Color.RED;
		}
		return null;
	}

	@Override
	public Color getColorEditableEnabled(IWerkzeugProjektelement werkzeugeinzelteil) {
		// Tool-hours priority gives COLOR_FUEHREND, and any other set priority gives
		// COLOR_NICHT_FUEHREND. Only a null priority falls through to the inherited colour.
		if (PlanstundenpriorisierungsTyp.WERKZEUGSTUNDEN_FUEHREND.equals(werkzeugeinzelteil.getPlanstundenpriorisierungEnum())) {
			return PlanstundenpriorisierungsTyp.COLOR_FUEHREND;
		} else if (werkzeugeinzelteil.getPlanstundenpriorisierungEnum() != null) {
			return PlanstundenpriorisierungsTyp.COLOR_NICHT_FUEHREND;
		}
		return super.getColorEditableEnabled(werkzeugeinzelteil);
	}

	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		return new ColumnValueSetter<IWerkzeugProjektelement>() {
			@Override
			public void setValue(IWerkzeugProjektelement e, Object newValue) {
				Duration duration = (Duration) newValue;
				// A cleared cell arrives as null and is stored as null, which isNullValueAllowed
				// permits. Otherwise the getMinutenAbsolut value is stored.
				if (duration == null) {
					e.setPlanWerkzeug(null);
				}
				else {
					e.setPlanWerkzeug(duration.getMinutenAbsolut());
				}
			}

			@Override
			public boolean isEditable(IWerkzeugProjektelement e) {
				// When the delegate is read-only, the else branch returns false for every row.
				if (ColumnDelegateProjektplanPlanWerkzeug.this.isEditable()) {
					return e.hasPlanWerkzeug();
				}
				else {
					return ColumnDelegateProjektplanPlanWerkzeug.this.isEditable();
				}
			}
		};
	}

	@Override
	public boolean isNullValueAllowed() {
		return true;
	}

}
