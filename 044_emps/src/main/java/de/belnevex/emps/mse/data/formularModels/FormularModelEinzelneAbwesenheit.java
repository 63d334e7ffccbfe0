/*
 * Adapts one MeldungsDatenContainer for the settings form of a single absence. setFormularObject
 * accepts only that type, registers this model as a listener and sends "formular_wechsel" to all
 * FormularListeners. Changes to the held container are then passed on through attributeChanged,
 * and resetFormularModel unregisters and clears it. The one editable setting, whether
 * notifications also go to the affected person, is written to every MeldungsDaten of the container
 * but read from the first one only.
 */
package de.belnevex.emps.mse.data.formularModels;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.utils.FormularListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *  Diese Klasse ist das FormularModel für das Einstellungsformular einer einzelnen Abwesenheit.
 *  @see FormularModel
 *  @see AbstractFormularModel
 */
public class FormularModelEinzelneAbwesenheit extends AbstractFormularModel{

	private static final Logger log = LoggerFactory.getLogger(FormularModelEinzelneAbwesenheit.class);

	/**
	 * das PersisertnesEMPSObject das im Formular angezeigt/bearbeitet wird
	 */
	private MeldungsDatenContainer formularObject;

	public FormularModelEinzelneAbwesenheit(LauncherInterface launcherInterface) {
		super(launcherInterface);
	}

	/**
	 * Passes attribute changes on only when they come from the container currently held. Events
	 * from other objects are dropped.
	 */
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		if(theObject.equals(formularObject)) {
			for(FormularListener formularListener : getFormularListenerList()) {
				formularListener.updateFormular(getFormularObject(), attribute, obj);
			}
		}
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}
	
	@Override
	public void resetFormularModel() {
		if(this.formularObject != null) {
			this.formularObject.removeEMPSObjectListener(this);
		}
		this.formularObject = null;
	}

	@Override
	public MeldungsDatenContainer getFormularObject() {
		return this.formularObject;
	}

	/**
	 * A wrong type or null is logged and ignored, so the old container and its listener
	 * registration remain. Otherwise the registration moves to the new container before listeners
	 * are told to reload with "formular_wechsel".
	 */
	@Override
	public void setFormularObject(PersistentEMPSObject formularObject) {
		if(!(formularObject instanceof MeldungsDatenContainer)) {
			log.error("FEHLER FormularModelEinzelneAbwesenheit.jave ---> updateFormular(PersistentEMPSObject):\n\t" +
					"Das FormularObject ist nicht der erwartete Typ!");
			return;
		}
		if(this.formularObject != null) {
			this.formularObject.removeEMPSObjectListener(this);
		}
		this.formularObject = (MeldungsDatenContainer)formularObject;
		this.formularObject.addEMPSObjectListener(this);
		
		for(FormularListener formularListener : getFormularListenerList()) {
			formularListener.updateFormular(getFormularObject(), "formular_wechsel", null);
		}
	}
	
	/**
	 * Unlike the link-object form, name and description come translated from the container itself.
	 */
	@Override
	public String getFormularObjectName() {
		return TranslatorTexteMse.getTranslator().translate(getFormularObject().getName() );
	}

	@Override
	public void setFormularObjectName(String formularObjectName) {
	}

	@Override
	public String getFormularObjectBeschreibung() {
		return TranslatorTexteMse.getTranslator().translate(getFormularObject().getBeschreibung() );
	}

	@Override
	public void setFormularObjectBeschreibung(String formularObjectBeschreibung) {
	}

	@Override
	public String getStatusbarInfo() {
		// Extends the path of class, strategy and type with the container's own name. That name is
		// already translated by getFormularObjectName and is passed through translate once more
		// here.
		String nameMeldeklasse = TranslatorTexteMse.translate(getFormularObject().getMeldeKlasse().getName(), true);
		String nameMeldestrategie = TranslatorTexteMse.translate(getFormularObject().getMeldeStrategie().getName(), true);
		String nameMeldeTyp = TranslatorTexteMse.translate(getFormularObject().getMeldeTyp().getName(), true);
		String formularObjectName = TranslatorTexteMse.translate(getFormularObjectName(), true);
		
		return TranslatorTexteMse.PFAD(true)+": "+
			   TranslatorTexteMse.MELDESTRATEGIE(true)+" -> "+
			   nameMeldeklasse+" -> "+
			   nameMeldestrategie+" -> "+
			   nameMeldeTyp+" -> "+
			   formularObjectName;
	}

	/**
	 * No tree or strategy action is offered from this form, not even removing the element.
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
	 * Liefert den Wert ob die Meldungen dieses Meldetypes auch an Betroffene Personen gesendet werden sollen.
	 * @return der Wert der ersten Meldungsdaten, false wenn keine vorhanden sind
	 */
	public boolean getMeldungAnBetroffenePersonSenden() {
		// The first entry stands for the whole container, and a null or empty list gives false. If
		// the entries disagree, only the first counts, so the values true, false yield true.
		List<MeldungsDaten> list = getFormularObject().getAllMeldungsdaten();
		if(list != null && !list.isEmpty()) {
			return list.get(0).getIsMeldungAnBetroffenePersonSenden();
		}
		return false;
	}
	

	/**
	 * Mittels dieser Methode wird der übergebene Wert allen zugeordneten
	 * Meldungsdaten gespeichert.
	 * 
	 * @param meldungAnBetroffenePersonSenden - boolean
	 */
	public void setMeldungAnBetroffenePersonSenden(boolean meldungAnBetroffenePersonSenden) {
		// Writes the same value to every entry so they stay in step and the first-entry read
		// reflects it. With a null or empty list nothing is stored, and the getter keeps returning
		// false.
		List<MeldungsDaten> list = getFormularObject().getAllMeldungsdaten();
		if(list != null && !list.isEmpty()) {
			for(MeldungsDaten meldungsDaten : list) {
				meldungsDaten.setIsMeldungAnBetroffenePersonSenden(meldungAnBetroffenePersonSenden);
			}
		}
	}
}
