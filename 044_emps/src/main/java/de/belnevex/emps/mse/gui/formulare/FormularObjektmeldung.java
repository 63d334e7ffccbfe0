/*
 * Builds the editing form for one object message: two toggles (message active, deletion allowed),
 * an information panel, a priority panel and a multilingual editor for subject and message text,
 * laid out in a three-column grid. User edits travel from each sub-panel's listener into the
 * FormularModelObjektmeldung returned by getFormularModel. Text saves are passed to the inherited
 * texteSpeichern, and the setModelTexteSpeichern override forwards them to the model. Model
 * changes come back through updateFormular, which picks the panel to refresh from the changed
 * attribute name, or refreshes all of them for any other name.
 */
package de.belnevex.emps.mse.gui.formulare;

import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.base.util.rrm.ModulabbildArgs;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.MehrsprachigesMeldungsPanel;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.PlatzhalterMerger;
import de.belnevex.emps.base.ui.meldungsmanagement.meldungstextpanel.neu.listener.MehrsprachigesMeldungsPanelListener;
import de.belnevex.emps.mse.data.formularModels.FormularModelObjektmeldung;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.IsInformationPanel;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.MeldungAktivierenPanel;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.MeldungLoeschenErlaubenPanel;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.PrioritaetPanel;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.MeldungAktiviertListener;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.MeldungLoeschenErlaubenListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;

import java.util.List;

public class FormularObjektmeldung extends AbstractFormularMeldung {

	private static final long serialVersionUID = 5924896393147073188L;

	/**
	 * All five sub-panels are created once in the constructor; updateFormular and the public
	 * setters below only push new values into them and never replace them.
	 */
	private final MeldungAktivierenPanel meldungAktivierenPanel;
	private final MeldungLoeschenErlaubenPanel meldungLoeschenErlaubenPanel;
	private final IsInformationPanel isInformationPanel;
	private final MehrsprachigesMeldungsPanel mehrsprachigesMeldungsPanel;
	private final PrioritaetPanel prioritaetPanel;

