/*
 * Gives logbook rows their deletion check and per-column accessors. checkDeletion scans the
 * x_logbook_link rows that reference this row through logbook_id, lets each build a child entry,
 * recurses into those the entry tree accepts, then defers to the superclass. Each column's
 * position in getObjectKeys is looked up on first use and kept in a static field shared by all
 * logbook objects; changingtyp_id holds an id that the getter resolves to an object, the other
 * columns are plain values.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class LogbookBean extends PersistentAdmileoObject implements LogbookBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// Once cancelled, neither the dependant scan nor the superclass check runs.
		if(getAsync().isCancelled()) {
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {

					// The dependency on x_logbook_link.logbook_id selects which rows load; because
					// the list is loaded for the x_logbook_link type, the cast below holds.
					final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("x_logbook_link"), getDependancy(getTypeForTable("x_logbook_link"), "logbook_id").getDependencies());
					for(final PersistentAdmileoObject x_logbook_link : dependedObjects) {
						// Checked per dependant so a cancelled run stops mid-list; rows after that
						// point get no entry.
						if(getAsync().isCancelled()) {
							return;
						}
						final DeletionCheckResultEntry child = ((XLogbookLinkBean) x_logbook_link).checkDeletionForColumnLogbookId(currentObjectEntry);
						// A child is followed into its own dependants only when addChild accepts
						// it.
						if (currentObjectEntry.addChild(child)) {
							x_logbook_link.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Blocks until the single action finishes, so the link entries are in place before
		// super.checkDeletion.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}


	/**
	 * Integer.MAX_VALUE is the unresolved marker; any real indexOf result, including -1 for a
	 * missing key, replaces it for good.
	 */
	private static int attributeIndex = Integer.MAX_VALUE;

	private int getAttributeIndex() {
		if (attributeIndex == Integer.MAX_VALUE) {
			attributeIndex = getObjectKeys().indexOf(SPALTE_ATTRIBUTE);
		}
		return attributeIndex;
	}


	public String getAttribute() {
		final int index = getAttributeIndex();
		return (String) getDataElement(index);
	}

	public void setAttribute(final String attribute) {
		setDataElement(SPALTE_ATTRIBUTE, attribute, false);
	}


	private static int beforeIndex = Integer.MAX_VALUE;

	private int getBeforeIndex() {
		if (beforeIndex == Integer.MAX_VALUE) {
			beforeIndex = getObjectKeys().indexOf(SPALTE_BEFORE);
		}
		return beforeIndex;
	}


	public String getBefore() {
		final int index = getBeforeIndex();
		return (String) getDataElement(index);
	}

	public void setBefore(final String before) {
		setDataElement(SPALTE_BEFORE, before, false);
	}


	private static int changingtypIdIndex = Integer.MAX_VALUE;

	private int getChangingtypIdIndex() {
		if (changingtypIdIndex == Integer.MAX_VALUE) {
			changingtypIdIndex = getObjectKeys().indexOf(SPALTE_CHANGINGTYP_ID);
		}
		return changingtypIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnChangingtypId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * A null id means no reference and returns null; otherwise the id is resolved through
	 * getObject.
	 */
	protected PersistentEMPSObject getChangingtypId() {
		final int index = getChangingtypIdIndex();
		final Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Writes the referenced object's id, or null for no reference, with true as the third argument
	 * where the plain setters pass false.
	 */
	protected void setChangingtypId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_CHANGINGTYP_ID, null, true);
		} else {
			setDataElement(SPALTE_CHANGINGTYP_ID, newObj.getId(), true);
		}
	}


	private static int computerIndex = Integer.MAX_VALUE;

	private int getComputerIndex() {
		if (computerIndex == Integer.MAX_VALUE) {
			computerIndex = getObjectKeys().indexOf(SPALTE_COMPUTER);
		}
		return computerIndex;
	}


	public String getComputer() {
		final int index = getComputerIndex();
		return (String) getDataElement(index);
	}

	public void setComputer(final String computer) {
		setDataElement(SPALTE_COMPUTER, computer, false);
	}


	private static int dateIndex = Integer.MAX_VALUE;

	private int getDateIndex() {
		if (dateIndex == Integer.MAX_VALUE) {
			dateIndex = getObjectKeys().indexOf(SPALTE_DATE);
		}
		return dateIndex;
	}


	/**
	 * Casts the stored element to DateUtil; setDate below stores the Date it receives without
	 * converting or truncating it.
	 */
	public DateUtil getDate() {
		final int index = getDateIndex();
		return (DateUtil) getDataElement(index);
	}

	public void setDate(final Date date) {
		setDataElement(SPALTE_DATE, date, false);
	}


	private static int futureIndex = Integer.MAX_VALUE;

	private int getFutureIndex() {
		if (futureIndex == Integer.MAX_VALUE) {
			futureIndex = getObjectKeys().indexOf(SPALTE_FUTURE);
		}
		return futureIndex;
	}


	public String getFuture() {
		final int index = getFutureIndex();
		return (String) getDataElement(index);
	}

	public void setFuture(final String future) {
		setDataElement(SPALTE_FUTURE, future, false);
	}


	private static int objectIdIndex = Integer.MAX_VALUE;

	private int getObjectIdIndex() {
		if (objectIdIndex == Integer.MAX_VALUE) {
			objectIdIndex = getObjectKeys().indexOf(SPALTE_OBJECT_ID);
		}
		return objectIdIndex;
	}


	/**
	 * object_id is kept as a raw Long and is not resolved to an object, unlike changingtyp_id.
	 */
	public Long getObjectId() {
		final int index = getObjectIdIndex();
		return (Long) getDataElement(index);
	}

	public void setObjectId(final Long objectId) {
		setDataElement(SPALTE_OBJECT_ID, objectId, false);
	}


	private static int objectTypeIndex = Integer.MAX_VALUE;

	private int getObjectTypeIndex() {
		if (objectTypeIndex == Integer.MAX_VALUE) {
			objectTypeIndex = getObjectKeys().indexOf(SPALTE_OBJECT_TYPE);
		}
		return objectTypeIndex;
	}


	public String getObjectType() {
		final int index = getObjectTypeIndex();
		return (String) getDataElement(index);
	}

	public void setObjectType(final String objectType) {
		setDataElement(SPALTE_OBJECT_TYPE, objectType, false);
	}


	private static int personIndex = Integer.MAX_VALUE;

	private int getPersonIndex() {
		if (personIndex == Integer.MAX_VALUE) {
			personIndex = getObjectKeys().indexOf(SPALTE_PERSON);
		}
		return personIndex;
	}


	/**
	 * Reads the person column; the matching setter is setPerson.
	 */
	public String getPerson_2() {
		final int index = getPersonIndex();
		return (String) getDataElement(index);
	}

	public void setPerson(final String person) {
		setDataElement(SPALTE_PERSON, person, false);
	}

}
