/*
 * A Swing form for editing a message configuration: it arranges activation, deletion and
 * information checkboxes, a priority panel, a multilingual subject and text panel and a recipient
 * panel in one table layout. Listeners on the sub-panels write the user's edits straight into the
 * FormularModelMeldung. Changes come back through updateFormular, which either refreshes the one
 * sub-panel matching the changed attribute or refills every panel from the model. The superclass
 * text hooks are served by delegating edit state to the multilingual panel and persistence to the
 * model.
 */
package de.belnevex.emps.mse.gui.formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.JxScrollPane;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.PlatzhalterMerger;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener.MehrsprachigesMeldungsPanelListener;
import de.belnevex.emps.mse.data.formularModels.FormularModelMeldung;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.EmpfaengerPanel;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.IsInformationCheckboxPanel;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.MeldungAktivierenCheckboxPanel;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.MeldungLoeschenErlaubenCheckboxPanel;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.PrioritaetPanel;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.EmpfaengerPanelListener;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.MeldungAktiviertListener;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.MeldungLoeschenErlaubenListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsempfaenger;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;

import java.awt.Dimension;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Meldungsformular
 */
public class FormularMeldung extends AbstractFormularMeldung {
	private static final long serialVersionUID = 5924896393147073188L;

	/**
	 * All sub-panels are built once in the constructor, and each public setter below forwards to
	 * one of them, so replacing a panel means changing both its wiring here and its setter.
	 */
	private final MeldungAktivierenCheckboxPanel meldungAktivierenPanel;
	private final MeldungLoeschenErlaubenCheckboxPanel meldungLoeschenErlaubenPanel;
	private final IsInformationCheckboxPanel isInformationPanel;
	private final MehrsprachigesMeldungsPanel mehrsprachigesMeldungsPanel;
	private final PrioritaetPanel prioritaetPanel;
	private final EmpfaengerPanel empfaengerPanel;
	public FormularMeldung(LauncherInterface launcher, ModuleInterface moduleInterface, FormularModelMeldung formularModel, int formularStyle) {
		super(launcher, moduleInterface, formularModel, formularStyle);
		setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		// Three equal FILL columns; the rows are two preferred-height rows for checkboxes and
		// priority, a fixed 400-pixel row for the text panel and a last row taking the remaining
		// height for recipients.
		this.setLayout(new TableLayout(new double[][] {
				{ TableLayout.FILL, TableLayout.FILL, TableLayout.FILL},
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, 400, TableLayout.FILL } }));
		
		meldungAktivierenPanel = new MeldungAktivierenCheckboxPanel(launcher);
		meldungAktivierenPanel.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		// A toggle goes straight to the model; the checkbox is set back from the model only when
		// updateFormular reports "is_aktiv" or does a full refresh.
		meldungAktivierenPanel.addMeldungAktivierenChangedInternal(new MeldungAktiviertListener() {
			@Override
			public void meldungAktiviertChanged(boolean isMeldungAktiviert) {
				getFormularModel().setIsAktiv(isMeldungAktiviert);
			}
		});
		
		meldungLoeschenErlaubenPanel = new MeldungLoeschenErlaubenCheckboxPanel(launcher);
		meldungLoeschenErlaubenPanel.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		// Same pattern as the activation checkbox: the user's choice is written into the model,
		// and the display is refreshed from the model via updateFormular.
		meldungLoeschenErlaubenPanel.addMeldungLoeschenErlaubenChangedInternal(new MeldungLoeschenErlaubenListener( ) {
			@Override
			public void meldungLoeschenErlaubenChanged(boolean isMeldungLoeschenErlaubt) {
				getFormularModel().setIsMeldungLoeschenErlaubt(isMeldungLoeschenErlaubt);
			}
			
		});
		
		// No listener is registered for this checkbox, so its state only changes through
		// setIsInformation during a full refresh.
		isInformationPanel = new IsInformationCheckboxPanel(launcher);
		isInformationPanel.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		
		prioritaetPanel = new PrioritaetPanel(launcher);
		prioritaetPanel.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		// Disabled, so the panel only displays the model's priority; whether it is shown at all is
		// decided in updateFormular through setPrioritaetVisible.
		prioritaetPanel.setEnabled(false);
		
