/*
 * Swing action that opens AddEditZeitraum for an existing curriculum entry and takes the person
 * from that entry. It starts disabled and is enabled once a selection hands it a non-null
 * Lebenslauf through setLebenslauf.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.orga.dialog.AddEditZeitraum;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Lebenslauf;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * 
 * Einen Lebenslauf-Wert bearbeiten
 * 
 * 
 * 
 */
public class ActionLebenslaufBearbeiten extends AbstractAction {

	private final ModuleInterface moduleInterface;
	private final LauncherInterface launcher;
	private final Translator translator;

	private Lebenslauf lebenslauf;
	private final FreieTexte.FreieTexteTyp zugehoerigkeit;

	public ActionLebenslaufBearbeiten(ModuleInterface moduleInterface, LauncherInterface launcher, FreieTexte.FreieTexteTyp zugehoerigkeit) {
		super();

		this.translator = launcher.getTranslator();
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;

		this.zugehoerigkeit = zugehoerigkeit;

		String name = translator.translate("T\u00e4tigkeit bearbeiten") + '\u2026';

		putValue(AbstractAction.NAME, name);
		putValue(AbstractAction.SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getEdit());
		putValue(AbstractAction.SHORT_DESCRIPTION, StringUtils.createToolTip(name, translator.translate("Bearbeitet die Selektierte T\u00e4tigkeit.")));

		// Routed through the setter so that the enabled state matches the null entry from the
		// start.
		setLebenslauf(null);
	}

	public void setLebenslauf(Lebenslauf lebenslauf) {
		this.lebenslauf = lebenslauf;
		setEnabled(lebenslauf != null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Relies on setLebenslauf having stored a non-null entry, since getPerson_2 is called on
		// it. The sort flag is fixed to false here, whereas the create action forwards a
		// configured value.
		new AddEditZeitraum(moduleInterface, launcher, lebenslauf, lebenslauf.getPerson_2(), zugehoerigkeit, false);
	}

}
