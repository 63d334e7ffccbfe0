/*
 * Shows and edits the actual end date of a project element as a date cell. The cell background
 * follows the base colour rules, with "enabled" taken from whether the element has an actual end
 * date. A production step with no actual end date gets a red border. Editing is only possible when
 * the column is editable and the element reports that it has this date.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedDateColoredBorder;

import java.awt.Color;

public class ColumnDelegateProjektplanEnddatumIst extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	public ColumnDelegateProjektplanEnddatumIst() {
		this(false);
	}
	
	
	public ColumnDelegateProjektplanEnddatumIst(boolean editable) {
		super(FormattedDateColoredBorder.class, TranslatorTexteMsm.FERTIGGESTELLT_AM(true), editable);
	}	
	
		
	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {
			
			@Override
			public Object getValue(IWerkzeugProjektelement e) {
				// hasEnddatumIst is passed as the enabled flag, so only elements that carry the
				// date get the editable colour.
				return new FormattedDateColoredBorder(e.getEnddatumIst(), (Color) null, getBackgroundColor(e.hasEnddatumIst(), e), getColoredBorder(e));
			}
		};
	}
	
	private Color getColoredBorder(IWerkzeugProjektelement e) {
		// Red border only for FERTIGUNGSSCHRITT elements whose actual end date is null; every
		// other case returns null, meaning no border colour.
		if (e != null && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(e.getWerkzeugProjektelementTypEnum())) {
			if (e.getEnddatumIst() == null) {
				return Color.RED;
			}
		}
		return null;
	}
	
	
	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		return new ColumnValueSetter<IWerkzeugProjektelement>() {
			
			@Override
			public void setValue(IWerkzeugProjektelement e, Object newValue) {
				// A null new value clears the date, which matches isNullValueAllowed returning
				// true.
				e.setEnddatumIst((DateUtil) newValue);
			}
			
			@Override
			public boolean isEditable(IWerkzeugProjektelement e) {
				// A non-editable column always returns false. An editable column returns false for
				// rows without the date, so it never writes to those rows.
				if(ColumnDelegateProjektplanEnddatumIst.this.isEditable()) {
					return e.hasEnddatumIst();
				}
				else {
					return ColumnDelegateProjektplanEnddatumIst.this.isEditable();
				}
			}
		};
	}

	
	@Override
	public boolean isNullValueAllowed() {
		return true;
	}

}
