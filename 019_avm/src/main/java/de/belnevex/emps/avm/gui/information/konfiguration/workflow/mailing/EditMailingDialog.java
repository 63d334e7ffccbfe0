/*
 * Edits the mailing settings of a workflow transition: four checkboxes, a CC address field and a
 * multilingual panel with a subject and a message text for each released language. setObject first
 * clears every field, then fills them from a PaamMailingWorkflowFolgezustand if one is given, and
 * finally stores the raw object. The OK handler later reads that stored object back. It writes to
 * an existing Folgezustand, or, when the object is a list of a MailingObject and a target state,
 * creates a new one only if something was configured. Per language, the free text is created,
 * updated or removed. Every action closes and disposes the dialog.
 */
package de.belnevex.emps.avm.gui.information.konfiguration.workflow.mailing;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.StringUtils;
import de.belnevex.base.util.rrm.components.JMABCheckBox;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.AdmileoDialog;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.DoActionListener;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.buttonPanel.AdmileoDialogActionPanelType;
import de.belnevex.emps.base.ui.mabFrameComponents.dialog.constants.CommandActions;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;
import de.belnevex.emps.base.ui.paam.translator.TranslatorTexteAsm;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.paam.avm.PaamMailingWorkflowFolgezustand;
import de.belnevex.emps.server.dataModel.paam.avm.PaamWorkflowZustand;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.BorderFactory;

