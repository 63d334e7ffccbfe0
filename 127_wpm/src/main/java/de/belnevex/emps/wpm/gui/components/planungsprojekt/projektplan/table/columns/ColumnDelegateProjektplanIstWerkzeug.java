/*
 * Supplies a project-plan table column that shows and edits an element's actual tool hours as a
 * duration, with an optional red border. The value getter wraps the stored number in a
 * FormattedDurationColoredBorder. It picks an empty, zero or real duration from hasIstWerkzeug and
 * the stored value. The setter writes the result of getMinutenAbsolut back. A cell is editable
 * only when the column flag and the element's hasIstWerkzeug are both true. The inherited
 * getBackgroundColor supplies the background, and getColorEditableEnabled tints it by the
 * element's Planstundenpriorisierung.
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

public class ColumnDelegateProjektplanIstWerkzeug extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	public ColumnDelegateProjektplanIstWerkzeug() {
		this(false);
	}

	public ColumnDelegateProjektplanIstWerkzeug(boolean editable) {
		super(FormattedDurationColoredBorder.class, TranslatorTexteMsm.IST_STUNDEN_WERKZEUGT(true), editable);
	}

	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {
			@Override
			public Object getValue(IWerkzeugProjektelement element) {
				// There are three cases: an element without the value gets a null duration, which
				// gives an empty cell; one with the value but nothing stored gets ZERO_DURATION
				// and shows zero; otherwise the stored number is shown.
				if (element.hasIstWerkzeug()) {
					Long istWerkzeug = element.getIstWerkzeug();
					if (istWerkzeug != null) {
						return new FormattedDurationColoredBorder(new Duration(istWerkzeug), (Color) null, getBackgroundColor(element.hasIstWerkzeug(), element),
								getColoredBorder(element));
					} else {
						return new FormattedDurationColoredBorder(Duration.ZERO_DURATION, (Color) null, getBackgroundColor(element.hasIstWerkzeug(), element),
								getColoredBorder(element));
					}
				} else {
					return new FormattedDurationColoredBorder(null, (Color) null, getBackgroundColor(element.hasIstWerkzeug(), element), getColoredBorder(element));
				}
			};
		};
	}

	/**
	 * The red border flags a Fertigungsschritt whose plan hours are led by tool hours but whose
	 * actual tool value is missing or not positive. For example, null or 0 gives red and 30 gives
	 * no border. Any other element type or priorisation returns null.
	 */
	private Color getColoredBorder(IWerkzeugProjektelement element) {
		if (element != null && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(element.getWerkzeugProjektelementTypEnum())
			&& PlanstundenpriorisierungsTyp.WERKZEUGSTUNDEN_FUEHREND.equals(element.getPlanstundenpriorisierungEnum())) {
			if (element.getIstWerkzeug() == null || element.getIstWerkzeug() <= 0) { 
				return Color.RED;
			}

		}
		return null;
	}
	
	@Override
	public Color getColorEditableEnabled(IWerkzeugProjektelement werkzeugeinzelteil) {
		// Elements led by tool hours get COLOR_FUEHREND and any other non-null priorisation gets
		// COLOR_NICHT_FUEHREND. Only a null priorisation falls back to the superclass color.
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
			public void setValue(IWerkzeugProjektelement element, Object value) {
				// The cast expects the editor to deliver a Duration or null. Null clears the
				// stored value rather than writing zero, which matches isNullValueAllowed
				// returning true.
				Duration duration = (Duration) value;
				if (duration == null) {
					element.setIstWerkzeug(null);
				} else {
					element.setIstWerkzeug(duration.getMinutenAbsolut());
				}
			};

			@Override
			public boolean isEditable(IWerkzeugProjektelement element) {
				// If the column itself is not editable this returns false; otherwise the element
				// decides.
				if (ColumnDelegateProjektplanIstWerkzeug.this.isEditable()) {
					return element.hasIstWerkzeug();
				}
				return ColumnDelegateProjektplanIstWerkzeug.this.isEditable();
			}
		};
	}

	@Override
	public boolean isNullValueAllowed() {
		return true;
	}
}
