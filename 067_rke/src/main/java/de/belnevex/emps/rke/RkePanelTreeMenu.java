package de.belnevex.emps.rke;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.tree.SimpleTreeNode;
import de.belnevex.base.util.rrm.components.JMABMenuItem;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.rke.dialog.NeuerGuiPanelDialog;
import de.belnevex.emps.server.dataModel.Company;
import de.belnevex.emps.server.dataModel.GuiPanel;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.XGuiPanelCrmBereich;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.awt.Window;
import java.util.Map;

import javax.swing.tree.TreePath;

/**
 * Context menu of the tab tree: tabs can be created for a company or team node, a tab can get a
 * CRM area or be deleted, and a CRM area of a tab can be deleted.
 */
class RkePanelTreeMenu extends AbstractKontextMenueEMPS<Object> {
	private static final long serialVersionUID = 1L;

	final RkePanelTree tree;
	final ModuleInterface moduleInterface;
	final LauncherInterface launcher;
	final Translator dict;

	RkePanelTreeMenu(RkePanelTree tree, Window window, ModuleInterface moduleInterface, LauncherInterface launcher) {
		super(window, moduleInterface, launcher);
		this.tree = tree;
		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		// The translator is fetched once; menu texts are translated when their items are built.
		this.dict = launcher.getTranslator();
	}

	/**
	 * The dialog is modal; the new tab is selected in the tree once it has been created.
	 */
	void createNeuerLaschenDialog(Class<?> clazz, OrganisationsElement organisationsElement) {
		// The constructor returns once the dialog has closed. Nothing is selected when it yields
		// no tab.
		NeuerGuiPanelDialog neuerGuiPanelDialog = new NeuerGuiPanelDialog(moduleInterface, launcher, clazz, organisationsElement);
		if (neuerGuiPanelDialog.getGuiPanel() != null) {
			tree.selectObject(neuerGuiPanelDialog.getGuiPanel());
		}
	}

	private JMABMenuItem createMenuItem(String text, java.awt.event.ActionListener action) {
		JMABMenuItem item = new JMABMenuItem(launcher, dict.translate(text));
		item.addActionListener(action);
		return item;
	}

	@Override
	protected void kontextMenue(Object obj, int x, int y) {
		// Only tree nodes carry user data; any other object goes straight to the type checks
		// below.
		Map<?, ?> nodeData = obj instanceof SimpleTreeNode ? ((SimpleTreeNode) obj).getUserData() : null;
		// The linked id must be a Long; any other value leaves obj as the node itself.
		if (nodeData != null && nodeData.get(SimpleTreeNode.KEY.LINKED_OBJECT_ID) instanceof Long) {
			// A virtual node of a separated organisation element stands for the element linked by its id.
			obj = launcher.getDataserver().getObject((Long) nodeData.get(SimpleTreeNode.KEY.LINKED_OBJECT_ID));
		}
		// Objects of any other kind add no items.
		if (obj instanceof GuiPanel) {
			GuiPanel guiPanel = (GuiPanel) obj;
			add(createMenuItem("CRM-Bereich zuweisen", new RkePanelTreeCrmAreaAction(this, guiPanel)));
			add(createMenuItem("Registerkarte löschen", new RkePanelTreeDeleteGuiPanelAction(this, guiPanel)));
		} else if (obj instanceof XGuiPanelCrmBereich) {
			add(createMenuItem("CRM-Bereich löschen", new RkePanelTreeDeleteCrmAreaAction(this, (XGuiPanelCrmBereich) obj)));
		} else if (obj instanceof Company || obj instanceof Team) {
			// The object class in the user data of the node decides which kind of tab is offered.
			TreePath path = tree.getPathForLocation(x, y);
			if (path != null && path.getLastPathComponent() instanceof SimpleTreeNode) {
				Object userData = ((SimpleTreeNode) path.getLastPathComponent()).getUserData();
				if (userData instanceof Map && ((Map<?, ?>) userData).containsKey(SimpleTreeNode.KEY.OBJECT_CLASS)) {
					Object objectClass = ((Map<?, ?>) userData).get(SimpleTreeNode.KEY.OBJECT_CLASS);
					// The cast relies on Company and Team being organisation elements.
					OrganisationsElement organisationsElement = (OrganisationsElement) obj;
					// The object class of the node decides, not the type of obj; a class other
					// than Company or Person adds no item.
					if (Company.class.equals(objectClass)) {
						add(createMenuItem("Firmenregisterkarte erstellen", new RkePanelTreeCompanyAction(this, organisationsElement)));
					} else if (Person.class.equals(objectClass)) {
						add(createMenuItem("Personenregisterkarte erstellen", new RkePanelTreePersonAction(this, organisationsElement)));
					}
				}
			}
		}
	}
}
