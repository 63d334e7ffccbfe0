/*
 * Asks the user whether to switch the developer mode on or off. The launcher supplies the current
 * mode, the login person and the translator, and the mode is set through the launcher only after a
 * yes.
 */
package de.belnevex.emps.base.ui.dialog;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Fragt, ob der Entwicklermodus ein- bzw. ausgeschaltet werden soll. Einschalten duerfen ihn nur ASC-Administratoren,
 * wie bei der Anmeldung; ausschalten darf ihn jeder.
 */
public final class DeveloperModeDialog {

	private DeveloperModeDialog() {
	}

	public static void setDeveloperMode(final Component parent, final LauncherInterface launcher) {
		final Translator translator = launcher.getTranslator();
		final String title = translator.translate("Entwicklermodus");
		final boolean developerMode = launcher.getDeveloperMode();

		// The null check keeps getIsAscAdmin from being called without a login person. That case
		// is refused like a non-administrator.
		if (!developerMode && (launcher.getLoginPerson() == null || !launcher.getLoginPerson().getIsAscAdmin())) {
			JOptionPane.showMessageDialog(parent, translator.translate("Der Entwicklermodus steht nur ASC-Administratoren zur Verf\u00fcgung."),
					title, JOptionPane.INFORMATION_MESSAGE);
			return;
		}

		final String frage = developerMode ? translator.translate("Entwicklermodus ausschalten?")
				: translator.translate("Entwicklermodus einschalten?");
		final int antwort = JOptionPane.showConfirmDialog(parent, frage, title, JOptionPane.YES_NO_OPTION);
		// Any other answer, including closing the dialog, leaves the mode unchanged.
		if (antwort == JOptionPane.YES_OPTION) {
			launcher.setDeveloperMode(!developerMode);
		}
	}
}
