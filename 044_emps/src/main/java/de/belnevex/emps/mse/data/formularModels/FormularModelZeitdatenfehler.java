/*
 * Edits an XMeldestrategieMeldeTyp entry through a form. It exposes three Pufferzeit day counts
 * and a send-to-betroffene-Person flag to the GUI and writes them straight into the entry.
 * setFormularObject must succeed first: it registers this model as listener on the entry and on
 * every MeldungsDaten in the entry's containers. resetFormularModel, or the next
 * setFormularObject, removes those registrations again. Attribute changes from the entry or from
 * one of its MeldungsDaten reach attributeChanged and are forwarded to every FormularListener,
 * while all day-count accessors go through the one MeldungsDaten of type ZEITDATENFEHLER.
 */
package de.belnevex.emps.mse.data.formularModels;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.utils.FormularListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.Meldungsdatentyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Nearly every accessor dereferences getFormularObject() without a null check, so an instance is
 * only usable after setFormularObject has accepted an object.
 */
public class FormularModelZeitdatenfehler extends AbstractFormularModel {
	private final static Logger log = LoggerFactory.getLogger(FormularModelZeitdatenfehler.class);
	/**
	 * Entry edited by this form; null until setFormularObject accepts an object and again after
	 * resetFormularModel, and the object attributeChanged compares incoming events against.
	 */
	private XMeldestrategieMeldeTyp formularObject;

	public FormularModelZeitdatenfehler(final LauncherInterface launcherInterface) {
		super(launcherInterface);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj) {
		// Events arrive from both the entry and its MeldungsDaten because setFormularObject
		// registered on both; for the entry the new value obj is forwarded, for a MeldungsDaten
		// belonging to it the MeldungsDaten itself is forwarded in place of the value.
		if (theObject.equals(formularObject)) {
			for (FormularListener formularListener : getFormularListenerList()) {
				formularListener.updateFormular(getFormularObject(), attribute, obj);
			}
		} else if (theObject instanceof MeldungsDaten
				&& ((MeldungsDaten) theObject).getXMeldestrategieMeldeTyp().equals(formularObject)) {
			for (FormularListener formularListener : getFormularListenerList()) {
				formularListener.updateFormular(getFormularObject(), attribute, theObject);
			}
		}
	}

