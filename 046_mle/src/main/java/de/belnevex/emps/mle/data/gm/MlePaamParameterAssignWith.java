/*
 * Provides the tree category for 'Assign with' parameter entries: it describes their three
 * editable attributes, reads and writes them on objects, and checks and carries out creation from
 * a map of attribute values. Attribute keys are plain strings, so every attribute method branches
 * on the same three keys and returns null, -1 or the superclass result for any other key. The
 * category is also the root of its own navigation tree. It lazily builds one child node for the
 * product manager group-node root, adds or removes child nodes as group nodes are created or
 * deleted, and tells registered tree listeners about each change.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.mle.data.util.mlePaamParameterAssignWith.MlePaamParameterAssignWithGruppenknoten;
import de.belnevex.emps.mle.data.util.mlePaamParameterAssignWith.MlePaamParameterAssignWithPaamParameterAssignWith;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAssignWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Kategorie für die 'Assign with' Einträge.
 */
public class MlePaamParameterAssignWith extends AbstractCategory<PaamParameterAssignWith> implements MleTreeStructureInterface<PersistentEMPSObject> {

	/**
	 * Shared single instance; it is created on the first getInstance call and reused for the rest
	 * of the process.
	 */
	private static MlePaamParameterAssignWith instance;

	/**
	 * Top-level group-node tree nodes; null until getChildren first runs, after which it holds at
	 * least the root node.
	 */
	private ArrayList<MlePaamParameterAssignWithGruppenknoten> children;

	protected MlePaamParameterAssignWith(Class<PaamParameterAssignWith> type, LauncherInterface launcherInterface) {
		super(type , launcherInterface);
	}

