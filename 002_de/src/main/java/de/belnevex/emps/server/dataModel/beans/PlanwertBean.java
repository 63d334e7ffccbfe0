/*
 * Abstract persistent record for the "planwert" table that maps each column to typed getters and
 * setters over the inherited data-element storage. Getters find a column's position once per class
 * by searching getObjectKeys() for its name and caching the result in a static field, then read
 * and cast the element at that position. Setters write by column name through the constants
 * interface. Reference columns hold a Long id, which getters resolve through getObject and setters
 * take from the given object's getId.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * <p>Titel: PlanwertBean</p>
 */
public abstract class PlanwertBean extends PersistentAdmileoObject implements PlanwertBeanConstants
{

   /**
    * Adds no dependent-row checks of its own: the action list stays empty, so invokeAll returns at
    * once and the work passes to the superclass with the same pool and result entry.
    */
   @Override
    public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
    	// A cancelled run stops here, so the superclass check is not reached either.
    	if(getAsync().isCancelled()){
    		return;
    	}

    	List<RecursiveAction> actions = new ArrayList<>();


        RecursiveAction.invokeAll(actions); 
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

	/**
	 * Shared by every instance of the class. Integer.MAX_VALUE marks "not looked up yet", so the
	 * first getter call on any instance searches getObjectKeys() and later calls reuse the stored
	 * position; each column below follows the same pattern.
	 */
	private static int aenderungszeitIndex = Integer.MAX_VALUE;
	private int getAenderungszeitIndex(){
	    if(aenderungszeitIndex == Integer.MAX_VALUE){
	        // indexOf gives -1 when the name is absent, and since -1 differs from the sentinel,
	        // that result is cached as well.
	        aenderungszeitIndex = getObjectKeys().indexOf("aenderungszeit");
	    }
	    return aenderungszeitIndex;
	}
	public DateUtil getAenderungszeit(){
		int index = getAenderungszeitIndex();
		// Reads by cached position rather than by name, so the result depends on getObjectKeys()
		// ordering matching the stored elements.
		return (DateUtil) getDataElement(index);
	}
	public void setAenderungszeit(Date aenderungszeit){
	    // Writes by column name from PlanwertBeanConstants, not by the cached index. Every
	    // plain-value setter in this class passes false as the last argument, while the reference
	    // setters pass true.
	    setDataElement(SPALTE_AENDERUNGSZEIT, aenderungszeit, false);
	}

