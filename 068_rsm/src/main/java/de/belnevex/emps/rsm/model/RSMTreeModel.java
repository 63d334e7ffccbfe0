/*
 * Adapts an organisation element's planning data to a Swing TreeModel whose nodes are built
 * lazily. refresh asks the root element for a map from each data collection to its child
 * collections, filters it with filterOrga and expands the matching root. Deeper nodes are expanded
 * by initChildren only when a JTree asks for their children, and each expansion fills the
 * parentToChildren and childToParent caches. Every filter setter calls invalidate to drop all
 * caches and then fires a structure change, but only once getRoot has set mustFire.
 */
package de.belnevex.emps.rsm.model;

import de.belnevex.base.multilingual.Translator;
import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.rsm.model.hilfsObjekte.RSMTreeObject;
import de.belnevex.emps.server.base.IAbstractPersistentEMPSObject;
import de.belnevex.emps.server.dataModel.Costcentre;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMApZuordnungDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMDataCollectionBase;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMOrgaDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMProjektElementForTeamDataCollection;
import de.belnevex.emps.server.dataModel.DataCollection.implementierungen.rsm.RSMXProjektLLADataCollection;
import de.belnevex.emps.server.dataModel.Person;
import de.belnevex.emps.server.dataModel.Team;
import de.belnevex.emps.server.dataModel.interfaces.OrganisationsElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class RSMTreeModel implements TreeModel, RSMTreeModelBase, Cloneable
{
	/**
	 * Converted to the integer codes 0, 1 and 2 by getViewType(ViewType) before being passed to
	 * getRSMTree.
	 */
	public enum ViewType
	{
		PersonArbeitspaket, MitarbeiterProjekt, ProjektTeam
	};

	private OrganisationsElement element;
	private boolean ignoreErledigt;
	private boolean ignoreRuht;
	private DateUtil laufzeitStart;
	private DateUtil laufzeitEnde;
	private boolean showNichtBuchungspflichtig = true;
	private boolean showBuchungspflichtig = true;

	private ViewType viewType = ViewType.PersonArbeitspaket;

	/**
	 * A key that is present means the node is already expanded, even with an empty list. When the
	 * map is null, the next access rebuilds it through refresh.
	 */
	private Map<RSMTreeObject, List<RSMTreeObject>> parentToChildren;
	/**
	 * Reverse of parentToChildren, filled in initTreeNode. generateTreePath walks upward through
	 * it.
	 */
	private Map<RSMTreeObject, RSMTreeObject> childToParent;

	private RSMTreeObject root;

	/**
	 * Stays false until a view has called getRoot, so setters used before then change the state
	 * without notifying anyone.
	 */
	private boolean mustFire = false;

	private final Collection<TreeModelListener> listeners = new LinkedList<TreeModelListener>();

	/**
	 * Raw data from getRSMTree. Subtrees loaded later by initChildren are merged into it, so it
	 * grows as the user expands nodes.
	 */
	private Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> rsmData;

	private Collection<IAbstractPersistentEMPSObject> visibleTeams;

	private Collection<Costcentre> visibleCostcentres;
	private final Translator translator;
	private boolean ignorePlanung;
	/**
	 * When true, filterOrga drops assignment and LLA collections, and getChildCount reports
	 * persons as leaves.
	 */
	private final boolean orgaOnly;
	private boolean flatView;

	public RSMTreeModel(OrganisationsElement element, Translator translator)
	{
		this(element, translator, false);
	}

	public RSMTreeModel(OrganisationsElement element, Translator translator, boolean orgaOnly)
	{
		this.element = element;
		this.translator = translator;
		this.orgaOnly = orgaOnly;

		viewType = ViewType.PersonArbeitspaket;
	}

	@Override
	public void addTreeModelListener(TreeModelListener l)
	{
		listeners.add(l);
	}

	@Override
	public Object getChild(Object parent, int index)
	{
		// Expands the node first so that its child list exists; an index out of range throws from
		// List.get.
		initChildren(parent);

		List<RSMTreeObject> list = getParentToChildren().get(parent);
		if (list != null)
		{
			return list.get(index);
		}
		return null;
	}

	private Map<RSMTreeObject, List<RSMTreeObject>> getParentToChildren()
	{
		if (parentToChildren == null)
		{
			refresh();
		}
		return parentToChildren;
	}

	private Map<RSMTreeObject, RSMTreeObject> getChildToParent()
	{
		if (childToParent == null)
		{
			refresh();
		}
		return childToParent;
	}

	private void refresh()
	{
		if (element != null)
		{
			// One query with every current filter; the result passes through filterOrga before any
			// node is built.
			rsmData = filterOrga(element.getRSMTree(laufzeitStart, laufzeitEnde, ignoreErledigt, ignoreRuht,
					ignorePlanung, showNichtBuchungspflichtig, showBuchungspflichtig, getViewType(viewType),
					visibleTeams, flatView));

			parentToChildren = new HashMap<RSMTreeObject, List<RSMTreeObject>>();
			childToParent = new HashMap<RSMTreeObject, RSMTreeObject>();

			// The root is the first key whose ID equals the element's id. If no key matches, root
			// is not set here and the root is not expanded.
			for (RSMDataCollectionBase obj : rsmData.keySet())
			{
				if (obj.getID() == element.getId())
				{
					root = new RSMTreeObject(obj);
					break;
				}
			}

			if (root != null)
			{
				// Expanding the root eagerly means the first getChildCount on it is answered from
				// the cache.
				initChildren(root);
			}
		}
	}

	private Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> filterOrga(
			Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> rsmTree)
	{
		// The copy is shallow, so the value lists are shared and the removals below change the
		// lists returned by getRSMTree itself.
		HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>> ret = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>(
				rsmTree);

		if (orgaOnly)
		{
			Iterator<Map.Entry<RSMDataCollectionBase, List<RSMDataCollectionBase>>> iterator = ret.entrySet().iterator();
			while (iterator.hasNext())
			{
				Map.Entry<RSMDataCollectionBase, List<RSMDataCollectionBase>> next = iterator.next();
				Iterator<RSMDataCollectionBase> iter2 = next.getValue().iterator();
				while (iter2.hasNext())
				{
					RSMDataCollectionBase next2 = iter2.next();

					// Null entries are kept on purpose, because a list holding only null marks
					// children that initChildren must still load.
					if (next2 != null)
					{
						if (next2 instanceof RSMApZuordnungDataCollection || next2 instanceof RSMXProjektLLADataCollection)
						{
							iter2.remove();
						}
					}
				}
			}
		}

		return ret;
	}

	private RSMTreeObject generateTreeObject(Object object, ViewType type)
	{
		if (object instanceof RSMDataCollectionBase)
		{
			return new RSMTreeObject((RSMDataCollectionBase) object);
		}
		return null;
	}

	/**
	 * Maps the enum to the code getRSMTree expects; for example, ProjektTeam becomes 2.
	 */
	private int getViewType(ViewType vt)
	{
		switch (vt)
		{
		case PersonArbeitspaket:
			return 0;
		case MitarbeiterProjekt:
			return 1;
		case ProjektTeam:
			return 2;

		default:
			return 0;
		}
	}

	/**
	 * Acts only on tree objects that are not cached yet. A list such as [a, b] is turned into
	 * children directly. A list of exactly [null] means the data was not loaded, so a further
	 * getRSMTree query fetches the subtree.
	 */
	private void initChildren(Object node)
	{
		if (node instanceof RSMTreeObject && getParentToChildren().get(node) == null)
		{
			RSMTreeObject<?> theNode = (RSMTreeObject<?>) node;

			List<RSMDataCollectionBase> list = generateListForNode(theNode);

			if (list == null || list.size() != 1 || list.get(0) != null)
			{
				initTreeNode(theNode, list);
			}
			else
			{
				Map<RSMDataCollectionBase, List<RSMDataCollectionBase>> tree = null;

				// In the project-team view, the subtree is requested from the project element,
				// restricted to the team stored in the collection.
				if (getViewType() == ViewType.ProjektTeam && theNode.getObject() instanceof RSMProjektElementForTeamDataCollection)
				{
					RSMProjektElementForTeamDataCollection collection = (RSMProjektElementForTeamDataCollection) theNode
							.getObject();

					tree = collection.getProjektElement().getRSMTree((Team) collection.getOrgaElement(), laufzeitStart,
							laufzeitEnde, ignoreErledigt, ignoreRuht, ignorePlanung, showNichtBuchungspflichtig,
							showBuchungspflichtig, flatView);
				}

				// When the node has a real object, this query replaces any tree produced by the
				// team branch above.
				if (theNode.getRealObject() != null)
				{
					DateUtil startDate = laufzeitStart;
					DateUtil endDate = laufzeitEnde;

					// Organisation collections are queried over their own start and end dates
					// instead of the model's period.
					if (theNode.getObject() instanceof RSMOrgaDataCollection)
					{
						RSMOrgaDataCollection orgaCollection = (RSMOrgaDataCollection) theNode.getObject();

						startDate = new DateUtil(orgaCollection.getStartDate());
						endDate = new DateUtil(orgaCollection.getEndDate());
					}

					tree = filterOrga(theNode.getRealObject().getRSMTree(startDate, endDate, ignoreErledigt, ignoreRuht,
							ignorePlanung, showNichtBuchungspflichtig, showBuchungspflichtig, getViewType(viewType),
							visibleTeams, flatView));
				}

				if (tree != null)
				{
					// Merging is what lets generateListForNode and isLeaf find the new entries
					// later.
					rsmData.putAll(tree);

					// Every key of the loaded subtree gets its own child list. The node being
					// expanded is matched only if RSMTreeObject's equality treats a fresh wrapper
					// of the same collection as equal.
					for (Map.Entry<RSMDataCollectionBase, List<RSMDataCollectionBase>> entry : tree.entrySet())
					{
						@SuppressWarnings({ "unchecked", "rawtypes" })
						RSMTreeObject parent = generateTreeObject(entry.getKey(), viewType);

						List<RSMDataCollectionBase> values = entry.getValue();

						initTreeNode(parent, values);
					}
				}
				else
				{
					// Caching an empty list stops the node from being queried again.
					initTreeNode(theNode, Collections.<RSMDataCollectionBase> emptyList());
				}
			}
		}
	}

	/**
	 * Linear scan that compares each key with the node's data object by equals. Returns null when
	 * nothing matches or when obj is not a tree object.
	 */
	private List<RSMDataCollectionBase> generateListForNode(Object obj)
	{
		List<RSMDataCollectionBase> list = null;
		if (obj instanceof RSMTreeObject)
		{
			RSMTreeObject theNode = (RSMTreeObject) obj;
			Iterator<Map.Entry<RSMDataCollectionBase, List<RSMDataCollectionBase>>> iterator = rsmData.entrySet().iterator();
			while (iterator.hasNext())
			{
				Map.Entry<RSMDataCollectionBase, List<RSMDataCollectionBase>> entry = iterator.next();
				if (entry.getKey().equals(theNode.getObject()))
				{
					list = entry.getValue();
					break;
				}
			}
		}
		return list;
	}

	/**
	 * Wraps each non-null value, records its parent, and stores the list under parent, replacing
	 * any earlier entry. An input of [null] yields no children.
	 */
	private void initTreeNode(RSMTreeObject parent, List<RSMDataCollectionBase> values)
	{
		List<RSMTreeObject> children = new ArrayList<RSMTreeObject>();

		if (values != null)
		{
			if (values.size() != 1 || values.get(0) != null)
			{
				for (RSMDataCollectionBase l : values)
				{
					if (l != null)
					{
						RSMTreeObject<?> generateTreeObject = generateTreeObject(l, viewType);

						children.add(generateTreeObject);

						// A child listed under two parents keeps the last parent written.
						childToParent.put(generateTreeObject, parent);
					}
				}
			}
		}
		getParentToChildren().put(parent, children);
	}

	@Override
	public int getChildCount(Object parent)
	{
		if (element == null)
		{
			return 0;
		}

		// Persons are reported as childless in organisation-only mode without loading any data.
		if (orgaOnly && parent instanceof RSMTreeObject)
		{
			RSMTreeObject<?> treeObject = (RSMTreeObject<?>) parent;
			if (treeObject.getRealObject() instanceof Person)
			{
				return 0;
			}
		}

		initChildren(parent);

		List<RSMTreeObject> list = getParentToChildren().get(parent);
		if (list != null)
		{
			return list.size();
		}

		return 0;
	}

	@Override
	public int getIndexOfChild(Object parent, Object child)
	{
		initChildren(parent);
		List<RSMTreeObject> list = getParentToChildren().get(parent);
		if (list != null)
		{
			// indexOf relies on equals and returns -1 for an unknown child, as TreeModel expects.
			return list.indexOf(child);
		}
		return -1;
	}

	@Override
	public Object getRoot()
	{
		// With no element the root is an empty string, and getChildCount returns 0 for it.
		if (element == null)
		{
			return "";
		}

		// Marks that a view is attached, so later setter calls will fire events.
		mustFire = true;

		if (root == null)
		{
			refresh();
		}
		return root;
	}

	public boolean hasPersonAsRoot()
	{
		boolean hasPersonAsRoot = false;
		if (root != null)
		{
			hasPersonAsRoot = root.getRealObject() instanceof Person;
		}

		return hasPersonAsRoot;
	}

	@Override
	public boolean isLeaf(Object node)
	{
		// Reads rsmData without expanding the node. A node whose list is [null] is not empty, so
		// it counts as a branch until it is expanded.
		boolean ret = true;

		if (rsmData != null)
		{
			List<RSMDataCollectionBase> nodeForList = generateListForNode(node);
			ret = nodeForList == null || nodeForList.isEmpty();
		}

		return ret;
	}

	@Override
	public void removeTreeModelListener(TreeModelListener l)
	{
		listeners.remove(l);
	}

	@Override
	public void valueForPathChanged(TreePath path, Object newValue)
	{

	}

	/**
	 * Prepends obj and then each value returned by getParent until that lookup returns null, which
	 * puts the top-most element first in the path.
	 */
	public TreePath generateTreePath(Object obj)
	{
		List<Object> ret = new ArrayList<Object>();
		do
		{
			ret.add(0, obj);
			obj = getParent(obj);
		}
		while (obj != null);

		return new TreePath(ret.toArray());
	}

	private Object getParent(Object obj)
	{
		RSMTreeObject treeObject = getChildToParent().get(obj);
		if (treeObject != null)
		{
			return treeObject.getObject();
		}
		return null;
	}

	public void setIgnoreErledigt(boolean ignoreErledigt)
	{
		// Rebuilds only when the value really changes, and the same pattern holds in the other
		// boolean setters.
		if (this.ignoreErledigt != ignoreErledigt)
		{
			this.ignoreErledigt = ignoreErledigt;

			invalidate();
			fireCompleteStructureChange();
		}
	}

	public void setIgnorePlanung(boolean ignorePlanung)
	{
		if (this.ignorePlanung != ignorePlanung)
		{
			this.ignorePlanung = ignorePlanung;

			invalidate();
			fireCompleteStructureChange();
		}
	}

	public void setIgnoreRuht(boolean ignoreRuht)
	{
		if (this.ignoreRuht != ignoreRuht)
		{
			this.ignoreRuht = ignoreRuht;

			invalidate();
			fireCompleteStructureChange();
		}
	}

	public void setLaufzeit(DateUtil laufzeitStart, DateUtil laufzeitEnde)
	{
		// A change to either bound triggers the rebuild; DateUtil.equals compares the two values
		// pairwise.
		if (!DateUtil.equals(this.laufzeitStart, laufzeitStart) || !DateUtil.equals(this.laufzeitEnde, laufzeitEnde))
		{
			this.laufzeitStart = laufzeitStart;
			this.laufzeitEnde = laufzeitEnde;

			invalidate();
			fireCompleteStructureChange();
		}
	}

	private void fireCompleteStructureChange()
	{
		if (mustFire)
		{
			// Since invalidate cleared root, getRoot runs refresh here, so the event carries the
			// freshly built root.
			TreeModelEvent e = new TreeModelEvent(this, new TreePath(getRoot()));
			for (TreeModelListener l : listeners)
			{
				l.treeStructureChanged(e);
			}
		}
	}

	private void invalidate()
	{
		// Clearing all four fields forces the next accessor or getRoot to call refresh.
		parentToChildren = null;
		childToParent = null;
		root = null;
		rsmData = null;
	}

	public void setShowBuchungspflichtige(boolean showBuchungspflichtig)
	{
		if (this.showBuchungspflichtig != showBuchungspflichtig)
		{
			this.showBuchungspflichtig = showBuchungspflichtig;

			invalidate();
			fireCompleteStructureChange();
		}
	}

	public void setShowNichtBuchungspflichtige(boolean showNichtBuchungspflichtig)
	{
		if (this.showNichtBuchungspflichtig != showNichtBuchungspflichtig)
		{
			this.showNichtBuchungspflichtig = showNichtBuchungspflichtig;

			invalidate();
			fireCompleteStructureChange();
		}
	}

	public void setViewType(ViewType viewType)
	{
		if (this.viewType != viewType)
		{
			this.viewType = viewType;

			invalidate();
			fireCompleteStructureChange();
		}
	}

	public ViewType getViewType()
	{
		return viewType;
	}

	/**
	 * Unlike the filter setters, this rebuilds and fires even when the value is unchanged.
	 */
	public void setFlatView(boolean flatView)
	{
		this.flatView = flatView;

		invalidate();
		fireCompleteStructureChange();
	}

	public void setRootElement(OrganisationsElement element)
	{
		this.element = element;

		invalidate();
		fireCompleteStructureChange();
	}

	public Collection<Team> getVisibleTeams()
	{
		// Returns the same collection under a cast, not a copy.
		return (Collection<Team>) (Collection<?>) visibleTeams;
	}

	public void setVisibleTeams(Collection<IAbstractPersistentEMPSObject> selectedTeams)
	{
		this.visibleTeams = selectedTeams;

		invalidate();
		fireCompleteStructureChange();
	}

	public void setVisibleCostCentres(Collection<Costcentre> selectedCostcentres)
	{
		this.visibleCostcentres = selectedCostcentres;

		invalidate();
		fireCompleteStructureChange();
	}

	@Override
	public String getName()
	{
		return translator.translate("Aktuell");
	}

	@Override
	public RSMTreeModel clone() throws CloneNotSupportedException
	{
		// Copies the filter settings field by field. The new maps are shallow, so the clone shares
		// child lists and tree objects with this model.
		RSMTreeModel clone = new RSMTreeModel(element, translator);

		clone.ignoreErledigt = ignoreErledigt;
		clone.ignorePlanung = ignorePlanung;
		clone.ignoreRuht = ignoreRuht;
		clone.laufzeitStart = laufzeitStart;
		clone.laufzeitEnde = laufzeitEnde;
		clone.showNichtBuchungspflichtig = showNichtBuchungspflichtig;
		clone.showBuchungspflichtig = showBuchungspflichtig;
		clone.viewType = viewType;

		if (rsmData != null)
		{
			clone.rsmData = new HashMap<RSMDataCollectionBase, List<RSMDataCollectionBase>>();
			clone.rsmData.putAll(rsmData);
		}

		if (parentToChildren != null)
		{
			clone.parentToChildren = new HashMap<RSMTreeObject, List<RSMTreeObject>>();
			clone.parentToChildren.putAll(parentToChildren);
		}
		if (childToParent != null)
		{
			clone.childToParent = new HashMap<RSMTreeObject, RSMTreeObject>();
			clone.childToParent.putAll(childToParent);
		}

		if (visibleTeams != null)
		{
			clone.visibleTeams = new HashSet<IAbstractPersistentEMPSObject>();
			clone.visibleTeams.addAll(visibleTeams);
		}

		if (visibleCostcentres != null)
		{
			clone.visibleCostcentres = new HashSet<Costcentre>();
			clone.visibleCostcentres.addAll(visibleCostcentres);
		}

		return clone;
	}
}
