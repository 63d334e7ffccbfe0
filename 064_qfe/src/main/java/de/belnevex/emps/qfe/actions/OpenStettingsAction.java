/*
 * Swing action that opens Qfe's settings by calling option. The constructor sets a translated
 * label, a tooltip and the settings icon.
 */
package de.belnevex.emps.qfe.actions;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.qfe.Qfe;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public class OpenStettingsAction extends AbstractAction {

	/**
	 * This serialVersionUID has the same value as the one in OpenDateAction.
	 */
	private static final long serialVersionUID = 6676687422002462378L;

	private final Qfe lnkQfe;

	public OpenStettingsAction(Qfe qfe, LauncherInterface l) {
		this.lnkQfe = qfe;

		Translator t = l.getTranslator();

		putValue(NAME, t.translate("Einstellungen"));
		putValue(SMALL_ICON, l.getGraphic().getIconsForNavigation().getSettings());
		putValue(SHORT_DESCRIPTION, t.translate("Allgemeine Einstellungen für Qualifikationen"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		lnkQfe.option();
	}

}
