/*
 * Supplies the position column of the project plan table. Each element's position is wrapped in a
 * FormattedNumber whose background is chosen from the element's isPositionEditable flag. An edited
 * value is cast to Integer and written back through setPosition. The table reads values through
 * the ColumnValue and writes them through the ColumnValueSetter, both created by the ...Once
 * factory methods.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns;

import de.belnevex.base.ui.table.model.ColumnValue;
import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.base.ui.table.renderer.types.FormattedNumber;
import de.belnevex.emps.base.ui.msm.TranslatorTexteMsm;
import de.belnevex.emps.server.dataModel.msm.wpm.IWerkzeugProjektelement;
import de.belnevex.emps.server.dataModel.msm.wpm.WerkzeugProjektelementTyp;

/**
 * Zeigt die Position von IWerkzeugProjektElement an.
 * Die Editierbarkeit wird zusätzlich über die Flag
 * von {@link IWerkzeugProjektelement#isPositionEditable()} geprüft.
 */
public class ColumnDelegateProjektplanPosition extends AbstractColumnDelegateProjektplan<IWerkzeugProjektelement> {

	public ColumnDelegateProjektplanPosition() {
		this(false);
	}

	public ColumnDelegateProjektplanPosition(boolean editable) {
		super(FormattedNumber.class, TranslatorTexteMsm.POSITION(true), editable);
	}

	@Override
	protected ColumnValue<IWerkzeugProjektelement> getColumnValueOnce() {
		return new ColumnValue<IWerkzeugProjektelement>() {

			@Override
			public Object getValue(IWerkzeugProjektelement e) {
				Integer position = e.getPosition();
				// The short-circuit catches a null position before unboxing. Zero or a negative
				// value also counts as having no position, so position 0 and position null fall
				// into the same branch.
				if (position != null && position > 0) {
					return new FormattedNumber(position, null, getBackgroundColor(e.isPositionEditable(), e));
				} else {

					// Without a valid position, an EINZELTEIL element shows -1 and every other
					// type gets a null number. For example, an Einzelteil with position 0 yields
					// FormattedNumber(-1, ...).
					if (WerkzeugProjektelementTyp.EINZELTEIL.equals(e.getWerkzeugProjektelementTypEnum())) {
						return new FormattedNumber(-1, null, getBackgroundColor(e.isPositionEditable(), e));
					} else {
						return new FormattedNumber(null, null, getBackgroundColor(e.isPositionEditable(), e));
					}
				}
			}
		};
	}

	@Override
	protected ColumnValueSetter<IWerkzeugProjektelement> getColumnValueSetterOnce() {
		return new ColumnValueSetter<IWerkzeugProjektelement>() {

			@Override
			public void setValue(IWerkzeugProjektelement e, Object newValue) {
				e.setPosition((Integer)newValue);
			}

			@Override
			public boolean isEditable(IWerkzeugProjektelement e) {
				// Both the element flag and the column-level flag must be true; if either is
				// false, the cell stays locked.
				return e.isPositionEditable() && ColumnDelegateProjektplanPosition.this.isEditable();
			}
		};
	}

	@Override
	public boolean isNullValueAllowed() {
		return true;
	}

}
