/*
 * Edits the reminder send schedule of one XMeldestrategieMeldeTyp: the first, second and third
 * reminder values and the repeat value. Unlike the core-time model, it registers only on the
 * strategy type itself, so only that object's own attribute changes reach the form listeners.
 * setFormularObject swaps the registration and announces the switch with "formular_wechsel", and
 * resetFormularModel undoes it. Every accessor reads or writes straight through to the bound
 * object, so one must be set first.
 */
package de.belnevex.emps.mse.data.formularModels;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.utils.FormularListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormularModelBuchungserinnerungsVersandRythmus extends AbstractFormularModel {
	private static final Logger log = LoggerFactory.getLogger(FormularModelBuchungserinnerungsVersandRythmus.class);

	private XMeldestrategieMeldeTyp formularObject;

	public FormularModelBuchungserinnerungsVersandRythmus(LauncherInterface launcherInterface) {
		super(launcherInterface);
	}

	/**
	 * Events from any object other than the bound strategy type are ignored, because this model
	 * registers on nothing else.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(theObject.equals(formularObject)) {
			for(FormularListener formularListener : getFormularListenerList()) {
				formularListener.updateFormular(getFormularObject(), attribute, obj);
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
	 * Only the one registration made in setFormularObject needs removing; the field is cleared
	 * even when nothing was bound.
	 */
	@Override
	public void resetFormularModel() {
		if(formularObject != null) {
			formularObject.removeEMPSObjectListener(this);

		}

		formularObject = null;
	}

	@Override
	public XMeldestrategieMeldeTyp getFormularObject() {
		return formularObject;
	}

	/**
	 * A wrong type or null keeps the old binding and only logs. Otherwise the listener moves from
	 * the old object to the new one before the form listeners are told of the switch.
	 */
	@Override
	public void setFormularObject(PersistentEMPSObject formularObject) {
		if(formularObject instanceof XMeldestrategieMeldeTyp) {
			if(this.formularObject != null) {
				this.formularObject.removeEMPSObjectListener(this);
			}

			this.formularObject = (XMeldestrategieMeldeTyp) formularObject;
			this.formularObject.addEMPSObjectListener(this);

			for(FormularListener formularListener : getFormularListenerList()) {
				formularListener.updateFormular(getFormularObject(), "formular_wechsel", null);
			}
		}
		else {
			log.error("FEHLER FormularModelStrategieMeldetypBuchungserinnerung.jave ---> updateFormular(PersistentEMPSObject):" +
					"\n\tDas FormularObject ist nicht der erwartete Typ!");
		}
	}



	/**
	 * Title and description come from the referenced MeldeTyp, not from the strategy-type object
	 * itself, and are translated. The setters leave them unchanged.
	 */
	@Override
	public String getFormularObjectName() {
		return TranslatorTexteMse.getTranslator().translate(getFormularObject().getMeldeTyp().getName());
	}

	@Override
	public void setFormularObjectName(String formularObjectName) {
	}



	@Override
	public String getFormularObjectBeschreibung() {
		return TranslatorTexteMse.getTranslator().translate(getFormularObject().getMeldeTyp().getBeschreibung());
	}

	@Override
	public void setFormularObjectBeschreibung(String formularObjectBeschreibung) {
	}



	/**
	 * Same breadcrumb layout as the core-time form, ending in " -> class -> strategy -> type" with
	 * each name translated.
	 */
	@Override
	public String getStatusbarInfo() {
		String nameMeldeklasse = TranslatorTexteMse.translate(getFormularObject().getMeldeKlasse().getName(), true);
		String nameMeldestrategie = TranslatorTexteMse.translate(getFormularObject().getMeldeStrategie().getName(), true);
		String nameMeldeTyp = TranslatorTexteMse.translate(getFormularObject().getMeldeTyp().getName(), true);
		return TranslatorTexteMse.PFAD(true) + ": " + TranslatorTexteMse.MELDESTRATEGIE(true) + " -> " +
				 nameMeldeklasse + " -> " + nameMeldestrategie + " -> "+ nameMeldeTyp;
	}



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

	/**
	 * The only permission this form grants: tree elements may be removed, while deleting,
	 * duplicating and amending strategies are denied.
	 */
	@Override
	public boolean isRemoveTreeElementErlaubt() {
		return true;
	}



	/**
	 * The reminder values use Integer, so null passes straight through to the bound object. Only
	 * the default accessor returns a primitive int.
	 */
	public void setErinnerungWiederholtSenden(Integer erinnerungWiederholtSenden) {
		getFormularObject().setBeErinnerungWiederholt(erinnerungWiederholtSenden);
	}

	public int getDefaultErinnerungWiederholtSenden() {
		return getFormularObject().getDefaultBeErinnerungWiederholt();
	}

	public Integer getErinnerungWiederholtSenden() {
		return getFormularObject().getBeErinnerungWiederholt();
	}

	public void setErsteErinnerung(Integer ersteErinnerung) {
		getFormularObject().setBeErsteErinnerung(ersteErinnerung);
	}

	public Integer getErsteErinnerung() {
		return getFormularObject().getBeErsteErinnerung();
	}

	public void setZweiteErinnerung(Integer zweiteErinnerung) {
		getFormularObject().setBeZweiteErinnerung(zweiteErinnerung);
	}

	public Integer getZweiteErinnerung() {
		return getFormularObject().getBeZweiteErinnerung();
	}

	public void setDritteErinnerung(Integer dritteErinnerung) {
		getFormularObject().setBeDritteErinnerung(dritteErinnerung);
	}

	public Integer getDritteErinnerung() {
		return getFormularObject().getBeDritteErinnerung();
	}

}
