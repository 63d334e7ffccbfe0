/*
 * Connects the plan element panel to its table model and to the tab controller it receives. The
 * constructor validates the project root and passes it to the table model and to the search field,
 * and reaching the search field lazily creates the panel. The panel then gets the controller's
 * delete action, plus a table selection listener that hands the selected element to that action. A
 * search listener flags the chosen element as a risk buffer and reloads the table.
 */
package de.belnevex.emps.rcm.planelementePanel;

import de.belnevex.base.util.rrm.components.JMABPanel;
import de.belnevex.emps.rcm.IProjektelementSelection;
import de.belnevex.emps.rcm.action.DeletePlanelementAction;
import de.belnevex.emps.rcm.rcmTabs.RcmTabsController;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.util.List;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class RisikoPlanelementeController {

	private final RcmTabsController controller;
	private RisikoPlanElementePanel planElementePanel;
	private RisikoPlanelementeTableModel model;
	private ProjektElement rootElement;

	public RisikoPlanelementeController(RcmTabsController controller) {
		this.controller = controller;
		// Calls setRootElement immediately, so a null or non-root project fails construction, and
		// the model and panel both exist once the constructor returns.
		setRootElement(controller.getProject());
	}

	RisikoPlanElementePanel getPlanElementePanel() {
		if (null == planElementePanel) {
			planElementePanel = new RisikoPlanElementePanel(controller.getLauncher(), controller.getModuleInterface(), getTableModel(),
					controller.getFrame(), rootElement);
			planElementePanel.setDeleteButtonAction(controller.getDeleteRisikoPlanelementAction());
			planElementePanel.addListSelectionListener(new ListSelectionListener() {
				@Override
				public void valueChanged(ListSelectionEvent e) {
					// Skips events fired while the selection is still changing; a cleared
					// selection hands null to the action.
					if (!e.getValueIsAdjusting()) {
						((DeletePlanelementAction) controller.getDeleteRisikoPlanelementAction()).setPlanelement(getSelectedObject());
					}
				}
			});
			planElementePanel.addProjektelementSelectionListener(new IProjektelementSelection() {

				@Override
				public void projektelementSelected(ProjektElement projektelement) {
					// The flag is set before updateTable so the reload of the root's risk buffer
					// elements sees the change.
					projektelement.setIsRisikopuffer(true);
					updateTable();
				}
			});

		}
		return planElementePanel;
	}

	ProjektElement getSelectedObject() {
		List<ProjektElement> selected = getPlanElementePanel().getTable()
				.getSelectedObjects();
		// With single selection the list holds at most one element; a null or empty list yields
		// null.
		if (null != selected && selected.size() >= 1) {
			return selected.get(0);
		} else {
			return null;
		}
	}

	private RisikoPlanelementeTableModel getTableModel() {
		if (null == model) {
			model = new RisikoPlanelementeTableModel(controller.getLauncher(), controller.getModuleInterface());
		}
		return model;
	}

	public void setRootElement(ProjektElement rootElem) {
		if (rootElem == null) {
			throw new IllegalArgumentException(
					"Die übergebene Projektwurzel ist null!");
		}
		if (!rootElem.isRoot()) {
			throw new IllegalArgumentException(
					"Die übergebene Projektwurzel ist kein Wurzelelement!");
		}
		// rootElement must be stored before getPlanElementePanel runs, because the first call
		// builds the panel with it as its project.
		this.rootElement = rootElem;
		getTableModel().setRootElement(rootElem);
		getPlanElementePanel().getSearchProjektelementPanel().setRootElement(
				rootElem);
	}

	public JMABPanel getGui() {
		return getPlanElementePanel();
	}

	public void updateTable() {
		getTableModel().update();
	}

}
