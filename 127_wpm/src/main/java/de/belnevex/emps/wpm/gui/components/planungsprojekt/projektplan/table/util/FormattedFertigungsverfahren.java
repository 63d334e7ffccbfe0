/*
 * Wraps a Fertigungsverfahren as a FormattedValue with foreground, background and an optional
 * justification, so it can be placed in a table cell and read back unchanged.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util;

import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.emps.server.dataModel.msm.Fertigungsverfahren;

import java.awt.Color;

public class FormattedFertigungsverfahren extends FormattedValue {
	private static final long serialVersionUID = 725647074784487819L;

	final private Fertigungsverfahren value;

    public FormattedFertigungsverfahren(Fertigungsverfahren value, Color foreGround, Color backGround) {
        super(foreGround, backGround);

        this.value = value;
    }

    public FormattedFertigungsverfahren(Fertigungsverfahren value, Integer justification, Color foreGround, Color backGround) {
        super(justification, foreGround, backGround);
        
        this.value = value;
    }

    /**
     * Narrows the return type, so callers get the Fertigungsverfahren without a cast.
     */
    @Override
    public Fertigungsverfahren getTheObject() {
        return value;
    }

 
}
