/*
 * Exposes salutations as a read-only category. Two attribute keys, name and is_male, map to label,
 * description, type, component code and value through parallel if-chains, while
 * getAttributeValueIsEditable refuses every edit. Data comes straight from the data server, and
 * creation and deletion events for salutations go to the registered tree listeners. A single
 * instance is held in a static field and created by the first getInstance call.
 */
package de.belnevex.emps.mle.data.om;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Salutation;

import java.util.Arrays;
import java.util.List;

public class MleAnrede extends AbstractCategory<Salutation> {

	private static MleAnrede instance = null;

	/**
	 * Private, so getInstance is the only way to obtain an object.
	 */
	private MleAnrede(Class<Salutation> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Later calls ignore their arguments and return the first instance.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Salutation> type, LauncherInterface launcherInterface) {
		if(MleAnrede.instance == null) {
			MleAnrede.instance = new MleAnrede(type, launcherInterface);
		}

		return MleAnrede.instance;
	}

	/**
	 * Left empty, so no module image ID is set, whereas the absence-type category sets one here.
	 */
	@Override
	public void initModulabbildId() {

	}

	@Override
	public String getName() {
		return this.getTranslator().translate("Anrede");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Anrede");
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
		return Arrays.asList("name", "is_male");
	}

	@Override
	public String getAttributeName(String attribute) {
		if("name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		}
		else if("is_male".equals(attribute)) {
			return super.getTranslator().translate("Männlichen geschlechts");
		}

		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if("name".equals(attribute)) {
			return super.getTranslator().translate("Name der Anrede");
		}
		else if("is_male".equals(attribute)) {
			return super.getTranslator().translate("Auf welches geschlecht ist die Anrede anwendbar?");
		}

		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if(!(object instanceof Salutation)) {
			return null;
		}

		if("name".equals(attribute)) {
			// name is read through the common interface without a cast to Salutation.
			return object.getName();
		}
		else if("is_male".equals(attribute)) {
			return ((Salutation) object).getIsMale();
		}

		return null;
	}


	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if(!(object instanceof Salutation)) {
			return;
		}

		// The casts require a String for name and a Boolean for is_male; other types throw
		// ClassCastException.
		if("name".equals(attribute)) {
			((Salutation) object).setName((String) value);
		}
		else if("is_male".equals(attribute)) {
			((Salutation) object).setIsMale((Boolean) value);
		}
	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {
		//Vorgabe Werte nicht editierbar
		return false;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Salutation) {
			for(MleTreeStructureListener listener:super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof Salutation) {
			for(MleTreeStructureListener listener:super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public List<Salutation> getAllData() {
		// Passes "name" as the second argument, where the absence-type category passes null; no
		// further sorting happens here.
		return super.getDataServer().getAllEMPSObjects(Salutation.class, "name");
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Unknown keys give -1.
		if("name".equals(attribute)) {
			return 0;
		}
		else if("is_male".equals(attribute)) {
			return 2;
		}

		return -1;
	}

	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		if("name".equals(attribute)) {
			return String.class;
		}
		else if("is_male".equals(attribute)) {
			return Boolean.class;
		}

		return null;
	}

}
