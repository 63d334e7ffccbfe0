/*
 * Adds nothing to WfDrawableObject except the passive-message icons, a normal one and one for when
 * the figure is selected, both taken from the inherited wfGraphics.
 */
package de.belnevex.emps.wfm.wfelements;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;

/**
 * Canvas figure for a passive message of a workflow.
 */
public class WfMessagePassive extends WfDrawableObject {

	public WfMessagePassive(LauncherInterface lau, WorkflowElement element, WfEditCanvas editCanvas) {
		super(lau, element, editCanvas);
		this.setIcon(wfGraphics.getMessagePassive());
		this.setSelectedIcon(wfGraphics.getMessagePassiveSelected());
	}
}
