/*
 * A tabbed pane built on the launcher that keeps the launcher and module references; in this code
 * it adds no tabs or behaviour of its own.
 */
package de.belnevex.emps.kap.view.information;

import de.belnevex.base.util.rrm.components.JxTabbedPane;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;

public class InformationPanel extends JxTabbedPane {

	private static final long	serialVersionUID	= 6749492166384853501L;

	private final LauncherInterface					launcher;
	private final ModuleInterface					module;

	public InformationPanel(final LauncherInterface launcher, final ModuleInterface module) {
		super(launcher);
		this.launcher = launcher;
		this.module = module;
	}
}
