/*
 * Holds one XmlExportXmlVorlage for a form and passes its changes on to the registered
 * FormularListeners. setFormularObject moves the persistence listener from the old object to the
 * new one and then notifies every form listener. attributeChanged calls back into it when the held
 * object changes, or when an XmlExporttyp whose getAllXmlVorlage equals the held object changes.
 * Name, description, status bar path, filters and modules are all read through the held object, so
 * these getters expect setFormularObject to have run first; until then getFormularObject returns
 * null.
 */
package de.belnevex.emps.epe.data.formularModel;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.epe.utils.FormularListener;
import de.belnevex.emps.epe.utils.TranslatorTexteEpe;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportXmlVorlage;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExportfilter;
import de.belnevex.emps.server.dataModel.xml.vorlage.XmlExporttyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
* <p>Stellt die Daten für die XmlVorlage dar.</p>
 */
public class FormularXmlVorlageModel extends AbstractFormularModel
{
	private static final Logger log = LoggerFactory.getLogger(FormularXmlVorlageModel.class);
	/**
	 * Set only by setFormularObject after its type check; null until the first successful call.
	 */
	private XmlExportXmlVorlage formularObject;

	public FormularXmlVorlageModel(LauncherInterface launcherInterface)
	{
		super(launcherInterface);
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object oldValue) {
		// A change on the held object is republished with no extra payload; setFormularObject
		// removes and re-adds this listener on the same object, so it stays registered exactly
		// once.
		if(theObject.equals(formularObject))
		{
			setFormularObject(theObject, attribute, null);
		}
		else if(theObject instanceof XmlExporttyp && ((XmlExporttyp)theObject).getAllXmlVorlage().equals(getFormularObject()))
		{
			setFormularObject(getFormularObject(), attribute, (XmlExporttyp)theObject);
		}
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
	}

	@Override
	public XmlExportXmlVorlage getFormularObject()
	{
		return formularObject;
	}
	@Override
	public void setFormularObject(IAbstractPersistentEMPSObject formularObject, String attribute, Object object)
	{
		// Any other type, including null, is logged and ignored: the previous object, its listener
		// registration and the form listeners stay untouched.
		if(!(formularObject instanceof XmlExportXmlVorlage))
		{
			log.error("FEHLER FormularXmlVorlageModel.jave ---> updateFormular(PersistentEMPSObject):" +
					"\n\tDas FormularObject ist nicht der erwartete Typ!");
			return;
		}

		// Detach from the old object first, or its events would keep arriving and trigger updates
		// for a form that no longer shows it.
		if(this.formularObject != null)
		{
			this.formularObject.removeEMPSObjectListener(this);
		}

		this.formularObject = (XmlExportXmlVorlage)formularObject;

		this.formularObject.addEMPSObjectListener(this);

		// Every form listener gets the new object with the caller's attribute and extra object
		// unchanged.
		for(FormularListener formularListener : getFormularListenerList())
		{
			formularListener.updateFormular(getFormularObject(), attribute, object);
		}
	}


	@Override
	public String getFormularObjectBeschreibung() {
		return TranslatorTexteEpe.getTranslator().translate(getFormularObject().getXmlVorlage().getBeschreibung());
	}
	@Override
	public void setFormularObjectBeschreibung(String beschreibung) {
		getFormularObject().getXmlVorlage().setBeschreibung(beschreibung);
	}
	@Override
	public String getFormularObjectName() {
		return TranslatorTexteEpe.getTranslator().translate(getFormularObject().getXmlVorlage().getName());
	}
	@Override
	public void setFormularObjectName(String formularObjectName) {
	}

	/**
	 * Gibt den "Pfad" in der Statusleiste zurueck
	 * @return
	 */
	@Override
	public String getStatusbarInfo()
	{
		// The export type comes through getXmlVorlage(), while the export name comes from the held
		// object itself.
		String nameXmlExporttyp =
			TranslatorTexteEpe.translate(getFormularObject().getXmlVorlage().getXmlExporttyp().getName(), true);
		String nameXmlExport =
			TranslatorTexteEpe.translate(getFormularObject().getXmlExport().getName(), true);
		String nameXmlVorlage =
			TranslatorTexteEpe.translate(getFormularObject().getXmlVorlage().getName(), true);

		// With names A, B and C the result is the translated path label, then ": A -> B -> C".
		return "" + TranslatorTexteEpe.PFAD(true) + ": " + nameXmlExporttyp + " -> " + nameXmlExport + " -> " + nameXmlVorlage;
	}

	/**
	 * Gibt den Typ der Daten in diesem Model zurück
	 */
	@Override
	public int getTyp()
	{
		return 2;
	}

	/**
	 * Gibt an, ob bei diesem Typ die Funktion "Teilbaum öffnen" angezeigt werden darf
	 * @return
	 */
	@Override
	public boolean isTeilBaumOeffnenErlaubt()
	{
		return false;
	}

	/**
	 * Gibt an, ob bei diesem Typ die Funktion "Teilbaum schließen" angezeigt werden darf
	 * @return
	 */
	@Override
	public boolean isTeilBaumSchliessenErlaubt()
	{
		return false;
	}
	/**
	 * Gibt an, ob bei diesem Typ die Funktion "XML-Export anlegen" angezeigt werden darf
	 * @return
	 */
	@Override
	public boolean isXmlExportAnlegenErlaubt()
	{
		return false;
	}
	/**
	 * Gibt an, ob bei diesem Typ die Funktion "XML-Export löschen" angezeigt werden darf
	 * @return
	 */
	@Override
	public boolean isXmlExportLoeschenErlaubt()
	{
		return false;
	}

	/**
	 * Gibt an, ob bei diesem Typ die Funktion "OFE aktualisieren" angezeigt werden darf
	 * @return
	 */
	@Override
	public boolean isOfeAktualisierenErlaubt()
	{
		return true;
	}

	@Override
	public boolean isXmlVorlagenHolenEntfernenErlaubt() {
		// Denied only for a non-admin user on an SA export; admins are always allowed, and so is
		// anyone on other exports.
		if(!getLauncherInterface().getRechteUser().getIsAdmin()
				&& getFormularObject().getXmlExport().getIsSaExport())
		{
			return false;
		}
		return true;
	}

	public List<XmlExportfilter> getFilter() {
		XmlExportfilter xmlExportfilter = getFormularObject().getXmlVorlage().getXmlExportfilter();
		// A missing filter yields an empty list; otherwise the result is a fixed-size list holding
		// that one filter.
		if(xmlExportfilter != null )
		{
			return Arrays.asList(xmlExportfilter);
		}
		return Collections.emptyList();
	}

	public List<String> getModule() {
		List<String> list = new ArrayList<String>();
		List<String> allowedModules = getFormularObject().getAllowedModules();
		// Each allowed module becomes "translated name (translated short name)", in the order
		// given; no allowed modules gives an empty list.
		for (String string : allowedModules) {
			list.add(getLauncherInterface().translateModul(string)+" ("+getLauncherInterface().translateModulKuerzel(string)+")");
		}
		return list;
	}
}
