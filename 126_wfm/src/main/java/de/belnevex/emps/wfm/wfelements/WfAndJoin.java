package de.belnevex.emps.wfm.wfelements;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;

/**
 * Canvas figure for an and-join (it continues once all incoming paths have arrived) of a workflow.
 */
public class WfAndJoin extends WfDrawableObject {

	public WfAndJoin(LauncherInterface lau, WorkflowElement element, WfEditCanvas editCanvas) {
		super(lau, element, editCanvas);
		// wfGraphics belongs to WfDrawableObject, so the icons are set once super has run.
		this.setIcon(wfGraphics.getAndJoin());
		this.setSelectedIcon(wfGraphics.getAndJoinSelected());
	}
}
