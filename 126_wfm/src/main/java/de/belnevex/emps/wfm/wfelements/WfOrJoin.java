package de.belnevex.emps.wfm.wfelements;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;

/**
 * Entspricht einem Join (Vereinigung)
 *
 *
 */
public class WfOrJoin extends WfDrawableObject
{


	/**
	 * Erzeugt einen <code>WfOrJoin</code>.
	 *
	 * @param lau
	 * 				Der Launcher
	 * @param element	
	 * 				Das Workflowelement
	 * @param editCanvas	
	 * 				Die Malflaeche, auf der eine Zeichnung des Canvas stattfinden soll.
	 */
	public WfOrJoin(LauncherInterface lau, WorkflowElement element, WfEditCanvas editCanvas)
	{
		// The icons are set after the super call, since wfGraphics is only used once the
		// superclass constructor has run.
		super(lau, element, editCanvas);
		// The normal and selected icons come in matching pairs from wfGraphics, so replacing one
		// means replacing the other as well.
		this.setIcon(wfGraphics.getOrJoin());
		this.setSelectedIcon(wfGraphics.getOrJoinSelected());
	}

}
