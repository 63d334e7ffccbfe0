/*
 * Acts as a single shared category for PaamPhase objects and as the root of its own navigation
 * tree. Four string attribute keys (name, description, group node, phase type) drive every lookup
 * method: labels, component types, values, choice lists, defaults and the mandatory and editable
 * flags. New phases are checked by isCreationAllowed and then built by the chosen
 * PaamGruppenknoten. The tree below this category is a lazily built list of group-node wrappers,
 * which objectCreated and objectDeleted keep in step while notifying the registered tree
 * listeners.
 */
package de.belnevex.emps.mle.data.gm;

import de.belnevex.emps.base.launcher.LauncherInterface;
import de.belnevex.emps.base.util.comparatoren.ComparatorPersistentEMPSObject;
import de.belnevex.emps.mle.Mle;
import de.belnevex.emps.mle.data.AbstractCategory;
import de.belnevex.emps.mle.data.MleTreeStructureInterface;
import de.belnevex.emps.mle.data.MleTreeStructureListener;
import de.belnevex.emps.mle.data.util.mlePaamPhase.MlePaamPhaseGruppenknoten;
import de.belnevex.emps.mle.data.util.mlePaamPhase.MlePaamPhasePaamPhase;
import de.belnevex.emps.mle.data.util.mlePaamPhase.MlePaamPhasePhasenTyp;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.FreieTexte;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhase;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamPhasenTyp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;


/**
 *
 * Kategorie für Produktphasen
 *
 */