		mehrsprachigesMeldungsPanel = new MehrsprachigesMeldungsPanel(launcher, moduleInterface);
		mehrsprachigesMeldungsPanel.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		mehrsprachigesMeldungsPanel.addMehrsprachigesMeldungsPanelListener(new MehrsprachigesMeldungsPanelListener() {
			
			@Override
			public void standardBetreffEinfuegen(Texte betreffTexte, Sprachen sprache, boolean isKorrektur) {
				// The model builds the default subject for this texts object and language, and the
				// panel shows it without saving, so it stays a pending edit until the user saves.
				String standardBetreff = getFormularModel().getStandardBetreff(betreffTexte, sprache);
				mehrsprachigesMeldungsPanel.setBetreffWithoutSaving(standardBetreff, sprache);
			}

			@Override
			public void meldetextSpeichern(Texte meldetextTexte, Sprachen sprache, String meldetext, boolean isKorrektur) {
				// Calls the inherited texteSpeichern with false to mark the message text;
				// betreffSpeichern below passes true for the subject.
				texteSpeichern(false, meldetextTexte, sprache, meldetext, isKorrektur);
			}
			
			@Override
			public void isMeldetextUnsaved(boolean isUnsaved) {

			}
			
			@Override
			public void isBetreffUnsaved(boolean isUnsaved) {

			}
			
			@Override
			public void betreffSpeichern(Texte betreffTexte, Sprachen sprache, String betreff, boolean isKorrektur) {
				texteSpeichern(true, betreffTexte, sprache, betreff, isKorrektur);
			}

			@Override
			public void standardMeldetextEinfuegen(Texte meldetextTexte, Sprachen sprache, boolean isKorrektur) {
				String standardMeldetext = getFormularModel().getStandardMeldetext(meldetextTexte, sprache);
				mehrsprachigesMeldungsPanel.setMeldetextWithoutSaving(standardMeldetext, sprache);
			}
		});
		
