/*
 * Base class for the nodes of the AAM trees. Each node fixes its parent and object store at
 * construction, lists its children, display name and icon, and informs registered listeners about
 * changes to itself or to its structure. The child count is worked out by walking down the tree
 * and counting only nodes a given context may see.
 */
package de.belnevex.emps.server.dataModel.models.tree.aam;

import de.belnevex.emps.server.base.ObjectStore;
import de.belnevex.emps.server.base.ThreadContext;
import de.belnevex.emps.server.base.VirtualEMPSObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Abstrakte Klasse für Elemente in Aam-Trees
 *
 */
public abstract class AAMKnoten extends VirtualEMPSObject
{
	/**
	 * Called in the order they were added; the same listener can be added more than once and is
	 * then called once per entry.
	 */
	private final List<AAMKnotenListener> listeners;
	private final AAMKnoten parent;

	public AAMKnoten(AAMKnoten parent)
	{
		// Takes the object store from the parent, so the parent must not be null; root nodes use
		// the ObjectStore constructor.
		this(parent, parent.getObjectStore());
	}

	/**
	 * Konstruktor für die ROOT - Knoten. Alle Abgeleiteten müssen dann die interne Klasse dann das 2. Argument weiterreichen.
	 *
	 * @param objectStore
	 */
	public AAMKnoten(ObjectStore objectStore)
	{
		this(null, objectStore);
	}

	private AAMKnoten(AAMKnoten parent, ObjectStore objectStore)
	{
		super(objectStore);
		this.listeners = new ArrayList<AAMKnotenListener>();
		this.parent = parent;
	}

	public interface AAMKnotenListener
	{
		public void objectChanged(AAMKnoten knoten);

		public void structureChanged(AAMKnoten knoten);
	}

	public abstract CharSequence getDisplayName();

	public abstract List<? extends AAMKnoten> getChildren();

	public abstract String getIconKey();

	public AAMKnoten getParent()
	{
		return parent;
	}

	public void addAAMKnotenListener(AAMKnotenListener listener)
	{
		listeners.add(listener);
	}

	public void removeAAMKnotenListener(AAMKnotenListener listener)
	{
		listeners.remove(listener);
	}

	protected void fireObjectChanged()
	{
		for (AAMKnotenListener l : listeners)
		{
			l.objectChanged(this);
		}
	}

	protected void fireStructureChanged()
	{
		for (AAMKnotenListener l : listeners)
		{
			l.structureChanged(this);
		}
	}

	/**
	 * Descends only into children available for the context, so a hidden node hides its whole
	 * subtree. Only KnotenVorgang nodes are collected, at any depth.
	 */
	private List<AAMKnoten> getAllVisibleChildKnotenRekursiv(ThreadContext con)
	{
		List<AAMKnoten> ret = new ArrayList<>();

		for (AAMKnoten child : getChildren())
		{
			if (child.isAvailableFor(con))
			{
				if (child instanceof KnotenVorgang)
				{
					ret.add(child);
				}
				ret.addAll(child.getAllVisibleChildKnotenRekursiv(con));
			}
		}

		return ret;
	}

	public List<Integer> getChildCountComponents(ThreadContext con)
	{
		List<AAMKnoten> allChildren = getAllVisibleChildKnotenRekursiv(con);
		// Counts the visible KnotenVorgang nodes, not the direct children: a status node with
		// three Vorgang children, two of them visible, counts 2.
		return Collections.singletonList(allChildren.size());
	}

	public Map<?, ?> getUserData()
	{
		return Collections.emptyMap();
	}
}
