/*
 * Holds any PersistentEMPSObject for info forms that have no settings of their own, such as a
 * category, so a name is shown but nothing is edited. setFormularObject accepts any type, moves
 * the listener registration and sends "formular_wechsel". attributeChanged ignores every event, so
 * listeners hear only about form switches. The status bar text and whether a strategy may be
 * created depend on the runtime type of the held object.
 */
package de.belnevex.emps.mse.data.formularModels;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.utils.FormularListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.MeldeKlasse;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

/**
 * Diese Klasse ist das FormularModel für Info-Formulare ohne eigene
 * Einstellungen, z.B. das einer Meldeklasse (=Kategorie).
 * 
 * @see FormularModel
 * @see AbstractFormularModel
 * 
 */
public class FormularModelEmpty extends AbstractFormularModel {

	/**
	 * das PersisertnesEMPSObject das im Formular angezeigt/bearbeitet wird
	 */
	private PersistentEMPSObject formularObject;

	public FormularModelEmpty(LauncherInterface launcherInterface) {
		super(launcherInterface);
	}

	/**
	 * Left empty: although registered as a listener, this model passes on no attribute changes,
	 * because the form has no fields to refresh.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj) {
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void resetFormularModel() {
		if (this.formularObject != null) {
			this.formularObject.removeEMPSObjectListener(this);
		}
		this.formularObject = null;
	}

	@Override
	public PersistentEMPSObject getFormularObject() {
		return this.formularObject;
	}

	/**
	 * Unlike the other models there is no type check. The previous object is unregistered, the new
	 * one registered, and listeners are told "formular_wechsel".
	 */
	@Override
	public void setFormularObject(PersistentEMPSObject formularObject) {
		if (this.formularObject != null) {
			this.formularObject.removeEMPSObjectListener(this);
		}
		this.formularObject = formularObject;
		this.formularObject.addEMPSObjectListener(this);
		for (FormularListener formularListener : getFormularListenerList()) {
			formularListener.updateFormular(getFormularObject(),
					"formular_wechsel", null);
		}
	}

	/**
	 * The name is returned untranslated, and the description is always null.
	 */
	@Override
	public String getFormularObjectName() {
		return this.formularObject.getName();
	}

	@Override
	public void setFormularObjectName(String formularObjectName) {
	}

	@Override
	public String getFormularObjectBeschreibung() {
		return null;
	}

	@Override
	public void setFormularObjectBeschreibung(String formularObjectBeschreibung) {
	}

	@Override
	public String getStatusbarInfo() {
		// Picks the path by type. A MeldeKlasse gives only the path label and its translated name.
		// A MeldungsDaten takes the class from its MeldeTyp, the strategy from itself, then the
		// type name and getMSETreeName. An XMeldestrategieMeldeTyp gives the same path without
		// that last part.
		if (this.getFormularObject() instanceof MeldeKlasse) {
			String nameMeldeklasse = TranslatorTexteMse.translate(
					this.getFormularObject().getName(), true);
			return TranslatorTexteMse.PFAD(true) + ": " + nameMeldeklasse;
		} else 
		if (this.getFormularObject() instanceof MeldungsDaten) {
			MeldungsDaten meldungsDaten = (MeldungsDaten) this.getFormularObject();
			MeldeTyp meldeTyp = meldungsDaten.getMeldeTyp();
			String nameMeldeklasse = TranslatorTexteMse.translate(
					meldeTyp.getMeldeKlasse().getName(), true);
			String nameMeldestrategie = TranslatorTexteMse.translate(
					meldungsDaten.getMeldeStrategie().getName(), true);
			String nameMeldetyp = TranslatorTexteMse.translate(meldeTyp.getName(), true);
			String nameMeldungsdaten = TranslatorTexteMse.translate(meldungsDaten.getMSETreeName(), true);
			return TranslatorTexteMse.PFAD(true) + ": "
					+ TranslatorTexteMse.MELDESTRATEGIE(true) + " -> "
					+ nameMeldeklasse + " -> " + nameMeldestrategie + " -> "+ nameMeldetyp+ " -> "+ nameMeldungsdaten;
		} else
		if (this.getFormularObject() instanceof XMeldestrategieMeldeTyp) {
			XMeldestrategieMeldeTyp meldestrategieMeldeTyp = (XMeldestrategieMeldeTyp) this.getFormularObject();
			MeldeTyp meldeTyp = meldestrategieMeldeTyp.getMeldeTyp();
			String nameMeldeklasse = TranslatorTexteMse.translate(
					meldeTyp.getMeldeKlasse().getName(), true);
			String nameMeldestrategie = TranslatorTexteMse.translate(
					meldestrategieMeldeTyp.getMeldeStrategie().getName(), true);
			String nameMeldetyp = TranslatorTexteMse.translate(meldeTyp.getName(), true);
			return TranslatorTexteMse.PFAD(true) + ": "
					+ TranslatorTexteMse.MELDESTRATEGIE(true) + " -> "
					+ nameMeldeklasse + " -> " + nameMeldestrategie + " -> "+ nameMeldetyp;
		}
		
		// Any other type gets three spaces rather than an empty string.
		return "   ";
	}

	@Override
	public boolean isStrategieAnlegenErlaubt() {
		// Creating a strategy is offered directly only on a MeldeKlasse. Every other type defers
		// to the superclass rule.
		if (this.formularObject instanceof MeldeKlasse) {
			return true;
		}

		return super.isStrategieAnlegenErlaubt();
	}

	/**
	 * Deleting, duplicating, adding types and removing the tree element are all refused for info
	 * forms.
	 */
	@Override
	public boolean isStrategieLoeschenErlaubt() {
		return false;
	}

	@Override
	public boolean isStrategieDuplizierenErlaubt() {
		return false;
	}

	@Override
	public boolean isMeldetypInStrategieNachpflegenErlaubt() {
		return false;
	}

	@Override
	public boolean isRemoveTreeElementErlaubt() {
		return false;
	}
}
