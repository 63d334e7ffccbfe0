package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Abstrakte Klasse zum Bearbeiten von <code>XTeamFirmenrollePersonBean</code>.
 *
 */
public abstract class XTeamFirmenrollePersonBean extends PersistentAdmileoObject implements XTeamFirmenrollePersonBeanConstants {

	/**
	 * Deletion check for this row: first walks rows of the same table whose
	 * x_team_firmenrolle_person_id points here, then runs the inherited checks on
	 * currentObjectEntry.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled check returns before any child entry is added, so the result tree stays
		// partial.
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();

		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// The dependant lookup runs with no object store flags set, so flag-dependent
				// filtering does not hide rows from the check.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(
							getTypeForTable(TABLE_NAME),
							getDependancy(getTypeForTable(TABLE_NAME), "x_team_firmenrolle_person_id").getDependencies());

					// Self-referencing table: each dependant is an XTeamFirmenrollePersonBean,
					// hence the cast on line 40.
					for(var x_team_firmenrolle_person : dependedObjects) {
						// Cancellation is checked per dependant so a long list stops early;
						// returning leaves only the lambda, and super.checkDeletion still runs
						// afterwards.
						if (getAsync().isCancelled()) {
							return;
						}
						DeletionCheckResultEntry child = ((XTeamFirmenrollePersonBean) x_team_firmenrolle_person).checkDeletionForColumnXTeamFirmenrollePersonId(currentObjectEntry);
						// Recursion only happens when addChild accepts the entry; a rejected entry
						// is not descended into, which bounds the walk.
						if (currentObjectEntry.addChild(child)) {
							x_team_firmenrolle_person.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});

		// invokeAll blocks until every action finishes, so all child entries exist before the
		// inherited check runs.
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Integer.MAX_VALUE marks "not yet looked up". The index is static, so it is shared by all
	 * instances, which assumes one fixed key order for the table. If the key is missing, indexOf
	 * stores -1 and the lookup is not repeated.
	 */
	private static int firmenrollePersonIdIndex = Integer.MAX_VALUE;

	private int getFirmenrolleIdIndex() {
		if (firmenrollePersonIdIndex == Integer.MAX_VALUE) {
			firmenrollePersonIdIndex = getObjectKeys().indexOf("firmenrolle_id");
		}
		return firmenrollePersonIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt zurück Wert für die Datenbankspalte {@value #SPALTE_FIRMENROLLE_ID}.
	 *
	 * @return Gibt zurück Wert für die Datenbankspalte  {@value #SPALTE_FIRMENROLLE_ID}
	 */
	protected PersistentEMPSObject getFirmenrolleId() {
		// Reads the stored foreign key and resolves it; a null key yields null rather than a
		// lookup.
		int index = getFirmenrolleIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt die Daten für die Datenbankspalte {@value #SPALTE_FIRMENROLLE_ID} auf <code>newObj</code>.
	 * @param newObj Das neue Objekt für die Datenbankspalte {@value #SPALTE_FIRMENROLLE_ID}
	 */
	protected void setFirmenrolleId(PersistentEMPSObject newObj) {
		// Null clears the reference; otherwise only the object's id is stored, never the object
		// itself.
		if(newObj == null) {
			setDataElement("firmenrolle_id", null, true);
		}
		else {
			setDataElement("firmenrolle_id", newObj.getId(), true);
		}
	}


	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex() {
		if (personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf("person_id");
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt zurück Wert für die Datenbankspalte {@value #SPALTE_PERSON_ID}.
	 *
	 * @return Gibt zurück Wert für die Datenbankspalte  {@value #SPALTE_PERSON_ID}
	 */
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt die Daten für die Datenbankspalte {@value #SPALTE_PERSON_ID} auf <code>newObj</code>.
	 * @param newObj Das neue Objekt für die Datenbankspalte {@value #SPALTE_PERSON_ID}
	 */
	protected void setPersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("person_id", null, true);
		}
		else {
			setDataElement("person_id", newObj.getId(), true);
		}
	}


	private static int teamIdIndex = Integer.MAX_VALUE;

	private int getTeamIdIndex() {
		if (teamIdIndex == Integer.MAX_VALUE) {
			teamIdIndex = getObjectKeys().indexOf("team_id");
		}
		return teamIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnTeamId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt zurück Wert für die Datenbankspalte {@value #SPALTE_TEAM_ID}.
	 *
	 * @return Gibt zurück Wert für die Datenbankspalte  {@value #SPALTE_TEAM_ID}
	 */
	protected PersistentEMPSObject getTeamId() {
		int index = getTeamIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt die Daten für die Datenbankspalte {@value #SPALTE_TEAM_ID} auf <code>newObj</code>.
	 * @param newObj Das neue Objekt für die Datenbankspalte {@value #SPALTE_TEAM_ID}
	 */
	protected void setTeamId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("team_id", null, true);
		}
		else {
			setDataElement("team_id", newObj.getId(), true);
		}
	}


	private static int xTeamFirmenrollePersonIdIndex = Integer.MAX_VALUE;

	private int getXTeamFirmenrollePersonIdIndex() {
		if (xTeamFirmenrollePersonIdIndex == Integer.MAX_VALUE) {
			xTeamFirmenrollePersonIdIndex = getObjectKeys().indexOf("x_team_firmenrolle_person_id");
		}
		return xTeamFirmenrollePersonIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnXTeamFirmenrollePersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt zurück Wert für die Datenbankspalte {@value #SPALTE_X_TEAM_FIRMENROLLE_PERSON_ID}.
	 *
	 * @return Gibt zurück Wert für die Datenbankspalte  {@value #SPALTE_X_TEAM_FIRMENROLLE_PERSON_ID}
	 */
	protected PersistentEMPSObject getXTeamFirmenrollePersonId() {
		int index = getXTeamFirmenrollePersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Setzt die Daten für die Datenbankspalte {@value #SPALTE_X_TEAM_FIRMENROLLE_PERSON_ID} auf <code>newObj</code>.
	 * @param newObj Das neue Objekt für die Datenbankspalte {@value #SPALTE_X_TEAM_FIRMENROLLE_PERSON_ID}
	 */
	protected void setXTeamFirmenrollePersonId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("x_team_firmenrolle_person_id", null, true);
		}
		else {
			setDataElement("x_team_firmenrolle_person_id", newObj.getId(), true);
		}
	}

}