public class EditMailingDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;

	/**
	 * Created lazily and registered once, in the constructor.
	 */
	private DoActionListener doActionListener;

	private JMABCheckBox mailSendenChecker;
	private JMABCheckBox automatischSendenChecker;
	private JMABCheckBox initiatorBenachrichtigenChecker;
	private JMABCheckBox bearbeiterBenachrichtigenChecker;
	private AscTextField<String> ccEmailAdressen;
	private MehrsprachigesMeldungsPanel meldungsPanel;

	public EditMailingDialog(final Window parent, final ModuleInterface moduleInterface, final LauncherInterface launcherInterface) {
		super(parent, moduleInterface, launcherInterface);

		super.setTitle(TranslatorTexteAsm.MAILING_EINSTELLUNG(true));
		super.setIcon(super.getGraphic().getIconsForAnything().getEmail().getIconEdit());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_ABBRECHEN_ACTION_PANEL);
		super.addDoActionListenerList(getDoActionListener());
		super.getMainPanel().setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.MAILING_EINSTELLUNG(true)));

		// Three columns (two at preferred width, one filling the rest) and four rows (two of 23
		// pixels, one at preferred height, one filling the rest). The constraint "0,2,2,2" spans
		// row 2 across columns 0 to 2, and the message panel takes all remaining height.
		final TableLayout tableLayout = new TableLayout(new double[][] { { TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.FILL },
				{ 23, 23, TableLayout.PREFERRED, TableLayout.FILL } });
		tableLayout.setVGap(3);
		tableLayout.setHGap(3);
		super.getMainPanel().setLayout(tableLayout);

		super.getMainPanel().add(getMailSendenChecker(), "0,0");
		super.getMainPanel().add(getAutomatischSendenChecker(), "1,0");
		super.getMainPanel().add(getInitiatorBenachrichtigenChecker(), "0,1");
		super.getMainPanel().add(getBearbeiterBenachrichtigenChecker(), "1,1");
		super.getMainPanel().add(getCcEmailAdressen(), "0,2,2,2");
		super.getMainPanel().add(getMeldungsPanel(), "0,3,2,3");
		super.setSize(new Dimension(600, 700));
	}

	private DoActionListener getDoActionListener() {
		if (doActionListener == null) {
			doActionListener = new DoActionListener() {

				// Only OK writes anything back; any other command just closes the dialog.
				@Override
				public void doActionAndDispose(final CommandActions aktion) {
					if (CommandActions.OK.equals(aktion)) {
						// TRUE for a language means neither the subject nor the message contains
						// text once HTML is removed. The aggregated flag turns false as soon as
						// any one language has content.
						final Map<Sprachen, Boolean> noMeldetextAndNoBetreffMap = new HashMap<>();
						boolean noMeldetextAndNoBetreff = true;
						for (final Sprachen sprache : getDataServer().getSprachenFreigegeben()) {
							// Defaults to empty; marked as having content below only if its own
							// texts are not empty.
							noMeldetextAndNoBetreffMap.put(sprache, Boolean.TRUE);
							if ((getMeldungsPanel().getMeldetext(sprache) != null && !StringUtils.entferneHTML(getMeldungsPanel().getMeldetext(sprache)).trim().isEmpty())
									|| (getMeldungsPanel().getBetreff(sprache) != null && !StringUtils.entferneHTML(getMeldungsPanel().getBetreff(sprache)).isEmpty())) {
								noMeldetextAndNoBetreff = false;
								noMeldetextAndNoBetreffMap.put(sprache, noMeldetextAndNoBetreff);
							}
						}
						PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand = null;
						// getObject() returns null unless the stored object is an existing
						// Folgezustand, so this branch is the edit case.
						if (getObject() instanceof PaamMailingWorkflowFolgezustand) {
							paamMailingWorkflowFolgezustand = getObject();
						} else if (EditMailingDialog.super.getObject() instanceof List<?>
								&& (getMailSendenChecker().isSelected()
										|| getAutomatischSendenChecker().isSelected()
										|| !noMeldetextAndNoBetreff)) {
							// a new Folgezustand is only created if something was configured
							final List<?> list = (List<?>) EditMailingDialog.super.getObject();
							final MailingObject mailingObject = (MailingObject) list.get(0);
							final PaamWorkflowZustand folgezustand = (PaamWorkflowZustand) list.get(1);
							paamMailingWorkflowFolgezustand = mailingObject.getPaamWorkflowZustand().createPaamMailingWorkflowFolgezustand(folgezustand);
						}
						// Still null when the object is neither a Folgezustand nor a list that
						// qualifies; the dialog then closes without storing anything.
						if (paamMailingWorkflowFolgezustand != null) {
							paamMailingWorkflowFolgezustand.setIsMailSenden(getMailSendenChecker().isSelected());
							paamMailingWorkflowFolgezustand.setIsAutomatischSenden(getAutomatischSendenChecker().isSelected());
							paamMailingWorkflowFolgezustand.setIsInitiatorBenachrichtigen(getInitiatorBenachrichtigenChecker().isSelected());
							paamMailingWorkflowFolgezustand.setIsBearbeiterBenachrichtigen(getBearbeiterBenachrichtigenChecker().isSelected());
							paamMailingWorkflowFolgezustand.setCcEmailAdressen(getCcEmailAdressen().getValue());
							// Four cases per language. No text object and content: one is created
							// and filled. An existing object and no content: it is removed, and
							// continue skips the setters. An existing object and content: it is
							// updated. Neither: nothing happens.
							for (final Sprachen sprache : getDataServer().getSprachenFreigegeben()) {
								IFreieTexte freieTexte = paamMailingWorkflowFolgezustand.getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
								if (freieTexte == null && !noMeldetextAndNoBetreffMap.get(sprache)) {
									freieTexte = paamMailingWorkflowFolgezustand.createFreierText(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
								} else if (freieTexte != null && noMeldetextAndNoBetreffMap.get(sprache)) {
									freieTexte.removeFromSystem();
									continue;
								}
								if (freieTexte != null) {
									freieTexte.setName(getMeldungsPanel().getBetreff(sprache));
									freieTexte.setBeschreibung(getMeldungsPanel().getMeldetext(sprache));
								}
							}
						}
					}
					// Runs for OK and for every other command alike.
					setVisible(false);
					dispose();
				}
			};
		}
		return doActionListener;
	}

	private JMABCheckBox getMailSendenChecker() {
		if (mailSendenChecker == null) {
			mailSendenChecker = new JMABCheckBox(getRRMHandler(), TranslatorTexteAsm.E_MAIL_SENDEN(true));
			// Automatic sending can only be changed while mail sending is ticked. Unticking mail
			// sending disables the box but leaves its selection as it was.
			mailSendenChecker.addItemListener(new ItemListener() {

				@Override
				public void itemStateChanged(final ItemEvent e) {
					getAutomatischSendenChecker().setEnabled(getMailSendenChecker().isSelected());
				}
			});
		}
		return mailSendenChecker;
	}

	private JMABCheckBox getAutomatischSendenChecker() {
		if (automatischSendenChecker == null) {
			automatischSendenChecker = new JMABCheckBox(getRRMHandler(), TranslatorTexteAsm.AUTOMATISCH_SENDEN(true));
		}
		return automatischSendenChecker;
	}

	private JMABCheckBox getInitiatorBenachrichtigenChecker() {
		if (initiatorBenachrichtigenChecker == null) {
			initiatorBenachrichtigenChecker = new JMABCheckBox(getRRMHandler(), TranslatorTexteAsm.EMAIL_AN_DEN_INITIATOR(true));
		}
		return initiatorBenachrichtigenChecker;
	}

	private JMABCheckBox getBearbeiterBenachrichtigenChecker() {
		if (bearbeiterBenachrichtigenChecker == null) {
			bearbeiterBenachrichtigenChecker = new JMABCheckBox(getRRMHandler(), TranslatorTexteAsm.EMAIL_AN_DEN_NEUEN_BEARBEITER(true));
		}
		return bearbeiterBenachrichtigenChecker;
	}

	private AscTextField<String> getCcEmailAdressen() {
		if (ccEmailAdressen == null) {
			ccEmailAdressen = new TextFieldBuilderText(getRRMHandler(), getTranslator()).caption(TranslatorTexteAsm.CC_EMAIL_ADRESSEN(true)).get();
		}
		return ccEmailAdressen;
	}

	private MehrsprachigesMeldungsPanel getMeldungsPanel() {
		if (meldungsPanel == null) {
			// Placeholders come from the ZUSTANDSWECHSEL_AVM action type's list and are not loaded
			// from the database.
			meldungsPanel = new MehrsprachigesMeldungsPanel(getLauncherInterface(), getModuleInterface(), false, true, false, false);
			meldungsPanel.setPlatzhalterAusDB(false);
			meldungsPanel.setPlatzhalter(MdmActionType.ZUSTANDSWECHSEL_AVM.getPlatzhalterList());
		}
		return meldungsPanel;
	}

	/**
	 * Narrows the stored object: null for the list case and for any other type.
	 */
	@Override
	public PaamMailingWorkflowFolgezustand getObject() {
		if (super.getObject() instanceof PaamMailingWorkflowFolgezustand) {
			return (PaamMailingWorkflowFolgezustand) super.getObject();
		}
		return null;
	}

	@Override
	public void setObject(final Object object) {
		// Resets every field first, so a new or list object opens blank and no values from an
		// earlier object remain.
		getMailSendenChecker().setSelected(false);
		getAutomatischSendenChecker().setSelected(false);
		getInitiatorBenachrichtigenChecker().setSelected(false);
		getBearbeiterBenachrichtigenChecker().setSelected(false);
		getCcEmailAdressen().setValue(null);
		for (final Sprachen sprache : super.getDataServer().getSprachenFreigegeben()) {
			getMeldungsPanel().setMeldetext((String) null, sprache);
			getMeldungsPanel().setBetreff((String) null, sprache);
		}
		if (object instanceof PaamMailingWorkflowFolgezustand) {
			final PaamMailingWorkflowFolgezustand paamMailingWorkflowFolgezustand = (PaamMailingWorkflowFolgezustand) object;
			getMailSendenChecker().setSelected(paamMailingWorkflowFolgezustand.getIsMailSenden());
			getAutomatischSendenChecker().setSelected(paamMailingWorkflowFolgezustand.getIsAutomatischSenden());
			getInitiatorBenachrichtigenChecker().setSelected(paamMailingWorkflowFolgezustand.getIsInitiatorBenachrichtigen());
			getBearbeiterBenachrichtigenChecker().setSelected(paamMailingWorkflowFolgezustand.getIsBearbeiterBenachrichtigen());
			getCcEmailAdressen().setValue(paamMailingWorkflowFolgezustand.getCcEmailAdressen());
			for (final Sprachen sprache : super.getDataServer().getSprachenFreigegeben()) {
				final FreieTexte freierTexte = paamMailingWorkflowFolgezustand.getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
				// Languages without a text object keep the empty values set by the reset above.
				if (freierTexte != null) {
					getMeldungsPanel().setMeldetext(freierTexte.getBeschreibung(), sprache);
					getMeldungsPanel().setBetreff(freierTexte.getName(), sprache);
				}
			}
		}
		// Repeated here because Swing fires an ItemEvent only when the selection actually changes.
		// If mail sending keeps the same state, the listener would not update the enabled state.
		getAutomatischSendenChecker().setEnabled(getMailSendenChecker().isSelected());
		// Stored last and in its raw form. The OK handler relies on super.getObject() still
		// holding a list in the creation case.
		super.setObject(object);
	}
}