	public FormularObjektmeldung(final LauncherInterface launcherInterface,
			final ModuleInterface moduleInterface,
			final FormularModelObjektmeldung model, int typ) {
		super(launcherInterface, moduleInterface, model, typ);
		// The same module image id string is later given to every sub-panel, so the whole form
		// shares one id.
		this.setEMPSModulAbbildId(
				"M_MSE.F_MSE_Texte_und_Prios_fuer_Objektmeldungen",
				new ModulabbildArgs[0]);

		// The layout has three equal-width columns. Rows 0 and 1 take their preferred height and
		// row 2 is fixed at 400, so the toggles sit in row 0, priority in row 1 and the text
		// editor in row 2.
		this.setLayout(new TableLayout(new double[][] {
				{ TableLayout.FILL, TableLayout.FILL, TableLayout.FILL },
				{ TableLayout.PREFERRED, TableLayout.PREFERRED, 400 } }));

		meldungAktivierenPanel = new MeldungAktivierenPanel(launcherInterface);
		meldungAktivierenPanel
				.setEMPSModulAbbildId("M_MSE.F_MSE_Texte_und_Prios_fuer_Objektmeldungen");
		meldungAktivierenPanel
				.addMeldungAktivierenChangedInternal(new MeldungAktiviertListener() {
					public void meldungAktiviertChanged(
							boolean isMeldungAktiviert) {
						// The toggle state is written to the model at once. allesSpeichern
						// therefore has only the texts left to handle.
						getFormularModel().setIsAktiv(isMeldungAktiviert);
					}
				});

		meldungLoeschenErlaubenPanel = new MeldungLoeschenErlaubenPanel(
				launcherInterface);
		meldungLoeschenErlaubenPanel
				.setEMPSModulAbbildId("M_MSE.F_MSE_Texte_und_Prios_fuer_Objektmeldungen");
		meldungLoeschenErlaubenPanel
				.addMeldungLoeschenErlaubenChangedInternal(new MeldungLoeschenErlaubenListener() {
					public void meldungLoeschenErlaubenChanged(
							boolean isMeldungLoeschenErlaubt) {
						getFormularModel().setIsMeldungLoeschenErlaubt(
								isMeldungLoeschenErlaubt);
					}
				});

		isInformationPanel = new IsInformationPanel(launcherInterface);
		isInformationPanel
				.setEMPSModulAbbildId("M_MSE.F_MSE_Texte_und_Prios_fuer_Objektmeldungen",
						new ModulabbildArgs[0]);

		prioritaetPanel = new PrioritaetPanel(launcherInterface);
		prioritaetPanel
				.setEMPSModulAbbildId("M_MSE.F_MSE_Texte_und_Prios_fuer_Objektmeldungen");
		// The priority panel is shown disabled, so priority can be seen but not edited here;
		// updateFormular may also hide it.
		prioritaetPanel.setEnabled(false);

		mehrsprachigesMeldungsPanel = new MehrsprachigesMeldungsPanel(
				launcherInterface, moduleInterface);
		mehrsprachigesMeldungsPanel
				.setEMPSModulAbbildId("M_MSE.F_MSE_Texte_und_Prios_fuer_Objektmeldungen",
						new ModulabbildArgs[0]);
		mehrsprachigesMeldungsPanel
				.addMehrsprachigesMeldungsPanelListener(new MehrsprachigesMeldungsPanelListener() {

					@Override
					public void standardBetreffEinfuegen(
							final Texte betreffTexte, final Sprachen sprache,
							boolean isKorrektur) {
						// The model supplies the standard subject for the given texts object and
						// language. It is put into the editor without saving, and isKorrektur is
						// not used on this path.
						String standardBetreff = getFormularModel()
								.getStandardBetreff(betreffTexte, sprache);
						mehrsprachigesMeldungsPanel.setBetreffWithoutSaving(
								standardBetreff, sprache);
					}

					// The unsaved-state callbacks do nothing here; the form reads the changed
					// state through isBetreffChanged and isMeldetextChanged instead.
					@Override
					public void isBetreffUnsaved(boolean isUnsaved) {
					}

					@Override
					public void betreffSpeichern(Texte betreffTexte,
							Sprachen sprache, String betreff,
							boolean isKorrektur) {
						// true marks the text as a subject. This is the same flag that
						// setModelTexteSpeichern receives as isBetreff.
						texteSpeichern(true, betreffTexte, sprache, betreff,
								isKorrektur);
					}

					@Override
					public void standardMeldetextEinfuegen(
							final Texte meldetextTexte,
							final Sprachen sprache, boolean isKorrektur) {
						String standardMeldetext = getFormularModel()
								.getStandardMeldetext(meldetextTexte, sprache);
						mehrsprachigesMeldungsPanel.setMeldetextWithoutSaving(
								standardMeldetext, sprache);
					}

					@Override
					public void isMeldetextUnsaved(boolean isUnsaved) {
					}

					@Override
					public void meldetextSpeichern(final Texte meldetextTexte,
							final Sprachen sprache, String meldetext,
							boolean isKorrektur) {
						// false marks the text as a message text, the counterpart of the subject
						// save above.
						texteSpeichern(false, meldetextTexte, sprache,
								meldetext, isKorrektur);
					}
				});

		this.add(meldungAktivierenPanel, "0,0");
		this.add(meldungLoeschenErlaubenPanel, "1,0");
		this.add(isInformationPanel, "2,0");

		// The span "0,1,2,1" stretches the priority panel across columns 0 to 2 of row 1; the text
		// editor below spans the same columns in row 2.
		this.add(prioritaetPanel, "0,1,2,1");

		this.add(mehrsprachigesMeldungsPanel, "0,2,2,2");
	}

	/**
	 * Narrows the model type. The constructor accepts only a FormularModelObjektmeldung, so the
	 * cast holds as long as the superclass returns the model it was given.
	 */
	@Override
	public FormularModelObjektmeldung getFormularModel() {
		return (FormularModelObjektmeldung) super.getFormularModel();
	}

	/**
	 * Only the text editor is saved here, because the toggle listeners already write their values
	 * to the model as they change.
	 */
	@Override
	protected void allesSpeichern() {
		this.mehrsprachigesMeldungsPanel.allesSpeichern();
	}

	@Override
	protected boolean isBetreffChanged() {
		return mehrsprachigesMeldungsPanel.isBetreffChanged();
	}

	@Override
	protected boolean isMeldetextChanged() {
		return mehrsprachigesMeldungsPanel.isMeldetextChanged();
	}

