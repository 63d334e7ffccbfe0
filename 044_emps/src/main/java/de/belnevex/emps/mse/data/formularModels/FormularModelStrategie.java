/*
 * Backs the editing form for one MeldeStrategie. setFormularObject registers this model on the
 * strategy and on each of its XMeldestrategieMeldeTyp links, and attributeChanged relays their
 * changes to the FormularListeners. A separate list of ActionUpdateListeners is told to refresh
 * its actions when a ProjektSettings change concerns "meldestrategie_id". resetFormularModel
 * removes the registrations and clears the strategy. The priority helpers read or set the incoming
 * and outgoing priority of a single link.
 */
package de.belnevex.emps.mse.data.formularModels;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.gui.formulare.teil_formulare.listener.ActionUpdateListener;
import de.belnevex.emps.mse.utils.FormularListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldeStrategie;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;
import de.belnevex.emps.server.dataModel.projekte.ProjektSettings;

import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormularModelStrategie extends AbstractFormularModel {

	//Logger
	private final static Logger log = LoggerFactory.getLogger(FormularModelStrategie.class);

	//Klassenvariablen
	private MeldeStrategie formularObject;

	/**
	 * Only the ProjektSettings branch of attributeChanged notifies these listeners. Being a List,
	 * it accepts duplicates, and removeActionUpdateListener drops one occurrence.
	 */
	private final List<ActionUpdateListener> actionUpdateListenerList = new LinkedList<ActionUpdateListener>();

	//Konstruktor
	public FormularModelStrategie(final LauncherInterface launcherInterface) {
		super(launcherInterface);
	}

	@Override
	public void attributeChanged(final IAbstractPersistentEMPSObject theObject, final String attribute, final Object value) {
		// Listeners always receive the strategy as the changed object, even when the event came
		// from one of its links.
		if (theObject.equals(formularObject)) {
			// The Object is the MeldeStrategie
			for (final FormularListener formularListener : getFormularListenerList()) {
				formularListener.updateFormular(getFormularObject(), attribute, value);
			}
		} else if (theObject instanceof XMeldestrategieMeldeTyp) {
			// The Object is the XMeldestrategieMeldeTyp
			final XMeldestrategieMeldeTyp typ = (XMeldestrategieMeldeTyp) theObject;
			// Link events are forwarded only when the link belongs to the strategy currently
			// shown.
			if (typ.getMeldeStrategie().equals(getFormularObject())) {
				for (final FormularListener formularListener : getFormularListenerList()) {
					formularListener.updateFormular(getFormularObject(), attribute, value);
				}
			}
		} else if (theObject instanceof ProjektSettings) {
            // The attribute is compared case-insensitively, and any other ProjektSettings
            // attribute is ignored. This branch never calls the FormularListeners.
            if (attribute.equalsIgnoreCase("meldestrategie_id")) {
                for (final ActionUpdateListener actionUpdateListener : actionUpdateListenerList) {
                    actionUpdateListener.updateActions();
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
		if(formularObject != null){
			formularObject.removeEMPSObjectListener(this);

			// Unregisters from each link the strategy returns now, mirroring the registration in
			// setFormularObject.
			for (final XMeldestrategieMeldeTyp typ : formularObject.getAllXMeldestrategieMeldeTyp()) {
				typ.removeEMPSObjectListener(this);
			}
		}

		formularObject = null;
	}

	@Override
	public MeldeStrategie getFormularObject() {
		return formularObject;
	}

	@Override
	public void setFormularObject(final PersistentEMPSObject formularObject) {
		// A null or wrongly typed argument is logged and ignored, leaving the current strategy and
		// its registrations unchanged.
		if(!(formularObject instanceof MeldeStrategie)){
			log.error("FEHLER FormularModelStrategie.jave ---> updateFormular(PersistentEMPSObject):\n"
					+ "\tDas FormularObject ist nicht der erwartete Typ!");
			return;
		}

		if(this.formularObject != null){
			this.formularObject.removeEMPSObjectListener(this);
			for (final XMeldestrategieMeldeTyp typ : this.formularObject.getAllXMeldestrategieMeldeTyp()) {
				typ.removeEMPSObjectListener(this);
			}
		}

		this.formularObject = (MeldeStrategie) formularObject;

		this.formularObject.addEMPSObjectListener(this);
		// Registers the links that exist at the time of this call; links added later are not
		// registered by this method.
		for (final XMeldestrategieMeldeTyp typ : this.formularObject.getAllXMeldestrategieMeldeTyp()) {
			typ.addEMPSObjectListener(this);
		}

		for(final FormularListener formularListener : getFormularListenerList()){
			formularListener.updateFormular(getFormularObject(), "formular_wechsel", null);
		}
	}

	@Override
	public String getFormularObjectName() {
		// The stored name is passed through the translator for display, while
		// setFormularObjectName stores the given string as is.
		return TranslatorTexteMse.getTranslator().translate(getFormularObject().getName());
	}

	@Override
	public void setFormularObjectName(final String formularObjectName) {
		getFormularObject().setName(formularObjectName);
	}

	@Override
	public String getFormularObjectBeschreibung() {
		return TranslatorTexteMse.getTranslator().translate(getFormularObject().getBeschreibung());
	}

	@Override
	public void setFormularObjectBeschreibung(final String formularObjectBeschreibung) {
		getFormularObject().setBeschreibung(formularObjectBeschreibung);
	}

	@Override
	public String getStatusbarInfo() {
        // Builds "<PFAD>: <MELDESTRATEGIE> -> Meldeklasse -> strategy name", with each name
        // translated.
        final String nameMeldeklasse = TranslatorTexteMse.translate(getFormularObject().getMeldeKlasse().getName(), true);
        final String nameMeldestrategie = TranslatorTexteMse.translate(getFormularObject().getName(), true);
        return TranslatorTexteMse.PFAD(true) + ": " + TranslatorTexteMse.MELDESTRATEGIE(true) + " -> " + nameMeldeklasse + " -> " + nameMeldestrategie;
	}

	@Override
	public boolean isStrategieLoeschenErlaubt() {
		// Only the default-strategy check decides the result: a default strategy cannot be deleted
		// and any other strategy can, whatever isStrategieVergeben returns. Example: vergeben true
		// and standard false returns true; standard true returns false.
		if((getFormularObject().isStrategieVergeben() != null && getFormularObject().isStrategieVergeben()) || isStandardstrategie()){
			if(isStandardstrategie()){
				return false;
			}
			return true;
		}
		return true;
	}

	@Override
	public boolean isReferenzenAnzeigenErlaubt() {
		return true;
	}
	@Override
	public boolean isStrategieDuplizierenErlaubt() {
		return true;
	}

	@Override
	public boolean isMeldetypInStrategieNachpflegenErlaubt() {
		return true;
	}
	@Override
	public boolean isRemoveTreeElementErlaubt() {
		return true;
	}

	/**
	 * Gibt an ob es sich um Standardstrategie der Klasse handelt
	 */
	public boolean isStandardstrategie(){
		return getFormularObject().getIsStandardstrategie();
	}

	public List<MeldeTyp> getAllMeldeTypen(){
        // Returns a new list, empty when no strategy is set, so callers can change it without
        // altering the Meldeklasse's collection.
        final List<MeldeTyp> list = new LinkedList<>();
		if(getFormularObject() == null) return list;
		list.addAll(getFormularObject().getMeldeKlasse().getMeldestrategieMeldetypen());
		return list;
	}

	public Meldeprioritaet getPrioritaetKommend(final XMeldestrategieMeldeTyp xMeldestrategieMeldeTyp){
		// A null link gives null instead of an exception.
		if(xMeldestrategieMeldeTyp == null) return null;
		return xMeldestrategieMeldeTyp.getMeldeprioritaetKommt();
	}

	public void setPrioritaetKommend(final Meldeprioritaet prio, final XMeldestrategieMeldeTyp xMeldestrategieMeldeTyp){
		// A null priority or link leaves the link unchanged, so this method cannot clear a
		// priority.
		if(prio == null || xMeldestrategieMeldeTyp == null) return;
		xMeldestrategieMeldeTyp.setMeldeprioritaetKommt(prio);
	}

	public Meldeprioritaet getPrioritaetGehend(final XMeldestrategieMeldeTyp xMeldestrategieMeldeTyp){
		if(xMeldestrategieMeldeTyp == null) return null;
		return xMeldestrategieMeldeTyp.getMeldeprioritaetGeht();
	}

	public void setPrioritaetGehend(final Meldeprioritaet prio, final XMeldestrategieMeldeTyp xMeldestrategieMeldeTyp){
		if(prio == null || xMeldestrategieMeldeTyp == null) return;
		xMeldestrategieMeldeTyp.setMeldeprioritaetGeht(prio);
	}

	public XMeldestrategieMeldeTyp getXMeldestrategieMeldeTyp(final MeldeTyp meldeTyp) {
		return getFormularObject().getXMeldestrategieMeldeTyp(meldeTyp);
	}

	public void addActionUpdateListener(final ActionUpdateListener listener){
		actionUpdateListenerList.add(listener);
	}

	public void removeActionUpdateListener(final ActionUpdateListener listener){
		actionUpdateListenerList.remove(listener);
	}

	public boolean getNurKommendMeldungen(final XMeldestrategieMeldeTyp meldestrategieMeldeTyp){
		// Returns false when no strategy is shown or no link is given; otherwise the flag comes
		// from the link's MeldeTyp.
		if(getFormularObject() != null && meldestrategieMeldeTyp != null){
			return meldestrategieMeldeTyp.getMeldeTyp().getNurKommendMeldungen();
		}
		return false;
	}
}
