/*
 * Edits the mail settings of the selected job in an OK/Cancel dialog. The dialog holds a send
 * checkbox, recipient, CC and BCC fields, and a multilingual message panel for per-language
 * subject and body with JOB_MAILING placeholders. The fields are loaded from the job before the
 * dialog is shown, and only OK writes them back, including one free-text entry per released
 * language. The checkbox controls whether the data panel is editable.
 */
package de.belnevex.emps.stm.action;

import de.belnevex.emps.base.ui.UiUtils;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.stm.StmJob;
import de.belnevex.emps.stm.StmController;
import de.belnevex.emps.stm.gui.MailConfigPanel;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public class MailConfigAction extends AbstractJobAction {

	public MailConfigAction(final StmController stmController) {
		super(stmController, 
				stmController.getTranslator().translate("E-Mail-Versand konfigurieren"), 
				stmController.getTranslator().translate("Öffnet einen Dialog zur Konfiguration des E-Mail-Versandes nach Job-Ausführung."));
		setEMPSModulAbbildId("m_stm.d_logs.a_mailconfig");
	}

	@Override
	public void actionPerformed(final ActionEvent e) {
		// The job is captured once, and the OK handler writes to this job even if the table
		// selection changes while the dialog is open.
		final StmJob job = getStmController().getSelectedJob();
    	
    	final AdmileoDialog dlg = new AdmileoDialog(getStmController().getModule().getFrame(), getStmController().getModule(), getStmController().getLauncher());
    	
    	final MailConfigPanel mailConfigPanel = new MailConfigPanel();
    	final MehrsprachigesMeldungsPanel meldungsPanel = new MehrsprachigesMeldungsPanel(getStmController().getLauncher(), getStmController().getModule(), false, true, false, false);
    	// The placeholders come from the fixed JOB_MAILING list rather than from the database.
    	meldungsPanel.setPlatzhalterAusDB(false);
		meldungsPanel.setPlatzhalter(MdmActionType.JOB_MAILING.getPlatzhalterList());

    	dlg.setTitle(getValue(NAME).toString());
    	
    	dlg.getMainPanel().setLayout(new BorderLayout());
    	dlg.getMainPanel().add(mailConfigPanel);
    	// The message panel fills the centre of the mail panel inside the config panel.
    	mailConfigPanel.getMailPanel().add(meldungsPanel, BorderLayout.CENTER);
    	
    	ItemListener itemListener = new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				UiUtils.enableAllJComponents(mailConfigPanel.getDataPanel(), mailConfigPanel.getCheckSend().isSelected());
			}
		};
    	
    	mailConfigPanel.getCheckSend().addItemListener(itemListener);
    	// This call is made once by hand so the data panel's enabled state matches the checkbox
    	// before any change. The setSelected call below fires the listener again when the loaded
    	// value differs.
    	itemListener.itemStateChanged(null);

    	dlg.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
    	dlg.addDoActionListenerList(new DoActionListener() {
			
			@Override
			public void doActionAndDispose(CommandActions commandAction) {
				if (commandAction == CommandActions.OK) {
					job.setMailAktiv(mailConfigPanel.getCheckSend().isSelected());
					job.setMailEmpfaenger(mailConfigPanel.getTextFieldEmpfaenger().getValue());
					job.setMailCc(mailConfigPanel.getTextFieldCC().getValue());
					job.setMailBcc(mailConfigPanel.getTextFieldBCC().getValue());
					
					for (Sprachen sprache : getStmController().getLauncher().getDataserver().getSprachenFreigegeben()) {
						// The free text is looked up by language and type, and one is created if
						// none exists. It is filled only when one of these steps returns a
						// non-null value.
						Object freieTexte = job.getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
						if (freieTexte == null) {
							freieTexte = job.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
						}
						// The subject is stored as the name and the body as the description,
						// matching how they are loaded below.
						if (freieTexte != null) {
							((IFreieTexte) freieTexte).setName(meldungsPanel.getBetreff(sprache));
							((IFreieTexte) freieTexte).setBeschreibung(meldungsPanel.getMeldetext(sprache));
						}
					}
				}
				// This runs for OK and Cancel alike, so Cancel discards all edits.
				dlg.dispose();
			}
		});
    	

		// DATEN LADEN
    	mailConfigPanel.getCheckSend().setSelected(job.getMailAktiv());
    	mailConfigPanel.getTextFieldEmpfaenger().setValue(job.getMailEmpfaenger());
		mailConfigPanel.getTextFieldCC().setValue(job.getMailCc());
    	mailConfigPanel.getTextFieldBCC().setValue(job.getMailBcc());
		
    	for (Sprachen sprache : getStmController().getLauncher().getDataserver().getSprachenFreigegeben()) {
			// A language without free text leaves the panel empty for that language.
			FreieTexte freierTexte = job.getFreierTexte(sprache);
			if (freierTexte != null) {
				meldungsPanel.setMeldetext(freierTexte.getBeschreibung(), sprache);
				meldungsPanel.setBetreff(freierTexte.getName(), sprache);
			}
		}
		
    	dlg.pack();
    	// Setting a fixed size after pack replaces the packed size with 550 by 750 pixels.
    	dlg.setSize(550, 750);
    	dlg.setVisible(true);
	}

	public boolean hasEllipsis() {
		return true;
	}

}
