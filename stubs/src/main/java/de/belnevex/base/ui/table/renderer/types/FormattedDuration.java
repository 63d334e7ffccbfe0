// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.types.FormattedDuration (not available): a duration table cell (hours and minutes).
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;
import java.awt.Font;

import javax.swing.SwingConstants;

import de.belnevex.base.util.Duration;

public class FormattedDuration extends FormattedValue<Duration> {

	private static final long serialVersionUID = 1L;

	private final Duration value;

	public FormattedDuration(Duration value, Color foreGround, Color backGround) {
		this(value, null, foreGround, backGround);
	}

	public FormattedDuration(Duration value, Integer justification, Color foreGround, Color backGround) {
		this(value, justification, foreGround, backGround, Font.PLAIN);
	}

	public FormattedDuration(Duration value, Integer justification, Color foreGround, Color backGround, int fontStyle) {
		super(justification, foreGround, backGround, fontStyle);
		this.value = value;
	}

	@Override
	public Duration getTheObject() {
		return value;
	}

	@Override
	protected int getDefaultJustification() {
		return SwingConstants.RIGHT;
	}
}
