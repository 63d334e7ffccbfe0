package de.belnevex.emps.wfm.wfelements;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;

/**
 * Entspricht einem fork (Trennung / split)
 *
 *
 */
public class WfSplit extends WfDrawableObject
{


	/**
	 * Erzeugt einen <code>WfSplit</code>.
	 *
	 * @param lau
	 * 				Der Launcher
	 * @param element
	 * 				Das Workflowelement
	 * @param editCanvas
	 * 				Die Malflaeche, auf der eine Zeichnung des Canvas stattfinden soll.
	 */
	public WfSplit(LauncherInterface lau, WorkflowElement element, WfEditCanvas editCanvas)
	{		
		// The icons are set after the super call, since wfGraphics is only used once the
		// superclass constructor has run.
		super(lau, element, editCanvas);
		// The split uses its own pair of icons, normal and selected, which is how it is told apart
		// from the or-join on the canvas.
		this.setIcon(wfGraphics.getSplit());
		this.setSelectedIcon(wfGraphics.getSplitSelected());
	}
	
}
