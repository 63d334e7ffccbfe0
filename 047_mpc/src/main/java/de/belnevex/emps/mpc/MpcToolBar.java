/*
 * Panel for the MPC toolbar; the constructor only passes the launcher to EMPSPanel.
 */
package de.belnevex.emps.mpc;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;

@SuppressWarnings("serial")
public class MpcToolBar extends EMPSPanel {
	
	public MpcToolBar(LauncherInterface launcher, MpcGui mpcGui) {
		super(launcher);
	}
}
