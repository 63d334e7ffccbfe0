/*
 * Swing action that opens the communication-note dialog on an existing activity of a contact. Its
 * enabled state follows only the activity: setAktivitaet enables it for a non-null activity.
 * setKontakt just swaps the contact handed to the dialog and leaves the state alone.
 */
package de.belnevex.emps.orga.action;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.StringUtils;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.dialog.AddEditKommunikationsNotizen;
import de.belnevex.emps.server.dataModel.Aktivitaet;
import de.belnevex.emps.server.dataModel.interfaces.KontaktInterface;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * Bearbeitet die selektierte Aktivität eines Kontakts. Enabled only while an activity is selected.
 */
public class ActionAktivitaetBearbeiten extends AbstractAction {
	private static final long serialVersionUID = 1L;

	private final LauncherInterface launcher;
	private final ModuleInterface moduleInterface;
	private KontaktInterface kontakt;
	private Aktivitaet aktivitaet;

	/**
	 * Takes moduleInterface before launcher, unlike the constructors of the other activity
	 * actions.
	 */
	public ActionAktivitaetBearbeiten(ModuleInterface moduleInterface, LauncherInterface launcher, KontaktInterface kontakt) {
		this.launcher = launcher;
		this.moduleInterface = moduleInterface;
		this.kontakt = kontakt;
		Translator translator = launcher.getTranslator();

		String name = translator.translate("Aktivität bearbeiten") + '\u2026';
		putValue(NAME, name);
		putValue(SMALL_ICON, launcher.getGraphic().getIconsForNavigation().getEdit());
		putValue(SHORT_DESCRIPTION, StringUtils.createToolTip(name, translator.translate("Bearbeitet die selektierte Aktivität.")));

		// Starts disabled because no activity is selected yet; the contact given here does not
		// enable the action.
		setAktivitaet(null);
	}

	public void setKontakt(KontaktInterface kontakt) {
		this.kontakt = kontakt;
	}

	public void setAktivitaet(Aktivitaet aktivitaet) {
		this.aktivitaet = aktivitaet;
		setEnabled(aktivitaet != null);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// Guards direct calls while no activity is set, since the disabled state does not stop a
		// programmatic actionPerformed.
		if (aktivitaet == null) {
			return;
		}
		// Passes whatever contact was last stored, by the constructor or setKontakt, together with
		// the selected activity.
		AddEditKommunikationsNotizen dialog = new AddEditKommunikationsNotizen(moduleInterface.getFrame(), moduleInterface, launcher, kontakt, aktivitaet);
		dialog.setVisible(true);
	}
}
