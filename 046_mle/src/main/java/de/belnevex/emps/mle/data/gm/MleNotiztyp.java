/*
 * Exposes note types, stored as AktivitaetTyp objects, as a user category of the PLM area through
 * five string-keyed attributes. The attributes are the name and description held in the login
 * language's free text, a reference number, a blocking period in days and a list of eleven
 * display-area flags. Callers read and write values through getAttributeValueOfObject and
 * setAttributeValueOfObject, and query labels, component codes, editability and mandatory status
 * with the same keys that getAttributeList returns. Creation runs through isCreationAllowed and
 * createObject, with getNotCreationAllowedReason supplying the message, and deletion is refused
 * for types with a reference number. One shared instance is created lazily by getInstance, and
 * creation and deletion events are passed on to the registered tree-structure listeners.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObjectWithJavaconstant;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AktivitaetTyp;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class MleNotiztyp extends AbstractCategory<AktivitaetTyp> {

	/**
	 * Attribute key for the display-area flags; it is used as a string key like the other four,
	 * but its value is a List<Boolean> rather than a single value.
	 */
	private static final String XXX_DARSTELLUNG = "xxx_darstellung";

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static MleNotiztyp instance;

	protected MleNotiztyp(Class<AktivitaetTyp> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Only the arguments of the first call are used; every later call returns that same object,
	 * whatever type and launcher it passes.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<AktivitaetTyp> type, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleNotiztyp(type, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Notiztyp");

	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Notiztyp");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Notiztyp (z.B. Kommunikation, Information, Beschreibung usw.)");
	}

	@Override
	public String getBereich() {
		return "PLM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		// The other attribute methods recognise only these five keys and answer any other key with
		// null, -1, a default or the superclass result.
		return Arrays.asList(
				"freie_texte_name",
				"freie_texte_beschreibung",
				"java_constant",
				"sperrfrist",
				XXX_DARSTELLUNG);
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("freie_texte_name".equals(attribute)) return super.getTranslator().translate("Name");
		else if ("freie_texte_beschreibung".equals(attribute)) return super.getTranslator().translate("Beschreibung");
		else if ("java_constant".equals(attribute)) return super.getTranslator().translate("Referenznummer");
		else if ("sperrfrist".equals(attribute)) return super.getTranslator().translate("Sperrfrist (in Tagen)");
		else if (XXX_DARSTELLUNG.equals(attribute)) return super.getTranslator().translate("Darstellungsbereiche");

		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) return super.getTranslator().translate("Name des Notiztyps");
		else if ("freie_texte_beschreibung".equals(attribute)) return super.getTranslator().translate("Beschreibung des Notiztyps");
		else if ("java_constant".equals(attribute)) return super.getTranslator().translate("Referenznummer des Notiztyps");
		else if ("sperrfrist".equals(attribute)) return super.getTranslator().translate("Sperrfrist des Notiztyps");
		else if (XXX_DARSTELLUNG.equals(attribute)) return super.getTranslator().translate("Darstellungsbereiche des Notiztyps");

		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		// Objects of any other type yield null for every attribute.
		if (!(object instanceof AktivitaetTyp)) return null;

		AktivitaetTyp aktivitaetTyp = (AktivitaetTyp) object;

		if ("freie_texte_name".equals(attribute)) 
		{
			return aktivitaetTyp.getName();
		}
		else if ("freie_texte_beschreibung".equals(attribute)) 
		{
			return aktivitaetTyp.getBeschreibung();
		}
		else if ("java_constant".equals(attribute))
		{
			// The stored Long is narrowed to an Integer, matching the Integer.class that
			// getAttributeType reports; intValue keeps only the low 32 bits, so values outside the
			// int range would come back changed.
			Long javaConstant = aktivitaetTyp.getJavaConstant();
			if (javaConstant != null) return javaConstant.intValue();
			else return null;
		}
		else if ("sperrfrist".equals(attribute)) 
		{
			return aktivitaetTyp.getSperrfrist();
		}
		else if (XXX_DARSTELLUNG.equals(attribute))
		{
			// The eleven flags are in a fixed order: index 0 is the project display, then PSM,
			// KTM, FLM, REM, BWM, OGM, PRM, PFM, MSM and WPM. setAttributeValueOfObject and
			// getAttributeSpecialExcelView read them back by these same indices, so the order must
			// stay in step across all three. A new list is built on each call, so changing it does
			// not touch the object.
			List<Boolean> darstellungsbereichList = new LinkedList<>();
			darstellungsbereichList.add(aktivitaetTyp.getProjektDarstellung());
			darstellungsbereichList.add(aktivitaetTyp.getPsmDarstellung());
			darstellungsbereichList.add(aktivitaetTyp.getKtmDarstellung());
			darstellungsbereichList.add(aktivitaetTyp.getFlmDarstellung());
			darstellungsbereichList.add(aktivitaetTyp.getRemDarstellung());
			darstellungsbereichList.add(aktivitaetTyp.getBwmDarstellung());
			darstellungsbereichList.add(aktivitaetTyp.getOgmDarstellung());
			darstellungsbereichList.add(aktivitaetTyp.getPrmDarstellung());
			darstellungsbereichList.add(aktivitaetTyp.getPfmDarstellung());
			darstellungsbereichList.add(aktivitaetTyp.getMsmDarstellung());
			darstellungsbereichList.add(aktivitaetTyp.getWpmDarstellung());
			return darstellungsbereichList;
		}

		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object, Object value) {

		if(!(object instanceof AktivitaetTyp)) return;

		AktivitaetTyp aktivitaetTyp = (AktivitaetTyp) object;

		// Name and description are written into the free text for the login person's language. If
		// the object has none for that language, these two attributes are left unchanged without
		// error, whereas createObject creates the missing free text.
		FreieTexte freierTexte = aktivitaetTyp.getFreierTexte(
				getLauncherInterface().getLoginPerson().getSprache());

		if ("freie_texte_name".equals(attribute)) {
			if (freierTexte != null) freierTexte.setName((String) value);
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			if (freierTexte != null) freierTexte.setBeschreibung((String) value);
		} else if ("java_constant".equals(attribute)) {
			// The value must be a Long or null; any other type makes the cast throw.
			aktivitaetTyp.setJavaConstant((Long) value);
		} else if ("sperrfrist".equals(attribute)) {
			// The value must be an Integer or null.
			aktivitaetTyp.setSperrfrist((Integer) value);
		} else if (XXX_DARSTELLUNG.equals(attribute)) {
			// The list must hold at least eleven entries in the order produced by
			// getAttributeValueOfObject; a shorter list throws IndexOutOfBoundsException after the
			// earlier flags have already been set.
			List<Boolean> darstellungsbereichList = (List<Boolean>) value;
			aktivitaetTyp.setProjektDarstellung(darstellungsbereichList.get(0));
			aktivitaetTyp.setPsmDarstellung(darstellungsbereichList.get(1));
			aktivitaetTyp.setKtmDarstellung(darstellungsbereichList.get(2));
			aktivitaetTyp.setFlmDarstellung(darstellungsbereichList.get(3));
			aktivitaetTyp.setRemDarstellung(darstellungsbereichList.get(4));
			aktivitaetTyp.setBwmDarstellung(darstellungsbereichList.get(5));
			aktivitaetTyp.setOgmDarstellung(darstellungsbereichList.get(6));
			aktivitaetTyp.setPrmDarstellung(darstellungsbereichList.get(7));
			aktivitaetTyp.setPfmDarstellung(darstellungsbereichList.get(8));
			aktivitaetTyp.setMsmDarstellung(darstellungsbereichList.get(9));
			aktivitaetTyp.setWpmDarstellung(darstellungsbereichList.get(10));
		}
	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute,
			IAbstractPersistentEMPSObject object) {
		if (object instanceof AktivitaetTyp) {
			// For a reference-numbered object, while changing such objects is not allowed, every
			// attribute is read-only; otherwise only java_constant is locked.
			if (super.isJavaConstantObject(object) && !super.isChangingOfJavaConstantObjectsAllowed()) return false;
			// Das Verändern der JavaConstant ist nicht erlaubt.
			if ("java_constant".equals(attribute)) return false;
		}
		// Objects that are not AktivitaetTyp count as editable for every attribute.
		return true;
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		// The name is mandatory for every object; all other attributes defer to the superclass.
		if ("freie_texte_name".equals(attribute)) return true;
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public List<AktivitaetTyp> getAllData() {
		// Loads every AktivitaetTyp from the data server and sorts the list with the comparator,
		// set up with the current language, before returning it.
		List<AktivitaetTyp> allEMPSObjects = super.getDataServer().getAllEMPSObjects(
				AktivitaetTyp.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObjectWithJavaconstant(super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Codes der Eingabekomponenten, -1 wenn unbekannt
		int componentType = -1;
		if ("freie_texte_name".equals(attribute)) {
			componentType = 4;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			componentType = 5;
		} else if ("java_constant".equals(attribute)) {
			componentType = 6;
		} else if ("sperrfrist".equals(attribute)) {
			componentType = 13;
		} else if (XXX_DARSTELLUNG.equals(attribute)) {
			componentType = 7;
		}
		return componentType;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Deletable only when no reference number is set; objects of any other type are never
		// deletable.
		if(object instanceof AktivitaetTyp)
			return ((AktivitaetTyp) object).getJavaConstant() == null;
		else
			return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		if(object instanceof AktivitaetTyp) {
			AktivitaetTyp aktivitaetTyp = (AktivitaetTyp) object;
			// Types that have a reference number cannot be deleted, and this reason is produced
			// for them so the caller can show it.
			if(aktivitaetTyp.getJavaConstant() != null)
				return super.getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Notiztypen mit Referenznummern k&#246;nnen nicht gel&#246;scht werden.</p><p style=\"margin-top: 0\" align=\"left\">Es handelt sich hierbei um spezielle admileo-Systemkonstanten.</p></body></html>");
		}
		// Null both for types without a reference number and for objects that are not
		// AktivitaetTyp.
		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// A missing, null or non-String name rejects creation, and so does an empty string.
		// Whitespace-only names pass because only isEmpty is checked: "" gives false, " " gives
		// true.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String))  return false;
		if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String nameText = (String) attributeValueMap.get("freie_texte_name");
			if (nameText.isEmpty()) return false;
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<String>();
		// Makes the same checks as isCreationAllowed, so every map that method rejects gets the
		// name message here.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String))  reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String nameText = (String) attributeValueMap.get("freie_texte_name");
			if (nameText.isEmpty()) reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}

		// Returns an empty string, not null, when creation is allowed. Otherwise each reason is
		// followed by <br> inside <html>…</html>, for example "<html>Bitte geben Sie einen Namen
		// ein.<br></html>" in its translated form.
		StringBuffer reason = new StringBuffer();
		if(!reasonList.isEmpty()) {
			reason.append("<html>");
			for(String reasonText:reasonList) 
			{
				reason.append(reasonText+"<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}

	@Override
	public AktivitaetTyp createObject(Map<String, Object> attributeValueMap) 
	{
		// Same validation as isCreationAllowed; a rejected map creates nothing and returns null.
		if (!isCreationAllowed(attributeValueMap)) return null;

		String name = (String) attributeValueMap.get("freie_texte_name");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		// An absent blocking period comes through as null and is stored as such; a present value
		// must be an Integer.
		Integer sperrfrist = (Integer) attributeValueMap.get("sperrfrist");

		// The reference number and display flags are not set here.
		AktivitaetTyp createdAktivitaetTyp = super.getDataServer().createAndGetAktivitaetTyp();
		createdAktivitaetTyp.setSperrfrist(sperrfrist);

		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
		IFreieTexte freierTexte = createdAktivitaetTyp.getFreierTexte(sprache);
		// A freshly created type may have no free text for the login language yet, so one is
		// created before name and description are written.
		if (freierTexte == null) freierTexte = createdAktivitaetTyp.createFreierText(sprache, null);
		if (name != null && !name.isEmpty()) freierTexte.setName(name);
		// An empty or missing description leaves the text untouched rather than storing an empty
		// string.
		if (beschreibung != null && !beschreibung.isEmpty()) freierTexte.setBeschreibung(beschreibung);		

		return createdAktivitaetTyp;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		// The reference number and display flags are hidden at creation, matching createObject,
		// which reads only the name, description and blocking period.
		if ("java_constant".equals(attribute)) return false;
		if (XXX_DARSTELLUNG.equals(attribute)) return false;
		return true;
	}

	/**
	 * Passes creation events on only for AktivitaetTyp objects, to each listener from
	 * getListenerList in list order.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof AktivitaetTyp) {
			for(MleTreeStructureListener listener:super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}		
	}

	/**
	 * Passes deletion events on the same way, only for AktivitaetTyp objects.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof AktivitaetTyp) {
			for(MleTreeStructureListener listener:super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}		
	}

	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		// Only these three attributes declare a type; the blocking period and the display flags
		// return null like unknown keys.
		if ("freie_texte_name".equals(attribute)) {
			return String.class;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return String.class;
		} else if ("java_constant".equals(attribute)) {
			return Integer.class;
		}
		return null;
	}

	@Override
	public String getAttributeSpecialExcelView(String attribute, PersistentEMPSObject object) {
		// Builds a semicolon-separated text naming each area whose flag is true, using a
		// translated word for index 0 and translated module abbreviations for the rest.
		if (XXX_DARSTELLUNG.equals(attribute)) {
			StringBuffer stringBuffer = new StringBuffer();
			List<Boolean> valueList = (List<Boolean>) getAttributeValueOfObject(attribute, object);
			if (valueList.get(0)) stringBuffer.append(super.getTranslator().translate("Projekte") + "; ");
			if (valueList.get(1)) stringBuffer.append(super.getLauncherInterface().translateModulKuerzel("PSM") + "; ");
			if (valueList.get(2)) stringBuffer.append(super.getLauncherInterface().translateModulKuerzel("KTM") + "; ");
			if (valueList.get(3)) stringBuffer.append(super.getLauncherInterface().translateModulKuerzel("FLM") + "; ");
			if (valueList.get(4)) stringBuffer.append(super.getLauncherInterface().translateModulKuerzel("REM") + "; ");
			if (valueList.get(5)) stringBuffer.append(super.getLauncherInterface().translateModulKuerzel("BWM") + "; ");
			if (valueList.get(6)) stringBuffer.append(super.getLauncherInterface().translateModulKuerzel("OGM") + "; ");
			if (valueList.get(7)) stringBuffer.append(super.getLauncherInterface().translateModulKuerzel("PDM") + "; ");
			if (valueList.get(8)) stringBuffer.append(super.getLauncherInterface().translateModulKuerzel("PFM") + "; ");
			if (valueList.get(9)) stringBuffer.append(super.getLauncherInterface().translateModulKuerzel("MSM") + "; ");
			if (valueList.get(10)) stringBuffer.append(super.getLauncherInterface().translateModulKuerzel("WPM") + "; ");
			String text = stringBuffer.toString();
			// Each name is appended with "; ", so the text is cut at the last semicolon. With
			// flags 0 and 2 set, "Projekte; K; " becomes "Projekte; K", where K is the translated
			// KTM abbreviation. With no flag set the buffer is empty, lastIndexOf returns -1 and
			// the empty string is returned.
			int lastIndexOf = stringBuffer.lastIndexOf(";");
			if (lastIndexOf > 0) text = stringBuffer.substring(0, lastIndexOf);
			return text;
		}
		// Every other attribute uses the superclass's export text.
		return super.getAttributeSpecialExcelView(attribute, object);
	}
}
