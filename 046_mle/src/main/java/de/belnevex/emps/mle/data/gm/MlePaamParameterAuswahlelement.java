/*
 * Adapts PaamParameterAuswahlelement objects to the MLE category framework. It defines nine string
 * attribute keys and, for each, a translated label and description, a value type, an editor
 * component code, a getter and setter on the object, and a choice list. It also builds new
 * elements from a creation dialog's attribute map. One shared instance acts as the root of a
 * navigation tree: its group-node children are built lazily by getChildren and kept current by
 * objectCreated and objectDeleted, which notify the registered tree listeners. Several methods
 * read the current selection in the MLE navigation tree, so the offered container and the form
 * layout depend on the selected node.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.base.formel.model.datentypen.DatatypeObjectInterface;
import de.belnevex.base.ui.comboBox.model.ListComboBoxModel;
import de.belnevex.base.ui.layout.tablelayout.TableLayout;
import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.mle.data.util.mlePaamParameterAuswahlelement.MlePaamParameterAuswahlelementGruppenknoten;
import de.belnevex.emps.mle.data.util.mlePaamParameterAuswahlelement.MlePaamParameterAuswahlelementPaamParameterAuswahlelement;
import de.belnevex.emps.mle.data.util.mlePaamParameterAuswahlelement.MlePaamParameterAuswahlelementPaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.formeleditor.AdmileoFormeleditorController;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahlelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterAuswahllistenAttribut;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.ParameterAuswahllistentyp;

import java.awt.LayoutManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

/**
 * Serves as both the category and the root tree node of its own structure: getObject and
 * getCategory return this and getParent returns null.
 */
public class MlePaamParameterAuswahlelement extends AbstractCategory<PaamParameterAuswahlelement> implements MleTreeStructureInterface<PersistentEMPSObject> {

	/**
	 * Shared instance handed out by getInstance; set by the first call and kept for the rest of
	 * the run.
	 */
	private static MlePaamParameterAuswahlelement instance;
	/**
	 * Group-node children of the root, null until getChildren first runs; objectCreated and
	 * objectDeleted then add to and remove from this same list.
	 */
	private ArrayList<MlePaamParameterAuswahlelementGruppenknoten> children;

	protected MlePaamParameterAuswahlelement(Class<PaamParameterAuswahlelement> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}


