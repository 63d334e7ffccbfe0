/*
 * Wraps a Schichtplan as a FormattedValue with cell colors and an optional justification, so it
 * can be stored in a table cell.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util;

import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.emps.server.dataModel.Schichtplan;

import java.awt.Color;

public class FormattedSchichtplan extends FormattedValue {
	private static final long serialVersionUID = 2152803605742831711L;

	final private Schichtplan value;

    public FormattedSchichtplan(Schichtplan value, Color foreGround, Color backGround) {
        super(foreGround, backGround);

        this.value = value;
    }

    public FormattedSchichtplan(Schichtplan value, Integer justification, Color foreGround, Color backGround) {
        super(justification, foreGround, backGround);
        
        this.value = value;
    }

    /**
     * The covariant return type gives callers the Schichtplan directly, without a cast.
     */
    @Override
    public Schichtplan getTheObject() {
        return value;
    }

 
}
