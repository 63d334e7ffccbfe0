/*
 * Provides a single shared Swing action that deletes the document category group selected in the
 * controller, and enables it only while that group holds no document categories. The constructor
 * registers the action on the navigation panel's category tree and on the panel itself. Each tree
 * selection change or panel change reruns updateStatus, which rebuilds the enabled state and
 * tooltip from controller.getSelectedObject(). actionPerformed checks again that the group is
 * empty, asks in a yes/no dialog and calls removeFromSystem on the group only after a yes.
 */
package de.belnevex.emps.dke.dokumentenkategorien.actions;

import de.belnevex.base.multilingual.TranslatableString;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.base.util.rrm.components.AbstractMabAction;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.dke.DkeController;
import de.belnevex.emps.server.dataModel.dms.Dokumentenkategoriegruppe;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class DokumentenkategoriegruppeLoeschenAction extends AbstractMabAction implements
		TreeSelectionListener, ChangeListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Shared instance created lazily by getInstance; once it is set, the controller passed on
	 * later calls is ignored.
	 */
	private static DokumentenkategoriegruppeLoeschenAction instance;
	private final LauncherInterface launcher;
	private final DkeController controller;
	private final Translator translator;

	private static String NAME = new TranslatableString(
			"Dokumentenkategoriegruppe l\u00f6schen").getString();

	private static String SHORT_DESCRIPTION = new TranslatableString(
			"<html><b>Dokumentenkategoriegruppe l\u00f6schen</b><br>"
					+ "L\u00f6scht die markierte Dokumentenkategoriegruppe.</html>")
			.getString();

	/**
	 * Tooltip shown while the selected group still contains categories, giving the reason the
	 * action is disabled.
	 */
	private static String SHORT_DESCRIPTION_NM = new TranslatableString(
			"<html><b>Dokumentenkategoriegruppe l\u00f6schen</b><br>L\u00f6scht die markierte Dokumentenkategoriegruppe.<br>Nur leere Dokumentenkategoriegruppen k\u00f6nnen gel\u00f6scht werden.</html>")
			.getString();

	/**
	 * Tooltip shown when the current selection is not a document category group at all, including
	 * when nothing is selected.
	 */
	private static String SHORT_DESCRIPTION_KK = new TranslatableString(
			"<html><b>Dokumentenkategoriegruppe l\u00f6schen</b><br>"
					+ "L\u00f6scht die markierte Dokumentenkategoriegruppe.<br>"
					+ "Es ist keine Dokumentenkategoriegruppe ausgew\u00e4hlt.</html>")
			.getString();

	/**
	 * Liefert die Instanz dieser Action
	 */
	public static DokumentenkategoriegruppeLoeschenAction getInstance(
			DkeController controller) {
		// Not synchronized; the first caller's controller fixes the listeners and fields for as
		// long as the instance lives.
		if (instance == null) {
			instance = new DokumentenkategoriegruppeLoeschenAction(controller);
		}

		return instance;
	}
	
	private DokumentenkategoriegruppeLoeschenAction(DkeController controller) {
		super(controller.getLauncherInterface());
		this.launcher = controller.getLauncherInterface();
		this.controller = controller;

		this.translator = launcher.getTranslator();
		
		// Both registrations lead to updateStatus, so the enabled state follows the tree selection
		// and any change the navigation panel signals.
		controller.getNavigationPanel().getKategorieTree()
				.addTreeSelectionListener(this);
		controller.getNavigationPanel().addChangeListener(this);

		super.setEMPSModulAbbildId(
				"M_DKE.F_DKE_Dokumentenkategorie.A_DKE_Aktionen.A_DKE_DeleteDKGruppeAction",
				new ModulabbildArgs[0]);

		putValue(AbstractMabAction.SMALL_ICON, launcher.getGraphic()
				.getIconsForDokumentenmanagement().getDokumentenkategoriegruppe()
				.getIconDelete());

		putValue(AbstractMabAction.NAME, launcher.getTranslator().translate(NAME));

		putValue(AbstractMabAction.SHORT_DESCRIPTION, launcher.getTranslator()
				.translate(SHORT_DESCRIPTION));

		// Sets the initial enabled state and tooltip from whatever is selected while the action is
		// being built.
		updateStatus();
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final Object selectedObject = controller.getSelectedObject();

		if (selectedObject instanceof Dokumentenkategoriegruppe) {
			Dokumentenkategoriegruppe dokumentenkategoriegruppe = (Dokumentenkategoriegruppe) selectedObject;

			// Checked again because a stale enabled state could still let the action fire; a group
			// with categories is left untouched and no message is shown.
			if (!dokumentenkategoriegruppe.getAllDokumentenkategorie()
					.isEmpty()) {
				return;
			}

			// The group fills the %s placeholder through its toString; the pattern is translated
			// first and formatted afterwards.
			final int result = UiUtils
					.showMessageDialog(
							controller.getFrame(),
							String.format(
									translator
											.translate("<html>Wollen Sie die Dokumentenkategoriegruppe <b>%s</b> l\u00f6schen?</html>"),
									dokumentenkategoriegruppe),
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
							translator);

			// Any other answer, such as No or closing the dialog, deletes nothing.
			if (result == JOptionPane.YES_OPTION) {
				dokumentenkategoriegruppe.removeFromSystem();
			}
		}
	}

	/**
	 * Returns true, matching that actionPerformed shows a confirmation dialog before it deletes
	 * anything.
	 */
	public boolean hasEllipsis() {
		return true;
	}

	/**
	 * Three outcomes: an empty group enables the action with the normal tooltip, a group with
	 * categories disables it with SHORT_DESCRIPTION_NM, and any other selection, null included
	 * since instanceof is false for null, disables it with SHORT_DESCRIPTION_KK.
	 */
	private void updateStatus() {
		final Object selectedObject = controller.getSelectedObject();

		if (selectedObject instanceof Dokumentenkategoriegruppe) {
			final Dokumentenkategoriegruppe dokumentenkategoriegruppe = (Dokumentenkategoriegruppe) selectedObject;

			if (dokumentenkategoriegruppe.getAllDokumentenkategorie()
					.isEmpty()) {
				setEnabled(true);

				putValue(AbstractMabAction.SHORT_DESCRIPTION, launcher.getTranslator()
						.translate(SHORT_DESCRIPTION));
			} else {
				setEnabled(false);

				putValue(AbstractMabAction.SHORT_DESCRIPTION, launcher.getTranslator()
						.translate(SHORT_DESCRIPTION_NM));
			}
		} else {
			setEnabled(false);

			putValue(AbstractMabAction.SHORT_DESCRIPTION, launcher.getTranslator()
					.translate(SHORT_DESCRIPTION_KK));
		}
	}

	@Override
	public void valueChanged(TreeSelectionEvent e) {
		updateStatus();
	}


	@Override
	public void stateChanged(ChangeEvent e) {
		updateStatus();
	}

}
