/*
 * Borderless scroll pane with a preferred size of 100×60 px, matching the three 20 px ruler rows.
 */
package de.belnevex.emps.pep.kalender;

import de.belnevex.base.util.rrm.components.JMABScrollPane;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Dimension;

import javax.swing.JViewport;
import javax.swing.border.EmptyBorder;

public class ScrollPaneKalender extends JMABScrollPane {
	
	private final LauncherInterface launcher;
	private PanelKalender panelKalender;

	public ScrollPaneKalender(LauncherInterface launcherInterface) {
		super(launcherInterface);
		this.launcher = launcherInterface;
		setBorder(new EmptyBorder(0, 0, 0, 0));
		setPreferredSize(new Dimension(100, 60));
		
		
		// Simple scroll mode repaints the whole visible area on every scroll instead of copying
		// pixels, so positioned buttons redraw fully.
		getViewport().setScrollMode(JViewport.SIMPLE_SCROLL_MODE);
		
		
		
		
	}

}
