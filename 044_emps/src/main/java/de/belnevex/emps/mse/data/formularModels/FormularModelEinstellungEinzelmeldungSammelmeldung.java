/*
 * Adapts one XMeldestrategieMeldeTyp for the settings form where a notification type is set to
 * single or collective notification, triggered by count or by time, with per-weekday or uniform
 * times and incoming and outgoing priorities. setFormularObject must run before any getter or
 * setter, because they all delegate straight to the held object. It also registers this model as a
 * listener on that object and sends every FormularListener the attribute "formular_wechsel". Later
 * changes to the held object come back through attributeChanged and are passed to the same
 * listeners. changeDaySelection and getDaySelection map the day constants 1 to 7 onto the seven
 * weekday accessors, and resetFormularModel unregisters and clears the object.
 */
package de.belnevex.emps.mse.data.formularModels;

import de.belnevex.base.util.TimeUtil;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.utils.FormularListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Diese Klasse ist das FormularModel für das
 * Einstellungsformular Einzelmeldung/Sammelmeldung
 */
public class FormularModelEinstellungEinzelmeldungSammelmeldung extends AbstractFormularModel{

	private static final Logger log = LoggerFactory.getLogger(FormularModelEinstellungEinzelmeldungSammelmeldung.class);

	//Konstanten für die Tage, zur Übergabe an die Methode changeDaySelection
	public static final int MONTAG = 1;
	public static final int DIENSTAG = 2;
	public static final int MITTWOCH = 3;
	public static final int DONNERSTAG = 4;
	public static final int FREITAG = 5;
	public static final int SAMSTAG = 6;
	public static final int SONNTAG = 7;
	
	/**
	 * das PersisertnesEMPSObject das im Formular angezeigt/bearbeitet wird
	 */
	private XMeldestrategieMeldeTyp formularObject;

	public FormularModelEinstellungEinzelmeldungSammelmeldung(LauncherInterface launcherInterface) {
		super(launcherInterface);
	}

	/**
	 * Only changes of the object currently held are passed on. Each FormularListener gets that
	 * object with the attribute name and new value unchanged, so the form can refresh just that
	 * field. Events from any other object are dropped.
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

	
	/**
	 * Unregisters from the held object before dropping it, so later changes to that object no
	 * longer reach this model. After this, getFormularObject returns null and the delegating
	 * accessors must not be used until a new object is set.
	 */
	@Override
	public void resetFormularModel() {
		if(this.formularObject != null) {
			this.formularObject.removeEMPSObjectListener(this);
		}
		this.formularObject = null;
	}

	@Override
	public XMeldestrategieMeldeTyp getFormularObject() {
		return this.formularObject;
	}

	/**
	 * Any other type, including null because instanceof is false for null, is logged and rejected.
	 * The previous object and its listener registration then stay in place. Otherwise the listener
	 * registration moves from the old object to the new one, and listeners get "formular_wechsel"
	 * with a null value so they reload the whole form rather than one field.
	 */
	@Override
	public void setFormularObject(PersistentEMPSObject formularObject) {
		if(!(formularObject instanceof XMeldestrategieMeldeTyp)) {
			log.error("FEHLER FormularModelStrategieMeldetyp.jave ---> updateFormular(PersistentEMPSObject):\n\t" +
					"Das FormularObject ist nicht der erwartete Typ!");
			return;
		}
		if(this.formularObject != null) {
			this.formularObject.removeEMPSObjectListener(this);
		}
		this.formularObject = (XMeldestrategieMeldeTyp)formularObject;
		this.formularObject.addEMPSObjectListener(this);
		
		for(FormularListener formularListener : getFormularListenerList()) {
			formularListener.updateFormular(getFormularObject(), "formular_wechsel", null);
		}
	}

