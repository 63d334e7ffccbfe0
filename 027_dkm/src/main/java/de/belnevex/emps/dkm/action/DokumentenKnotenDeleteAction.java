/*
 * Action that deletes the selected document node after the user confirms, but only when no
 * documents are assigned to it. The constructor sets the title and icon, then updateStatus picks
 * the enabled state and one of three tooltips from the selection at that moment. actionPerformed
 * checks the same conditions again before it asks the user, so triggering it on a node with
 * documents, or on anything that is not a node, does nothing.
 */
package de.belnevex.emps.dkm.action;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dkm.DkmController;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.dms.DokumentenKnoten;

import java.awt.event.ActionEvent;

import javax.swing.Action;
import javax.swing.JOptionPane;

public class DokumentenKnotenDeleteAction extends AbstractMabAction {
	private static final long serialVersionUID = 6935581697332454979L;
	private final LauncherInterface launcher;
	private final DkmController controller;
	private final Translator translator;
	/**
	 * Tooltip shown when the node can be deleted. This static field hides the inherited
	 * Action.SHORT_DESCRIPTION key, which is why updateStatus has to name Action.SHORT_DESCRIPTION
	 * explicitly when it stores a tooltip.
	 */
	private static String SHORT_DESCRIPTION = new TranslatableString(
			"<html><b>Dokumenten-Knoten l" + 'ö' + "schen</b><br>" +
					"L" + 'ö' + "scht den ausgewählten Dokumenten-Knoten.<br>" +
					"Nur möglich wenn keine Dokumente zugeordnet sind." +
			"</html>", new Object[] {/* keine Parameter */  }).getString();
	/**
	 * Tooltip for a node that still has documents assigned; it is always paired with a disabled
	 * action.
	 */
	private static String SHORT_DESCRIPTION_NM = new TranslatableString(
			"<html><b>Dokumenten-Knoten l" + 'ö' + "schen</b><br>" +
					"L" + 'ö' + "scht den ausgewählten Dokumenten-Knoten.<br>" +
					"Dem ausgewählten Dokumenten-Knoten sind Dokumente zugeordnet und kann daher nicht gelöscht werden." +
			"</html>", new Object[] {/* keine Parameter */  }).getString();
	/**
	 * Tooltip for when the selection is not a document node, and also for when nothing is
	 * selected.
	 */
	private static String SHORT_DESCRIPTION_KK = new TranslatableString(
			"<html><b>Dokumenten-Knoten l" + 'ö' + "schen</b><br>" +
					"L" + 'ö' + "scht den ausgewählten Dokumenten-Knoten.<br>" +
					"Keine Dokumenten-Knoten ausgewählt." +
			"</html>", new Object[] {/* keine Parameter */  }).getString();

	public DokumentenKnotenDeleteAction(DkmController controller) {
		super(controller.getLauncher());
		this.controller = controller;
		this.launcher = controller.getLauncher();
		this.translator = this.launcher.getTranslator();

		final String standardtitle =
				this.translator.translate("Dokumenten-Knoten löschen");

		this.putValue(SMALL_ICON, launcher.getGraphic().getIconsForDokumentenmanagement().getDokumentenkategorie().getIconDelete());
		this.putValue(NAME, standardtitle);
		// This call must come after the controller field is assigned, because updateStatus reads
		// the selection through it.
		updateStatus();

		setEMPSModulAbbildId("M_DKM.A_KnotenBearbeiten", new ModulabbildArgs[0]);
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		PersistentEMPSObject selectedObject = controller.getSelectedObject();

		if(selectedObject != null && selectedObject instanceof DokumentenKnoten){

			DokumentenKnoten knoten = (DokumentenKnoten) selectedObject;

			// A node that still has documents is left untouched, and no message is shown.
			if(knoten.getAllDokumente().isEmpty()){

				// The node's string form fills the %s. For example, a node that prints as Verträge
				// gives "Wollen Sie den Dokumenten-Knoten Verträge löschen?".
				int result = UiUtils.showMessageDialog(controller.getDkm().getFrame(), String.format(
						translator.translate("<html>Wollen Sie den Dokumenten-Knoten <b>%s</b> löschen?</html>"),
						knoten),
						JOptionPane.YES_NO_OPTION,
						JOptionPane.QUESTION_MESSAGE,
						translator);

				// Closing the dialog or answering no leaves the node in place.
				if(result == JOptionPane.YES_OPTION){
					((DokumentenKnoten) selectedObject).removeFromSystem();
				}
			}
		}
	}

	@Override
	public boolean hasEllipsis() {
		return true;
	}

	/**
	 * Called from the constructor, so the enabled flag and tooltip reflect the selection at the
	 * time the action was created.
	 */
	private void updateStatus(){
		Object selectedObject = controller.getSelectedObject();
		// instanceof is false for null, so an empty selection falls through to the last branch.
		// The three cases are: a node without documents is enabled with SHORT_DESCRIPTION; a node
		// with documents is disabled with SHORT_DESCRIPTION_NM; anything else is disabled with
		// SHORT_DESCRIPTION_KK.
		if(selectedObject instanceof DokumentenKnoten){
			if(((DokumentenKnoten) selectedObject).getAllDokumente().isEmpty()){
				this.setEnabled(true);
				this.putValue(Action.SHORT_DESCRIPTION, launcher.getTranslator().translate(SHORT_DESCRIPTION));
			}else{
				this.setEnabled(false);
				this.putValue(Action.SHORT_DESCRIPTION, launcher.getTranslator().translate(SHORT_DESCRIPTION_NM));
			}
		}else{
			this.setEnabled(false);
			this.putValue(Action.SHORT_DESCRIPTION, launcher.getTranslator().translate(SHORT_DESCRIPTION_KK));
		}
	}
}
