/*
 * Carries a string cell value with an optional border color for code that uses
 * FormattedXXXColoredBorderInterface; the inherited FormattedString part holds the text,
 * justification, colors and font style. Every constructor chains into the six-argument one, which
 * is the only one calling super.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util;

import de.belnevex.base.ui.table.renderer.types.FormattedString;

import java.awt.Color;
import java.awt.Font;

public class FormattedStringColoredBorder extends FormattedString implements FormattedXXXColoredBorderInterface {
	private static final long serialVersionUID = 1L;

	/**
	 * Null unless a constructor with a borderColor argument is used.
	 */
	private final Color borderColor;
	
	/**
	 * Sets only the text: justification, both colors and the border are null, and the style is
	 * Font.PLAIN.
	 */
	public FormattedStringColoredBorder(String toFormat) {
		this(toFormat, null, null, null, Font.PLAIN, null);
	}
	
	public FormattedStringColoredBorder(String toFormat, Color borderColor) {
		this(toFormat, null, null, null, Font.PLAIN, borderColor);
	}
	
	public FormattedStringColoredBorder(String toFormat, Color foreGround, Color backGround) {
        this(toFormat, null, foreGround, backGround, Font.PLAIN, null);
    }

	/**
	 * With three Colors the order is foreground, background, border; with two it is foreground and
	 * background, and the border stays null.
	 */
	public FormattedStringColoredBorder(String toFormat, Color foreGround, Color backGround, Color borderColor) {
		this(toFormat, null, foreGround, backGround, Font.PLAIN, borderColor);
	}
	
    public FormattedStringColoredBorder(String toFormat, Integer justification, Color foreGround, Color backGround) {
        this(toFormat, justification, foreGround, backGround, Font.PLAIN, null);
    }

    public FormattedStringColoredBorder(String toFormat, Integer justification, Color foreGround, Color backGround, Color borderColor) {
        this(toFormat, justification, foreGround, backGround, Font.PLAIN, borderColor);
    }

    public FormattedStringColoredBorder(String toFormat, Integer justification, Color foreGround, Color backGround, int fontStyle) {
        this(toFormat, justification, foreGround, backGround, fontStyle, null);
    }

    /**
     * Every other constructor reaches this one through this(...), so changes to initialisation
     * belong here.
     */
    public FormattedStringColoredBorder(String toFormat, Integer justification, Color foreGround, Color backGround, int fontStyle, Color borderColor) {
        super(toFormat, justification, foreGround, backGround, fontStyle);
        this.borderColor = borderColor;
    }

	@Override
	public Color getBorderColor() {
		return borderColor;
	}
}
