// Replacement for the maker's UI library class de.belnevex.base.ui.AntialiasLabel (not available): a label whose text is drawn antialiased.
package de.belnevex.base.ui;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JLabel;

public class AntialiasLabel extends JLabel {
	private static final long serialVersionUID = 1L;

	public AntialiasLabel(String text) {
		super(text);
	}

	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g.create();
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		super.paintComponent(g2);
		g2.dispose();
	}
}
