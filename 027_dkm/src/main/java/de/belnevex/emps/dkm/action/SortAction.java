/*
 * Action that lets the user manually reorder the children of the selected tree element in a
 * Sortierung dialog. The enabled state is computed once in the constructor from the tree
 * selection. actionPerformed reads the selection again when it is triggered.
 */
package de.belnevex.emps.dkm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.ui.SortableTreeElement;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.dialog.Sortierung;
import de.belnevex.emps.dkm.DkmController;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.event.ActionEvent;

public class SortAction extends AbstractMabAction {
	private static final long serialVersionUID = 6935581697332454979L;
	private final LauncherInterface launcher;
	private final DkmController controller;

	public SortAction(DkmController controller) {
		super(controller.getLauncher());
		this.controller = controller;
		this.launcher = controller.getLauncher();
		final Translator translator = launcher.getTranslator();


		final String standardtitle =
				translator.translate(Sortierung.TITLE);

		final String standardtooltip =
				StringUtils.createToolTip(standardtitle,
						translator.translate("Ermöglicht die manuelle Sortierung der untergeordneten Dokumenten-Knoten."));

		this.putValue(SMALL_ICON, Sortierung.getIcon(launcher.getGraphic()));
		this.putValue(SHORT_DESCRIPTION, standardtooltip);
		this.putValue(LONG_DESCRIPTION, standardtooltip);
		this.putValue(NAME, standardtitle);

		setEMPSModulAbbildId("M_DKM.A_KnotenBearbeiten", new ModulabbildArgs[0]);

		PersistentEMPSObject selectedObject = controller.getDkm().getTree().getSelectedObject();

		// Sorting needs at least two sub-elements. A node with 0 or 1 children, an object that is
		// not sortable, or no selection leaves the action disabled; a node with 2 or more children
		// enables it.
		this.setEnabled(selectedObject != null && selectedObject instanceof SortableTreeElement && ((SortableTreeElement) selectedObject).getSubTreeElements().size() >= 2);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		PersistentEMPSObject selectedObject = controller.getDkm().getTree().getSelectedObject();
		// Only the type is checked here, not the number of children, so the enabled flag is the
		// only guard for the two-child minimum. The Sortierung dialog appears through the explicit
		// setVisible call after it is constructed.
		if(selectedObject instanceof SortableTreeElement){
			Sortierung sortierung = new Sortierung(controller.getModuleInterface(), controller.getLauncher(), (SortableTreeElement) selectedObject);
			sortierung.setVisible(true);
		}
	}

	@Override
	public boolean hasEllipsis() {
		return true;
	}
}