	private static int apzuordnungPersonIdIndex = Integer.MAX_VALUE;
	private int getApzuordnungPersonIdIndex(){
	    if(apzuordnungPersonIdIndex == Integer.MAX_VALUE){
	        apzuordnungPersonIdIndex = getObjectKeys().indexOf("apzuordnung_person_id");
	    }
	    return apzuordnungPersonIdIndex;
	}
	/**
	 * Left to subclasses: given the entry of the object being checked, they return the result
	 * entry for this record's apzuordnung_person_id reference. The same hook exists for each
	 * reference column below.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getApzuordnungPersonId(){
		int index = getApzuordnungPersonIdIndex();
		// The column holds a Long id, not an object. A null id yields null without calling
		// getObject; otherwise the id is unboxed and resolved through getObject on every call.
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id.longValue()) : null;
	}
	protected void setApzuordnungPersonId(final PersistentEMPSObject newObj){
		// A null argument clears the column; otherwise only the object's id is stored, not the
		// object itself.
		if(newObj == null){
			setDataElement(SPALTE_APZUORDNUNG_PERSON_ID, null, true);
		}else{
			setDataElement(SPALTE_APZUORDNUNG_PERSON_ID, newObj.getId(), true);
		}
	}

	private static int apzuordnungSkillsIdIndex = Integer.MAX_VALUE;
	private int getApzuordnungSkillsIdIndex(){
	    if(apzuordnungSkillsIdIndex == Integer.MAX_VALUE){
	        apzuordnungSkillsIdIndex = getObjectKeys().indexOf("apzuordnung_skills_id");
	    }
	    return apzuordnungSkillsIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungSkillsId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getApzuordnungSkillsId(){
		int index = getApzuordnungSkillsIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id.longValue()) : null;
	}
	protected void setApzuordnungSkillsId(final PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_APZUORDNUNG_SKILLS_ID, null, true);
		}else{
			setDataElement(SPALTE_APZUORDNUNG_SKILLS_ID, newObj.getId(), true);
		}
	}

	private static int apzuordnungTeamIdIndex = Integer.MAX_VALUE;
	private int getApzuordnungTeamIdIndex(){
	    if(apzuordnungTeamIdIndex == Integer.MAX_VALUE){
	        apzuordnungTeamIdIndex = getObjectKeys().indexOf("apzuordnung_team_id");
	    }
	    return apzuordnungTeamIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getApzuordnungTeamId(){
		int index = getApzuordnungTeamIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id.longValue()) : null;
	}
	protected void setApzuordnungTeamId(final PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_APZUORDNUNG_TEAM_ID, null, true);
		}else{
			setDataElement(SPALTE_APZUORDNUNG_TEAM_ID, newObj.getId(), true);
		}
	}

	private static int arbeitspaketIdIndex = Integer.MAX_VALUE;
	private int getArbeitspaketIdIndex(){
	    if(arbeitspaketIdIndex == Integer.MAX_VALUE){
	        arbeitspaketIdIndex = getObjectKeys().indexOf("arbeitspaket_id");
	    }
	    return arbeitspaketIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getArbeitspaketId(){
		int index = getArbeitspaketIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id.longValue()) : null;
	}
	protected void setArbeitspaketId(final PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_ARBEITSPAKET_ID, null, true);
		}else{
			setDataElement(SPALTE_ARBEITSPAKET_ID, newObj.getId(), true);
		}
	}

	private static int isPrognoseIndex = Integer.MAX_VALUE;
	private int getIsPrognoseIndex(){
	    if(isPrognoseIndex == Integer.MAX_VALUE){
	        isPrognoseIndex = getObjectKeys().indexOf("is_prognose");
	    }
	    return isPrognoseIndex;
	}
	public boolean getIsPrognose(){
		int index = getIsPrognoseIndex();
		// Unboxes directly, so a null stored in is_prognose throws NullPointerException here
		// instead of returning false.
		return ((Boolean) getDataElement(index)).booleanValue();
	}
	public void setIsPrognose(boolean isPrognose){
	    // The primitive is autoboxed to Boolean before storing, which matches the cast in the
	    // getter.
	    setDataElement(SPALTE_IS_PROGNOSE, isPrognose, false);
	}

	private static int isStundenIndex = Integer.MAX_VALUE;
	private int getIsStundenIndex(){
	    if(isStundenIndex == Integer.MAX_VALUE){
	        isStundenIndex = getObjectKeys().indexOf("is_stunden");
	    }
	    return isStundenIndex;
	}
	public boolean getIsStunden(){
		int index = getIsStundenIndex();
		return ((Boolean) getDataElement(index)).booleanValue();
	}
	public void setIsStunden(boolean isStunden){
	    setDataElement(SPALTE_IS_STUNDEN, isStunden, false);
	}

	private static int kommentarIndex = Integer.MAX_VALUE;
	private int getKommentarIndex(){
	    if(kommentarIndex == Integer.MAX_VALUE){
	        kommentarIndex = getObjectKeys().indexOf("kommentar");
	    }
	    return kommentarIndex;
	}
	public String getKommentar(){
		int index = getKommentarIndex();
		return (String) getDataElement(index);
	}
	public void setKommentar(String kommentar){
	    setDataElement(SPALTE_KOMMENTAR, kommentar, false);
	}

	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex(){
	    if(personIdIndex == Integer.MAX_VALUE){
	        personIdIndex = getObjectKeys().indexOf("person_id");
	    }
	    return personIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * The same id-to-object resolution as the other reference getters, for person_id; absent id
	 * gives null.
	 */
	protected PersistentEMPSObject getPersonId(){
		int index = getPersonIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id.longValue()) : null;
	}
	protected void setPersonId(final PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_PERSON_ID, null, true);
		}else{
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}

	private static int projektelementIdIndex = Integer.MAX_VALUE;
	private int getProjektelementIdIndex(){
	    if(projektelementIdIndex == Integer.MAX_VALUE){
	        projektelementIdIndex = getObjectKeys().indexOf("projektelement_id");
	    }
	    return projektelementIdIndex;
	}
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getProjektelementId(){
		int index = getProjektelementIdIndex();
		final Long id = (Long) getDataElement(index);
		return (id != null) ? getObject(id.longValue()) : null;
	}
	protected void setProjektelementId(final PersistentEMPSObject newObj){
		if(newObj == null){
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		}else{
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}

	private static int wertIndex = Integer.MAX_VALUE;
	private int getWertIndex(){
	    if(wertIndex == Integer.MAX_VALUE){
	        wertIndex = getObjectKeys().indexOf("wert");
	    }
	    return wertIndex;
	}
	public Long getWert(){
		int index = getWertIndex();
		// Unlike the boolean getters, returns the boxed Long, so a null stored value comes back as
		// null rather than failing.
		return (Long) getDataElement(index);
	}
	public void setWert(Long wert){
	    setDataElement(SPALTE_WERT, wert, false);
	}

}
