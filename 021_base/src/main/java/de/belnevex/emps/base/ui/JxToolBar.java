/*
 * A panel that holds a JMenuBar in its centre as a plain left-aligned row of items with no gaps
 * between them. Callers fill it through addItem, which can force a 23x23 size, and through
 * addSeparator, which adds a thin painted divider. A mouse listener on the bar toggles developer
 * settings and then tints the bar green while the launcher reports developer mode, or restores the
 * system menu colour.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.mabComponents.MabInterfaceImpl;
import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.DeveloperModeDialog;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JMenuBar;

/**
 * ToolBar ohne Drag and Drop-Funktionalität
 */
public class JxToolBar extends JMABPanel {

	private final LauncherInterface launcher;

	private final JMenuBar menuBar;

	private final ModuleInterface moduleInterface;

	/**
	 * Divider label, 7 pixels wide and 23 high, that reports a single space as its text and paints
	 * a sunken bar instead of drawing a label.
	 */
	class Separator extends JLabel {
		private static final long serialVersionUID = 1L;

		public Separator() {
			super();
			setPreferredSize(new java.awt.Dimension(7, 23));
		}

		public String getText() {
			return " ";
		}

		public void paint(Graphics graphics) {
			// Draws on a copy of the graphics context, so setting the colour does not change the
			// context the caller passed in.
			Graphics g = graphics.create();
			g.setColor(Color.lightGray);
			// The bar is 2 pixels wide and centred, with one pixel free at top and bottom; at
			// width 7 it covers x 2 to 3.
			g.fill3DRect(this.getWidth() / 2 - 1, 1, 2, this
					.getHeight() - 2, false);
		}
	}

	public JxToolBar(final LauncherInterface lau, final ModuleInterface mod) {
		super(lau);

		this.launcher = lau;
		this.moduleInterface = mod;

		menuBar = new JMenuBar();
		menuBar.setOpaque(true);
		FlowLayout flow = new java.awt.FlowLayout();
		flow.setAlignment(FlowLayout.LEFT);
		flow.setVgap(0);
		flow.setHgap(0);
		menuBar.setLayout(flow);

		this.setLayout(new java.awt.BorderLayout(3, 3));
		this.add(menuBar, java.awt.BorderLayout.CENTER);

		// Shift+Strg+Alt-Klick: rechte Taste schaltet die Markierung benutzter Elemente um, sonst Entwicklermodus
		menuBar.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				if (e.isShiftDown() && e.isControlDown() && e.isAltDown()) {
					if (e.getButton() == java.awt.event.MouseEvent.BUTTON3) {
						// The flag is held statically on MabInterfaceImpl, so toggling it here
						// affects every user of that class, not only this toolbar.
						boolean rege = !MabInterfaceImpl.signalUsedElements();
						MabInterfaceImpl.setSignalUsedElements(rege);
					} else {
						DeveloperModeDialog.setDeveloperMode(
								moduleInterface.getFrame(), launcher);
						// The mode is read after the dialog call, so the colour matches whatever
						// state the dialog left.
						if (launcher.getDeveloperMode()) {
							menuBar.setBackground(launcher.getColors()
									.getGreen());
						} else {
							menuBar.setBackground(java.awt.SystemColor.menu);
						}
					}
					repaint();
				}
			}
		});
	}

	/**
	 * With withPreferredSize true the component is sized 23x23, matching the separator's height so
	 * items line up in the row.
	 */
	public void addItem(java.awt.Component component, boolean withPreferredSize) {
		if (withPreferredSize) {
			component.setPreferredSize(new java.awt.Dimension(23, 23));
		}
		menuBar.add(component);
	}

	public void addSeparator() {
		menuBar.add(new Separator());
	}

}
