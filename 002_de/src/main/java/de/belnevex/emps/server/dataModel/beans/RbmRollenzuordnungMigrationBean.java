/*
 * Abstract persistent row type for the columns named in RbmRollenzuordnungMigrationBeanConstants:
 * three boolean value columns, and three id columns that getObject resolves to objects. Its
 * accessors follow the same scheme as RbmRollenzuordnungBean, reading by a position in
 * getObjectKeys() cached in a static field and writing by column name. Its deletion check finds
 * rbm_rollenzuordnung rows tied to it through their rbm_rollenzuordnung_migration_id column, asks
 * each RbmRollenzuordnungBean for its entry for that column, and recurses into it, where
 * RbmRollenzuordnungBean.checkDeletion in turn walks its own dependents. Only after that does the
 * inherited check for this object run.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

public abstract class RbmRollenzuordnungMigrationBean extends PersistentAdmileoObject implements RbmRollenzuordnungMigrationBeanConstants {
/**
 * Dependents are checked first, in one fork/join task, and then the inherited check runs;
 * forkJoinPool is only passed down to the recursive calls.
 */
@Override public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool,
DeletionCheckResultEntry currentObjectEntry) {
	// Cancellation before the start skips both the dependent walk and the inherited check.
	if (getAsync().isCancelled()) {
		return;
	}
	java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();
				actions.add(new java.util.concurrent.RecursiveAction() {
			@Override protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				// Loads the rbm_rollenzuordnung rows reached through the dependency on their
				// rbm_rollenzuordnung_migration_id column; with none, the loop does nothing.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_rollenzuordnung"), getDependancy(getTypeForTable("rbm_rollenzuordnung"),"rbm_rollenzuordnung_migration_id").getDependencies());
				for (PersistentAdmileoObject rbm_rollenzuordnung : dependedObjects) {
					// A cancellation seen mid-loop stops the walk over the remaining rows, yet
					// invokeAll still returns normally and the inherited check still runs.
					if (RbmRollenzuordnungMigrationBean.this.getAsync().isCancelled()) {
						return;
					}
					// Each row must be a RbmRollenzuordnungBean, or ClassCastException is thrown
					// and invokeAll rethrows it. The row builds its entry through the abstract
					// method that its subclass implements.
					DeletionCheckResultEntry child = ((RbmRollenzuordnungBean)rbm_rollenzuordnung).checkDeletionForColumnRbmRollenzuordnungMigrationId(currentObjectEntry);
					// The check recurses into the row only when addChild returns true.
					if (currentObjectEntry.addChild(child)) {
						rbm_rollenzuordnung.checkDeletion(forkJoinPool, child);
					}
				}
				});
		}});
	// Blocks until the task finishes, so the whole dependent subtree is built before the inherited
	// check below.
	java.util.concurrent.RecursiveAction.invokeAll(actions);
	super.checkDeletion(forkJoinPool, currentObjectEntry);
}

	/**
	 * Static cache for the position of allgem_pers_recht in getObjectKeys(); Integer.MAX_VALUE
	 * means not yet looked up, and any other value, -1 included, is reused by all instances.
	 */
	private static int allgemPersRechtIndex = Integer.MAX_VALUE;
	private int getAllgemPersRechtIndex() {
		if (allgemPersRechtIndex == Integer.MAX_VALUE) {
			allgemPersRechtIndex = getObjectKeys().indexOf("allgem_pers_recht");
		}
		return allgemPersRechtIndex;
	}
	/**
	* getter and setter
	*/
	public boolean getAllgemPersRecht() {
		int index = getAllgemPersRechtIndex();
		java.lang.Boolean value = (java.lang.Boolean)getDataElement(index);
		// Unboxing throws NullPointerException when the stored value is null; getApVerantwortlich
		// and getEigenesPersRecht behave the same way.
		return value;
	}

	public void setAllgemPersRecht(boolean allgemPersRecht) {
		// Autoboxed before storage, so null is never written through the boolean setters.
		setDataElement("allgem_pers_recht", allgemPersRecht, false);
	}private static int apVerantwortlichIndex = Integer.MAX_VALUE;
	private int getApVerantwortlichIndex() {
		if (apVerantwortlichIndex == Integer.MAX_VALUE) {
			apVerantwortlichIndex = getObjectKeys().indexOf("ap_verantwortlich");
		}
		return apVerantwortlichIndex;
	}
	/**
	* getter and setter
	*/
	public boolean getApVerantwortlich() {
		int index = getApVerantwortlichIndex();
		java.lang.Boolean value = (java.lang.Boolean)getDataElement(index);
		return value;
	}

	public void setApVerantwortlich(boolean apVerantwortlich) {
		setDataElement("ap_verantwortlich", apVerantwortlich, false);
	}private static int eigenesPersRechtIndex = Integer.MAX_VALUE;
	private int getEigenesPersRechtIndex() {
		if (eigenesPersRechtIndex == Integer.MAX_VALUE) {
			eigenesPersRechtIndex = getObjectKeys().indexOf("eigenes_pers_recht");
		}
		return eigenesPersRechtIndex;
	}
	/**
	* getter and setter
	*/
	public boolean getEigenesPersRecht() {
		int index = getEigenesPersRechtIndex();
		java.lang.Boolean value = (java.lang.Boolean)getDataElement(index);
		return value;
	}

	public void setEigenesPersRecht(boolean eigenesPersRecht) {
		setDataElement("eigenes_pers_recht", eigenesPersRecht, false);
	}private static int firmenrolleIdIndex = Integer.MAX_VALUE;
	private int getFirmenrolleIdIndex() {
		if (firmenrolleIdIndex == Integer.MAX_VALUE) {
			firmenrolleIdIndex = getObjectKeys().indexOf("firmenrolle_id");
		}
		return firmenrolleIdIndex;
	}
	/**
	* getter and setter
	*/
	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * A null id yields null without calling getObject; any other value is resolved through
	 * getObject, and a stored value that is not a Long makes the cast throw.
	 */
	protected PersistentEMPSObject getFirmenrolleId() {
		int index = getFirmenrolleIdIndex();
		java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;	}

	protected void setFirmenrolleId(PersistentEMPSObject newObj) {
		// Passing null clears firmenrolle_id; otherwise the object's getId() is stored as a Long,
		// with true as the third argument as in every reference setter.
		if (newObj == null) {
			setDataElement("firmenrolle_id", null, true);
		} else {
			setDataElement("firmenrolle_id", Long.valueOf(newObj.getId()), true);
		}
	}private static int rbmNavigationsbaumIdIndex = Integer.MAX_VALUE;
	private int getRbmNavigationsbaumIdIndex() {
		if (rbmNavigationsbaumIdIndex == Integer.MAX_VALUE) {
			rbmNavigationsbaumIdIndex = getObjectKeys().indexOf("rbm_navigationsbaum_id");
		}
		return rbmNavigationsbaumIdIndex;
	}
	/**
	* getter and setter
	*/
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmNavigationsbaumId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getRbmNavigationsbaumId() {
		int index = getRbmNavigationsbaumIdIndex();
		java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;	}

	protected void setRbmNavigationsbaumId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("rbm_navigationsbaum_id", null, true);
		} else {
			setDataElement("rbm_navigationsbaum_id", Long.valueOf(newObj.getId()), true);
		}
	}private static int rbmRolleIdIndex = Integer.MAX_VALUE;
	private int getRbmRolleIdIndex() {
		if (rbmRolleIdIndex == Integer.MAX_VALUE) {
			rbmRolleIdIndex = getObjectKeys().indexOf("rbm_rolle_id");
		}
		return rbmRolleIdIndex;
	}
	/**
	* getter and setter
	*/
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmRolleId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Works like the other id getters: the index is looked up once per class, then the stored Long
	 * is resolved through getObject.
	 */
	protected PersistentEMPSObject getRbmRolleId() {
		int index = getRbmRolleIdIndex();
		java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;	}

	protected void setRbmRolleId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("rbm_rolle_id", null, true);
		} else {
			setDataElement("rbm_rolle_id", Long.valueOf(newObj.getId()), true);
		}
	}}
