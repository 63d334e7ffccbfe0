/*
 * Offers an action that opens the MPM module with the project of the selected tree entry
 * preselected, cached per controller. It is enabled while the selection is a project query or a
 * project element. When run, it takes the query's project element, or the element itself, and
 * passes it to the launcher's MPM launch under the OBJECT key.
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

public class LaunchPjmAction extends AbstractAction implements TreeSelectionListener {

	private static HashMap<AamController, LaunchPjmAction> controler2instance;
	
	/**
	 * Hands out the cached instance per controller, so construction, and with it listener
	 * registration on the tree, happens only once.
	 */
	public static LaunchPjmAction createOrGetAction(AamController controller) {
		if (controler2instance == null) {
			controler2instance = new HashMap<AamController, LaunchPjmAction>();
		}
		
		LaunchPjmAction ret = controler2instance.get(controller);
		if (ret == null) {
			ret = new LaunchPjmAction(controller);
			controler2instance.put(controller, ret);
		}
		return ret;
	} 
	 
	private final AamController controller; 
	private LaunchPjmAction(AamController ctrl) {
		this.controller = ctrl;
		this.controller.getTree().addTreeSelectionListener(this);
		Icon icon = this.controller.getLauncher().getIconsForModul("MPM").scaleIcon16x16();
		this.putValue(SMALL_ICON, icon);
		// The %1s placeholder is filled with the launcher's translated MPM module name, and the
		// result is reused for the name and both descriptions.
		String text = String.format(controller.tr("Projekt des Vorgangs im %1s selektieren"), controller.getLauncher().translateModul("MPM"));
		this.putValue(SHORT_DESCRIPTION, text);
		this.putValue(LONG_DESCRIPTION, text);
		this.putValue(NAME, text);
	
		setEnabled(false);
	}

	

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		// Reads the controller's selection on each event. A null selection fails both instanceof
		// tests and disables the action.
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
		
		// The module is launched only with a resolved element, so a query lacking one does
		// nothing.
		if (projektElement != null) { 
			params.put(ModuleInterface.OBJECT, projektElement);
			controller.getLauncher().launchModule("MPM", params);
		}
	}
	
	

}
