package de.belnevex.emps.projectbase.rcm.risikenBubbleChart;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.EmpsBubbleChart;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;
import de.belnevex.emps.server.dataModel.rcm.Risiko;

import java.awt.BorderLayout;
import java.awt.Window;
import java.util.List;

/**
 * Bubble chart of the risks of a project element. Without a project element the chart starts
 * empty; the model can be filled later.
 */
public class RisikenBubbleChartPanel extends JMABPanel {

	private final RisikenBubbleChartModel model;
	private final EmpsBubbleChart<Risiko> bubbleChart;

	public RisikenBubbleChartPanel(ProjektElement project, Window parentWindow, LauncherInterface launcher) {
		super(launcher, new BorderLayout());
		model = new RisikenBubbleChartModel(launcher);
		bubbleChart = new EmpsBubbleChart<>(parentWindow, model, launcher);
		add(bubbleChart, BorderLayout.CENTER);
		// Without a project the chart stays empty; the parent is set before the bubbles are added.
		if (project != null) {
			model.setParent(project);
			model.addBubbles(getBubbles(project));
		}
	}

	/** The risks or chances of the project element that the chart shows. */
	protected List<Risiko> getBubbles(ProjektElement project) {
		// Subclasses override this to show another list; it runs during construction, before
		// subclass fields are initialised.
		return project.getRisiken();
	}

	public RisikenBubbleChartModel getModel() {
		return model;
	}

	public EmpsBubbleChart<Risiko> getBubbleChart() {
		return bubbleChart;
	}
}
