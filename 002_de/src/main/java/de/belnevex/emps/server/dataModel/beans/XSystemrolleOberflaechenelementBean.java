/*
 * Base bean for rows of the x_systemrolle_oberflaechenelement table that links a systemrolle and
 * an oberflaechenelement and carries an int column recht. Column positions are resolved once from
 * getObjectKeys() and kept in static fields shared by all instances. The two foreign keys are read
 * as Long ids and turned into objects through getObject. recht is read and written as a plain int.
 * checkDeletion skips all work when cancelled.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XSystemrolleOberflaechenelementBean extends PersistentAdmileoObject
		implements XSystemrolleOberflaechenelementBeanConstants { 

	@Override
	public void checkDeletion(final ForkJoinPool pool, final DeletionCheckResultEntry currentObjectEntry) {
		// Cancelled operations stop here. invokeAll returns only after every listed action has
		// completed, so super.checkDeletion comes last.
		if (getAsync().isCancelled()) return;
		final List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(pool, currentObjectEntry);
	}

	/**
	 * Stays at Integer.MAX_VALUE until the first lookup. The first indexOf result, even -1, is
	 * then reused for every instance.
	 */
	private static int oberflaechenelementIdIndex = Integer.MAX_VALUE;

	private int getOberflaechenelementIdIndex() {
		if (oberflaechenelementIdIndex == Integer.MAX_VALUE) {
			oberflaechenelementIdIndex = getObjectKeys().indexOf("oberflaechenelement_id");
		}
		return oberflaechenelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnOberflaechenelementId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getOberflaechenelementId() {
		int index = getOberflaechenelementIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setOberflaechenelementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("oberflaechenelement_id", null, true);
		} else {
			setDataElement("oberflaechenelement_id", newObj.getId(), true);
		}
	}

	private static int rechtIndex = Integer.MAX_VALUE;

	private int getRechtIndex() {
		if (rechtIndex == Integer.MAX_VALUE) {
			rechtIndex = getObjectKeys().indexOf("recht");
		}
		return rechtIndex;
	}

	public int getRecht() {
		int index = getRechtIndex();
		// The value is cast to Integer and unboxed. A null stored value therefore throws
		// NullPointerException here.
		return (Integer) getDataElement(index);
	}

	public void setRecht(int recht) {
		// recht is autoboxed and passed with false, whereas the foreign-key setters in this class
		// pass true.
		setDataElement("recht", recht, false);
	}

	private static int systemrolleIdIndex = Integer.MAX_VALUE;

	private int getSystemrolleIdIndex() {
		if (systemrolleIdIndex == Integer.MAX_VALUE) {
			systemrolleIdIndex = getObjectKeys().indexOf("systemrolle_id");
		}
		return systemrolleIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getSystemrolleId() {
		// For example, if systemrolle_id sits at position 2 of the keys, position 2 is cached and
		// read on every call.
		int index = getSystemrolleIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}

	protected void setSystemrolleId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("systemrolle_id", null, true);
		} else {
			// The referenced object is stored only by its id.
			setDataElement("systemrolle_id", newObj.getId(), true);
		}
	}

}
