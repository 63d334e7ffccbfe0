/*
 * Offers an action that opens the APM module with the project of the selected tree entry
 * preselected, with one instance per controller. Selecting a project query or a project element
 * enables it. Running it resolves the project element, either from the query or directly, and
 * hands it to the launcher as the OBJECT parameter.
 */
package de.belnevex.emps.aam.gui.tree.actions;

import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import java.awt.event.ActionEvent;
import java.util.HashMap;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class LaunchApmAction extends AbstractAction implements TreeSelectionListener {
	
	private static HashMap<AamController, LaunchApmAction> controler2instance;

	/**
	 * One instance per controller keeps the tree from collecting duplicate selection listeners.
	 */
	public static LaunchApmAction createOrGetAction(AamController ctrl) {
		if (controler2instance == null) {
			controler2instance = new HashMap<AamController, LaunchApmAction>();
		}
		LaunchApmAction ret = controler2instance.get(ctrl);
		if (ret == null) {
			ret = new LaunchApmAction(ctrl);
			controler2instance.put(ctrl, ret);
		}
		return ret;
	}

	private final AamController controller;
	private LaunchApmAction(AamController ctrl) {
		this.controller = ctrl;
		this.controller.getTree().addTreeSelectionListener(this);
		Icon icon = this.controller.getLauncher().getIconsForModul("APM").scaleIcon16x16();
		this.putValue(SMALL_ICON, icon);
		// The %1s in the translated pattern receives the launcher's translated name for the APM
		// module, so one text serves as the name and both descriptions.
		String text = String.format(controller.tr("Projekt des Vorgangs im %1s selektieren"), controller.getLauncher().translateModul("APM"));
		this.putValue(SHORT_DESCRIPTION, text);
		this.putValue(LONG_DESCRIPTION, text);
		this.putValue(NAME, text);

		setEnabled(false);
	}


	
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Any other selection type, or no selection, disables the action.
		setEnabled((controller.getTreeSelection() instanceof ProjectQuery) || (controller.getTreeSelection() instanceof ProjektElement));
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		ProjektElement projektElement = null;
		// Parameter key OBJECT carries the project element the target module should select.
		HashMap<Integer, Object> params = new HashMap<>();
		if (controller.getTreeSelection() instanceof ProjectQuery) {
			ProjectQuery query = (ProjectQuery) controller.getTreeSelection();
			projektElement = query.getProjektElement();
		}
		else if (controller.getTreeSelection() instanceof ProjektElement) {
			projektElement = (ProjektElement) controller.getTreeSelection();
		}
		
		// A query with no project element yields null here, in which case the module is not
		// launched.
		if (projektElement != null) { 
			params.put(ModuleInterface.OBJECT, projektElement);
			controller.getLauncher().launchModule("APM", params);
		}
	}

}
