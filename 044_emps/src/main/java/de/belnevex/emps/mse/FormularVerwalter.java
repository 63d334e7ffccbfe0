/*
 * Holds a fixed set of form objects, each tagged with an integer type, and switches which one is
 * active. setAktivesFormular looks a form up by type and, if the outgoing form's model holds an
 * object, calls formularWillChange on it and records that in a flag. The following updateFormular
 * then skips that notification, loads the new object into the active form's model, requests focus
 * and sends the model's status bar text to every registered listener before clearing the flag.
 * Action updates from the strategy form's model are forwarded to
 * MseController.updateEnabledActions.
 */
package de.belnevex.emps.mse;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.launcher.ModuleInterface;
import de.belnevex.emps.mse.data.formularModels.FormularModelArbeitszeitkonflikte;
import de.belnevex.emps.mse.data.formularModels.FormularModelBuchungserinnerungsVersandRythmus;
import de.belnevex.emps.mse.data.formularModels.FormularModelEinstellungEinzelmeldungSammelmeldung;
import de.belnevex.emps.mse.data.formularModels.FormularModelEinzelneAbwesenheit;
import de.belnevex.emps.mse.data.formularModels.FormularModelEmpty;
import de.belnevex.emps.mse.data.formularModels.FormularModelFaelligkeitsdatum;
import de.belnevex.emps.mse.data.formularModels.FormularModelMeldetypObjektmeldung;
import de.belnevex.emps.mse.data.formularModels.FormularModelMeldung;
import de.belnevex.emps.mse.data.formularModels.FormularModelObjektmeldung;
import de.belnevex.emps.mse.data.formularModels.FormularModelStrategie;
import de.belnevex.emps.mse.data.formularModels.FormularModelUmbuchungserinnerungsVersandRythmus;
import de.belnevex.emps.mse.data.formularModels.FormularModelZeitdatenfehler;
import de.belnevex.emps.mse.gui.MseStatusbarListener;
import de.belnevex.emps.mse.gui.formulare.AbstractFormular;
import de.belnevex.emps.mse.gui.formulare.FormularArbeitszeitkonflikte;
import de.belnevex.emps.mse.gui.formulare.FormularBuchungserinnerungsVersandRythmus;
import de.belnevex.emps.mse.gui.formulare.FormularEinstellungEinzelmeldungSammelmeldung;
import de.belnevex.emps.mse.gui.formulare.FormularEinzelneAbwesenheit;
import de.belnevex.emps.mse.gui.formulare.FormularEmpty;
import de.belnevex.emps.mse.gui.formulare.FormularFaelligkeitsdatum;
import de.belnevex.emps.mse.gui.formulare.FormularMeldetypObjektmeldung;
import de.belnevex.emps.mse.gui.formulare.FormularMeldung;
import de.belnevex.emps.mse.gui.formulare.FormularObjektmeldung;
import de.belnevex.emps.mse.gui.formulare.FormularStrategie;
import de.belnevex.emps.mse.gui.formulare.FormularUmbuchungserinnerungsVersandRythmus;
import de.belnevex.emps.mse.gui.formulare.FormularZeitdatenfehler;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.ActionUpdateListener;
import de.belnevex.emps.server.base.PersistentEMPSObject;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse hält alle Formulare vor und kann so einfach ein anderes anzeigen
 */
public class FormularVerwalter implements ActionUpdateListener {
	private static final Logger log = LoggerFactory.getLogger(FormularVerwalter.class);
	/**
	 * Forms are found by their type number, not by list position; the only fixed position is index
	 * 1, which the constructor casts to FormularStrategie.
	 */
	private final List<AbstractFormular> formulare;
	/**
	 * Null only during construction, until setAktivesFormular(0) runs.
	 */
	private AbstractFormular aktivesFormular;
	/**
	 * True between a setAktivesFormular that already notified the outgoing form and the next
	 * updateFormular, so one form change does not call formularWillChange twice.
	 */
	private boolean isFormularWillChangedAlreadyCalled;

	private final List<MseStatusbarListener> mseStatusbarListenerList;
	private final MseController mseController;

