/*
 * Gives typed access to a row of x_apzuordnungskills_rating that links an apzuordnung skills
 * record, an aRating record and a skills record. Each link is stored as a Long id and resolved
 * through getObject when read. Setting null clears a link. Column names here are string literals
 * rather than constants, so each must match in both the index lookup and the setter. Its deletion
 * check builds no tasks and, unless cancelled, only runs the inherited check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XApzuordnungskillsRatingBean extends PersistentAdmileoObject
		implements XApzuordnungskillsRatingBeanConstants {


	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
	{
		if(getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// With no tasks invokeAll returns at once, leaving the work to the inherited check below.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	private static  int apzuordnungSkillsIdIndex = Integer.MAX_VALUE;
	private int getApzuordnungSkillsIdIndex(){
		if(apzuordnungSkillsIdIndex == Integer.MAX_VALUE){
			// The literal must equal the one used in setApzuordnungSkillsId; otherwise reads and
			// writes address different keys.
			apzuordnungSkillsIdIndex = getObjectKeys().indexOf("apzuordnung_skills_id");
		}
		return apzuordnungSkillsIdIndex;
	}
	/**
	 * Implemented by subclasses; the referenced apzuordnung skills object's deletion check calls
	 * it for each row here.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungSkillsId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * @return der apzuordnung skills
	 */
	protected PersistentEMPSObject getApzuordnungSkillsId() {
		int index = getApzuordnungSkillsIdIndex();
		Long id = (Long) getDataElement(index);
		// A null id gives null; otherwise getObject resolves the id each time.
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * Setzt apzuordnung skills
	 * @param newObj
	 */
	protected void setApzuordnungSkillsId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("apzuordnung_skills_id", null);
		} else {
			// Stores the id of newObj, so a later read resolves it again through getObject.
			setDataElement("apzuordnung_skills_id", newObj.getId());
		}
	}

	private static  int aRatingIdIndex = Integer.MAX_VALUE;
	private int getARatingIdIndex(){
		if(aRatingIdIndex == Integer.MAX_VALUE){
			// Must match the literal in setARatingId for reads and writes to hit the same column.
			aRatingIdIndex = getObjectKeys().indexOf("a_rating_id");
		}
		return aRatingIdIndex;
	}
	/**
	 * Per-column deletion check for the aRating link, supplied by the subclass.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnARatingId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * @return der aRating
	 */
	protected PersistentEMPSObject getARatingId() {
		int index = getARatingIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * Setzt aRating
	 * @param newObj
	 */
	protected void setARatingId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("a_rating_id", null);
		} else {
			setDataElement("a_rating_id", newObj.getId());
		}
	}

	private static  int skillsIdIndex = Integer.MAX_VALUE;
	private int getSkillsIdIndex(){
		if(skillsIdIndex == Integer.MAX_VALUE){
			// Must match the literal in setSkillsId for reads and writes to hit the same column.
			skillsIdIndex = getObjectKeys().indexOf("skills_id");
		}
		return skillsIdIndex;
	}
	/**
	 * Per-column deletion check for the skills link, supplied by the subclass.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSkillsId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * @return der skills
	 */
	protected PersistentEMPSObject getSkillsId() {
		int index = getSkillsIdIndex();
		Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id) : null;
	}

	/**
	 * Setzt skills
	 * @param newObj
	 */
	protected void setSkillsId(PersistentEMPSObject newObj) {
		if(newObj == null) {
			setDataElement("skills_id", null);
		} else {
			setDataElement("skills_id", newObj.getId());
		}
	}

}
