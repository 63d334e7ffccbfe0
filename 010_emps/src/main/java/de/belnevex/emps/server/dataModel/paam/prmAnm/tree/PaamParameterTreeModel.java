/*
 * Tree model for parameter packagings that puts virtual nodes from a VirtualObjectContainer
 * between a packaging and the function category it refers to, with function elements and matching
 * parameters below them. getChildrenFor creates these virtual nodes and getParent finds them again
 * with the same key of packaging, parent element and wrapped element. Name, icon, child count and
 * user data of a virtual node are read from the element it wraps. The change callbacks look up the
 * affected virtual nodes in the container and queue structure or object change events before
 * handing the call to the superclass.
 */
package de.belnevex.emps.server.dataModel.paam.prmAnm.tree;

import de.belnevex.base.util.ObjectUtils;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.dataModel.DataServer;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamBaumelement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamElement;
import de.belnevex.emps.server.dataModel.paam.prmAnm.PaamGruppenknoten;
import de.belnevex.emps.server.dataModel.paam.prmAnm.comparator.ComparatorPaamBaumelement;
import de.belnevex.emps.server.exec.communication.ClientConnection;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PaamParameterTreeModel extends PaamTreeModel
{
	private final static Logger log = LoggerFactory.getLogger(PaamParameterTreeModel.class);

	/**
	 * Holds the virtual nodes this model hands out; children, parent lookups and change events all
	 * resolve virtual nodes through it.
	 */
	private final VirtualObjectContainer container;

	public PaamParameterTreeModel(DataServer dataServer)
	{
		super(dataServer);
		container = new VirtualObjectContainer();
		// The parameter inclusion flag is set once here and is not changed anywhere else in this
		// class.
		super.setInklParameter(true);
	}


	public VirtualObjectContainer getContainer()
	{
		return container;
	}

	@Override
	protected boolean isChildVisible(IAbstractPersistentEMPSObject child)
	{
		// Plant elements are always hidden; an original element is shown only as a packaging, a
		// parameter or a function element type, and any non-original tree element is hidden by the
		// last else. Virtual nodes and group nodes are always shown, and any other type falls
		// through to false.
		if(child instanceof PaamBaumelement)
		{
			final PaamBaumelement paamBaumelement = (PaamBaumelement) child;
			if(paamBaumelement.getIsAnlagenPaamBaumelement())
				return false;
			else
				if(paamBaumelement.isOriginal() && paamBaumelement.isParameterPaketierung())
					return true;
				else
					if(paamBaumelement.isOriginal() && paamBaumelement.isParameter())
						return true;
					else
						if(paamBaumelement.isOriginal() && paamBaumelement.isFunktionsPaamElementTyp())
							return true;
						else
							return false;
		}
		else
			if(child instanceof VirtualPaamBaumelement)
				return true;
			else
				if(child instanceof PaamGruppenknoten)
					return true;	// die Vorlagenknoten

		return false;
	}

	@Override
	protected List<? extends IAbstractPersistentEMPSObject> getChildrenFor(IAbstractPersistentEMPSObject parent)
	{
		final List<IAbstractPersistentEMPSObject> children = new ArrayList<IAbstractPersistentEMPSObject>();

		// A group node gets the base children minus all function element types, which appear only
		// below virtual nodes.
		if(parent instanceof PaamGruppenknoten)
		{
			final List<? extends IAbstractPersistentEMPSObject> childrenFor = super.getChildrenFor(parent);
			children.addAll(childrenFor);
			// The loop reads the base list and removes from the copy, so no list is changed while
			// it is being iterated.
			for (final IAbstractPersistentEMPSObject child : childrenFor)
			{
				if(child instanceof PaamBaumelement)
				{
					final PaamBaumelement paamBaumelement = (PaamBaumelement) child;
					if(paamBaumelement.isFunktionsPaamElementTyp())
					{
						children.remove(paamBaumelement);
					}
				}
			}
			return children;
		}
		else
			if(parent instanceof PaamBaumelement)
			{
				final PaamBaumelement parameterPaketierungsparent = (PaamBaumelement) parent;
				// A packaging gets exactly one virtual child for its referenced function category,
				// or none if there is no reference; a tree element that is not a packaging falls
				// through to the base children at the end.
				if(parameterPaketierungsparent.isParameterPaketierung())
				{
					PaamBaumelement paamBaumelementReferenz = null;
					// The two conditions are mutually exclusive on getIsFunktionskategorie, so at
					// most one of them sets the reference: the category's original tree element
					// for a category packaging, otherwise the template's function category.
					if(parameterPaketierungsparent.getIsFunktionskategorie()&&parameterPaketierungsparent.getFunktionskategorie()!=null)
					{
						paamBaumelementReferenz = parameterPaketierungsparent.getFunktionskategorie().getOriginalPaamBaumelement();
					}

					if(!parameterPaketierungsparent.getIsFunktionskategorie()&& parameterPaketierungsparent.getParameterPaketierungsvorlage()!=null)
					{
						paamBaumelementReferenz = parameterPaketierungsparent.getParameterPaketierungsvorlageFunktionskategorie();
					}

					if(paamBaumelementReferenz == null)
					{
						return children;
					}

					// The reference is registered with listenTo so that the model follows changes
					// to the tree shown beneath the virtual node.
					super.listenTo(paamBaumelementReferenz);

					// At the top level the packaging is both the packaging and the parent of the
					// virtual node.
					children.add(getContainer().getVirtualPaamBaumelement(parameterPaketierungsparent, parameterPaketierungsparent, paamBaumelementReferenz));
					return children;
				}
			}
			else
				if(parent instanceof VirtualPaamBaumelement)
				{
					final VirtualPaamBaumelement virtualFunktionselementParameter = (VirtualPaamBaumelement) parent;
					final PaamBaumelement element = virtualFunktionselementParameter.getPaamBaumelement();
					if(element != null)
					{
						// Sorting with ComparatorPaamBaumelement before mapping keeps virtual and
						// real children in that order.
						final List<PaamBaumelement> childrenList = element.getAllPaamBaumelemente(false, true);
						Collections.sort(childrenList, new ComparatorPaamBaumelement());
						for (final PaamBaumelement child : childrenList)
						{
							if(child.isFunktionsPaamElementTyp())
							{
								listenTo(child);
								// A nested function element becomes another virtual node with the
								// same packaging and the current wrapped element as its parent,
								// so, for example, function F2 under F1 under packaging P is keyed
								// (P, F1, F2).
								children.add(getContainer().getVirtualPaamBaumelement(virtualFunktionselementParameter.getParameterPaketierung(), virtualFunktionselementParameter.getPaamBaumelement(), child));
							}
							else
								if(child.isParameter() && child.getParameterPaketierungsparent() != null && child.getParameterPaketierungsparent().equals(virtualFunktionselementParameter.getParameterPaketierung().getPaamElement()))
								{
									listenTo(child);
									children.add(child);
								}
						}
					}

					return children;
				}

		return super.getChildrenFor(parent);
	}

	@Override
	public IAbstractPersistentEMPSObject getParent(IAbstractPersistentEMPSObject child)
	{
		// A virtual node's parent comes from the container. A parameter directly under a function
		// element is given the virtual node for that function element, keyed as getChildrenFor
		// builds it: the packaging comes from the parameter, the parent is the function element's
		// own parent element and the wrapped element is the function element. Everything else goes
		// to the base class.
		if(child instanceof VirtualPaamBaumelement)
		{
			return getContainer().getParent((VirtualPaamBaumelement) child);
		}
		else
			if(child instanceof PaamBaumelement)
			{
				final PaamBaumelement paamBaumelement = (PaamBaumelement) child;
				final PersistentEMPSObject parent = paamBaumelement.getParent();
				if(paamBaumelement.isParameter() && parent instanceof PaamBaumelement && ((PaamBaumelement) parent).isFunktionsPaamElementTyp())
				{
					final PaamBaumelement element = (PaamBaumelement) parent;
					return getContainer().getVirtualPaamBaumelement(getOriginalParameterPaketierungsparent(paamBaumelement), element.getPaamBaumelement(), element);
				}
			}

		return super.getParent(child);
	}

	private static PaamBaumelement getOriginalParameterPaketierungsparent(PaamBaumelement paamBaumelement)
	{
		final PaamElement parameterPaketierungsparent = paamBaumelement.getParameterPaketierungsparent();
		// Returns null when the parameter has no packaging parent, and that null is passed on to
		// the container as the packaging.
		return parameterPaketierungsparent != null ? parameterPaketierungsparent.getOriginalPaamBaumelement() : null;
	}

	@Override
	public List<Integer> getChildCountComponents(ClientConnection con, IAbstractPersistentEMPSObject parent)
	{
		// For a virtual node, the counts of the element it wraps are returned.
		if(parent instanceof VirtualPaamBaumelement)
		{
			final PaamBaumelement paamBaumelement = ((VirtualPaamBaumelement) parent).getPaamBaumelement();
			if(paamBaumelement != null && paamBaumelement.getPaamElement() != null)
			{
				return super.getChildCountComponents(con, paamBaumelement);
			}
			else
			{
				return null;	//Wird der aktuelle Knoten einem VirtualPaamBaumelement zugeordnet, das nicht existiert, soll die Anzahl der Kinder null sein
			}
		}
		else
		{
			return super.getChildCountComponents(con, parent);
		}
	}

	@Override
	public String getIconKey(IAbstractPersistentEMPSObject object)
	{

		// Same rule as the child counts: a virtual node borrows the icon of its wrapped element.
		if(object instanceof VirtualPaamBaumelement)
		{
			final PaamBaumelement paamBaumelement = ((VirtualPaamBaumelement) object).getPaamBaumelement();
			if(paamBaumelement != null && paamBaumelement.getPaamElement() != null)
			{
				return super.getIconKey(paamBaumelement);
			}
			else
			{
				return null;	//Wird der aktuelle Knoten einem VirtualPaamBaumelement zugeordnet, das nicht existiert, soll der IconKey null sein
			}
		}
		else
		{
			return super.getIconKey(object);
		}
	}

	@Override
	public CharSequence getName(IAbstractPersistentEMPSObject object)
	{
		// Likewise, a virtual node shows the name of its wrapped element.
		if(object instanceof VirtualPaamBaumelement)
		{
			final PaamBaumelement paamBaumelement = ((VirtualPaamBaumelement) object).getPaamBaumelement();
			if(paamBaumelement != null && paamBaumelement.getPaamElement() != null)
			{
				return super.getName(paamBaumelement);
			}
			else
			{
				return null;	//Wird der aktuelle Knoten einem VirtualPaamBaumelement zugeordnet, das nicht existiert, soll der Name null sein
			}
		}
		else
		{
			return super.getName(object);
		}
	}

	@Override
	public Map<String, Object> getUserData(IAbstractPersistentEMPSObject object)
	{
		if(object instanceof VirtualPaamBaumelement)
		{
			final VirtualPaamBaumelement virtualFunktionselementParameter = (VirtualPaamBaumelement) object;
			// The wrapped element's user data gets an extra "Virtual Object" entry holding the
			// serialized virtual node; if serialization fails, the error is logged and the map is
			// returned without that entry.
			final Map<String, Object> userData = super.getUserData(virtualFunktionselementParameter.getPaamBaumelement());
			try
			{
				userData.put("Virtual Object", ObjectUtils.generateSerializedString(virtualFunktionselementParameter));
			}
			catch (final IOException e)
			{
				log.error("Caught Exception", e);
			}
			return userData;
		}
		else
		{
			return super.getUserData(object);
		}
	}

	@Override
	public void attributeChanged(IAbstractPersistentEMPSObject theObject, String attribute, Object obj)
	{
		if(theObject instanceof PaamElement)
		{
			final PaamElement paamElement = (PaamElement) theObject;


			// Changing the category or template id changes which reference getChildrenFor uses for
			// a packaging, so the structure below the packaging's original tree element is
			// refreshed.
			if("funktionskategorie_id".equals(attribute))
				super.addToFireStructureChanged(paamElement.getOriginalPaamBaumelement());
			else
				if("parameter_paketierungsvorlage_id".equals(attribute))
					super.addToFireStructureChanged(paamElement.getOriginalPaamBaumelement());
				else
					if("freieTexte".equals(attribute))
					{
						// A text change on a function element only changes how its virtual nodes
						// are displayed, so object changes are queued rather than structure
						// changes.
						if(paamElement.isFunktionsPaamElementTyp())
						{
							//alle virtuellen Knoten dieses Funktionselementes aktualisieren
							final List<VirtualPaamBaumelement> list = getContainer().isUpdateNecessary(paamElement);
							if(list != null && !list.isEmpty())
							{
								for (final VirtualPaamBaumelement element : list)
								{
									super.addToFireObjectChanged(element);
								}
							}
						}
					}
		}
		else
			if(theObject instanceof PaamBaumelement)
			{
				final PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;


				// The current parent is used by default, but when the old parent id resolves to a
				// tree element the old parent is used instead, so that the virtual nodes at the
				// previous position are refreshed.
				PaamBaumelement parentPaamBaumelement = paamBaumelement.getParentPaamBaumelement();
				if("old_parent_paam_baumelement_id".equals(attribute) && obj instanceof Long)
				{
					final PersistentEMPSObject object = getDataServer().getObject(((Long) obj).longValue());
					if(object instanceof PaamBaumelement)
					{
						parentPaamBaumelement = (PaamBaumelement) object;
					}
				}


				// When a function element is moved or reordered, its cached structure numbers are
				// cleared and every virtual node of its parent's PaamElement gets a structure
				// refresh.
				if(paamBaumelement.isFunktionsPaamElementTyp() && ("index_for_sorting".equals(attribute) || "paam_baumelement_id".equals(attribute) || "old_parent_paam_baumelement_id".equals(attribute)))
				{	//Wenn sich die Position des Funktionselementes ändert.
					paamBaumelement.strukturnummer = null;
					paamBaumelement.strukturnummerFull = null;

					if(parentPaamBaumelement != null)
					{
						final List<VirtualPaamBaumelement> list = getContainer().isUpdateNecessary(parentPaamBaumelement.getPaamElement());
						if(list != null && !list.isEmpty())
						{
							for (final VirtualPaamBaumelement virtualPaamBaumelement : list)
							{
								super.addToFireStructureChanged(virtualPaamBaumelement);
							}
						}
					}
				}
				else
					if(paamBaumelement.isParameter() && parentPaamBaumelement != null && parentPaamBaumelement.isFunktionsPaamElementTyp())
					{
						if("old_parent_paam_baumelement_id".equals(attribute) && obj instanceof Long)
						{	//wenn sich der Parameteranbindungspunkt innerhalb des Funktionselementes ändert
							// Only an old parent id that resolves to a PaamBaumelement is handled.
							final PersistentEMPSObject oldParent = super.getDataServer().getObject(((Long) obj).longValue());
							if(oldParent instanceof PaamBaumelement)
							{
								final PaamBaumelement object = (PaamBaumelement) oldParent;
								// The virtual node of the old parent is keyed like getParent would
								// build it, with the parent element of the old parent and the old
								// parent itself; its structure number is reset after the event is
								// queued.
								final VirtualPaamBaumelement virtualPaamBaumelement = getContainer().getVirtualPaamBaumelement(getOriginalParameterPaketierungsparent(paamBaumelement), object.getParentPaamBaumelement(), object);
								super.addToFireStructureChanged(virtualPaamBaumelement);
								object.resetStrukturnummer();
							}
						}
						else
							if("paam_baumelement_id".equals(attribute))
							{	//wenn sich der Parameteranbindungspunkt innerhalb der Struktur ändert
								// Same as above for the current parent, which has already been
								// resolved at the top of this branch.
								final VirtualPaamBaumelement virtualPaamBaumelement = getContainer().getVirtualPaamBaumelement(getOriginalParameterPaketierungsparent(paamBaumelement), parentPaamBaumelement.getParentPaamBaumelement(), parentPaamBaumelement);
								super.addToFireStructureChanged(virtualPaamBaumelement);
								parentPaamBaumelement.resetStrukturnummer();
							}
					}
			}


		// The superclass is always notified last, after the events of this model are queued.
		super.attributeChanged(theObject, attribute, obj);
	}

	@Override
	public void objectCreated(IAbstractPersistentEMPSObject theObject)
	{
		if(theObject instanceof PaamBaumelement)
		{
			final PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;

			// A new element that is not a packaging can appear below each packaging of its nearest
			// group node with a plant. For example, two packagings there give two virtual nodes
			// and two parent refreshes.
			if(!paamBaumelement.isParameterPaketierung())
			{
				final PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(true);
				if(paamGruppenknoten != null)
				{
					final List<PaamBaumelement> allParameterPaketierungChildren = paamGruppenknoten.getAllParameterPaketierungChildren();
					for (final PaamBaumelement element : allParameterPaketierungChildren)
					{
						listenTo(paamBaumelement);

						// The virtual node is keyed (packaging, element's parent element,
						// element), and its container parent is the node whose children change.
						final VirtualPaamBaumelement virtualPaamBaumelement = getContainer().getVirtualPaamBaumelement(element, paamBaumelement.getPaamBaumelement(), paamBaumelement);

						super.addToFireStructureChanged(getContainer().getParent(virtualPaamBaumelement));
					}
				}
			}
		}

		super.objectCreated(theObject);
	}

	@Override
	public void objectDeleted(IAbstractPersistentEMPSObject theObject)
	{
		if(theObject instanceof PaamBaumelement)
		{
			final PaamBaumelement paamBaumelement = (PaamBaumelement) theObject;

			// When a packaging is deleted, the container drops what it holds for it; any other
			// element has its virtual node removed under each packaging, as in objectCreated.
			if(paamBaumelement.isParameterPaketierung())
			{
				getContainer().removeParameterPaketierung(paamBaumelement);
			}
			else
			{
				final PaamGruppenknoten paamGruppenknoten = paamBaumelement.getLastLevelPaamGruppenknotenWithAnlage(true);
				if(paamGruppenknoten != null)
				{
					final List<PaamBaumelement> allParameterPaketierungChildren = paamGruppenknoten.getAllParameterPaketierungChildren();
					for (final PaamBaumelement element : allParameterPaketierungChildren)
					{
						final VirtualPaamBaumelement virtualPaamBaumelement = getContainer().getVirtualPaamBaumelement(element, paamBaumelement.getPaamBaumelement(), paamBaumelement);
						// The parent is read before the virtual node is removed, so the refresh
						// goes to the node that showed it.
						final IAbstractPersistentEMPSObject parent = getContainer().getParent(virtualPaamBaumelement);
						getContainer().removeVirtualPaamBaumelement(virtualPaamBaumelement);
						super.addToFireStructureChanged(parent);
					}
				}
			}
		}

		super.objectDeleted(theObject);
	}

}
