/*
 * Supplies the risk overview pane with its launcher, risk table panel and risk bubble chart panel.
 */
package de.belnevex.emps.projectbase.rcm.risikenUebersicht;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;

public interface IRisikenUebersichtTabController {

	LauncherInterface getLauncher();

	JMABPanel getRisikenTabelleGui();

	JMABPanel getRisikenBubbleChart();

}
