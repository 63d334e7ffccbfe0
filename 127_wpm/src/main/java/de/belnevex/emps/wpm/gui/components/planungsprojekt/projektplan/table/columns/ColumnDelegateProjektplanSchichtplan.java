/*
 * Supplies the shift-plan column. The element's Schichtplan, fetched with both arguments of
 * getSchichtplan passed as null, is wrapped in a FormattedSchichtplan. An edited value is cast to
 * Schichtplan and stored via setSchichtplan. The cell background follows isSchichtplanEditable,
 * and editing requires both the column-level flag and that element flag.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.Schichtplan;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util.FormattedSchichtplan;

/**
 * editiebarkeit: siehe {@link IWerkzeugProjektelement#isSchichtplanEditable()}
 */
public class ColumnDelegateProjektplanSchichtplan extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	public ColumnDelegateProjektplanSchichtplan() {
		this(false);
	}

	public ColumnDelegateProjektplanSchichtplan(boolean editable) {
		super(FormattedSchichtplan.class, TranslatorTexteMsm.SCHICHTPLAN(true), editable);
	}

	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {

			@Override
			public Object getValue(IWerkzeugProjektelement e) {
				return new FormattedSchichtplan(e.getSchichtplan(null,null), null, getBackgroundColor(e.isSchichtplanEditable(), e));
			}
		};
	}

	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		return new ColumnValueSetter<IWerkzeugProjektelement>() {

			@Override
			public void setValue(IWerkzeugProjektelement e, Object newValue) {
				e.setSchichtplan((Schichtplan) newValue);
			}

			@Override
			public boolean isEditable(IWerkzeugProjektelement e) {
				if (ColumnDelegateProjektplanSchichtplan.this.isEditable()) {
					return e.isSchichtplanEditable();
				} else {
					return ColumnDelegateProjektplanSchichtplan.this.isEditable();
				}
			}
		};
	}

	@Override
	public boolean isNullValueAllowed() {
		return false;
	}

}
