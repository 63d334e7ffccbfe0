/*
 * Context menu for the module release table, offering move up, move down and a jump to the
 * category in the tree.
 */
package de.belnevex.emps.dke.module;

import de.belnevex.base.ui.table.AscTable;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.dke.dokumentenkategorien.actions.ActionSelectKategorieInTree;
import de.belnevex.emps.server.dataModel.dms.DokumentenkategorieModulfreigabe;

/**
 * KontextMenue für den DkeModuleTable
 */
public class KontextmenueModule extends AbstractKontextMenueEMPS {

	private static final long serialVersionUID = 1L;

	private final DkeController controller;
	private final AscTable<DokumentenkategorieModulfreigabe> table;

	public KontextmenueModule(ModuleInterface moduleInterface, DkeController controller, AscTable<DokumentenkategorieModulfreigabe> table) {
		super(moduleInterface.getFrame(), moduleInterface, controller.getLauncherInterface());
		this.controller = controller;
		this.table = table;
	}

	@Override
	protected void kontextMenue(Object obj, int x, int y) {
        // Fresh action instances are built each time the menu is assembled. Each one hooks into
        // the table's selection and computes its enabled state in its constructor, so the entries
        // match the current selection.
        add(new ActionMoveUp(launcher, table));
        add(new ActionMoveDown(launcher, table));
        addSeparator();
        add(new ActionSelectKategorieInTree(controller, table));
	}
}
