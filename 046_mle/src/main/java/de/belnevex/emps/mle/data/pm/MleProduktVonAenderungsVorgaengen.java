/*
 * Describes products that can be assigned to change processes to the generic category framework.
 * It gives four attribute keys translated labels and descriptions, and reads and writes them on a
 * ProjectQueryProduct. It also lists and sorts all products, checks and creates new ones, and
 * tells tree listeners about created and deleted products. Every attribute method picks its branch
 * by comparing the key strings from getAttributeList. The default-category key is read-only in
 * every path: it is not editable, cannot be set and is hidden in the creation dialog. createObject
 * runs isCreationAllowed first, and getNotCreationAllowedReason gives the matching message.
 */
package de.belnevex.emps.mle.data.pm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProduct;
import de.belnevex.emps.server.dataModel.aam.ProjectQueryProductCategory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Meta-Daten-Objekt fuer die Kategorie "Produkt von Aenderungs-Vorgaengen".
 */
public class MleProduktVonAenderungsVorgaengen extends AbstractCategory<ProjectQueryProduct> {

	/**
	 * Key of the read-only default-category attribute; the attribute list, labels, value lookup,
	 * editability and dialog visibility all compare against this one constant.
	 */
	private static final String DEFAULT_KATEGORIE = "default_kategorie";

	// ****************************************************
	// * I N S T A N Z
	// ****************************************************

	private static MleProduktVonAenderungsVorgaengen instance;

	/**
	 * Instances are made through getInstance, which is the only caller shown.
	 */
	protected MleProduktVonAenderungsVorgaengen(
			Class<ProjectQueryProduct> classObject,
			LauncherInterface launcherInterface) {
		super(classObject, launcherInterface);
	}

	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(
			Class<ProjectQueryProduct> classObject,
			LauncherInterface launcherInterface) {
		// Creates one shared instance on the first call; later calls return that same object, and
		// their arguments are not used.
		if (instance == null) {
			instance = new MleProduktVonAenderungsVorgaengen(classObject, launcherInterface);
		}
		return instance;
	}