	/**
	 * Lazily creates the shared instance on the first call. Arguments passed on any later call are
	 * ignored, so the type and launcher of the first caller stay in effect.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(
			Class<PaamParameterAuswahlelement> type, LauncherInterface launcherInterface) {

		if(instance == null) {
			instance = new MlePaamParameterAuswahlelement(type, launcherInterface);
		}
		return instance;
	}


	@Override
	public void initModulabbildId() {
		// The module image id passed here identifies this category's module entry; the string is
		// used as given.
		super.setEMPSModulAbbildId("M_MLE.F_MLE_PaamParameterAuswahlelement");
	}

	@Override
	public String getName() {
		return super.getTranslator().translate("Auswahlelement für Auswahllisten-Container");
	}

	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Enthält Auswahlelemente für Auswahllisten-Container");
	}

	@Override
	public String getBereich() {
		// The category is filed under a fixed area string rather than a translated one.
		return "PLM";
	}

	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	@Override
	public List<String> getAttributeList() {
		// Attribute keys used by every per-attribute method below; each method compares against
		// these exact strings, so renaming a key means changing it in all of them.
		return Arrays.asList("freie_texte_name",
				"freie_texte_beschreibung",
				"is_default_value",
				"container_type",
				"datatype_string",
				"wert",
				"paam_baumelement_parameter_id",
				"attribute_of_parameter",
				"paam_parameter_auswahllistencontainer_id");

	}

	@Override
	public String getAttributeName(String attribute) {
		// Unknown keys fall through to null, as in getAttributeBeschreibung,
		// getAttributeValueOfObject and getAttributeType.
		if("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		}
		else if("container_type".equals(attribute)) {
			return super.getTranslator().translate("Typ");
		}
		else if("datatype_string".equals(attribute)) {
			return super.getTranslator().translate("Datentyp");
		}
		else if("wert".equals(attribute)) {
			return super.getTranslator().translate("Wert");
		}
		else if("is_default_value".equals(attribute)) {
			return super.getTranslator().translate("Standardwert");
		}
		else if("paam_baumelement_parameter_id".equals(attribute)) {
			return super.getTranslator().translate("Parameter");
		}
		else if("attribute_of_parameter".equals(attribute)) {
			return super.getTranslator().translate("Attribut");
		}
		else if("paam_parameter_auswahllistencontainer_id".equals(attribute)) {
			return super.getTranslator().translate("Auswahllisten-Container");
		} else {
			return null;
		}
	}

	@Override
	public String getAttributeBeschreibung(String attribute) {
		// Same key order as getAttributeName, returning the longer translated explanation for
		// tooltips or help text.
		if("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name des Objekts");
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des Objekts");
		}
		else if("container_type".equals(attribute)) {
			return super.getTranslator().translate("Typ des Auswahlelements");
		}
		else if("datatype_string".equals(attribute)) {
			return super.getTranslator().translate("Datentyp des Auswahlelements");
		}
		else if("wert".equals(attribute)) {
			return super.getTranslator().translate("Wert des Auswahlelements");
		}
		else if("is_default_value".equals(attribute)) {
			return super.getTranslator().translate("Legt fest, ob dieses Objekt das Standardelement der Auswahlliste ist");
		}
		else if("paam_baumelement_parameter_id".equals(attribute)) {
			return super.getTranslator().translate("Parameter, der in der Auswahlliste ausgewählt werden kann");
		}
		else if("attribute_of_parameter".equals(attribute)) {
			return super.getTranslator().translate("Attribut des Parameters, mit dem der Wert bestimmt wird");
		}
		else if("paam_parameter_auswahllistencontainer_id".equals(attribute)) {
			return super.getTranslator().translate("Auswahllisten-Container zu dem dieses Objekt gehört");
		}
		else {
			return null;
		}
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Objects of any other type yield null, so the same category can be asked about foreign
		// objects without a cast failure.
		if (!(object instanceof PaamParameterAuswahlelement)) {
			return null;
		}
		PaamParameterAuswahlelement paamParameterAuswahlliste = (PaamParameterAuswahlelement)object;

		if("freie_texte_name".equals(attribute)) {
			return paamParameterAuswahlliste.getName();
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			return paamParameterAuswahlliste.getBeschreibung();
		}
		else if("container_type".equals(attribute)) {
			return paamParameterAuswahlliste.getParameterAuswahllistentypEnum();
		}
		else if("datatype_string".equals(attribute)) {
			// The element stores only an identifier string for its datatype; it is turned back
			// into a datatype object here, matching setAttributeValueOfObject, which stores the
			// object's identifier.
			String datatypeString = paamParameterAuswahlliste.getDatatypeString();
			return AdmileoFormeleditorController.getInstance().getDatentyp(datatypeString);
		}
		else if("wert".equals(attribute)) {
			return paamParameterAuswahlliste.getWert();
		}
		else if("is_default_value".equals(attribute)) {
			return paamParameterAuswahlliste.getIsDefaultValue();
		}
		else if("paam_baumelement_parameter_id".equals(attribute)) {
			return paamParameterAuswahlliste.getPaamBaumelementParameter();
		}
		else if("attribute_of_parameter".equals(attribute)) {
			return paamParameterAuswahlliste.getAttributeOfParameterEnum();
		}
		else if("paam_parameter_auswahllistencontainer_id".equals(attribute)) {
			return paamParameterAuswahlliste.getPaamParameterAuswahllistencontainer();
		}
		else {
			return null;
		}
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
		// Objects of any other type are ignored without error.
		if (!(object instanceof PaamParameterAuswahlelement)) {
			return;
		}
		PaamParameterAuswahlelement paamParameterAuswahlliste = (PaamParameterAuswahlelement)object;
		// Name and description are stored in the free-text record for the login person's language;
		// when that record is null, a new name or description is silently dropped.
		FreieTexte freierTexte = paamParameterAuswahlliste.getFreieTexte(getLauncherInterface().getLoginPerson().getSprache(),
							FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

		if("freie_texte_name".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setName((String)value);
			}
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String)value);
			}
		}
		else if("container_type".equals(attribute)) {
			paamParameterAuswahlliste.setParameterAuswahllistentypEnum((ParameterAuswahllistentyp)value);
		}
		else if("datatype_string".equals(attribute)) {
			// The value must be a non-null DatatypeObjectInterface; a null value throws a
			// NullPointerException at getIdentifier.
			String identifier = ((DatatypeObjectInterface)value).getIdentifier();
			paamParameterAuswahlliste.setDatatypeString(identifier);

			// Changing the datatype clears all five typed value fields, so a value entered under
			// the old datatype cannot remain next to the new one.
			paamParameterAuswahlliste.setWertDatum(null);
			paamParameterAuswahlliste.setWertDezimal(null);
			paamParameterAuswahlliste.setWertText(null);
			paamParameterAuswahlliste.setWertWahrheit(null);
			paamParameterAuswahlliste.setWertZahl(null);
		}
		else if("wert".equals(attribute)) {
			// The element's setWert receives the raw value; which typed field it lands in is
			// decided there, not here.
			paamParameterAuswahlliste.setWert(value);
		}
		else if("is_default_value".equals(attribute)) {
			paamParameterAuswahlliste.setIsDefaultValue((Boolean) value);
		}
		else if("paam_baumelement_parameter_id".equals(attribute)) {
			paamParameterAuswahlliste.setPaamBaumelementParameter((PaamBaumelement)value);
		}
		else if("attribute_of_parameter".equals(attribute)) {
			paamParameterAuswahlliste.setAttributeOfParameterEnum((ParameterAuswahllistenAttribut) value);
		}
		else if("paam_parameter_auswahllistencontainer_id".equals(attribute)) {
			paamParameterAuswahlliste.setPaamParameterAuswahllistencontainer((PaamParameterAuswahllistencontainer)value);
		}
	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {
		// Datatype choices come from the formula editor controller's dummy datatype list, each
		// shown under its translated name.
		if ("datatype_string".equals(attribute)) {
			ListComboBoxModel<DatatypeObjectInterface> model = new ListComboBoxModel<DatatypeObjectInterface>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected String getDisplayStringForItem(DatatypeObjectInterface item) {
					if (item != null) {
						return MlePaamParameterAuswahlelement.this.getTranslator().translate(item.getName());
					}
					return super.getDisplayStringForItem(item);
				}
			};
			model.addAll(AdmileoFormeleditorController.getInstance().getAllDatatypeDummies());
			return model;
		}
		else if ("container_type".equals(attribute)) {
			// Offers every list type constant, again with translated display names.
			ListComboBoxModel<ParameterAuswahllistentyp> model = new ListComboBoxModel<ParameterAuswahllistentyp>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected String getDisplayStringForItem(ParameterAuswahllistentyp item) {
					if (item != null) {
						return MlePaamParameterAuswahlelement.this.getTranslator().translate(item.getName());
					}
					return super.getDisplayStringForItem(item);
				}
			};
			model.addAll(Arrays.asList(ParameterAuswahllistentyp.values()));
			return model;
		}
		else if ("attribute_of_parameter".equals(attribute)) {
			ListComboBoxModel<ParameterAuswahllistenAttribut> model = new ListComboBoxModel<ParameterAuswahllistenAttribut>() {

				private static final long serialVersionUID = 1L;

				@Override
				protected String getDisplayStringForItem(ParameterAuswahllistenAttribut item) {
					if (item != null) {
						return MlePaamParameterAuswahlelement.this.getTranslator().translate(item.getName());
					}
					return super.getDisplayStringForItem(item);
				}
			};
			// A leading null entry lets the user choose no parameter attribute at all.
			model.add(null);
			model.addAll(Arrays.asList(ParameterAuswahllistenAttribut.values()));
			return model;
		}
		else if ("paam_parameter_auswahllistencontainer_id".equals(attribute)) {
			// The container is not freely selectable: the only choice is taken from the tree
			// selection. A selected element node yields its container, a selected container node
			// yields that container, and any other selection falls through to the empty list
			// below.
			PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame().getMleNavigationPanel().getJEMPSTree().getSelectedObject();
			if (selectedObject instanceof MlePaamParameterAuswahlelementPaamParameterAuswahlelement) {
				MlePaamParameterAuswahlelementPaamParameterAuswahlelement treeObject = (MlePaamParameterAuswahlelementPaamParameterAuswahlelement)selectedObject;
				return Collections.singletonList(treeObject.getObject().getPaamParameterAuswahllistencontainer());
			}
			else if (selectedObject instanceof MlePaamParameterAuswahlelementPaamParameterAuswahllistencontainer) {
				MlePaamParameterAuswahlelementPaamParameterAuswahllistencontainer treeObject = (MlePaamParameterAuswahlelementPaamParameterAuswahllistencontainer)selectedObject;
				return Collections.singletonList(treeObject.getObject());
			}
		}

		// Reached for every attribute without a choice list and for a container request with an
		// unrelated tree selection.
		return Collections.emptyList();
	}

	@Override
	public Object getAttributeDefaultValue(String attribute) {
		if ("container_type".equals(attribute)) {
			// New elements start as free selection elements; this also decides which layout the
			// form uses once the element is selected.
			return ParameterAuswahllistentyp.FREIES_AUSWAHLELEMENT;
		} else if ("paam_parameter_auswahllistencontainer_id".equals(attribute)) {
			// Uses the same selection rule as getAttributeValueListOfObject, so the default
			// matches the single choice offered. If the selection is neither node type, the call
			// falls through to super below.
			PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame().getMleNavigationPanel().getJEMPSTree().getSelectedObject();
			if (selectedObject instanceof MlePaamParameterAuswahlelementPaamParameterAuswahlelement) {
				MlePaamParameterAuswahlelementPaamParameterAuswahlelement treeObject = (MlePaamParameterAuswahlelementPaamParameterAuswahlelement)selectedObject;
				return treeObject.getObject().getPaamParameterAuswahllistencontainer();
			}
			else if (selectedObject instanceof MlePaamParameterAuswahlelementPaamParameterAuswahllistencontainer) {
				MlePaamParameterAuswahlelementPaamParameterAuswahllistencontainer treeObject = (MlePaamParameterAuswahlelementPaamParameterAuswahllistencontainer)selectedObject;
				return treeObject.getObject();
			}
		}
		else if("is_default_value".equals(attribute)) {
			// A new element is not the list's default entry unless the user says so.
			return Boolean.valueOf(false);
		}
		return super.getAttributeDefaultValue(attribute);
	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {
		// The container is fixed by the tree context and cannot be changed afterwards; every other
		// attribute is editable.
		if("paam_parameter_auswahllistencontainer_id".equals(attribute)) {
			return false;
		}
		else {
			return true;
		}
	}

	@Override
	public List<PaamParameterAuswahlelement> getAllData() {
		List<PaamParameterAuswahlelement> allEMPSObjects = null;

		// Administrators see every element; other users only those returned for the login person.
		if(super.getDataServer().getRechtePerson().getIsAdmin()) {
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterAuswahlliste();
		} else {
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterAuswahllisteOfLoginPerson();
		}

		// Sorts the list returned by the management layer in place, using the data server's real
		// language for the comparison.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getDataServer().getRealSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public List<MlePaamParameterAuswahlelementGruppenknoten> getChildren() {
		// Built once, with a single group node wrapping the product manager root group node; later
		// group nodes arrive through objectCreated.
		if(children == null) {
		   children = new ArrayList<MlePaamParameterAuswahlelementGruppenknoten>();
		   children.add(new MlePaamParameterAuswahlelementGruppenknoten(super.getLauncherInterface(), this, getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot() ));
		 }
		return children;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Unknown attributes get -1. The four attributes mapped to 3 are exactly those for which
		// getAttributeValueListOfObject builds a choice list.
		int i = -1;
		if("freie_texte_name".equals(attribute)) {
			i = 4;
		}
		else if("freie_texte_beschreibung".equals(attribute)) {
			i = 5;
		}
		else if("container_type".equals(attribute)) {
			i = 3;
		}
		else if("datatype_string".equals(attribute)) {
			i = 3;
		}
		else if("wert".equals(attribute)) {
			i = 15;
		}
		else if("is_default_value".equals(attribute)) {
			i = 2;
		}
		else if("paam_baumelement_parameter_id".equals(attribute)) {
			i = 16;
		}
		else if("attribute_of_parameter".equals(attribute)) {
			i = 3;
		}
		else if("paam_parameter_auswahllistencontainer_id".equals(attribute)) {
			i = 3;
		}

		return i;
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Name, type, datatype, value and container are mandatory here. Creation itself checks
		// only name, type and container, which are the fields shown in the creation dialog.
		if ("freie_texte_name".equals(attribute)) {
			return true;
		}
		if ("container_type".equals(attribute)) {
			return true;
		}
		if ("datatype_string".equals(attribute)) {
			return true;
		}
		if ("wert".equals(attribute)) {
			return true;
		}
		if ("paam_parameter_auswahllistencontainer_id".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute, IAbstractPersistentEMPSObject object) {
		// Name and description share the same free-text type that setAttributeValueOfObject uses
		// when it looks up the free-text record.
		if ("freie_texte_name".equals(attribute) || "freie_texte_beschreibung".equals(attribute)) {
			return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
		} else {
			return super.getAttributeFreiTexteTyp(attribute, object);
		}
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
	public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
		return this;
	}

	@Override
	public boolean hasForm() {
		// No form of its own is shown for the category root.
		return false;
	}


	@Override
	public boolean isCreationActionVisible(Object selectedNavigationObject) {
		// The create action appears only while an element node is selected; that element's
		// container then becomes the default and the only choice for the new element.
		if (selectedNavigationObject instanceof MlePaamParameterAuswahlelementPaamParameterAuswahlelement) {
			return true;
		}
		return false;
	}


	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}


	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// The name must be a non-empty String. For example, null fails because it is not a String,
		// "" fails isEmpty, and a single space passes because only emptiness is checked.
		// Description is optional.
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)
				||
				attributeValueMap.get("freie_texte_name") instanceof String && ((String)attributeValueMap.get("freie_texte_name")).isEmpty()) {
			return false;
		}

		// Type and container must be present with the right classes; a missing key reads as null,
		// which fails instanceof.
		if (!(attributeValueMap.get("container_type") instanceof ParameterAuswahllistentyp)) {
			return false;
		}

		if (!(attributeValueMap.get("paam_parameter_auswahllistencontainer_id") instanceof PaamParameterAuswahllistencontainer)) {
			return false;
		}

		return true;
	}


	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<String>();

		// Repeats the checks of isCreationAllowed, one message per failed check, so the two
		// methods must be changed together.
		if(!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
		else if(attributeValueMap.get("freie_texte_name") instanceof String && ((String)attributeValueMap.get("freie_texte_name")).isEmpty()) {
			reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Namen ein."));
		}

		if (!(attributeValueMap.get("container_type") instanceof ParameterAuswahllistentyp)) {
			reasonList.add(super.getTranslator().translate("Bitte wählen Sie einen Typ aus."));
		}

		if (!(attributeValueMap.get("paam_parameter_auswahllistencontainer_id") instanceof PaamParameterAuswahllistencontainer)) {
			reasonList.add(super.getTranslator().translate("Bitte wählen Sie einen Auswahllisten-Container aus."));
		}
		// With all checks passing, the result is the empty string. If name and type are both
		// missing, it is "<html>" + name message + "<br>" + type message + "<br></html>", so the
		// dialog can show one message per line.
		StringBuffer reason = new StringBuffer();
		if(!reasonList.isEmpty()) {
			reason.append("<html>");
			for (String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();

	}


	@Override
	public PaamParameterAuswahlelement createObject(Map<String, Object> attributeValueMap) {
		// Checks again because callers may invoke createObject without first asking
		// isCreationAllowed; a failed check returns null instead of throwing.
		if(!isCreationAllowed(attributeValueMap)) {
			return null;
		}

		// The casts cannot fail here because isCreationAllowed has just verified the classes; the
		// description may be null.
		String name = (String)attributeValueMap.get("freie_texte_name");
		String beschreibung = (String)attributeValueMap.get("freie_texte_beschreibung");
		ParameterAuswahllistentyp typ = (ParameterAuswahllistentyp)attributeValueMap.get("container_type");
		PaamParameterAuswahllistencontainer paamParameterAuswahllistencontainer = (PaamParameterAuswahllistencontainer)attributeValueMap.get("paam_parameter_auswahllistencontainer_id");

		// The container creates the element, so the new element belongs to that container.
		// Datatype, value and the other attributes are not passed here and are set later through
		// setAttributeValueOfObject.
		return paamParameterAuswahllistencontainer.createPaamParameterAuswahlliste(name, beschreibung, typ, null);
	}


	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		// Exactly the four attributes that createObject reads are shown in the creation dialog.
		if("freie_texte_name".equals(attribute) || "freie_texte_beschreibung".equals(attribute)
				|| "container_type".equals(attribute) || "paam_parameter_auswahllistencontainer_id".equals(attribute)) {
			return true;
		}
		return false;
	}

    public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only new group nodes change this tree; other created objects are ignored.
		if(theObject instanceof PaamGruppenknoten) {
			// Calling getChildren ensures the list exists before run uses the field directly, and
			// the loop skips group nodes that are already wrapped, which prevents duplicate
			// children.
			for(PersistentEMPSObject object : getChildren()) {
				if(((MlePaamParameterAuswahlelementGruppenknoten)object).getObject().equals(theObject)) {
					return;
				}
			}

			// Adding the child and notifying the listeners is deferred to the Swing event thread,
			// since the listeners update the navigation tree.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					MlePaamParameterAuswahlelementGruppenknoten mlePaamParameterAuswahllisteGruppenknoten = new MlePaamParameterAuswahlelementGruppenknoten(getLauncherInterface(), MlePaamParameterAuswahlelement.this, (PaamGruppenknoten) theObject);
					children.add(mlePaamParameterAuswahllisteGruppenknoten);
					for (MleTreeStructureListener mleTreeStructureListener : getListenerList()) {
						mleTreeStructureListener.treeStructureElementCreated(mlePaamParameterAuswahllisteGruppenknoten);
					}
				}
			});
		}
    }

    public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		// When children is still null, nothing has been shown yet, so nothing is removed.
		if(theObject instanceof PaamGruppenknoten && children != null) {
			// Iterates over a copy because matching entries are removed from children inside the
			// loop; removing from the list being iterated would throw a
			// ConcurrentModificationException.
			List<MlePaamParameterAuswahlelementGruppenknoten> tempList = new ArrayList<MlePaamParameterAuswahlelementGruppenknoten>(children);
			for (MlePaamParameterAuswahlelementGruppenknoten object : tempList) {
				if(object.getObject().equals(theObject)) {
					children.remove(object);
					// Listeners are told about each removed wrapper, so every child wrapping the
					// deleted group node disappears from the tree.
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
        }
		else if ("freie_texte_beschreibung".equals(attribute)) {
			return String.class;
		}
        else if ("container_type".equals(attribute)) {
            return ParameterAuswahllistentyp.class;
        }
        else if ("datatype_string".equals(attribute)) {
            // The datatype attribute is typed as the datatype object, not the stored identifier
            // string, because the getter and setter convert between the two.
            return DatatypeObjectInterface.class;
        }
        else if ("wert".equals(attribute)) {
            // The value type depends on the chosen datatype, so only Object can be declared here.
            return Object.class;
        }
        else if ("is_default_value".equals(attribute)) {
            return Boolean.class;
        }
        else if ("paam_baumelement_parameter_id".equals(attribute)) {
            return PersistentEMPSObject.class;
        }
        else if ("attribute_of_parameter".equals(attribute)) {
            return String.class;
        }
        else if ("paam_parameter_auswahllistencontainer_id".equals(attribute)) {
            return PersistentEMPSObject.class;
        } else {
            return null;
        }
    }

	@Override
    public Object getDynamicFormLayoutConstraintsForAttribute(String attribute) {
		// Placement applies only while an element node is selected. For any other selection, or an
		// element without a list type, null is returned and no placement is given.
		PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame().getMleNavigationPanel().getJEMPSTree().getSelectedObject();
		PaamParameterAuswahlelement paamParameterAuswahlliste = null;
        if(selectedObject instanceof MlePaamParameterAuswahlelementPaamParameterAuswahlelement) {
        	MlePaamParameterAuswahlelementPaamParameterAuswahlelement treeObject =
                  (MlePaamParameterAuswahlelementPaamParameterAuswahlelement)selectedObject;
        	paamParameterAuswahlliste = treeObject.getObject();
        }
        else {
        	return null;
        }

        ParameterAuswahllistentyp parameterAuswahllistentyp= null;

        if(paamParameterAuswahlliste != null) {
        	parameterAuswahllistentyp = paamParameterAuswahlliste.getParameterAuswahllistentypEnum();
        } else {
        	return null;
        }

        // Each list type shows its own subset of attributes in a single column, one row each,
        // written as "column,row". A free selection element has seven rows (0 to 6) without
        // parameter or attribute; the sub-elements type has six rows without datatype, value or
        // default; the parameter selection element has seven rows without datatype or value.
        if(ParameterAuswahllistentyp.FREIES_AUSWAHLELEMENT.equals(parameterAuswahllistentyp)) {
    		if("freie_texte_name".equals(attribute)) {
    			return "0,0";
    		}
    		else if("freie_texte_beschreibung".equals(attribute)) {
    			return "0,1";
    		}
    		else if("container_type".equals(attribute)) {
    			return "0,2";
    		}
    		else if("datatype_string".equals(attribute)) {
    			return "0,3";
    		}
    		else if("wert".equals(attribute)) {
    			return "0,4";
    		}
    		else if("is_default_value".equals(attribute)) {
    			return "0,5";
    		}
    		else if("paam_parameter_auswahllistencontainer_id".equals(attribute)) {
    			return "0,6";
    		}
        } else if(ParameterAuswahllistentyp.PARAMETER_UNTERELEMENTE.equals(parameterAuswahllistentyp)) {
    		if("freie_texte_name".equals(attribute)) {
    			return "0,0";
    		}
    		else if("freie_texte_beschreibung".equals(attribute)) {
    			return "0,1";
    		}
    		else if("container_type".equals(attribute)) {
    			return "0,2";
    		}
    		else if("paam_baumelement_parameter_id".equals(attribute)) {
    			return "0,3";
    		}
    		else if("attribute_of_parameter".equals(attribute)) {
    			return "0,4";
    		}
    		else if("paam_parameter_auswahllistencontainer_id".equals(attribute)) {
    			return "0,5";
    		}
        } else if(ParameterAuswahllistentyp.PARAMETER_AUSWAHLELEMENT.equals(parameterAuswahllistentyp)) {
    		if("freie_texte_name".equals(attribute)) {
    			return "0,0";
    		}
    		else if("freie_texte_beschreibung".equals(attribute)) {
    			return "0,1";
    		}
    		else if("container_type".equals(attribute)) {
    			return "0,2";
    		}
    		else if("is_default_value".equals(attribute)) {
    			return "0,3";
    		}
    		else if("paam_baumelement_parameter_id".equals(attribute)) {
    			return "0,4";
    		}
    		else if("attribute_of_parameter".equals(attribute)) {
    			return "0,5";
    		}
    		else if("paam_parameter_auswahllistencontainer_id".equals(attribute)) {
    			return "0,6";
    		}
        }


	    // Attributes not placed for the current type, or a type not handled above, are left to the
	    // base category.
	    return super.getDynamicFormLayoutConstraintsForAttribute(attribute);
    }


	@Override
    public LayoutManager getDynamicFormLayoutManager() {
		// Uses the same selection and type lookup as getDynamicFormLayoutConstraintsForAttribute,
		// so the layout and the constraints always refer to the same element.
		PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame().getMleNavigationPanel().getJEMPSTree().getSelectedObject();
		PaamParameterAuswahlelement paamParameterAuswahlliste = null;
        if(selectedObject instanceof MlePaamParameterAuswahlelementPaamParameterAuswahlelement) {
        	MlePaamParameterAuswahlelementPaamParameterAuswahlelement treeObject =
                  (MlePaamParameterAuswahlelementPaamParameterAuswahlelement)selectedObject;
        	paamParameterAuswahlliste = treeObject.getObject();
        }
        else {
        	return null;
        }

        ParameterAuswahllistentyp parameterAuswahllistentyp= null;
        if(paamParameterAuswahlliste != null) {
        	parameterAuswahllistentyp = paamParameterAuswahlliste.getParameterAuswahllistentypEnum();
        } else {
        	return null;
        }


        if(ParameterAuswahllistentyp.FREIES_AUSWAHLELEMENT.equals(parameterAuswahllistentyp)) {
        	// One column that fills the width, and seven rows sized to their content, one per
        	// attribute placed for the free selection type; the gaps are 3 pixels.
        	TableLayout tableLayout = new TableLayout(
        			new double[][] {
        					{TableLayout.FILL},			// Spalten
        					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED} // Reihen
        			});
        	tableLayout.setVGap(3);
        	tableLayout.setHGap(3);
            return tableLayout;
        } else if(ParameterAuswahllistentyp.PARAMETER_UNTERELEMENTE.equals(parameterAuswahllistentyp)) {
        	// Six rows, matching rows 0 to 5 used for the sub-elements type.
        	TableLayout tableLayout = new TableLayout(
        			new double[][] {
        					{TableLayout.FILL},			// Spalten
        					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED} // Reihen
        			});
        	tableLayout.setVGap(3);
        	tableLayout.setHGap(3);
            return tableLayout;
        } else if(ParameterAuswahllistentyp.PARAMETER_AUSWAHLELEMENT.equals(parameterAuswahllistentyp)) {
        	// Seven rows, matching rows 0 to 6 used for the parameter selection element type.
        	TableLayout tableLayout = new TableLayout(
        			new double[][] {
        					{TableLayout.FILL},			// Spalten
        					{TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED, TableLayout.PREFERRED} // Reihen
        			});
        	tableLayout.setVGap(3);
        	tableLayout.setHGap(3);
            return tableLayout;
        }

	    // Reached only when the selected element's list type matches none of the three handled
	    // types.
	    return super.getDynamicFormLayoutManager();
    }

}
