// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.types.FormattedBoolean (not available): a check box table cell with colours.
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;

import javax.swing.SwingConstants;

public class FormattedBoolean extends FormattedValue<Boolean> {

	private static final long serialVersionUID = 1L;

	private final Boolean value;

	public FormattedBoolean(Boolean value, Color foreGround, Color backGround) {
		this(value, null, foreGround, backGround);
	}

	public FormattedBoolean(Boolean value, Integer justification, Color foreGround, Color backGround) {
		super(justification, foreGround, backGround);
		this.value = value;
	}

	@Override
	public Boolean getTheObject() {
		return value;
	}

	@Override
	protected int getDefaultJustification() {
		return SwingConstants.CENTER;
	}
}
