/*
 * Swing action that lets the user pick a language and add it to a Text_Multilanguage editor. It
 * builds the list of languages to offer, shows a SprachAuswahl dialog, and if a language is chosen
 * it may create a free-text object with an undo entry, then notifies every registered add/remove
 * listener.
 */
package de.belnevex.emps.base.ui;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.ListUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.SprachAuswahl;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;

class AddSprachenAction extends AbstractAction {
	private static final long serialVersionUID = 8560311166348987129L;
	private final LauncherInterface launcherInterface;
	private final Window window;
	private final ModuleInterface moduleInterface;
	private final Text_Multilanguage text_Multilanguage;

	public AddSprachenAction(LauncherInterface launcherInterface, Window window, ModuleInterface moduleInterface, Text_Multilanguage text_Multilanguage) {
		// Falls back to the module's frame when no window is given, so the dialog gets an owner;
		// in that case moduleInterface must not be null.
		this.window = (window != null ? window : moduleInterface.getFrame());
		this.text_Multilanguage = text_Multilanguage;
		this.launcherInterface = launcherInterface;
		this.moduleInterface = moduleInterface;

		final Translator t = launcherInterface.getTranslator();
		putValue(NAME, t.translate("Sprache hinzufügen"));
		putValue(SMALL_ICON, launcherInterface.getGraphic().getIconsForNavigation().getAdd());
		putValue(SHORT_DESCRIPTION, t.translate("Sprache hinzufügen"));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		List<ISprachen> list = null;
		// A null result means no limiting set of languages is configured, and the editor's own
		// list of addable languages is offered instead.
		List<Sprachen> maxErlaubteSprachen = text_Multilanguage.getMaxErlaubteSprachen();

		if (maxErlaubteSprachen == null) {
			list = text_Multilanguage.getHinzufuegbareSprachen();
		}

		if (maxErlaubteSprachen != null) {
			// With a configured set, the list offered is that set passed through ListUtils.AohneB
			// together with the languages the editor already holds.
			list = ListUtils.AohneB(maxErlaubteSprachen, text_Multilanguage.getSprachen());
		}

		SprachAuswahl sprachAuswahl = new SprachAuswahl(launcherInterface, window, moduleInterface, list);
		// A null language means the dialog closed without a choice, and nothing further happens.
		Sprachen sprache = sprachAuswahl.getSprache();
		if (sprache != null) {
			// When adding and removing languages is handled only externally, no text object is
			// created here, but the listeners below are still told.
			if (!text_Multilanguage.isSpracheAddRemoveChangingOnlyExtern()) {
				// Objekt erstellen und Undo Action
				IFreieTexte createFreierText = text_Multilanguage.getObject().createFreierText(sprache, text_Multilanguage.getZugehoerigkeit());
				text_Multilanguage.addUndoAction(createFreierText, false, false, false, true, false);
			}

			for (Text_Multilanguage.SpracheAddRemoveChangedListener listener : text_Multilanguage.getSpracheAddRemoveChangedListenerList()) {
				listener.spracheChanged(sprache, false, null);
			}
		}
	}

}
