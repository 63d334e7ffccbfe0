/*
 * Base for each type card: createOk creates the node and returns an error text, or null on
 * success.
 */
package de.belnevex.emps.projectbase.ordnungsknoten.newokdialog;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EMPSPanel;

public abstract class OkKriteriumPanel extends EMPSPanel {

	public OkKriteriumPanel(LauncherInterface launcher) {
		super(launcher);
	}

	public abstract String createOk();

}
