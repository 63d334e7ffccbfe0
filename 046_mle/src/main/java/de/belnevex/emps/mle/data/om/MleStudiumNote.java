/*
 * Presents study grades (StudiumNote) as a user-editable category with one required text
 * attribute, "note". Callers reach the single shared instance through getInstance. The category
 * maps attribute keys to labels, values and component types, and reads all rows from the data
 * server. Before createObject asks the data server for a new grade, it checks the key-value map.
 * Every StudiumNote can be deleted, and created or deleted grades are passed to the registered
 * tree listeners.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.StudiumNote;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MleStudiumNote extends AbstractCategory<StudiumNote> {
    /**
     * Holds the one instance handed out by getInstance; it stays null until the first call.
     */
    private static MleStudiumNote instance;

    protected MleStudiumNote(Class<StudiumNote> type, LauncherInterface launcherInterface) {
        super(type, launcherInterface);
    }

    /**
     * Builds the instance lazily on the first call. The type and launcher given then are kept, and
     * later calls ignore their arguments.
     */
    public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<StudiumNote> type, LauncherInterface launcherInterface) {
        if (instance == null) {
            instance = new MleStudiumNote(type, launcherInterface);
        }
        return instance;
    }
	
	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Studium_Note");
	}
	@Override
	public String getName() {
		return super.getTranslator().translate("Noten im Studium");
	}
	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Noten die im Studium zum Bewerten von Leistungen verwendet werden (z.B. 1.0, 1.3, 1.7, 2.0 usw.)");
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
			return super.getTranslator().translate("Note");
		}
		// Any key other than "note" gets no label; the same holds for the description below.
		return null;
	}
	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("note".equals(attribute)) {
			return super.getTranslator().translate("Note im Studium");
		}
		return null;
	}
	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Rejects objects of other categories, so the cast below cannot fail.
		if (!(object instanceof StudiumNote)) {
			return null;
		}
		StudiumNote studiumNote = (StudiumNote) object;
		if ("note".equals(attribute)) {
			return studiumNote.getNote();
		}
		return null;
	}
	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (!(object instanceof StudiumNote)) {
			return;
		}
		StudiumNote studiumNote = (StudiumNote) object;
		if ("note".equals(attribute)) {
			// A non-String value throws ClassCastException here, while null is passed through as
			// is.
			studiumNote.setNote((String) value);
		}
	}
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if ("note".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}
	@Override
	public List<StudiumNote> getAllData() {
		// The data server receives "note" as its second argument, and the list is returned without
		// further sorting.
		return super.getDataServer().getAllEMPSObjects(StudiumNote.class, "note");
	}
	@Override
	public int getAttributeComponentType(String attribute) {
		// The result stays -1 for every key except "note".
		int i = -1;
		if ("note".equals(attribute)) {
			i = 0;
		}
		return i;
	}
	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		if(object instanceof StudiumNote){
			return true;
		}
		return false;
	}
	@Override
	public String getNotDeletableReason(PersistentEMPSObject studiumNote) {
		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// A missing key, a null value and a non-String value all fail the instanceof test. For
		// example, {"note": ""} fails the empty check, while {"note": " "} passes because only
		// length zero is refused.
		if(!(attributeValueMap.get("note") instanceof String)) return false;
		if(attributeValueMap.get("note") instanceof String){
			String string = (String)attributeValueMap.get("note");
			if(string.isEmpty()) return false;
		}
		return true;
	}
	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Follows isCreationAllowed case by case: both refusals give the same message, and null is
		// returned exactly when creation is allowed.
		if(!(attributeValueMap.get("note") instanceof String)) return super.getTranslator().translate("Bitte geben Sie eine Note ein.");
		if(attributeValueMap.get("note") instanceof String){
			String string = (String)attributeValueMap.get("note");
			if(string.isEmpty()) return super.getTranslator().translate("Bitte geben Sie eine Note ein.");
		}
		return null;
	}
	@Override
	public StudiumNote createObject(Map<String, Object> attributeValueMap) {
		// Checking first guarantees that the cast sees a non-empty String; an invalid map yields
		// null instead of an exception.
		if(!isCreationAllowed(attributeValueMap)) return null;
		String note = (String)attributeValueMap.get("note");
		return super.getDataServer().createAndGetStudiumNote(note);
	}
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	/**
	 * Only StudiumNote objects are forwarded, to each listener in the superclass list in order.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof StudiumNote){
			for(MleTreeStructureListener listener : super.getListenerList()){
				listener.treeStructureElementCreated(theObject);
			}
		}
	}
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof StudiumNote){
			for(MleTreeStructureListener listener : super.getListenerList()){
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}
	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		// Every key, known or not, reports String.
		return String.class;
	}
}
