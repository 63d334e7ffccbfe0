/*
 * Adds nothing to WfDrawableObject except the active-message icons, a normal one and one for when
 * the figure is selected, both taken from the inherited wfGraphics.
 */
package de.belnevex.emps.wfm.wfelements;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;

/**
 * Canvas figure for an active message of a workflow.
 */
public class WfMessageActive extends WfDrawableObject {

	public WfMessageActive(LauncherInterface lau, WorkflowElement element, WfEditCanvas editCanvas) {
		super(lau, element, editCanvas);
		this.setIcon(wfGraphics.getMessageActive());
		this.setSelectedIcon(wfGraphics.getMessageActiveSelected());
	}
}
