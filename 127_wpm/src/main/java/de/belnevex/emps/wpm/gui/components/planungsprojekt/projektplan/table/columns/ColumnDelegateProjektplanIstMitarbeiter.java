/*
 * Shows and edits a project element's actual employee hours, mirroring the machine-hours column
 * with employee fields and the employee-led priority. Values are stored as a Long and shown as a
 * Duration with an optional coloured border. A production step whose planning is led by employee
 * hours gets a red border until a positive actual value exists. Editable, enabled cells are
 * coloured by whether employee hours lead.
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

public class ColumnDelegateProjektplanIstMitarbeiter extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	
	public ColumnDelegateProjektplanIstMitarbeiter() {
		this(false);
	}
	
	public ColumnDelegateProjektplanIstMitarbeiter(boolean editable) {
		super(FormattedDurationColoredBorder.class, TranslatorTexteMsm.IST_STUNDEN_MITARBEITER(true), editable);
	}
	
	
	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {
			
			@Override
			public Object getValue(IWerkzeugProjektelement e) {
				// If the element has the field, a set value is shown as that duration and a null
				// value as zero. If the element lacks the field, the duration is null and the cell
				// stays empty.
				if (e.hasIstMitarbeiter()) {
					Long istMitarbeiter = e.getIstMitarbeiter();
					if (istMitarbeiter != null) {
						return new FormattedDurationColoredBorder(new Duration(istMitarbeiter), (Color) null, getBackgroundColor(e.hasIstMitarbeiter(), e), getColoredBorder(e));
					} else {
						return new FormattedDurationColoredBorder(Duration.ZERO_DURATION, (Color) null, getBackgroundColor(e.hasIstMitarbeiter(), e), getColoredBorder(e));
					}
				}
				// hasIstMitarbeiter is false on this path, so the background is never an editable
				// colour.
				return new FormattedDurationColoredBorder(null, (Color) null, getBackgroundColor(e.hasIstMitarbeiter(), e), getColoredBorder(e));
			}
		};
	}
	
	private Color getColoredBorder(IWerkzeugProjektelement e) {
		// A red border needs a FERTIGUNGSSCHRITT element, an employee-led priority, and an actual
		// value that is null or at most 0. For example, null or 0 gives red, while 30 gives no
		// border. The null test comes before the unboxing comparison.
		if (e != null && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(e.getWerkzeugProjektelementTypEnum())) {
			if(PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(e.getPlanstundenpriorisierungEnum())) {
				if (e.getIstMitarbeiter() == null || e.getIstMitarbeiter() <= 0) {
					return Color.RED;	
				}
			}
		}
		return null;
	}
	
	
	@Override
	public Color getColorEditableEnabled(IWerkzeugProjektelement werkzeugeinzelteil) {
		// Used only for editable, enabled cells. Employee-led rows get COLOR_FUEHREND, rows with
		// another non-null priority get COLOR_NICHT_FUEHREND, and rows with no priority get the
		// base editable colour.
		if(PlanstundenpriorisierungsTyp.MITARBEITERSTUNDEN_FUEHREND.equals(werkzeugeinzelteil.getPlanstundenpriorisierungEnum())) {
			return PlanstundenpriorisierungsTyp.COLOR_FUEHREND;	
		}
		else if(werkzeugeinzelteil.getPlanstundenpriorisierungEnum() != null) {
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
				// Null clears the value, as allowed by isNullValueAllowed. Any other value must be
				// a Duration, and it is stored through getMinutenAbsolut.
				if (duration == null) {
					e.setIstMitarbeiter(null);
				}
				else {
					e.setIstMitarbeiter(duration.getMinutenAbsolut());
				}
			}
			
			@Override
			public boolean isEditable(IWerkzeugProjektelement e) {
				// Edits are allowed only when the column is editable and the element has the
				// field. For example, an editable column with hasIstMitarbeiter false gives false.
				if(ColumnDelegateProjektplanIstMitarbeiter.this.isEditable()) {
					return e.hasIstMitarbeiter();
				}
				else {
					return ColumnDelegateProjektplanIstMitarbeiter.this.isEditable();
				}
			}

		};
	}
	
	
	@Override
	public boolean isNullValueAllowed() {
		return true;
	}

}
