/*
 * Backs an editing form for one MeldetypMeldungsdaten record. setFormularObject registers this
 * model as a listener on the record, its MeldeTyp and its subject and message Texte, and
 * attributeChanged relays their changes to the registered FormularListeners. resetFormularModel
 * removes those registrations and clears the record. The accessors that read record data go
 * through getFormularObject, so a record must be set first. texteSpeichern edits or replaces the
 * subject or message text and moves the listener registration to the text now in use.
 */
package de.belnevex.emps.mse.data.formularModels;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.utils.FormularListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.MeldetypMeldungsdaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;

import java.util.Date;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormularModelObjektmeldung extends AbstractFormularModel{

	//Logger
	private final static Logger log = LoggerFactory.getLogger(FormularModelObjektmeldung.class);

	//Klassenvariablen
	private MeldetypMeldungsdaten formularObject;

	//Konstruktor
	public FormularModelObjektmeldung(final LauncherInterface launcher) {
		super(launcher);
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object value) {
		// Branches are tested in order: the record itself, then a MeldeTyp, then a Texte. An event
		// that matches none of them is dropped.
		if(theObject.equals(formularObject)){
			//The Object is the MeldetypMeldungsdaten
			for(final FormularListener formularListener : getFormularListenerList()){
				formularListener.updateFormular(theObject, attribute, value);
			}
		}else if(theObject instanceof MeldeTyp){
			//The Object is the Meldetyp
			final MeldeTyp meldeTyp = (MeldeTyp) theObject;
			// Only the record's own MeldeTyp is forwarded; an event from any other MeldeTyp is
			// ignored.
			if(meldeTyp.equals(getFormularObject().getMeldeTyp())){
				for(final FormularListener formularListener : getFormularListenerList()){
					formularListener.updateFormular(theObject, attribute, value);
				}
			}
		}else if(theObject instanceof Texte){
			//The Object is a text
			for(final FormularListener formularListener : getFormularListenerList()){
				// For text events the attribute is looked up as a two-letter ISO language code.
				// Listeners get the resolved Sprachen as the value, not the new text.
				final Sprachen sprache = getLauncherInterface().getDataserver().getSpracheByIso2(attribute);
				// The text is labelled "betreff" if it is the record's subject and "meldung" if it
				// is the record's message text. A Texte that is neither produces no call.
				if(theObject.equals(getFormularObject().getTexteBetreff())){
					formularListener.updateFormular(theObject, "betreff", sprache);
				}else if(theObject.equals(getFormularObject().getTexte())){
					formularListener.updateFormular(theObject, "meldung", sprache);
				}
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
		// Unregisters from the record, its MeldeTyp and whichever of the two texts exist. The
		// record's MeldeTyp is dereferenced without a null check, so it must be set.
		if(formularObject != null){
			formularObject.removeEMPSObjectListener(this);
			formularObject.getMeldeTyp().removeEMPSObjectListener(this);

			final Texte texteBetreff = formularObject.getTexteBetreff();
			final Texte texte = formularObject.getTexte();

			if(texteBetreff != null){
				texteBetreff.removeEMPSObjectListener(this);
			}

			if(texte != null){
				texte.removeEMPSObjectListener(this);
			}
		}

		formularObject = null;
	}

	@Override
	public MeldetypMeldungsdaten getFormularObject() {
		return formularObject;
	}

	@Override
	public void setFormularObject(final PersistentEMPSObject formularObject) {
		// A null or wrongly typed argument fails the instanceof test, is logged and is ignored, so
		// the current record and its registrations stay as they were.
		if(!(formularObject instanceof MeldetypMeldungsdaten)){
			log.error("FEHLER {} ---> updateFormular(PersistentEMPSObject):\n"
					+ "\tDas formularObject ist nicht der erwartete Typ!", getClass());
			return;
		}

		// Detaches from the previous record and its MeldeTyp before the field is overwritten, so
		// their events stop reaching this form.
		if(this.formularObject != null){
			this.formularObject.removeEMPSObjectListener(this);
			this.formularObject.getMeldeTyp().removeEMPSObjectListener(this);
		}

		this.formularObject = (MeldetypMeldungsdaten) formularObject;

		this.formularObject.addEMPSObjectListener(this);
		this.formularObject.getMeldeTyp().addEMPSObjectListener(this);

		// Subject and message texts are optional; each is registered only when present.
		boolean added = this.formularObject.getTexteBetreff() != null ? this.formularObject.getTexteBetreff().addEMPSObjectListener(this) : false;
		added = this.formularObject.getTexte() != null ? this.formularObject.getTexte().addEMPSObjectListener(this) : false;

		// "formular_wechsel" with a null value tells each listener that a different record is now
		// shown.
		for(final FormularListener formularListener : getFormularListenerList()){
			formularListener.updateFormular(getFormularObject(), "formular_wechsel", null);
		}
	}

	@Override
	public String getFormularObjectName() {
		return getFormularObject().getName();
	}

	@Override
	public void setFormularObjectName(final String formularObjectName) {

	}

	@Override
	public String getFormularObjectBeschreibung() {
		// hat keine Beschreibung
		return null;
	}

	@Override
	public void setFormularObjectBeschreibung(final String formularObjectBeschreibung) {
		// hat keine Beschreibung
	}

	@Override
	public String getStatusbarInfo() {
		// Builds "<PFAD>: <OBJEKTMELDUNGEN> -> Meldeklasse -> Meldetyp -> last part", with each
		// name translated.
		final  MeldeTyp meldeTyp = getFormularObject().getMeldeTyp();
        final String nameMeldeklasse = TranslatorTexteMse.translate(meldeTyp.getMeldeKlasse().getName(), true);
        final String nameMeldetyp = TranslatorTexteMse.translate(meldeTyp.getName(), true);
        String nameMeldungsdatenTyp = "";

        // The last part is the translated Meldungsdatentyp when one is set. Otherwise it falls
        // back to the incoming or outgoing label, chosen by getIsKommend; for example, no data
        // type with isKommend true ends the path with KOMMENDE_MELDUNG.
        final Meldungsdatentyp meldungsdatenTyp = getFormularObject().getMeldungsdatentypEnum();
        if(meldungsdatenTyp != null){
            nameMeldungsdatenTyp = TranslatorTexteMse.translate(meldungsdatenTyp.getName(), true);
        }else if(getFormularObject().getIsKommend()){
            nameMeldungsdatenTyp = TranslatorTexteMse.KOMMENDE_MELDUNG(true);
        }else{
            nameMeldungsdatenTyp = TranslatorTexteMse.GEHENDE_MELDUNG(true);
        }
        return TranslatorTexteMse.PFAD(true) + ": "+TranslatorTexteMse.OBJEKTMELDUNGEN(true)+" -> "
                + nameMeldeklasse + " -> " + nameMeldetyp + " -> " + nameMeldungsdatenTyp;
	}

	/**
	 * This form refuses the strategy actions and allows only removing the tree element.
	 */
	@Override
	public boolean isMeldetypInStrategieNachpflegenErlaubt() {
		return false;
	}

	@Override
	public boolean isRemoveTreeElementErlaubt() {
		return true;
	}

	@Override
	public boolean isStrategieDuplizierenErlaubt() {
		return false;
	}

	@Override
	public boolean isStrategieLoeschenErlaubt() {
		return false;
	}

    public void setIsAktiv(final boolean isAktiv) {
		getFormularObject().setIsAktiv(isAktiv);
	}


	public boolean getIsAktiv() {
		return getFormularObject().getIsAktiv();
	}

	public boolean getIsInformation() {
		return getFormularObject().getIsInfomration();
	}

	public boolean getIsKommendMeldung() {
		return getFormularObject().getIsKommend();
	}

	/**
	 * The MeldeTyp keeps separate priorities for incoming and outgoing messages, and the record's
	 * kommend flag picks which one applies.
	 */
	public Meldeprioritaet getMeldeprioritaet(){
		if(getIsKommendMeldung()){
			return getFormularObject().getMeldeTyp().getPrioritaetKommend();
		}else{
			return getFormularObject().getMeldeTyp().getPrioritaetGehend();
		}
	}

	public List<Platzhalter> getPlatzhalter(){
		return getFormularObject().getMeldeTyp().getObjektPlatzhalter();
	}

	public String getMeldeTypName(){
		return getFormularObject().getMeldeTyp().getName();
	}

	public Texte getBetreff() {
		return getFormularObject().getTexteBetreff();
	}

	public Texte getMeldetext() {
		return getFormularObject().getTexte();
	}

    /*
     * Bei einer Korrektur wird der vorhandene Text geändert, sonst ein neuer oder duplizierter Text gesetzt
     * und der alte entfernt, falls er nicht mehr verwendet wird.
     */
    public void texteSpeichern(final boolean isBetreff, final Texte texteObject, final Sprachen sprache, final String textString, final boolean isKorrektur) {

        // A correction of an existing text edits that Texte in place for the given language,
        // stamped with the current time. The record keeps the same reference and listener
        // registration.
        if(isKorrektur && texteObject!=null) {
            texteObject.setText(sprache, textString, new Date());

        }else {
            Texte texte = null;
            if(texteObject==null) {
                final DataServer dataserver = getLauncherInterface().getDataserver();
                // With no existing text, a new one is created through the data server with text
                // type "mdtx".
                texte = dataserver.createText(sprache, textString, dataserver.getTextTyp("mdtx"), new Date());      //$NON-NLS-1$

            }else if(texteObject!=null) {
                // An existing text is duplicated and only the copy gets the new string. Example:
                // isKorrektur false with text T gives copy T'; T' is set on the record and
                // registered, T is unregistered, and T is removed if no longer in use.
                texte = texteObject.duplicate();
                texte.setText(sprache, textString, new Date());

                // The old text stops reporting to this model because it is about to be replaced on
                // the record.
                texteObject.removeEMPSObjectListener(this);
            }

            if(texte!=null) {
                // isBetreff decides whether the new text becomes the subject or the message text.
                if(isBetreff) {
                    getFormularObject().setTexteBetreff(texte);
                }else {
                    getFormularObject().setTexte(texte);
                }

                // Registering on the new text keeps its edits flowing through attributeChanged, as
                // setFormularObject does for the initial texts.
                texte.addEMPSObjectListener(this);
            }

            // The old text is deleted only when it is no longer in use. This check runs after the
            // replacement has already been set on the record.
            if(texteObject!=null && !texteObject.getIsTextNochInVerwendung()) {
                texteObject.removeFromSystem();
            }
        }
    }

	public String getStandardBetreff(final Texte betreffTexte, final Sprachen sprache){
		return getFormularObject().getStandardBetreff(sprache);
	}

	public String getStandardMeldetext(final Texte meldetextTexte, final Sprachen sprache){
		return getFormularObject().getStandardMeldetext(sprache);
	}

    /*
     * Setzt den Standardbetreff gegebene Sprache in betreffTexte ein.
     */
    public void standardBetreffEinfuegen(final Texte betreffTexte, final Sprachen sprache, final boolean isKorrektur){
        // The same edit-or-replace rules as texteSpeichern apply, including creating a new text
        // when betreffTexte is null.
        texteSpeichern(true, betreffTexte, sprache, getFormularObject().getStandardBetreff(sprache), isKorrektur);
    }

    /*
     * Setzt den Standardmeldetext gegebene Sprache in meldetextTexte ein.
     */
    public void standardMeldetextEinfuegen(final Texte meldetextTexte, final Sprachen sprache, final boolean isKorrektur){
        // The same edit-or-replace rules as texteSpeichern apply, including creating a new text
        // when meldetextTexte is null.
        texteSpeichern(false, meldetextTexte, sprache, getFormularObject().getStandardMeldetext(sprache), isKorrektur);
    }

	public boolean getIsMeldestrategieAktiv() {
		// Answered from the launcher's system image for a fixed key, not from the record, so it
		// works without a record set.
		return super.getLauncherInterface().isInSystemAbbild("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
	}

	public boolean getIsMeldungLoeschenErlaubt(){
		return getFormularObject().getIsMeldungLoeschenErlaubt();
	}

	public void setIsMeldungLoeschenErlaubt(final boolean isMeldungLoeschenErlaubt){
		getFormularObject().setIsMeldungLoeschenErlaubt(isMeldungLoeschenErlaubt);
	}
}
