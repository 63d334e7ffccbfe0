/*
 * Exposes persistent deactivate-with parameter records to the generic category editor and to its
 * navigation tree, through one lazily created shared instance. The editor reaches each field
 * through the three attribute keys listed by getAttributeList, and every get, set and validation
 * method dispatches on those same string keys, so a key added in one place must be added in all of
 * them. Creation runs from isCreationAllowed into createObject, which hands the work to the chosen
 * group node. The tree side keeps a list of group-node wrappers, seeded with the product manager
 * root by getChildren and kept in step with created and deleted group nodes, and each change is
 * announced to the registered tree listeners.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.mle.data.util.mlePaamParameterDeactivateWith.MlePaamParameterDeactivateWithGruppenknoten;
import de.belnevex.emps.mle.data.util.mlePaamParameterDeactivateWith.MlePaamParameterDeactivateWithPaamParameterDeactivateWith;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterDeactivateWith;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MlePaamParameterDeactivateWith extends AbstractCategory<PaamParameterDeactivateWith> implements MleTreeStructureInterface<PersistentEMPSObject> {
	/**
	 * Shared instance handed out by getInstance; it is set on the first call and reused
	 * afterwards.
	 */
	private static MlePaamParameterDeactivateWith instance;

	/**
	 * Top-level tree nodes; null until getChildren first runs, which objectCreated and
	 * objectDeleted depend on.
	 */
	private ArrayList<MlePaamParameterDeactivateWithGruppenknoten> children;

	protected MlePaamParameterDeactivateWith(Class<PaamParameterDeactivateWith> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Creates the instance on the first call only; later calls return that same instance even when
	 * they pass a different type or launcher.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<PaamParameterDeactivateWith> type, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MlePaamParameterDeactivateWith(type, launcherInterface);
		}

		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_PaamParameterDeactivateWith");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("'Deactivate with' für Parameter");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("'Deactivate with' für Parameter");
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
				"deactivate_with",
				"freie_texte_beschreibung",
				"paam_gruppenknoten_id"
				);
	}

	@Override
	public String getAttributeName(String attribute) {
		// The deactivate_with label is returned as it is, while the other two labels go through
		// the translator; unknown keys give null.
		if ("deactivate_with".equals(attribute)) {
			return "Deactivate with";
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		}
		else if ("paam_gruppenknoten_id".equals(attribute)) {
			return super.getTranslator().translate("Gruppenknoten");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("deactivate_with".equals(attribute)) {
			return "Deactivate with";
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des Objekts");
		}
		else if ("paam_gruppenknoten_id".equals(attribute)) {
			return super.getTranslator().translate("Gruppenknoten zu dem dieses Objekt gehört");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Null and objects of any other type yield null for every attribute.
		if (!(object instanceof PaamParameterDeactivateWith)) {
			return null;
		}

		PaamParameterDeactivateWith paamParameterDeactivateWith = (PaamParameterDeactivateWith) object;

		if ("deactivate_with".equals(attribute)) {
			return paamParameterDeactivateWith.getDeactivateWith();
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			return paamParameterDeactivateWith.getBeschreibung();
		}
		else if ("paam_gruppenknoten_id".equals(attribute)) {
			return paamParameterDeactivateWith.getPaamGruppenknoten();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if (!(object instanceof PaamParameterDeactivateWith)) {
			return;
		}

		PaamParameterDeactivateWith paamParameterDeactivateWith = (PaamParameterDeactivateWith) object;
		// The free-text record for the logged-in person's language is looked up before the key is
		// checked, so this happens even when another attribute is set; a description is stored
		// only when that record exists, and otherwise the value is dropped.
		FreieTexte freierTexte = paamParameterDeactivateWith.getFreieTexte(
				super.getLauncherInterface().getLoginPerson().getSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

		if ("deactivate_with".equals(attribute)) {
			// Callers must pass a String or null here, because the value is cast directly.
			paamParameterDeactivateWith.setDeactivateWith((String) value);
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String) value);
			}
		}
		else if ("paam_gruppenknoten_id".equals(attribute)) {
			paamParameterDeactivateWith.setPaamGruppenknoten((PaamGruppenknoten) value);
		}
	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {
		if ("paam_gruppenknoten_id".equals(attribute)) {
			// Choices for the group node field are the leaves below the product manager root, as
			// returned by the management service; every other attribute has no value list and gets
			// null.
			return super.getDataServer().getPaamManagement().getAllPaamGruppenknotenLeafsForMLE(
					new PaamGruppenknoten[] {super.getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()});
		}

		return null;
	}

	@Override
	public Object getAttributeDefaultValue(String attribute) {
		if ("paam_gruppenknoten_id".equals(attribute)) {
			// The default group node comes from the current selection in the navigation tree. A
			// selected group-node wrapper counts only if its node is among the selectable leaves,
			// while a selected parameter wrapper supplies the node its parameter belongs to. Any
			// other selection, or a group node that is not a leaf, falls back to the superclass
			// default.
			PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame().getMleNavigationPanel().getJEMPSTree().getSelectedObject();
			if (selectedObject instanceof MlePaamParameterDeactivateWithGruppenknoten) {
				MlePaamParameterDeactivateWithGruppenknoten treeObject = (MlePaamParameterDeactivateWithGruppenknoten) selectedObject;
				if (super.getDataServer().getPaamManagement().getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[] {super.getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()}).contains(treeObject.getObject())) {
					return treeObject.getObject();
				}
			}
			else if (selectedObject instanceof MlePaamParameterDeactivateWithPaamParameterDeactivateWith) {
				MlePaamParameterDeactivateWithPaamParameterDeactivateWith treeObject = (MlePaamParameterDeactivateWithPaamParameterDeactivateWith) selectedObject;
				return treeObject.getObject().getPaamGruppenknoten();
			}
		}

		return super.getAttributeDefaultValue(attribute);
	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute,
			IAbstractPersistentEMPSObject object) {
		// The group node cannot be edited in place; every other key, unknown ones included,
		// reports editable.
		if ("paam_gruppenknoten_id".equals(attribute)) {
			return false;
		}
		return true;
	}

	@Override
	public List<PaamParameterDeactivateWith> getAllData() {
		List<PaamParameterDeactivateWith> allEMPSObjects = null;

		// Admins get every record, while other users get only the records the service returns for
		// the login person.
		if (super.getDataServer().getRechtePerson().getIsAdmin()) {
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterDeactivateWiths();
		}
		else {
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterDeactivateWithOfLoginPerson();
		}

		// Sorts the returned service list in place with the comparator for the current real
		// language.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getDataServer().getRealSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public List<MlePaamParameterDeactivateWithGruppenknoten> getChildren() {
		// Built once, with the product manager root as its only entry; later additions and
		// removals arrive through objectCreated and objectDeleted.
		if (children == null) {
			children = new ArrayList<MlePaamParameterDeactivateWithGruppenknoten>();
			children.add(new MlePaamParameterDeactivateWithGruppenknoten(super.getLauncherInterface(), this, getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()));
		}

		return children;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Each known key maps to a fixed component type code; unknown keys give -1.
		int i = -1;
		if ("deactivate_with".equals(attribute)) {
			i = 17;
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			i = 5;
		}
		else if ("paam_gruppenknoten_id".equals(attribute)) {
			i = 3;
		}

		return i;
	}

	@Override
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute,
			IAbstractPersistentEMPSObject object) {
		if ("freie_texte_beschreibung".equals(attribute)) {
			return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
		}
		return super.getAttributeFreiTexteTyp(attribute, object);
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		// Both the file value and the group node are mandatory, and the description follows the
		// superclass rule.
		if ("deactivate_with".equals(attribute)) {
			return true;
		}
		else if ("paam_gruppenknoten_id".equals(attribute)) {
			return true;
		}

		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public boolean isCreationActionVisible(Object selectedNavigationObject) {
		// The create action stays hidden from the navigation whatever is selected, even though
		// isCreationInterfaceImplemented reports true.
		return false;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// Requires a non-empty String under deactivate_with and a PaamGruppenknoten under
		// paam_gruppenknoten_id, and a missing key fails the instanceof test. For example, an
		// empty deactivate_with with a valid node fails at the isEmpty test, and the description
		// is never checked.
		if (! (attributeValueMap.get("deactivate_with") instanceof String)) {
			return false;
		}

		if (attributeValueMap.get("deactivate_with") instanceof String) {
			String string = (String) attributeValueMap.get("deactivate_with");
			if (string.isEmpty()) {
				return false;
			}
		}

		if (! (attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten)) {
			return false;
		}

		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Collects one message for each failing rule, following the same conditions as
		// isCreationAllowed, so the two methods must change together.
		List<String> reasonList = new ArrayList<String>();
		if (! (attributeValueMap.get("deactivate_with") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Dateinamen ein."));
		}
		else if (attributeValueMap.get("deactivate_with") instanceof String) {
			String string = (String) attributeValueMap.get("deactivate_with");
			if (string.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Dateinamen ein."));
			}
		}

		if (! (attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Gruppenknoten an."));
		}

		StringBuffer reason = new StringBuffer();

		// Failures are wrapped in an html element with a line break tag after each message, so two
		// failures give two messages, each ended by a break; when nothing fails the result is an
		// empty string, not null.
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
	public PaamParameterDeactivateWith createObject(Map<String, Object> attributeValueMap) {
		// Runs the rules again so that the casts of the mandatory values below cannot fail;
		// invalid input returns null.
		if (!isCreationAllowed(attributeValueMap))
			return null;

		String file = (String) attributeValueMap.get("deactivate_with");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) attributeValueMap.get("paam_gruppenknoten_id");

		// The group node creates and owns the new record, and the third argument is passed as
		// null.
		return paamGruppenknoten.createPaamParameterDeactivateWith(
				file,
				beschreibung,
				null);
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
	public Class<? extends Object> getAttributeType(String attribute) {
		// Only the two text keys report a type; the group node key, like any unknown key, gives
		// null.
		if ("deactivate_with".equals(attribute)) {
			return String.class;
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			return String.class;
		}

		return null;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only group nodes change the tree. Calling getChildren first makes sure the list exists,
		// and a node that is already present ends the method so no duplicate wrapper is added. A
		// new wrapper is appended at the top level, and each listener is told about it.
		if (theObject instanceof PaamGruppenknoten) {
			for (PersistentEMPSObject object : getChildren()) {
				if (((MlePaamParameterDeactivateWithGruppenknoten) object).getObject().equals(theObject)) {
					return;
				}
			}
			MlePaamParameterDeactivateWithGruppenknoten mlePaamParameterDeactivateWithGruppenknoten
			= new MlePaamParameterDeactivateWithGruppenknoten(super.getLauncherInterface(), this, (PaamGruppenknoten) theObject);
			children.add(mlePaamParameterDeactivateWithGruppenknoten);
			for (MleTreeStructureListener mleTreeStructureListener : super.getListenerList()) {
				mleTreeStructureListener.treeStructureElementCreated(mlePaamParameterDeactivateWithGruppenknoten);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamGruppenknoten && children != null) {
			// Loops over a copy so that removing from children inside the loop cannot disturb the
			// iteration; each wrapper whose node equals the deleted one is removed and announced.
			// If getChildren has never run, there is nothing to remove.
			List<MlePaamParameterDeactivateWithGruppenknoten> tempList = new ArrayList<MlePaamParameterDeactivateWithGruppenknoten>(children);
			for (MlePaamParameterDeactivateWithGruppenknoten object : tempList) {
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
	 * As the tree root, the category is its own category and its own object, has no parent and
	 * opens no form.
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

	@Override
	public boolean hasForm() {
		return false;
	}

}
