/*
 * Presents persisted PaamParameterAuswahllistencontainer objects as an editor category with four
 * attributes, freie_texte_name, freie_texte_beschreibung, paam_gruppenknoten_id and
 * eindeutige_kennzeichnung, which the attribute methods match by string comparison to supply
 * labels, values, types, editability and mandatory flags. getAllData loads either every container
 * or only the login person's containers, depending on the admin flag, and sorts them. Creation
 * runs through isCreationAllowed, getNotCreationAllowedReason and createObject, which check a map
 * keyed by the same attribute strings and hand the actual creation to the chosen
 * PaamGruppenknoten. The class is also a tree root: getChildren lazily builds the shared children
 * list, and objectCreated and objectDeleted keep that list current and notify the registered tree
 * listeners.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.mle.data.util.mlePaamParameterAuswahllistencontainer.MlePaamParameterAuswahllistencontainerGruppenknoten;
import de.belnevex.emps.mle.data.util.mlePaamParameterAuswahllistencontainer.MlePaamParameterAuswahllistencontainerPaamParameterAuswahllistencontainer;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.parameter.PaamParameterAuswahllistencontainer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MlePaamParameterAuswahllistencontainer extends AbstractCategory<PaamParameterAuswahllistencontainer> implements MleTreeStructureInterface<PersistentEMPSObject> {
	/**
	 * Single shared instance, created on the first getInstance call.
	 */
	private static MlePaamParameterAuswahllistencontainer instance;

	/**
	 * Tree nodes below this category; null until getChildren first runs, then modified by
	 * objectCreated and objectDeleted.
	 */
	private ArrayList<MlePaamParameterAuswahllistencontainerGruppenknoten> children;

	protected MlePaamParameterAuswahllistencontainer(Class<PaamParameterAuswahllistencontainer> type, LauncherInterface launcherInterface) {
		super(type, launcherInterface);
	}

	/**
	 * Creates the instance only once; type and launcherInterface passed on later calls are ignored
	 * and the existing object is returned.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<PaamParameterAuswahllistencontainer> type, LauncherInterface launcherInterface) {
		if(instance == null)
			instance = new MlePaamParameterAuswahllistencontainer(type, launcherInterface);
		return instance;
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.mle.data.AbstractCategory#initModulabbildId()
	 */
	@Override
	public void initModulabbildId() {
		super.setEMPSModulAbbildId("M_MLE.F_MLE_PaamParameterAuswahllistencontainer");
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.mle.data.AbstractCategory#getName()
	 */
	@Override
	public String getName() {
		return super.getTranslator().translate("Auswahllisten-Container für Parameter");
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.mle.data.AbstractCategory#getBeschreibung()
	 */
	@Override
	public String getBeschreibung() {
		return super.getTranslator().translate("Enthält die Auswahllisten-Container für Parameter");
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.mle.data.AbstractCategory#getBereich()
	 */
	@Override
	public String getBereich() {
		return "PLM";
	}

	/* (non-Javadoc)
	 * @see de.belnevex.emps.mle.data.AbstractCategory#isBenutzerKategorie()
	 */
	@Override
	public boolean isBenutzerKategorie() {
		return true;
	}

	/**
	 * @see de.belnevex.emps.mle.data.AbstractCategory#getAttributeList()
	 */
	@Override
	public List<String> getAttributeList() {
		// These keys are the literals that every other attribute method compares against, so a
		// renamed key must be changed in all of them.
		return Arrays.asList("freie_texte_name",
							 "freie_texte_beschreibung",
							 "paam_gruppenknoten_id",
							 "eindeutige_kennzeichnung");
	}

	/**
	 * @see de.belnevex.emps.mle.data.AbstractCategory#getAttributeName(java.lang.String)
	 */
	@Override
	public String getAttributeName(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung");
		} else if ("eindeutige_kennzeichnung".equals(attribute)) {
			return super.getTranslator().translate("Eindeutige Kennzeichnung");
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return super.getTranslator().translate("Gruppenknoten");
		}
		// Any attribute outside the four keys yields null.
		return null;
	}

	/**
	 * @see de.belnevex.emps.mle.data.AbstractCategory#getAttributeBeschreibung(java.lang.String)
	 */
	@Override
	public String getAttributeBeschreibung(String attribute) {
		if ("freie_texte_name".equals(attribute)) {
			return super.getTranslator().translate("Name des Objekts");
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return super.getTranslator().translate("Beschreibung des Objekts");
		} else if ("eindeutige_kennzeichnung".equals(attribute)) {
			return super.getTranslator().translate("Eindeutige Kennzeichnung des Objekts");
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return super.getTranslator().translate("Gruppenknoten zu dem dieses Objekt gehört");
		}

		return null;
	}

	/**
	 * @see de.belnevex.emps.mle.data.AbstractCategory#getAttributeValueOfObject(java.lang.String, de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object) {
        // For objects of another type every attribute reads as null.
        if(!(object instanceof PaamParameterAuswahllistencontainer)) {
            return null;
        }
        PaamParameterAuswahllistencontainer paamParameterAuswahlliste = (PaamParameterAuswahllistencontainer)object;

		if ("freie_texte_name".equals(attribute)) {
			return paamParameterAuswahlliste.getName();
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			return paamParameterAuswahlliste.getBeschreibung();
		} else if ("eindeutige_kennzeichnung".equals(attribute)) {
			return paamParameterAuswahlliste.getEindeutigeKennzeichnung();
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			// Returns the PaamGruppenknoten object itself, which matches the PersistentEMPSObject
			// type reported by getAttributeType.
			return paamParameterAuswahlliste.getPaamGruppenknoten();
		}

		return null;
	}

	/**
	 * @see de.belnevex.emps.mle.data.AbstractCategory#setAttributeValueOfObject(java.lang.String, de.belnevex.emps.server.base.IAbstractPersistentEMPSObject, java.lang.Object)
	 */
	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value) {
        if (!(object instanceof PaamParameterAuswahllistencontainer)) {
            return;
        }
        PaamParameterAuswahllistencontainer paamParameterAuswahlliste = (PaamParameterAuswahllistencontainer)object;
		// The text entry is looked up for the login person's language, so name and description
		// changes only affect that language; if no entry is returned, the two text attributes are
		// left unchanged.
		FreieTexte freierTexte = paamParameterAuswahlliste.getFreieTexte(getLauncherInterface().getLoginPerson().getSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

		if ("freie_texte_name".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setName((String) value);
			}
		} else if ("freie_texte_beschreibung".equals(attribute)) {
			if (freierTexte != null) {
				freierTexte.setBeschreibung((String) value);
			}
		} else if ("eindeutige_kennzeichnung".equals(attribute)) {
			// The value is cast directly, so a value of another type throws ClassCastException.
			paamParameterAuswahlliste.setEindeutigeKennzeichnung((String) value);
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			paamParameterAuswahlliste.setPaamGruppenknoten((PaamGruppenknoten) value);
		}
	}

	/**
	 * @see de.belnevex.emps.mle.data.AbstractCategory#getAttributeValueListOfObject(java.lang.String, java.lang.Object)
	 */
	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object) {
		if ("paam_gruppenknoten_id".equals(attribute)) {
			// The choice list for the group node consists of the leaf nodes below the product
			// manager root; all other attributes offer no list and get null.
			return super.getDataServer().getPaamManagement().getAllPaamGruppenknotenLeafsForMLE(
					new PaamGruppenknoten[] { super.getDataServer().getPaamManagement()
							.getPaamGruppenknotenProduktManagerRoot() });
		}

		return null;
	}

	/**
	 * @see de.belnevex.emps.mle.data.AbstractCategory#getAttributeDefaultValue(java.lang.String)
	 */
	@Override
	public Object getAttributeDefaultValue(String attribute) {
		if ("paam_gruppenknoten_id".equals(attribute)) {
			// The default depends on the node currently selected in the navigation tree.
			PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame().getMleNavigationPanel().getJEMPSTree().getSelectedObject();

			if (selectedObject instanceof MlePaamParameterAuswahllistencontainerGruppenknoten) {
				MlePaamParameterAuswahllistencontainerGruppenknoten treeObject = (MlePaamParameterAuswahllistencontainerGruppenknoten) selectedObject;
				// A selected group node becomes the default only if it is one of the same leaf
				// nodes offered by getAttributeValueListOfObject; otherwise the code falls through
				// to the inherited default.
				if (super.getDataServer().getPaamManagement()
						.getAllPaamGruppenknotenLeafsForMLE(
								new PaamGruppenknoten[] { super.getDataServer().getPaamManagement()
										.getPaamGruppenknotenProduktManagerRoot() }).contains(treeObject.getObject())) {
					return treeObject.getObject();
				}
			} else if (selectedObject instanceof MlePaamParameterAuswahllistencontainerPaamParameterAuswahllistencontainer) {
				MlePaamParameterAuswahllistencontainerPaamParameterAuswahllistencontainer treeObject = (MlePaamParameterAuswahllistencontainerPaamParameterAuswahllistencontainer) selectedObject;
				// With a container selected, its own group node is proposed, so a new container is
				// placed next to the selected one.
				return treeObject.getObject().getPaamGruppenknoten();
			}
		}

		return super.getAttributeDefaultValue(attribute);
	}

	/**
	 * @see de.belnevex.emps.mle.data.AbstractCategory#getAttributeValueIsEditable(java.lang.String, de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	@Override
	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object) {
		// The group node is reported as read-only for every object; the other attributes are
		// editable.
		if ("paam_gruppenknoten_id".equals(attribute)) {
			return false;
		}
		return true;
	}

	/**
	 * @see de.belnevex.emps.mle.data.AbstractCategory#getAllData()
	 */
	@Override
	public List<PaamParameterAuswahllistencontainer> getAllData() {
		List<PaamParameterAuswahllistencontainer> allEMPSObjects = null;
		// Admins get every container, other users only those returned for the login person.
		if (super.getDataServer().getRechtePerson().getIsAdmin()) { //Ein Admin
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterAuswahllistencontainer();
		} else {//Kein Admin
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamParameterAuswahllistencontainerOfLoginPerson();
		}

		// Sorts the returned list in place, using the data server's real language for comparison.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getDataServer().getRealSprache(), true));
		return allEMPSObjects;
	}

	@Override
	public List<MlePaamParameterAuswahllistencontainerGruppenknoten> getChildren() {
		if(children == null) {
			children = new ArrayList<>();
			// The only initial child wraps the product manager root group node.
			children.add(new MlePaamParameterAuswahllistencontainerGruppenknoten(super.getLauncherInterface(), this, getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()));
		}
		return children;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Attributes outside the four keys get -1.
		int i = -1;

        if ("freie_texte_name".equals(attribute)) {
            i = 4;
        } else if ("freie_texte_beschreibung".equals(attribute)) {
        	i = 5;
        } else if ("eindeutige_kennzeichnung".equals(attribute)) {
            i = 0;
        } else if ("paam_gruppenknoten_id".equals(attribute)) {
        	i = 3;
        }
		return i;
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute, IAbstractPersistentEMPSObject object) {
		// Name and group node are mandatory, the same two fields that isCreationAllowed checks.
		if ("freie_texte_name".equals(attribute)) {
			return true;
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	/**
	 * @see de.belnevex.emps.mle.data.AbstractCategory#getAttributeFreiTexteTyp(java.lang.String, de.belnevex.emps.server.base.IAbstractPersistentEMPSObject)
	 */
	@Override
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute, IAbstractPersistentEMPSObject object) {
		if ("freie_texte_name".equals(attribute)
				|| "freie_texte_beschreibung".equals(attribute)) {
			return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
		}
		return super.getAttributeFreiTexteTyp(attribute, object);
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// A missing or non-String name fails here; for example, a map with "freie_texte_name" set
		// to "" and a valid group node passes this check but fails the empty check below.
		if (!(attributeValueMap.get("freie_texte_name") instanceof String)) {
			return false;
		}
		if (attributeValueMap.get("freie_texte_name") instanceof String) {
			String string = (String) attributeValueMap.get("freie_texte_name");
			if (string.isEmpty()) {
				return false;
			}
		}
		// The description is not validated, so it may be absent and createObject then passes null
		// for it.
		if (!(attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten)) {
			return false;
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap) {
		List<String> reasonList = new ArrayList<>();
		// Collects one message per failed rule; with both name and group node missing, the result
		// is "<html>", each of the two translated messages followed by "<br>", then "</html>".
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
		// When every rule passes, the reason is an empty string.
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
	public PaamParameterAuswahllistencontainer createObject(Map<String, Object> attributeValueMap) {
		// Validates again so that an incomplete map returns null instead of failing on the casts
		// below.
		if (!isCreationAllowed(attributeValueMap)) {
			return null;
		}
		String name = (String) attributeValueMap.get("freie_texte_name");
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) attributeValueMap.get("paam_gruppenknoten_id");

		// The new container is created through the selected group node.
		return paamGruppenknoten.createPaamParameterAuswahllistencontainer(name, beschreibung);
	}


	@Override
	public boolean isCreationInterfaceImplemented() {
		return true;
	}


	@Override
	public boolean isAttributVisibleAtCreationDialog(String attribute) {
		// The identifier is hidden in the creation dialog, and createObject does not read it.
		if("eindeutige_kennzeichnung".equals(attribute)) {
			return false;
		}
		return true;
	}


	@Override
	public boolean isCreationActionVisible(Object selectedNavigationObject) {
		// The creation action is hidden whatever is selected in the navigation.
		return false;
	}

	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		// Only newly created group nodes change the tree; other objects are ignored.
		if (theObject instanceof PaamGruppenknoten) {
			// Calling getChildren makes sure children is initialised before the add below; a group
			// node that is already present returns early, so no duplicate node is added and no
			// listener is notified.
			for (MlePaamParameterAuswahllistencontainerGruppenknoten object : getChildren()) {
				if (object.getObject().equals(theObject)) {
					return;
				}
			}

			MlePaamParameterAuswahllistencontainerGruppenknoten mlePaamParameterAuswahllistencontainerGruppenknoten = new MlePaamParameterAuswahllistencontainerGruppenknoten(super.getLauncherInterface(), this, (PaamGruppenknoten) theObject);
			children.add(mlePaamParameterAuswahllistencontainerGruppenknoten);
			// Listeners are notified only after the new node is in the children list.
			for (MleTreeStructureListener mleTreeStructureListener : super.getListenerList()) {
				mleTreeStructureListener.treeStructureElementCreated(mlePaamParameterAuswahllistencontainerGruppenknoten);
			}
		}
	}


	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if (theObject instanceof PaamGruppenknoten) {
			// If the tree has not been built yet, there is nothing to remove.
			if(children != null) {
				// Iterates over a copy because children is modified inside the loop; each matching
				// node is removed and reported to all listeners.
				List<MlePaamParameterAuswahllistencontainerGruppenknoten> tempList = new ArrayList<>(children);
				for (MlePaamParameterAuswahllistencontainerGruppenknoten object : tempList) {
					if(object.getObject().equals(theObject)) {
						children.remove(object);

						for (MleTreeStructureListener mleTreeStructureListener : super.getListenerList()) {
							mleTreeStructureListener.treeStructureElementDeleted(object);
						}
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
		} else if ("eindeutige_kennzeichnung".equals(attribute)) {
			return String.class;
		} else if ("paam_gruppenknoten_id".equals(attribute)) {
			// The group node attribute is typed as the general persistent class.
			return PersistentEMPSObject.class;
		}
		return null;
	}

	@Override
	public AbstractCategory<? extends PersistentEMPSObject> getCategory() {
		// The category acts as its own tree node, so getCategory and getObject both return this.
		return this;
	}

	@Override
	public PersistentEMPSObject getObject() {
		return this;
	}

	@Override
	public PersistentEMPSObject getParent() {
		// No parent, which makes this node the top of its tree.
		return null;
	}


	@Override
	public boolean hasForm() {
		// The category has no form of its own.
		return false;
	}
}
