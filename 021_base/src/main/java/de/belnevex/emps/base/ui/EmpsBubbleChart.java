/*
 * Bubble chart that takes its translator and graphic from the launcher, which is also passed on as
 * the base chart's second argument.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.ui.bubbleChart.AscBubbleChart;
import de.belnevex.base.ui.bubbleChart.AscBubbleChartModel;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Window;

public class EmpsBubbleChart<T> extends AscBubbleChart<T> {

	public EmpsBubbleChart(Window parentWindow, AscBubbleChartModel model, LauncherInterface launcher) {
		super(parentWindow, launcher, launcher.getTranslator(), model, launcher.getGraphic());
	}
}
