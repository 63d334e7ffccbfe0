/*
 * Manages terminal manufacturers as a category with one required, unique "name" attribute,
 * supporting creation, editing and deletion. Uniqueness is enforced in two places:
 * isAttributeUniqueCheckOk when an existing entry is edited, and isCreationAllowed when a new one
 * is made. getNotCreationAllowedReason mirrors the creation checks to produce user-facing
 * messages. createObject re-runs isCreationAllowed before asking the data server to create the
 * record. Each call to getAllData reloads the full list and sorts it, and the validation methods
 * call it several times per check.
 */
package de.belnevex.emps.mle.data.km;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.zei.ATerminalHersteller;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleTerminalhersteller extends AbstractCategory<ATerminalHersteller> {

	/**
	 * Singleton; filled on the first getInstance call, whose arguments alone are used.
	 */
	private static MleTerminalhersteller instance;

	protected MleTerminalhersteller(Class<ATerminalHersteller> clazz,
			LauncherInterface launcherInterface) {
		super(clazz, launcherInterface);
	}

	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(
			Class<ATerminalHersteller> clazz, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleTerminalhersteller(clazz, launcherInterface);
		}
		return instance;
	}

	/**
	 * No module image id is set for this category.
	 */
	@Override
	public void initModulabbildId() {
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Terminalhersteller");

	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Hersteller der Zeiterfassungsterminals");

	}

	@Override
	public String getBereich() {
		return "SKM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return false;
	}

	@Override
	public List<String> getAttributeList() {
		// A single attribute; every lookup below switches only on "name".
		return Arrays.asList(new String[] { "name" });
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("name".equals(attribute)) {
			return super.getTranslator().translate("Name");

		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("name".equals(attribute)) {
			return super.getTranslator().translate("Name des Terminalherstellers");

		}
		return null;
	}

	@Override
	public boolean isAttributeUniqueCheckOk(String attribute,
			IAbstractPersistentEMPSObject object, Object value) {
		// The edited object is removed from a copy of all entries so that its own current name
		// doesn't count as a clash. Comparison uses case-sensitive equals. Example with "A" and
		// "B" stored: renaming B to "A" returns false, while keeping B as "B" passes.
		if ("name".equals(attribute)) {
			List<ATerminalHersteller> allLine = new ArrayList<ATerminalHersteller>();
			// getAllData is called twice here, so the data is reloaded and sorted twice.
			if (getAllData() != null) {
				allLine.addAll(getAllData());
				allLine.remove(object);
			}
			for (ATerminalHersteller ss : allLine) {
				if (ss.getName().equals(value))
					return false;
			}
		}
		// Other attributes, or a name without a clash, are left to the base class check.
		return super.isAttributeUniqueCheckOk(attribute, object, value);
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		// A name is always mandatory; other attributes are decided by the base class.
		if ("name".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public List<ATerminalHersteller> getAllData() {
		List<ATerminalHersteller> allEMPSObjects = super.getDataServer().getAllTerminalHersteller();
				
		// Sorts the data server's list in place with the comparator's true flag.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(true));
		return allEMPSObjects;
	}

	@Override
	public Object getAttributeValueOfObject(String attributeName,
			IAbstractPersistentEMPSObject object) {

		// Objects of another type return null.
		if (!(object instanceof ATerminalHersteller))
			return null;

		ATerminalHersteller p = (ATerminalHersteller) object;
		if ("name".equals(attributeName)) {
			return p.getName();
		}

		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attributeName,
			IAbstractPersistentEMPSObject object, Object value) {
		if (!(object instanceof ATerminalHersteller))
			return;

		ATerminalHersteller p = (ATerminalHersteller) object;

		if ("name".equals(attributeName)) {
			// The value must be a String or null, otherwise the cast throws ClassCastException.
			p.setName((String) value);
		}
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// -1 for unknown attributes; "name" has its own code from the base framework.
		int i = -1;
		if ("name".equals(attribute)) {
			i = 0;
		}
		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject obj) {
		// Any manufacturer may be deleted; other object types may not.
		if (obj instanceof ATerminalHersteller) {			
			return true;
		}
		return false;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// Creation requires a String name (a missing key or another type fails), a non-empty name,
		// and no existing entry with an equal name. For example, {"name": ""} fails, and {"name":
		// "X"} fails if "X" exists. Because only isEmpty is checked, a name of spaces passes.
		if (!(attributeValueMap.get("name") instanceof String))
			return false;		
		if (attributeValueMap.get("name") instanceof String) {
			String name = (String) attributeValueMap.get("name");
			if (name.isEmpty())
				return false;
		}
	
		// The duplicate scan runs only when stored data exists; with no entries any non-empty
		// String name is allowed.
		if (attributeValueMap.get("name") instanceof String&& getAllData() != null && !getAllData().isEmpty()) {
			List<ATerminalHersteller> allTerminalHersteller = new ArrayList<ATerminalHersteller>(getAllData());
			String name = (String) attributeValueMap.get("name");
			if (!name.isEmpty())
			{
				for (ATerminalHersteller ss : allTerminalHersteller) {
					if (ss.getName().equals(attributeValueMap.get("name")))
						return false;
				}
			}
		}

		return true;
	}

	@Override
	public String getNotCreationAllowedReason(
			Map<String, Object> attributeValueMap) {
		// Collects the same checks as isCreationAllowed as messages: a missing or empty name adds
		// one message, and each clashing entry adds the duplicate message.
		List<String> reasonList = new ArrayList<String>();
		if (!(attributeValueMap.get("name") instanceof String)) {
			reasonList.add(super.getTranslator().translate(
					"Bitte geben Sie einen Namen ein."));
		}else if (attributeValueMap.get("name") instanceof String) {
			String name = (String) attributeValueMap.get("name");
			if (name.isEmpty())
			reasonList.add(super.getTranslator().translate(
					"Bitte geben Sie einen Namen ein."));
		}
	
		if ( attributeValueMap.get("name") instanceof String&&getAllData() != null && !getAllData().isEmpty()) {
			List<ATerminalHersteller> allTerminalHersteller = new ArrayList<ATerminalHersteller>(getAllData());
			String name = (String) attributeValueMap.get("name");
			if (!name.isEmpty())
				for (ATerminalHersteller ss : allTerminalHersteller) {
					if (ss.getName().equals(attributeValueMap.get("name")))
						reasonList
								.add(super
										.getTranslator()
										.translate(
												"Bitte geben Sie einen anderen Namen ein. Dieser Name ist bereits vergeben."));
				}
		}

		// The messages are joined as HTML, each followed by <br>. One reason gives
		// "<html>msg<br></html>", and no reasons give an empty string rather than null.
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

	@Override
	public ATerminalHersteller createObject(Map<String, Object> attributeValueMap) {
		// Re-validates so that an invalid map returns null without reaching the data server.
		if (!isCreationAllowed(attributeValueMap))
			return null;

		String name = ((String) attributeValueMap.get("name"));
		// The data server creates the manufacturer from the validated name and returns it.
		return super.getDataServer().createAndGetTerminalHersteller(name);
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof ATerminalHersteller) {
			// Only ATerminalHersteller events are forwarded to the registered listeners.
			for (MleTreeStructureListener listener : super.getListenerList())
				listener.treeStructureElementCreated(theObject);
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof ATerminalHersteller) {
			for (MleTreeStructureListener listener : super.getListenerList())
				listener.treeStructureElementDeleted(theObject);
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attributeName) {
		// Every attribute key, including unknown ones, is reported as String.
		return String.class;
	}

}
