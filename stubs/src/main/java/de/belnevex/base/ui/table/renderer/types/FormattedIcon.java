// Replacement for the maker's Swing library class de.belnevex.base.ui.table.renderer.types.FormattedIcon (not available): an icon table cell with colours.
package de.belnevex.base.ui.table.renderer.types;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.SwingConstants;

public class FormattedIcon extends FormattedValue<Icon> implements Icon {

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
	public void paintIcon(Component c, Graphics g, int x, int y) {
		if (icon != null) {
			icon.paintIcon(c, g, x, y);
		}
	}

	@Override
	public int getIconWidth() {
		return icon == null ? 0 : icon.getIconWidth();
	}

	@Override
	public int getIconHeight() {
		return icon == null ? 0 : icon.getIconHeight();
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
