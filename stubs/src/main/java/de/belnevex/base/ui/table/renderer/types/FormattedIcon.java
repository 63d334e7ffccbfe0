// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.types.FormattedIcon (not available): an icon table cell with colours.
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.SwingConstants;

public class FormattedIcon extends FormattedValue<Icon> {

	private static final long serialVersionUID = 1L;

	private final Icon icon;

	public FormattedIcon(Icon icon) {
		this(null, null, icon);
	}

	public FormattedIcon(Color backGround, Icon icon) {
		this(null, backGround, icon);
	}

	public FormattedIcon(Color foreGround, Color backGround, Icon icon) {
		super(foreGround, backGround);
		this.icon = icon;
	}

	@Override
	public Icon getTheObject() {
		return icon;
	}

	@Override
	public String getText() {
		return "";
	}

	@Override
	protected int getDefaultJustification() {
		return SwingConstants.CENTER;
	}

	@Override
	public int compareTo(Object o) {
		String mine = icon == null ? "" : icon.toString();
		Object other = o instanceof FormattedIcon ? ((FormattedIcon) o).getTheObject() : o;
		return mine.compareTo(other == null ? "" : other.toString());
	}
}
