/*
 * Handles the kinds of selection procedure for applicants, whose name and description live in
 * per-language FreieTexte entries. Reads go through the object's own getName and getBeschreibung.
 * Writes and creation use the text entry for the logged-in person's language, fetched through
 * getLauncherInterface. getAllData loads every record and sorts it with a comparator built from
 * getSprache. Creation needs a non-empty name, which is checked in isCreationAllowed, explained in
 * getNotCreationAllowedReason and checked again in createObject. Listeners are told about created
 * and deleted objects of this type.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObjectWithJavaconstant;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.AuswahlVerfahrenArt;
import de.belnevex.emps.server.dataModel.FreieTexte;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleBewerberauswahlverfahrensart extends AbstractCategory<AuswahlVerfahrenArt>{


	/**
	 * Shared by every caller of getInstance; it is set on the first call and never reset.
	 */
	private static MleBewerberauswahlverfahrensart instance;

	/**
	 * Private, so getInstance is the only way to obtain an instance.
	 */
	private MleBewerberauswahlverfahrensart(Class<AuswahlVerfahrenArt> type,
			LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Builds the instance lazily; later calls ignore their arguments and return the first
	 * instance.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(
			Class<AuswahlVerfahrenArt> type, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleBewerberauswahlverfahrensart(type, launcherInterface);
		}
		return instance;
	}
	
	@Override
	public void initModulabbildId() {
		setEMPSModulAbbildId("M_MLE.F_MLE_Bewerberauswahlverfahrensart");
		
	}

	@Override
	public String getName() {
		return getTranslator().translate("Bewerberauswahlverfahrensart");
	}

	@Override
	public String getBeschreibung() {
		return getTranslator().translate("Auswahlverfahrensart f\u00fcr Bewerber");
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
				"freie_texte_beschreibung");
	}

	@Override
	public String getAttributeName(String attribute) {
		if("freie_texte_name".equals(attribute)) {
			return getTranslator().translate("Name");
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			return getTranslator().translate("Beschreibung");
		}
		else {
			return null;
		}
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if("freie_texte_name".equals(attribute)) {
			return getTranslator().translate("Name der Auswahlverfahrensart");
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			return getTranslator().translate("Beschreibung der Auswahlverfahrensart");
		}
		else {
			return null;
		}
	}

	/**
	 * Reads through the object's getters rather than the language-specific FreieTexte lookup that
	 * the setter uses. Any other object type gives null.
	 */
	@Override
	public Object getAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		if(!(object instanceof AuswahlVerfahrenArt)) {
			return null;
		}
		AuswahlVerfahrenArt auswahlVerfahrenArt = (AuswahlVerfahrenArt) object;
		if("freie_texte_name".equals(attribute)) {
			return auswahlVerfahrenArt.getName();
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			return auswahlVerfahrenArt.getBeschreibung();
		}
		else {
			return null;
		}
	}

	@Override
	public void setAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object, Object value) {
		if(!(object instanceof AuswahlVerfahrenArt)) {
			return;
		}
		AuswahlVerfahrenArt auswahlVerfahrenArt = (AuswahlVerfahrenArt) object;
		// The entry is fetched before the attribute is checked. If the login language has no
		// entry, neither name nor description changes. value must be a String or null, otherwise
		// the cast throws.
		FreieTexte freierTexte = auswahlVerfahrenArt.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());
		if("freie_texte_name".equals(attribute)) {
			if(freierTexte != null) {
				freierTexte.setName((String) value);
			}
		}
		else if("freie_texte_beschreibung".equals(attribute) && freierTexte != null) {
			freierTexte.setBeschreibung((String) value);
		}
	}
	
	/**
	 * Only the name is always required; the description follows the inherited rule.
	 */
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		if("freie_texte_name".equals(attribute)) {
			return true;
		}
		else {
			return super.isAttributePflichtfeldOfObject(attribute, object);
		}
	}
	@Override
	public List<AuswahlVerfahrenArt> getAllData() {
		// The list returned by the data server is sorted in place before it is returned, so
		// callers receive it in comparator order.
		List<AuswahlVerfahrenArt> allEMPSObjects = getDataServer()
				.getAllEMPSObjects(AuswahlVerfahrenArt.class, null);
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObjectWithJavaconstant(
				getSprache(), true));
		return allEMPSObjects;
	}

	/**
	 * Any attribute other than the two listed yields -1.
	 */
	@Override
	public int getAttributeComponentType(String attribute) {
		int i = -1;
		if("freie_texte_name".equals(attribute)) {
			i = 4;
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			i = 5;
		}
		return i;
	}
	
	/**
	 * Every AuswahlVerfahrenArt may be deleted, so getNotDeletableReason gives null.
	 */
	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		if(object instanceof AuswahlVerfahrenArt) {
			return true;
		}
		return false;
	}
	
	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		return null;
	}
	
	/**
	 * The name must be a non-empty String: a missing key, null, a non-String value or "" give
	 * false, and "Interview" gives true. The description is not checked.
	 */
	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		}
		if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Collects the reasons and wraps them in one html block, with "<br>" after each. A missing
	 * name gives "<html>" + prompt + "<br></html>". With a valid name the list stays empty and an
	 * empty string comes back rather than null.
	 */
	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<String>();
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
		else if(attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if(string.isEmpty()) {
				reasonList.add(getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}
		StringBuffer reason = new StringBuffer();
		if(!reasonList.isEmpty()) {
			reason.append("<html>");
			for (String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}
	
	@Override
	public AuswahlVerfahrenArt createObject(Map<String, Object> attributeValueMap) {		
		// Checks again so that invalid input yields null; the cast of the name below relies on
		// this check.
		if(!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		String name = (String) attributeValueMap.get("freie_texte_name");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		
		// The object is created first, and its text entry for the login person's language is
		// handled afterwards.
		AuswahlVerfahrenArt createdAuswahlVerfahrenArt
			= getDataServer().createAndGetAuswahlVerfahrenArt();
		ISprachen sprache = getLauncherInterface().getLoginPerson().getSprache();
		
		FreieTexte freieTexte = createdAuswahlVerfahrenArt.getFreierTexte(sprache);
		// If the new object already has an entry for that language, only its name is overwritten.
		// Otherwise a new entry is created with the name.
		if (freieTexte == null) {
			freieTexte = createdAuswahlVerfahrenArt.createFreierText(sprache, null,
					name, true);
		}
		else {
			freieTexte.setName(name);
		}
		// A null or empty description leaves the entry's current description untouched. For
		// example, "" under "freie_texte_beschreibung" sets nothing.
		if (beschreibung != null && !beschreibung.isEmpty()) {
			freieTexte.setBeschreibung(beschreibung);
		}
		return createdAuswahlVerfahrenArt;
	}
	
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	
	/**
	 * Only AuswahlVerfahrenArt objects reach the listeners, which are told in list order.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof AuswahlVerfahrenArt) {
			for (MleTreeStructureListener listener : getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}		
		}		
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof AuswahlVerfahrenArt) {
			for (MleTreeStructureListener listener : getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}		
		}		
	}
	
	/**
	 * Both attributes, and any unknown name, are reported as String.
	 */
	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		return String.class;
	}
}
