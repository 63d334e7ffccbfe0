/*
 * Swing action that switches a category's permission to edit objects carrying a Java constant on
 * or off, and refreshes the controller's form for the current object. Each time an object is set,
 * the action re-decides whether it is enabled. It is enabled only when a category exists, the
 * object is a Java-constant object, and the user is an admin or developer mode is on. The icon
 * shows a green or red status dot under the gear to match the category's current effective
 * permission.
 */
package de.belnevex.emps.mle.action;

import de.belnevex.base.ui.JxImageIcon;
import de.belnevex.base.ui.MeisGraphic;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.MleController;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.awt.event.ActionEvent;

public class MleJavaConstantObjectEditableAction extends AbstractMleAction {
	private static final long serialVersionUID = 1L;

	public MleJavaConstantObjectEditableAction(LauncherInterface launcherInterface, MleController mleController) {
		super(launcherInterface, mleController);

		// Initial labels: the key is translated and the fixed role suffix is appended afterwards,
		// untranslated; setObject later replaces these together with the icon.
		putValue(NAME,
				super.getLauncherInterface().getTranslator().translate("Objekte mit JC bearbeiten")
				+ " (nur Systemadministratoren/DEV)");
		putValue(SHORT_DESCRIPTION,
				super.getLauncherInterface().getTranslator().translate(
						"Erlaubt/verbietet das Bearbeiten von Objekten mit Java-Konstanten")
				+ " (nur Systemadministratoren/DEV)");
		putValue(SMALL_ICON, super.getLauncherInterface().getGraphic().getIconsForAnything().getZahnrad()
				.getIconEdit());
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Without a category there is no flag to flip, so the click is ignored.
		if (super.getCategory() == null) {
			return;
		}

		// The getter also checks admin rights, so this negates the effective state rather than the
		// raw field; for a user without rights it reads false and the flag is set to true.
		super.getCategory().setChangingOfJavaConstantObjectsAllowed(
				! super.getCategory().isChangingOfJavaConstantObjectsAllowed());
		// Rebuilds the form for the same object so that editability shown in the form follows the
		// new flag.
		super.getMleController().updateForm(super.getObject());
	}

	@Override
	public void setObject(PersistentEMPSObject object) {
		// The object is stored first, because the checks below read it back through getObject.
		super.setObject(object);

		if (super.getCategory() == null) {
			setEnabled(false);
			return;
		}

		final MeisGraphic graphic = super.getLauncherInterface().getGraphic();
		final JxImageIcon zahnradIcon = graphic.getIconsForAnything().getZahnrad();

		// Same rights test as the category getter: login person admin, rights user admin, or
		// developer mode; any one is enough.
		if (super.getCategory().isJavaConstantObject(super.getObject())
				&& (getLauncherInterface().getLoginPerson().getIsAdmin() || getLauncherInterface()
						.getRechteUser().getIsAdmin() || getLauncherInterface()
						.getDeveloperMode())) {
			setEnabled(true);
			putValue(NAME,
					super.getLauncherInterface().getTranslator().translate("Objekte mit JC bearbeiten")
					+ " (nur Systemadministratoren/DEV)");
			putValue(SHORT_DESCRIPTION,
					super.getLauncherInterface().getTranslator().translate(
							"Erlaubt/verbietet das Bearbeiten von Objekten mit Java-Konstanten")
					+ " (nur Systemadministratoren/DEV)");

			// Composite icon: an empty 16x16 base, then the status dot scaled to 15x15, then the
			// gear on top; green means changing is currently allowed, red means it is not.
			if (super.getCategory().isChangingOfJavaConstantObjectsAllowed()) {
				final JxImageIcon statusGreen = graphic.getIconsForAnything().getStatusGreen();
				putValue(
						SMALL_ICON,
						graphic.getIconsForAnything().getEmpty().scaleIcon16x16()
						.getAddImage(statusGreen.scaleIcon(15, 15).getImage())
						.getAddImage(zahnradIcon.getImage()).getIconEdit());
			}
			else {
				final JxImageIcon statusRed = graphic.getIconsForAnything().getStatusRed();
				putValue(
						SMALL_ICON,
						graphic.getIconsForAnything().getEmpty().scaleIcon16x16()
						.getAddImage(statusRed.scaleIcon(15, 15).getImage())
						.getAddImage(zahnradIcon.getImage()).getIconEdit());
			}
		}
		else {
			// Disabled state uses the "not possible" text for both name and tooltip and the plain
			// gear icon.
			setEnabled(false);
			putValue(NAME,
					getLauncherInterface().getTranslator().translate(
							"Aktion nicht möglich (Objekte mit JC bearbeiten)")
							+ " (nur Systemadministratoren/DEV)");
			putValue(SHORT_DESCRIPTION,
					getLauncherInterface().getTranslator().translate(
							"Aktion nicht möglich (Objekte mit JC bearbeiten)")
							+ " (nur Systemadministratoren/DEV)");
			putValue(SMALL_ICON, zahnradIcon.getIconEdit());
		}
	}

	/**
	 * No module image id is supplied for this action.
	 */
	@Override
	protected String getMabId() {
		return null;
	}
}