	// ****************************************************
	// * M E T A D A T E N-BLOCK
	// ****************************************************

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_ProduktVonAenderungsVorgaengen");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Produkt von Änderungs-Vorgängen");
	}

	@Override
	public String getBeschreibung() {
		return super
				.getTranslator()
				.translate(
						"Enthält Produkte, die den Änderungs-Vorgängen zugewiesen werden können.");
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
		// Each key returned here is matched by string in the other attribute methods; a key with
		// no matching branches gets a null label, a null value and component type -1.
		return Arrays.asList(
				"freie_texte_name",
				"freie_texte_beschreibung",
				"a_project_query_product_category_id",
				DEFAULT_KATEGORIE);
	}

	@Override
	public String getAttributeName(String attribute) {
		// Stays null for any key not in getAttributeList.
		String name_ = null;

		if ("freie_texte_name".equals(attribute)) {
			name_ = super.getTranslator().translate("Name");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			name_ = super.getTranslator().translate("Beschreibung");
		} else if ("a_project_query_product_category_id".equals(attribute)) {
			name_ = super.getTranslator().translate("Produkt-Kategorie von Änderungs-Vorgängen");
		} else if (DEFAULT_KATEGORIE.equals(attribute)) {
			name_ = super.getTranslator().translate("Standard Produkt-Kategorie von Änderungs-Vorgängen");
		}

		return name_;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		String beschreibung_ = null;

		if ("freie_texte_name".equals(attribute)) {
			beschreibung_ = super.getTranslator().translate("Name des Produkts");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			beschreibung_ = super.getTranslator().translate("Beschreibung des Produkts");
		} else if ("a_project_query_product_category_id".equals(attribute)) {
			// keine Beschreibung
		} else if (DEFAULT_KATEGORIE.equals(attribute)) {
			beschreibung_ = super.getTranslator().translate("Standard Produkt-Kategorie von Änderungs-Vorgängen");
		}

		return beschreibung_;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {

		// Any other object type, including null, yields null instead of failing at the cast.
		if (!(object instanceof ProjectQueryProduct)) {
			return null;
		}
		ProjectQueryProduct projectQueryProduct = (ProjectQueryProduct) object;

		if ("freie_texte_name".equals(attribute)) {
			return projectQueryProduct.getName();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return projectQueryProduct.getBeschreibung();
		} else if ("a_project_query_product_category_id".equals(attribute)) {
			// Returns the category object itself, not its name, in line with the
			// ProjectQueryProductCategory type that getAttributeType reports for this key.
			return projectQueryProduct.getCategoryOrNull();
		} else if (DEFAULT_KATEGORIE.equals(attribute)) {
			// Falls back to an empty string when no default category exists, so this key never
			// shows null.
			return projectQueryProduct.getDefaultCategory() != null ? projectQueryProduct
					.getDefaultCategory().getName() : "";
		}

		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute,
			IAbstractPersistentEMPSObject object, Object attributeValue) {

		if (!(object instanceof ProjectQueryProduct)) {
			return;
		}
		ProjectQueryProduct projectQueryProduct = (ProjectQueryProduct) object;
		// Name and description are kept in a FreieTexte looked up by the logged-in person's
		// language; if none exists for that language, writes to these two keys do nothing.
		FreieTexte freierTexte = projectQueryProduct.getFreierTexte(getLauncherInterface().getLoginPerson().getSprache());


		if ("freie_texte_name".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setName((String) attributeValue);
			}
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String) attributeValue);
			}
		} else if ("a_project_query_product_category_id".equals(attribute)) {
			// The value must be a ProjectQueryProductCategory or null; any other type throws
			// ClassCastException at the cast.
			projectQueryProduct.setCategory((ProjectQueryProductCategory) attributeValue);
		} else if (DEFAULT_KATEGORIE.equals(attribute)) {
			// nicht setzbar 
		}

	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {
		if ("a_project_query_product_category_id".equals(attribute)) {
			// Offers every category as a choice, sorted by its natural ordering; all other keys
			// use the superclass list.
			List<ProjectQueryProductCategory> lists = getDataServer().getAllEMPSObjects(ProjectQueryProductCategory.class, null);
			Collections.sort(lists);
			return lists;
		}
		return super.getAttributeValueListOfObject(attribute, object);
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Only the name is mandatory here; every other key uses the superclass rule.
		if ("freie_texte_name".equals(attribute)) {
			return true;
		} else {
			return super.isAttributePflichtfeldOfObject(attribute, object);
		}
	}

	@Override
	public List<ProjectQueryProduct> getAllData() {
		// Loads all products and sorts them with ComparatorPersistentEMPSObject for the current
		// language.
		List<ProjectQueryProduct> objectList = super.getDataServer().getAllEMPSObjects(ProjectQueryProduct.class, null);

		Collections.sort(objectList, new ComparatorPersistentEMPSObject(
				super.getSprache(), true));

		return objectList;
	}

	@Override
	public int getAttributeComponentType(String attribute_) {

		// Unknown keys keep -1; the known keys return fixed numeric component codes unchanged.
		int type_ = -1;


		if ("freie_texte_name".equals(attribute_)) {
			type_ = 4;
		} else if ("freie_texte_beschreibung".equals(attribute_)) {
			type_ = 5;
		} else if ("a_project_query_product_category_id".equals(attribute_)) {
			type_ = 3;
		} else if (DEFAULT_KATEGORIE.equals(attribute_)) {
			type_ = 0;
		}




		return type_;
	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute,
			IAbstractPersistentEMPSObject object) {

		// Only the default category is read-only, and the object itself is never consulted.
		boolean returnValue = true;

		if (DEFAULT_KATEGORIE.equals(attribute)) {
			returnValue = false;
		}

		return returnValue;
	}

	@Override
	public boolean isDeletable(PersistentEMPSObject object) {
		// Any ProjectQueryProduct can be deleted, so getNotDeletableReason never has a refusal to
		// explain and returns null.
		if (object instanceof ProjectQueryProduct) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public String getNotDeletableReason(PersistentEMPSObject object) {
		return null;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributes) {
		// The name must be a non-empty String. A missing or null name gives false, "" gives false,
		// and " " gives true because only isEmpty is checked.
		if (!(attributes.get("freie_texte_name") instanceof String)) {
			return false;
		}
		if ((attributes.get("freie_texte_name") instanceof String)) {
			String keurtzel = (String) attributes.get("freie_texte_name");
			if (keurtzel.isEmpty()) {
				return false;
			}
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributes) {
		// Uses the same name rule as isCreationAllowed. An accepted map returns an empty string; a
		// missing name returns "<html>" + translated prompt + "<br></html>".
		List<String> reasonList = new ArrayList<String>();

		if (!(attributes.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if ((attributes.get("freie_texte_name") instanceof String)) {
			String keurtzel = (String) attributes.get("freie_texte_name");
			if (keurtzel.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}

		StringBuffer reason = new StringBuffer();
		if (!reasonList.isEmpty()) {
			reason.append("<html>");
			for (String tmpText : reasonList) {
				reason.append(tmpText + "<br>");
			}
			reason.append("</html>");
		}

		return reason.toString();
	}

	@Override
	public ProjectQueryProduct createObject(Map<String, Object> attributes) {
		// Returns null instead of creating when the check fails.
		if (!isCreationAllowed(attributes)) {
			return null;
		}

		String name = (String) attributes.get("freie_texte_name");
		String beschreibung = (String) attributes.get("freie_texte_beschreibung");
		// Description and category are read as they are and are null when absent from the map; the
		// default category is not taken from the map.
		ProjectQueryProductCategory category = (ProjectQueryProductCategory) attributes.get("a_project_query_product_category_id");

		return super.getDataServer().createProjectQueryProduct(name, beschreibung, category);
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String attributeName) {
		// Hides the read-only default category in the creation dialog, because createObject never
		// reads it.
		if (DEFAULT_KATEGORIE.equals(attributeName)) {
			return false;
		}
		return true;
	}

	/**
	 * Passes a created product to every registered tree listener; objects of other types are
	 * ignored.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof ProjectQueryProduct) {

			for (MleTreeStructureListener tmpTreeStructureListener : super
					.getListenerList()) {
				tmpTreeStructureListener.treeStructureElementCreated(theObject);
			}
		}
	}

	/**
	 * Same filtering as objectCreated, for deletions.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof ProjectQueryProduct) {

			for (MleTreeStructureListener tmpTreeStructureListener : super
					.getListenerList()) {
				tmpTreeStructureListener.treeStructureElementDeleted(theObject);
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attributeName) {
		// Only the category key has a non-String type; every other key, known or not, reports
		// String.
		if ("a_project_query_product_category_id".equals(attributeName)) {
			return ProjectQueryProductCategory.class;
		} else {
			return String.class;
		}
	}
}
