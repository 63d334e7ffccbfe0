/*
 * Supplies the actual start date column. Each element's getStartdatumIst is shown as a
 * FormattedDateColoredBorder with no foreground color, a background keyed on hasStartdatumIst, and
 * an optional border color from getColoredBorder. Edits cast the new value to DateUtil and pass it
 * to setStartdatumIst. A cell is editable only when the column is editable and the element already
 * has an actual start date. Null values are accepted.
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

public class ColumnDelegateProjektplanStartdatumIst extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	public ColumnDelegateProjektplanStartdatumIst() {
		this(false);
	}

	public ColumnDelegateProjektplanStartdatumIst(boolean editable) {
		super(FormattedDateColoredBorder.class, TranslatorTexteMsm.STARTET_AM(true), editable);
	}

	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {

			@Override
			public Object getValue(IWerkzeugProjektelement e) {
				// Casting null to Color fixes which constructor overload the null foreground
				// argument binds to.
				return new FormattedDateColoredBorder(e.getStartdatumIst(), (Color)null, getBackgroundColor(e.hasStartdatumIst(), e), getColoredBorder(e));
			}
		};
	}

	/**
	 * Wenn der Fertigungsschritt kein Startdatum Ist hat, soll der Rand in Rot
	 * gefärbt sein.
	 */
	private Color getColoredBorder(IWerkzeugProjektelement e) {
		// Only FERTIGUNGSSCHRITT elements can get a border color. A null element, or an element of
		// any other type, falls through and gets null.
		if (e != null && WerkzeugProjektelementTyp.FERTIGUNGSSCHRITT.equals(e.getWerkzeugProjektelementTypEnum())
				&& e.getStartdatumIst() == null) {
			return Color.RED;
		}
		return null;
	}

	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		return new ColumnValueSetter<IWerkzeugProjektelement>() {

			@Override
			public void setValue(IWerkzeugProjektelement e, Object newValue) {
				e.setStartdatumIst((DateUtil)newValue);
			}

			@Override
			public boolean isEditable(IWerkzeugProjektelement e) {
				if (ColumnDelegateProjektplanStartdatumIst.this.isEditable()) {
					// The element must already have an actual start date, so a step with no start
					// date cannot be given one from this cell.
					return e.hasStartdatumIst();
				} else {
					return ColumnDelegateProjektplanStartdatumIst.this.isEditable();
				}
			}
		};
	}

	@Override
	public boolean isNullValueAllowed() {
		return true;
	}

}
