/*
 * Abstract persistent row type for the columns named in RbmRollenzuordnungBeanConstants. It gives
 * each column a typed getter and setter, and it checks before deletion the rows that depend on
 * this one. Getters read by a position in getObjectKeys() that each column caches once in a static
 * field, while setters write through setDataElement by column name. Id columns hold a Long that
 * getObject turns into an object; boolean and string columns are returned directly. Its
 * checkDeletion first walks the rbm_x_rollenzuordnung_navigationselement rows linked by
 * rbm_rollenzuordnung_id and hangs their result entries under this object's entry, then runs the
 * inherited check; subclasses supply the per-column checkDeletionForColumn methods.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

public abstract class RbmRollenzuordnungBean extends PersistentAdmileoObject implements RbmRollenzuordnungBeanConstants {
/**
 * Builds the deletion-check tree below currentObjectEntry: dependents are examined first inside a
 * fork/join task, and the inherited check for this object runs only after that. The forkJoinPool
 * argument is handed on unchanged to each dependent's own checkDeletion call.
 */
@Override public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoinPool,
DeletionCheckResultEntry currentObjectEntry) {
	// A cancelled async operation ends the check before any dependents are loaded, and the
	// inherited check is skipped as well.
	if (getAsync().isCancelled()) {
		return;
	}
	java.util.List<java.util.concurrent.RecursiveAction> actions = new java.util.ArrayList<>();
				// Exactly one task is added, so all dependents below are walked one after another
				// within that single task.
				actions.add(new java.util.concurrent.RecursiveAction() {
			@Override protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				// Fetches the rbm_x_rollenzuordnung_navigationselement rows reached through the
				// dependency on their rbm_rollenzuordnung_id column; an empty list simply skips
				// the loop.
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("rbm_x_rollenzuordnung_navigationselement"), getDependancy(getTypeForTable("rbm_x_rollenzuordnung_navigationselement"),"rbm_rollenzuordnung_id").getDependencies());
				for (PersistentAdmileoObject rbm_x_rollenzuordnung_navigationselement : dependedObjects) {
					// Cancellation is rechecked for each dependent. Returning here leaves the
					// remaining dependents unchecked, but the task still completes and the
					// inherited check below still runs.
					if (RbmRollenzuordnungBean.this.getAsync().isCancelled()) {
						return;
					}
					// Every fetched row must be a RbmXRollenzuordnungNavigationselementBean, or
					// the cast throws ClassCastException. The dependent builds its own entry for
					// the column that refers to this object, and this object's entry is passed to
					// it.
					DeletionCheckResultEntry child = ((RbmXRollenzuordnungNavigationselementBean)rbm_x_rollenzuordnung_navigationselement).checkDeletionForColumnRbmRollenzuordnungId(currentObjectEntry);
					// The check descends into the dependent, with the child entry as its parent,
					// only when addChild returns true; with false, that dependent's own dependents
					// are not examined.
					if (currentObjectEntry.addChild(child)) {
						rbm_x_rollenzuordnung_navigationselement.checkDeletion(forkJoinPool, child);
					}
				}
				});
		}});
	// invokeAll runs the task and waits for it, so every dependent has been handled before the
	// inherited check. An exception thrown inside the task is rethrown here, and the inherited
	// check is then skipped.
	java.util.concurrent.RecursiveAction.invokeAll(actions);
	super.checkDeletion(forkJoinPool, currentObjectEntry);
}

	/**
	 * Position of arbeitsgruppe_id in getObjectKeys(), kept in a static field so that one lookup
	 * serves every instance; Integer.MAX_VALUE marks "not yet looked up". Each index field below
	 * follows the same scheme.
	 */
	private static int arbeitsgruppeIdIndex = Integer.MAX_VALUE;
	private int getArbeitsgruppeIdIndex() {
		// Only the sentinel triggers a lookup, so a -1 from indexOf for an absent key is cached
		// too and never retried. Example: if arbeitsgruppe_id were the third key, the first call
		// stores 2 and every later call returns 2 without searching.
		if (arbeitsgruppeIdIndex == Integer.MAX_VALUE) {
			arbeitsgruppeIdIndex = getObjectKeys().indexOf("arbeitsgruppe_id");
		}
		return arbeitsgruppeIdIndex;
	}
	/**
	* getter and setter
	*/
	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitsgruppeId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Reads the stored id through the cached index; null yields null, otherwise getObject resolves
	 * the id. The other protected ...Id getters below work the same way for their own columns.
	 */
	protected PersistentEMPSObject getArbeitsgruppeId() {
		int index = getArbeitsgruppeIdIndex();
		// The cast assumes the column holds a Long; any other stored type throws
		// ClassCastException.
		java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;	}

	/**
	 * Writes by column name rather than by cached index, storing newObj.getId() boxed as a Long,
	 * or null to clear the reference. Reference setters pass true as the third argument, while the
	 * boolean and string setters pass false.
	 */
	protected void setArbeitsgruppeId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("arbeitsgruppe_id", null, true);
		} else {
			setDataElement("arbeitsgruppe_id", Long.valueOf(newObj.getId()), true);
		}
	}private static int companyIdIndex = Integer.MAX_VALUE;
	private int getCompanyIdIndex() {
		if (companyIdIndex == Integer.MAX_VALUE) {
			companyIdIndex = getObjectKeys().indexOf("company_id");
		}
		return companyIdIndex;
	}
	/**
	* getter and setter
	*/
	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getCompanyId() {
		int index = getCompanyIdIndex();
		java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;	}

	protected void setCompanyId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("company_id", null, true);
		} else {
			setDataElement("company_id", Long.valueOf(newObj.getId()), true);
		}
	}private static int jederIndex = Integer.MAX_VALUE;
	private int getJederIndex() {
		if (jederIndex == Integer.MAX_VALUE) {
			jederIndex = getObjectKeys().indexOf("jeder");
		}
		return jederIndex;
	}
	/**
	* getter and setter
	*/
	public boolean getJeder() {
		// Unboxing the stored Boolean into the primitive return type throws NullPointerException
		// when the column value is null; getPersoenlich and getTeamRekursiv behave the same.
		int index = getJederIndex();
		java.lang.Boolean value = (java.lang.Boolean)getDataElement(index);
		return value;
	}

	public void setJeder(boolean jeder) {
		// The primitive argument is autoboxed before storage, so this setter, like the other
		// boolean setters, never stores null.
		setDataElement("jeder", jeder, false);
	}private static int persoenlichIndex = Integer.MAX_VALUE;
	private int getPersoenlichIndex() {
		if (persoenlichIndex == Integer.MAX_VALUE) {
			persoenlichIndex = getObjectKeys().indexOf("persoenlich");
		}
		return persoenlichIndex;
	}
	/**
	* getter and setter
	*/
	public boolean getPersoenlich() {
		int index = getPersoenlichIndex();
		java.lang.Boolean value = (java.lang.Boolean)getDataElement(index);
		return value;
	}

	public void setPersoenlich(boolean persoenlich) {
		setDataElement("persoenlich", persoenlich, false);
	}private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}
	/**
	* getter and setter
	*/
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * The cached index is shared with every other instance, so all rows are read with the same key
	 * order.
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;	}

	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("person_id", null, true);
		} else {
			setDataElement("person_id", Long.valueOf(newObj.getId()), true);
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
	}private static int rbmNavigationselementIdIndex = Integer.MAX_VALUE;
	private int getRbmNavigationselementIdIndex() {
		if (rbmNavigationselementIdIndex == Integer.MAX_VALUE) {
			rbmNavigationselementIdIndex = getObjectKeys().indexOf("rbm_navigationselement_id");
		}
		return rbmNavigationselementIdIndex;
	}
	/**
	* getter and setter
	*/
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmNavigationselementId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getRbmNavigationselementId() {
		int index = getRbmNavigationselementIdIndex();
		java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;	}

	protected void setRbmNavigationselementId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("rbm_navigationselement_id", null, true);
		} else {
			setDataElement("rbm_navigationselement_id", Long.valueOf(newObj.getId()), true);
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
	}private static int rbmRollenzuordnungMigrationIdIndex = Integer.MAX_VALUE;
	private int getRbmRollenzuordnungMigrationIdIndex() {
		if (rbmRollenzuordnungMigrationIdIndex == Integer.MAX_VALUE) {
			rbmRollenzuordnungMigrationIdIndex = getObjectKeys().indexOf("rbm_rollenzuordnung_migration_id");
		}
		return rbmRollenzuordnungMigrationIdIndex;
	}
	/**
	* getter and setter
	*/
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmRollenzuordnungMigrationId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * This column is the one that RbmRollenzuordnungMigrationBean follows when it collects
	 * dependent rbm_rollenzuordnung rows for its own deletion check.
	 */
	protected PersistentEMPSObject getRbmRollenzuordnungMigrationId() {
		int index = getRbmRollenzuordnungMigrationIdIndex();
		java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;	}

	protected void setRbmRollenzuordnungMigrationId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("rbm_rollenzuordnung_migration_id", null, true);
		} else {
			setDataElement("rbm_rollenzuordnung_migration_id", Long.valueOf(newObj.getId()), true);
		}
	}private static int rbmRollenzuordnungsGruppeIdIndex = Integer.MAX_VALUE;
	private int getRbmRollenzuordnungsGruppeIdIndex() {
		if (rbmRollenzuordnungsGruppeIdIndex == Integer.MAX_VALUE) {
			rbmRollenzuordnungsGruppeIdIndex = getObjectKeys().indexOf("rbm_rollenzuordnungs_gruppe_id");
		}
		return rbmRollenzuordnungsGruppeIdIndex;
	}
	/**
	* getter and setter
	*/
	public abstract DeletionCheckResultEntry checkDeletionForColumnRbmRollenzuordnungsGruppeId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getRbmRollenzuordnungsGruppeId() {
		int index = getRbmRollenzuordnungsGruppeIdIndex();
		java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;	}

	protected void setRbmRollenzuordnungsGruppeId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("rbm_rollenzuordnungs_gruppe_id", null, true);
		} else {
			setDataElement("rbm_rollenzuordnungs_gruppe_id", Long.valueOf(newObj.getId()), true);
		}
	}private static int rekursivStrIndex = Integer.MAX_VALUE;
	private int getRekursivStrIndex() {
		if (rekursivStrIndex == Integer.MAX_VALUE) {
			rekursivStrIndex = getObjectKeys().indexOf("rekursiv_str");
		}
		return rekursivStrIndex;
	}
	/**
	* getter and setter
	*/
	public String getRekursivStr() {
		int index = getRekursivStrIndex();
		// Unlike the boolean getters, a null column value is passed through, so callers may
		// receive null.
		java.lang.String value = (java.lang.String)getDataElement(index);
		return value;
	}

	public void setRekursivStr(String rekursivStr) {
		// The string is stored unchanged, null included, with false as the third argument, as for
		// the other value columns.
		setDataElement("rekursiv_str", rekursivStr, false);
	}private static int teamIdIndex = Integer.MAX_VALUE;
	private int getTeamIdIndex() {
		if (teamIdIndex == Integer.MAX_VALUE) {
			teamIdIndex = getObjectKeys().indexOf("team_id");
		}
		return teamIdIndex;
	}
	/**
	* getter and setter
	*/
	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getTeamId() {
		int index = getTeamIdIndex();
		java.lang.Long id = (java.lang.Long)getDataElement(index);
		return id != null ? getObject(id) : null;	}

	protected void setTeamId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("team_id", null, true);
		} else {
			// Example: a team object whose getId() returns 42 is stored as Long 42, and getTeamId
			// later passes 42 to getObject.
			setDataElement("team_id", Long.valueOf(newObj.getId()), true);
		}
	}private static int teamRekursivIndex = Integer.MAX_VALUE;
	private int getTeamRekursivIndex() {
		if (teamRekursivIndex == Integer.MAX_VALUE) {
			teamRekursivIndex = getObjectKeys().indexOf("team_rekursiv");
		}
		return teamRekursivIndex;
	}
	/**
	* getter and setter
	*/
	public boolean getTeamRekursiv() {
		int index = getTeamRekursivIndex();
		java.lang.Boolean value = (java.lang.Boolean)getDataElement(index);
		return value;
	}

	public void setTeamRekursiv(boolean teamRekursiv) {
		setDataElement("team_rekursiv", teamRekursiv, false);
	}}
