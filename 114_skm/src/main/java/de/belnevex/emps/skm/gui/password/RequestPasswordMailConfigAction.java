/*
 * Button action that opens a dialog for editing the subject and body of the mail sent on a
 * password-forgotten request, with one text per released language. It reads the message
 * configuration for that action type, prefills the multilingual panel from the stored texts, and
 * on OK writes the edited texts back. The dialog is disposed on every command.
 */
package de.belnevex.emps.skm.gui.password;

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

class RequestPasswordMailConfigAction extends AbstractAction {

	private final ModuleInterface module;
	private final LauncherInterface launcher;

	public RequestPasswordMailConfigAction(LauncherInterface launcher, ModuleInterface module) {
		this.launcher = launcher;
		this.module = module;
		// The translated name is set first because the tooltip below is built from it.
		putValue(AbstractAction.NAME, launcher.getTranslator().translate("E-Mail konfigurieren"));
		putValue(AbstractAction.SHORT_DESCRIPTION, MultiLineToolTipUI.getToolTipText(getValue(AbstractAction.NAME).toString(),
				launcher.getTranslator().translate("Ruft einen Konfigurationsdialog auf, in dem die E-Mail, welche beim Zurücksetzen bzw. Anfordern eines neuen Passwortes versendet wird, konfiguriert werden kann.")));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		final AdmileoDialog dlg = new AdmileoDialog(module.getFrame(), module, launcher);
		final MehrsprachigesMeldungsPanel meldungsPanel = new MehrsprachigesMeldungsPanel(launcher, module, false, true, false, false);

		final MdmMeldungskonfigurationsdaten config = launcher.getDataserver().getMdmMeldungsManagement().getMdmMeldungskonfigurationsdaten(MdmActionType.ADMILEO_PASSWORT_VERGESSEN_ANTWORT);

		// Placeholders come from the action type's fixed list instead of the database.
		meldungsPanel.setPlatzhalterAusDB(false);
		meldungsPanel.setPlatzhalter(MdmActionType.ADMILEO_PASSWORT_VERGESSEN_ANTWORT.getPlatzhalterList());
		dlg.setTitle(getValue(AbstractAction.NAME).toString());

		dlg.getMainPanel().setLayout(new BorderLayout());
		dlg.getMainPanel().add(meldungsPanel);
		dlg.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		dlg.addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				// Only OK saves, and any other command just closes the dialog.
				if (commandAction == CommandActions.OK) {
					for (Sprachen sprache : launcher.getDataserver().getSprachenFreigegeben()) {
						IFreieTexte freierTexte = config.getFreierTexte(sprache);
						// A language without stored text gets a new name/description text, so
						// saving covers every currently released language.
						if (freierTexte == null) {
							freierTexte = config.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
						}
						// Fields are written only when a text object exists after the lookup or
						// creation.
						if (freierTexte != null) {
							freierTexte.setName(meldungsPanel.getBetreff(sprache));
							freierTexte.setBeschreibung(meldungsPanel.getMeldetext(sprache));
						}
					}
				}
				dlg.dispose();
			}
		});

		// Prefills the panel before showing the modal dialog, and languages without stored text
		// keep the panel's initial content.
		for (Sprachen sprache : launcher.getDataserver().getSprachenFreigegeben()) {
			FreieTexte freierTexte = config.getFreierTexte(sprache);
			if (freierTexte != null) {
				meldungsPanel.setMeldetext(freierTexte.getBeschreibung(), sprache);
				meldungsPanel.setBetreff(freierTexte.getName(), sprache);
			}
		}

		dlg.pack();
		// The fixed size overrides the size just computed by pack.
		dlg.setSize(550, 750);
		dlg.setVisible(true);
	}
}
