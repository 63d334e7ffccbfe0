/*
 * Supplies the element type column. The WerkzeugProjektelementTyp of each element is wrapped in a
 * FormattedWerkzeugProjektelementTyp whose background follows isWerkzeugProjektelementTypEditable.
 * An edited value is cast to WerkzeugProjektelementTyp and stored via
 * setWerkzeugProjektelementTypEnum. Editing needs both the column-level flag and the element's
 * type-editable flag, and null values are rejected.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedWerkzeugProjektelementTyp;

public class ColumnDelegateProjektplanWerkzeugProjektelementTyp  extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {
	public ColumnDelegateProjektplanWerkzeugProjektelementTyp() {
		this(false);
	}

	public ColumnDelegateProjektplanWerkzeugProjektelementTyp(boolean editable) {
		super(FormattedWerkzeugProjektelementTyp.class, TranslatorTexteMsm.TYP(true), editable);
	}

	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {

			@Override
			public Object getValue(IWerkzeugProjektelement e) {
				// The background is computed from the same element flag that isEditable checks.
				return new FormattedWerkzeugProjektelementTyp(e.getWerkzeugProjektelementTypEnum(), null, getBackgroundColor(e.isWerkzeugProjektelementTypEditable(), e));
			}
		};
	}

	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		return new ColumnValueSetter<IWerkzeugProjektelement>() {

			@Override
			public void setValue(IWerkzeugProjektelement e, Object newValue) {
				e.setWerkzeugProjektelementTypEnum((WerkzeugProjektelementTyp) newValue);
			}

			@Override
			public boolean isEditable(IWerkzeugProjektelement e) {
				// When the column is editable, the element's own flag decides. Otherwise the
				// method repeats the column flag, which is false in that branch.
				if (ColumnDelegateProjektplanWerkzeugProjektelementTyp.this.isEditable()) {
					return e.isWerkzeugProjektelementTypEditable();
				} else {
					return ColumnDelegateProjektplanWerkzeugProjektelementTyp.this.isEditable();
				}
			}
		};
	}

	@Override
	public boolean isNullValueAllowed() {
		return false;
	}

}
