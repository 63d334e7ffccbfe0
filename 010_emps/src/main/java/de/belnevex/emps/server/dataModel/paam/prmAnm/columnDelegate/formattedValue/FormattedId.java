/*
 * Numeric cell value on a FormattedNumber base that also carries a name, which toString returns
 * instead of the number.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.columnDelegate.formattedValue;

import de.belnevex.base.ui.table.renderer.types.FormattedNumber;

import java.awt.Color;
import java.text.NumberFormat;

public class FormattedId extends FormattedNumber {

	private static final long serialVersionUID = -5228304608448685814L;
	private final String name;

	public FormattedId(Number value, String name, Color foreGround, Color backGround) {
		// Shortest form: justification 2, no NumberFormat and font style -1, all passed on to the
		// full constructor.
		this(value, name, Integer.valueOf(2), foreGround, backGround, null, Integer.valueOf(-1));
	}

	public FormattedId(Number value, String name, Integer justification, Color foreGround, Color backGround) {
		this(value, name, justification, foreGround, backGround, null, Integer.valueOf(-1));

	}

	public FormattedId(Number value, String name, Integer justification, Color foreGround, Color backGround, NumberFormat format) {
		this(value, name, justification, foreGround, backGround, format, Integer.valueOf(-1));
	}

	public FormattedId(Number value, String name, Integer justification, Color foreGround, Color backGround, NumberFormat format, Integer fontStyle) {
		// fontStyle is unboxed here, so a null fontStyle throws a NullPointerException; the other
		// arguments go to the base as given.
		super(value, justification, foreGround, backGround, format, fontStyle.intValue());
		
		this.name = name;
	}

	public String getName() {
		return name;
	}

    @Override
    public String toString() {
    	// Returns the name, which is null if null was passed in.
    	return getName();
    }
	
}
