/*
 * Represents one persisted change record whose fields are read through getDataElement keys: when
 * the change happened, which person and computer made it, which object and attribute it touched,
 * and the values before and after. The changed object and the change type are resolved from their
 * stored ids through getObject(long). The integer constants are change-type codes shared with
 * callers. getName joins all of this into one display line, and a new entry names its changed
 * object as the one to notify on creation.
 */
package de.belnevex.emps.server.base;

import de.belnevex.emps.server.dataModel.Changingtyp;

import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class LogbookEntry
		extends PersistentEMPSObject {

	@Override
	protected Collection<PersistentEMPSObject> getToBeNotifiedOfCreation() {
		// Notifies the changed object. When no object id is stored, getObject() yields null, and
		// the list then holds that single null element.
		return Arrays.asList(getObject());
	}

	private static DateFormat df = null;

	public static final int CHANGING_TYPE_OBJECT_CREATED = 10115;

	public static final int CHANGING_TYPE_OBJECT_DELETED = 10116;
	public static final int CHANGING_TYPE_ATTRIBUTE_CHANGED = 10117;

	// referenzdings
	public static final int CHANGING_TYPE_LINK_ATTRIBUTE_CHANGED = 10118;
	// massenweises loeschen von beziehungen

	public static final int CHANGING_TYPE_LINKED_DELETED = 10119;

	/**
	 * Creates the shared formatter on first use. The method is synchronized because the one static
	 * DateFormat is not thread-safe.
	 */
	private synchronized static String df(Date date) {
		if (df == null) {
			df = DateFormat.getDateTimeInstance(DateFormat.SHORT,
					DateFormat.SHORT);
		}

		return df.format(date);
	}

	@Override
	public String getName() {
		return "Logbucheintrag Id: " + getId() + " Date: " + df(getDate())
				+ " : " + getObject() + ", " + getAttribute() + " from "
				+ getBefore() + " to " + getAfter();
	}

	@Override
	public void removeFromSystem() {
		deleteObject();
	}

	public java.util.Date getDate() {
		return (java.util.Date) getDataElement("date");
	}

	public String getPerson_2() {
		return (String) getDataElement("person");
	}

	public String getComputer() {
		return (String) getDataElement("computer");
	}

	public String getBefore() {
		return (String) getDataElement("before");
	}

	public String getAfter() {
		// The after value is stored under the key future, which getFuture also returns.
		return (String) getDataElement("future");
	}

	/**
	 * Same value as {@link #getAfter()}.
	 */
	public String getFuture() {
		return getAfter();
	}

	public String getAttribute() {
		return (String) getDataElement("attribute");
	}

	public PersistentEMPSObject getObject() {
		Long id = getObjectId();
		if (id != null) {
			return getObject(id);
		} else {
			return null;
		}
	}

	public Long getObjectId() {
		return (Long) getDataElement("object_id");
	}

	public Changingtyp getChangingType() {
		return ((Changingtyp) getObject(getChangingtypId()));
	}

	public Long getChangingtypId() {
		return (Long) getDataElement("changingtyp_id");
	}

	@Override
	public List<? extends PersistentEMPSObject> getLoggingTargets() {
		// Returns an empty list, so this entry names no logging targets.
		return Arrays.asList();
	}
}
