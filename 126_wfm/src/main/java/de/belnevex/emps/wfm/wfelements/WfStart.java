/*
 * Shows a workflow start element on the edit canvas. After the superclass has set up the element,
 * it takes its normal and selected icons from the inherited wfGraphics source.
 */
package de.belnevex.emps.wfm.wfelements;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;

public class WfStart extends WfDrawableObject {


	public WfStart(LauncherInterface lau, WorkflowElement element, WfEditCanvas editCanvas)
	{

		super(lau, element, editCanvas);
		this.setIcon(wfGraphics.getStart());
		this.setSelectedIcon(wfGraphics.getStartSelected());
	}

}
