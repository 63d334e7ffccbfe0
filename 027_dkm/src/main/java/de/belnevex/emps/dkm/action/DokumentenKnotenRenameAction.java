/*
 * Action that opens the rename dialog for the currently selected document node. The constructor
 * sets a translated title, a tooltip, an edit icon and the module-map id shared by the
 * node-editing actions. Unlike the add action, it does nothing when the selection is not a
 * document node.
 */
package de.belnevex.emps.dkm.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.dkm.DkmController;
import de.belnevex.emps.dkm.dialog.DokumentenKnotenRenameDialog;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;

import java.awt.event.ActionEvent;

public class DokumentenKnotenRenameAction extends AbstractMabAction {
	private static final long serialVersionUID = 6935581697332454979L;
	private final LauncherInterface launcher;
	private final DkmController controller;

	public DokumentenKnotenRenameAction(DkmController controller) {
		super(controller.getLauncher());
		this.controller = controller;
		this.launcher = controller.getLauncher();
		final Translator translator = this.launcher.getTranslator();


		final String standardtitle =
				translator.translate("Dokumenten-Knoten umbenennen");

		final String standardtooltip =
				StringUtils.createToolTip(standardtitle,
						translator.translate("Den ausgew" + 'ä' + "hlten Dokumenten-Knoten umbenennen."));

		this.putValue(SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokumentenkategorie().getIconEdit());
		this.putValue(SHORT_DESCRIPTION, standardtooltip);
		this.putValue(LONG_DESCRIPTION, standardtooltip);
		this.putValue(NAME, standardtitle);

		setEMPSModulAbbildId("M_DKM.A_KnotenBearbeiten", new ModulabbildArgs[0]);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		PersistentEMPSObject selectedObject = controller.getSelectedObject();

		// No dialog opens for null or for other kinds of selection. The dialog needs a real node,
		// because it pre-fills the name field from that node and checks uniqueness against it.
		if(selectedObject != null && selectedObject instanceof DokumentenKnoten){
			new DokumentenKnotenRenameDialog(controller, (DokumentenKnoten) selectedObject);
		}
	}

	@Override
	public boolean hasEllipsis() {
		return true;
	}
}
