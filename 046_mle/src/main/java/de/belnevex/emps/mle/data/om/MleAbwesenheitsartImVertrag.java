/*
 * Turns contract absence types into an editable category for a generic master-data editor. Six
 * attribute keys (freie_texte_name, freie_texte_kuerzel, priority, rating, value, java_constant)
 * drive parallel if-chains that give each key's label, description, type, component code, getter
 * and setter. Name and short code live in a FreieTexte record per language, picked by the login
 * person's language. The other values sit on the object itself. createObject repeats
 * isCreationAllowed before asking the data server for a new object. Objects with a java constant
 * cannot be deleted, and they cannot be edited unless the base class allows it.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObjectWithJavaconstant;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AbwesenheitsartImVertrag;
import de.belnevex.emps.server.dataModel.FreieTexte;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleAbwesenheitsartImVertrag extends AbstractCategory<AbwesenheitsartImVertrag>{

	/**
	 * Shared instance, created lazily by getInstance and kept for the life of the class.
	 */
	private static MleAbwesenheitsartImVertrag instance;

	protected MleAbwesenheitsartImVertrag(Class<AbwesenheitsartImVertrag> type,
			LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Creates the instance on the first call; every later call returns that same object and
	 * ignores the type and launcher passed in.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<AbwesenheitsartImVertrag> type, LauncherInterface launcherInterface) {
		if(instance == null){
			instance = new MleAbwesenheitsartImVertrag(type, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Abwesenheitsart_im_Vertrag");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Abwesenheitsart im Vertrag");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Abwesenheiten die im Personenstatus definiert werden (z.B. Altersteilzeit, Erziehungsurlaub, Wehrdienst usw.)");
	}

	@Override
	public String getBereich() {
		return "POM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		return Arrays.asList("freie_texte_name",
				"freie_texte_kuerzel",
				"priority",
				"rating",
				"value",
				"java_constant");
	}

	@Override
	public String getAttributeName(String attribute) {
		if("freie_texte_name".equals(attribute)){
			return super.getTranslator().translate("Name");
		}
		else if("freie_texte_kuerzel".equals(attribute)){
			return super.getTranslator().translate("Kürzel");
		}
		else if("priority".equals(attribute)){
			return super.getTranslator().translate("Priorität");
		}
		else if("rating".equals(attribute)){
			return super.getTranslator().translate("Rating");
		}
		else if("value".equals(attribute)){
			// The key value is labelled as the HR system ID, and createObject reads it into
			// erp_id.
			return super.getTranslator().translate("HR-ID");
		}
		else if("java_constant".equals(attribute)){
			return super.getTranslator().translate("Referenznummer");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if("freie_texte_name".equals(attribute)){
			return super.getTranslator().translate("Name der Abwesenheitsart im Vertrag");
		}
		else if("freie_texte_kuerzel".equals(attribute)){
			return super.getTranslator().translate("Kürzel der Abwesenheitsart im Vertrag");
		}
		else if("priority".equals(attribute)){
			return super.getTranslator().translate("Priorität der Abwesenheitsart im Vertrag");
		}
		else if("rating".equals(attribute)){
			return super.getTranslator().translate("Bewertung für den Tag (0 ... 100%)");
		}
		else if("value".equals(attribute)){
			return super.getTranslator().translate("ID im HR-System");
		}
		else if("java_constant".equals(attribute)){
			return super.getTranslator().translate("Referenznummer der Abwesenheitsart im Vertrag");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Returns null both for objects of another type and for unknown keys, so callers cannot
		// tell those cases from an attribute whose value is null.
		if(!(object instanceof AbwesenheitsartImVertrag)){
			return null;
		}
		AbwesenheitsartImVertrag abwesenheitsartImVertrag = (AbwesenheitsartImVertrag) object;

		if("freie_texte_name".equals(attribute)){
			return abwesenheitsartImVertrag.getName();
		}
		else if("freie_texte_kuerzel".equals(attribute)){
			return abwesenheitsartImVertrag.getKurzzeichen();
		}
		else if("priority".equals(attribute)){
			return abwesenheitsartImVertrag.getPriority();
		}
		else if("rating".equals(attribute)){
			return abwesenheitsartImVertrag.getRating();
		}
		else if("value".equals(attribute)){
			return abwesenheitsartImVertrag.getValue();
		}
		else if("java_constant".equals(attribute)){
			return abwesenheitsartImVertrag.getJavaConstant();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if(!(object instanceof AbwesenheitsartImVertrag)){
			return;
		}
		AbwesenheitsartImVertrag abwesenheitsartImVertrag = (AbwesenheitsartImVertrag) object;

		// The text record is fetched for the login person's language before the key is checked, so
		// name and short code edits reach only that language; if no record exists for it, the edit
		// is dropped without notice.
		FreieTexte freierTexte = abwesenheitsartImVertrag.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());

		if("freie_texte_name".equals(attribute)){
			if(freierTexte != null){
				freierTexte.setName((String)value);
			}
		}
		else if("freie_texte_kuerzel".equals(attribute)){
			if(freierTexte != null){
				freierTexte.setKuerzel((String)value);
			}
		}
		else if("priority".equals(attribute)){
			// value must be an Integer (a Float for rating) or null; any other type throws
			// ClassCastException here.
			abwesenheitsartImVertrag.setPriority((Integer)value);
		}
		else if("rating".equals(attribute)){
			abwesenheitsartImVertrag.setRating((Float)value);
		}
		else if("value".equals(attribute)){
			abwesenheitsartImVertrag.setValue((Integer)value);
		}
		else if("java_constant".equals(attribute)){
			abwesenheitsartImVertrag.setJavaConstant((Integer) value);
		}

	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {
		// Objects of other types count as editable. For this type, a java-constant object is fully
		// locked when the base class forbids changing such objects, and java_constant itself is
		// never editable.
		if(object instanceof AbwesenheitsartImVertrag){
			if(super.isJavaConstantObject(object) && !super.isChangingOfJavaConstantObjectsAllowed()){
				return false;
			}
			if("java_constant".equals(attribute)){
				return false;
			}
		}

		return true;
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// The name is always mandatory; every other key is decided by the base class.
		if ("freie_texte_name".equals(attribute)){
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {
		// Offers rating only in quarter steps from 0 to 1, matching the 0 ... 100% description:
		// 0.25 stands for 25% of the day.
		if("rating".equals(attribute)){
			List<Float> list = new ArrayList<Float>();
			list.add(0f);
			list.add(0.25f);
			list.add(0.5f);
			list.add(0.75f);
			list.add(1f);
			return list;
		}
		return super.getAttributeValueListOfObject(attribute, object);
	}

	@Override
	public List<AbwesenheitsartImVertrag> getAllData() {
		// The second argument is null here, and the list is sorted afterwards by a comparator
		// built from the category's language.
		List<AbwesenheitsartImVertrag> allEMPSObjects = super.getDataServer().getAllEMPSObjects(AbwesenheitsartImVertrag.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObjectWithJavaconstant(super.getSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Unknown keys keep -1; the two text fields share one code and the three integer fields
		// share another.
		int i = -1;
		if("freie_texte_name".equals(attribute)){
			i= 4;
		}else if("freie_texte_kuerzel".equals(attribute)){
			i= 4;
		}else if("priority".equals(attribute)){
			i= 6;
		}else if("rating".equals(attribute)){
			i= 3;
		}else if("value".equals(attribute)){
			i= 6;
		}else if("java_constant".equals(attribute)){
			i= 6;
		}
		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Only objects without a java constant can be deleted; anything not of this type is never
		// deletable.
		if(object instanceof AbwesenheitsartImVertrag){
			return ((AbwesenheitsartImVertrag) object).getJavaConstant() == null;
		}
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		// Gives the translated HTML message only when a java constant is set, otherwise null,
		// mirroring isDeletable.
		if (object instanceof AbwesenheitsartImVertrag){
			AbwesenheitsartImVertrag abwesenheitsartImVertrag = (AbwesenheitsartImVertrag) object;
			if(abwesenheitsartImVertrag.getJavaConstant() != null){
				return super.getTranslator().translate("<html><head></head><body>" +
						"<p style=\"margin-top: 0\" align=\"left\">Abwesenheitsarten mit Referenznummern k&#246;nnen nicht gel&#246;scht werden.</p>" +
						"<p style=\"margin-top: 0\" align=\"left\">Es handelt sich hierbei um spezielle admileo-Systemkonstanten.</p>" +
						"</body></html>");
			}
		}
		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// The name must be a non-empty String: a missing key, null or another type fails the first
		// test, and "" fails the second; a name of only spaces passes.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		}
		else if((attributeValueMap.get("freie_texte_name") instanceof String)
				&& ((String)attributeValueMap.get("freie_texte_name")).isEmpty()) {
			return false;
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Collects at most one message because the two checks exclude each other. Valid input
		// yields an empty string, not null, and a message is wrapped in html tags followed by a
		// <br>.
		List<String> reasonList = new ArrayList<String>();
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
		else if((attributeValueMap.get("freie_texte_name") instanceof String)
				&& ((String)attributeValueMap.get("freie_texte_name")).isEmpty()) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}

		StringBuffer reason = new StringBuffer();
		if (!reasonList.isEmpty()) {
			reason.append("<html>");
			for (String string : reasonList) {
				reason.append(string+"<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}

	@Override
	public AbwesenheitsartImVertrag createObject(Map<String, Object> attributeValueMap) {
		// Repeating the check makes a call with an invalid map return null instead of creating an
		// object.
		if(isCreationAllowed(attributeValueMap)){
			String name = (String) attributeValueMap.get("freie_texte_name");
			String kuerzel = (String) attributeValueMap.get("freie_texte_kuerzel");
			// Missing priority, rating or value entries become null and are stored as null; an
			// entry of the wrong type throws ClassCastException before the data server creates
			// anything.
			Integer priority = (Integer) attributeValueMap.get("priority");
			Float rating = (Float) attributeValueMap.get("rating");
			Integer erp_id = (Integer) attributeValueMap.get("value");
			AbwesenheitsartImVertrag createdAbwesenheitsartImVertrag = super.getDataServer().createAndGetAbwesenheitsartImVertrag();

			createdAbwesenheitsartImVertrag.setPriority(priority);
			createdAbwesenheitsartImVertrag.setRating(rating);
			createdAbwesenheitsartImVertrag.setValue(erp_id);

			// Name dem freien Text hinzufügen
			ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
			// The name goes only into the login language's text record, which is created if
			// missing; java_constant is never read from the map and stays unset.
			FreieTexte freieTexte = createdAbwesenheitsartImVertrag.getFreierTexte(sprache);
			if (freieTexte == null) {
				freieTexte = createdAbwesenheitsartImVertrag.createFreierText(sprache, null, name, true);
			}
			else {
				freieTexte.setName(name);
			}
			// A null or empty short code is skipped. Otherwise it is also copied to the
			// system-language record when the login language differs, but only if that record
			// already exists.
			if (kuerzel != null && !kuerzel.isEmpty()) {
				freieTexte.setKuerzel(kuerzel);
				if (!sprache.equals(super.getDataServer().getSystemSprache())) {
					// Das Kürzel noch in der Systemsprache hinzufügen
					FreieTexte freierTexte = createdAbwesenheitsartImVertrag.getFreierTexte(
							super.getDataServer().getSystemSprache());
					if (freierTexte != null) {
						freierTexte.setKuerzel(kuerzel);
					}
				}
			}

			return createdAbwesenheitsartImVertrag;
		}
		return null;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		if("java_constant".equals(attribute)){
			return false;
		}
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Forwards creation events for this type to each registered tree listener; other object
		// types are ignored.
		if(theObject instanceof AbwesenheitsartImVertrag){
			for(MleTreeStructureListener listener:super.getListenerList()){
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// Same forwarding for deletions, again only for this type.
		if(theObject instanceof AbwesenheitsartImVertrag){
			for(MleTreeStructureListener listener:super.getListenerList()){
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		// These classes match the casts in setAttributeValueOfObject and createObject.
		if ("freie_texte_name".equals(attribute)) {
			return String.class;
		}
		else if ("freie_texte_kuerzel".equals(attribute)) {
			return String.class;
		}
		else if ("priority".equals(attribute)){
			return Integer.class;
		}
		else if ("rating".equals(attribute)){
			return Float.class;
		}
		else if ("value".equals(attribute)) {
			return Integer.class;
		}
		else if ("java_constant".equals(attribute)) {
			return Integer.class;
		}
		return null;
	}

}
