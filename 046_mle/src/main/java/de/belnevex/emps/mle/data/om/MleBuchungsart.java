/*
 * Maintains Buchungsart (booking type) records as a user-editable category. Four attribute keys
 * (the name and description from the login language's free-text entry, the presence-required flag
 * and the reference number) are mapped to translated labels, descriptions, value types, component
 * type codes, getters and setters. One shared instance is created lazily by getInstance. Creation
 * is gated by isCreationAllowed, which requires a non-empty name; getNotCreationAllowedReason
 * supplies the matching message, and createObject then builds the object on the data server and
 * fills its free text. Booking types with a reference number cannot be deleted.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObjectWithJavaconstant;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Buchungsart;
import de.belnevex.emps.server.dataModel.FreieTexte;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Die Klasse, welche das Pflegen der Buchungsarten ermöglicht.
 */
public class MleBuchungsart extends AbstractCategory<Buchungsart> {
	/**
	 * Shared instance, set by the first getInstance call and returned by every later one.
	 */
	private static MleBuchungsart instance = null;
	
	protected MleBuchungsart(final Class<Buchungsart> managedClass, final LauncherInterface launcherInterface) {
		super(managedClass, launcherInterface);
	}

	/**
	 * Creates the instance only on the first call, so later calls ignore their arguments and the
	 * first caller fixes the managed class and launcher.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(final Class<Buchungsart> managedClass, final LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleBuchungsart(managedClass, launcherInterface);
		}
		
		return instance;
	}
	
	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Buchungsart");
	}
	
	@Override
	public String getName() {
		return super.getTranslator().translate("Buchungsart");
	}
	
	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Buchungsart bei einer Zeitbuchung (z.B. kommen, gehen, automatisch, Dienstgang usw.)");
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
		// Every other attribute method branches on these key strings, so an added key needs a
		// branch in each of them.
		return Arrays.asList("freie_texte_name", "freie_texte_beschreibung", "anwesenheit_erforderlich", "java_constant");
	}
	
	@Override
	public String getAttributeName(String attributeName) {
		if ("freie_texte_name".equals(attributeName)) {
			return super.getTranslator().translate("Name");
		}
		else if ("freie_texte_beschreibung".equals(attributeName)) {
			return super.getTranslator().translate("Beschreibung");
		}
		else if ("anwesenheit_erforderlich".equals(attributeName)) {
			return super.getTranslator().translate("Buchungsart erfordert Anwesenheit");
		}
		else if ("java_constant".equals(attributeName)) {
			return super.getTranslator().translate("Referenznummer");
		}
		return null;
	}
	
	@Override
	public String getAttributeBeschreibung(String attributeName) {
		if ("freie_texte_name".equals(attributeName)) {
			return super.getTranslator().translate("Name der Buchungsart");
		}
		else if ("freie_texte_beschreibung".equals(attributeName)) {
			return super.getTranslator().translate("Beschreibung der Buchungsart");
		}
		else if ("anwesenheit_erforderlich".equals(attributeName)) {
			return super.getTranslator().translate("Buchungsart erfordert Anwesenheit");
		}
		else if ("java_constant".equals(attributeName)) {
			return super.getTranslator().translate("Referenznummer der Buchungsart");
		}
		return null;
	}
	
	@Override
	public Object getAttributeValueOfObject(String attributeName, IAbstractPersistentEMPSObject tsObject) {
		// Objects of another type give null instead of failing on the cast.
		if (!(tsObject instanceof Buchungsart)) {
			return null;
		}
		Buchungsart buchungsart = (Buchungsart) tsObject;
		
		if ("freie_texte_name".equals(attributeName)) {
			return buchungsart.getName();
		}
		else if ("freie_texte_beschreibung".equals(attributeName)) {
			return buchungsart.getBeschreibung();
		}
		else if ("anwesenheit_erforderlich".equals(attributeName)) {
			return buchungsart.getAnwesenheitErforderlich();
		}
		else if ("java_constant".equals(attributeName)) {
			return buchungsart.getJavaConstant();
		}
		
		return null;
	}
	
	@Override
	public void setAttributeValueOfObject(String attributeName, IAbstractPersistentEMPSObject tsObject, Object value) {
		if (!(tsObject instanceof Buchungsart)) {
			return;
		}
		Buchungsart buchungsart = (Buchungsart) tsObject;
		// The lookup here takes only the language. The name and the description both write to this
		// one entry, and both edits are dropped when the login language has no entry.
		FreieTexte freierTexte = buchungsart.getFreierTexte(super.getLauncherInterface().getLoginPerson().getSprache());
		
		if ("freie_texte_name".equals(attributeName)) {
			if (freierTexte != null) {
				freierTexte.setName((String) value);
			}
		}
		else if ("freie_texte_beschreibung".equals(attributeName)) {
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String) value);
			}
		}
		else if ("anwesenheit_erforderlich".equals(attributeName)) {
			// The flag must arrive as a Boolean and the reference number as an Integer, as
			// getAttributeType reports; other types fail the cast.
			buchungsart.setAnwesenheitErforderlich((Boolean) value);
		}
		else if ("java_constant".equals(attributeName)) {
			buchungsart.setJavaConstant((Integer) value);
		}
	}
	
	@Override
	public boolean getAttributeValueIsEditable(String attributeName, IAbstractPersistentEMPSObject tsObject) {
		if (tsObject instanceof Buchungsart) {
			// Objects flagged by isJavaConstantObject are read-only as a whole unless the base
			// class allows changing them; even then the reference number stays read-only.
			if (super.isJavaConstantObject(tsObject) && !super.isChangingOfJavaConstantObjectsAllowed()) {
				return false;
			}
			if ("java_constant".equals(attributeName)) {
				return false;
			}
		}
		return true;
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(final String attributeName,
			final IAbstractPersistentEMPSObject obj) {
		
		// The name is mandatory for every object, which matches the empty-name check in
		// isCreationAllowed; other keys are left to the base class.
		if ("freie_texte_name".equals(attributeName)) {
			return true;
		}
		
		return super.isAttributePflichtfeldOfObject(attributeName, obj);
	}
	
	@Override
	public List<Buchungsart> getAllData() {
		// The data server's list is sorted in place with the reference-number comparator for the
		// current language, and that sorted list is returned.
		List<Buchungsart> list = super.getDataServer().getAllBuchungsarten();
		Collections.sort(list, new ComparatorPersistentEMPSObjectWithJavaconstant(super.getSprache(), true));
		return list;
	}

	@Override
	public int getAttributeComponentType(String attributeName) {
		// Unknown keys keep -1.
		int result = -1;
		
		if ("freie_texte_name".equals(attributeName)) {
			result = 4;
		}
		else if ("freie_texte_beschreibung".equals(attributeName)) {
			result = 5;
		}
		else if ("anwesenheit_erforderlich".equals(attributeName)) {
			result = 2;
		}
		else if ("java_constant".equals(attributeName)) {
			result = 0;
		}
		
		return result;
	}
	
	@Override
	public boolean isDeletable(final PersistentEMPSObject obj) {
		if (obj instanceof Buchungsart) {
			// Only a booking type without a reference number is deletable.
			return ((Buchungsart) obj).getJavaConstant() == null;
		}
		return false;
	}
	
	@Override
	public String getNotDeletableReason(final PersistentEMPSObject obj) {
		if (obj instanceof Buchungsart) {
			Buchungsart buchungsart = (Buchungsart) obj;
			if (buchungsart.getJavaConstant() != null) {
				return super.getTranslator().translate("<html><head></head><body><p style=\"margin-top: 0\" align=\"left\">Buchungsarten mit Referenznummern k&#246;nnen nicht gel&#246;scht werden.</p><p style=\"margin-top: 0\" align=\"left\">Es handelt sich hierbei um spezielle admileo-Systemkonstanten.</p></body></html>");
			}	
		}
		return null;
	}
	
	@Override
	public boolean isCreationAllowed(final Map<String, Object> attributeValueMap) {
		// Pflichtfelder leer
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		}
		// This branch only adds the empty-string case; a name of blanks such as " " still passes.
		if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if (string.isEmpty()) {
				return false;
			}
		}
		return true;
	}
	
	@Override
	public String getNotCreationAllowedReason(final Map<String, Object> attributeValueMap) {
		// Mirrors isCreationAllowed case by case, so a message exists whenever creation is
		// refused.
		List<String> reasonList = new ArrayList<String>();

		// Pflichtfelder leer
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
		else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if (string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}
		
		// With no reasons the result is the empty string, not null. Otherwise each reason is
		// followed by <br> and the whole text is wrapped once in html tags, so a missing name
		// gives the translated sentence followed by <br> inside <html>...</html>.
		StringBuffer reason = new StringBuffer();
		if (!reasonList.isEmpty()) {
			reason.append("<html>");
			for (String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public Buchungsart createObject(Map<String, Object> attributeValueMap) {
		// Refuses to create anything, returning null, when the name is missing or empty.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		
		String name = (String) attributeValueMap.get("freie_texte_name");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		// The flag is null when its key is absent and is passed on unchanged.
		Boolean isAnwesenheitErforderlich = ( Boolean)attributeValueMap.get("anwesenheit_erforderlich");
		
		// The object is created with only the flag; its texts are attached afterwards in the login
		// person's language.
		Buchungsart createdBuchungsart = super.getDataServer().createAndGetBuchungsart(isAnwesenheitErforderlich);
		
		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();
		
		FreieTexte freieTexte = createdBuchungsart.getFreierTexte(sprache);
		// If the new object has no entry for that language, one is created carrying the name;
		// otherwise the existing entry's name is overwritten.
		if (freieTexte == null) {
			freieTexte = createdBuchungsart.createFreierText(sprache, null, name, true);
		}
		else {
			freieTexte.setName(name);
		}

		// A null or empty description is skipped, so the entry keeps whatever description it
		// already had.
		if (beschreibung != null && !beschreibung.isEmpty()) {
			freieTexte.setBeschreibung(beschreibung);
		}
		
		return createdBuchungsart;
	}
	
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	
	@Override
	public boolean isAttributVisibleAtCreationDialog(String attributeName) {
		if ("java_constant".equals(attributeName)) {
			return false;
		}
		return true;
	}
	
 	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
 		// Forwards the creation of a booking type to each registered tree listener; other object
 		// types are ignored.
 		if (theObject instanceof Buchungsart) {
 			for (MleTreeStructureListener listener : super.getListenerList()) {
 	 			listener.treeStructureElementCreated(theObject);
 	 		}
 		}
 	}

 	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
 		// Forwards the deletion of a booking type to each registered tree listener; other object
 		// types are ignored.
 		if (theObject instanceof Buchungsart) {
 			for (MleTreeStructureListener listener : super.getListenerList()) {
 	 			listener.treeStructureElementDeleted(theObject);
 	 		}
 		}
 	}
 	
 	@Override
	public Class<? extends Object> getAttributeType(String attribute) {

		// These types match the casts in setAttributeValueOfObject: String texts, Boolean flag,
		// Integer reference number.
		if ("freie_texte_name".equals(attribute)) {
			return String.class;
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			return String.class;
		}
		else if ("anwesenheit_erforderlich".equals(attribute)) {
			return Boolean.class;
		}
		else if ("java_constant".equals(attribute)) {
			return Integer.class;
		}
		else {
			return null;
		}
	}
}
