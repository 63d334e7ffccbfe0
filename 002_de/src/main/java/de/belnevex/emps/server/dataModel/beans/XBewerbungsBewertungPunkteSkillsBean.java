/*
 * Base class for a persistent x_bewerbungs_bewertung_punkte_skills row holding three references:
 * bewerbungs_bewertung_id, bewerbungs_bewertung_punkte_id and skills_id. For each column, the
 * position in getObjectKeys is found once and cached in a static field shared by all instances.
 * Getters read the stored Long id at that position and resolve it through getObject, returning
 * null when no id is stored. Setters write the referenced object's id, or null, by column name.
 * Each reference column has its own abstract deletion check for subclasses.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XBewerbungsBewertungPunkteSkillsBean extends PersistentAdmileoObject implements XBewerbungsBewertungPunkteSkillsBeanConstants {
	/* ***** Referenzprüfungen ***** */

	/* PARALLEL PROCESSING BEGIN */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
		// When the asynchronous operation is cancelled, the method returns and the inherited
		// deletion check is not run.
		if(getAsync().isCancelled()){
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		/* PARALLEL PROCESSING END */
 		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

   /* ***************************************************************************
    * MODIFIKATOREN
    ****************************************************************************/

     //BEWERBUNGS_BEWERTUNG_ID
	private static int bewerbungsBewertungIdIndex = Integer.MAX_VALUE;
	private int getBewerbungsBewertungIdIndex(){
		// Integer.MAX_VALUE means not yet resolved; once set, the index is reused by every
		// instance of the class.
		if(bewerbungsBewertungIdIndex == Integer.MAX_VALUE){
			bewerbungsBewertungIdIndex = getObjectKeys().indexOf("bewerbungs_bewertung_id");
		}
		return bewerbungsBewertungIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBewerbungsBewertungId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getBewerbungsBewertungId() {
		PersistentEMPSObject obj = null;
		int index = getBewerbungsBewertungIdIndex();
		// Reads by cached position, while setBewerbungsBewertungId writes by column name; both
		// address the same bewerbungs_bewertung_id element.
		Long objId = (Long)getDataElement(index);
		if(objId != null){
			obj = getObject(objId.longValue());
		}
		return obj;
	}

	protected void setBewerbungsBewertungId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("bewerbungs_bewertung_id", null, true);
		} else {
			setDataElement("bewerbungs_bewertung_id", newObj.getId(), true);
		}
	}

     //BEWERBUNGS_BEWERTUNG_PUNKTE_ID
	private static int bewerbungsBewertungPunkteIdIndex = Integer.MAX_VALUE;
	private int getBewerbungsBewertungPunkteIdIndex(){
		// Same lazy lookup as above, keyed on bewerbungs_bewertung_punkte_id.
		if(bewerbungsBewertungPunkteIdIndex == Integer.MAX_VALUE){
			bewerbungsBewertungPunkteIdIndex = getObjectKeys().indexOf("bewerbungs_bewertung_punkte_id");
		}
		return bewerbungsBewertungPunkteIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBewerbungsBewertungPunkteId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getBewerbungsBewertungPunkteId() {
		PersistentEMPSObject obj = null;
		int index = getBewerbungsBewertungPunkteIdIndex();
		Long objId = (Long)getDataElement(index);
		if(objId != null){
			// getObject is reached only with a non-null id.
			obj = getObject(objId.longValue());
		}
		return obj;
	}

	protected void setBewerbungsBewertungPunkteId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("bewerbungs_bewertung_punkte_id", null, true);
		} else {
			setDataElement("bewerbungs_bewertung_punkte_id", newObj.getId(), true);
		}
	}

     //SKILLS_ID
	private static int skillsIdIndex = Integer.MAX_VALUE;
	private int getSkillsIdIndex(){
		// Resolved on the first call and kept in the static skillsIdIndex for all later calls.
		if(skillsIdIndex == Integer.MAX_VALUE){
			skillsIdIndex = getObjectKeys().indexOf("skills_id");
		}
		return skillsIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnSkillsId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getSkillsId() {
		PersistentEMPSObject obj = null;
		int index = getSkillsIdIndex();
		Long objId = (Long)getDataElement(index);
		if(objId != null){
			obj = getObject(objId.longValue());
		}
		return obj;
	}

	protected void setSkillsId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Null clears skills_id; otherwise the id of newObj is stored with the reference flag
			// true.
			setDataElement("skills_id", null, true);
		} else {
			setDataElement("skills_id", newObj.getId(), true);
		}
	}

}
