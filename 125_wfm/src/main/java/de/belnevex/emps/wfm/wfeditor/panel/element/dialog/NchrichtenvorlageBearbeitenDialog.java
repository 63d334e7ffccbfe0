/*
 * The constructor and the OK handler each fetch the released languages from the dataserver and
 * walk them one by one, copying subject and text for 'Nachricht an Personen' between the element
 * and the MehrsprachigesMeldungsPanel, in opposite directions. Only OK with an element writes
 * anything; every command disposes the dialog. With a null element the panel stays empty and the
 * title has no name.
 */
package de.belnevex.emps.wfm.wfeditor.panel.element.dialog;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.workflow.WorkflowElement;

import java.awt.BorderLayout;
import java.awt.Window;

/**
 * Modal dialog for the subject and the text of the message that the action 'Nachricht an Personen'
 * of a workflow element sends, in every released language; OK stores them at the element.
 */
public class NchrichtenvorlageBearbeitenDialog extends AdmileoDialog {
	private static final long serialVersionUID = 1L;

	public NchrichtenvorlageBearbeitenDialog(final LauncherInterface launcher, ModuleInterface moduleInterface, Window owner, final WorkflowElement element) {
		super(owner, moduleInterface, launcher);
		setModal(true);
		setTitle(translate("Nachrichtenvorlage bearbeiten") + (element != null ? " - " + element.getName() : ""));

		final MehrsprachigesMeldungsPanel meldungsPanel = new MehrsprachigesMeldungsPanel(launcher, moduleInterface, false, true, false, false);
		if (element != null) {
			// Each language is loaded separately, so every released language shows its own subject
			// and text in the panel.
			for (Sprachen sprache : launcher.getDataserver().getSprachenFreigegeben()) {
				meldungsPanel.setBetreff(element.getNachrichtAnPersonenBetreff(sprache), sprache);
				meldungsPanel.setMeldetext(element.getNachrichtAnPersonenText(sprache), sprache);
			}
		}
		getMainPanel().setLayout(new BorderLayout());
		getMainPanel().add(meldungsPanel, BorderLayout.CENTER);

		setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		addDoActionListenerList(new DoActionListener() {
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (commandAction == CommandActions.OK && element != null) {
					// These setters take the language first and the value second, the reverse of
					// the order the panel's setters use.
					for (Sprachen sprache : launcher.getDataserver().getSprachenFreigegeben()) {
						element.setNachrichtAnPersonenBetreff(sprache, meldungsPanel.getBetreff(sprache));
						element.setNachrichtAnPersonenText(sprache, meldungsPanel.getMeldetext(sprache));
					}
				}
				dispose();
			}
		});
		pack();
		// setSize after pack replaces the packed size with a fixed 550x650 window.
		setSize(550, 650);
		setLocationRelativeTo(owner);
	}
}
