/*
 * Enables itself through the canvas selection listener and, when run, searches with Dijkstra over
 * the graph of the first selected element for a path from it to the second one. A path that is
 * found is passed to the canvas through extendSelection. The factory method is the only way to
 * build the action; the constructor registers it with the canvas and leaves it disabled until a
 * final selection event reports two nodes.
 */
package de.belnevex.emps.wfm.wfeditor.actions;

import de.belnevex.base.util.graph.GraphPath;
import de.belnevex.base.util.graph.algorithms.Dijkstra;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;
import de.belnevex.emps.wfm.events.WfSelectionEvent;
import de.belnevex.emps.wfm.guielements.WfEditCanvas;
import de.belnevex.emps.wfm.listener.WfEditCanvasSelectionListener;

import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Developer action: with two elements selected, selects the shortest path from the first to the
 * second along the edges of the workflow.
 */
public class FindShortestPathAction extends AbstractAction implements WfEditCanvasSelectionListener {
	private static final long serialVersionUID = 1L;

	private final WfEditCanvas canvas;
	private final LauncherInterface launcher;

	public static FindShortestPathAction createFindShortestPathAction(WfEditCanvas canvas, LauncherInterface launcher) {
		return new FindShortestPathAction(canvas, launcher);
	}

	private FindShortestPathAction(WfEditCanvas canvas, LauncherInterface launcher) {
		super(launcher.getTranslator().translate("Kürzesten Pfad finden"),
				launcher.getGraphic().getGraphicsWorkFlow().getWorkflow().scaleIcon(32, 32).getIconSearch());
		putValue(SHORT_DESCRIPTION, getValue(NAME));
		this.canvas = canvas;
		this.launcher = launcher;
		canvas.addSelectionListener(this);
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List<WorkflowElement> selected = canvas.getSelectedElements();
		// The count is checked again when the action runs, so get(0) and get(1) cannot fail; with
		// one or three elements the action does nothing.
		if (selected.size() != 2) {
			return;
		}
		WorkflowElement start = selected.get(0);
		WorkflowElement ende = selected.get(1);
		GraphPath<WorkflowElement> path = new Dijkstra<WorkflowElement>(start.getGraph(), start, ende).getShortestPath();
		// A null path and an empty path both mean the second element cannot be reached; the user
		// gets a dialog and the selection stays as it is.
		if (path == null || path.isEmpty()) {
			JOptionPane.showMessageDialog(canvas, launcher.getTranslator().translate("Es gibt keinen Pfad zwischen den Elementen."));
			return;
		}
		canvas.extendSelection(path);
	}

	@Override
	public void selectionChanged(WfSelectionEvent e) {
		// Events sent while the selection is still being adjusted are skipped, so the enabled
		// state follows only the final selection.
		if (!e.getValueIsAdjusting()) {
			setEnabled(e.getSelectedNodes().size() == 2);
		}
	}
}
