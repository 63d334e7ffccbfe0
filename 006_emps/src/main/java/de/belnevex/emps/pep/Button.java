/*
 * Abstract base for small buttons in the pep views, with 9-point text anchored top-left and
 * one-pixel margins. When the button is partly scrolled out of view, it widens its left inset and
 * clips painting to the visible part, so the label stays in view.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.util.rrm.components.JMABButton;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;

@SuppressWarnings("serial")
public abstract class Button extends JMABButton {
	
	protected final LauncherInterface launcher;

	public Button(LauncherInterface launcher, String text) {
		super(launcher, text);
		this.launcher = launcher;
		
		setFont(getFont().deriveFont(9f));
		setVerticalAlignment(TOP);
		setHorizontalAlignment(LEFT);
		setMargin(new Insets(1, 1, 1, 1));
	}
	
	@Override
	public Insets getInsets() {
		return transformInsets(super.getInsets());
	}
	
	@Override
	public Insets getInsets(Insets insets) {
		return transformInsets(super.getInsets(insets));
	}

	private Insets transformInsets(Insets insets) {
		Rectangle visibleRect = getVisibleRect();
		// Example: if the left 40 pixels are hidden, visibleRect.x is 40 and the left inset grows
		// by 40, so the left-aligned label starts at the visible edge.
		return new Insets(insets.top, insets.left+visibleRect.x, insets.bottom, insets.right);
	}

	@Override
	public void paint(Graphics g) {
		// Clipping to the visible rectangle stops painting outside the part of the button that is
		// currently visible.
		g.setClip(getVisibleRect());
		super.paint(g);
	}
	
	public LauncherInterface getLauncherInterface() {
		return launcher;
	}
	
	@Override
	public JComponent getParent() {
		// The cast throws ClassCastException if the parent is not a JComponent.
		return (JComponent) super.getParent();
	}
}
