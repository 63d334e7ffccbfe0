/*
 * Describes parameter-file records to the generic editor: their attributes (file name, description
 * text, group node), and how each attribute is labelled, read, written, validated and created,
 * plus how the record list is loaded. The same singleton also acts as the root of a navigation
 * tree. That tree's children are group-node wrappers, built lazily from the product-manager root
 * group node and kept current by objectCreated and objectDeleted, which notify the registered tree
 * listeners. The attribute methods branch on fixed string keys, so a new attribute has to be added
 * to each of them. createObject repeats the isCreationAllowed check before delegating to the
 * chosen group node.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.mle.data.util.mlePaamParameterFile.MlePaamParameterFileGruppenknoten;
import de.belnevex.emps.mle.data.util.mlePaamParameterFile.MlePaamParameterFilePaamParameterFile;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterFile;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MlePaamParameterFile
extends AbstractCategory<PaamParameterFile>
implements MleTreeStructureInterface<PersistentEMPSObject>
{

	/**
	 * Shared singleton, set on the first getInstance call.
	 */
	private static MlePaamParameterFile instance;
	/**
	 * Tree children, null until getChildren first runs; objectCreated and objectDeleted change
	 * this same list.
	 */
	private ArrayList<MlePaamParameterFileGruppenknoten> children;

	protected MlePaamParameterFile(Class<PaamParameterFile> clazz, LauncherInterface launcherInterface) {
		super(clazz, launcherInterface);
	}

	/**
	 * Only the first call's class and launcher are used; later calls return the existing instance
	 * and ignore their arguments.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<PaamParameterFile> clazz, LauncherInterface launcherInterface) {
		if (instance == null) {
			instance = new MlePaamParameterFile(clazz, launcherInterface);
		}
		return instance;
	}

	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_PaamParameterFile");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Datei für Parameter");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Enthält Dateinamen für Parameter");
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
		return Arrays.asList(new String[]{ "file", "freie_texte_beschreibung", "paam_gruppenknoten_id"});
	}

	@Override
	public String getAttributeName(String attribute) {
		if ("file".equals(attribute)) {
			return super.getTranslator().translate("Dateiname");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return super.getTranslator().translate("Gruppenknoten");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("file".equals(attribute)) {
			return super.getTranslator().translate("Dateiname");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des Objekts");
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return super.getTranslator().translate("Gruppenknoten zu dem dieses Objekt gehört");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Objects of any other type are ignored, so unknown objects yield null just like unknown
		// attribute keys.
		if(! (object instanceof PaamParameterFile)) {
			return null;
		}
		PaamParameterFile paamParameterFile = (PaamParameterFile) object;
		if ("file".equals(attribute)) {
			return paamParameterFile.getFile();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return paamParameterFile.getBeschreibung();
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return paamParameterFile.getPaamGruppenknoten();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		if(! (object instanceof PaamParameterFile)) {
			return;
		}
		PaamParameterFile paamParameterFile = (PaamParameterFile) object;
		// The free-text entry is looked up for the login person's language before branching, so a
		// description is only written when such an entry already exists; otherwise the value is
		// silently dropped.
		FreieTexte freierTexte = paamParameterFile.getFreieTexte(getLauncherInterface().getLoginPerson().getSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);
		if ("file".equals(attribute)) {
			paamParameterFile.setFile((String) value);
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			if(freierTexte != null) {freierTexte.setBeschreibung((String) value);}
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			paamParameterFile.setPaamGruppenknoten((PaamGruppenknoten) value);
		}
	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {
		if ("paam_gruppenknoten_id".equals(attribute)) {
			// Offers only the leaf group nodes below the product-manager root as choices; every
			// other attribute has no choice list and gets null.
			return super.getDataServer().getPaamManagement().getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[]{super.getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()});
		}
		return null;
	}

	@Override
	public Object getAttributeDefaultValue(String attribute) {
		if ("paam_gruppenknoten_id".equals(attribute)) {
			// The default comes from whatever is selected in the navigation tree, so a new record
			// lands under the node the user is looking at.
			PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame().getMleNavigationPanel().getJEMPSTree().getSelectedObject();
			if (selectedObject instanceof MlePaamParameterFileGruppenknoten) {
				MlePaamParameterFileGruppenknoten treeObject = (MlePaamParameterFileGruppenknoten) selectedObject;
				// A selected group node becomes the default only if it is one of the selectable
				// leaves; otherwise control falls through to the superclass default.
				if(super.getDataServer().getPaamManagement().getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[]{super.getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()}).contains(treeObject.getObject())) {
					return treeObject.getObject();
				}
			} else if(selectedObject instanceof MlePaamParameterFilePaamParameterFile) {
				MlePaamParameterFilePaamParameterFile treeObject = (MlePaamParameterFilePaamParameterFile) selectedObject;
				// A selected parameter file passes on its own group node, so a sibling is created
				// next to it.
				return treeObject.getObject().getPaamGruppenknoten();
			}
		}
		return super.getAttributeDefaultValue(attribute);
	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {
		if ("paam_gruppenknoten_id".equals(attribute)) {
			// The group node can be chosen by default or at creation but never edited afterwards;
			// the other attributes stay editable.
			return false;
		}
		return true;
	}

	@Override
	public List<PaamParameterFile> getAllData() {
		List<PaamParameterFile> allEMPSObjects = null;
		// Admins get every parameter file; other users only get the ones tied to the login person.
		if(super.getDataServer().getRechtePerson().getIsAdmin()) {
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterFiles();
		} else {
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterFileOfLoginPerson();
		}
		// Sorts the returned list in place by the object comparator for the current language
		// before handing it out.
		Collections.sort(allEMPSObjects ,new ComparatorPersistentEMPSObject(super.getDataServer().getRealSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public List<MlePaamParameterFileGruppenknoten> getChildren() {
		// Built on first use with a single wrapper for the product-manager root group node; later
		// calls return the same list.
		if(children == null) {
			children = new ArrayList<>();
			children.add(new MlePaamParameterFileGruppenknoten(super.getLauncherInterface(), this, getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()));
		}
		return children;
	}

	@Override
	public PersistentEMPSObject getParent() {
		return null;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Unknown attributes yield -1; the three known keys map to the fixed component codes
		// below.
		int componentType = -1;
		if ("file".equals(attribute)) {
			componentType = 17;
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			componentType = 5;
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			componentType = 3;
		}
		return componentType;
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
		if ("file".equals(attribute)) {
			return true;
		}
		else if ("paam_gruppenknoten_id".equals(attribute)) {
			return true;
		}
		else {
			return super.isAttributePflichtfeldOfObject(attribute, object);
		}
	}

	@Override
	public boolean isCreationActionVisible(final Object selectedNavigationObject) {
		return false;
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// The file name must be a non-empty String. For example, a map holding "file" = "" fails
		// here even when a group node is present. A missing key also fails, because instanceof is
		// false for null.
		if(!(attributeValueMap.get("file") instanceof String)) {
			return false;
		} else if(attributeValueMap.get("file") instanceof String) {
			String fileName = (String) attributeValueMap.get("file");
			if(fileName.isEmpty()) {
				return false;
			}
		}
		// A group node must be present as well; the description is optional.
		if(!(attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten)) {
			return false;
		}

		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		// Applies the same checks as isCreationAllowed and collects one message per failed check.
		List<String> reasonList = new ArrayList<>();
		if(!(attributeValueMap.get("file") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Dateinamen ein."));
		} else if(attributeValueMap.get("file") instanceof String) {
			String fileName = (String) attributeValueMap.get("file");
			if(fileName.isEmpty()) {
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Dateinamen ein."));
			}
		}
		if(!(attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Gruppenknoten an."));
		}

		// When nothing failed, the result is an empty string. With both checks failing, it is
		// "<html>" followed by each message and "<br>", then "</html>".
		StringBuffer reason = new StringBuffer();
		if(!reasonList.isEmpty()) {
			reason.append("<html>");
			for (String reasonEntry : reasonList) {
				reason.append(reasonEntry + "<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}

	@Override
	public PaamParameterFile createObject(Map<String, Object> attributeValueMap) {
		// Repeats the validation, so a caller that skipped isCreationAllowed gets null instead of
		// a cast failure below.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		String file = (String) attributeValueMap.get("file");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) attributeValueMap.get("paam_gruppenknoten_id");

		// The group node creates and owns the new file record; the description may be null, and
		// the third argument is always passed as null.
		return paamGruppenknoten.createPaamParameterFile(file, beschreibung, null);
	}

	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		return true;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamGruppenknoten) {
			//prüfen, ob dieser Knoten bereits existiert
			for (PersistentEMPSObject object : getChildren()) {
				if(((MlePaamParameterFileGruppenknoten)object).getObject().equals(theObject)) {
					return;
				}
			}
			//fuege den Knoten hinzu
			MlePaamParameterFileGruppenknoten mlePaamParameterFileGruppenknoten = new MlePaamParameterFileGruppenknoten(super.getLauncherInterface(), this, (PaamGruppenknoten) theObject);
			children.add(mlePaamParameterFileGruppenknoten);

			// Listeners are told only after the wrapper is in the list, so they see a consistent
			// tree.
			for (MleTreeStructureListener mleTreeStructureListener : super.getListenerList()) {
				mleTreeStructureListener.treeStructureElementCreated(mlePaamParameterFileGruppenknoten);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// If the tree was never built there is nothing to remove.
		if(theObject instanceof PaamGruppenknoten && children != null) {
			//lösche alle vorkommen des Objektes im Baum
			List<MlePaamParameterFileGruppenknoten> tempList = new ArrayList<>(children);
			for (MlePaamParameterFileGruppenknoten object : tempList) {
				if(object.getObject().equals(theObject)) {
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
		// Only the two text attributes report a type; the group node and unknown keys give null.
		if ("file".equals(attribute)) {
			return String.class;
		}
		else if ("freie_texte_beschreibung".equals(attribute)) {
			return String.class;
		}
		else {
			return null;
		}
	}

	@Override
	public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
		// The category is its own tree root, so it serves as both category and node object;
		// getParent returns null for the same reason.
		return this;
	}

	@Override
	public PersistentEMPSObject getObject() {
		return this;
	}

	@Override
	public boolean hasForm() {
		return false;
	}

}