		empfaengerPanel = new EmpfaengerPanel(launcher, moduleInterface);
		empfaengerPanel.setEMPSModulAbbildId("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
		empfaengerPanel.setPreferredSize( new Dimension(100, 200));
		empfaengerPanel.addEmpfaengerPanelListener(new EmpfaengerPanelListener() {

			@Override
			public void meldungAnBetroffenenPersonSenden(boolean isMeldungSenden) {
				getFormularModel().meldungAnBetroffenenPersonSenden(isMeldungSenden);
			}
			
			@Override
			public void insertEmpfaenger(List<Meldungsempfaenger> meldungsempfaengerList) {
				// The model returns the recipients it cannot take; a null or empty result means
				// every recipient is insertable and the list is inserted without asking.
				List<Meldungsempfaenger> notInsertableMeldungsempfaenger = getFormularModel().checkInsertOfMeldungsempfaenger(meldungsempfaengerList);
				
				if(notInsertableMeldungsempfaenger != null && !notInsertableMeldungsempfaenger.isEmpty()) {
					String message = TranslatorTexteMse.FOLGENDE_EMPFAENGER_KOENNEN_NICHT_EINGEFUEGT_WERDEN(true, notInsertableMeldungsempfaenger);
					int result = JOptionPane.showConfirmDialog(FormularMeldung.this, message, "Empfänger einfügen", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    // On Yes the complete original list goes to the model, not a filtered one; for
                    // example, with three selected and one rejected, the dialog names the one and
                    // Yes passes all three, while No inserts none.
                    if(result == JOptionPane.YES_OPTION) {
                        getFormularModel().insertEmpfaenger(meldungsempfaengerList); 
                    }
				}	else {
					getFormularModel().insertEmpfaenger(meldungsempfaengerList);
				}

			}

			@Override
			public void deleteEmpfaenger(Meldungsempfaenger meldungsempfaenger) {
				getFormularModel().deleteEmpfaenger(meldungsempfaenger);
			}

			@Override
			public void addEmpfaenger(PersistentEMPSObject empfaenger, PersistentEMPSObject alternativEmpfaenger) {
				getFormularModel().addEmpfaenger(empfaenger, alternativEmpfaenger);
			}
		});
		
		// Constraint "c,r" places a panel in one cell and "c1,r1,c2,r2" spans a range, so
		// "0,1,2,1" stretches the priority panel over all three columns of row 1.
		add(meldungAktivierenPanel, "0,0");
		add(meldungLoeschenErlaubenPanel, "1,0");
		add(isInformationPanel, "2,0");
		add(prioritaetPanel, "0,1,2,1");
		add(mehrsprachigesMeldungsPanel,"0,2,2,2");
        // Only the recipient panel is wrapped in a scroll pane, in the FILL row, so a long
        // recipient list scrolls instead of growing the form.
        add(new JxScrollPane(launcher, empfaengerPanel), "0,3,2,3");
	}
	
	@Override
	public FormularModelMeldung getFormularModel() {
		// Narrows the superclass model to the type handed to the constructor, so the listeners and
		// setters reach the message-specific model methods without casting.
		return (FormularModelMeldung) super.getFormularModel();
	}

	/**
	 * This and the next four overrides answer the superclass text hooks from the multilingual
	 * panel, which holds the pending subject and text edits per language.
	 */
	@Override
	protected void setIsKorrektur(boolean isBetreff, Sprachen sprache, boolean isKorrektur) {
		mehrsprachigesMeldungsPanel.setIsKorrektur(isBetreff, sprache, isKorrektur);
	}

	@Override
	protected void allesSpeichern() {
		mehrsprachigesMeldungsPanel.allesSpeichern();
	}

	@Override
	protected boolean isBetreffChanged() {
		return mehrsprachigesMeldungsPanel.isBetreffChanged();
	}

	@Override
	protected boolean isMeldetextChanged() {
		return mehrsprachigesMeldungsPanel.isMeldetextChanged();
	}

	@Override
	protected boolean isKorrektur(boolean isBetreff, Sprachen sprache) {
		return mehrsprachigesMeldungsPanel.isKorrektur(isBetreff, sprache);
	}

	@Override
	protected void setModelTexteSpeichern(boolean isBetreff, Texte texteObject, Sprachen sprache, String textString, boolean isKorrektur) {
		// Persisting a subject or text is done by the model; isBetreff selects subject (true) or
		// message text (false).
		getFormularModel().texteSpeichern(isBetreff, texteObject, sprache, textString, isKorrektur);
	}
	
	/**
	 * Aktualisiert die Teile des Formulars, die vom geänderten Attribut betroffen sind;
	 * bei unbekanntem Attribut wird das ganze Formular neu befüllt.
	 */
	@Override
	public void updateFormular(IAbstractPersistentEMPSObject formularObject, String attribute, Object object) {
		// Branches are tested in order and attribute must not be null, since equals is called on
		// it; any attribute not matched below, for example "name", falls through to a full
		// refresh.
		if(attribute.equals("is_aktiv")) {
        	setIsAktiv(getFormularModel().getIsAktiv());
        } else if(attribute.equals("is_meldung_loeschen_erlaubt")) {
        	setIsMeldungLoeschenErlaubt(getFormularModel().getIsMeldungLoeschenErlaubt());
        }  else if(attribute.equals("a_meldeprioritaet_id_kommt") || attribute.equals("a_meldeprioritaet_id_geht")) {
        	setPrioritaet(getFormularModel().getMeldeprioritaet());
        }else if(attribute.equals("meldungsempfaenger_created")) {
        	// The created or deleted recipient arrives as formularObject and is cast directly, so
        	// these two attributes must be sent with a Meldungsempfaenger.
        	empfaengerCreated((Meldungsempfaenger) formularObject);
        }else if(attribute.equals("meldungsempfaenger_deleted")) {
        	empfaengerDeleted((Meldungsempfaenger)formularObject);
        }else if(attribute.equals("texte_id_betreff_kommend") || attribute.equals("texte_id_betreff_gehend")) {
        	setBetreff(getFormularModel().getBetreff());
        }else if(formularObject instanceof Texte && attribute.equals("betreff")) {
        	setBetreff((Texte)formularObject);
        }else if(attribute.equals("texte_id_kommend") || attribute.equals("texte_id_gehend")) {
        	setMeldetext(getFormularModel().getMeldetext());
        }else if(formularObject instanceof Texte && attribute.equals("meldung")) {
        	setMeldetext((Texte)formularObject);
        }else {
        	// Full refresh: every sub-panel is refilled from the current model state.
        	setPrioritaetVisible(getFormularModel().getIsSammelmeldung());
        	setIsAktiv(getFormularModel().getIsAktiv());
        	setIsMeldungLoeschenErlaubt(getFormularModel().getIsMeldungLoeschenErlaubt());
        	setIsInformation(getFormularModel().getIsInformation());
        	setPrioritaet(getFormularModel().getMeldeprioritaet());
        	// The label joins the translated priority caption and the translated message type name
        	// with one space.
        	setMainLabelPrioritaeten(TranslatorTexteMse.MELDUNGSPRIORITAET(true) + " " + TranslatorTexteMse.translate(getFormularModel().getMeldeTypName(), true));
        	setPlatzhalter(getFormularModel().getPlatzhalter());
        	setBetreff(getFormularModel().getBetreff());
        	setMeldetext(getFormularModel().getMeldetext());
        	setEmpfaenger(getFormularModel().getEmpfaenger());
        }
	}

	private void setPrioritaetVisible(boolean isSammelmeldung) {
		// Inverted flag: the priority panel is hidden for a collective message and shown
		// otherwise.
		prioritaetPanel.setVisible(!isSammelmeldung);
	}
	
	public void setIsAktiv(boolean isAktiv) {
		meldungAktivierenPanel.setIsAktiv(isAktiv);
	}
	
	public void setIsMeldungLoeschenErlaubt(boolean isMeldungLoeschenErlaubt) {
		meldungLoeschenErlaubenPanel.setIsMeldungLoeschenErlaubt(isMeldungLoeschenErlaubt);
	}
	
	public void setIsInformation(boolean isInformation) {
		isInformationPanel.setIsInformation(isInformation);
	}
	
	public void setPrioritaet(Meldeprioritaet meldeprioritaet) {
		prioritaetPanel.setPrioritaet(meldeprioritaet);
	}
	
	public void setMainLabelPrioritaeten(String labelText) {
		prioritaetPanel.setMainLabelPrioritaeten(labelText);
	}
	
	public void setPlatzhalter(List<Platzhalter> platzhalterList) {
		// The model's placeholder list is converted by the launcher's PlatzhalterMerger into the
		// interface list the text panel accepts.
		mehrsprachigesMeldungsPanel.setPlatzhalter(PlatzhalterMerger.getInstance(super.getLauncher()).getPlatzhalterInterfaceList(platzhalterList));
	}
	
	public void setBetreff(Texte betreff) {
		mehrsprachigesMeldungsPanel.setBetreff(betreff);
	}
	
	public void setMeldetext(Texte meldetext) {
		mehrsprachigesMeldungsPanel.setMeldetext(meldetext);
	}
	
	public void setEmpfaenger(List<Meldungsempfaenger> empfaenger) {
		// The message type's Java constant is narrowed to int and compared with 39; only that type
		// lets the user edit whether the message goes to the affected person.
		Integer meldeTypJc = (int)getFormularModel().getFormularObject().getMeldeTyp().getJavaConstant();
		if(meldeTypJc.intValue() == 39) {
			empfaengerPanel.setMeldungAnBetroffeneEditable(true);
		}else {
			empfaengerPanel.setMeldungAnBetroffeneEditable(false);
		}
		// Alongside the recipient list, the panel receives the personal-right flag, both SR and FR
		// recipient lists and whether choosing a person is allowed, all read fresh from the model
		// on each call.
		empfaengerPanel.setIsEigenesPersoenlichesRechtAktiv(getFormularModel().getIsEigenesPersoenlichesRechtAktiv());
		empfaengerPanel.setEmpfaenger(empfaenger);
		empfaengerPanel.setSrEmpfaengerList(getFormularModel().getSrEmpfaengerList());
		empfaengerPanel.setFrEmpfaengerList(getFormularModel().getFrEmpfaengerList());
		empfaengerPanel.setPersonAuswaehlenErlaubt(getFormularModel().getPersonAuswaehlenErlaubt());
	}
	
	public void empfaengerCreated(Meldungsempfaenger meldungsempfaenger) {
		// Adds one recipient to the panel without reloading the whole list from the model.
		empfaengerPanel.empfaengerCreated(meldungsempfaenger);
	}
	
	public void empfaengerDeleted(Meldungsempfaenger meldungsempfaenger) {
		// Removes one recipient from the panel; the model side has already been changed when
		// updateFormular reports "meldungsempfaenger_deleted".
		empfaengerPanel.empfaengerDeleted(meldungsempfaenger);
	}
	

}
