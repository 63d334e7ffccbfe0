/*
 * Module area keyed "PJM" with sort order 2; its default category icon is the launcher's empty
 * module icon for index 1, scaled to 16x16.
 */
package de.belnevex.emps.mle.data.bereich;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;

import javax.swing.Icon;

public class BereichPm extends AbstractBereich {

	public BereichPm(DataServer dataServer, LauncherInterface launcherInterface) {
		super(dataServer, launcherInterface);
	}

	@Override
	public String getBereich() {
		return "PJM";
	}

	@Override
	public Integer getOrder() {
		return 2;
	}

	@Override
	public Icon getDefaultCategoryIcon() {
		return getLauncherInterface().getEmptyModulIcon(1).scaleIcon16x16();
	}


}
