/*
 * Swing action that asks for confirmation and then removes the language tab currently selected in
 * a multilingual text component.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.emps.base.launcher.LauncherInterface;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * Entfernt nach Rueckfrage die Sprache des gewaehlten Reiters eines Text_Multilanguage.
 */
class DeleteSprachenAction extends AbstractAction {
	private static final long serialVersionUID = 1L;
	private final Translator translator;
	private final Text_Multilanguage text_Multilanguage;

	/**
	 * The name and the tooltip both use the same translated text.
	 */
	public DeleteSprachenAction(LauncherInterface launcherInterface, Text_Multilanguage text_Multilanguage) {
		this.text_Multilanguage = text_Multilanguage;
		this.translator = launcherInterface.getTranslator();
		putValue(NAME, translator.translate("Sprache entfernen"));
		putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getDelete());
		putValue(SHORT_DESCRIPTION, translator.translate("Sprache entfernen"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The question is shown only when a text is selected, otherwise the action does nothing.
		// Only Yes removes the tab; No or closing the dialog keeps it.
		if (text_Multilanguage.getSelectedFreieTexte() != null && JOptionPane.showConfirmDialog(text_Multilanguage,
				translator.translate("Soll die gewählte Sprache wirklich entfernt werden?"), translator.translate("Sprache entfernen"),
				JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
			text_Multilanguage.removeTab();
		}
	}
}