	@Override
	public String getFormularObjectName() {
		// Name and description come translated from the linked MeldeTyp, not from the link object
		// itself. Both matching setters are empty, so the form cannot change them.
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

	@Override
	public String getStatusbarInfo() {
		// Builds a breadcrumb from the translated class, strategy and type names. For example,
		// class "A", strategy "B" and type "C" give the path label, ": ", the strategy label, then
		// " -> A -> B -> C".
		String nameMeldeklasse = TranslatorTexteMse.translate(getFormularObject().getMeldeKlasse().getName(), true);
		String nameMeldestrategie = TranslatorTexteMse.translate(getFormularObject().getMeldeStrategie().getName(), true);
		String nameMeldeTyp = TranslatorTexteMse.translate(getFormularObject().getMeldeTyp().getName(), true);
		
		return TranslatorTexteMse.PFAD(true)+": "+
			   TranslatorTexteMse.MELDESTRATEGIE(true)+" -> "+
			   nameMeldeklasse+" -> "+
			   nameMeldestrategie+" -> "+
			   nameMeldeTyp;
	}

	/**
	 * From this form the strategy cannot be deleted or duplicated and no types can be added. Of
	 * the four checks, only removing the tree element is allowed.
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
		return true;
	}

	/**
	 * Each flag, count and time accessor below reads or writes the held object directly. This
	 * model keeps no copy of these values.
	 */
	public boolean isSammelmeldung() {
		return getFormularObject().getIsSammelmeldung();
	}

	public void setIsSammelmeldung(boolean isSammelmeldung) {
		getFormularObject().setIsSammelmeldung(isSammelmeldung);
	}

	public boolean isMengenbasiert() {
		return getFormularObject().getIsMengenbasiert();
	}

	public void setIsMengenbasiert(boolean isMengenbasiert) {
		getFormularObject().setIsMengenbasiert(isMengenbasiert);
	}

	public boolean isZeitbasiert() {
		return getFormularObject().getIsZeitbasiert();
	}

	public void setIsZeitbasiert(boolean isZeitbasiert) {
		getFormularObject().setIsZeitbasiert(isZeitbasiert);
	}

	public int getAnzahlMeldungen() {
		return getFormularObject().getAnzahlMeldungen();
	}

	public void setAnzahlMeldungen(int anzahlMeldungen) {
		getFormularObject().setAnzahlMeldungen(anzahlMeldungen);
	}
	
	public TimeUtil getZeitMontag() {
		return getFormularObject().getZeitMontag();
	}

	public void setZeitMontag(TimeUtil zeitMontag) {
		getFormularObject().setZeitMontag(zeitMontag);
	}

	public TimeUtil getZeitDienstag() {
		return getFormularObject().getZeitDienstag();
	}

	public void setZeitDienstag(TimeUtil zeitDienstag) {
		getFormularObject().setZeitDienstag(zeitDienstag);
	}

	public TimeUtil getZeitMittwoch() {
		return getFormularObject().getZeitMittwoch();
	}

	public void setZeitMittwoch(TimeUtil zeitMittwoch) {
		getFormularObject().setZeitMittwoch(zeitMittwoch);
	}

	public TimeUtil getZeitDonnerstag() {
		return getFormularObject().getZeitDonnerstag();
	}

	public void setZeitDonnerstag(TimeUtil zeitDonnerstag) {
		getFormularObject().setZeitDonnerstag(zeitDonnerstag);
	}

	public TimeUtil getZeitFreitag() {
		return getFormularObject().getZeitFreitag();
	}

	public void setZeitFreitag(TimeUtil zeitFreitag) {
		getFormularObject().setZeitFreitag(zeitFreitag);
	}

	public TimeUtil getZeitSamstag() {
		return getFormularObject().getZeitSamstag();
	}

	public void setZeitSamstag(TimeUtil zeitSamstag) {
		getFormularObject().setZeitSamstag(zeitSamstag);
	}

	public TimeUtil getZeitSonntag() {
		return getFormularObject().getZeitSonntag();
	}

	public void setZeitSonntag(TimeUtil zeitSonntag) {
		getFormularObject().setZeitSonntag(zeitSonntag);
	}

	public TimeUtil getZeitEinheitlich() {
		return getFormularObject().getZeitEinheitlich();
	}

	public void setZeitEinheitlich(TimeUtil zeitEinheitlich) {
		getFormularObject().setZeitEinheitlich(zeitEinheitlich);
	}

	/**
	 * Mittels dieser Funktion können die Zeiten für die verschiedenen Tage
	 * geändert bzw. festgelegt werden.
	 * 
	 * @param dayNummber - der Tag für welchen die Zeit geändert werden soll
	 * @param time - die Zeit
	 * 
	 */
	public void changeDaySelection(int dayNummber, TimeUtil time) {
		// With no object set, the call is logged and returns without writing. A day number outside
		// MONTAG = 1 to SONNTAG = 7 matches no case and is ignored without a message, so 0 or 8
		// change nothing. The uniform time set through setZeitEinheitlich is never touched here.
		if(getFormularObject() == null){
			log.error("FEHLER FormularEinstellungEinzelSammel.jave ---> changeDaySelection(int, boolean, TimeUtil):\n\t" +
					"Das FormularObject ist Null!");
			return;
		}
		switch (dayNummber) { 
			case MONTAG:
				setZeitMontag(time);
				break;
			case DIENSTAG:
				setZeitDienstag(time);
				break;
			case MITTWOCH:
				setZeitMittwoch(time);
				break;
			case DONNERSTAG:
				setZeitDonnerstag(time);
				break;
			case FREITAG:
				setZeitFreitag(time);
				break;
			case SAMSTAG:
				setZeitSamstag(time);
				break;
			case SONNTAG:
				setZeitSonntag(time);
				break;
		}
	}

	/**
	 * Liefert die eingestellte TimeUtil für einen bestimmten Tag.
	 * Wenn die Tag nicht mit Montag bis Sonntag übereinstimmt, dann
	 * wird null zurückgegeben.
	 * 
	 * @param dayNummber - der Tag dessen Zeit ermittelt werden soll
	 * @return TimeUtil - die Zeit für den Tag, ggf. null
	 */
	public TimeUtil getDaySelection(int dayNummber) {
		// Starts as null, so a day number matching none of the seven constants, such as 8, returns
		// null. For example, 3 (MITTWOCH) returns getZeitMittwoch.
		TimeUtil time = null;
		switch (dayNummber) { 
			case MONTAG:
				time = getZeitMontag();
				break;
			case DIENSTAG:
				time = getZeitDienstag();
				break;
			case MITTWOCH:
				time = getZeitMittwoch();
				break;
			case DONNERSTAG:
				time = getZeitDonnerstag();
				break;
			case FREITAG:
				time = getZeitFreitag();
				break;
			case SAMSTAG:
				time = getZeitSamstag();
				break;
			case SONNTAG:
				time = getZeitSonntag();
				break;
		}
		return time;
	}
	
	/**
	 * "Kommend" maps to MeldeprioritaetKommt and "Gehend" to MeldeprioritaetGeht on the held
	 * object. The getters below read the same two properties.
	 */
	public void setPrioritaetKommend(Meldeprioritaet prio) {
		getFormularObject().setMeldeprioritaetKommt(prio);
	}
	
	public void setPrioritaetGehend(Meldeprioritaet prio) {
		getFormularObject().setMeldeprioritaetGeht(prio);
	}
	
	public Meldeprioritaet getPrioritaetKommend() {
		return getFormularObject().getMeldeprioritaetKommt();
	}
	
	public Meldeprioritaet getPrioritaetGehend() {
		return getFormularObject().getMeldeprioritaetGeht();
	}
}
