/*
 * Abstract base for refresh actions in German-language screens. The constructor sets the
 * navigation refresh icon in both sizes, a translated name and tooltip, and F5 as the shortcut
 * key. Subclasses supply actionPerformed.
 */
package de.belnevex.emps.base.ui.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;

public abstract class AbstractActionAktualisieren extends AbstractAction {

	private final Translator dict;

	public AbstractActionAktualisieren(LauncherInterface launcher) {
		super();

		dict = launcher.getTranslator();

		putValue(LARGE_ICON_KEY, launcher.getGraphic().getIconsForNavigation()
				.getRefresh());
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation()
				.getRefresh());
		putValue(SHORT_DESCRIPTION,
		         dict.translate("Aktualisiert die Ansicht"));
		putValue(NAME, dict.translate("Aktualisieren"));
		// The modifier mask of 0 means plain F5 fires the action, with no Shift, Ctrl or Alt held.
		putValue(ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
	}

}
