/*
 * Exposes persisted parameter-art objects as a category with four fixed attributes and as the root
 * of a navigation tree. All per-attribute methods dispatch on the same four attribute keys, so a
 * new attribute must be added to every branch chain to behave consistently. Tree children are
 * group-node wrappers: built lazily from the product-manager root group node and then kept in step
 * by objectCreated and objectDeleted, which notify the registered tree listeners. Creation
 * validates a name and a group node, then delegates construction to the chosen group node.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.mle.data.util.mlePaamParameterArt.MlePaamParameterArtGruppenknoten;
import de.belnevex.emps.mle.data.util.mlePaamParameterArt.MlePaamParameterArtPaamParameterArt;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterArt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MlePaamParameterArt extends AbstractCategory<PaamParameterArt> implements
		MleTreeStructureInterface<PersistentEMPSObject> {
	/**
	 * Single shared instance, created on the first getInstance call and returned unchanged
	 * afterwards.
	 */
	private static MlePaamParameterArt instance;
	/**
	 * Stays null until getChildren first runs; objectDeleted relies on that null to skip work when
	 * the tree was never built.
	 */
	private ArrayList<MlePaamParameterArtGruppenknoten> children;

	protected MlePaamParameterArt(Class<PaamParameterArt> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Arguments only matter on the first call; later calls return the existing instance even if a
	 * different type or launcher is passed.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<PaamParameterArt> type,
			LauncherInterface launcherInterface) {
		if (instance == null)
			instance = new MlePaamParameterArt(type, launcherInterface);
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE." + "F_MLE_PaamParameterArt");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Parameter-Art für Parameter");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Enthält die Parameter-Arten für Parameter");
	}

	@Override
	public String getBereich() {
		return "PLM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	/**
	 * Defines the attribute keys and their order; the same four strings are matched literally in
	 * every attribute method below.
	 */
	@Override
	public List<String> getAttributeList() {
		return Arrays.asList(new String[] {
				"freie_texte_name",
				"freie_texte_beschreibung",
				"is_standard",
				"paam_gruppenknoten_id" });
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		} else if ("is_standard".equals(attribute)) {
			return super.getTranslator().translate("Standard");
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return super.getTranslator().translate("Gruppenknoten");
		} else {
			return null;
		}
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name des Objekts");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des Objekts");
		} else if ("is_standard".equals(attribute)) {
			return super.getTranslator().translate("Ist dies die Standard Parameter-Art?");
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return super.getTranslator().translate("Gruppenknoten zu dem dieses Objekt gehört");
		} else {
			return null;
		}
	}

	/**
	 * Returns null for anything that is not a PaamParameterArt and for unknown keys, so callers
	 * cannot tell a missing value from an unsupported attribute.
	 */
	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if (!(object instanceof PaamParameterArt)) {
			return null;
		}
		PaamParameterArt paamParameterArt = (PaamParameterArt) object;
		if ("freie_texte_name".equals(attribute)) {
			return paamParameterArt.getName();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return paamParameterArt.getBeschreibung();
		} else if ("is_standard".equals(attribute)) {
			return paamParameterArt.getIsStandard();
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return paamParameterArt.getPaamGruppenknoten();
		} else {
			return null;
		}
	}

	/**
	 * Name and description go into the free-text record for the login person's language; if that
	 * record is null, those two edits are silently dropped while the flag and group node are still
	 * set. The value must already have the matching type (String, Boolean or PaamGruppenknoten),
	 * since it is cast directly.
	 */
	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (!(object instanceof PaamParameterArt)) {
			return;
		}
		PaamParameterArt paamParameterArt = (PaamParameterArt) object;
		FreieTexte freierTexte = paamParameterArt.getFreieTexte(getLauncherInterface().getLoginPerson().getSprache(),
				FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		if ("freie_texte_name".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setName((String) value);
			}
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String) value);
			}
		} else if ("is_standard".equals(attribute)) {
			paamParameterArt.setIsStandard((Boolean) value);
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			paamParameterArt.setPaamGruppenknoten((PaamGruppenknoten) value);
		}

	}

	/**
	 * Only the group-node attribute offers a choice list: the leaf group nodes found below the
	 * product-manager root. Every other key yields null.
	 */
	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {
		if ("paam_gruppenknoten_id".equals(attribute)) {
			return super.getDataServer().getPaamManagement()
					.getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[] { super.getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot() });
		}
		return null;
	}

	/**
	 * Pre-fills the group node from the tree selection. A selected group node is used only if it
	 * appears among the root's leaf group nodes, so an inner node falls through to the superclass
	 * default. A selected parameter art supplies its own group node. Any other selection, or any
	 * other attribute, uses the superclass default.
	 */
	@Override
	public Object getAttributeDefaultValue(String attribute) {
		if ("paam_gruppenknoten_id".equals(attribute)) {
			PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame()
					.getMleNavigationPanel().getJEMPSTree().getSelectedObject();

			if (selectedObject instanceof MlePaamParameterArtGruppenknoten) {
				MlePaamParameterArtGruppenknoten treeObject = (MlePaamParameterArtGruppenknoten) selectedObject;
				if (super.getDataServer().getPaamManagement().getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[] { super.getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()}).contains(
						treeObject.getObject())) {
					return treeObject.getObject();
				}
			} else if (selectedObject instanceof MlePaamParameterArtPaamParameterArt) {
				MlePaamParameterArtPaamParameterArt treeObject = (MlePaamParameterArtPaamParameterArt) selectedObject;
				return treeObject.getObject().getPaamGruppenknoten();
			}
		}
		return super.getAttributeDefaultValue(attribute);
	}

	/**
	 * The group node is fixed once an object exists; it can be chosen only in the creation dialog,
	 * where isAttributVisibleAtCreationDialog still shows it.
	 */
	@Override
	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {
		if ("paam_gruppenknoten_id".equals(attribute)) {
			return false;
		}
		return true;
	}

	/**
	 * Admins get every parameter art, other users only those returned for the login person. Both
	 * lists are sorted in place with the comparator built from the data server's real language.
	 */
	@Override
	public List<PaamParameterArt> getAllData() {
		List<PaamParameterArt> allEMPSObjects = null;
		if (super.getDataServer().getRechtePerson().getIsAdmin()) {
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterArten();
		}
		else{
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterArtOfLoginPerson();
		}
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getDataServer().getRealSprache(), true));
		return allEMPSObjects;
	}

	/**
	 * The first call builds a list holding exactly one wrapper around the root group node. Later
	 * calls return the same list object, which objectCreated and objectDeleted then modify.
	 */
	@Override
	public List<MlePaamParameterArtGruppenknoten> getChildren() {
		if (children == null) {
			children = new ArrayList<MlePaamParameterArtGruppenknoten>();
			
			children.add(new MlePaamParameterArtGruppenknoten(super.getLauncherInterface(), this, getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()));
			
		}
		return children;
	}

	/**
	 * Unknown attributes yield -1.
	 */
	@Override
	public int getAttributeComponentType(String attribute) {
		int i = -1;
		if ("freie_texte_name".equals(attribute)) {
			i = 4;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			i = 5;
		} else if ("is_standard".equals(attribute)) {
			i = 2;
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			i = 3;
		}
		return i;
	}

	/**
	 * Name and group node are mandatory here, matching the checks in isCreationAllowed; other
	 * attributes defer to the superclass.
	 */
	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}  else if ("paam_gruppenknoten_id".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute, IAbstractPersistentEMPSObject object) {
		if ("freie_texte_name".equals(attribute)
				|| "freie_texte_beschreibung".equals(attribute)) {
			return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
		}
		return super.getAttributeFreiTexteTyp(attribute, object);
	}
	@Override
	public boolean isCreationActionVisible(Object selectedNavigationObject) {
		return false;
	}
	/**
	 * Creation needs a non-empty String name and a PaamGruppenknoten value. A missing key behaves
	 * like a wrong type because the map returns null. A blank name such as " " passes, since only
	 * isEmpty is tested.
	 */
	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if (string.isEmpty()) {
				return false;
			}
		}

		if (!(attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten)) {
			return false;
		}

		return true;
	}

	/**
	 * Collects the same failures that isCreationAllowed checks, as an HTML fragment. Example: no
	 * name and no group node gives "<html>" + both translated messages, each followed by "<br>", +
	 * "</html>". When nothing fails, the result is the empty string rather than null.
	 */
	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<String>();
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if (string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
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

	/**
	 * Returns null when validation fails. Otherwise the selected group node creates the object
	 * from name and description; the description may be null because it is not validated.
	 */
	@Override
	public PaamParameterArt createObject(Map<String, Object> attributeValueMap) {
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		String name = (String) attributeValueMap.get("freie_texte_name");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) attributeValueMap.get("paam_gruppenknoten_id");

		return paamGruppenknoten.createPaamParameterArt(name, beschreibung);
	}
	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}
	/**
	 * Hides only the standard flag during creation, so new objects are created without setting it.
	 */
	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		if ("is_standard".equals(attribute)) {
			return false;
		}
		return true;
	}

	/**
	 * Reacts only to new group nodes. Calling getChildren first guarantees the list exists, and
	 * the loop prevents a duplicate wrapper for a node already shown. Listeners are told about the
	 * new wrapper only after it has been appended.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamGruppenknoten) {
			for (MlePaamParameterArtGruppenknoten object : getChildren()) {
				if (object.getObject().equals(theObject)) {
					return;
				}
			}

			MlePaamParameterArtGruppenknoten mlePaamParameterArtGruppenknoten = new MlePaamParameterArtGruppenknoten(super.getLauncherInterface(), this, (PaamGruppenknoten) theObject);
			children.add(mlePaamParameterArtGruppenknoten);

			for (MleTreeStructureListener mleTreeStructureListener : super.getListenerList()) {
				mleTreeStructureListener.treeStructureElementCreated(mlePaamParameterArtGruppenknoten);
			}
		}
	}

	/**
	 * Iterates over a copy so removing from children does not disturb the loop. Every wrapper
	 * whose object equals the deleted node is removed, and listeners are notified once per removed
	 * wrapper.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamGruppenknoten) {
			if (children == null) {
				return;
			}
			List<MlePaamParameterArtGruppenknoten> tempList = new ArrayList<MlePaamParameterArtGruppenknoten>(children);
			for (MlePaamParameterArtGruppenknoten object : tempList) {
				if (object.getObject().equals(theObject)) {
					children.remove(object);

					for (MleTreeStructureListener mleTreeStructureListener : super.getListenerList()) {
						mleTreeStructureListener.treeStructureElementDeleted(object);
					}
				}

			}

		}
	}
	/**
	 * The group-node attribute reports the general PersistentEMPSObject type rather than
	 * PaamGruppenknoten; unknown keys yield null.
	 */
	@Override
	public Class<? extends Object> getAttributeType(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return String.class;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return String.class;
		} else if ("is_standard".equals(attribute)) {
			return Boolean.class;
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return PersistentEMPSObject.class;
		}
		return null;
	}
	/**
	 * The category serves as its own tree node: it is its own category and object, and a null
	 * parent marks it as the top of the tree.
	 */
	@Override
	public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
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
	/**
	 * Returns false: this category supplies no form of its own.
	 */
	@Override
	public boolean hasForm() {
		return false;
	}
}
