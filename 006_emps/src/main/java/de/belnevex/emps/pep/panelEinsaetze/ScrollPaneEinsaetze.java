/*
 * Provides the scroll pane for the Einsaetze panel: it passes the launcher to JMABScrollPane,
 * removes the border, sets a 100 by 100 preferred size and uses simple viewport scrolling.
 */
package de.belnevex.emps.pep.panelEinsaetze;

import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Dimension;

import javax.swing.JViewport;
import javax.swing.border.EmptyBorder;

public class ScrollPaneEinsaetze extends JMABScrollPane {

	private PanelEinsaetze panelEinsaetze;
	private final LauncherInterface launcher;

	public ScrollPaneEinsaetze(LauncherInterface launcher) {
		super(launcher);
		this.launcher = launcher;
		setBorder(new EmptyBorder(0, 0, 0, 0));
		setPreferredSize(new Dimension(100, 100));
		// SIMPLE_SCROLL_MODE repaints the whole viewport on each scroll instead of copying pixels,
		// which costs more painting.
		getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
	}

}
