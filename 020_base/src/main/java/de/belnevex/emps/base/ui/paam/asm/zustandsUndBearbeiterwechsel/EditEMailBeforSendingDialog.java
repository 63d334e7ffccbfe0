/*
 * Lets the user review and edit, per released language, the subject and text of the mail for a
 * workflow follow-up state before it is sent. setObject loads the stored texts of a
 * PaamMailingWorkflowFolgezustand into a multilingual message panel. setPaamAufgabe shows the
 * task's number and subject read-only. Three buttons decide the outcome: send with edits, send
 * with the default texts, or do not send. The listener records the choice in the isEMailSenden
 * flag, and for edited sends also in spracheStringArtList, before closing the dialog.
 */
package de.belnevex.emps.base.ui.paam.asm.zustandsUndBearbeiterwechsel;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.ui.textfield.AscTextField;
import de.belnevex.base.ui.textfield.TextFieldBuilderText;
import de.belnevex.base.util.ObjectUtils;
import de.belnevex.base.util.StringUtils;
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
import de.belnevex.emps.server.dataModel.meldungsmanagement.meldungsaction.MdmActionType;
import de.belnevex.emps.server.dataModel.paam.avm.PaamAufgabe;
import de.belnevex.emps.server.dataModel.paam.avm.PaamMailingWorkflowFolgezustand;

import java.awt.Dimension;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;

public class EditEMailBeforSendingDialog extends AdmileoDialog {

	private static final long serialVersionUID = 1L;
	/**
	 * Each entry is {Sprachen, subject, text} for a language whose edited texts differ from the
	 * stored ones. Entries are added only by the OK button.
	 */
	private final List<Object[]> spracheStringArtList = new ArrayList<Object[]>();
	private DoActionListener doActionListener;
	private AscTextField<String> nummerBetreffTextField;
	private MehrsprachigesMeldungsPanel meldungsPanel;
	/**
	 * Starts false. The listener sets it to true for both send buttons, and to false for cancel or
	 * for OK without a follow-up state.
	 */
	private boolean isEMailSenden;

