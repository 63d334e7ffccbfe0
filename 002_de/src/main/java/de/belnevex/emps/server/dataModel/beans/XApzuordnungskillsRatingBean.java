package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 *  x_apzuordnungskills_rating verbindet über Fremdschlüssel ein Rating mit einer Skill-Zuordnung und einem Skill
 */
public abstract class XApzuordnungskillsRatingBean extends PersistentAdmileoObject implements XApzuordnungskillsRatingBeanConstants {

	/**
	 * Returns at once when the asynchronous run is cancelled, so the superclass deletion check is
	 * skipped as well.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled())
			return;

		List<RecursiveAction> actions = new ArrayList<>();

		RecursiveAction.invokeAll(actions);

		// The superclass check runs only after every collected action has been invoked.
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * Index des Spaltennamens in objectKeys
	 */
	private static int aRatingIdIndex = Integer.MAX_VALUE;

	/**
	 * The column position is looked up once and kept in a static field shared by all instances of
	 * this class, with Integer.MAX_VALUE marking "not yet looked up".
	 */
	private int getARatingIdIndex() {
		if (aRatingIdIndex == Integer.MAX_VALUE) {
			aRatingIdIndex = getObjectKeys().indexOf(SPALTE_A_RATING_ID);
		}
		return aRatingIdIndex;
	}

	/**
	 * Implemented by the subclass to report whether the row referenced through a_rating_id blocks
	 * deletion.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnARatingId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt das Objekt zurück, das über den Fremdschlüssel in der Spalte <code>a_rating_id</code> verbunden ist.
	 * @return Objekt, das über den Fremdschlüssel in der Spalte <code>a_rating_id</code> verbunden ist, oder <code>null</code>
	 */
	protected PersistentEMPSObject getARatingId() {
		int index = getARatingIdIndex();
		// The column holds the referenced id as a Long, or null when no rating is linked.
		Long id = (Long) getDataElement(index);
		// A null id gives null without any lookup; otherwise the object is resolved through
		// getObject.
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Setzt den Fremdschlüssel, der in der Spalte <code>a_rating_id</code> gespeichert wird, in diesem Datensatz.
	 *
	 * @param newObj Objekt, das über den Fremdschlüssel in der Spalte <code>a_rating_id</code> verbunden werden soll
	 */
	protected void setARatingId(PersistentEMPSObject newObj) {
		// Passing null clears the foreign key rather than failing.
		if(newObj == null) {
			setDataElement(SPALTE_A_RATING_ID, null, true);
		} else {
			// Only the id of the object is stored, so later changes to that object are not copied
			// into this row; foreign key columns pass true as the third argument, plain value
			// columns in these beans pass false.
			setDataElement(SPALTE_A_RATING_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	/**
	 * Index des Spaltennamens in objectKeys
	 */
	private static int apzuordnungSkillsIdIndex = Integer.MAX_VALUE;

	/**
	 * Same one-time static lookup as for a_rating_id, for the apzuordnung_skills_id column.
	 */
	private int getApzuordnungSkillsIdIndex() {
		if (apzuordnungSkillsIdIndex == Integer.MAX_VALUE) {
			apzuordnungSkillsIdIndex = getObjectKeys().indexOf(SPALTE_APZUORDNUNG_SKILLS_ID);
		}
		return apzuordnungSkillsIdIndex;
	}

	/**
	 * Implemented by the subclass for the apzuordnung_skills_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungSkillsId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt das Objekt zurück, das über den Fremdschlüssel in der Spalte <code>apzuordnung_skills_id</code> verbunden ist.
	 * @return Objekt, das über den Fremdschlüssel in der Spalte <code>apzuordnung_skills_id</code> verbunden ist, oder <code>null</code>
	 */
	protected PersistentEMPSObject getApzuordnungSkillsId() {
		int index = getApzuordnungSkillsIdIndex();
		Long id = (Long) getDataElement(index);
		// Null stays null; a stored id is resolved to its object.
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Setzt den Fremdschlüssel, der in der Spalte <code>apzuordnung_skills_id</code> gespeichert wird, in diesem Datensatz.
	 *
	 * @param newObj Objekt, das über den Fremdschlüssel in der Spalte <code>apzuordnung_skills_id</code> verbunden werden soll
	 */
	protected void setApzuordnungSkillsId(PersistentEMPSObject newObj) {
		// Null clears the link to the skill assignment.
		if(newObj == null) {
			setDataElement(SPALTE_APZUORDNUNG_SKILLS_ID, null, true);
		} else {
			setDataElement(SPALTE_APZUORDNUNG_SKILLS_ID, Long.valueOf(newObj.getId()), true);
		}
	}

	/**
	 * Index des Spaltennamens in objectKeys
	 */
	private static int skillsIdIndex = Integer.MAX_VALUE;

	/**
	 * Same one-time static lookup, for the skills_id column.
	 */
	private int getSkillsIdIndex() {
		if (skillsIdIndex == Integer.MAX_VALUE) {
			skillsIdIndex = getObjectKeys().indexOf(SPALTE_SKILLS_ID);
		}
		return skillsIdIndex;
	}

	/**
	 * Implemented by the subclass for the skills_id reference.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSkillsId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Gibt das Objekt zurück, das über den Fremdschlüssel in der Spalte <code>skills_id</code> verbunden ist.
	 * @return Objekt, das über den Fremdschlüssel in der Spalte <code>skills_id</code> verbunden ist, oder <code>null</code>
	 */
	protected PersistentEMPSObject getSkillsId() {
		int index = getSkillsIdIndex();
		Long id = (Long) getDataElement(index);
		// Null stays null; a stored id is resolved to its object.
		return (id != null ? getObject(id) : null);
	}

	/**
	 * Setzt den Fremdschlüssel, der in der Spalte <code>skills_id</code> gespeichert wird, in diesem Datensatz.
	 *
	 * @param newObj Objekt, das über den Fremdschlüssel in der Spalte <code>skills_id</code> verbunden werden soll
	 */
	protected void setSkillsId(PersistentEMPSObject newObj) {
		// Null clears the link to the skill.
		if(newObj == null) {
			setDataElement(SPALTE_SKILLS_ID, null, true);
		} else {
			setDataElement(SPALTE_SKILLS_ID, Long.valueOf(newObj.getId()), true);
		}
	}
}
