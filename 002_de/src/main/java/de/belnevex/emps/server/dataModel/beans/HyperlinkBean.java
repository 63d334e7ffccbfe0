/*
 * Gives typed access to a hyperlink row: address, hyperlink_typ, name and a numeric object_id.
 * Each getter finds its column position once through getObjectKeys(), caches it in a static field
 * shared by all instances, and reads by that position. Setters write by column name. checkDeletion
 * adds no dependent-table tasks and hands over to the superclass check unless the async job is
 * cancelled.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

public abstract class HyperlinkBean extends PersistentAdmileoObject
		implements HyperlinkBeanConstants
{
	@Override
	public void checkDeletion(final java.util.concurrent.ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		if (getAsync().isCancelled()) { return; }

		java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();

		java.util.concurrent.RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks a position that has not been looked up yet. Once set, the position
	 * stays in place for the whole class.
	 */
	private static int addressIndex = Integer.MAX_VALUE;

	private int getAddressIndex()
	{
		if (addressIndex == Integer.MAX_VALUE)
		{
			addressIndex = getObjectKeys().indexOf(SPALTE_ADDRESS);
		}
		return addressIndex;
	}

	public String getAddress()
	{
		int index = getAddressIndex();
		return (String) getDataElement(index);
	}

	public void setAddress(String address)
	{
		setDataElement(SPALTE_ADDRESS, address, false);
	}

	private static int hyperlinkTypIndex = Integer.MAX_VALUE;

	private int getHyperlinkTypIndex()
	{
		if (hyperlinkTypIndex == Integer.MAX_VALUE)
		{
			hyperlinkTypIndex = getObjectKeys().indexOf(SPALTE_HYPERLINK_TYP);
		}
		return hyperlinkTypIndex;
	}

	public String getHyperlinkTyp()
	{
		int index = getHyperlinkTypIndex();
		return (String) getDataElement(index);
	}

	public void setHyperlinkTyp(String hyperlinkTyp)
	{
		setDataElement(SPALTE_HYPERLINK_TYP, hyperlinkTyp, false);
	}

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex()
	{
		if (nameIndex == Integer.MAX_VALUE)
		{
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName()
	{
		int index = getNameIndex();
		return (String) getDataElement(index);
	}

	public void setName(String name)
	{
		setDataElement(SPALTE_NAME, name, false);
	}

	private static int objectIdIndex = Integer.MAX_VALUE;

	private int getObjectIdIndex()
	{
		if (objectIdIndex == Integer.MAX_VALUE)
		{
			objectIdIndex = getObjectKeys().indexOf(SPALTE_OBJECT_ID);
		}
		return objectIdIndex;
	}

	public long getObjectId()
	{
		int index = getObjectIdIndex();
		// object_id is kept as a plain long and is not resolved through getObject, unlike the _id
		// reference columns of the other beans. Unboxing a null value throws NullPointerException.
		return (Long) getDataElement(index);
	}

	public void setObjectId(long objectId)
	{
		// The long is autoboxed to Long, and false is passed as it is for the other plain-value
		// columns.
		setDataElement(SPALTE_OBJECT_ID, objectId, false);
	}
}
