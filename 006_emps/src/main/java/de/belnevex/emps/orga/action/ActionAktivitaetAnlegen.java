/*
 * Swing action that opens the communication-note dialog to create a new activity for the contact
 * it holds. setKontakt stores the contact and enables the action exactly while one is set, so
 * callers must call it whenever the chosen contact changes.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.AddEditKommunikationsNotizen;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Legt zu einem Kontakt eine neue Aktivität (Kommunikationsnotiz) an. Enabled only while a contact
 * is set.
 */
public class ActionAktivitaetAnlegen extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private KontaktInterface kontakt;

	public ActionAktivitaetAnlegen(LauncherInterface launcher, ModuleInterface moduleInterface, KontaktInterface kontakt) {
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		Translator translator = launcher.getTranslator();

		// The trailing ellipsis character marks in the label that the action opens a dialog first.
		String name = translator.translate("Aktivität anlegen") + '\u2026';
		putValue(NAME, name);
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getAdd());
		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(name, translator.translate("Legt eine neue Aktivität an.")));

		// Routing the argument through setKontakt also sets the initial enabled state, so a null
		// contact starts the action disabled.
		setKontakt(kontakt);
	}

	public void setKontakt(KontaktInterface kontakt) {
		this.kontakt = kontakt;
		setEnabled(kontakt != null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Guards direct calls while no contact is set, since the disabled state does not stop a
		// programmatic actionPerformed.
		if (kontakt == null) {
			return;
		}
		// Uses the six-argument dialog constructor with two trailing nulls, whereas
		// ActionAktivitaetBearbeiten passes an existing activity through the five-argument one.
		AddEditKommunikationsNotizen dialog = new AddEditKommunikationsNotizen(moduleInterface.getFrame(), moduleInterface, launcher, kontakt, null, null);
		dialog.setVisible(true);
	}
}
