/*
 * Action that opens a dialog for editing the multilingual subject and text of the email sent when
 * a Wiedervorlage reminder falls due. It loads the message configuration for
 * MdmActionType.WIEDERVORLAGE_ERINNERUNG, fills the panel with the stored texts of every released
 * language, and on OK writes the panel's texts back per language, creating missing text entries.
 * Any command closes the dialog.
 */
package de.belnevex.emps.base.ui.wiedervorlage;

import de.belnevex.base.util.rrm.components.MultiLineToolTipUI;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.meldungsmanagement.MdmMeldungskonfigurationsdaten;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ActionWiedervorlageEmailConfig extends AbstractAction {

	private final ModuleInterface module;
	private final LauncherInterface launcher;

	public ActionWiedervorlageEmailConfig(LauncherInterface launcher, ModuleInterface module) {
		this.launcher = launcher;
		this.module = module;

		putValue(Action.NAME, launcher.getTranslator().translate("E-Mail konfigurieren"));
		putValue(Action.SHORT_DESCRIPTION, MultiLineToolTipUI.getToolTipText(getValue(Action.NAME).toString(),
				launcher.getTranslator().translate("Ruft einen Konfigurationsdialog auf, in dem die E-Mail, welche beim eintreten des Erinnerungszeitpunktes versendet wird, konfiguriert werden kann."))
				);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final AdmileoDialog dlg = new AdmileoDialog(module.getFrame(), module, launcher);
		final MehrsprachigesMeldungsPanel meldungsPanel = new MehrsprachigesMeldungsPanel(launcher, module, false, true, false, false);
		// The configuration is loaded once when the action runs; the OK handler writes into this
		// same object.
		final MdmMeldungskonfigurationsdaten config = launcher.getDataserver().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdaten(MdmActionType.WIEDERVORLAGE_ERINNERUNG);

		// Placeholders come from the action type's own list instead of the database.
		meldungsPanel.setPlatzhalterAusDB(false);
		meldungsPanel.setPlatzhalter(MdmActionType.WIEDERVORLAGE_ERINNERUNG.getPlatzhalterList());


		dlg.setTitle(getValue(Action.NAME).toString());
		dlg.getMainPanel().setLayout(new BorderLayout());
		dlg.getMainPanel().add(meldungsPanel);
		dlg.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		dlg.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Only OK writes anything; every other command just disposes the dialog.
				if (commandAction == CommandActions.OK) {
					for (Sprachen sprache : launcher.getDataserver().getSprachenFreigegeben()) {
						IFreieTexte freierTexte = config.getFreierTexte(sprache);

						// A language without a stored text gets a new entry first, so texts
						// entered for it are not lost.
						if (freierTexte == null) {
							freierTexte = config.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
						}

						// Guards against creation returning null, in which case that language is
						// skipped.
						if (freierTexte != null) {
							// The name holds the subject and the description holds the message
							// text, matching how the panel is filled when the dialog opens.
							freierTexte.setName(meldungsPanel.getBetreff(sprache));
							freierTexte.setBeschreibung(meldungsPanel.getMeldetext(sprache));
						}
					}

				}
				dlg.dispose();
			}
		});

		// Languages without stored texts leave their panel fields empty.
		for (Sprachen sprache : launcher.getDataserver().getSprachenFreigegeben()) {
			FreieTexte freierTexte = config.getFreierTexte(sprache);

			if (freierTexte != null) {
				meldungsPanel.setMeldetext(freierTexte.getBeschreibung(), sprache);
				meldungsPanel.setBetreff(freierTexte.getName(), sprache);
			}
		}


		dlg.pack();
		// The fixed size of 550 × 750 replaces the packed size.
		dlg.setSize(550, 750);
		dlg.setVisible(true);

	}

}
