/*
 * Wraps a Date table value together with an optional border color, so code that works with
 * FormattedXXXColoredBorderInterface can read it through getBorderColor. The inherited
 * FormattedDate part carries the value, justification, colors, DateFormat and font style. Every
 * shorter constructor chains into the seven-argument one, which is the only one that calls super.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util;

import de.belnevex.base.ui.table.renderer.types.FormattedDate;

import java.awt.Color;
import java.awt.Font;
import java.text.DateFormat;
import java.util.Date;

public class FormattedDateColoredBorder extends FormattedDate implements FormattedXXXColoredBorderInterface {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Null when a constructor without a borderColor parameter is used; final, so it cannot change
	 * after construction.
	 */
	private final Color borderColor;

    /**
     * Passes null for both justification and format and uses Font.PLAIN; what FormattedDate does
     * with the nulls is decided there.
     */
    public FormattedDateColoredBorder(Date value, Color foreGround, Color backGround) {
        this(value, null, foreGround, backGround, null, Font.PLAIN, null);
    }
    
    public FormattedDateColoredBorder(Date value, Color foreGround, Color backGround, Color borderColor) {
        this(value, null, foreGround, backGround, null, Font.PLAIN, borderColor);
    }

    public FormattedDateColoredBorder(Date value, Integer justification, Color foreGround, Color backGround) {
        this(value, justification, foreGround, backGround, null, Font.PLAIN, null);
    }

    public FormattedDateColoredBorder(Date value, Integer justification, Color foreGround, Color backGround, Color borderColor) {
        this(value, justification, foreGround, backGround, null, Font.PLAIN, borderColor);
    }

    public FormattedDateColoredBorder(Date value, Integer justification, Color foreGround, Color backGround, int fontStyle) {
        this(value, justification, foreGround, backGround, null, fontStyle, null);
    }

    public FormattedDateColoredBorder(Date value, Integer justification, Color foreGround, Color backGround, int fontStyle, Color borderColor) {
        this(value, justification, foreGround, backGround, null, fontStyle, borderColor);
    }

    /**
     * With an explicit DateFormat but no border, the border color stays null.
     */
    public FormattedDateColoredBorder(Date value, Integer justification, Color foreGround, Color backGround, DateFormat format, int fontStyle) {
        this(value, justification, foreGround, backGround, format, fontStyle, null);
    }
    
    /**
     * Every other constructor reaches this one through this(...), so any change to initialisation
     * belongs here.
     */
    public FormattedDateColoredBorder(Date value, Integer justification, Color foreGround, Color backGround, DateFormat format, int fontStyle, Color borderColor) {
        super(value, justification, foreGround, backGround, format, fontStyle);
        this.borderColor = borderColor;
    }

	@Override
	public Color getBorderColor() {
		return borderColor;
	}
}
