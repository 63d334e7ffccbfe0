/*
 * Module area keyed "PLM" with sort order 0; its default category icon is the launcher's empty
 * module icon for index 3, scaled to 16x16.
 */
package de.belnevex.emps.mle.data.bereich;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;

import javax.swing.Icon;

public class BereichGm extends AbstractBereich {

	public BereichGm(DataServer dataServer, LauncherInterface launcherInterface) {
		super(dataServer, launcherInterface);
	}

	@Override
	public String getBereich() {
		return "PLM";
	}

	@Override
	public Integer getOrder() {
		return 0;
	}

	@Override
	public Icon getDefaultCategoryIcon() {
		return getLauncherInterface().getEmptyModulIcon(3).scaleIcon16x16();
	}
}
