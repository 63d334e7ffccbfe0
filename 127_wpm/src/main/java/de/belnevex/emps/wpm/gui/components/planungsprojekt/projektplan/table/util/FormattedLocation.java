/*
 * Wraps a Location as a FormattedValue with cell colors and an optional justification, so it can
 * be stored in a table cell.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util;

import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.emps.server.dataModel.Location;

import java.awt.Color;

public class FormattedLocation extends FormattedValue {
	private static final long serialVersionUID = 2152803605742831711L;

	final private Location value;

    public FormattedLocation(Location value, Color foreGround, Color backGround) {
        super(foreGround, backGround);

        this.value = value;
    }

    public FormattedLocation(Location value, Integer justification, Color foreGround, Color backGround) {
        super(justification, foreGround, backGround);
        
        this.value = value;
    }

    /**
     * The covariant return type spares callers a cast from FormattedValue's type.
     */
    @Override
    public Location getTheObject() {
        return value;
    }

 
}
