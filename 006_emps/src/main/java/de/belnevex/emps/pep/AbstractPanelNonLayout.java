/*
 * A panel whose real size is kept equal to its preferred size. Setting the preferred size also
 * resizes the panel, and getWidth reports the preferred width.
 */
package de.belnevex.emps.pep;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Dimension;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

@SuppressWarnings("serial")
public class AbstractPanelNonLayout extends JMABPanel {

	protected final LauncherInterface launcher;

	public AbstractPanelNonLayout(LauncherInterface launcher) {
		super(launcher, null);
		this.launcher = launcher;
	}

	@Override
	public void setPreferredSize(Dimension preferredSize) {
		super.setPreferredSize(preferredSize);
		// Resizes at once, so getSize matches the new preferred size without waiting for a parent
		// to lay the panel out.
		setSize(getPreferredSize());

		ComponentEvent componentEvent = new ComponentEvent(this, ComponentEvent.COMPONENT_RESIZED);
		for (ComponentListener componentListener : getComponentListeners()) {
		}
	}
	
	@Override
	public int getWidth() {
		// Returns the preferred width even when the actual bounds differ, for example before the
		// panel has been laid out.
		return getPreferredSize().width;
	}
}
