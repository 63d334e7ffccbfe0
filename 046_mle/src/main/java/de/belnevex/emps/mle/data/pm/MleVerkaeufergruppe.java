/*
 * Presents seller groups (Vkgruppe) as a user category for an attribute-driven editor. It lists
 * three string attributes and maps each one to a translated label, a help text, an editor
 * component code and a getter or setter on Vkgruppe. All groups come from the data server, sorted
 * by the comparator. Creation goes through isCreationAllowed, which requires a non-empty name that
 * no existing group uses. createObject then builds the group and attaches the export string and a
 * description kept as free text in the login person's language. getNotCreationAllowedReason
 * repeats the same checks to collect messages, and created or deleted groups are passed on to the
 * registered tree listeners.
 */
package de.belnevex.emps.mle.data.pm;

import de.belnevex.adm_base.bean.ISprachen;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.interfaces.IFreieTexte;
import de.belnevex.emps.server.dataModel.projekte.Vkgruppe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MleVerkaeufergruppe extends AbstractCategory<Vkgruppe> {

	/**
	 * Shared instance: getInstance builds it on the first call, and later calls return it
	 * unchanged, ignoring their arguments.
	 */
	private static MleVerkaeufergruppe instance;

	protected MleVerkaeufergruppe(Class<Vkgruppe> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<Vkgruppe> type, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MleVerkaeufergruppe(type, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Verkaeufergruppe");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Verkäufergruppe");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Verkäufergruppen, werden Aufträgen zugeordnet");
	}

	@Override
	public String getBereich() {
		return "PJM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		// These keys are the strings every attribute method below dispatches on. A key added here
		// needs matching branches there, or those methods return null or -1 for it.
		return Arrays.asList(
				"name",
				"export_string",
				"freie_texte_beschreibung"
				);
	};

	@Override
	public String getAttributeName(String attribute) {
		if ("name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		} else if ("export_string".equals(attribute)) {
			return super.getTranslator().translate("Export-String");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		} else {
			return null;
		}
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("name".equals(attribute)) {
			return super.getTranslator().translate("Name der Verkäufergruppe");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung der Verkäufergruppe");
		} else if ("export_string".equals(attribute)) {
			return super.getTranslator().translate("Zeichenkette, mit dem die VK-Gruppe in einem Export-Job identifiziert werden kann");
		} else {
			return null;
		}

	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// The name is mandatory for every group, while other attributes defer to the base class
		// rule.
		if ("name".equals(attribute)) {
			return true;
		} else {
			return super.isAttributePflichtfeldOfObject(attribute, object);
		}
	}

	@Override
	public List<Vkgruppe> getAllData() {
		// Sorts the list the server returns in place, so callers get it in comparator order.
		List<Vkgruppe> allEMPSObjects = super.getDataServer().getAllVKGruppen();
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(true));
		return allEMPSObjects;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		// An object of another type yields null, the same result as an unknown attribute.
		if (! (object instanceof Vkgruppe) ) {
			return null;
		}
		Vkgruppe vkgruppe = (Vkgruppe) object;

		if ("name".equals(attribute)) {
			return vkgruppe.getName();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return vkgruppe.getBeschreibung();
		} else if ("export_string".equals(attribute)) {
			return vkgruppe.getExportString();
		} else {
			return null;
		}
	}

	@Override
	public void setAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object, Object value) {
		// Objects of another type are ignored without error.
		if (! (object instanceof Vkgruppe) ) {
			return;
		}
		Vkgruppe vkgruppe = (Vkgruppe) object;
		if ("name".equals(attribute)) {
			// A non-String value fails the cast with ClassCastException, while null is passed
			// through.
			vkgruppe.setName((String) value);
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			// The description lives in a per-language free text of the logged-in person's
			// language; if no entry exists for that language one is created for a non-empty value.
			ISprachen sprache = getLauncherInterface().getLoginPerson().getSprache();
			IFreieTexte freierTexte = vkgruppe.getFreierTexte(sprache);
			// With no entry for the language, an empty or null value creates nothing and stores
			// nothing. With an existing entry, "" overwrites the description with an empty string.
			if (freierTexte == null && value != null && !((String) value).isEmpty()) {
				freierTexte = vkgruppe.createFreierText(sprache, null);
			}
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String) value);
			}
		} else if ("export_string".equals(attribute)) {
			vkgruppe.setExportString((String) value);
		}
	}


	@Override
	public boolean isAttributeUniqueCheckOk(String attribute, IAbstractPersistentEMPSObject object, Object value) {

		if ("name".equals(attribute)) {

			List<Vkgruppe> list = new ArrayList<Vkgruppe>();

			// Copies all groups and removes the edited object itself, so a group keeping its own
			// name still passes the check.
			if (getAllData() != null) {
				list.addAll(getAllData());
				list.remove(object);
			}

			for (Vkgruppe vkgruppe : list) {
				// The comparison is exact and case-sensitive: an existing "Nord" rejects "Nord"
				// but accepts "nord".
				if (vkgruppe.getName().equals(value)) {
					return false;
				}
			}

		}
		// Attributes other than name, and names with no clash, fall through to the base class
		// check.
		return super.isAttributeUniqueCheckOk(attribute, object, value);
	}

	@Override
	public int getAttributeComponentType(String attribute) {
			int i = -1;
		if ("name".equals(attribute)) {
			i = 0;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			i = 5;
		} else if ("export_string".equals(attribute)) {
			i = 0;
		}

		return i;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		if (object instanceof Vkgruppe ) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// Name
		if (! (attributeValueMap.get("name") instanceof String)) {
			return false;
		}
		// The check above already proved the name is a String, so this branch only rejects the
		// empty string. A missing or non-String name has already returned false.
		if (attributeValueMap.get("name") instanceof String) {
			String s = (String) attributeValueMap.get("name");
			if (s.isEmpty()) {
				return false;
			}
		}

		// Unlike the unique check, no object is excluded here, because a new group has no entry of
		// its own yet. For example, if "Nord" exists, a request for "Nord" returns false.
		if (attributeValueMap.get("name") instanceof String
				&& getAllData() != null
				&& !getAllData().isEmpty()) {

			List<Vkgruppe> list = new ArrayList<Vkgruppe>(getAllData());

			String s = (String) attributeValueMap.get("name");
			if (!s.isEmpty()) {
				for (Vkgruppe vkgruppe : list) {
					if (vkgruppe.getName().equals(attributeValueMap.get("name"))) {
						return false;
					}
				}
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<String>();

		// Name
		if (! (attributeValueMap.get("name") instanceof String)) {
			// A missing name and an empty name produce the same message, and a duplicate name adds
			// a separate one.
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if (attributeValueMap.get("name") instanceof String) {
			String s = (String) attributeValueMap.get("name");
			if (s.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}

		if (attributeValueMap.get("name") instanceof String
				&& getAllData() != null
				&& !getAllData().isEmpty()) {

			List<Vkgruppe> list = new ArrayList<Vkgruppe>(getAllData());

			String s = (String) attributeValueMap.get("name");
			if (!s.isEmpty()) {
				// One message is added for each existing group with the same name, so repeated
				// names in the data repeat the message.
				for (Vkgruppe vkgruppe : list) {
					if (vkgruppe.getName().equals(attributeValueMap.get("name"))) {
						reasonList.add(super.getTranslator().translate("Bitte geben Sie einen anderen Namen ein. Dieser Name ist bereits vergeben."));
					}
				}
			}
		}

		// Returns the empty string when every check passes. Otherwise each message is followed by
		// <br> and the whole is wrapped in <html>, for example "<html>msg<br></html>" for a single
		// message.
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
	public Vkgruppe createObject(Map<String, Object> attributeValueMap) {
		// Returns null when the checks fail, and the reason can be fetched with
		// getNotCreationAllowedReason.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		// The description and export string may be missing from the map, which gives null, but a
		// non-String value fails the cast.
		String name = (String) attributeValueMap.get("name");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		String exportString = (String) attributeValueMap.get("export_string");

		// The server creates the group from the name alone, and the export string is set only when
		// the map supplies one.
		Vkgruppe createdVkgruppe = super.getDataServer().createVkGruppe(name);

		if (exportString != null) {
			createdVkgruppe.setExportString(exportString);
		}

		ISprachen sprache = super.getLauncherInterface().getLoginPerson().getSprache();

		Object freierTexte = createdVkgruppe.getFreierTexte(sprache);

		// As in setAttributeValueOfObject, a free-text entry is created only for a non-empty
		// description.
		if (beschreibung != null && !beschreibung.isEmpty() ) {
			if (freierTexte == null) {
				freierTexte = createdVkgruppe.createFreierText(sprache, null);
			}
			((IFreieTexte) freierTexte).setBeschreibung(beschreibung);

		}

		return createdVkgruppe;

	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}


	/**
	 * Only Vkgruppe objects are announced, and each listener in the base class list receives the
	 * event in list order.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Vkgruppe) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementCreated(theObject);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof Vkgruppe) {
			for (MleTreeStructureListener listener : super.getListenerList()) {
				listener.treeStructureElementDeleted(theObject);
			}
		}

	}

	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		// Every attribute, including unknown ones, is reported as String, which matches the three
		// string attributes this category has.
		return String.class;
	}

}
