/*
 * Maps a personaleinsatzqualifikationsanforderung row onto three reference columns: a_rating_id,
 * personaleinsatz_id and skills_id. Each is stored as a Long id and resolved back to an object on
 * read. checkDeletion registers no dependent scans, so it only checks for cancellation before
 * handing over to the superclass. PersonaleinsatzBean.checkDeletion reaches rows of this table
 * through checkDeletionForColumnPersonaleinsatzId. Column names here are string literals rather
 * than constants, so renaming a column means changing it in the index lookup and in both
 * setDataElement calls.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PersonaleinsatzqualifikationsanforderungBean extends PersistentAdmileoObject implements PersonaleinsatzqualifikationsanforderungBeanConstants{
		

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool,
			DeletionCheckResultEntry currentObjectEntry) {
		
		// A cancellation seen here also skips the superclass check.
		if(getAsync().isCancelled()){
			return;
		}
		
		/**
		 * Alle Task zusammenfassen
		 */
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
				
		
		

		
		// invokeAll on the empty list returns at once, so the superclass call is the only real
		// work.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
		
	}	
		
		
	/**
	 * Spaltenindex für die Spalte a_rating_id
	 */
	private static int aRatingIdIndex = Integer.MAX_VALUE;
	
	/**
	 * Cached statically like the other beans; the literal must equal the key in getObjectKeys(),
	 * or -1 is cached.
	 */
	private int getARatingIdIndex() {
		if(aRatingIdIndex == Integer.MAX_VALUE){
			aRatingIdIndex = getObjectKeys().indexOf("a_rating_id");				
		}
		return aRatingIdIndex;
	}
						
			public abstract DeletionCheckResultEntry checkDeletionForColumnARatingId(DeletionCheckResultEntry currentObjectEntry);
		
	
	protected PersistentEMPSObject getARatingId() {
		int index = getARatingIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setARatingId(PersistentEMPSObject newObj) {
		
		if(newObj == null){
			setDataElement("a_rating_id", null, true);
		} else {
			setDataElement("a_rating_id", newObj.getId(), true);
		}
		
	}
				

	/**
	 * Spaltenindex für die Spalte personaleinsatz_id
	 */
	private static int personaleinsatzIdIndex = Integer.MAX_VALUE;
	
	private int getPersonaleinsatzIdIndex() {
		if(personaleinsatzIdIndex == Integer.MAX_VALUE){
			personaleinsatzIdIndex = getObjectKeys().indexOf("personaleinsatz_id");				
		}
		return personaleinsatzIdIndex;
	}
						
			/**
			 * Called by PersonaleinsatzBean.checkDeletion for each row whose personaleinsatz_id
			 * refers to the Personaleinsatz being checked; the returned entry is then offered to
			 * that object's addChild.
			 */
			public abstract DeletionCheckResultEntry checkDeletionForColumnPersonaleinsatzId(DeletionCheckResultEntry currentObjectEntry);
		
	
	protected PersistentEMPSObject getPersonaleinsatzId() {
		int index = getPersonaleinsatzIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	/**
	 * Null clears the reference; otherwise only the id is written, with true as the third
	 * argument.
	 */
	protected void setPersonaleinsatzId(PersistentEMPSObject newObj) {
		
		if(newObj == null){
			setDataElement("personaleinsatz_id", null, true);
		} else {
			setDataElement("personaleinsatz_id", newObj.getId(), true);
		}
		
	}
				

	/**
	 * Spaltenindex für die Spalte skills_id
	 */
	private static int skillsIdIndex = Integer.MAX_VALUE;
	
	private int getSkillsIdIndex() {
		if(skillsIdIndex == Integer.MAX_VALUE){
			skillsIdIndex = getObjectKeys().indexOf("skills_id");				
		}
		return skillsIdIndex;
	}
						
			public abstract DeletionCheckResultEntry checkDeletionForColumnSkillsId(DeletionCheckResultEntry currentObjectEntry);
		
	
	/**
	 * An empty column gives null; any stored id is resolved through getObject.
	 */
	protected PersistentEMPSObject getSkillsId() {
		int index = getSkillsIdIndex();
		Long id = (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	
	protected void setSkillsId(PersistentEMPSObject newObj) {
		
		if(newObj == null){
			setDataElement("skills_id", null, true);
		} else {
			setDataElement("skills_id", newObj.getId(), true);
		}
		
	}
				
	
}
