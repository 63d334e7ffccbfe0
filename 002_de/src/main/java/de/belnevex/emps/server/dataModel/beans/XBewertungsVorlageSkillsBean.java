/*
 * Base class for a persistent x_bewertungs_vorlage_skills row linking a bewertungs_vorlage_id
 * reference with a skills_id reference. Column positions come from getObjectKeys on first use and
 * stay cached in static fields shared by all instances. Getters resolve the stored Long id with
 * getObject, yielding null when none is stored. Setters write the object's id, or null, by column
 * name. Subclasses implement each column's deletion check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class XBewertungsVorlageSkillsBean extends PersistentAdmileoObject implements XBewertungsVorlageSkillsBeanConstants {
	/* ***** Referenzprüfungen ***** */

	/* PARALLEL PROCESSING BEGIN */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
		// A cancelled asynchronous operation skips the inherited deletion check.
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

     //BEWERTUNGS_VORLAGE_ID
	private static int bewertungsVorlageIdIndex = Integer.MAX_VALUE;
	private int getBewertungsVorlageIdIndex(){
		// The index stays Integer.MAX_VALUE only until this first lookup stores the position of
		// bewertungs_vorlage_id.
		if(bewertungsVorlageIdIndex == Integer.MAX_VALUE){
			bewertungsVorlageIdIndex = getObjectKeys().indexOf("bewertungs_vorlage_id");
		}
		return bewertungsVorlageIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnBewertungsVorlageId(final DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getBewertungsVorlageId() {
		PersistentEMPSObject obj = null;
		int index = getBewertungsVorlageIdIndex();
		// A null id returns null without a getObject call.
		Long objId = (Long)getDataElement(index);
		if(objId != null){
			obj = getObject(objId.longValue());
		}
		return obj;
	}

	protected void setBewertungsVorlageId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Null clears the reference instead of calling getId on newObj.
			setDataElement("bewertungs_vorlage_id", null, true);
		} else {
			setDataElement("bewertungs_vorlage_id", newObj.getId(), true);
		}
	}

     //SKILLS_ID
	private static int skillsIdIndex = Integer.MAX_VALUE;
	private int getSkillsIdIndex(){
		// The lookup by name happens once; afterwards every instance shares the cached skills_id
		// position.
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
		// Same pattern as getBewertungsVorlageId, reading skills_id at its cached position.
		if(objId != null){
			obj = getObject(objId.longValue());
		}
		return obj;
	}

	protected void setSkillsId(final PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement("skills_id", null, true);
		} else {
			setDataElement("skills_id", newObj.getId(), true);
		}
	}

}
