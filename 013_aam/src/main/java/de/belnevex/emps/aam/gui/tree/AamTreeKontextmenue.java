/*
 * Context menu for the AAM tree that chooses its entries by the type of the clicked node. The
 * constructor creates the fixed items once, through the controller, from action classes and tags
 * most of them with module ids. kontextMenue adds those items per click. Project, query-type,
 * query-status and person nodes get expand and collapse. A ProjectQuery gets workflow, print,
 * type-change, delete and module-launch items. A ProjektElement also gets a submenu with one entry
 * per active query type, built on first use.
 */
package de.belnevex.emps.aam.gui.tree;

import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.JMABMenu;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.aam.gui.common.print.PrintVorgangAction;
import de.belnevex.emps.aam.gui.tree.actions.CollapseTreeAction;
import de.belnevex.emps.aam.gui.tree.actions.DeleteQueryAction;
import de.belnevex.emps.aam.gui.tree.actions.ExpandTreeAction;
import de.belnevex.emps.aam.gui.tree.actions.LaunchApmAction;
import de.belnevex.emps.aam.gui.tree.actions.LaunchPjmAction;
import de.belnevex.emps.aam.gui.tree.actions.NewQueryAction;
import de.belnevex.emps.aam.gui.vorgang.aktionen.ChangeVorgangstypAction;
import de.belnevex.emps.aam.gui.vorgang.basis.workflows.ShowWorkflowDokumentationAction;
import de.belnevex.emps.aam.gui.vorgang.basis.workflows.StartWorkflowAction;
import de.belnevex.emps.aam.logic.AamController;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.aam.ProjectQuery;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryStatus;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryType;
import de.belnevex.emps.server.dataModel.models.tree.aam.VirtuellerKnotenQueryStatusForTypeForProject;
import de.belnevex.emps.server.dataModel.models.tree.aam.VirtuellerKnotenQueryTypeForProject;
import de.belnevex.emps.server.dataModel.projekte.ProjektElement;

import javax.swing.JMenuItem;

public class AamTreeKontextmenue extends AbstractKontextMenueEMPS {

	private final AamController controller;

	private final JMABMenuItem delItem;
	private final JMABMenuItem launchPjmItem;
	private final JMABMenuItem launchApmItem;
	private final JMABMenuItem itemBaumAusklappen;
	private final JMenuItem itemBaumEinklappen;
	private final JMABMenuItem itemWorkflowStarten;
	/**
	 * The only non-final item; it stays null until the first right-click on a ProjektElement.
	 */
	private JMABMenu newAAMVorgangMenu;
	private final JMABMenuItem itemWorkflowdokumentation;
	private final JMABMenuItem itemVorgangstypAendern;
	private final JMABMenuItem itemDrucken;

	public AamTreeKontextmenue(AamController controller) {
		super(controller.getAam().getFrame(), controller.getAam(), controller.getLauncher());
		this.controller = controller;
		this.delItem = controller.createMenuItem(DeleteQueryAction.createOrGetAction(controller));
		// Most items take their module id from the action class's MABID constant. The launch items
		// instead use the module ids M_PJM and M_APM.
		this.delItem.setEMPSModulAbbildId(DeleteQueryAction.MABID);

		this.launchPjmItem = controller.createMenuItem(LaunchPjmAction.createOrGetAction(controller));
		this.launchPjmItem.setEMPSModulAbbildId("M_PJM");
		this.launchApmItem = controller.createMenuItem(LaunchApmAction.createOrGetAction(controller));
		this.launchApmItem.setEMPSModulAbbildId("M_APM");
		// The expand and collapse items get no module id here.
		this.itemBaumAusklappen = controller.createMenuItem(ExpandTreeAction.createOrGetAction(controller));
		this.itemBaumEinklappen = controller.createMenuItem(CollapseTreeAction.createOrGetAction(controller));
		this.itemWorkflowStarten = controller.createMenuItem(StartWorkflowAction.createOrGetAction(controller));
		this.itemWorkflowStarten.setEMPSModulAbbildId(StartWorkflowAction.MABID);
		this.itemWorkflowdokumentation = controller.createMenuItem(ShowWorkflowDokumentationAction.createOrGetAction(controller));
		this.itemWorkflowdokumentation.setEMPSModulAbbildId(ShowWorkflowDokumentationAction.MABID);
		this.itemVorgangstypAendern = controller.createMenuItem(ChangeVorgangstypAction.createOrGetAction(controller));
		this.itemVorgangstypAendern.setEMPSModulAbbildId(ChangeVorgangstypAction.MABID);
		this.itemDrucken = controller.createMenuItem(PrintVorgangAction.createOrGetAction(controller));
		this.itemDrucken.setEMPSModulAbbildId(PrintVorgangAction.MABID);
	}

	@Override
	protected void kontextMenue(Object obj, int x, int y)  {
		// The three checks are separate ifs, not else-ifs, so a ProjektElement gets expand and
		// collapse and then the new-query submenu. A node of any other type adds nothing.
		if (obj instanceof ProjektElement
				|| obj instanceof VirtuellerKnotenQueryTypeForProject
				|| obj instanceof ProjectQueryType
				|| obj instanceof VirtuellerKnotenQueryStatusForTypeForProject
				|| obj instanceof ProjectQueryStatus
				|| obj instanceof Person) {
			add(itemBaumAusklappen);
			add(itemBaumEinklappen);
			addSeparator();
		}

		if (obj instanceof ProjectQuery) {
			// Items are added in this fixed order, with separators setting the two launch items
			// apart.
			add(itemWorkflowStarten);
			add(itemWorkflowdokumentation);
			add(itemDrucken);
			add(itemVorgangstypAendern);
			add(delItem);

			addSeparator();
			add(launchPjmItem);
			add(launchApmItem);
			addSeparator();
		}

		if (obj instanceof ProjektElement) {
			add(getMenuNeuerAAMVorgang());
			addSeparator();
		}
	}

	/**
	 * Built only once. Only query types for which isProjectQueryTypeActive returns true get an
	 * entry, and the list is never rebuilt, so it reflects the types and active states found at
	 * that first call.
	 */
	private JMABMenu getMenuNeuerAAMVorgang() {
		if(newAAMVorgangMenu == null){
			newAAMVorgangMenu = new JMABMenu(controller.getLauncher(), controller.getLauncher().getTranslator().translate("Neuer Vorgang"));
			final LauncherInterface launcher = controller.getLauncher();

			newAAMVorgangMenu.setEMPSModulAbbildId("M_AAM");
			newAAMVorgangMenu.setIcon(launcher.getGraphic().getIconsForNavigation().getAdd());

			for(ProjectQueryType type : launcher.getDataserver().getPM().getAllProjectQueryTypes()) {
				if(controller.isProjectQueryTypeActive(type)) {
					// The controller supplies the action for each type.
					final NewQueryAction newVorgangAction = controller.createOrGetNewQueryAction(type);
					final JMABMenuItem item = new JMABMenuItem(launcher, newVorgangAction);
					// The controller derives each item's module id from its query type.
					controller.setEMPSModulAbbildIdForQueryType(item, type);
					newAAMVorgangMenu.add(item);
				}
			}

		}
		return newAAMVorgangMenu ;
	}
}
