/*
 * Opens the creation dialog for a new group node beneath the selected one, then creates the node
 * and launches this module with it. setObject keeps the selection only if
 * isGruppenknotenAnlegenErlaubt holds, and it sets the action's enabled state and tooltip to
 * match. actionPerformed shows CreateGruppenknotenDialog and waits for it to close. On
 * confirmation it calls createPaamGruppenknoten on the stored node, passing the entered name, the
 * description and the type from getPaamGruppenknotenTyp.
 */
package de.belnevex.emps.base.ui.paam.gruppenknoten.action;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.action.DefaultMabAction;
import de.belnevex.emps.base.ui.paam.gruppenknoten.CreateGruppenknotenDialog;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTextePaam;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknotenTyp;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.SwingUtilities;

/**
 * Action für das Öffnen des Dialogs für das Anlegen eines neuen Gruppenknotens.
 *
 */
public class OpenGruppenknotenAnlegenDialogAction extends DefaultMabAction {

	private static final long serialVersionUID = 1L;

	private PaamGruppenknoten paamGruppenknoten;

	/**
	 * The parameters come in the order window, launcher, module, unlike the super constructor,
	 * which takes module before launcher.
	 */
	public OpenGruppenknotenAnlegenDialogAction(final Window parentWindow, final LauncherInterface launcherInterface,
			final ModuleInterface moduleInterface) {
		super(parentWindow, moduleInterface, launcherInterface);

		putValue(Action.SMALL_ICON, launcherInterface.getGraphic().getIconsForPaam().getGruppenknoten().getIconAdd());
		putValue(Action.NAME, TranslatorTextePaam.XXX_ANLEGEN(true, TranslatorTextePaam.GRUPPENKNOTEN(true)));
	}

	@Override
	public void actionPerformed(final ActionEvent e) {

		PaamGruppenknoten createdPaamGruppenknoten = null;

		final CreateGruppenknotenDialog dialog = new CreateGruppenknotenDialog(getParentWindow(), getModuleInterface(), getLauncherInterface());
		// The dialog is document-modal, so this call returns only after the dialog has been
		// closed.
		dialog.setVisible(true);

		// The name is checked again together with the OK flag, rather than trusting either one
		// alone.
		if(dialog.isAnlegenErlaubt() && dialog.getOkButtonPressed()) {
			createdPaamGruppenknoten = getObject().createPaamGruppenknoten(dialog.getNameOfGruppenknoten(),
					dialog.getBeschreibung(), getPaamGruppenknotenTyp());
			if(createdPaamGruppenknoten != null) {
				// A final copy is needed because the anonymous Runnable cannot capture the
				// reassigned local variable.
				final PaamGruppenknoten neuerGruppenknoten = createdPaamGruppenknoten;
				// Deferred to the event queue, so the module launch runs after this handler has
				// disposed the dialog. The new node and the string "false" go to launchModule
				// under keys 1 and 2, together with this module's name.
				SwingUtilities.invokeLater(new Runnable() {

					public void run() {
						final Map<Integer, Object> attributes = new HashMap<Integer, Object>();
						attributes.put(1, neuerGruppenknoten);
						attributes.put(2, "false");
						getLauncherInterface().launchModule(getModuleInterface().getModuleName(), attributes);
					}
				});
			}
		}
		dialog.dispose();
	}

	public PaamGruppenknoten getObject() {
		return paamGruppenknoten;
	}

	public void setObject(final Object object) {
		// Reset first, so an earlier node never stays active when the new object is null, of
		// another type, or not allowed to take children.
		this.paamGruppenknoten = null;
		setEnabled(false);
		if(object instanceof PaamGruppenknoten) {
			final PaamGruppenknoten p = (PaamGruppenknoten)object;
			if(p.isGruppenknotenAnlegenErlaubt()) {
				this.paamGruppenknoten = p;
				setEnabled(true);
			}
		}
		changeToolTipText();
	}

	/**
	 * Derives the new node's type from the stored node's type. If the stored type reports
	 * isGruppenknotenOfPdm the result is PRODUKT_MANAGER; otherwise, if it reports
	 * isGruppenknotenOfAnm, the result is ANLAGEN_MANAGER. No stored node, no type, or neither
	 * flag gives null.
	 */
	public PaamGruppenknotenTyp getPaamGruppenknotenTyp() {
		if(getObject() != null) {
			final PaamGruppenknotenTyp p = getObject().getPaamGruppenknotenTypEnum();
			if(p != null) {
				if(p.isGruppenknotenOfPdm()) {
					return PaamGruppenknotenTyp.PRODUKT_MANAGER;
				}
				else if(p.isGruppenknotenOfAnm()) {
					return PaamGruppenknotenTyp.ANLAGEN_MANAGER;
				}
			}
		}
		return null;
	}

	/**
	 * When enabled, the tooltip describes the dialog; when disabled, it shows an explanation built
	 * around the create action's name.
	 */
	protected void changeToolTipText() {
		if(isEnabled()) {
			putValue(SHORT_DESCRIPTION, TranslatorTextePaam.OEFFNET_EINEN_DIALOG_MIT_DEM_EINE_GRUPPENKNOTEN_ANLEGT_WERDEN_KANN(true));
		}
		else {
			putValue(SHORT_DESCRIPTION, TranslatorTextePaam.GRUPPENKNOTEN_ANLEGEN_ERKLAERUNG(true, TranslatorTextePaam.XXX_ANLEGEN(true, TranslatorTextePaam.GRUPPENKNOTEN(true))));
		}
	}
}