	/**
	 * Later calls return the existing instance and ignore the passed type and launcher.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<PaamParameterAssignWith> type, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MlePaamParameterAssignWith(type, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_PaamParameterAssignWith");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("'Assign with' für Parameter");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("'Assign with' für Parameter");
	}

	@Override
	public String getBereich() {
		return "PLM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		return Arrays.asList(
				"assign_with",
				"freie_texte_beschreibung",
				"paam_gruppenknoten_id"
				);
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("assign_with".equals(attribute)) {
			return "Assign with";
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return super.getTranslator().translate("Gruppenknoten");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("assign_with".equals(attribute)) {
			return "Assign with";
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des Objekts");
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return super.getTranslator().translate("Gruppenknoten zu dem dieses Objekt gehört");
		}
		return null;
	}

	/**
	 * Objects that are not PaamParameterAssignWith yield null for every attribute rather than an
	 * exception.
	 */
	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if (!(object instanceof PaamParameterAssignWith)) {
			return null;
		}
		PaamParameterAssignWith paamParameterAssignWith = (PaamParameterAssignWith)object;
		if ("assign_with".equals(attribute)) {
			return paamParameterAssignWith.getAssignWith();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return paamParameterAssignWith.getBeschreibung();
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return paamParameterAssignWith.getPaamGruppenknoten();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (!(object instanceof PaamParameterAssignWith)) {
			return;
		}
		PaamParameterAssignWith paamParameterAssignWith = (PaamParameterAssignWith)object;
		// The free-text record is looked up in the login person's language before branching, even
		// when the attribute being set does not use it.
		FreieTexte freierTexte = paamParameterAssignWith.getFreieTexte(getLauncherInterface().getLoginPerson().getSprache(),
				FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		if ("assign_with".equals(attribute)) {
			paamParameterAssignWith.setAssignWith((String)value);
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			// If no free-text record exists for that language, the new description is dropped
			// without error.
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String)value);
			}
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			paamParameterAssignWith.setPaamGruppenknoten((PaamGruppenknoten)value);
		}
	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {
		// The choices for the group node are the leaves below the product manager root, so inner
		// group nodes cannot be picked.
		if ("paam_gruppenknoten_id".equals(attribute)) {
			return super.getDataServer().getPaamManagement()
					.getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[]{
							super.getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()});
		}
		return null;
	}

	@Override
	public Object getAttributeDefaultValue(String attribute) {
		// The default group node comes from the current navigation tree selection, so a new entry
		// lands where the user is working.
		if ("paam_gruppenknoten_id".equals(attribute)) {
			PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame().getMleNavigationPanel().getJEMPSTree().getSelectedObject();
			// A selected group node is used only if it is one of the selectable leaves; for
			// example, selecting the root itself falls through to the superclass default.
			if (selectedObject instanceof MlePaamParameterAssignWithGruppenknoten) {
				MlePaamParameterAssignWithGruppenknoten treeObject = (MlePaamParameterAssignWithGruppenknoten)selectedObject;
				if (super.getDataServer().getPaamManagement()
						.getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[]{
								super.getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()}).contains(treeObject.getObject())) {
					return treeObject.getObject();
				}
			} else if (selectedObject instanceof MlePaamParameterAssignWithPaamParameterAssignWith) {
				MlePaamParameterAssignWithPaamParameterAssignWith treeObject = (MlePaamParameterAssignWithPaamParameterAssignWith)selectedObject;
				return treeObject.getObject().getPaamGruppenknoten();
			}
		}
		return super.getAttributeDefaultValue(attribute);
	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {
		// The group node is read-only in the editor; it is set only through the creation default
		// or the creation map.
		if ("paam_gruppenknoten_id".equals(attribute)) {
			return false;
		}
		return true;
	}

	@Override
	public List<PaamParameterAssignWith> getAllData() {
		List<PaamParameterAssignWith> allEMPSObjects = null;
		// Admins see every entry, while other users see only the entries that the data server
		// assigns to the login person.
		if (super.getDataServer().getRechtePerson().getIsAdmin()) {
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterAssignWiths();
		} else {
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterAssignWithOfLoginPerson();
		}
		// The list returned by the management call is sorted in place, using the data server's
		// real language.
		Collections.sort(allEMPSObjects,
				new ComparatorPersistentEMPSObject(super.getDataServer().getRealSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public List<MlePaamParameterAssignWithGruppenknoten> getChildren() {
		// Built once; later additions and removals go through objectCreated and objectDeleted.
		if (children == null) {
			children = new ArrayList<MlePaamParameterAssignWithGruppenknoten>();
			children.add(new MlePaamParameterAssignWithGruppenknoten(super.getLauncherInterface(), this,
					getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()));
		}
		return children;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		int i = -1;
		if ("assign_with".equals(attribute)) {
			i = 17;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			i = 5;
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			i = 3;
		}
		return i;
	}

	@Override
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute, IAbstractPersistentEMPSObject object) {
		if ("freie_texte_beschreibung".equals(attribute)) {
			return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
		}
		return super.getAttributeFreiTexteTyp(attribute, object);
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		if ("assign_with".equals(attribute)) {
			return true;
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public boolean isCreationActionVisible(Object selectedNavigationObject) {
		return false;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// Creation needs a non-empty assign_with string and a PaamGruppenknoten; the description
		// is optional. A null or non-String value fails the instanceof test.
		if (!(attributeValueMap.get("assign_with") instanceof String)) {
			return false;
		}
		if (attributeValueMap.get("assign_with") instanceof String) {
			String string = (String)attributeValueMap.get("assign_with");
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
	 * Collects every failing check, not only the first, and wraps them as HTML lines; returns an
	 * empty string when nothing fails. For example, an empty assign_with and a missing group node
	 * give "<html>" + both messages, each followed by "<br>", + "</html>".
	 */
	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<String>();
		if (!(attributeValueMap.get("assign_with") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Dateinamen ein."));
		} else if (attributeValueMap.get("assign_with") instanceof String) {
			String string = (String)attributeValueMap.get("assign_with");
					if (string.isEmpty()) {
						reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Dateinamen ein."));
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
	public PaamParameterAssignWith createObject(Map<String, Object> attributeValueMap) {
		// Rechecks the creation rules so a caller that skips isCreationAllowed gets null instead
		// of a cast failure on the required values.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		String assignWith = (String) attributeValueMap.get("assign_with");
		// A missing description key yields null, which is passed on to the group node as is.
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) attributeValueMap.get("paam_gruppenknoten_id");

		// The group node creates the entry; the third argument is passed as null.
		return paamGruppenknoten.createPaamParameterAssignWith(assignWith, beschreibung, null);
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
	 * Only group nodes affect the tree, since entries themselves are not top-level children here.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamGruppenknoten) {
			// getChildren is called first so the children list exists before the add below; a
			// group node that already has a tree node is ignored, which keeps duplicates out.
			for (PersistentEMPSObject object : getChildren()) {
				if (((MlePaamParameterAssignWithGruppenknoten)object).getObject().equals(theObject)) {
					return;
				}
			}

			MlePaamParameterAssignWithGruppenknoten mlePaamParameterAssignWithGruppenknoten = new MlePaamParameterAssignWithGruppenknoten(super.getLauncherInterface(), this, (PaamGruppenknoten) theObject);
			children.add(mlePaamParameterAssignWithGruppenknoten);
			// Listeners are notified only after the node is in the list, so they see the new
			// structure.
			for (MleTreeStructureListener mleTreeStructureListener : super.getListenerList()) {
				mleTreeStructureListener.treeStructureElementCreated(mlePaamParameterAssignWithGruppenknoten);
			}
		}
	}

	/**
	 * Does nothing if the tree was never built, because there are no nodes to remove then.
	 */
	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamGruppenknoten && children != null) {
			// Iterates over a copy so that removing from children inside the loop does not break
			// the iteration.
			List<MlePaamParameterAssignWithGruppenknoten> tempList = new ArrayList<MlePaamParameterAssignWithGruppenknoten>(children);
			for (MlePaamParameterAssignWithGruppenknoten object : tempList) {
				// Every node whose object equals the deleted group node is removed, and each
				// removal is reported to the listeners.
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
		if ("assign_with".equals(attribute)) {
			return String.class;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return String.class;
		} else {
			return null;
		}
	}

	/**
	 * The category serves as its own tree node, so category, object and tree root are all this
	 * instance.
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
		// A null parent marks this node as the top of the tree.
		return null;
	}

	@Override
	public boolean hasForm() {
		return false;
	}
}
