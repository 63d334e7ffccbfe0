/*
 * Swing action that opens the AddEditZeitraum dialog to create a new curriculum entry for the
 * person set through setPerson. The stored zugehoerigkeit and sort flag are handed to the dialog
 * unchanged, and the action carries an add icon and a translated tooltip.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.orga.dialog.AddEditZeitraum;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Person;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 
 * Zu einer Person einen neuen Lebenslauf-Wert bestimmter Zugehoerigkeit anlegen
 * 
 * 
 * 
 */
public class ActionLebenslaufAnlegen extends AbstractAction {
	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator translator;

	private Person person;
	private final FreieTexte.FreieTexteTyp zugehoerigkeit;
	/**
	 * Forwarded as the last argument of AddEditZeitraum; this action does not read it otherwise.
	 */
	private final boolean sortierCriteriaMinusEins;

	public ActionLebenslaufAnlegen(ModuleInterface moduleInterface, LauncherInterface launcher, FreieTexte.FreieTexteTyp zugehoerigkeit, boolean sortierCriteriaMinusEins) {
		super();

		this.moduleInterface = moduleInterface;
		this.launcher = launcher;
		this.sortierCriteriaMinusEins = sortierCriteriaMinusEins;
		this.translator = launcher.getTranslator();

		this.zugehoerigkeit = zugehoerigkeit;

		String name = translator.translate("T\u00e4tigkeit anlegen") + '\u2026';

		putValue(AbstractAction.NAME, name);
		putValue(AbstractAction.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getAdd());
		putValue(AbstractAction.SHORT_DESCRIPTION, StringUtils.createToolTip(name, translator.translate("Legt eine neue T\u00e4tigkeit an.")));
	}

	/**
	 * Enables the action only for a non-null person, so a control bound to it greys out while no
	 * person is selected.
	 */
	public void setPerson(Person person) {
		this.person = person;
		setEnabled(person != null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Passes null where ActionLebenslaufBearbeiten passes the existing entry, so the dialog
		// has no entry to edit; the created dialog instance is not kept.
		new AddEditZeitraum(moduleInterface, launcher, null, person, zugehoerigkeit, sortierCriteriaMinusEins);
	}

}
