/*
 * Presents persistent objects identified by IDs and loads them from a source object on demand.
 * Non-greedy mode fetches one object per get, while greedy mode loads them all on first access.
 * The first add, set or remove copies the current contents into an ArrayList, and all later reads
 * and writes use that copy while the ids list stays unchanged.
 */
package de.belnevex.emps.server.base;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LazyList <T extends PersistentEMPSObject> extends AbstractList<T>{
	private List<Long> ids;
	private List<T> objects;
	private PersistentEMPSObject obj;
	private List<T> modifiableList = null;
	private boolean greedy;
	private final Class<T> clazz;
	
	
	public LazyList(List<Long> ids, PersistentEMPSObject obj){
		this(null,ids, obj);
	}
	
	public LazyList(List<Long> ids, PersistentEMPSObject object, boolean b) {
		this(null,ids, object, b);
	}

	/**
	 * The IDs are copied, so later changes to the caller's list do not affect this one. A null
	 * class makes loading use the untyped getObjects(ids).
	 */
	public LazyList(Class<T> clazz, List<Long> ids, PersistentEMPSObject obj){
		this.ids = new ArrayList<Long>(ids);
		this.obj = obj;
		greedy = false;
		this.clazz = clazz;
	}
	
	public LazyList(Class<T> clazz, List<Long> ids, PersistentEMPSObject object, boolean b) {
		this(clazz, ids, object);
		this.greedy = b;
	}

	/**
	 * When modified, this builds a new lazy view from ids. In greedy mode those IDs may already
	 * lack the ones whose objects failed to load.
	 */
	public LazyList<T> getUnmodifiedList()
	{
		if (modifiableList == null)
		{
			return this;
		}
		else
		{
			return new LazyList<T>(clazz, ids, obj, greedy);
		}
	}
	
	@SuppressWarnings("unchecked")
	private List<T> getObjects ()
	{
		// Loaded once and then cached for the life of the list.
		if (objects == null)
		{
			if (clazz != null)
			{
				objects = (List<T>) (List) obj.getObjects(obj.getTableForType(clazz), ids);
			}
			else
			{
				objects = (List<T>) (List) obj.getObjects(ids);
			}
			
			Iterator<T> iter = objects.iterator();
			Iterator<Long> idIter = ids.iterator();
			
			while (iter.hasNext())
			{
				idIter.next();
				// Objects that failed to load are dropped together with their IDs, so in greedy
				// mode indices and size stay aligned with ids.
				if (iter.next() == null)
				{
					iter.remove();
					idIter.remove();
				}
			}
		}
		return objects;
	}
	
	public T get(int index) {
		if (modifiableList == null)
		{
			if (ids.get(index) == null)
			{
				return null;
			}
			if (greedy)
			{
				return getObjects().get(index);
			}
			else
			{
				return (T) obj.getObject(ids.get(index));
			}
		}
		return modifiableList.get(index);
	}
	
	/**
	 * Greedy mode loads the objects just to count them, because failed loads shrink the size; for
	 * example, 5 IDs with one failed load report 4.
	 */
	public int size() {
		if (modifiableList != null)
		{
			return modifiableList.size();
		}
		if (greedy)
		{
			return getObjects().size();
		}
		return ids != null ? ids.size() : 0;
	}
	
	/**
	 * After modification the ID comes from the element itself. Elements that are not
	 * IAbstractPersistentEMPSObject, including null, give -1.
	 */
	public Long getID (int index)
	{
		if (modifiableList != null)
		{
			T modified = modifiableList.get(index);
			if (modified instanceof IAbstractPersistentEMPSObject){
				return ((IAbstractPersistentEMPSObject)modified).getId();
			}

			return -1L;
		}
		
		return ids.get(index);
	}

	private void modifyList()
	{
		if (modifiableList == null)
		{
			// Copies through this list's own iteration, which in non-greedy mode loads each object
			// by its ID.
			modifiableList = new ArrayList<T>(this);
		}
	}
	@Override
	public void add(int index, T element) 
	{
		modifyList();
		modifiableList.add(index, element);
	}
	
	@Override
	public T set(int index, T element) 
	{
		modifyList();
		return modifiableList.set(index, element);
	}
	
	@Override
	public T remove(int index) {
		modifyList();
		return modifiableList.remove(index);
	}

	public List<Long> getIDs() 
	{
		// Always the IDs of the unmodified list, even after modification.
		return ids;
	}
}
