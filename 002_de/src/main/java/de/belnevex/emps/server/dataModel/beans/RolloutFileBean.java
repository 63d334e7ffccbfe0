/*
 * Maps one row of the rollout_file table onto typed accessors: a byte array payload, a
 * last-modified date, a name and the id of its rollout. Its deletion check adds no dependents of
 * its own. The action list stays empty, so only the cancel check and the superclass check take
 * effect. RolloutBean reaches this class through checkDeletionForColumnRolloutId, which subclasses
 * implement.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * <p><code>EMPSObject</code>, das ein Element in der tabelle <b>rollout_file</b> realisiert.</p>
 *
 *
 * @see      RolloutFileBeanConstants
 * @see      PersistentAdmileoObject
 */
public abstract class RolloutFileBean extends PersistentAdmileoObject implements RolloutFileBeanConstants
{

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		// When the async operation is cancelled, the superclass check is skipped as well.
		if (getAsync().isCancelled())
		{
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		

	
		// invokeAll on the empty list has no action to run, so the call goes straight on to the
		// superclass check.
		RecursiveAction.invokeAll(actions);
		
		super.checkDeletion(forkJoinPool, currentObjectEntry);

	}
	

	private static int dataIndex = Integer.MAX_VALUE;

	private int getDataIndex() {
		if(dataIndex == Integer.MAX_VALUE) {
			dataIndex = getObjectKeys().indexOf(SPALTE_DATA);
		}
		return dataIndex;
	}
	
	public byte[] getData() {
		final int index = getDataIndex();
		return (byte[])getDataElement(index);
	}
	
	public void setData(final byte[] data) {
		setDataElement(SPALTE_DATA, (Object)data, false);
	}
	

	private static int lastModifiedDateIndex = Integer.MAX_VALUE;

	private int getLastModifiedDateIndex() {
		if(lastModifiedDateIndex == Integer.MAX_VALUE) {
			lastModifiedDateIndex = getObjectKeys().indexOf(SPALTE_LAST_MODIFIED_DATE);
		}
		return lastModifiedDateIndex;
	}
	
	public DateUtil getLastModifiedDate() {
		final int index = getLastModifiedDateIndex();
		return (DateUtil)getDataElement(index);
	}
	
	public void setLastModifiedDate(final Date lastModifiedDate) {
		setDataElement(SPALTE_LAST_MODIFIED_DATE, (Object)lastModifiedDate, false);
	}
	

	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex() {
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}
	
	@Override
	public String getName() {
		final int index = getNameIndex();
		return (String)getDataElement(index);
	}
	
	public void setName(final String name) {
		setDataElement(SPALTE_NAME, (Object)name, false);
	}
	

	private static int rolloutIdIndex = Integer.MAX_VALUE;

	private int getRolloutIdIndex() {
		if(rolloutIdIndex == Integer.MAX_VALUE) {
			rolloutIdIndex = getObjectKeys().indexOf(SPALTE_ROLLOUT_ID);
		}
		return rolloutIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnRolloutId(final DeletionCheckResultEntry currentObjectEntry);

	/**
	 * rollout_id holds a Long id; null gives null without a lookup, otherwise getObject resolves
	 * the rollout object.
	 */
	protected PersistentEMPSObject getRolloutId() {
		final int index = getRolloutIdIndex();
		final Long id = (Long)getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	
	/**
	 * Only newObj.getId() is stored; null clears the reference.
	 */
	protected void setRolloutId(final PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement(SPALTE_ROLLOUT_ID, null, true);
		} else {
			setDataElement(SPALTE_ROLLOUT_ID, newObj.getId(), true);
		}
	}
	
}
