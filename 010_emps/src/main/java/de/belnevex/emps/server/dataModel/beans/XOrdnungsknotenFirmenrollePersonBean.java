/*
 * Represents one row that ties an ordnungsknoten_id, a person_id and a firmenrolle_id to one
 * another, with an extra meis_id kept as a plain Long. The three reference columns are read by a
 * cached position and resolved into PersistentEMPSObject instances. meis_id is returned raw and
 * has no deletion check. Changes to person_id and firmenrolle_id go through setDataElementAndLog,
 * while ordnungsknoten_id and meis_id use the plain setDataElement. checkDeletion stops on a
 * cancelled async run and otherwise passes on to the superclass, and subclasses implement the
 * three column-specific checks.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XOrdnungsknotenFirmenrollePersonBean extends
		PersistentAdmileoObject implements
		XOrdnungsknotenFirmenrollePersonBeanConstants {
	/**
	 * Always reports true, so callers that consult this flag treat creation of these rows as
	 * logged.
	 */
	public static boolean isCreationLogged() {
		return true;
	}

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		// On cancellation the method returns before the superclass check, leaving
		// currentObjectEntry unchanged by this call.
		if (getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Static cache of the column position with MAX_VALUE as the unset marker; every instance
	 * shares the first lookup's result.
	 */
	private static int ordnungsknotenIdIndex = Integer.MAX_VALUE;

	private int getOrdnungsknotenIdIndex() {
		if (ordnungsknotenIdIndex == Integer.MAX_VALUE) {
			ordnungsknotenIdIndex = getObjectKeys()
					.indexOf("ordnungsknoten_id");
		}
		return ordnungsknotenIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnOrdnungsknotenId(
			DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getOrdnungsknotenId() {
		int index = getOrdnungsknotenIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setOrdnungsknotenId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElement("ordnungsknoten_id", null);
		else
			setDataElement("ordnungsknoten_id", newObj.getId());
	}

	private static int meisIdIndex = Integer.MAX_VALUE;

	private int getMeisIdIndex() {
		if (meisIdIndex == Integer.MAX_VALUE) {
			meisIdIndex = getObjectKeys().indexOf("meis_id");
		}
		return meisIdIndex;
	}

	/**
	 * Unlike the reference columns, the value is returned as stored, a Long or null, and is not
	 * resolved through getObject.
	 */
	public Long getMeisId() {
		int index = getMeisIdIndex();
		return (Long) getDataElement(index);
	}

	/**
	 * Written by key without logging, in contrast to the person and firmenrolle setters.
	 */
	public void setMeisId(Long meisId) {
		setDataElement("meis_id", meisId);
	}

	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(
			DeletionCheckResultEntry currentObjectEntry);

	/**
	 * A null id returns null directly; a non-null id, for example 7L, is resolved with
	 * getObject(7L).
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Stores newObj.getId(), or null to clear the column, through setDataElementAndLog with true,
	 * so this change takes the logging path that setDataElement does not.
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElementAndLog("person_id", null, true);
		else
			setDataElementAndLog("person_id", newObj.getId(), true);
	}

	private static int firmenrolleIdIndex = Integer.MAX_VALUE;

	private int getFirmenrolleIdIndex() {
		if (firmenrolleIdIndex == Integer.MAX_VALUE) {
			firmenrolleIdIndex = getObjectKeys().indexOf("firmenrolle_id");
		}
		return firmenrolleIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(
			DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getFirmenrolleId() {
		int index = getFirmenrolleIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Follows the same rule as setPersonId: the id or null goes through setDataElementAndLog with
	 * the flag true.
	 */
	protected void setFirmenrolleId(PersistentEMPSObject newObj) {
		if (newObj == null)
			setDataElementAndLog("firmenrolle_id", null, true);
		else
			setDataElementAndLog("firmenrolle_id", newObj.getId(), true);
	}
}
