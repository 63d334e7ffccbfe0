/*
 * Describes one editable category of VBA macro type parameter objects and serves it as the root of
 * a navigation tree. getInstance creates a single shared instance, and the other methods read and
 * write three attributes: name, description and group node. The description is stored in the free
 * texts for the login person's language. getChildren builds the tree below the root lazily from
 * the product manager root group node. objectCreated and objectDeleted keep that child list in
 * step with group node changes and notify the registered tree listeners. New objects are checked
 * against an attribute map and then created by the chosen group node.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.mle.data.util.mlePaamParameterVbaMacro.MlePaamParameterVbaMacroTypeGruppenknoten;
import de.belnevex.emps.mle.data.util.mlePaamParameterVbaMacro.MlePaamParameterVbaMacroTypePaamParameterVbaMacroType;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterVbaMacroType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MlePaamParameterVbaMacroType
extends AbstractCategory<PaamParameterVbaMacroType>
implements MleTreeStructureInterface<PersistentEMPSObject> {

	/**
	 * Set on the first getInstance call; the class keeps no other instance.
	 */
	private static MlePaamParameterVbaMacroType instance;
	/**
	 * Stays null until getChildren first runs. objectCreated and objectDeleted then add or remove
	 * entries, so the list the tree shows changes in place.
	 */
	private ArrayList<MlePaamParameterVbaMacroTypeGruppenknoten> children;

	protected MlePaamParameterVbaMacroType(Class<PaamParameterVbaMacroType> objectClass,
			LauncherInterface launcherInterface) {
		super(objectClass, launcherInterface);
	}

	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<PaamParameterVbaMacroType> type,
			LauncherInterface launcherInterface) {
		// Only the first call uses its arguments; later calls return the existing instance even if
		// they pass a different class or launcher.
		if (instance == null) {
			instance = new MlePaamParameterVbaMacroType(type, launcherInterface);
		}
		return instance;
	}


	// 2) ****************************************************
	// Modul und Abbild zuordnen 
	@Override
	public void initModulabbildId() {
		// hier muss das Modul und das Abbild zugeorndet werden M_MLE.F_MLE_Modulname
		super.setEMPSModulAbbildId("M_MLE.F_MLE_PaamParameterVbaMacroType");
	}

	// 3) ***************************************************
	// Name 
	@Override
	public String getName() {
		return super.getTranslator().translate("VBA-Macro-Typ f\u00fcr Parameter");
	}

	// 4) ************************************************
	// Beschreibung der Kategorie
	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Enth\u00e4lt VBA-Macro-Typen f\u00fcr Parameter");
	}

	// 5) ***************************************************
	// DeklarationsKriterium (ProjektManagement, Stammdaten, PlmDatenstrukturen)
	@Override
	public String getBereich() {
		return "PLM";
	}

	// 6) ****************************************************
	// Benutzerkategorie (true/false)
	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	// 7) *****************************************************
	// Alle Attribute dieser Kategorie
	@Override
	public List<String> getAttributeList() {
		return Arrays.asList("vba_macro_type", "freie_texte_beschreibung", "paam_gruppenknoten_id");
	}

	// 8) *****************************************************
	// Returns den Anzeige-Name des Attributes
	@Override
	public String getAttributeName(String attribute) {
		if ("vba_macro_type".equals(attribute)) {
			return super.getTranslator().translate("Bezeichnung");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return super.getTranslator().translate("Gruppenknoten");
		}

		// Unknown attribute names get null, as in the other per-attribute lookups below.
		return null;
	}

	// 9) *****************************************************
	// Returns die Anzeige-Beschreibung des Attributes
	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("vba_macro_type".equals(attribute)) {
			return super.getTranslator().translate("Bezeichnung des Objekts");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des Objekts");
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return super.getTranslator().translate("Gruppenknoten zu dem dieses Objekt geh\u00f6rt");
		}

		return null;
	}

	// 10) *****************************************************
	// Returns den Attributwert des uebergebenen Objektes
	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Any object of another type gives null for every attribute rather than failing the cast.
		if(!(object instanceof PaamParameterVbaMacroType)) {
			return null;
		}
		PaamParameterVbaMacroType paamParameterVbaMacroType = (PaamParameterVbaMacroType)object;
		if ("vba_macro_type".equals(attribute)) {
			return paamParameterVbaMacroType.getVbaMacroType();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return paamParameterVbaMacroType.getBeschreibung();
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			// Returns the group node object itself, although the attribute key ends in _id.
			return paamParameterVbaMacroType.getPaamGruppenknoten();
		}

		return null;
	}

	// 11) *****************************************************
	// Setzt den Wert des Attributes auf den im value-Parameter uebergebenen Wert
	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if(!(object instanceof PaamParameterVbaMacroType)) {
			return;
		}
		PaamParameterVbaMacroType paamParameterVbaMacroType = (PaamParameterVbaMacroType)object;
		// The free text entry is fetched before the attribute is checked, so this lookup runs for
		// every attribute. It uses the login person's language and the same free text type that
		// getAttributeFreiTexteTyp reports for the description.
		FreieTexte freierTexte = paamParameterVbaMacroType.getFreieTexte(
				getLauncherInterface().getLoginPerson().getSprache(),
				FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		if ("vba_macro_type".equals(attribute)) {
			// A value that is not a String throws ClassCastException here; null is stored as is.
			paamParameterVbaMacroType.setVbaMacroType((String)value);
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			// If no free text entry exists in that language, the new description is dropped
			// without notice.
			if (freierTexte != null){
				freierTexte.setBeschreibung((String) value);
			}
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			paamParameterVbaMacroType.setPaamGruppenknoten((PaamGruppenknoten)value);
		}
	}

	// 11A) *****************************************************
	// Returns die Liste von Werten, die fuer dieses Attribut verwendet
	// werden sollen; Wird nur fuer Attribute verwendet, bei denen als 
	// Editorwerkzeug eine Combo-Box verwendet werden soll
	@SuppressWarnings("unchecked")
	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {
		// The combo box offers the leaf group nodes found below the product manager root. Other
		// attributes return null and get no value list.
		if ("paam_gruppenknoten_id".equals(attribute)) {
			return (List<PaamGruppenknoten>) (List<?>) super.getDataServer().getPaamManagement()
					.getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[] { super.getDataServer()
							.getPaamManagement().getPaamGruppenknotenProduktManagerRoot() });
		}

		return null;
	}

	@SuppressWarnings("unchecked")
	// 12) *****************************************************
	// Returns den Standard-Wert, der dem uebergebenen Attribut beim Neuanlegen
	// eines Objektes
	@Override
	public Object getAttributeDefaultValue(String attribute) {
		if ("paam_gruppenknoten_id".equals(attribute)) {
			// The default group node comes from what is selected in the navigation tree.
			PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame()
					.getMleNavigationPanel().getJEMPSTree().getSelectedObject();
			// A selected group node entry is used only if its node is among the leaf nodes offered
			// in the combo box. A node outside that list falls through to the superclass default.
			if (selectedObject instanceof MlePaamParameterVbaMacroTypeGruppenknoten) {
				MlePaamParameterVbaMacroTypeGruppenknoten treeObject = (MlePaamParameterVbaMacroTypeGruppenknoten) selectedObject;
				if (((List<PaamGruppenknoten>) (List<?>) super.getDataServer().getPaamManagement()
						.getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[] { super.getDataServer()
								.getPaamManagement().getPaamGruppenknotenProduktManagerRoot() }))
										.contains(treeObject.getObject())) {
					return treeObject.getObject();
				}
			} else if (selectedObject instanceof MlePaamParameterVbaMacroTypePaamParameterVbaMacroType) {
				MlePaamParameterVbaMacroTypePaamParameterVbaMacroType treeObject = (MlePaamParameterVbaMacroTypePaamParameterVbaMacroType) selectedObject;
				// A selected macro type entry passes on the group node of that macro type.
				return treeObject.getObject().getPaamGruppenknoten();
			}
		}
		return super.getAttributeDefaultValue(attribute);
	}

	// 13) **********************************************************************
	// Returns ob der Wert des Attributes von dem übergebenen Objekt bearbeitbar
	// ist.
	@Override
	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {
		// The group node can be set only through the default at creation; after that it is never
		// editable. All other attributes are always editable.
		if ("paam_gruppenknoten_id".equals(attribute)) {
			return false;
		}
		return true;
	}
	
	// 14) **********************************************************************
	// Die Methode Liefert eine Liste von allen Objekten.
	@Override
	public List<PaamParameterVbaMacroType> getAllData() {
		List<PaamParameterVbaMacroType> allEMPSObjects = null;
		// Admins get every macro type; other users get only those returned for the login person.
		if(super.getDataServer().getRechtePerson().getIsAdmin()) {
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterVbaMacroTypes();
		} else { 
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterVbaMacroTypeOfLoginPerson();
		}
		// The list is sorted in place in the data server's real language before it is returned.
		Collections.sort(allEMPSObjects,
				new ComparatorPersistentEMPSObject(super.getDataServer().getRealSprache(), true));
		return allEMPSObjects;
	}
	
	// 15) **********************************************************************
	// Die Methode Liefert eine Liste mit den Kindern des aktuellen Objekts
	@Override
	public List<MlePaamParameterVbaMacroTypeGruppenknoten> getChildren() {
		// Built once, with a single child: the product manager root group node, from which the
		// rest of the tree unfolds.
		if (children == null) {
			children = new ArrayList<MlePaamParameterVbaMacroTypeGruppenknoten>();

			// Der Produktmanager-Wurzelknoten spannt die Tree Struktur auf
			children.add(new MlePaamParameterVbaMacroTypeGruppenknoten(super.getLauncherInterface(), this,
					getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()));
		}
		return children;
	}
	
	// Kennung der Editor-Komponente je Attribut
	@Override
	public int getAttributeComponentType(String attribute) {
		// The codes are passed on as they stand; any attribute not listed here gets -1.
		int i = -1;
		if ("vba_macro_type".equals(attribute)) {
			i = 17;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			i = 5;
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			i = 3;
		}
		return i;
	}

	@Override
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute,
			IAbstractPersistentEMPSObject object) {
		// Only the description is kept in free texts; every other attribute is left to the
		// superclass.
		if ("freie_texte_beschreibung".equals(attribute)) {
			return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
		}
		return super.getAttributeFreiTexteTyp(attribute, object);
	}
	
	// 16) *********************************************************************************************
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Name and group node are mandatory; the description's status comes from the superclass.
		if ("vba_macro_type".equals(attribute)) {
			return true;
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	

	// ******************* CREATION INTERFACE ***********************************************************
	
	@Override
	public boolean isCreationActionVisible(Object selectedNavigationObject) {
		// The creation action is hidden whatever is selected, even though the creation interface
		// is implemented.
		return false;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// The name must be a non-empty String. Null or any other type fails. Only emptiness is
		// checked, so a name of a single blank passes.
		if (!(attributeValueMap.get("vba_macro_type") instanceof String)) {
			return false;
		} else if (attributeValueMap.get("vba_macro_type") instanceof String) {
			String string = (String) attributeValueMap.get("vba_macro_type");

			if (string.isEmpty()) {
				return false;
			}
		}

		// The group node entry must be a PaamGruppenknoten; a missing entry (null) fails this
		// test.
		if (!(attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten)) {
			return false;
		}

		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Repeats the checks of isCreationAllowed and collects one message per failed check.
		// Example: a map with name "" and no group node gives two messages, joined as html with a
		// br after each. When every check passes, the result is an empty string.
		List<String> reasonList = new ArrayList<String>();

		if (!(attributeValueMap.get("vba_macro_type") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Bezeichnung ein."));
		} else if (attributeValueMap.get("vba_macro_type") instanceof String) {
			String string = (String) attributeValueMap.get("vba_macro_type");

			if (string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Bezeichnung ein."));
			}

		}

		if (!(attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Gruppenknoten an."));
		}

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
	public PaamParameterVbaMacroType createObject(Map<String, Object> attributeValueMap) {
		// Invalid input returns null instead of throwing. After this check, the casts for name and
		// group node cannot fail; a description that is not a String would still throw.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		String vbaMacroType = (String) attributeValueMap.get("vba_macro_type");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) attributeValueMap.get("paam_gruppenknoten_id");
		

		// The chosen group node creates the new object from the name and description, with null
		// passed as the third argument.
		return paamGruppenknoten
				.createPaamParameterVbaMacroType(vbaMacroType, beschreibung, null);
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	
	
	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		return true;
	}

	/**
	 * Methode, die Anzeigen soll, das ein neues IAbstractPersistentEMPSObject angelegt wurde
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only group nodes change the tree; every other object is ignored here.
		if (theObject instanceof de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten) {
			// Calling getChildren instead of reading the field ensures the list exists before the
			// add below. An entry for a node that is already present (by equals) is not added
			// again.
			for (PersistentEMPSObject object : getChildren()) {
				if (((MlePaamParameterVbaMacroTypeGruppenknoten) object).getObject().equals(theObject)) {
					return;
				}
			}

			MlePaamParameterVbaMacroTypeGruppenknoten mlePaamParameterVbaMacroTypeGruppenknoten = new MlePaamParameterVbaMacroTypeGruppenknoten(
					super.getLauncherInterface(), this,
					(de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten) theObject);

			children.add(mlePaamParameterVbaMacroTypeGruppenknoten);

			// Listeners are told only after the child list holds the new entry.
			for (MleTreeStructureListener mleTreeStructureListener : super.getListenerList()) {
				mleTreeStructureListener.treeStructureElementCreated(mlePaamParameterVbaMacroTypeGruppenknoten);
			}
		}
	}
	

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// If children is still null, the tree has never been built and there is nothing to remove.
		if (theObject instanceof PaamGruppenknoten && children != null) {
			// The loop runs over a copy so that entries can be removed from children during it.
			// Each entry matching the node is removed and reported to every listener.
			List<MlePaamParameterVbaMacroTypeGruppenknoten> tempList = new ArrayList<MlePaamParameterVbaMacroTypeGruppenknoten>(
					children);
			for (MlePaamParameterVbaMacroTypeGruppenknoten object : tempList) {
				if (object.getObject().equals(theObject)) {
					children.remove(object);
					for (MleTreeStructureListener mleTreeStructureListener : super.getListenerList()) {
						mleTreeStructureListener.treeStructureElementDeleted(object);
					}
				}
			}
		}
	}
	

	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		// Only the two text attributes have a type; the group node and unknown names give null.
		if ("vba_macro_type".equals(attribute)) {
			return String.class;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return String.class;
		}
		return null;
	}

	@Override
	public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
		// The category acts as its own tree node: it is both category and object, and having no
		// parent makes it the tree root.
		return this;
	}

	@Override
	public PersistentEMPSObject getObject() {
		return this;
	}

	@Override
	public PersistentEMPSObject getParent() {
		return null;
	}

	@Override
	public boolean hasForm() {
		// Returns false; nothing in this class opens a form for the category node.
		return false;
	}
}
