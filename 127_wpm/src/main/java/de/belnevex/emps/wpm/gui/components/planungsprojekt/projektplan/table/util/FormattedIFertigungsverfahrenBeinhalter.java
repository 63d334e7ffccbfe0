/*
 * Wraps an IFertigungsverfahrenBeinhalter as a FormattedValue with cell colors and an optional
 * justification, so it can be shown in a table cell and read back unchanged.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util;

import de.belnevex.base.ui.table.renderer.types.FormattedValue;
import de.belnevex.emps.server.dataModel.msm.msm.IFertigungsverfahrenBeinhalter;

import java.awt.Color;

public class FormattedIFertigungsverfahrenBeinhalter extends FormattedValue {
	private static final long serialVersionUID = 2152803605742831711L;

	final private IFertigungsverfahrenBeinhalter value;

    public FormattedIFertigungsverfahrenBeinhalter(IFertigungsverfahrenBeinhalter value, Color foreGround, Color backGround) {
        super(foreGround, backGround);

        this.value = value;
    }

    public FormattedIFertigungsverfahrenBeinhalter(IFertigungsverfahrenBeinhalter value, Integer justification, Color foreGround, Color backGround) {
        super(justification, foreGround, backGround);
        
        this.value = value;
    }

    /**
     * Narrows the return type to IFertigungsverfahrenBeinhalter, so callers need no cast; null is
     * returned when null was wrapped.
     */
    @Override
    public IFertigungsverfahrenBeinhalter getTheObject() {
        return value;
    }

 
}
