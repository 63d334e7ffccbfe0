/*
 * Edits one XMeldestrategieMeldeTyp as a form and also watches every MeldungsDaten held in its
 * MeldungsDatenContainers. setFormularObject moves listener registration from the old strategy
 * type and its data entries to the new ones, then sends the form listeners a "formular_wechsel"
 * update. attributeChanged forwards later changes of the type or of any of its data entries, and
 * resetFormularModel removes the registrations again. The two core-time delay settings are read
 * and written straight on the bound object, so a form object must be set before they or the name,
 * description and status-bar methods are used.
 */
package de.belnevex.emps.mse.data.formularModels;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.utils.FormularListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormularModelArbeitszeitkonflikte extends AbstractFormularModel {
	private static final Logger log = LoggerFactory.getLogger(FormularModelArbeitszeitkonflikte.class);

	private XMeldestrategieMeldeTyp formularObject;

	public FormularModelArbeitszeitkonflikte(LauncherInterface launcherInterface) {
		super(launcherInterface);
	}

	/**
	 * Two event sources reach the listeners: a change on the strategy type itself passes the
	 * changed value on, while a change on one of its MeldungsDaten passes that MeldungsDaten
	 * object in place of the value, so the form can tell which entry changed.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(theObject.equals(formularObject)) {
			for(FormularListener formularListener : getFormularListenerList()) {
				formularListener.updateFormular(getFormularObject(), attribute, obj);
			}
		}
		else if(theObject instanceof MeldungsDaten &&
				((MeldungsDaten)theObject).getXMeldestrategieMeldeTyp().equals(formularObject)) {
			for(FormularListener formularListener : getFormularListenerList()) {
				formularListener.updateFormular(getFormularObject(), attribute, theObject);
			}
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}



	/**
	 * Mirrors the registration in setFormularObject by walking the same container and data tree,
	 * so the old objects no longer call back into this model. With no object bound, it only sets
	 * the field to null.
	 */
	@Override
	public void resetFormularModel() {
		if(formularObject != null) {
			formularObject.removeEMPSObjectListener(this);

			List<MeldungsDatenContainer> allMeldungsDatenContainer = formularObject.getAllMeldungsDatenContainer();
			for(MeldungsDatenContainer meldungsDatenContainer : allMeldungsDatenContainer) {
				List<MeldungsDaten> allMeldungsdaten = meldungsDatenContainer.getAllMeldungsdaten();
				for(MeldungsDaten meldungsDaten : allMeldungsdaten) {
					meldungsDaten.removeEMPSObjectListener(this);
				}
			}


		}

		formularObject = null;
	}

	@Override
	public XMeldestrategieMeldeTyp getFormularObject() {
		return formularObject;
	}

	/**
	 * Any other type, null included, keeps the current binding and registrations unchanged and
	 * only logs an error. The old object and its data entries are detached before the new ones are
	 * attached. Otherwise, switching would leave this model registered twice or on objects that no
	 * longer belong to the form. Only MeldungsDaten present at this moment are registered;
	 * objectCreated leaves the registrations as they are.
	 */
	@Override
	public void setFormularObject(PersistentEMPSObject formularObject) {
		if(formularObject instanceof XMeldestrategieMeldeTyp) {
			if(this.formularObject != null) {
				this.formularObject.removeEMPSObjectListener(this);

				List<MeldungsDatenContainer> allMeldungsDatenContainer = this.formularObject.getAllMeldungsDatenContainer();
				for(MeldungsDatenContainer meldungsDatenContainer : allMeldungsDatenContainer) {
					List<MeldungsDaten> allMeldungsdaten = meldungsDatenContainer.getAllMeldungsdaten();
					for(MeldungsDaten meldungsDaten : allMeldungsdaten) {
						meldungsDaten.removeEMPSObjectListener(this);
					}
				}
			}

			this.formularObject = (XMeldestrategieMeldeTyp) formularObject;
			this.formularObject.addEMPSObjectListener(this);
			
			List<MeldungsDatenContainer> allMeldungsDatenContainer = this.formularObject.getAllMeldungsDatenContainer();
			for(MeldungsDatenContainer meldungsDatenContainer : allMeldungsDatenContainer) {
				List<MeldungsDaten> allMeldungsdaten = meldungsDatenContainer.getAllMeldungsdaten();
				for(MeldungsDaten meldungsDaten : allMeldungsdaten) {
					meldungsDaten.addEMPSObjectListener(this);
				}
			}

			// The fixed attribute "formular_wechsel" with a null value tells listeners that a
			// whole new object is bound, not that one attribute changed.
			for(FormularListener formularListener : getFormularListenerList()) {
				formularListener.updateFormular(getFormularObject(), "formular_wechsel", null);
			}
		}
		else {
			log.error("FEHLER FormularModelArbeitszeitkonflikte.jave ---> updateFormular(PersistentEMPSObject):" +
					"\n\tDas FormularObject ist nicht der erwartete Typ!");
		}
	}



	/**
	 * Name and description are the bound object's own texts passed through the translator. The
	 * matching setters have no effect, so they cannot be edited here.
	 */
	@Override
	public String getFormularObjectName() {
		return TranslatorTexteMse.getTranslator().translate(getFormularObject().getName());
	}

	@Override
	public void setFormularObjectName(String formularObjectName) {
	}



	@Override
	public String getFormularObjectBeschreibung() {
		return TranslatorTexteMse.getTranslator().translate(getFormularObject().getBeschreibung());
	}

	@Override
	public void setFormularObjectBeschreibung(String formularObjectBeschreibung) {
	}



	/**
	 * Builds a breadcrumb from the translated path and strategy labels followed by class, strategy
	 * and type names. For translated names K, S and T the result ends in " -> K -> S -> T".
	 */
	@Override
	public String getStatusbarInfo() {
		String nameMeldeklasse = TranslatorTexteMse.translate(getFormularObject().getMeldeKlasse().getName(), true);
		String nameMeldestrategie = TranslatorTexteMse.translate(getFormularObject().getMeldeStrategie().getName(), true);
		String nameMeldeTyp = TranslatorTexteMse.translate(getFormularObject().getMeldeTyp().getName(), true);
		return TranslatorTexteMse.PFAD(true) + ": " + TranslatorTexteMse.MELDESTRATEGIE(true) + " -> " +
				nameMeldeklasse + " -> " + nameMeldestrategie + " -> " + nameMeldeTyp;
	}



	/**
	 * Every structural action on the tree is denied for this form, matching the inherited defaults
	 * for creating strategies and showing references.
	 */
	@Override
	public boolean isMeldetypInStrategieNachpflegenErlaubt() {
		return false;
	}

	@Override
	public boolean isRemoveTreeElementErlaubt() {
		return false;
	}

	@Override
	public boolean isStrategieDuplizierenErlaubt() {
		return false;
	}

	@Override
	public boolean isStrategieLoeschenErlaubt() {
		return false;
	}




	/**
	 * Plain pass-through to the bound strategy type; the value is stored only there, not in this
	 * model.
	 */
	public boolean isKernzeitverletzungKommenZeitverzoegertSenden() {
		return getFormularObject().getIsKernzeitverletzungKommenZeitverzoegertSenden();
	}

	public void setIsKernzeitverletzungKommenZeitverzoegertSenden(boolean isKernzeitverletzungKommenZeitverzoegertSenden) {
		getFormularObject().setIsKernzeitverletzungKommenZeitverzoegertSenden(isKernzeitverletzungKommenZeitverzoegertSenden);
	}

	public int getKernzeitverletzungKommenZeitverzoegerung() {
		return getFormularObject().getKernzeitverletzungKommenZeitverzoegerung();
	}

	public void setKernzeitverletzungKommenZeitverzoegerung(int kernzeitverletzungKommenZeitverzoegerung) {
		getFormularObject().setKernzeitverletzungKommenZeitverzoegerung(kernzeitverletzungKommenZeitverzoegerung);
	}

}
