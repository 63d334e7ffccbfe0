/*
 * Maintains Rating records as one category of the editor. It exposes three attribute keys (the
 * name from a free-text entry, the numeric value and the reference number) and maps each key to a
 * translated label, description, value type, component type code, getter and setter. One shared
 * instance is built lazily through getInstance. Ratings with a reference number cannot be deleted,
 * and objects flagged by the base class become read-only unless it allows changing them. New
 * ratings are built from a map keyed the same way, and a value must not repeat among the other
 * ratings.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObjectWithJavaconstant;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.Rating;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Die Klasse, welche das Pflegen der Bewertungen ermöglicht.
 */
public class MleBewertung extends AbstractCategory<Rating> {
	/**
	 * Shared instance, set by the first getInstance call and returned by every later one.
	 */
	private static MleBewertung instance = null;
	
	protected MleBewertung(final Class<Rating> managedClass, final LauncherInterface launcherInterface) {
		super(managedClass, launcherInterface);
	}

	/**
	 * Creates the instance only on the first call, so later calls ignore their arguments and the
	 * first caller fixes the managed class and launcher.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(final Class<Rating> managedClass, final LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleBewertung(managedClass, launcherInterface);
		}
		
		return instance;
	}
	
	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Bewertung");
	}
	
	@Override
	public String getName() {
		return super.getTranslator().translate("Bewertung");
	}
	
	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Bewertung");
	}
	
	@Override
	public String getBereich() {
		return "POM";
	}
	
	@Override
	public boolean isBenutzerKategorie() {
		return false;
	}
	
	@Override
	public List<String> getAttributeList() {
		// The other attribute methods branch on these same key strings, so an added key needs a
		// branch in each of them to get a label, value, type and component code.
		return Arrays.asList("freie_texte_name", "val", "java_constant");
	}
	
	@Override
	public String getAttributeName(String attributeName) {
		if ("freie_texte_name".equals(attributeName)) {
			return super.getTranslator().translate("Name");
		}
		else if ("val".equals(attributeName)) {
			return super.getTranslator().translate("Wert");
		}
		else if ("java_constant".equals(attributeName)) {
			return super.getTranslator().translate("Referenznummer");
		}
		return null;
	}
	
	@Override
	public String getAttributeBeschreibung(String attributeName) {
		if ("freie_texte_name".equals(attributeName)) {
			return super.getTranslator().translate("Name der Bewertung");
		}
		else if ("val".equals(attributeName)) {
			return super.getTranslator().translate("Wert der Bewertung");
		}
		else if ("java_constant".equals(attributeName)) {
			return super.getTranslator().translate("Referenznummer der Bewertung");
		}
		return null;
	}
	
	@Override
	public Object getAttributeValueOfObject(String attributeName, IAbstractPersistentEMPSObject tsObject) {
		// Objects of another type give null instead of failing on the cast.
		if (!(tsObject instanceof Rating)) {
			return null;
		}
		Rating rating = (Rating) tsObject;
		
		if ("freie_texte_name".equals(attributeName)) {
			return rating.getName();
		}
		else if ("val".equals(attributeName)) {
			return rating.getVal();
		}
		else if ("java_constant".equals(attributeName)) {
			return rating.getJavaConstant();
		}
		
		return null;
	}
	
	@Override
	public void setAttributeValueOfObject(String attributeName, IAbstractPersistentEMPSObject tsObject, Object value) {
		if (!(tsObject instanceof Rating)) {
			return;
		}
		Rating rating = (Rating) tsObject;
		// The name entry is looked up in the login person's language before the branch, so it is
		// fetched even when the value or reference number is set. If that language has no entry, a
		// name edit is silently dropped.
		FreieTexte freierTexte = rating.getFreieTexte(super.getLauncherInterface().getLoginPerson().getSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		
		if ("freie_texte_name".equals(attributeName)) {
			if (freierTexte != null) {
				freierTexte.setName((String) value);
			}
		}
		else if ("val".equals(attributeName)) {
			// The value must arrive as a Long, as getAttributeType reports; any other type fails
			// the cast with a ClassCastException.
			rating.setVal((Long) value);
		}
		else if ("java_constant".equals(attributeName)) {
			rating.setJavaConstant((Integer) value);
		}
	}
	
	@Override
	public boolean getAttributeValueIsEditable(String attributeName, IAbstractPersistentEMPSObject tsObject) {
		if (tsObject instanceof Rating) {
			// Objects flagged by isJavaConstantObject are read-only as a whole unless the base
			// class allows changing them; even then the reference number stays read-only.
			if (super.isJavaConstantObject(tsObject) && !super.isChangingOfJavaConstantObjectsAllowed()) {
				return false;
			}
			if ("java_constant".equals(attributeName)) {
				return false;
			}
		}
		// Objects of any other type are reported as editable.
		return true;
	}
	
	@Override
	public boolean isAttributePflichtfeldOfObject(final String attributeName, final IAbstractPersistentEMPSObject obj) {
		return super.isAttributePflichtfeldOfObject(attributeName, obj);
	}
	
	@Override
	public List<Rating> getAllData() {
		// The list is sorted in place with the reference-number comparator for the current
		// language, and that sorted list is returned.
		List<Rating> list = super.getDataServer().getAllEMPSObjects(Rating.class, null);
		Collections.sort(list, new ComparatorPersistentEMPSObjectWithJavaconstant(super.getSprache(), true));
		return list;
	}

	@Override
	public int getAttributeComponentType(String attributeName) {
		// Unknown keys keep -1.
		int result = -1;
		
		if ("freie_texte_name".equals(attributeName)) {
			result = 10;
		}
		else if ("val".equals(attributeName)) {
			result = 14;
		}
		else if ("java_constant".equals(attributeName)) {
			result = 6;
		}
		
		return result;
	}
	
	@Override
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attributeName, IAbstractPersistentEMPSObject obj) {
		if ("freie_texte_name".equals(attributeName)) {
			// Only the name key has its own free-text type; every other key falls back to the base
			// class.
			return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
		}
		return super.getAttributeFreiTexteTyp(attributeName, obj);
	}
	
	@Override
	public boolean isDeletable(final PersistentEMPSObject obj) {
		if (obj instanceof Rating) {
			// Only a rating without a reference number is deletable: one with reference number 3
			// is kept, one with null may go.
			return ((Rating) obj).getJavaConstant() == null;
		}
		return false;
	}
	
	@Override
	public String getNotDeletableReason(final PersistentEMPSObject obj) {
		if (obj instanceof Rating) {
			Rating rating = (Rating) obj;
			// Gives the translated reason exactly when isDeletable refuses a rating; in every
			// other case it returns null.
			if (rating.getJavaConstant() != null) {
				return super.getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Bewertungen mit Referenznummern k&#246;nnen nicht gel&#246;scht werden.</p><p style=\"margin-top: 0\" align=\"left\">Es handelt sich hierbei um spezielle admileo-Systemkonstanten.</p></body></html>");
			}	
		}
		return null;
	}
	
	@Override
	public boolean isAttributeUniqueCheckOk(final String attributeName,
			IAbstractPersistentEMPSObject imObject, final Object values) {
		// For the value key, the edited object is removed from a copy of all ratings so that it
		// does not clash with its own value. Long.equals also compares the type, so the new value
		// must be a Long to match. Example: with ratings valued 1 and 2, setting the second to 1
		// fails, while keeping it at 2 passes.
		if ("val".equals(attributeName)) {
			List<Rating> alleBewertungen = new ArrayList<Rating>();
			
			if (getAllData() != null) {
				alleBewertungen.addAll(getAllData());
				alleBewertungen.remove(imObject);
			}
			
			for (Rating bewertung : alleBewertungen) {
				if (bewertung.getVal().equals(values)) {
					return false;
				}
			}
		}
		// Passing this check still leaves every key to the base class's own check.
		return super.isAttributeUniqueCheckOk(attributeName, imObject, values);
	}
	
	@Override
	public boolean isCreationAllowed(final Map<String, Object> attributeValueMap) {
		return true;
	}
	
	@Override
	public Rating createObject(Map<String, Object> attributeValueMap) {
		// isCreationAllowed here always returns true, so every map reaches the data server.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		
		// Absent keys give a null name or value, which are passed on unchanged; no reference
		// number is set, in line with its hidden creation-dialog field.
		String name = (String) attributeValueMap.get("freie_texte_name");
		Long wert = (Long) attributeValueMap.get("val");
		
		return getDataServer().createRating(name, wert);
	}
	
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	
	@Override
	public boolean isAttributVisibleAtCreationDialog(final String attributeName) {
		if ("java_constant".equals(attributeName)) {
			return false;
		}
		return true;
	}
	
 	/**
 	 * Forwards the creation of a rating to each registered tree listener; other object types are
 	 * ignored.
 	 */
 	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
 		if (theObject instanceof Rating) {
 			for (MleTreeStructureListener listener : super.getListenerList()) {
 	 			listener.treeStructureElementCreated(theObject);
 	 		}
 		}
 	}

 	/**
 	 * Forwards the deletion of a rating to each registered tree listener; other object types are
 	 * ignored.
 	 */
 	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
 		if (theObject instanceof Rating) {
 			for (MleTreeStructureListener listener : super.getListenerList()) {
 	 			listener.treeStructureElementDeleted(theObject);
 	 		}
 		}
 	}
 	
 	@Override
	public Class<? extends Object> getAttributeType(String attribute) {

		// These types match the casts in setAttributeValueOfObject: String name, Long value,
		// Integer reference number.
		if ("freie_texte_name".equals(attribute)) {
			return String.class;
		}
		else if ("val".equals(attribute)) {
			return Long.class;
		}
		else if ("java_constant".equals(attribute)) {
			return Integer.class;
		}
		else {
			return null;
		}
	}
}
