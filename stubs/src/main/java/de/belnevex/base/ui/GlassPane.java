// Replacement for the maker's UI library class de.belnevex.base.ui.GlassPane (not available): a glass pane that, while visible, swallows the input of its window and can dim it and show a waiting text.
package de.belnevex.base.ui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.KeyAdapter;
import java.awt.event.MouseAdapter;

import javax.swing.JComponent;
import javax.swing.JRootPane;

public class GlassPane extends JComponent {
	private static final long serialVersionUID = 1L;
	private String text;
	private boolean dimmed;

	protected GlassPane() {
		MouseAdapter swallow = new MouseAdapter() {
		};
		addMouseListener(swallow);
		addMouseMotionListener(swallow);
		addMouseWheelListener(swallow);
		addKeyListener(new KeyAdapter() {
		});
		setFocusTraversalKeysEnabled(false);
	}

	public static GlassPane getInstance(JRootPane rootPane) {
		return getInstance(rootPane, false);
	}

	/** The glass pane of the root pane; with waitCursor it shows the wait cursor while visible. */
	public static GlassPane getInstance(JRootPane rootPane, boolean waitCursor) {
		GlassPane pane = new GlassPane();
		if (waitCursor) {
			pane.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
		rootPane.setGlassPane(pane);
		return pane;
	}

	/** A dimming glass pane with the wait cursor. */
	public static GlassPane getWaitingInstance(JRootPane rootPane) {
		return getWaitingInstance(rootPane, null);
	}

	/** A dimming glass pane with the wait cursor and the given text in its middle. */
	public static GlassPane getWaitingInstance(JRootPane rootPane, String text) {
		GlassPane pane = getInstance(rootPane, true);
		pane.text = text;
		pane.dimmed = true;
		return pane;
	}

	/** Opaque here means the window below is dimmed. */
	@Override
	public void setOpaque(boolean isOpaque) {
		this.dimmed = isOpaque;
		repaint();
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if (visible) {
			requestFocusInWindow();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (dimmed) {
			Graphics2D g2 = (Graphics2D) g.create();
			g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.3f));
			g2.setColor(Color.GRAY);
			g2.fillRect(0, 0, getWidth(), getHeight());
			g2.dispose();
		}
		if (text != null) {
			FontMetrics fm = g.getFontMetrics();
			g.setColor(Color.BLACK);
			g.drawString(text, (getWidth() - fm.stringWidth(text)) / 2, getHeight() / 2);
		}
	}
}
