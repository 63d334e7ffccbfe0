/*
 * Adapts one MeldungsDaten object to a message form: it forwards changes of that object, of its
 * container's XMeldestrategieMeldeTyp link and of its four Texte objects to the registered
 * FormularListeners. It also lets the form read and edit subject, message text, recipients,
 * priority and active flag. A kommend or gehend view, taken from the tree node passed to
 * setFormularObject, picks which of each pair of values is used. setFormularObject must run before
 * nearly every other method, since they dereference formularObject without checks;
 * resetFormularModel detaches all listeners and clears both fields.
 */
package de.belnevex.emps.mse.data.formularModels;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.data.TreeModelStrategie;
import de.belnevex.emps.mse.utils.FormularListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.Sprachen;
import de.belnevex.emps.server.dataModel.Texte;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.interfaces.MeldungsdatenInterface;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsempfaenger;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Platzhalter;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;
import de.belnevex.emps.server.dataModel.rrm.Firmenrolle;
import de.belnevex.emps.server.dataModel.rrm.Systemrolle;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormularModelMeldung extends AbstractFormularModel {
	@SuppressWarnings("unused")
	private final static Logger log = LoggerFactory.getLogger(FormularModelMeldung.class);

	/**
	 * Set only when the object given to setFormularObject is a KommendGehendMeldung; while null,
	 * getIsKommendMeldung reports the kommend side.
	 */
	private TreeModelStrategie.KommendGehendMeldung kommendGehendMeldung;
	/**
	 * The message data currently shown; null before setFormularObject and after
	 * resetFormularModel.
	 */
	private MeldungsDaten formularObject;
	
	public FormularModelMeldung(LauncherInterface launcherInterface) {
		super(launcherInterface);
	}

	/**
	 * Routes change events to the form listeners in three ways. A change of the data object itself
	 * passes through unchanged. A change of its strategy-type link is reported with the data
	 * object as source. A Texte change is reported as "betreff" or "meldung" only when that text
	 * belongs to the side being shown, so an edit of the gehend message text while the kommend
	 * side is open sends nothing.
	 */
	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object value) {
		if (theObject.equals(formularObject)) {
			for (FormularListener formularListener : getFormularListenerList()) {
				formularListener.updateFormular(theObject, attribute, value);
			}
		}
		else if (theObject instanceof XMeldestrategieMeldeTyp && getFormularObject() != null
				&& getFormularObject().getMeldungsdatenContainer().getXMeldestrategieMeldeTyp().equals(theObject)) {
			for (FormularListener formularListener : getFormularListenerList()) {
				formularListener.updateFormular(getFormularObject(), attribute, value);
			}
		}
		else if(theObject instanceof Texte) {
			for (FormularListener formularListener : getFormularListenerList()) {
				// For Texte events the attribute holds an ISO-2 language code, so listeners get
				// the resolved Sprachen instead of the raw string.
				Sprachen spracheByIso2 = getLauncherInterface().getDataserver().getSpracheByIso2(attribute);
				if (theObject.equals(getFormularObject().getTexteBetreffKommend()) && (getIsKommendMeldung())) {
					formularListener.updateFormular(theObject, "betreff", spracheByIso2);
				}
				else if (theObject.equals(getFormularObject().getTexteBetreffGehend()) && (!getIsKommendMeldung())) {
					formularListener.updateFormular(theObject, "betreff", spracheByIso2);
				}
				else if (theObject.equals(getFormularObject().getTexteKommend()) && (getIsKommendMeldung())) {
					formularListener.updateFormular(theObject, "meldung", spracheByIso2);
				}
				else if (theObject.equals(getFormularObject().getTexteGehend()) && (!getIsKommendMeldung())) {
					formularListener.updateFormular(theObject, "meldung", spracheByIso2);
				}
			}
		}
	}

	/**
	 * Signals "meldungsempfaenger_created" only for recipients of the current data object, with
	 * the recipient as source; the kommend or gehend side of the recipient is not checked.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Meldungsempfaenger) {
			Meldungsempfaenger meldungsempfaenger = (Meldungsempfaenger) theObject;
			if (meldungsempfaenger.getMeldungsDaten().equals(formularObject)) {
				for (FormularListener formularListener : getFormularListenerList()) {
					formularListener.updateFormular(theObject, "meldungsempfaenger_created", null);
				}
			}
		}
	}

	/**
	 * Mirrors objectCreated, signalling "meldungsempfaenger_deleted" for recipients of the current
	 * data object.
	 */
	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Meldungsempfaenger) {
			Meldungsempfaenger meldungsempfaenger = (Meldungsempfaenger) theObject;
			if (meldungsempfaenger.getMeldungsDaten().equals(formularObject)) {
				for (FormularListener formularListener : getFormularListenerList()) {
					formularListener.updateFormular(theObject, "meldungsempfaenger_deleted", null);
				}
			}
		}
	}

	/**
	 * Unregisters from the data object, from its strategy-type link when container and link exist,
	 * and from each non-null text, then clears both fields so getIsKommendMeldung falls back to
	 * true.
	 */
	@Override
	public void resetFormularModel() {
		if (formularObject != null) {
			formularObject.removeEMPSObjectListener(this);

			if(formularObject.getMeldungsdatenContainer() != null &&
					formularObject.getMeldungsdatenContainer().getXMeldestrategieMeldeTyp() != null) {
				formularObject.getMeldungsdatenContainer().getXMeldestrategieMeldeTyp().removeEMPSObjectListener(this);
			}
			Texte texteBetreffGehend = formularObject.getTexteBetreffGehend();
			Texte texteBetreffKommend = formularObject.getTexteBetreffKommend();
			Texte texteGehend = formularObject.getTexteGehend();
			Texte texteKommend = formularObject.getTexteKommend();
			if(texteBetreffGehend != null)						texteBetreffGehend.removeEMPSObjectListener(this);
			if(texteBetreffKommend != null)						texteBetreffKommend.removeEMPSObjectListener(this);
			if(texteGehend != null) 							texteGehend.removeEMPSObjectListener(this);
			if(texteKommend != null) 							texteKommend.removeEMPSObjectListener(this);
		}
		formularObject = null;
		kommendGehendMeldung = null;
	}
	
	@Override
	public MeldungsDaten getFormularObject() {
		return formularObject;
	}
	
	/**
	 * Accepts either the data object or a wrapper implementing MeldungsdatenInterface; any other
	 * type is logged and ignored, leaving the current state as it was.
	 */
	@Override
	public void setFormularObject(PersistentEMPSObject formularObject) {
		if (!(formularObject instanceof MeldungsdatenInterface)) {
			log.error("FEHLER FormularModelMeldung.java ---> updateFormular(PersistentEMPSObject):"
					+ "\n\tDas FormularObject ist nicht der erwartete Typ!");
			return;
		}
		// Cleared first so that a plain data object, not a KommendGehendMeldung node, opens on the
		// kommend side instead of keeping the previous node's side.
		kommendGehendMeldung = null;
		if(formularObject instanceof TreeModelStrategie.KommendGehendMeldung) {
			kommendGehendMeldung = (TreeModelStrategie.KommendGehendMeldung) formularObject;
		}
		
		MeldungsdatenInterface meldungsdatenInterface = (MeldungsdatenInterface) formularObject;
		// The parameter is rebound to the unwrapped MeldungsDaten, so the code below works on the
		// data object rather than the tree node.
		formularObject = meldungsdatenInterface.getMeldungsDaten();
		// Detaches from the previous data object and its strategy-type link before switching, so
		// their events stop reaching this model.
		if (this.formularObject != null) {
			this.formularObject.removeEMPSObjectListener(this);
			this.formularObject.getMeldungsdatenContainer().getXMeldestrategieMeldeTyp().removeEMPSObjectListener(this);
		}
		this.formularObject = (MeldungsDaten) formularObject;
		this.formularObject.addEMPSObjectListener(this);
		this.formularObject.getMeldungsdatenContainer().getXMeldestrategieMeldeTyp().addEMPSObjectListener(this);
		
		// Registers on each non-null text so its edits arrive in the Texte branch of
		// attributeChanged.
		boolean t = this.formularObject.getTexteBetreffGehend() != null ? this.formularObject.getTexteBetreffGehend().addEMPSObjectListener(this) : false;
		t = this.formularObject.getTexteBetreffKommend() != null ? this.formularObject.getTexteBetreffKommend().addEMPSObjectListener(this) : false;
		t = this.formularObject.getTexteGehend() != null ? this.formularObject.getTexteGehend().addEMPSObjectListener(this) : false;
		t = this.formularObject.getTexteKommend() != null ? this.formularObject.getTexteKommend().addEMPSObjectListener(this) : false;
		// "formular_wechsel" is sent only after every listener registration, so the form reloads
		// against a fully wired model.
		for (FormularListener formularListener : getFormularListenerList()) {
			formularListener.updateFormular(getFormularObject(), "formular_wechsel", null);
		}
	}

	@Override
	public String getFormularObjectName() {
		return getFormularObject().getName();
	}

	/**
	 * Deliberate no-op; the name is owned by the data object.
	 */
	@Override
	public void setFormularObjectName(String formularObjectName) {
		//nur hier um Interface einzuhalten
	}

	/**
	 * No description exists for message data, so null is returned.
	 */
	@Override
	public String getFormularObjectBeschreibung() {
		return null;
	}

	@Override
	public void setFormularObjectBeschreibung(String formularObjectBeschreibung) {
		//nur hier um Interface einzuhalten
	}

	/**
	 * Builds a translated breadcrumb of the form PFAD: MELDESTRATEGIE -> class -> strategy -> type
	 * -> data type, optionally followed by the side.
	 */
	@Override
	public String getStatusbarInfo() {
		MeldeTyp meldeTyp = getFormularObject().getMeldeTyp();
		String nameMeldeklasse = TranslatorTexteMse.translate(meldeTyp.getMeldeKlasse().getName(), true);
		String nameMeldestrategie = TranslatorTexteMse.translate(getFormularObject().getMeldungsdatenContainer().getXMeldestrategieMeldeTyp().getMeldeStrategie().getName(), true);
		String nameMeldetyp = TranslatorTexteMse.translate(meldeTyp.getName(), true);
		String nameMeldungsdatenTyp = TranslatorTexteMse.translate(getFormularObject().getMeldungsdatentypEnum().getName(), true);
		String nameKommendGehend = "";
		// The kommend label is added only for a non-Sammelmeldung whose strategy link allows more
		// than single messages; the gehend label is always added. For example, a kommend
		// Sammelmeldung ends at the data type.
		if(getIsKommendMeldung() && !getIsSammelmeldung() && !getFormularObject().getXMeldestrategieMeldeTyp().getNurEinzelmeldungen()) {
			nameKommendGehend = TranslatorTexteMse.KOMMENDE_MELDUNG(true);
		}
		else if (!getIsKommendMeldung()) {
			nameKommendGehend = TranslatorTexteMse.GEHENDE_MELDUNG(true);
		}
		return TranslatorTexteMse.PFAD(true) + ": "
				+ TranslatorTexteMse.MELDESTRATEGIE(true) + " -> "
				+ nameMeldeklasse + " -> "
				+ nameMeldestrategie + " -> "
				+ nameMeldetyp + " -> "
				+ nameMeldungsdatenTyp + (nameKommendGehend.equals("") ? ""
						: " -> " + nameKommendGehend);
	}

	/**
	 * These flags fix which tree operations the form offers while a message is open.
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

	/**
	 * The active switch is stored on different fields per side: isAktiv for kommend and
	 * gehendeMeldungSenden for gehend; getIsAktiv reads the same pair.
	 */
	public void setIsAktiv(boolean isAktiv) {
		if (getIsKommendMeldung()) {
			getFormularObject().setIsAktiv(isAktiv);
		}
		else {
			getFormularObject().setGehendeMeldungSenden(isAktiv);
		}
	}
	
	public boolean getIsAktiv() {
		if (getIsKommendMeldung()) {
			return getFormularObject().getIsAktiv();
		}
		else {
			return getFormularObject().getGehendeMeldungSenden();
		}
	}
	
	public boolean getIsInformation() {
		return getFormularObject().getIsInfomration();
	}

	/**
	 * No side node means a plain data object, which is treated as kommend.
	 */
	public boolean getIsKommendMeldung() {
		if (kommendGehendMeldung == null) {
			return true;
		}
		return kommendGehendMeldung.isKommend();
	}

	/**
	 * Priority is kept per side on the strategy-type link, not on the data object.
	 */
	public Meldeprioritaet getMeldeprioritaet() {
		XMeldestrategieMeldeTyp meldestrategieMeldeTyp = getFormularObject().getMeldungsdatenContainer().getXMeldestrategieMeldeTyp();
		if (getIsKommendMeldung()) {
			return meldestrategieMeldeTyp.getMeldeprioritaetKommt();
		}
		return meldestrategieMeldeTyp.getMeldeprioritaetGeht();
	}

	/**
	 * A Sammelmeldung offers the message type's Sammelmeldung placeholders; every other data type
	 * gets the person placeholders.
	 */
	public List<Platzhalter> getPlatzhalter() {
		if (Meldungsdatentyp.SAMMELMELDUNG.equals(getFormularObject().getMeldungsdatentypEnum())) {
			return getFormularObject().getMeldeTyp().getSammelmeldungsPlatzhalter();
		}
		return getFormularObject().getMeldeTyp().getPersonPlatzhalter();
	}

	public String getMeldeTypName() {
		return getFormularObject().getMeldeTyp().getName();
	}

	public Texte getBetreff() {
		if (getIsKommendMeldung()) {
			return getFormularObject().getTexteBetreffKommend();
		}
		return getFormularObject().getTexteBetreffGehend();
	}

	public Texte getMeldetext() {
		if (getIsKommendMeldung()) {
			return getFormularObject().getTexteKommend();
		}
		return getFormularObject().getTexteGehend();
	}

	/**
	 * Stores a text for one language. In correction mode an existing text is edited in place.
	 * Otherwise the new value goes into a fresh Texte: created with text type "mdtx" when none
	 * exists, or a duplicate of the old one. The result is then put into the subject or message
	 * slot of the current side. The old text is deleted only if getIsTextNochInVerwendung reports
	 * it unused.
	 */
	public void texteSpeichern(boolean isBetreff, Texte texteObject, Sprachen sprache, String textString, boolean isKorrektur) {
		if (isKorrektur && texteObject != null) {
			texteObject.setText(sprache, textString, new Date());
		}
		else {
			Texte texte = null;
			if (texteObject == null) {
				DataServer dataserver  = getLauncherInterface().getDataserver();
				texte = dataserver.createText(sprache, textString, dataserver.getTextTyp("mdtx"), new Date());
			}
			else if (texteObject != null) {
				// Editing a copy leaves the old object unchanged for any other user that
				// getIsTextNochInVerwendung still reports at the end of this method.
				texte = texteObject.duplicate();
				texte.setText(sprache, textString, new Date());
				// The replaced text is detached so its later events no longer reach
				// attributeChanged.
				texteObject.removeEMPSObjectListener(this);
			}
			if (texte != null) {
				if (isBetreff) {
					if (getIsKommendMeldung()) {
						getFormularObject().setTexteBetreffKommend(texte);
					}
					else {
						getFormularObject().setTexteBetreffGehend(texte);
					}
				}
				else {
					if (getIsKommendMeldung()) {
						getFormularObject().setTexteKommend(texte);
					}
					else {
						getFormularObject().setTexteGehend(texte);
					}
				}
				// Listening on the new text keeps Texte events flowing after the swap.
				texte.addEMPSObjectListener(this);
			}
			if (texteObject != null && !texteObject.getIsTextNochInVerwendung()) {
				texteObject.removeFromSystem();
			}
		}
	}

	/**
	 * The standard subject is produced by the data object for the given language and the current
	 * side.
	 */
	public String getStandardBetreff(Texte betreffTexte, Sprachen sprache) {
		return getFormularObject().getStandardBetreff(sprache, getIsKommendMeldung());
	}

	public String getStandardMeldetext(Texte meldetextTexte, Sprachen sprache) {
		return getFormularObject().getStandardMeldetext(sprache, getIsKommendMeldung());
	}

	/**
	 * Goes through texteSpeichern, so the correction and copy rules above also apply to inserted
	 * standard texts.
	 */
	public void standardBetreffEinfuegen(Texte betreffTexte, Sprachen sprache,
			boolean isKorrektur) {
		texteSpeichern(true, betreffTexte, sprache, getFormularObject().getStandardBetreff(sprache, getIsKommendMeldung()), isKorrektur);
	}

	public void standardMeldetextEinfuegen(Texte meldetextTexte, Sprachen sprache,
			boolean isKorrektur) {
		texteSpeichern(false, meldetextTexte, sprache, getFormularObject().getStandardMeldetext(sprache, getIsKommendMeldung()), isKorrektur);
	}

	/**
	 * Returns a new list holding the current side's recipients.
	 */
	public List<Meldungsempfaenger> getEmpfaenger() {
		List<Meldungsempfaenger> list = new LinkedList<>();
		if(getIsKommendMeldung()) {
			list.addAll(getFormularObject().getAllMeldungsempfaengerKommend());
		}
		else {
			list.addAll(getFormularObject().getAllMeldungsempfaengerGehend());
		}
		return list;
	}

	public boolean getIsEigenesPersoenlichesRechtAktiv() {
		return getFormularObject().getIsEigenesPersoenlichesRechtAktiv();
	}

	/**
	 * Removing the recipient from the system is the only step taken here.
	 */
	public void deleteEmpfaenger(Meldungsempfaenger meldungsempfaenger) {
		meldungsempfaenger.removeFromSystem();
	}

	/**
	 * The new recipient is created on the side currently shown.
	 */
	public void addEmpfaenger(PersistentEMPSObject empfaenger, PersistentEMPSObject alternativEmpfaenger) {
		getFormularObject().createEmpfaenger(empfaenger, alternativEmpfaenger, getIsKommendMeldung());		
	}

	/**
	 * Yields the subset of the given recipients that the data object will not accept, as
	 * insertEmpfaenger relies on.
	 */
	public List<Meldungsempfaenger> checkInsertOfMeldungsempfaenger(List<Meldungsempfaenger> meldungsempfaengerList) {
		return formularObject.checkInsertOfMeldungsempfaenger(meldungsempfaengerList);
	}

	/**
	 * Skips rejected entries and repeats (compared with equals), then creates fresh recipients on
	 * the current side from each entry's recipient and alternative; the given objects themselves
	 * are not inserted. For example, [A, B, A] with B rejected creates one recipient from A.
	 */
	public void insertEmpfaenger(List<Meldungsempfaenger> meldungsempfaengerList) {
        List<Meldungsempfaenger> notInsertabelMeldungsempfaenger = formularObject.checkInsertOfMeldungsempfaenger(meldungsempfaengerList);
        List<Meldungsempfaenger> realMelist = new LinkedList<>();

		for (Meldungsempfaenger meldungsempfaenger : meldungsempfaengerList) {
			if (!notInsertabelMeldungsempfaenger.contains(meldungsempfaenger) && !realMelist.contains(meldungsempfaenger)) {
				realMelist.add(meldungsempfaenger);
			}
		}
		for (Meldungsempfaenger meldungsempfaenger : realMelist) {
			getFormularObject().createEmpfaenger(meldungsempfaenger.getEmpfaenger(), meldungsempfaenger.getAlternativEmpfaenger(), getIsKommendMeldung());		
		}
	}

	/**
	 * Lists the system roles that may be chosen as recipients for this data object.
	 */
	public List<Systemrolle> getSrEmpfaengerList() {
		return getFormularObject().getSystemrollenForMseEmpfaenger();
	}

	public List<Firmenrolle> getFrEmpfaengerList() {
		return getFormularObject().getFirmenrollenForMseEmpfaenger();
	}

	public boolean getPersonAuswaehlenErlaubt() {
		return getFormularObject().getPersonAuswaehlenErlaubt();
	}

	/**
	 * True only when the data type is SAMMELMELDUNG; this also decides the status-bar side label.
	 */
	public boolean getIsSammelmeldung() {
		return Meldungsdatentyp.SAMMELMELDUNG.equals(getFormularObject().getMeldungsdatentypEnum());
	}

	public boolean getIsMeldungLoeschenErlaubt() {
		return getFormularObject().getIsMeldungLoeschenErlaubt();
	}

	public void setIsMeldungLoeschenErlaubt(boolean isMeldungLoeschenErlaubt) {
		getFormularObject().setIsMeldungLoeschenErlaubt(isMeldungLoeschenErlaubt);
	}

	/**
	 * Sets whether the message is also sent to the person concerned.
	 */
	public void meldungAnBetroffenenPersonSenden(boolean isMeldungSenden) {
		getFormularObject().setIsMeldungAnBetroffenePersonSenden(isMeldungSenden);
	}

}
