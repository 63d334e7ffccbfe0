/*
 * Binds a form to a single MeldeTyp listed under object reports, registering as a listener only on
 * that type and forwarding its attribute changes to the FormularListeners. setFormularObject swaps
 * the registration to the new type and announces the switch with "formular_wechsel";
 * resetFormularModel unregisters and clears it. The priority and "only incoming" accessors
 * delegate to the bound type and need setFormularObject to have succeeded first.
 */
package de.belnevex.emps.mse.data.formularModels;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mse.utils.FormularListener;
import de.belnevex.emps.mse.utils.TranslatorTexteMse;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.meldungen.MeldeTyp;
import de.belnevex.emps.server.dataModel.meldungen.Meldeprioritaet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FormularModelMeldetypObjektmeldung extends AbstractFormularModel
{
	private final static Logger log = LoggerFactory.getLogger(FormularModelMeldetypObjektmeldung.class);

	private MeldeTyp formularObject;

	public FormularModelMeldetypObjektmeldung(LauncherInterface launcherInterface)
	{
		super(launcherInterface);
	}
	
	public void attributeChanged(IAbstractPersistentEMPSObject theObject,
			String attribute, Object obj)
	{
		// Only changes of the bound type are forwarded, passing the object and the new value
		// unchanged.
		if(theObject.equals(this.formularObject))
		{
			for (FormularListener formularListener : getFormularListenerList())
			{
				formularListener.updateFormular(theObject, attribute, obj);
			}
		}
	}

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
			// Unregister before clearing, since the reference is needed to remove the listener.
			formularObject.removeEMPSObjectListener(this);
		}
		this.formularObject = null;
	}

	@Override
	public MeldeTyp getFormularObject()
	{
		return this.formularObject;
	}

	@Override
	public void setFormularObject(PersistentEMPSObject formularObject)
	{
		// A null or non-MeldeTyp argument is logged and ignored, so the previous binding stays
		// active.
		if(!(formularObject instanceof MeldeTyp))
		{
			log.error("FEHLER {} ---> updateFormular(PersistentEMPSObject):\n\tDas formularObject ist nicht der erwartete Typ!", this.getClass());
			return;
		}
		
		if(this.formularObject != null)
			this.formularObject.removeEMPSObjectListener(this);
		this.formularObject = (MeldeTyp)formularObject;
		this.formularObject.addEMPSObjectListener(this);
		
		for (FormularListener formularListener : getFormularListenerList())
		{
			formularListener.updateFormular(getFormularObject(), "formular_wechsel", null);
		}
	}

	@Override
	public String getFormularObjectName()
	{
		// Returns the raw name without translation, and there is no description: null is returned,
		// so callers must cope with it.
		return getFormularObject().getName();
	}
	
	@Override
	public void setFormularObjectName(String formularObjectName)
	{
	}

	@Override
	public String getFormularObjectBeschreibung()
	{
		return null;
	}
	
	@Override
	public void setFormularObjectBeschreibung(String formularObjectBeschreibung)
	{
	}
	
	@Override
	public String getStatusbarInfo()
	{
		MeldeTyp meldeTyp = getFormularObject();
		// Produces, for example, "PFAD: OBJEKTMELDUNGEN -> Klasse -> Typ", with the class and type
		// names translated.
		String nameMeldeklasse = TranslatorTexteMse.translate(meldeTyp.getMeldeKlasse().getName(), true);
		String nameMeldetyp = TranslatorTexteMse.translate(meldeTyp.getName(), true);
		return TranslatorTexteMse.PFAD(true) + ": " + TranslatorTexteMse.OBJEKTMELDUNGEN(true) + " -> " + nameMeldeklasse + " -> " + nameMeldetyp;

	}

	/**
	 * Strategy-related editing is refused here; only removing the tree element is allowed.
	 */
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
	
	@Override
	public boolean isStrategieDuplizierenErlaubt()
	{
		return false;
	}
	
	@Override
	public boolean isStrategieLoeschenErlaubt()
	{
		return false;
	}
	
	// ******************************* Ab hier methoden für bestimmte anzuzeigende Daten *******************************
	public boolean getNurKommendMeldungen()
	{
		return getFormularObject().getNurKommendMeldungen();
	}
	
	public Meldeprioritaet getMeldeprioritaetKommend()
	{
		return getFormularObject().getPrioritaetKommend(); 
	}
	
	public Meldeprioritaet getMeldeprioritaetGehend()
	{
		return getFormularObject().getPrioritaetGehend(); 
	}
	
	/**
	 * typ selects the direction: 0 sets the incoming priority, 1 the outgoing one, and any other
	 * value is silently ignored; setPrioritaet(p, 1) therefore changes only
	 * getMeldeprioritaetGehend.
	 */
	public void setPrioritaet(Meldeprioritaet prio, int typ)
	{
		if(typ == 0)
		{
			getFormularObject().setPrioritaetKommend(prio);
		}else if(typ == 1)
		{
			getFormularObject().setPrioritaetGehend(prio);
		}
	}
	
	public boolean getIsMeldestrategieAktiv()
	{
		// Depends only on whether the launcher's system image contains this key, not on the bound
		// type, so it also works while nothing is bound.
		return super.getLauncherInterface().isInSystemAbbild("M_MSE.F_MSE_Strategie_fuer_Personenmeldungen");
	}
}