	/**
	 * Creation and deletion events are ignored; only attribute changes are forwarded to the
	 * listeners.
	 */
	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
	}

	@Override
	public void resetFormularModel() {
		// Undoes every registration made in setFormularObject, on the entry and on each
		// MeldungsDaten of each container; with nothing set only the field is nulled.
		if (formularObject != null) {
			formularObject.removeEMPSObjectListener(this);
			List<MeldungsDatenContainer> allMeldungsDatenContainer = formularObject.getAllMeldungsDatenContainer();
			for (MeldungsDatenContainer meldungsDatenContainer : allMeldungsDatenContainer) {
				List<MeldungsDaten> allMeldungsdaten = meldungsDatenContainer.getAllMeldungsdaten();
				for (MeldungsDaten meldungsDaten : allMeldungsdaten) {
					meldungsDaten.removeEMPSObjectListener(this);
				}
			}
		}
		this.formularObject = null;
	}

	@Override
	public XMeldestrategieMeldeTyp getFormularObject() {
		return this.formularObject;
	}

	@Override
	public void setFormularObject(final PersistentEMPSObject formularObject) {
		// A wrong type, including null because instanceof is false for null, is logged and
		// ignored: the previous object and its registrations stay and no listener is notified.
		if (!(formularObject instanceof XMeldestrategieMeldeTyp)) {
			log.error("FEHLER FormularModelZeitdatenfehler.jave ---> updateFormular(PersistentEMPSObject):\n" + "\t"
					+ "Das FormularObject ist nicht der erwartete Typ!");
			return;
		}

		// Detach from the old entry first so the model only hears from the object it currently
		// shows.
		if (this.formularObject != null) {
			this.formularObject.removeEMPSObjectListener(this);
			List<MeldungsDatenContainer> allMeldungsDatenContainer = this.formularObject
					.getAllMeldungsDatenContainer();
			for (MeldungsDatenContainer meldungsDatenContainer : allMeldungsDatenContainer) {
				List<MeldungsDaten> allMeldungsdaten = meldungsDatenContainer.getAllMeldungsdaten();
				for (MeldungsDaten meldungsDaten : allMeldungsdaten) {
					meldungsDaten.removeEMPSObjectListener(this);
				}
			}
		}
		// Registers on the entry and on every MeldungsDaten present at this moment, which is what
		// lets attributeChanged see changes to the Zeitdatenfehler values.
		this.formularObject = (XMeldestrategieMeldeTyp) formularObject;
		this.formularObject.addEMPSObjectListener(this);
		List<MeldungsDatenContainer> allMeldungsDatenContainer = this.formularObject.getAllMeldungsDatenContainer();
		for (MeldungsDatenContainer meldungsDatenContainer : allMeldungsDatenContainer) {
			List<MeldungsDaten> allMeldungsdaten = meldungsDatenContainer.getAllMeldungsdaten();
			for (MeldungsDaten meldungsDaten : allMeldungsdaten) {
				meldungsDaten.addEMPSObjectListener(this);
			}
		}

		// Every listener is told about the switch with the attribute name "formular_wechsel" and a
		// null value.
		for (FormularListener formularListener : getFormularListenerList()) {
			formularListener.updateFormular(getFormularObject(), "formular_wechsel", null);
		}
	}

	@Override
	public String getFormularObjectName() {
		// Needs a form object; the entry's name is passed through the MSE translator.
		return TranslatorTexteMse.getTranslator().translate(getFormularObject().getName());
	}

	@Override
	public void setFormularObjectName(final String formularObjectName) {
	}

	/**
	 * This form has no description, and setFormularObjectBeschreibung ignores its argument.
	 */
	@Override
	public String getFormularObjectBeschreibung() {
		return null;
	}

	@Override
	public void setFormularObjectBeschreibung(final String formularObjectBeschreibung) {
	}

	@Override
	public String getStatusbarInfo() {
		// Builds the path from the translated names of getMeldeKlasse, getMeldeStrategie and
		// getMeldeTyp: names K, S and T give "<PFAD>: <MELDESTRATEGIE> -> K -> S -> T", with both
		// labels as the translator returns them.
		final String nameMeldeklasse = TranslatorTexteMse.translate(getFormularObject().getMeldeKlasse().getName(), true);
		final String nameMeldestrategie = TranslatorTexteMse.translate(getFormularObject().getMeldeStrategie().getName(),
				true);
		final String nameMeldeTyp = TranslatorTexteMse.translate(getFormularObject().getMeldeTyp().getName(), true);
		return TranslatorTexteMse.PFAD(true) + ": " + TranslatorTexteMse.MELDESTRATEGIE(true) + " -> " + nameMeldeklasse
				+ " -> " + nameMeldestrategie + " -> " + nameMeldeTyp;
	}

	@Override
	public boolean isMeldetypInStrategieNachpflegenErlaubt() {
		// All four tree-operation permission checks answer false while this form is shown.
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

	/* FORMULARGUI */

	public boolean getMeldungAnBetroffenePersonSenden() {
		// This flag lives on the entry itself, not on the ZEITDATENFEHLER MeldungsDaten.
		return getFormularObject().getIsMeldungAnBetroffenePersonSenden();
	}

	public void setMeldungAnBetroffenePersonSenden(final boolean meldungAnBetroffenePersonSenden) {
		getFormularObject().setIsMeldungAnBetroffenePersonSenden(meldungAnBetroffenePersonSenden);
	}

	// Zeitdatenfehler
	public void setErsterFehlerAnzahlTagePufferzeit(final String ersterFehlerAnzahlTagePufferzeit) {
		// Null or "" stores -1, "7" stores 7, and "-3" passes through unchecked. Text that
		// Integer.parseInt rejects, such as "abc" or " 7" with a space, runs the catch, which
		// stores -1; parseInt is still -1, so -1 is then stored a second time.
		if (ersterFehlerAnzahlTagePufferzeit != null && !ersterFehlerAnzahlTagePufferzeit.isEmpty()) {
			int parseInt = -1;
			try {
				parseInt = Integer.parseInt(ersterFehlerAnzahlTagePufferzeit);
			} catch (final NumberFormatException nfe) {
				setErsterFehlerAnzahlTagePufferzeit(-1);
			}
			setErsterFehlerAnzahlTagePufferzeit(parseInt);
		} else {
			setErsterFehlerAnzahlTagePufferzeit(-1);
		}
	}

	public void setZweiterFehlerAnzahlTagePufferzeit(final String zweiterFehlerAnzahlTagePufferzeit) {
		// Same parsing rules as the first value, written to FehlerB.
		if (zweiterFehlerAnzahlTagePufferzeit != null && !zweiterFehlerAnzahlTagePufferzeit.isEmpty()) {
			int parseInt = -1;
			try {
				parseInt = Integer.parseInt(zweiterFehlerAnzahlTagePufferzeit);
			} catch (final NumberFormatException nfe) {
				setZweiterFehlerAnzahlTagePufferzeit(-1);
			}
			setZweiterFehlerAnzahlTagePufferzeit(parseInt);
		} else {
			setZweiterFehlerAnzahlTagePufferzeit(-1);
		}
	}

	public void setDritterFehlerAnzahlTagePufferzeit(final String dritterFehlerAnzahlTagePufferzeit) {
		// Same parsing rules as the first value, written to FehlerC.
		if (dritterFehlerAnzahlTagePufferzeit != null && !dritterFehlerAnzahlTagePufferzeit.isEmpty()) {
			int parseInt = -1;
			try {
				parseInt = Integer.parseInt(dritterFehlerAnzahlTagePufferzeit);
			} catch (final NumberFormatException nfe) {
				setDritterFehlerAnzahlTagePufferzeit(-1);
			}
			setDritterFehlerAnzahlTagePufferzeit(parseInt);
		} else {
			setDritterFehlerAnzahlTagePufferzeit(-1);
		}
	}

	// Die String-Setter nehmen Texteingaben entgegen. Die folgenden boolean-Setter
	// schalten auf sofortiges Senden (-1) um bzw. wieder auf eine Pufferzeit von 0 Tagen.
	public void setErsterFehlerAnzahlTagePufferzeit(final boolean isErsterFehlerSofortSenden) {
		// Passing false only changes the -1 state: a stored 3 stays 3, while -1 becomes 0.
		if (isErsterFehlerSofortSenden) {
			setErsterFehlerAnzahlTagePufferzeit(-1);
		} else if (getErsterFehlerAnzahlTagePufferzeit() == -1) {
			setErsterFehlerAnzahlTagePufferzeit(0);
		}
	}

	public void setZweiterFehlerAnzahlTagePufferzeit(final boolean isZweiterFehlerSofortSenden) {
		if (isZweiterFehlerSofortSenden) {
			setZweiterFehlerAnzahlTagePufferzeit(-1);
		} else if (getZweiterFehlerAnzahlTagePufferzeit() == -1) {
			setZweiterFehlerAnzahlTagePufferzeit(0);
		}
	}

	public void setDritterFehlerAnzahlTagePufferzeit(final boolean isDritterFehlerSofortSenden) {
		if (isDritterFehlerSofortSenden) {
			setDritterFehlerAnzahlTagePufferzeit(-1);
		} else if (getDritterFehlerAnzahlTagePufferzeit() == -1) {
			setDritterFehlerAnzahlTagePufferzeit(0);
		}
	}

	/**
	 * The int setters and getters map erster, zweiter and dritter to FehlerA, B and C of the
	 * ZEITDATENFEHLER entry; every text and boolean setter ends up here.
	 */
	public void setErsterFehlerAnzahlTagePufferzeit(final int ersterFehlerAnzahlTagePufferzeit) {
		getZeitdatenfehlerOfMeldestrategie().setAnzahlTagePufferzeitFehlerA(ersterFehlerAnzahlTagePufferzeit);
	}

	public void setZweiterFehlerAnzahlTagePufferzeit(final int zweiterFehlerAnzahlTagePufferzeit) {
		getZeitdatenfehlerOfMeldestrategie().setAnzahlTagePufferzeitFehlerB(zweiterFehlerAnzahlTagePufferzeit);
	}

	public void setDritterFehlerAnzahlTagePufferzeit(final int dritterFehlerAnzahlTagePufferzeit) {
		getZeitdatenfehlerOfMeldestrategie().setAnzahlTagePufferzeitFehlerC(dritterFehlerAnzahlTagePufferzeit);
	}

	public int getErsterFehlerAnzahlTagePufferzeit() {
		return getZeitdatenfehlerOfMeldestrategie().getAnzahlTagePufferzeitFehlerA();
	}

	public int getZweiterFehlerAnzahlTagePufferzeit() {
		return getZeitdatenfehlerOfMeldestrategie().getAnzahlTagePufferzeitFehlerB();
	}

	public int getDritterFehlerAnzahlTagePufferzeit() {
		return getZeitdatenfehlerOfMeldestrategie().getAnzahlTagePufferzeitFehlerC();
	}

	/**
	 * Searches every container and every MeldungsDaten for type ZEITDATENFEHLER. The break leaves
	 * only the inner loop, so later containers are still searched and the match from the last
	 * container that has one wins; null if none has one. Callers dereference the result, so the
	 * entry must carry such a MeldungsDaten.
	 */
	private MeldungsDaten getZeitdatenfehlerOfMeldestrategie() {
		MeldungsDaten meldungsDaten = null;
		List<MeldungsDatenContainer> allMeldungsDatenContainer = getFormularObject().getAllMeldungsDatenContainer();
		for (MeldungsDatenContainer meldungsDatenContainer : allMeldungsDatenContainer) {
			List<MeldungsDaten> allMeldungsdaten = meldungsDatenContainer.getAllMeldungsdaten();
			for (MeldungsDaten md : allMeldungsdaten) {
				if (Meldungsdatentyp.ZEITDATENFEHLER.equals(md.getMeldungsdatentypEnum())) {
					meldungsDaten = md;
					break;
				}
			}
		}
		return meldungsDaten;
	}

}
