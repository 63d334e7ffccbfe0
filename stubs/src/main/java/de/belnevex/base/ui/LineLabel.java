// Replacement for the maker's UI library class de.belnevex.base.ui.LineLabel (not available): a horizontal line of a given thickness, to separate parts of a form.
package de.belnevex.base.ui;

import java.awt.Dimension;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class LineLabel extends JLabel {
	private static final long serialVersionUID = 1L;
	private final int thickness;

	public LineLabel(int thickness) {
		this.thickness = thickness;
		setForeground(UIManager.getColor("Separator.foreground"));
	}

	@Override
	public Dimension getPreferredSize() {
		return new Dimension(thickness, thickness);
	}

	@Override
	protected void paintComponent(Graphics g) {
		g.setColor(getForeground());
		g.fillRect(0, (getHeight() - thickness) / 2, getWidth(), thickness);
	}
}
