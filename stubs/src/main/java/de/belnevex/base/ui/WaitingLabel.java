// Replacement for the maker's UI library class de.belnevex.base.ui.WaitingLabel (not available): a label with a turning wait mark, for texts like "please wait".
package de.belnevex.base.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.Timer;

public class WaitingLabel extends JLabel {
	private static final long serialVersionUID = 1L;
	private static final int SIZE = 32;
	private int angle;
	private final Timer timer = new Timer(80, e -> {
		angle = (angle + 30) % 360;
		repaint();
	});

	public WaitingLabel() {
		setIcon(new Icon() {
			@Override
			public void paintIcon(Component c, Graphics g, int x, int y) {
				Graphics2D g2 = (Graphics2D) g.create();
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
				g2.setStroke(new BasicStroke(4f));
				g2.setColor(Color.LIGHT_GRAY);
				g2.drawOval(x + 3, y + 3, SIZE - 6, SIZE - 6);
				g2.setColor(new Color(34, 64, 101));
				g2.drawArc(x + 3, y + 3, SIZE - 6, SIZE - 6, -angle, 90);
				g2.dispose();
			}

			@Override
			public int getIconWidth() {
				return SIZE;
			}

			@Override
			public int getIconHeight() {
				return SIZE;
			}
		});
		setOpaque(true);
		addHierarchyListener(e -> {
			if (isShowing()) {
				timer.start();
			} else {
				timer.stop();
			}
		});
	}
}
