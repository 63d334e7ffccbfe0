/*
 * Pairs a Duration table value with an optional border color, exposed through getBorderColor for
 * code that uses FormattedXXXColoredBorderInterface. Every shorter constructor chains into the
 * six-argument one, which is the only one that calls FormattedDuration's constructor.
 */
package de.belnevex.emps.wpm.gui.components.planungsprojekt.projektplan.table.util;

import de.belnevex.base.ui.table.renderer.types.FormattedDuration;
import de.belnevex.base.util.Duration;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;

public class FormattedDurationColoredBorder extends FormattedDuration implements FormattedXXXColoredBorderInterface {
	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null unless a constructor that takes borderColor is used.
	 */
	private final Color borderColor;
	
	/**
	 * Without an explicit justification the value is right-aligned through SwingConstants.RIGHT,
	 * while the date variant passes null instead.
	 */
	public FormattedDurationColoredBorder(Duration value, Color foreGround, Color backGround) {
        this(value, SwingConstants.RIGHT, foreGround, backGround, Font.PLAIN, null);
    }
	
	public FormattedDurationColoredBorder(Duration value, Color foreGround, Color backGround, Color borderColor) {
        this(value, SwingConstants.RIGHT, foreGround, backGround, Font.PLAIN, borderColor);
    }
	
	public FormattedDurationColoredBorder(Duration value, Integer justification, Color foreGround, Color backGround) {
        this(value, justification, foreGround, backGround, Font.PLAIN, null);
    }
	
	public FormattedDurationColoredBorder(Duration value, Integer justification, Color foreGround, Color backGround, Color borderColor) {
        this(value, justification, foreGround, backGround, Font.PLAIN, borderColor);
    }
	
	/**
	 * fontStyle is an AWT style int such as Font.PLAIN or Font.BOLD and is passed through
	 * unchanged.
	 */
	public FormattedDurationColoredBorder(Duration value, Integer justification, Color foreGround, Color backGround, int fontStyle) {
        this(value, justification, foreGround, backGround, fontStyle, null);
    }
	
	public FormattedDurationColoredBorder(Duration value, Integer justification, Color foreGround, Color backGround, int fontStyle, Color borderColor) {
		super(value, justification, foreGround, backGround, fontStyle);
		this.borderColor = borderColor;
	}

	@Override
	public Color getBorderColor() {
		return borderColor;
	}
}
