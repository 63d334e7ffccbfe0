/*
 * Manages the rating points used when assessing applicants. Each has a per-language name, an
 * Integer "note" and an Integer "java_constant", shown as the reference number. Names are written
 * through the login language's NAME_BESCHREIBUNG_KUERZEL text entry, the same type that
 * getAttributeFreiTexteTyp reports for the name attribute. Editing is limited by
 * isJavaConstantObject, isChangingOfJavaConstantObjectsAllowed and the admin flag of the rights
 * user. Deletion depends on whether java_constant is set. Creation is always allowed and hands
 * name and note to the data server, and listeners are told about created and deleted records.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObjectWithJavaconstant;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.BewerbungsBewertungsPunkte;
import de.belnevex.emps.server.dataModel.FreieTexte;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleBewerbungsBewertungspunkte extends AbstractCategory<BewerbungsBewertungsPunkte> {

	/**
	 * Shared by every caller of getInstance; it is set on the first call and never reset.
	 */
	private static MleBewerbungsBewertungspunkte instance;

	protected MleBewerbungsBewertungspunkte(Class<BewerbungsBewertungsPunkte> type,
			LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Builds the instance lazily; later calls ignore their arguments and return the first
	 * instance.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(
			Class<BewerbungsBewertungsPunkte> type, LauncherInterface launcherInterface) {
		if(instance == null) {
			instance = new MleBewerbungsBewertungspunkte(type, launcherInterface);
		}
		return instance;
	}
	
	@Override
	public void initModulabbildId() {
		setEMPSModulAbbildId("M_MLE.F_MLE_BewerbungsBewertungspunkte");
	}
	
	@Override
	public String getName() {
		return getTranslator().translate("Bewerbungs-Bewertungspunkte");
	}

	@Override
	public String getBeschreibung() {
		return getTranslator().translate("Bewertung einer Qualifikation bei einer Bewerberbewertung");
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
		return Arrays.asList(
				"freie_texte_name",
				"note",
				"java_constant");
	}

	@Override
	public String getAttributeName(String attribute) {
		if("freie_texte_name".equals(attribute)) {
			return getTranslator().translate("Name");
		}
		else if("note".equals(attribute)) {
			return getTranslator().translate("Note");
		}
		else if("java_constant".equals(attribute)) {
			return getTranslator().translate("Referenznummer");
		}
		else {
			return null;
		}
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if("freie_texte_name".equals(attribute)) {
			return getTranslator().translate("Name des Bewerbungs-Bewertungspunktes");
		}
		else if("note".equals(attribute)) {
			return getTranslator().translate("Note des Bewerbungs-Bewertungspunktes");
		}
		else if("java_constant".equals(attribute)) {
			return getTranslator().translate("Referenznummer des Bewerbungs-Bewertungspunktes");
		}
		return null;
	}

	/**
	 * Reads through the object's getters. Any other object type, null included, gives null.
	 */
	@Override
	public Object getAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		if(!(object instanceof BewerbungsBewertungsPunkte)) {
			return null;
		}
		BewerbungsBewertungsPunkte bewerbungsBewertungsPunkte = (BewerbungsBewertungsPunkte) object;
		if("freie_texte_name".equals(attribute)) {
			return bewerbungsBewertungsPunkte.getName();
		}
		else if("note".equals(attribute)) {
			return bewerbungsBewertungsPunkte.getNote();
		}
		else if("java_constant".equals(attribute)) {
			return bewerbungsBewertungsPunkte.getJavaConstant();
		}
		else {
			return null;
		}
	}

	@Override
	public void setAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object, Object value) {
		if(!(object instanceof BewerbungsBewertungsPunkte)) {
			return;
		}
		BewerbungsBewertungsPunkte bewerbungsBewertungsPunkte = (BewerbungsBewertungsPunkte) object;
		// Fetched with the same text type that getAttributeFreiTexteTyp reports for the name. If
		// the login language has no such entry, a name change is not applied, while note and
		// java_constant are still set on the object directly.
		FreieTexte freierTexte = bewerbungsBewertungsPunkte.getFreieTexte(
				getLauncherInterface().getLoginPerson().getSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		if("freie_texte_name".equals(attribute)) {
			if(freierTexte != null) {
				freierTexte.setName((String) value);
			}
		}
		else if("note".equals(attribute)) {
			// value must be an Integer or null, otherwise the cast throws ClassCastException. The
			// same holds for java_constant below.
			bewerbungsBewertungsPunkte.setNote((Integer) value);
		}
		else if("java_constant".equals(attribute)) {
			bewerbungsBewertungsPunkte.setJavaConstant((Integer) value);
		}
	}
	
	/**
	 * The checks run in order. For a record flagged by isJavaConstantObject, every attribute is
	 * locked unless changing such records is allowed. Next, java_constant is locked for all
	 * records. Last, the name is open only to admin users. Example: a non-admin on a record that
	 * is not flagged gets true for "note" and false for "freie_texte_name". Objects of another
	 * type always give true.
	 */
	@Override
	public boolean getAttributeValueIsEditable(String attribute,
			IAbstractPersistentEMPSObject object) {
		if(object instanceof BewerbungsBewertungsPunkte) {
			if(isJavaConstantObject(object)) {
				if(!isChangingOfJavaConstantObjectsAllowed()) {
					return false;
				}
			}
			if("java_constant".equals(attribute)) {
				return false;
			}
			if("freie_texte_name".equals(attribute)) {
				if(!getLauncherInterface().getRechteUser().getIsAdmin()) {
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Adds no required attributes of its own; the inherited rule decides for all three.
	 */
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}
	
	@Override
	public List<BewerbungsBewertungsPunkte> getAllData() {
		// The list returned by the data server is sorted in place before it is returned, so
		// callers receive it in comparator order.
		List<BewerbungsBewertungsPunkte> allEMPSObjects = getDataServer()
				.getAllEMPSObjects(BewerbungsBewertungsPunkte.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObjectWithJavaconstant(
				getSprache(), true));
		return allEMPSObjects;
	}

	/**
	 * note and java_constant share one component type; unknown attributes yield -1.
	 */
	@Override
	public int getAttributeComponentType(String attribute) {
		int i = -1;
		if("freie_texte_name".equals(attribute)) {
			i = 10;
		}
		else if("note".equals(attribute)) {
			i = 6;
		}
		else if("java_constant".equals(attribute)) {
			i = 6;
		}
		return i;
	}
	
	/**
	 * The name uses the same text type that setAttributeValueOfObject writes through; other
	 * attributes get the inherited answer.
	 */
	@Override
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute,
			IAbstractPersistentEMPSObject object) {
		if("freie_texte_name".equals(attribute)) {
			return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
		}
		else {
			return super.getAttributeFreiTexteTyp(attribute, object);
		}
	}
	
	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Rating points with a reference number cannot be deleted; getNotDeletableReason says why.
		if(object instanceof BewerbungsBewertungsPunkte) {
			// Example: a record whose getJavaConstant() is null gives true, and one with any
			// number gives false. Objects of other types give false.
			return ((BewerbungsBewertungsPunkte) object).getJavaConstant() == null;
		}
		return false;
	}
	
	/**
	 * Returns the html message exactly when isDeletable is false for a rating point. For objects
	 * of other types isDeletable is also false, but this method returns null.
	 */
	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		if(object instanceof BewerbungsBewertungsPunkte) {
			BewerbungsBewertungsPunkte bewerbungsBewertungsPunkte =
					(BewerbungsBewertungsPunkte) object;
			if(bewerbungsBewertungsPunkte.getJavaConstant() != null) {
				return getTranslator().translate(
						"<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Bewerbungs-Bewertungspunkte mit Referenznummern k&#246;nnen nicht gel&#246;scht werden.</p>" +
						"<p style=\"margin-top: 0\" align=\"left\">Es handelt sich hierbei um spezielle admileo-Systemkonstanten.</p></body></html>");
			}
		}
		return null;
	}
	
	/**
	 * The map is not inspected, so createObject goes ahead even with a missing name or note.
	 */
	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		return true;
	}
	
	@Override
	public BewerbungsBewertungsPunkte createObject(
			Map<String, Object> attributeValueMap) {
		// Since isCreationAllowed always returns true, this branch is not taken.
		if(!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		// Missing keys give a null name or note, which are passed on as they are; a non-String
		// name or non-Integer note throws ClassCastException. java_constant is not read, in line
		// with it being hidden in the creation dialog.
		String name = (String) attributeValueMap.get("freie_texte_name");
		Integer note = (Integer) attributeValueMap.get("note");
		return getDataServer()
				.createBewerbungsBewertungsPunkte(name, note);
	}
	
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	
	/**
	 * Only java_constant is hidden, so name and note are offered when creating.
	 */
	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		if("java_constant".equals(attribute)) {
			return false;
		}
		return true;
	}
	
	/**
	 * Only BewerbungsBewertungsPunkte objects reach the listeners, which are told in list order.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof BewerbungsBewertungsPunkte) {
			for (MleTreeStructureListener listener : getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}	
	
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof BewerbungsBewertungsPunkte) {
			for (MleTreeStructureListener listener : getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}
	
	/**
	 * The name is String and both numbers are Integer, matching the casts in
	 * setAttributeValueOfObject and createObject; an unknown attribute gives null.
	 */
	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		if("freie_texte_name".equals(attribute)) {
			return String.class;
		}
		else if("note".equals(attribute)) {
			return Integer.class;
		}
		else if("java_constant".equals(attribute)) {
			return Integer.class;
		}
		else {
			return null;
		}
	}
}