	/**
	 * Bridges the inherited save path to the model, passing every argument through in the same
	 * order.
	 */
	@Override
	protected void setModelTexteSpeichern(boolean isBetreff,
			Texte texteObject, Sprachen sprache, String textString,
			boolean isKorrektur) {
		getFormularModel().texteSpeichern(isBetreff, texteObject, sprache,
				textString, isKorrektur);
	}

	/**
	 * The correction state is kept in the text editor per language and per kind of text, with
	 * isBetreff choosing subject or message text.
	 */
	@Override
	protected boolean isKorrektur(boolean isBetreff, Sprachen sprache) {
		return mehrsprachigesMeldungsPanel.isKorrektur(isBetreff, sprache);
	}

	@Override
	protected void setIsKorrektur(boolean isBetreff, Sprachen sprache,
			boolean isKorrektur) {
		mehrsprachigesMeldungsPanel.setIsKorrektur(isBetreff, sprache,
				isKorrektur);
	}

	/**
	 * attribute must not be null, because equals is called on it first. The order of checks
	 * matters: "texte_id_betreff" reloads the subject from the model, while a Texte object with
	 * attribute "betreff" is shown directly. For example, "a_meldeprioritaet_id_gehend" refreshes
	 * only the priority panel.
	 */
	@Override
	public void updateFormular(IAbstractPersistentEMPSObject formularObject,
			String attribute, Object object) {
		if (attribute.equals("is_aktiv")) {
			setIsAktiv(getFormularModel().getIsAktiv());
		} else if (attribute.equals("is_meldung_loeschen_erlaubt")) {
			setIsMeldungLoeschenErlaubt(getFormularModel().getIsMeldungLoeschenErlaubt());
		} else if (attribute.equals("a_meldeprioritaet_id_kommend")
				|| attribute.equals("a_meldeprioritaet_id_gehend")) {
			setPrioritaet(getFormularModel().getMeldeprioritaet());
		} else if (attribute.equals("texte_id_betreff")) {
			setBetreff(getFormularModel().getBetreff());
		} else if (formularObject instanceof Texte
				&& attribute.equals("betreff")) {
			setBetreff((Texte) formularObject);
		} else if (attribute.equals("texte_id")) {
			setMeldetext(getFormularModel().getMeldetext());
		} else if (formularObject instanceof Texte
				&& attribute.equals("meldung")) {
			setMeldetext((Texte) formularObject);
		} else {
			// Any other attribute leads to a full refresh. Information flag, priority label and
			// placeholders are set only on this path.
			setIsAktiv(getFormularModel().getIsAktiv());
			setIsMeldungLoeschenErlaubt(getFormularModel().getIsMeldungLoeschenErlaubt());
			setIsInformation(getFormularModel().getIsInformation());
			setPrioritaet(getFormularModel().getMeldeprioritaet());
			// The label is the translated priority caption, a space, then the translated name of
			// the message type.
			setMainLabelPrioritaeten(TranslatorTexteMse.MELDUNGSPRIORITAET(true)
							+ " "
							+ TranslatorTexteMse.translate(
									getFormularModel().getMeldeTypName(), true));
			setPlatzhalter(getFormularModel().getPlatzhalter());
			setBetreff(getFormularModel().getBetreff());
			setMeldetext(getFormularModel().getMeldetext());
			// When a report strategy is active the priority panel is hidden. Nothing in this class
			// makes it visible again, so it stays hidden for this form instance.
			if (getFormularModel().getIsMeldestrategieAktiv()) {
				prioritaetPanel.setVisible(false);
			}
		}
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

	/**
	 * The Platzhalter list is converted by the launcher's PlatzhalterMerger instance into the
	 * interface list the text editor takes.
	 */
	public void setPlatzhalter(List<Platzhalter> platzhalterList) {
		mehrsprachigesMeldungsPanel.setPlatzhalter(PlatzhalterMerger
				.getInstance(super.getLauncher()).getPlatzhalterInterfaceList(
						platzhalterList));
	}

	public void setBetreff(Texte betreff) {
		mehrsprachigesMeldungsPanel.setBetreff(betreff);
	}

	public void setMeldetext(Texte meldetext) {
		mehrsprachigesMeldungsPanel.setMeldetext(meldetext);
	}
}
