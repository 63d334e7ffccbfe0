/*
 * A base form for messages with subject and body that guards form switching against unsaved text.
 * Before a switch, checkIsFormularWechselnErlaubt asks the subclass what changed, shows one save
 * prompt, and on yes calls allesSpeichern. texteSpeichern, offered to subclasses for storing a
 * text, may show the shared confirmation dialog and records in a flag whether saving went through.
 * That flag then decides whether the switch is allowed.
 */
package de.belnevex.emps.mse.gui.formulare;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mse.data.formularModels.AbstractFormularModel;
import de.belnevex.emps.mse.gui.dialoge.DialogAenderungsmodusBeimSpeichernBestaetigen;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;

import javax.swing.JOptionPane;

/**
 * Die Oberklasse der Formulare für Meldungen mit Betreff und Meldetext.
 */
public abstract class AbstractFormularMeldung extends AbstractFormular {
	
	private static final long serialVersionUID = 1747728094976418271L;

	/**
	 * Set to true at the start of texteSpeichern and back to false when its confirmation dialog is
	 * left without OK. It is read after allesSpeichern.
	 */
	private boolean alleTexteGespeichert;

	/**
	 * Static, so the one dialog set through setSpeichernBestaetigenDialog serves all message
	 * forms. While it is null, texts are saved without asking.
	 */
	private static DialogAenderungsmodusBeimSpeichernBestaetigen SPEICHERN_BESTAETIGEN_DIALOG;

	public AbstractFormularMeldung(LauncherInterface launcherInterface, final ModuleInterface moduleInterface,
			final AbstractFormularModel formularModel, final int typ) {
		super(launcherInterface, formularModel, typ);
	}

	@Override
	public void requestFocusBeiFormularwechsel() {
	}

	@Override
	public void formularWillChange() {
		// nothing to do
	}

	@Override
	public final void checkIsFormularWechselnErlaubt() {
		// -27: kein Dialog angezeigt, der Wechsel wird dann erlaubt
		int result = -27;

		boolean textModifiziertBetreff = isBetreffChanged();
		boolean textModifiziertMeldetext = isMeldetextChanged();

		// Both changes get one combined prompt. For example, if only the subject changed, the
		// subject prompt appears; if nothing changed, no dialog appears and result keeps the
		// sentinel.
		if (textModifiziertBetreff && textModifiziertMeldetext) {
			result = JOptionPane.showConfirmDialog(this, TranslatorTexteMse.BETREFF_UND_MELDETEXT_SPEICHERN_DIALOG_TEXT(true), TranslatorTexteMse.BETREFF_UND_MELDETEXT_SPEICHERN(true), JOptionPane.YES_NO_CANCEL_OPTION);
		} else if (textModifiziertBetreff) {
			result = JOptionPane.showConfirmDialog(this, TranslatorTexteMse.BETREFF_TEXT_SPEICHERN_DIALOG_TEXT(true), TranslatorTexteMse.BETREFF_SPEICHERN(true), JOptionPane.YES_NO_CANCEL_OPTION);
		} else if (textModifiziertMeldetext) {
			result = JOptionPane.showConfirmDialog(this, TranslatorTexteMse.MELDETEXT_SPEICHERN_DIALOG_TEXT(true), TranslatorTexteMse.MELDETEXT_SPEICHERN(true), JOptionPane.YES_NO_CANCEL_OPTION);
		}

		if (result == JOptionPane.YES_OPTION) {
			allesSpeichern();
			// Switching is allowed only if the flag is still true after allesSpeichern, so
			// declining the confirmation dialog keeps the user on this form.
			getFormularModel().setFormularWechselnErlaubt(getAlleTexteGespeichert());
		} else if (result == JOptionPane.NO_OPTION) {
			getFormularModel().setFormularWechselnErlaubt(true);
		} else if (result == JOptionPane.CANCEL_OPTION || result == JOptionPane.CLOSED_OPTION) {
			// Cancelling, or closing the prompt window, keeps the current form.
			getFormularModel().setFormularWechselnErlaubt(false);
		} else {
			// Reached with the sentinel -27 when nothing changed, so switching is allowed.
			getFormularModel().setFormularWechselnErlaubt(true);
		}
	}

	protected final void texteSpeichern(boolean isBetreff, Texte texte, Sprachen sprache, String text, boolean isKorrektur) {
		// Set first so that the direct-save path counts as success; only the decline branch below
		// resets it.
		setAlleTexteGespeichert(true);
		DialogAenderungsmodusBeimSpeichernBestaetigen dialog = getSpeichernBestaetigenDialog();
		// When the dialog's static do-not-show-again flag is set, the dialog is skipped and the
		// caller's isKorrektur is used unchanged.
		if (dialog == null || DialogAenderungsmodusBeimSpeichernBestaetigen.DIESE_NACHRICHT_NICHT_MEHR_ANZEIGEN) {
			setModelTexteSpeichern(isBetreff, texte, sprache, text, isKorrektur);
		} else {
			dialog.setText(isBetreff, text, sprache);
			dialog.setIsKorrektur(isKorrektur);
			dialog.setVisible(true);
			if (dialog.isOkButtonPressed()) {
				// The user's choice in the dialog replaces the passed isKorrektur and is stored
				// through setIsKorrektur before the model save uses it.
				isKorrektur = dialog.isKorrektur();
				setIsKorrektur(isBetreff, sprache, isKorrektur);
				setModelTexteSpeichern(isBetreff, texte, sprache, text, isKorrektur);
			} else {
				setAlleTexteGespeichert(false);
			}
		}
	}

	/**
	 * @return the alleTexteGespeichert
	 */
	private boolean getAlleTexteGespeichert() {
		return this.alleTexteGespeichert;
	}

	/**
	 * @param alleTexteGespeichert the alleTexteGespeichert to set
	 */
	private void setAlleTexteGespeichert(boolean alleTexteGespeichert) {
		this.alleTexteGespeichert = alleTexteGespeichert;
	}

	protected abstract boolean isBetreffChanged();
	protected abstract boolean isMeldetextChanged();
	protected abstract void allesSpeichern();
	protected abstract void setModelTexteSpeichern(boolean isBetreff, final Texte texte, final Sprachen sprache, String text, boolean isKorrektur);
	protected abstract boolean isKorrektur(boolean isBetreff, Sprachen sprachen);
	protected abstract void setIsKorrektur(boolean isBetreff, Sprachen sprache, boolean isKorrektur);

	/**
	 * @return the speichernBestaetigenDialog
	 */
	private DialogAenderungsmodusBeimSpeichernBestaetigen getSpeichernBestaetigenDialog() {
		return SPEICHERN_BESTAETIGEN_DIALOG;
	}

	/**
	 * @param speichernBestaetigenDialog the speichernBestaetigenDialog to set
	 */
	public static void setSpeichernBestaetigenDialog(final DialogAenderungsmodusBeimSpeichernBestaetigen speichernBestaetigenDialog) {
		AbstractFormularMeldung.SPEICHERN_BESTAETIGEN_DIALOG = speichernBestaetigenDialog;
	}


}
