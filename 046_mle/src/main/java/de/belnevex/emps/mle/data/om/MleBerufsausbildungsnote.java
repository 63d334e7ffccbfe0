/*
 * Describes education-note records as a category with a single attribute, "note". It supplies
 * display strings, reads and writes that attribute on EducationNote objects, and loads all records
 * from the data server. Creation is checked in isCreationAllowed, explained by
 * getNotCreationAllowedReason and checked again in createObject before the data server builds the
 * note. objectCreated and objectDeleted pass matching objects on to the listeners from
 * getListenerList.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.EducationNote;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MleBerufsausbildungsnote extends AbstractCategory<EducationNote> {

	/**
	 * Shared by every caller of getInstance; it is set on the first call and never reset.
	 */
	private static MleBerufsausbildungsnote instance;

	protected MleBerufsausbildungsnote(Class<EducationNote> type,
			LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Builds the single instance lazily, so the first caller fixes type and launcher and the
	 * arguments of later calls are ignored.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(
			Class<EducationNote> type, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleBerufsausbildungsnote(type, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		setEMPSModulAbbildId("M_MLE.F_MLE_Berufsausbildungsnote");
	}

	@Override
	public String getName() {
		return getTranslator().translate("Berufsausbildungsnote");
	}

	@Override
	public String getBeschreibung() {
		return getTranslator().translate("Abschlussnote der Ausbildung");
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
		return Arrays.asList("note");
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("note".equals(attribute)) {
			return getTranslator().translate("Note");
		} else {
			return null;
		}
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("note".equals(attribute)) {
			return getTranslator().translate("Note der Berufsausbildung");
		} else {
			return null;
		}
	}

	/**
	 * Any object that is not an EducationNote, null included, gives null before the attribute is
	 * looked at.
	 */
	@Override
	public Object getAttributeValueOfObject(
			String attribute, IAbstractPersistentEMPSObject object) {
		if (!(object instanceof EducationNote)) {
			return null;
		}
		EducationNote educationNote = (EducationNote) object;
		if ("note".equals(attribute)) {
			return educationNote.getNote();
		}
		else {
			return null;
		}
	}

	/**
	 * value must be a String or null, otherwise the cast throws ClassCastException; any other
	 * object or attribute leaves everything unchanged.
	 */
	@Override
	public void setAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object, Object value) {
		if (!(object instanceof EducationNote)) {
			return;
		}
		EducationNote educationNote = (EducationNote) object;
		if ("note".equals(attribute)) {
			educationNote.setNote((String) value);
		}
	}

	/**
	 * "note" is always required; every other attribute falls back to the inherited rule.
	 */
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		if("note".equals(attribute)) {
			return true;
		}
		else {
			return super.isAttributePflichtfeldOfObject(attribute, object);
		}
	}
	
	@Override
	public List<EducationNote> getAllData() {
		return getDataServer()
				.getAllEMPSObjects(EducationNote.class, "note");
	}

	/**
	 * Any attribute other than "note" yields -1.
	 */
	@Override
	public int getAttributeComponentType(String attribute) {
		int i = -1;
		if("note".equals(attribute)) {
			i = 0;
		}
		return i;
	}
	
	/**
	 * Every EducationNote may be deleted, which is why getNotDeletableReason always returns null.
	 */
	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		if(object instanceof EducationNote) {
			return true;
		}
		return false;
	}
	
	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		return null;
	}
	
	/**
	 * Accepts only a non-empty String under "note". A missing key, null, an Integer or "" return
	 * false, and "2" returns true.
	 */
	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		if(!(attributeValueMap.get("note") instanceof String)) {
			return false;
		}
		if(attributeValueMap.get("note") instanceof String) {
			String string = (String) attributeValueMap.get("note");
			if(string.isEmpty()) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Mirrors isCreationAllowed case by case: the same prompt for a missing, non-String or empty
	 * note, and null when creation is allowed. Keep both methods in step.
	 */
	@Override
	public String getNotCreationAllowedReason(
			Map<String, Object> attributeValueMap) {
		if(!(attributeValueMap.get("note") instanceof String)) {
			return getTranslator().translate("Bitte geben Sie eine Note ein.");
		}
		if(attributeValueMap.get("note") instanceof String) {
			String string = (String) attributeValueMap.get("note");
			if(string.isEmpty()) {
				return getTranslator().translate("Bitte geben Sie eine Note ein.");
			}
		}
		return null;
	}
	
	/**
	 * Checks again so that callers which skip isCreationAllowed get null instead of a note built
	 * from bad input; the String cast below relies on this check.
	 */
	@Override
	public EducationNote createObject(Map<String, Object> attributeValueMap) {
		if(!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		String note = (String) attributeValueMap.get("note");
		return getDataServer().createAndGetEducationNote(note);
	}
	
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	
	/**
	 * Only EducationNote objects reach the listeners, which are told in list order.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof EducationNote) {
			for (MleTreeStructureListener listener : getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}
	
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof EducationNote) {
			for (MleTreeStructureListener listener : getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}
	
	/**
	 * Every attribute name, known or not, is reported as String.
	 */
	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		return String.class;
	}

}
