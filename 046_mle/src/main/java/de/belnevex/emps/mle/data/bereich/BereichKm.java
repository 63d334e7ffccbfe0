/*
 * Module area keyed "SKM" with sort order 3; its default category icon is the launcher's empty
 * module icon for index 2, scaled to 16x16.
 */
package de.belnevex.emps.mle.data.bereich;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;

import javax.swing.Icon;

public class BereichKm extends AbstractBereich {

	public BereichKm(DataServer dataServer, LauncherInterface launcherInterface) {
		super(dataServer, launcherInterface);
	}

	@Override
	public String getBereich() {
		return "SKM";
	}

	@Override
	public Integer getOrder() {
		return 3;
	}

	@Override
	public Icon getDefaultCategoryIcon() {
		return getLauncherInterface().getEmptyModulIcon(2).scaleIcon16x16();
	}

}
