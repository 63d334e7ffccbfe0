/*
 * Shows and edits a project element's actual machine hours as a duration cell with an optional
 * coloured border. The stored Long is wrapped in a Duration for display and written back through
 * getMinutenAbsolut. For editable, enabled cells the background shows whether machine hours lead
 * the element's planning. A production step whose planning is led by machine hours gets a red
 * border until a positive actual value exists.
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

public class ColumnDelegateProjektplanIstMaschine extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	
	public ColumnDelegateProjektplanIstMaschine() {
		this(false);
	}
	
	public ColumnDelegateProjektplanIstMaschine(boolean editable) {
		super(FormattedDurationColoredBorder.class, TranslatorTexteMsm.IST_STUNDEN_MASCHINE(true), editable);
	}
	
	
	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {
			
			@Override
			public Object getValue(IWerkzeugProjektelement e) {
				// Three cases: the element has the value and it is set, giving that duration; it
				// has the value but it is null, giving zero; it does not have it, giving a null
				// duration.
				if (e.hasIstMaschnine()) {
					Long istMaschine = e.getIstMaschine();
					if (istMaschine != null) {
						return new FormattedDurationColoredBorder(new Duration(istMaschine), (Color) null, getBackgroundColor(e.hasIstMaschnine(), e), getColoredBorder(e));
					} else {						
						// A null Long on an element that has the field is shown as zero rather
						// than as an empty cell.
						return new FormattedDurationColoredBorder(Duration.ZERO_DURATION, (Color) null, getBackgroundColor(e.hasIstMaschnine(), e), getColoredBorder(e));
					}
				}	
				// A null duration leaves the cell empty; hasIstMaschnine is false here, so the
				// cell never takes an editable colour.
				return new FormattedDurationColoredBorder(null, (Color) null, getBackgroundColor(e.hasIstMaschnine(), e), getColoredBorder(e));
			}
		};
	}
	
	private Color getColoredBorder(IWerkzeugProjektelement e) {
		// Red only when all three hold: the element is a FERTIGUNGSSCHRITT, machine hours lead,
		// and the actual value is null or at most 0. For example, a value of 0 gives red and 90
		// gives no border colour. The null check comes first, so the unboxing for the comparison
		// never meets null.
		if (e != null && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(e.getWerkzeugProjektelementTypEnum())) {
			if(PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(e.getPlanstundenpriorisierungEnum())) {
				if (e.getIstMaschine() == null || e.getIstMaschine() <= 0) {
					return Color.RED;	
				}
			}
		}
		return null;
	}

	
	@Override
	public Color getColorEditableEnabled(IWerkzeugProjektelement werkzeugeinzelteil) {
		// Reached only through getBackgroundColor for editable, enabled cells. Machine-led rows
		// get COLOR_FUEHREND, rows with any other non-null priority get COLOR_NICHT_FUEHREND, and
		// rows with no priority fall back to the base colour.
		if(PlanstundenpriorisierungsTyp.MASCHINENSTUNDEN_FUEHREND.equals(werkzeugeinzelteil.getPlanstundenpriorisierungEnum())) {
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
				// A null Duration clears the stored value. Otherwise the value is stored as the
				// Long from getMinutenAbsolut, the same form that getValue wraps in new Duration.
				if (duration == null) {
					e.setIstMaschine(null);
				}
				else {
					e.setIstMaschine(duration.getMinutenAbsolut());
				}				
			}
			
			@Override
			public boolean isEditable(IWerkzeugProjektelement e) {
				// A non-editable column returns false. An editable column allows edits only where
				// hasIstMaschnine is true.
				if(ColumnDelegateProjektplanIstMaschine.this.isEditable()) {
					return e.hasIstMaschnine();
				}
				else {
					return ColumnDelegateProjektplanIstMaschine.this.isEditable();
				}
			}

		};
	}
	
		
	@Override
	public boolean isNullValueAllowed() {
		return true;
	}

}
