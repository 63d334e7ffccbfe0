/*
 * Backs a form for the reminder settings of one XMeldestrategieMeldeTyp link. setFormularObject
 * registers this model on the link, attributeChanged relays the link's own changes to the
 * FormularListeners, and resetFormularModel unregisters and clears it. Name, description and
 * status path are taken, translated, from the link's MeldeTyp, strategy and Meldeklasse; name and
 * description cannot be changed here. The remaining getters and setters map form fields onto the
 * link's first-reminder interval, always-send email flag, CC address and CC repeat flag, and need
 * a link set first.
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

public class FormularModelUmbuchungserinnerungsVersandRythmus extends AbstractFormularModel {

	//Logger
	private final static Logger log = LoggerFactory.getLogger(FormularModelUmbuchungserinnerungsVersandRythmus.class);

	//Klassenvariablen
	private XMeldestrategieMeldeTyp formularObject;

	//Konstruktor
	public FormularModelUmbuchungserinnerungsVersandRythmus(final LauncherInterface launcherInterface) {
		super(launcherInterface);
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object value) {
		// Only events from the link itself are forwarded; changes to its MeldeTyp or strategy do
		// not refresh the form.
		if (theObject.equals(formularObject)) {
			// The Object is the XMeldestrategieMeldeTyp
			for (final FormularListener formularListener : getFormularListenerList()) {
				formularListener.updateFormular(getFormularObject(), attribute, value);
			}
		}
	}

	@Override
	public void objectCreated(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(final IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void resetFormularModel() {
		if(formularObject != null){
			formularObject.removeEMPSObjectListener(this);
		}

		formularObject = null;
	}

	@Override
	public XMeldestrategieMeldeTyp getFormularObject() {
		return formularObject;
	}

	@Override
	public void setFormularObject(final PersistentEMPSObject formularObject) {
		// A null or wrongly typed argument is logged and ignored, leaving the current link and its
		// registration unchanged.
		if(!(formularObject instanceof XMeldestrategieMeldeTyp)){
			log.error("FEHLER FormularModelStrategieMeldetypBuchungserinnerung.jave ---> updateFormular(PersistentEMPSObject):\n"
					+ "\tDas FormularObject ist nicht der erwartete Typ!");
			return;
		}

		// Drops the old link's registration before switching, so its events no longer reach this
		// form.
		if(this.formularObject != null){
			this.formularObject.removeEMPSObjectListener(this);
		}

		this.formularObject = (XMeldestrategieMeldeTyp) formularObject;

		this.formularObject.addEMPSObjectListener(this);

		// "formular_wechsel" with a null value signals that a different link is now shown.
		for(final FormularListener formularListener : getFormularListenerList()){
			formularListener.updateFormular(getFormularObject(), "formular_wechsel", null);
		}
	}

	@Override
	public String getFormularObjectName() {
		// The title is the translated name of the link's MeldeTyp.
		return TranslatorTexteMse.getTranslator().translate(getFormularObject().getMeldeTyp().getName());
	}

	@Override
	public void setFormularObjectName(final String formularObjectName) {
	}

	@Override
	public String getFormularObjectBeschreibung() {
		return TranslatorTexteMse.getTranslator().translate(getFormularObject().getMeldeTyp().getBeschreibung());
	}

	@Override
	public void setFormularObjectBeschreibung(final String formularObjectBeschreibung) {
	}

	@Override
	public String getStatusbarInfo() {
        // Builds "<PFAD>: <MELDESTRATEGIE> -> Meldeklasse -> strategy -> MeldeTyp", with each name
        // translated.
        final String nameMeldeklasse = TranslatorTexteMse.translate(getFormularObject().getMeldeKlasse().getName(), true);
        final String nameMeldestrategie = TranslatorTexteMse.translate(getFormularObject().getMeldeStrategie().getName(), true);
        final String nameMeldeTyp = TranslatorTexteMse.translate(getFormularObject().getMeldeTyp().getName(), true);
        return TranslatorTexteMse.PFAD(true) + ": " + TranslatorTexteMse.MELDESTRATEGIE(true) + " -> " + nameMeldeklasse + " -> " + nameMeldestrategie + " -> " + nameMeldeTyp;
	}

	/**
	 * Deleting, duplicating and adding a Meldetyp to the strategy are all refused in this form;
	 * only removing a tree element is allowed.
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
	 * The interval is stored as the link's BeErsteErinnerung value, and the Integer is passed
	 * through unchanged, null included.
	 */
	public void setErinnerungsintervall(final Integer erinnerungsintervall){
		getFormularObject().setBeErsteErinnerung(erinnerungsintervall);
	}

	public Integer getErinnerungsintervall(){
		return getFormularObject().getBeErsteErinnerung();
	}

	public boolean getEmailSenden() {
		// Maps the form's send-email option onto the link's always-send business email flag.
		return getFormularObject().getIsGeschaeftsemailImmerSenden();
	}

	public void setEmailSenden(final boolean emailSenden) {
		getFormularObject().setIsGeschaeftsemailImmerSenden(emailSenden);
	}

	public String getCcEmailAdresse() {
		return getFormularObject().getCcEmailAdresse();
	}

	public void setCcEmailAdresse(final String ccEmailAdresse) {
		getFormularObject().setCcEmailAdresse(ccEmailAdresse);
	}

	public boolean getEmailWiederholungAnCcSenden() {
		return getFormularObject().getEmailWiederholungAnCcSenden();
	}

	public void setEmailWiederholungAnCcSenden(final boolean emailWiederholungAnCcSenden) {
		getFormularObject().setEmailWiederholungAnCcSenden(emailWiederholungAnCcSenden);
	}
}