	public EditEMailBeforSendingDialog(Window parentWindow, ModuleInterface moduleInterface, LauncherInterface launcherInterface) {
		super(parentWindow, moduleInterface, launcherInterface);
		super.setTitle(TranslatorTexteAsm.BETREFF_MELDETEXT_AENDERN(true));
		super.setIcon(super.getGraphic().getIconsForAnything().getEmail().getIconEdit());
		super.setAdmileoDialogActionPanelType(AdmileoDialogActionPanelType.OK_HINZUFUEGEN_SCHLIESSEN_ACTION_PANEL);

		// OK, HINZUFUEGEN and ABBRECHEN are relabelled as send with edited texts, send with the
		// default texts, and do not send. The listener below gives them the same meanings.
		super.setNameByCommand(CommandActions.OK, translate("Senden"));
		super.setNameByCommand(CommandActions.HINZUFUEGEN, translate("Senden (Standard)"));
		super.setNameByCommand(CommandActions.ABBRECHEN, translate("Nicht senden"));
		super.setTooltipByCommand(CommandActions.OK, translate("E-Mail senden mit geändertem Betreff und Text."));
		super.setTooltipByCommand(CommandActions.HINZUFUEGEN, translate("E-Mail senden mit denm vordefinierten Betreff und Text."));
		super.setTooltipByCommand(CommandActions.ABBRECHEN, translate("Keine E-Mail senden"));

		super.addDoActionListenerList(getDoActionListener());

		super.getMainPanel().setBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.BETREFF_MELDETEXT(true)));
		// Row 0 takes its preferred height for the read-only number/subject field, and row 1 fills
		// the rest with the message panel.
		final TableLayout layout = new TableLayout(new double[][] { { TableLayout.FILL }, { TableLayout.PREFERRED, TableLayout.FILL } });
		layout.setVGap(3);
		layout.setHGap(3);
		super.getMainPanel().setLayout(layout);
		super.getMainPanel().add(getNummerBetreffTextField(), "0,0");
		super.getMainPanel().add(getMeldungsPanel(), "0,1");

		setSize(new Dimension(600, 700));
	}

	public List<Object[]> getSpracheStringArtList() {
		return spracheStringArtList;
	}

	public boolean isEMailSenden() {
		return isEMailSenden;
	}

	public void setEMailSenden(boolean isEMailSenden) {
		this.isEMailSenden = isEMailSenden;
	}

	/**
	 * Übernimmt die Texte und Schließt den Dialog
	 */
	private DoActionListener getDoActionListener() {
		if (doActionListener == null) {
			doActionListener = new DoActionListener() {

				@Override
				public void doActionAndDispose(CommandActions commandAction) {
					// Every branch ends by hiding and disposing the dialog. Only OK collects
					// texts; HINZUFUEGEN only sets the flag.
					if (CommandActions.ABBRECHEN.equals(commandAction)) {
						setEMailSenden(false);
					} else if (CommandActions.HINZUFUEGEN.equals(commandAction)) {
						setEMailSenden(true);
					} else if (CommandActions.OK.equals(commandAction)) {
						setEMailSenden(true);

						// Returning here skips the text loop, which would otherwise dereference
						// the null that getObject() returns, and the dialog is closed in this
						// branch instead.
						if (!(getObject() instanceof PaamMailingWorkflowFolgezustand)) {
							// Ohne Folgezustand keine E-Mail senden und die angegebenen Werte ignorieren.
							setEMailSenden(false);
							setVisible(false);
							dispose();
							return;
						}

						PaamMailingWorkflowFolgezustand folgezustand = getObject();
						for (Sprachen sprache : getDataServer().getSprachenFreigegeben()) {
							String neuerBetreff = getMeldungsPanel().getBetreff(sprache);
							String neuerTExt = getMeldungsPanel().getMeldetext(sprache);
							// Nur Texte übernehmen, die von den hinterlegten Texten abweichen
							FreieTexte freieTexte = folgezustand.getFreieTexte(sprache, FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
							// If the language has no stored texts, an entry is added when the
							// subject is non-empty or the text is non-empty after HTML removal. If
							// stored texts exist, an entry is added when the subject differs from
							// the stored name or the HTML-stripped text differs from the stripped
							// description. For example, stored name "Info" with panel subject
							// "Info!" adds {sprache, "Info!", text}, while unchanged values add
							// nothing.
							if (freieTexte == null && ((neuerBetreff != null && !neuerBetreff.isEmpty()) || (neuerTExt != null && !StringUtils.entferneHTML(neuerTExt).isEmpty()))
									|| (freieTexte != null && (!ObjectUtils.equals(neuerBetreff, freieTexte.getName()) || !ObjectUtils.equals(StringUtils.entferneHTML(neuerTExt),
											StringUtils.entferneHTML(freieTexte.getBeschreibung()))))) {
								Object[] sprachenTextBetreff = new Object[3];
								sprachenTextBetreff[0] = sprache;
								// Null subject and text become empty strings, so entries never
								// hold null.
								sprachenTextBetreff[1] = neuerBetreff == null ? "" : neuerBetreff;
								sprachenTextBetreff[2] = neuerTExt == null ? "" : neuerTExt;
								getSpracheStringArtList().add(sprachenTextBetreff);
							}
						}
					}
					setVisible(false);
					dispose();
				}
			};
		}
		return doActionListener;
	}

	private AscTextField<String> getNummerBetreffTextField() {
		if (nummerBetreffTextField == null) {
			nummerBetreffTextField = new TextFieldBuilderText(getLauncherInterface(), getLauncherInterface().getTranslator()).editable(false).get();
			nummerBetreffTextField.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(TranslatorTexteAsm.NUMMER(true) + " - " + TranslatorTexteAsm.BETREFF(true)),
					nummerBetreffTextField.getBorder()));
			nummerBetreffTextField.setText("-");
		}
		return nummerBetreffTextField;
	}

	private MehrsprachigesMeldungsPanel getMeldungsPanel() {
		if (meldungsPanel == null) {
			meldungsPanel = new MehrsprachigesMeldungsPanel(getLauncherInterface(), getModuleInterface(), false, true, false, false);
			meldungsPanel.setPlatzhalterAusDB(false);
			meldungsPanel.setPlatzhalter(MdmActionType.ZUSTANDSWECHSEL_AVM.getPlatzhalterList());
		}
		return meldungsPanel;
	}

	@Override
	public PaamMailingWorkflowFolgezustand getObject() {
		// Anything stored other than a PaamMailingWorkflowFolgezustand, null included, reads as
		// null, and the OK handling depends on this.
		if (super.getObject() instanceof PaamMailingWorkflowFolgezustand) {
			return (PaamMailingWorkflowFolgezustand) super.getObject();
		}
		return null;
	}

	public void setPaamAufgabe(PaamAufgabe aufgabe) {
		// Clearing first means a null task leaves the field empty instead of showing the previous
		// task. A task shows, for example, "42 - Betreff".
		getNummerBetreffTextField().setValue(null);
		if (aufgabe != null) {
			getNummerBetreffTextField().setValue(aufgabe.getNummer() + " - " + aufgabe.getBetreff());
		}
	}

	@Override
	public void setObject(Object object) {

		// Clearing every released language first keeps an earlier object's texts from surviving
		// when the new object is not a follow-up state or has no texts for some language.
		for (Sprachen sprache : super.getDataServer().getSprachenFreigegeben()) {
			getMeldungsPanel().setMeldetext((String) null, sprache);
			getMeldungsPanel().setBetreff((String) null, sprache);
		}

		if (object instanceof PaamMailingWorkflowFolgezustand) {
			PaamMailingWorkflowFolgezustand folgezustand = (PaamMailingWorkflowFolgezustand) object;
			for (Sprachen sprache : super.getDataServer().getSprachenFreigegeben()) {
				FreieTexte freierTexte = folgezustand.getFreierTexte(sprache);
				if (freierTexte != null) {
					getMeldungsPanel().setMeldetext(freierTexte.getBeschreibung(), sprache);
					getMeldungsPanel().setBetreff(freierTexte.getName(), sprache);
				}
			}
		}

		// The base class keeps the object, and getObject() above reads it back through
		// super.getObject().
		super.setObject(object);
	}
}
