/*
 * Presents SchulabschlussNote records as an editable category with a single required text
 * attribute, note, which is read from and written straight to the record. getInstance lazily
 * builds one shared instance. isCreationAllowed accepts only a non-empty String note. createObject
 * applies that same check and passes the note to the data server, which creates and returns the
 * record. getNotCreationAllowedReason supplies the plain translated message for a rejected note,
 * and objectCreated and objectDeleted relay matching records to the registered tree listeners.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.SchulabschlussNote;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class MleSchulabschlussnote extends AbstractCategory<SchulabschlussNote> {

	/**
	 * Shared instance, set by the first getInstance call and returned by every later one.
	 */
	private static MleSchulabschlussnote instance;

	protected MleSchulabschlussnote(Class<SchulabschlussNote> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Only the first call's arguments are used; every later call returns the existing instance
	 * unchanged.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<SchulabschlussNote> type, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleSchulabschlussnote(type, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Schulabschlussnote");		
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Schulabschlussnote");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Abschlussnote der Schule");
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
		return Arrays.asList(new String[] { "note" });
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("note".equals(attribute)) {
			return super.getTranslator().translate("Abschlussnote");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("note".equals(attribute)) {
			return super.getTranslator().translate("Note des Schulabschusses");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Null or foreign objects and any key other than note yield null.
		if (object instanceof SchulabschlussNote == false) {
			return null;
		}
		final SchulabschlussNote schulabschlussNote = (SchulabschlussNote)object;
		if ("note".equals(attribute)) {
			return schulabschlussNote.getNote();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (object instanceof SchulabschlussNote == false) {
			return;
		}
		final SchulabschlussNote schulabschlussNote = (SchulabschlussNote)object;
	
		if ("note".equals(attribute)) {
			// The value is cast to String, so a non-String value raises ClassCastException, while
			// null passes the cast and reaches setNote as null.
			schulabschlussNote.setNote((String)value);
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
	public List<SchulabschlussNote> getAllData() {
		// Passes "note" as the second argument where the sibling categories pass null; the
		// returned list is not re-sorted here.
		return super.getDataServer().getAllEMPSObjects(SchulabschlussNote.class, "note");
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		int i = -1;
		
		// component type code of the category editor
		if ("note".equals(attribute)) {
			// Any other attribute returns -1.
			i = 0;
		}
		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		if(object instanceof SchulabschlussNote) {
			return true;
		}
		return false;
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		// Returns null for every object, in line with isDeletable accepting every
		// SchulabschlussNote.
		return null;
	}
	
	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// A missing or non-String note fails the instanceof test and an empty String fails
		// isEmpty; a value such as "2", or even " ", passes.
		if(attributeValueMap.get("note") instanceof String == false) {
			return false;
		} else if (attributeValueMap.get("note") instanceof String) {
			String string = (String) attributeValueMap.get("note");
			if(string.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Returns the plain translated message rather than an HTML list, and null once the note is
		// acceptable.
		if(attributeValueMap.get("note") instanceof String == false) {
			return super.getTranslator().translate("Bitte geben Sie eine Note ein.");
		} else if (attributeValueMap.get("note") instanceof String) {
			String string = (String) attributeValueMap.get("note");
			if(string.isEmpty()) {
				return super.getTranslator().translate("Bitte geben Sie eine Note ein.");
			}
		}
		return null;
	}

	@Override
	public SchulabschlussNote createObject(Map<String, Object> attributeValueMap) {
		// Guards direct calls, returning null instead of creating a record with an empty note.
		if(isCreationAllowed(attributeValueMap) == false) {
			return null;
		}
		final String note = (String) attributeValueMap.get("note");
		
		// The data server creates the record from the note and returns it; no free text is written
		// here.
		return super.getDataServer().createAndGetSchulabschlussNote(note);
	}	
	
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof SchulabschlussNote) {
			// Only SchulabschlussNote objects are relayed, to each registered listener in list
			// order.
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}
	
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof SchulabschlussNote) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}
	
	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		// The single attribute is text, so every key maps to String.
		return String.class;
	}
}
