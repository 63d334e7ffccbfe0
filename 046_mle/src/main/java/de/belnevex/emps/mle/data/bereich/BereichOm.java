/*
 * Module area keyed "POM" with sort order 1; its name, token and default category icon (empty
 * module icon index 0, scaled to 16x16) come from the launcher.
 */
package de.belnevex.emps.mle.data.bereich;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.DataServer;

import javax.swing.Icon;

public class BereichOm extends AbstractBereich {

    public BereichOm(DataServer dataServer, LauncherInterface launcherInterface) {
        super(dataServer, launcherInterface);
    }

    @Override
    public String getBereich() {
        return "POM";
    }

    @Override
    public Integer getOrder() {
        return 1;
    }

    @Override
    public Icon getDefaultCategoryIcon() {
        return getLauncherInterface().getEmptyModulIcon(0).scaleIcon16x16();
    }
}
