/*
 * Base for the columns of the schedule table, whose rows are SimulationsPlanungsObject instances.
 * It keeps an optional SimulationsUpdateInterface that the subclasses' setters call after a
 * change. It also tints cell backgrounds when a subclass returns true from
 * isFirstColumnsBackgroundColor. Subclasses call getBackgroundColor when they build each value
 * object, so the tint travels with each rendered value.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.terminUndRessourcenplanung;

import de.belnevex.base.ui.table.model.ColumnValueSetter;
import de.belnevex.emps.server.dataModel.msm.wpm.SimulationsPlanungsObject;
import de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.columns.AbstractColumnDelegateProjektplan;

import java.awt.Color;

public abstract class AbstractColumnDelegateTerminplan extends AbstractColumnDelegateProjektplan<SimulationsPlanungsObject> {
	/**
	 * May be null; subclasses check it before calling update.
	 */
	private SimulationsUpdateInterface simulationsUpdateInterface;

	public AbstractColumnDelegateTerminplan(Class<?> columnClass, String columnName) {
		super(columnClass, columnName);
	}

	public AbstractColumnDelegateTerminplan(Class<?> columnClass, String columnName, boolean editable) {
		super(columnClass, columnName, editable);
	}

	public void setSimulationsUpdateInterface(SimulationsUpdateInterface simulationsUpdateInterface) {
		this.simulationsUpdateInterface = simulationsUpdateInterface;
	}

	public SimulationsUpdateInterface getSimulationsUpdateInterface() {
		return simulationsUpdateInterface;
	}

	@Override
	public Color getBackgroundColor(boolean enabled, SimulationsPlanungsObject object) {
		Color color = super.getBackgroundColor(enabled, object);

		if (isFirstColumnsBackgroundColor()) {
			// Only white or non-editable cells are tinted, so the colour keeps editable cells
			// visually distinct. This calls getColumnValueSetterOnce, and a column without a
			// setter counts as non-editable.
			final ColumnValueSetter<SimulationsPlanungsObject> columnValueSetter = getColumnValueSetterOnce();
			if (Color.WHITE.equals(color) || columnValueSetter == null || !columnValueSetter.isEditable(object)) {
				// Semi-transparent fill with alpha 90 of 255. The resource check comes first, so
				// an object that is both a resource and an element gets the brighter variant. Any
				// other object keeps the plain fill.
				final Color fillColor = new Color(240, 200, 130, 90);
				color = fillColor;
				if (object != null) {
					if (object.isRessource()) {
						color = fillColor.brighter();
					} else if (object.isWerkzeugProjektelement()) {
						color = fillColor.darker();
					}
				}
			}
		}

		return color;
	}

	/**
	 * Defaults to false, so a subclass that does not override it keeps the base colour unchanged.
	 */
	public boolean isFirstColumnsBackgroundColor() {
		return false;
	}

}
