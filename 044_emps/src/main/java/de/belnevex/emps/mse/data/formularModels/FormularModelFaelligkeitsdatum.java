/*
 * Binds a form to one XMeldestrategieMeldeTyp and to the MeldungsDaten held in its containers, and
 * forwards their attribute changes to the registered FormularListeners. setFormularObject detaches
 * this model from the previously bound object and its data entries, attaches it to the new ones,
 * then tells every listener with the key "formular_wechsel". resetFormularModel performs the same
 * detaching and clears the binding. The due-date and notification accessors delegate to the bound
 * object, so they need a successful setFormularObject first, or they dereference null.
 */
package de.belnevex.emps.mse.data.formularModels;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.utils.FormularListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDaten;
import de.belnevex.emps.server.dataModel.meldungen.strategie.MeldungsDatenContainer;
import de.belnevex.emps.server.dataModel.meldungen.strategie.XMeldestrategieMeldeTyp;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormularModelFaelligkeitsdatum extends AbstractFormularModel
{
	private final static Logger log = LoggerFactory.getLogger(FormularModelFaelligkeitsdatum.class);

	private XMeldestrategieMeldeTyp formularObject;

	public FormularModelFaelligkeitsdatum(LauncherInterface launcherInterface)
	{
		super(launcherInterface);
	}

	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj)
	{
		// A change on the bound object passes the new value obj, while a change on one of its
		// MeldungsDaten passes that MeldungsDaten itself, so listeners learn which data entry
		// changed rather than the value.
		if(theObject.equals(formularObject))
		{
			for (FormularListener formularListener : getFormularListenerList())
			{
				formularListener.updateFormular(getFormularObject(), attribute, obj);
			}
		}
		else if(theObject instanceof MeldungsDaten
				&& ((MeldungsDaten) theObject).getXMeldestrategieMeldeTyp().equals(formularObject))
		{
			for (FormularListener formularListener : getFormularListenerList())
			{
				formularListener.updateFormular(getFormularObject(), attribute, theObject);
			}
		}
	}

	/**
	 * Creation and deletion events are ignored; listener registration on data entries happens only
	 * in setFormularObject, so entries added later are not observed until the object is set again.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
	}

	@Override
	public void resetFormularModel()
	{
		if(formularObject != null)
		{
			// Listeners are removed before the field is nulled, since afterwards the references to
			// the object and its entries are lost and the model would stay registered on them.
			formularObject.removeEMPSObjectListener(this);
			List<MeldungsDatenContainer> allMeldungsDatenContainer = formularObject.getAllMeldungsDatenContainer();

			for (MeldungsDatenContainer meldungsDatenContainer : allMeldungsDatenContainer)
			{
				List<MeldungsDaten> allMeldungsdaten = meldungsDatenContainer.getAllMeldungsdaten();
				for (MeldungsDaten meldungsDaten : allMeldungsdaten)
				{
					meldungsDaten.removeEMPSObjectListener(this);
				}
			}
		}
		formularObject = null;
	}
	
	@Override
	public XMeldestrategieMeldeTyp getFormularObject()
	{
		return formularObject;
	}

	@Override
	public void setFormularObject(PersistentEMPSObject formularObject)
	{
		// instanceof is also false for null, so a null or wrongly typed argument is logged and
		// ignored, leaving the current binding and its listeners as they were.
		if(!(formularObject instanceof XMeldestrategieMeldeTyp))
		{
			log.error("FEHLER FormularModelFaelligkeitsdatum.jave ---> updateFormular(PersistentEMPSObject):\n\tDas FormularObject ist nicht der erwartete Typ!");
			return;
		}
		
		// Unregister from the old object and all its entries first, otherwise this model would
		// remain a listener on objects it no longer shows.
		if(this.formularObject != null)
		{
			this.formularObject.removeEMPSObjectListener(this);
			List<MeldungsDatenContainer> allMeldungsDatenContainer = this.formularObject.getAllMeldungsDatenContainer();

			for (MeldungsDatenContainer meldungsDatenContainer : allMeldungsDatenContainer)
			{
				List<MeldungsDaten> allMeldungsdaten = meldungsDatenContainer.getAllMeldungsdaten();
				for (MeldungsDaten meldungsDaten : allMeldungsdaten)
				{
					meldungsDaten.removeEMPSObjectListener(this);
				}
			}
		}

		this.formularObject = (XMeldestrategieMeldeTyp)formularObject;
		// Registering on both the type object and each MeldungsDaten is what lets attributeChanged
		// see changes in either.
		this.formularObject.addEMPSObjectListener(this);
		List<MeldungsDatenContainer> allMeldungsDatenContainer = this.formularObject.getAllMeldungsDatenContainer();

		for (MeldungsDatenContainer meldungsDatenContainer : allMeldungsDatenContainer)
		{
			List<MeldungsDaten> allMeldungsdaten = meldungsDatenContainer.getAllMeldungsdaten();
			for (MeldungsDaten meldungsDaten : allMeldungsdaten)
			{
				meldungsDaten.addEMPSObjectListener(this);
			}
		}

		// Listeners are told of the switch only after registration, with a null value and the
		// fixed key "formular_wechsel".
		for (FormularListener formularListener : getFormularListenerList())
		{
			formularListener.updateFormular(getFormularObject(), "formular_wechsel", null);
		}
	}

	@Override
	public String getFormularObjectName()
	{
		// Name and description come from the bound object's MeldeTyp and are passed through the
		// MSE translator; the setters below deliberately store nothing.
		return TranslatorTexteMse.getTranslator().translate(getFormularObject().getMeldeTyp().getName());
	}

	@Override
	public void setFormularObjectName(String formularObjectName)
	{
	}

	@Override
	public String getFormularObjectBeschreibung()
	{
		return TranslatorTexteMse.getTranslator().translate(getFormularObject().getMeldeTyp().getBeschreibung());
	}

	@Override
	public void setFormularObjectBeschreibung(String formularObjectBeschreibung)
	{
	}

	@Override
	public String getStatusbarInfo()
	{
		String nameMeldeklasse = TranslatorTexteMse.translate(getFormularObject().getMeldeKlasse().getName(), true);
		String nameMeldestrategie = TranslatorTexteMse.translate(getFormularObject().getMeldeStrategie().getName(), true);
		String nameMeldeTyp = TranslatorTexteMse.translate(getFormularObject().getMeldeTyp().getName(), true);
		// Builds a translated breadcrumb, for example "PFAD: MELDESTRATEGIE -> Klasse -> Strategie
		// -> Typ", each part translated with the true flag.
		return TranslatorTexteMse.PFAD(true) + ": " + TranslatorTexteMse.MELDESTRATEGIE(true) + " -> " + nameMeldeklasse + " -> " + nameMeldestrategie + " -> " + nameMeldeTyp;
	}
	
	/**
	 * In this form deleting or duplicating a strategy and adding types to a strategy are refused,
	 * while removing a tree element is allowed.
	 */
	@Override
	public boolean isStrategieLoeschenErlaubt()
	{
		return false;
	}
	
	@Override
	public boolean isStrategieDuplizierenErlaubt()
	{
		return false;
	}

	@Override
	public boolean isMeldetypInStrategieNachpflegenErlaubt()
	{
		return false;
	}

	@Override
	public boolean isRemoveTreeElementErlaubt()
	{
		return true;
	}
	
	// ********************** Methoden für Attribute des FOrmularmodels **********************
	public boolean getIsFaelligkeitsdatumImVorausSenden()
	{
		// Plain delegation to the bound object; the day count is passed through unchecked.
		return (getFormularObject()).getIsFaelligkeitsdatumImVorausSenden();
	}
	public void setIsFaelligkeitsdatumImVorausSenden(
			boolean isFaelligkeitsdatumImVorausSenden)
	{
		(getFormularObject()).setIsFaelligkeitsdatumImVorausSenden(isFaelligkeitsdatumImVorausSenden);
	}
	public int getFaelligkeitsdatumImVorausSendenTage()
	{
		return (getFormularObject()).getFaelligkeitsdatumImVorausSendenTage();
	}
	public void setFaelligkeitsdatumImVorausSendenTage(int faelligkeitsdatumImVorausSendenTage)
	{
		(getFormularObject()).setFaelligkeitsdatumImVorausSendenTage(faelligkeitsdatumImVorausSendenTage);
	}
	public boolean getMeldungAnBetroffenePersonSenden()
	{
		// Reads the container for the AAM_MELDESTRATEGIE type (second argument null) and takes the
		// flag of its first entry as representative; a null or empty list gives false.
		List<MeldungsDaten> list = getFormularObject().getMeldungsDatenContainer(getDataServer().getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.AAM_MELDESTRATEGIE), null).getAllMeldungsdaten();
		if(list != null && !list.isEmpty())
			return list.get(0).getIsMeldungAnBetroffenePersonSenden();
		return false;
	}
	public void setMeldungAnBetroffenePersonSenden(boolean meldungAnBetroffenePersonSenden)
	{
		// Writes the flag to every entry of that container so they stay consistent with the
		// getter, which reads only entry 0; an empty list changes nothing.
		List<MeldungsDaten> list = getFormularObject().getMeldungsDatenContainer(getDataServer().getObjectsByJavaConstant(MeldeTyp.class, MeldeTyp.AAM_MELDESTRATEGIE), null).getAllMeldungsdaten();
		if(list != null && !list.isEmpty())
		{
			for (MeldungsDaten meldungsDaten : list)
			{
				meldungsDaten.setIsMeldungAnBetroffenePersonSenden(meldungAnBetroffenePersonSenden);
			}
		}
		
	}
}
