/*
 * Shows the current organisation as a tree that supports multiple, non-adjacent selection, a
 * context menu for opening or closing subtrees, and dragging nodes out to other components.
 */
package de.belnevex.emps.orga.dialog.zukunftsOrganisation;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JEMPSTree;
import de.belnevex.emps.base.ui.TransferHandlerDrag;
import de.belnevex.emps.base.ui.kontextMenue.AbstractKontextMenueEMPS;
import de.belnevex.emps.base.ui.tree.SimpleTreeCellRenderer;

import java.awt.Window;

import javax.swing.tree.TreeSelectionModel;

class TreeAktuell extends JEMPSTree {

	private final Translator translator;
	private final MeisGraphic graphic;
	private final Window parentWindow;
	private final ModuleInterface moduleInterface;
	private final  LauncherInterface launcher ;
	
	 TreeAktuell(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcher) {
			super(true);
			this.parentWindow = parentWindow;
			this.moduleInterface = moduleInterface;
			this.launcher = launcher;
			this.translator = launcher.getTranslator();
			this.graphic = launcher.getGraphic();

			setRrmLauncher(launcher);

			// Discontiguous selection lets the user pick several unrelated nodes, for instance to
			// drag them together.
			getSelectionModel().setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
			setCellRenderer(new SimpleTreeCellRenderer(launcher.getDataserver(),launcher.getGraphic(), null));

			new AbstractKontextMenueEMPS(parentWindow, moduleInterface, launcher) {

				@Override
				protected void kontextMenue(Object selectedObject, int modelRow, int modelColumn) {
					// Both actions are built anew each time the menu is assembled for a selection.
					// this.launcher is the menu's own launcher reference, not the tree's field.
					add(TreeAktuell.this.new ActionTeilBaumOeffnen(this.launcher));
					add(TreeAktuell.this.new ActionTeilBaumSchliessen(this.launcher));
				}
			}.setParent(this);

			// Swing needs both a transfer handler and setDragEnabled(true) before dragging starts.
			// TransferHandlerDrag supplies the exported data.
			setTransferHandler(new TransferHandlerDrag());
			setDragEnabled(true);
		}
}
