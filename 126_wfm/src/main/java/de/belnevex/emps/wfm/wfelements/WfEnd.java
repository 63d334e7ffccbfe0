/*
 * Adds nothing to WfDrawableObject except the end icons, a normal one and one for when the figure
 * is selected, both taken from the inherited wfGraphics.
 */
package de.belnevex.emps.wfm.wfelements;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;

/**
 * Canvas figure for the end element of a workflow.
 */
public class WfEnd extends WfDrawableObject {

	public WfEnd(LauncherInterface lau, WorkflowElement element, WfEditCanvas editCanvas) {
		super(lau, element, editCanvas);
		this.setIcon(wfGraphics.getEnd());
		this.setSelectedIcon(wfGraphics.getEndSelected());
	}
}