public class MlePaamPhase
	extends AbstractCategory<PaamPhase>
	implements MleTreeStructureInterface<PersistentEMPSObject>
{
	/**
	 * Created on the first getInstance call and returned unchanged afterwards.
	 */
	private static MlePaamPhase instance;

	/**
	 * Stays null until getChildren first runs; objectCreated goes through getChildren so the list
	 * exists before it adds to it, and objectDeleted does nothing while it is still null.
	 */
	private ArrayList<MlePaamPhaseGruppenknoten> children;


	protected MlePaamPhase(Class<PaamPhase> type, LauncherInterface launcherInterface)
	{
		super(type, launcherInterface);
	}

	/**
	 * Only the first call's type and launcher are used; later calls return the existing instance
	 * and ignore their arguments.
	 */
	public static AbstractCategory<? extends PersistentEMPSObject> getInstance(Class<PaamPhase> type,
																			   LauncherInterface launcherInterface)
	{
			if (instance == null)
			{
				instance = new MlePaamPhase(type, launcherInterface);
			}
			return instance;
	}

	@Override
	public void initModulabbildId()
	{
		super.setEMPSModulAbbildId("M_MLE.F_MLE_Produktphase");
	}

	@Override
	public String getName()
	{
		return super.getTranslator().translate("Produktphasen");
	}

	@Override
	public String getBeschreibung()
	{
		return super.getTranslator().translate("Produktphasen");
	}

	@Override
	public String getBereich()
	{
		return "PLM";
	}

	@Override
	public boolean isBenutzerKategorie()
	{
		return true;
	}

	@Override
	public List<String> getAttributeList()
	{
		// These four keys are the only ones the attribute methods below recognise; any other key
		// gets null, -1 or the superclass answer.
		return Arrays.asList("freie_texte_name", "freie_texte_beschreibung", "paam_gruppenknoten_id", "paam_phasentyp");
	}

	@Override
	public String getAttributeName(String attribute)
	{
		if ("freie_texte_name".equals(attribute))
		{
			return super.getTranslator().translate("Name");
		}
		else if ("freie_texte_beschreibung".equals(attribute))
		{
			return super.getTranslator().translate("Beschreibung");
		}
		else if ("paam_gruppenknoten_id".equals(attribute))
		{
			return super.getTranslator().translate("Gruppenknoten");
		}
		else if ("paam_phasentyp".equals(attribute))
		{
			return super.getTranslator().translate("Typ");
		}
		return null;
	}

	@Override
	public String getAttributeBeschreibung(String attribute)
	{
		if ("freie_texte_name".equals(attribute))
		{
			return super.getTranslator().translate("Name des Status");
		}
		else if ("freie_texte_beschreibung".equals(attribute))
		{
			return super.getTranslator().translate("Beschreibung des Status");
		}
		else if ("paam_gruppenknoten_id".equals(attribute))
		{
			return super.getTranslator().translate("Gruppenknoten zu dem der Status gehört");
		}
		else if ("paam_phasentyp".equals(attribute))
		{
			return super.getTranslator().translate("Typ des Status");
		}
		return null;
	}

	@Override
	public Object getAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object)
	{
		// Any object that is not a PaamPhase yields null for every attribute.
		if (!(object instanceof PaamPhase))
		{
			return null;
		}
		PaamPhase paamPhase = (PaamPhase) object;

		if ("freie_texte_name".equals(attribute))
		{
			return paamPhase.getName();
		}
		else if ("freie_texte_beschreibung".equals(attribute))
		{
			return paamPhase.getBeschreibung();
		}
		else if ("paam_gruppenknoten_id".equals(attribute))
		{
			return paamPhase.getPaamGruppenknoten();
		}
		else if ("paam_phasentyp".equals(attribute))
		{
			// The type is returned in its enum form, matching the choices from
			// getAttributeValueListOfObject and the Enum.class type.
			return paamPhase.getPaamPhasenTypEnum();
		}
		return null;
	}

	@Override
	public void setAttributeValueOfObject(String attribute, IAbstractPersistentEMPSObject object, Object value)
	{
		if (!(object instanceof PaamPhase))
		{
			return;
		}
		PaamPhase paamPhase = (PaamPhase) object;

		// The text record is looked up in the login person's language before branching; a name or
		// description write is silently dropped when no such record exists, while group node and
		// type go straight onto the phase.
		FreieTexte freierTexte = paamPhase.getFreieTexte(getLauncherInterface().getLoginPerson().getSprache(), FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL);

		if ("freie_texte_name".equals(attribute))
		{
			if (freierTexte != null)
			{
				freierTexte.setName((String)value);
			}
		}
		else if ("freie_texte_beschreibung".equals(attribute))
		{
			if (freierTexte != null)
			{
				freierTexte.setBeschreibung((String)value);
			}
		}
		else if ("paam_gruppenknoten_id".equals(attribute))
		{
			paamPhase.setPaamGruppenknoten((PaamGruppenknoten) value);
		}
		else if ("paam_phasentyp".equals(attribute))
		{
			paamPhase.setPaamPhasenTypEnum((PaamPhasenTyp) value);
		}
	}

	@Override
	public List<? extends Object> getAttributeValueListOfObject(String attribute, Object object)
	{
		if ("paam_gruppenknoten_id".equals(attribute))
		{
			// Choices are the leaf group nodes below the product manager root, fetched anew on
			// every call.
			return super.getDataServer().getPaamManagement().getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[]{super.getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()});
		}
		else if ("paam_phasentyp".equals(attribute))
		{
			// Every constant of PaamPhasenTyp is offered.
			return Arrays.asList(PaamPhasenTyp.values());
		}
		return null;
	}

	@Override
	public Object getAttributeDefaultValue(String attribute)
	{
		if ("paam_gruppenknoten_id".equals(attribute))
		{
			// The default group node follows the current selection in the navigation tree.
			PersistentEMPSObject selectedObject  = Mle.getInstance().getMleController().getMleFrame().getMleNavigationPanel().getJEMPSTree().getSelectedObject();
			if (selectedObject instanceof MlePaamPhaseGruppenknoten)
			{
				MlePaamPhaseGruppenknoten treeObject = (MlePaamPhaseGruppenknoten) selectedObject;
				// A selected group node is used only if it is one of the allowed leaf nodes;
				// otherwise control falls through to the superclass default.
				if (super.getDataServer().getPaamManagement().getAllPaamGruppenknotenLeafsForMLE(new PaamGruppenknoten[]{super.getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()}).contains(treeObject.getObject()))
				{
					return treeObject.getObject();
				}
			}
			else if (selectedObject instanceof MlePaamPhasePhasenTyp)
			{
				MlePaamPhasePhasenTyp mlePrmPhasePhasenTyp = (MlePaamPhasePhasenTyp) selectedObject;
				// With a phase type node selected, its parent group node becomes the default.
				return mlePrmPhasePhasenTyp.getParent().getObject();
			}
			else if (selectedObject instanceof MlePaamPhasePaamPhase)
			{
				MlePaamPhasePaamPhase treeObject = (MlePaamPhasePaamPhase) selectedObject;
				// With a phase selected, that phase's own group node is used.
				return treeObject.getObject().getPaamGruppenknoten();
			}
		}
		else if("paam_phasentyp".equals(attribute))
		{
			PersistentEMPSObject selectedObject = Mle.getInstance().getMleController().getMleFrame().getMleNavigationPanel().getJEMPSTree().getSelectedObject();
			if (selectedObject instanceof MlePaamPhasePhasenTyp)
			{
				MlePaamPhasePhasenTyp mlePrmPhasePhasenTyp = (MlePaamPhasePhasenTyp) selectedObject;
				// A selected phase type node supplies its own type as the default.
				return mlePrmPhasePhasenTyp.getObject().getPaamPhasenTyp();
			}
			else if (selectedObject instanceof MlePaamPhasePaamPhase)
			{
				MlePaamPhasePaamPhase treeObject = (MlePaamPhasePaamPhase) selectedObject;
				return treeObject.getObject().getPaamPhasenTypEnum();
			}
		}
		// Reached for other attributes and for selections that matched no case above.
		return super.getAttributeDefaultValue(attribute);
	}

	@Override
	public boolean getAttributeValueIsEditable(String attribute, IAbstractPersistentEMPSObject object)
	{
		if ("paam_phasentyp".equals(attribute) && object instanceof PaamPhase)
		{
			PaamPhase paamPhase = (PaamPhase) object;
			// The type is locked once the phase has at least one entry from
			// getAllPrmPhaseFuerElement; a null or empty result leaves the decision to the
			// superclass.
			if ( paamPhase.getAllPrmPhaseFuerElement() != null && !paamPhase.getAllPrmPhaseFuerElement().isEmpty())
			{
				return false;
			}
		}
		else if ("paam_gruppenknoten_id".equals(attribute))
		{
			// The group node is never editable here, so it can only be set through the creation
			// dialog.
			return false;
		}
		return super.getAttributeValueIsEditable(attribute, object);
	}

	@Override
	public List<PaamPhase> getAllData()
	{
		List<PaamPhase> allEMPSObjects = null;
		// Administrators see every phase; other users get only the phases of the login person.
		if (super.getDataServer().getRechtePerson().getIsAdmin())
		{
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamPhasen();
		}
		else
		{
			allEMPSObjects = super.getDataServer().getPaamManagement().getAllPaamPhasenOfLoginPerson();
		}
		// The list from the management layer is sorted in place in the real language before it is
		// returned.
		Collections.sort(allEMPSObjects, new ComparatorPersistentEMPSObject(super.getDataServer().getRealSprache(), true));
		return allEMPSObjects;
	}

	/**
	 * @see de.belnevex.emps.mle.data.MleTreeStructureInterface#getChildren()
	 */
	@Override
	public List<MlePaamPhaseGruppenknoten> getChildren() {
		if(children == null)
		{
			children = new ArrayList<MlePaamPhaseGruppenknoten>();
			// The tree has exactly one initial child, the wrapper for the product manager root
			// group node.
			children.add(new MlePaamPhaseGruppenknoten(super.getLauncherInterface(), this, getDataServer().getPaamManagement().getPaamGruppenknotenProduktManagerRoot()));
		}
		return children;
	}

	@Override
	public boolean hasForm() {
		return false;
	}

	@Override
	public int getAttributeComponentType(String attribute) {
		// Unknown attributes get -1; both reference attributes share the same component type.
		int i = -1;
		if ("freie_texte_name".equals(attribute))
		{
			i = 4;
		}
		else if ("freie_texte_beschreibung".equals(attribute))
		{
			i = 5;
		}
		else if ("paam_gruppenknoten_id".equals(attribute))
		{
			i = 3;
		}
		else if ("paam_phasentyp".equals(attribute))
		{
			i = 3;
		}
		return i;
	}

	@Override
	public FreieTexte.FreieTexteTyp getAttributeFreiTexteTyp(String attribute,
			IAbstractPersistentEMPSObject object) {
		if ("freie_texte_name".equals(attribute)
									|| "freie_texte_beschreibung".equals(attribute))
		{
			// This is the same text type that setAttributeValueOfObject uses to find the record it
			// writes into.
			return FreieTexte.FreieTexteTyp.NAME_BESCHREIBUNG_KUERZEL;
		}
		return super.getAttributeFreiTexteTyp(attribute, object);
	}

	@Override
	public boolean isAttributePflichtfeldOfObject(String attribute,
			IAbstractPersistentEMPSObject object) {
		// Of the four attributes, only the description is optional.
		if ("freie_texte_name".equals(attribute))
		{
			return true;
		}
		else if ("paam_gruppenknoten_id".equals(attribute))
		{
			return true;
		}
		else if ("paam_phasentyp".equals(attribute))
		{
			return true;
		}
		return super.isAttributePflichtfeldOfObject(attribute, object);
	}

	@Override
	public boolean isCreationAllowed(Map<String, Object> attributeValueMap) {
		// Creation needs a non-empty String name, a PaamPhasenTyp and a PaamGruppenknoten; a
		// missing key gives null, which fails instanceof, and a name of "" is refused as well.
		if ( !( attributeValueMap.get("freie_texte_name") instanceof String) )
		{
			return false;
		}
		else if ( attributeValueMap.get("freie_texte_name") instanceof String)
		{
			String string = (String) attributeValueMap.get("freie_texte_name");
			if (string.isEmpty())
			{
				return false;
			}
		}
		if ( !( attributeValueMap.get("paam_phasentyp") instanceof PaamPhasenTyp) )
		{
			return false;
		}
		if ( !( attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten) )
		{
			return false;
		}
		return true;
	}

	@Override
	public String getNotCreationAllowedReason(Map<String, Object> attributeValueMap)
	{
		// Runs the same checks as isCreationAllowed and collects one message per failure. For
		// example, with no name and no type the result is "<html>" + name message + "<br>" + type
		// message + "<br></html>". When every check passes, the result is an empty string.
		List<String> reasonList = new ArrayList<String>();
		if ( !( attributeValueMap.get("freie_texte_name") instanceof String) )
		{
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
		}
		else if ( attributeValueMap.get("freie_texte_name") instanceof String)
		{
			String string = (String) attributeValueMap.get("freie_texte_name");
			if (string.isEmpty())
			{
				reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Namen ein."));
			}
		}
		if ( !( attributeValueMap.get("paam_phasentyp") instanceof PaamPhasenTyp) )
		{
			reasonList.add(super.getTranslator().translate("Bitte geben Sie einen Typ an."));
		}
		if ( !( attributeValueMap.get("paam_gruppenknoten_id") instanceof PaamGruppenknoten) )
		{
			reasonList.add(super.getTranslator().translate("Bitte geben Sie eine Gruppenknoten an."));
		}
		StringBuffer reason = new StringBuffer();
		if (!reasonList.isEmpty())
		{
			reason.append("<html>");
			for (String string : reasonList) {
				reason.append(string + "<br>");
			}
			reason.append("</html>");
		}
		return reason.toString();
	}

	@Override
	public PaamPhase createObject(Map<String, Object> attributeValueMap)
	{
		// The check comes first so that the casts below cannot fail; refused input gives null
		// instead of an object.
		if(!isCreationAllowed(attributeValueMap))
		{
			return null;
		}
		String name = (String) attributeValueMap.get("freie_texte_name");
		// The description may be null and is passed on as it is.
		String beschreibung = (String) attributeValueMap.get("freie_texte_beschreibung");
		PaamGruppenknoten paamGruppenknoten = (PaamGruppenknoten) attributeValueMap.get("paam_gruppenknoten_id");
		PaamPhasenTyp paamPhaseTyp = (PaamPhasenTyp) attributeValueMap.get("paam_phasentyp");

		// The selected group node builds the new phase, so the phase is attached to it from the
		// start.
		return paamGruppenknoten.createPaamPhase(name, beschreibung, paamPhaseTyp);
	}

	@Override
	public boolean isCreationInterfaceImplemented()
	{
		return true;
	}

	@Override
	public boolean isAttributVisibleAtCreationDialog( String attribute)
	{
		return true;
	}

	@Override
	public PersistentEMPSObject getParent()
	{
		// The category is the top of its tree and has no parent.
		return null;
	}

	/**
	 * Only group nodes are handled. Calling getChildren in the loop also creates the list when it
	 * does not exist yet. A node already wrapped (compared with equals) is skipped; otherwise a
	 * new wrapper is appended and every listener is told about it.
	 */
	public void objectCreated(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamGruppenknoten)
		{
			for (PersistentEMPSObject object : getChildren())
			{
				if(((MlePaamPhaseGruppenknoten)object).getObject().equals(theObject))
				{
					return;
				}
			}
			MlePaamPhaseGruppenknoten mleProduktstatusGruppenknoten = new MlePaamPhaseGruppenknoten(super.getLauncherInterface(), this, (PaamGruppenknoten)theObject);
			children.add(mleProduktstatusGruppenknoten);
			for(MleTreeStructureListener mleTreeStructureListener: super.getListenerList())
			{
				mleTreeStructureListener.treeStructureElementCreated(mleProduktstatusGruppenknoten);
			}
		}
	}

	public void objectDeleted(IAbstractPersistentEMPSObject theObject) {
		if(theObject instanceof PaamGruppenknoten && children != null)
		{
			// The loop runs over a copy so that removing from children does not break the
			// iteration; every matching wrapper is removed and each listener is notified per
			// removal.
			List<MlePaamPhaseGruppenknoten> tempList = new ArrayList<MlePaamPhaseGruppenknoten>(children);
			for (MlePaamPhaseGruppenknoten object : tempList) {

				if(object.getObject().equals(theObject))
				{
					children.remove(object);
					for(MleTreeStructureListener mleTreeStructureListener: super.getListenerList())
					{
						mleTreeStructureListener.treeStructureElementDeleted(object);
					}
				}
			}
		}
	}

	@Override
	public Class<? extends Object> getAttributeType(String attribute)
	{
		if ("freie_texte_name".equals(attribute))
		{
			return String.class;
		}
		else if ("freie_texte_beschreibung".equals(attribute))
		{
			return String.class;
		}
		else if ("paam_gruppenknoten_id".equals(attribute))
		{
			return PersistentEMPSObject.class;
		}
		else if ("paam_phasentyp".equals(attribute))
		{
			// The type attribute is declared as Enum and the group node as a persistent object,
			// matching the values returned by getAttributeValueOfObject.
			return Enum.class;
		}
		return null;
	}

	@Override
	public AbstractCategory<? extends PersistentEMPSObject> getCategory()
	{
		// The category serves as its own tree node, so category and object are the same instance.
		return this;
	}

	@Override
	public PersistentEMPSObject getObject()
	{
		return this;
	}


}