	/**
	 * Konstruktor
	 */
	public FormularVerwalter(final LauncherInterface launcher, final ModuleInterface mse, final MseController mseController) {
		this.mseController = mseController;
		this.mseStatusbarListenerList = new LinkedList<MseStatusbarListener>();
		isFormularWillChangedAlreadyCalled = false;
		formulare = new ArrayList<AbstractFormular>();

		// Type numbers are 0, 1, 100 to 106, 3, 51 and 50; adding a form with a type already in
		// use would leave it unreachable, because the lookup stops at the first match.
		formulare.add(new FormularEmpty(launcher, new FormularModelEmpty(launcher), 0));
		formulare.add(new FormularStrategie(launcher, mse, new FormularModelStrategie(launcher), 1));
		formulare.add(new FormularEinstellungEinzelmeldungSammelmeldung(launcher, new FormularModelEinstellungEinzelmeldungSammelmeldung(launcher), 100));
		formulare.add(new FormularBuchungserinnerungsVersandRythmus(launcher, new FormularModelBuchungserinnerungsVersandRythmus(launcher), 101));
		formulare.add(new FormularUmbuchungserinnerungsVersandRythmus(launcher, new FormularModelUmbuchungserinnerungsVersandRythmus(launcher), 102));
		formulare.add(new FormularEinzelneAbwesenheit(launcher, new FormularModelEinzelneAbwesenheit(launcher), 103));
		formulare.add(new FormularZeitdatenfehler(launcher, new FormularModelZeitdatenfehler(launcher), 104));
		formulare.add(new FormularArbeitszeitkonflikte(launcher, new FormularModelArbeitszeitkonflikte(launcher), 105));
		formulare.add(new FormularFaelligkeitsdatum(launcher, new FormularModelFaelligkeitsdatum(launcher), 106));
		formulare.add(new FormularMeldung(launcher, mse, new FormularModelMeldung(launcher), 3));
		formulare.add(new FormularObjektmeldung(launcher, mse, new FormularModelObjektmeldung(launcher), 51));
		formulare.add(new FormularMeldetypObjektmeldung(launcher, mse, new FormularModelMeldetypObjektmeldung(launcher), 50));

		((FormularStrategie) formulare.get(1)).getFormularModel().addActionUpdateListener(this);

		// Starts on the empty form of type 0; aktivesFormular is still null here, so no
		// formularWillChange is sent.
		setAktivesFormular(0);
	}

	/**
	 * Liefert das aktuelle Formular
	 */
	public AbstractFormular getAktivesFormular() {
		return aktivesFormular;

	}

	/**
	 * Setzt das anzuzeigende Formular
	 *
	 * @param formularTyp
	 */
	public void setAktivesFormular(final int formularTyp) {

		// Type -1 skips the search, and an unknown type finds nothing; both reach the error log
		// and fall back to type 0. For example, setAktivesFormular(2) logs the error and activates
		// the empty form.
		if (formularTyp != -1) {
			for (final AbstractFormular formular : formulare) {
				if (formular.getTyp() == formularTyp) {

					if (aktivesFormular != null) {
						if (aktivesFormular.getFormularModel().getFormularObject() != null) {
							aktivesFormular.getFormularModel().formularWillChange();
							isFormularWillChangedAlreadyCalled = true;
						}
					}

					// Switching loads no object; the caller has to follow with updateFormular to
					// fill the new form.
					aktivesFormular = formular;
					return;
				}
			}
		}

		// Wird aufgerufen wenn das Formular nicht geladen werden konnte
		log.error(new StringBuilder("FEHLER FormularVerwalter.java ---> ").append("setAktivesFormular")
				.append("(int, PersistentEMPSObject):\n").append("\tDas Formular kann ").append("nicht").append(" geladen werden!")
				.toString()
				);
		setAktivesFormular(0);
	}

	/**
	 * Updatet das aktuelle Formular
	 */
	public void updateFormular(final PersistentEMPSObject formularObject) {

		// When no switch happened first, the object currently in the active form is the one being
		// replaced, so it is notified here instead.
		if (!isFormularWillChangedAlreadyCalled) {
			if (aktivesFormular != null) {
				if (aktivesFormular.getFormularModel().getFormularObject() != null) {
					aktivesFormular.getFormularModel().formularWillChange();
					isFormularWillChangedAlreadyCalled = true;
				}
			}
		}

		// The new object, which may be null, goes to whichever form setAktivesFormular left
		// active.
		getAktivesFormular().getFormularModel().setFormularObject(formularObject);
		getAktivesFormular().requestFocusBeiFormularwechsel();

		// Listeners get the status text only after the new object is set, so it describes the new
		// content.
		for (MseStatusbarListener listener : mseStatusbarListenerList) {
			listener.changeText(aktivesFormular.getFormularModel().getStatusbarInfo());
		}

		// Cleared so the next update, with or without a form switch, notifies the outgoing object
		// again.
		isFormularWillChangedAlreadyCalled = false;
	}

	/**
	 * Liefert, ob das aktuelle Formular überhaupt gewechselt werden darf
	 */
	public boolean isFormularWechselnErlaubt() {
		return getAktivesFormular().getFormularModel().isFormularWechselnErlaubt();
	}

	public void addMseStatusbarListener(final MseStatusbarListener listener) {
		this.mseStatusbarListenerList.add(listener);
	}

	public void removeMseStatusbarListener(final MseStatusbarListener listener) {
		this.mseStatusbarListenerList.remove(listener);
	}

	@Override
	public void updateActions() {
		// Called by the strategy form's model through the listener registered in the constructor.
		mseController.updateEnabledActions();

	}

}
