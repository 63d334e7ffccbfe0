/*
 * Menu and toolbar action that opens the dialog for creating a document node. The constructor
 * gives the action a translated title, a tooltip and an add icon, and binds it to the module-map
 * id that the other node-editing actions also use. Each time the action is triggered, it reads the
 * controller's current selection to decide which parent the new node gets.
 */
package de.belnevex.emps.dkm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dkm.DkmController;
import de.belnevex.emps.dkm.dialog.DokumentenKnotenAddDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;

import java.awt.event.ActionEvent;

public class DokumentenKnotenAddAction extends AbstractMabAction {
	private static final long serialVersionUID = 6935581697332454979L;
	private final LauncherInterface launcher;
	private final DkmController controller;

	public DokumentenKnotenAddAction(DkmController controller) {
		super(controller.getLauncher());
		this.controller = controller;
		this.launcher = controller.getLauncher();
		final Translator translator = this.launcher.getTranslator();


		final String standardtitle =
				translator.translate("Dokumenten-Knoten anlegen");

		final String standardtooltip =
				StringUtils.createToolTip(standardtitle,
						translator.translate("Legt einen neuen Dokumenten-Knoten unterhalb von diesem an."));

		this.putValue(SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokumentenkategorie().getIconAdd());
		this.putValue(SHORT_DESCRIPTION, standardtooltip);
		this.putValue(LONG_DESCRIPTION, standardtooltip);
		this.putValue(NAME, standardtitle);

		// The rename, delete and sort actions use this same id, so all node-editing actions share
		// one module-map entry.
		setEMPSModulAbbildId("M_DKM.A_KnotenBearbeiten", new ModulabbildArgs[0]);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		PersistentEMPSObject selectedObject = controller.getSelectedObject();

		// If the selection is a document node, that node becomes the parent. Any other selection,
		// or no selection, passes null, and the dialog then creates a top-level node. The dialog
		// shows itself from its constructor, so constructing it is all this method needs to do.
		if(selectedObject != null && selectedObject instanceof DokumentenKnoten){
			new DokumentenKnotenAddDialog(controller, (DokumentenKnoten) selectedObject);
		}else{
			new DokumentenKnotenAddDialog(controller, null);
		}
	}

	@Override
	public boolean hasEllipsis() {
		return true;
	}
}
