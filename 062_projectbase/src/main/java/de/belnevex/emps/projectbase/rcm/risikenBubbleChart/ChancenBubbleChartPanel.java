/*
 * Same chart as RisikenBubbleChartPanel, but filled with the chances of the project element
 * instead of its risks.
 */
package de.belnevex.emps.projectbase.rcm.risikenBubbleChart;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.awt.Window;
import java.util.List;

/**
 * Bubble chart of the chances of a project element.
 */
public class ChancenBubbleChartPanel extends RisikenBubbleChartPanel {

	public ChancenBubbleChartPanel(ProjektElement project, Window parentWindow, LauncherInterface launcher) {
		super(project, parentWindow, launcher);
	}

	/**
	 * Called from the superclass constructor, only when a project is given.
	 */
	@Override
	protected List<Risiko> getBubbles(ProjektElement project) {
		return project.getChancen();
	}
}
