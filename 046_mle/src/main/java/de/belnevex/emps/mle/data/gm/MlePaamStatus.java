/*
 * Presents PaamStatus records as an editable category. It lists them, maps four attribute keys to
 * labels, values, editor hints and mandatory flags, and validates and creates new records. Every
 * attribute method dispatches on the same four string keys by equality, so a key must be spelled
 * identically everywhere. A list of group-node wrappers forms the tree below the category. It is
 * built on the first getChildren call and then kept in step by objectCreated and objectDeleted,
 * which also notify the registered tree listeners. Defaults for a new record come from whatever is
 * selected in the navigation tree.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.mle.data.util.mlePaamStatus.MlePaamStatusGruppenknoten;
import de.belnevex.emps.mle.data.util.mlePaamStatus.MlePaamStatusPaamStatus;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatus;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamStatusTyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MlePaamStatus extends AbstractCategory<PaamStatus>
		implements MleTreeStructureInterface<PersistentEMPSObject> {

	/**
	 * Shared instance handed out by getInstance; the type and launcher from the first call are
	 * kept for good.
	 */
	private static MlePaamStatus instance;

	/**
	 * Top-level group-node wrappers shown below this category; null until getChildren first builds
	 * it, after which objectCreated and objectDeleted edit it in place.
	 */
	private ArrayList<MlePaamStatusGruppenknoten> children;

	protected MlePaamStatus(Class<PaamStatus> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Builds the instance on the first call only; arguments passed on later calls have no effect.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<PaamStatus> type,
			LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MlePaamStatus(type, launcherInterface);
		}
		return instance;
	}
	
	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_ProduktStatus");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Produkt- und Anlagenstatus");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Produkt- und Anlagenstatus");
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
	 * The keys that every other attribute method recognises; any other key yields null or the
	 * superclass result.
	 */
	@Override
	public List<String> getAttributeList() {
		return Arrays.asList(
				"freie_texte_name",
				"freie_texte_beschreibung",
				"paam_gruppenknoten_id",
				"paam_statustyp"
		);
	}

	@Override
	public String getAttributeName(String attribute) {
		
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return super.getTranslator().translate("Gruppenknoten");
		} else if ("paam_statustyp".equals(attribute)) {
			return super.getTranslator().translate("Typ");
		}

		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name des Status");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des Status");
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return super.getTranslator().translate("Gruppenknoten zu dem der Status gehört");
		} else if ("paam_statustyp".equals(attribute)) {
			return super.getTranslator().translate("Typ des Status");
		}

		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Objects of any other type give null instead of failing the cast below.
		if (!(object instanceof PaamStatus)) {
			return null;
		}

		PaamStatus paamStatus = (PaamStatus) object;
		
		if ("freie_texte_name".equals(attribute)) {
			return paamStatus.getName();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return paamStatus.getBeschreibung();
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			// Returns the PaamGruppenknoten object itself, not an id, and the type as its enum
			// value.
			return paamStatus.getPaamGruppenknoten();
		} else if ("paam_statustyp".equals(attribute)) {
			return paamStatus.getPaamStatustypEnum();
		} 
		
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (!(object instanceof PaamStatus)) {
			return;
		}

		PaamStatus paamStatus = (PaamStatus) object;

		// The free-text entry is looked up once for the login person's language. Name and
		// description edits go into that entry and are dropped when it is null, whereas group node
		// and type are set directly on the status.
		FreieTexte freierTexte = paamStatus.getFreieTexte(getLauncherInterface().getLoginPerson().getSprache(),
				FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		
		if ("freie_texte_name".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setName((String) value);
			}
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String) value);
			}
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
				paamStatus.setPaamGruppenknoten((PaamGruppenknoten) value);
		} else if ("paam_statustyp".equals(attribute)) {
			paamStatus.setPaamStatustypEnum((PaamStatusTyp) value);
		}
		
	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {

		if ("paam_gruppenknoten_id".equals(attribute)) {
			
			// Choices come from getAllPaamGruppenknotenLeafsForMLE applied to exactly two roots,
			// the ProduktManager root and the AnlagenManager root.
			List<PaamGruppenknoten> allPaamGruppenknoten = super.getDataServer().getPaamManagement()
					.getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[]{
							super.getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot(),
							super.getDataServer().getPaamManagement().getPaamGruppenknotenAnlagenManagerRoot()});
			
			
			return allPaamGruppenknoten;
			
		} else if ("paam_statustyp".equals(attribute)) {
			// Offers every PaamStatusTyp constant, in declaration order.
			return Arrays.asList(PaamStatusTyp.values());
		}
		
		return null;
	}

	@Override
	public Object getAttributeDefaultValue(String attribute) {

		if ("paam_gruppenknoten_id".equals(attribute)) {
			
			// The group-node default follows the tree selection: a selected group node is used as
			// is, and a selected status contributes its own group node. Any other selection falls
			// through to the superclass default at the end.
			PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame().getMleNavigationPanel().getJEMPSTree().getSelectedObject();
			if (selectedObject instanceof MlePaamStatusGruppenknoten) {
				
				MlePaamStatusGruppenknoten treeObject = (MlePaamStatusGruppenknoten) selectedObject;
				return treeObject.getObject();
			} else if (selectedObject instanceof MlePaamStatusPaamStatus) {
				MlePaamStatusPaamStatus treeObject = (MlePaamStatusPaamStatus) selectedObject;
				return treeObject.getObject().getPaamGruppenknoten();
			}
			
		} else if ("paam_statustyp".equals(attribute)) {
			
			// The type default resolves the selection to a group node by the same two cases as
			// above.
			PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame().getMleNavigationPanel().getJEMPSTree().getSelectedObject();
			
			PaamGruppenknoten object = null;
			if (selectedObject instanceof MlePaamStatusGruppenknoten) {
				
				MlePaamStatusGruppenknoten treeObject = (MlePaamStatusGruppenknoten) selectedObject;
				
				object = treeObject.getObject();
			} else if (selectedObject instanceof MlePaamStatusPaamStatus) {
				MlePaamStatusPaamStatus treeObject = (MlePaamStatusPaamStatus) selectedObject;
				object = treeObject.getObject().getPaamGruppenknoten();
			}
			
			// A group node whose type enum reports isGruppenknotenOfAnm gives ANLAGE, and any
			// other gives PRM_ELEMENT. For example, selecting a status that sits under such a node
			// gives ANLAGE.
			if (object.getPaamGruppenknotenTypEnum().isGruppenknotenOfAnm()) {
				return PaamStatusTyp.ANLAGE;
			} else {
				return PaamStatusTyp.PRM_ELEMENT;
			}
		}
		return super.getAttributeDefaultValue(attribute);
	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {
		// Type and group node are shown read-only in the form; the two text keys defer to the
		// superclass.
		if ("paam_statustyp".equals(attribute)) {
			return false;
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return false;
		}

		return super.getAttributeValueIsEditable(attribute, object);
	}

	@Override
	public List<PaamStatus> getAllData() {
		List<PaamStatus> allEMPSObjects = null;
		// Admins get every status, and other users only those returned for the login person.
		if (super.getDataServer().getRechtePerson().getIsAdmin()) {
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamStatus();
		} else {
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamStatusOfLoginPerson();
		}

		// Sorts the returned list in place, using the data server's real language for the
		// comparison.
		Collections.sort(allEMPSObjects,
				new ComparatorPersistentEMPSObject(super.getDataServer().getRealSprache(), true));

		return allEMPSObjects;
	}

	@Override
	public List<MlePaamStatusGruppenknoten> getChildren() {
		// Built once from the group-node roots and never rebuilt; later changes arrive only
		// through objectCreated and objectDeleted.
		if (children == null) {
			children = new ArrayList<MlePaamStatusGruppenknoten>();

			List<PaamGruppenknoten> allPaamGruppenknoten = getDataServer().getPaamManagement().getAllPaamGruppenknotenRoots();
			for (PaamGruppenknoten benutzergruppe : allPaamGruppenknoten) {
				children.add(new MlePaamStatusGruppenknoten(super.getLauncherInterface(), this, benutzergruppe));
			}

		}

		return children;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// UI component type code of the attribute's form field, -1 if unknown
		int i = -1;

		// Name and description each get their own code, while both selection attributes share code
		// 3.
		if ("freie_texte_name".equals(attribute)) {
			i = 4;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			i = 5;
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			i = 3;
		} else if ("paam_statustyp".equals(attribute)) {
			i = 3;
		}

		return i;
	}

	@Override
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute, IAbstractPersistentEMPSObject object) {
		// Both text keys use NAME_BESCHREIBUNG_KUERZEL, the same type that
		// setAttributeValueOfObject looks up.
		if ("freie_texte_name".equals(attribute)
		|| "freie_texte_beschreibung".equals(attribute)) {
			return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
		}

		return super.getAttributeFreiTexteTyp(attribute, object);
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Description is the only optional key; the three mandatory ones are exactly those checked
		// by isCreationAllowed.
		if ("freie_texte_name".equals(attribute)) {
			return true;
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return true;
		} else if ("paam_statustyp".equals(attribute)) {
			return true;
		}

		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// A null or non-String name fails, and so does an empty one; a name made only of spaces
		// still passes because only isEmpty is tested.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if (string.isEmpty()) {
				return false;
			}
		}

		// instanceof also rejects a missing key, because the map then returns null.
		if (!(attributeValueMap.get("paam_statustyp") instanceof PaamStatusTyp)) {
			return false;
		}

		if (!(attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten)) {
			return false;
		}

		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {

		// Runs the same three checks as isCreationAllowed but gathers every failure instead of
		// stopping at the first. For example, an empty name together with no group node gives two
		// messages.
		List<String> reasonList = new ArrayList<String>();
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		} else if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if (string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}

		if (!(attributeValueMap.get("paam_statustyp") instanceof PaamStatusTyp)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Typ an."));
		}

		if (!(attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Gruppenknoten an."));
		}

		// Wraps the messages as "<html>A<br>B<br></html>". With no failures the result is the
		// empty string, not null.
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
	public PaamStatus createObject(Map<String, Object> attributeValueMap) {
		// Re-checking here guarantees the three validated values are present with the types the
		// casts below expect; the description is not validated and may be null.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		String name = (String) attributeValueMap.get("freie_texte_name");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) attributeValueMap.get("paam_gruppenknoten_id");
		PaamStatusTyp paamStatusTyp = (PaamStatusTyp) attributeValueMap.get("paam_statustyp");

        // Creation is delegated to the chosen group node rather than to the data server.
        PaamStatus createdPaamStatus = paamGruppenknoten.createPaamStatus(name, beschreibung, paamStatusTyp);

		return createdPaamStatus;
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		return true;
	}

	@Override
	public boolean isCreationActionVisible(Object selectedNavigationObject) {
		// The navigation creation action stays hidden, even though the creation interface is
		// implemented.
		return false;
	}

	/**
	 * Reacts only to group nodes. A node that is already wrapped among the top-level children is
	 * ignored; otherwise it is appended at top level and every listener is told. Calling
	 * getChildren first ensures the list exists before the add below.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamGruppenknoten) {
			for (PersistentEMPSObject object : getChildren()) {
				if (((MlePaamStatusGruppenknoten) object).getObject().equals(theObject)) {
					return;
				}
			}

			MlePaamStatusGruppenknoten mleProduktstatusGruppenknoten = new MlePaamStatusGruppenknoten(super.getLauncherInterface(), this,
					(PaamGruppenknoten) theObject);
			children.add(mleProduktstatusGruppenknoten);
			
			for (MleTreeStructureListener mleTreeStructureListener : super.getListenerList()) {
				mleTreeStructureListener.treeStructureElementCreated(mleProduktstatusGruppenknoten);
			}
		}
	}

	/**
	 * Does nothing while the child list has not been built. It loops over a copy so that removing
	 * from children inside the loop is safe, and every matching wrapper is removed and announced.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamGruppenknoten && children != null) {
			List<MlePaamStatusGruppenknoten> tempList = new ArrayList<>(children);
			for (MlePaamStatusGruppenknoten object : tempList) {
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
		if ("freie_texte_name".equals(attribute)) {
			return String.class;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return String.class;
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			// The group node is typed as a general persistent object, and the status type as the
			// raw Enum class.
			return PersistentEMPSObject.class;
		} else if ("paam_statustyp".equals(attribute)) {
			return Enum.class;
		}

		return null;
	}

	@Override
	public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
		// The category is itself the tree root: it is its own category and object, and it has no
		// parent.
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
		// The root node has no form of its own.
		return false;
	}

}
