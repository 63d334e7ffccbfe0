/*
 * Contract for whatever hosts a Gantt view. It supplies the launcher, the project element and the
 * parent frame, the isZpp and showExtendedAttributes flags, and read and write access to both
 * planning-state confirmation flags.
 */
package de.belnevex.emps.base.util.gantt;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.Frame;

public interface GanttParent {
	public boolean isZpp();
	public LauncherInterface getLauncher();
	public ProjektElement getProjektElement();
	boolean getAskPlanungszustandStart();
	boolean getAskPlanungszustandStop();
	void setAskPlanungszustandStart(boolean b);
	void setAskPlanungszustandStop(boolean b);

	public Frame getParentFrame();
	public boolean showExtendedAttributes();
}
