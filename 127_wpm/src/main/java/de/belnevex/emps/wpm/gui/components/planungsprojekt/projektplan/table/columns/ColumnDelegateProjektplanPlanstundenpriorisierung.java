/*
 * Supplies a read-only column that shows each row's planned-hours priority as translated text. The
 * constructor fixes editable to false, and getColumnValueSetterOnce returns null, so this column
 * has no writer.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedString;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.PlanstundenpriorisierungsTyp;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;

public class ColumnDelegateProjektplanPlanstundenpriorisierung extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	public ColumnDelegateProjektplanPlanstundenpriorisierung() {
		super(FormattedString.class, TranslatorTexteMsm.PLANSTUNDENPRIORISIERUNG(true), false);
	}

	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {
			@Override
			public Object getValue(IWerkzeugProjektelement e) {
				PlanstundenpriorisierungsTyp planstundenpriorisierungEnum = e.getPlanstundenpriorisierungEnum();
				// The enum name is passed to TranslatorTexteMsm.translate, and the background
				// comes from getBackgroundColor with false as its first argument. A null priority
				// instead gives an all-null FormattedString with no background colour.
				if (planstundenpriorisierungEnum != null) {
					return new FormattedString(TranslatorTexteMsm.translate(planstundenpriorisierungEnum.getName(), true), null, getBackgroundColor(false, e));
				}
				return new FormattedString(null, null, null);
			}
		};
	}

	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		return null;
	}

	@Override
	public boolean isNullValueAllowed() {
		return false;
	}

}
