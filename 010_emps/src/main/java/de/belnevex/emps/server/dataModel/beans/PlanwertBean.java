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

public abstract class PlanwertBean extends PersistentAdmileoObject implements PlanwertBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * @generated
	 */
	private static int isPrognoseIndex = Integer.MAX_VALUE;
	/**
	 * @generated
	 */
	private int getIsPrognoseIndex(){
		if(isPrognoseIndex == Integer.MAX_VALUE){
			isPrognoseIndex=getObjectKeys().indexOf(SPALTE_IS_PROGNOSE);	
		}
		return isPrognoseIndex;
	}	
	/**
	 *
	 * @generated
	 */
	public boolean getIsPrognose(){
		int index =getIsPrognoseIndex();
		return (boolean) getDataElement(index);
	}
	/**
	 *
	 * @generated
	 */
	public void setIsPrognose(boolean isPrognose){
		setDataElement(SPALTE_IS_PROGNOSE, isPrognose);
	} 
	/**
	 * @generated
	 */
	private static int isStundenIndex = Integer.MAX_VALUE;
	/**
	 * @generated
	 */
	private int getIsStundenIndex(){
		if(isStundenIndex == Integer.MAX_VALUE){
			isStundenIndex=getObjectKeys().indexOf(SPALTE_IS_STUNDEN);	
		}
		return isStundenIndex;
	}	
	/**
	 *
	 * @generated
	 */
	public boolean getIsStunden(){
		int index =getIsStundenIndex();
		return (boolean) getDataElement(index);
	}
	/**
	 *
	 * @generated
	 */
	public void setIsStunden(boolean isStunden){
		setDataElement(SPALTE_IS_STUNDEN, isStunden);
	} 
	/**
	 * @generated
	 */
	private static int apzuordnungSkillsIdIndex = Integer.MAX_VALUE;
	/**
	 * @generated
	 */
	private int getApzuordnungSkillsIdIndex(){
		if(apzuordnungSkillsIdIndex == Integer.MAX_VALUE){
			apzuordnungSkillsIdIndex=getObjectKeys().indexOf(SPALTE_APZUORDNUNG_SKILLS_ID);	
		}
		return apzuordnungSkillsIdIndex;
	}
	/**
	 *
	 * @param currentObjectEntry This is the parent of the child you are adding
	 *
	 * @generated
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungSkillsId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 *
	 * @generated
	 */
	protected PersistentEMPSObject getApzuordnungSkillsId(){
		int index = getApzuordnungSkillsIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	/**
	 *
	 * @generated
	 */
	protected void setApzuordnungSkillsId(PersistentEMPSObject newObj){
		if (newObj == null) {
				setDataElement(SPALTE_APZUORDNUNG_SKILLS_ID, null);
		} else {
			setDataElement(SPALTE_APZUORDNUNG_SKILLS_ID, (Long) newObj.getId());
		}
	} 
	/**
	 * @generated
	 */
	private static int apzuordnungTeamIdIndex = Integer.MAX_VALUE;
	/**
	 * @generated
	 */
	private int getApzuordnungTeamIdIndex(){
		if(apzuordnungTeamIdIndex == Integer.MAX_VALUE){
			apzuordnungTeamIdIndex=getObjectKeys().indexOf(SPALTE_APZUORDNUNG_TEAM_ID);	
		}
		return apzuordnungTeamIdIndex;
	}
	/**
	 *
	 * @param currentObjectEntry This is the parent of the child you are adding
	 *
	 * @generated
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungTeamId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 *
	 * @generated
	 */
	protected PersistentEMPSObject getApzuordnungTeamId(){
		int index = getApzuordnungTeamIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	/**
	 *
	 * @generated
	 */
	protected void setApzuordnungTeamId(PersistentEMPSObject newObj){
		if (newObj == null) {
				setDataElement(SPALTE_APZUORDNUNG_TEAM_ID, null);
		} else {
			setDataElement(SPALTE_APZUORDNUNG_TEAM_ID, (Long) newObj.getId());
		}
	} 
	/**
	 * @generated
	 */
	private static int apzuordnungPersonIdIndex = Integer.MAX_VALUE;
	/**
	 * @generated
	 */
	private int getApzuordnungPersonIdIndex(){
		if(apzuordnungPersonIdIndex == Integer.MAX_VALUE){
			apzuordnungPersonIdIndex=getObjectKeys().indexOf(SPALTE_APZUORDNUNG_PERSON_ID);	
		}
		return apzuordnungPersonIdIndex;
	}
	/**
	 *
	 * @param currentObjectEntry This is the parent of the child you are adding
	 *
	 * @generated
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnApzuordnungPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 *
	 * @generated
	 */
	protected PersistentEMPSObject getApzuordnungPersonId(){
		int index = getApzuordnungPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	/**
	 *
	 * @generated
	 */
	protected void setApzuordnungPersonId(PersistentEMPSObject newObj){
		if (newObj == null) {
				setDataElement(SPALTE_APZUORDNUNG_PERSON_ID, null);
		} else {
			setDataElement(SPALTE_APZUORDNUNG_PERSON_ID, (Long) newObj.getId());
		}
	} 
	/**
	 * @generated
	 */
	private static int projektelementIdIndex = Integer.MAX_VALUE;
	/**
	 * @generated
	 */
	private int getProjektelementIdIndex(){
		if(projektelementIdIndex == Integer.MAX_VALUE){
			projektelementIdIndex=getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);	
		}
		return projektelementIdIndex;
	}
	/**
	 *
	 * @param currentObjectEntry This is the parent of the child you are adding
	 *
	 * @generated
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 *
	 * @generated
	 */
	protected PersistentEMPSObject getProjektelementId(){
		int index = getProjektelementIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	/**
	 *
	 * @generated
	 */
	protected void setProjektelementId(PersistentEMPSObject newObj){
		if (newObj == null) {
				setDataElement(SPALTE_PROJEKTELEMENT_ID, null);
		} else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, (Long) newObj.getId());
		}
	} 
	/**
	 * @generated
	 */
	private static int arbeitspaketIdIndex = Integer.MAX_VALUE;
	/**
	 * @generated
	 */
	private int getArbeitspaketIdIndex(){
		if(arbeitspaketIdIndex == Integer.MAX_VALUE){
			arbeitspaketIdIndex=getObjectKeys().indexOf(SPALTE_ARBEITSPAKET_ID);	
		}
		return arbeitspaketIdIndex;
	}
	/**
	 *
	 * @param currentObjectEntry This is the parent of the child you are adding
	 *
	 * @generated
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnArbeitspaketId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 *
	 * @generated
	 */
	protected PersistentEMPSObject getArbeitspaketId(){
		int index = getArbeitspaketIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	/**
	 *
	 * @generated
	 */
	protected void setArbeitspaketId(PersistentEMPSObject newObj){
		if (newObj == null) {
				setDataElement(SPALTE_ARBEITSPAKET_ID, null);
		} else {
			setDataElement(SPALTE_ARBEITSPAKET_ID, (Long) newObj.getId());
		}
	} 
	/**
	 * @generated
	 */
	private static int kommentarIndex = Integer.MAX_VALUE;
	/**
	 * @generated
	 */
	private int getKommentarIndex(){
		if(kommentarIndex == Integer.MAX_VALUE){
			kommentarIndex=getObjectKeys().indexOf(SPALTE_KOMMENTAR);	
		}
		return kommentarIndex;
	}	
	/**
	 *
	 * @generated
	 */
	public String getKommentar(){
		int index =getKommentarIndex();
		return (String) getDataElement(index);
	}
	/**
	 *
	 * @generated
	 */
	public void setKommentar(String kommentar){
		setDataElement(SPALTE_KOMMENTAR, kommentar);
	} 
	/**
	 * @generated
	 */
	private static int personIdIndex = Integer.MAX_VALUE;
	/**
	 * @generated
	 */
	private int getPersonIdIndex(){
		if(personIdIndex == Integer.MAX_VALUE){
			personIdIndex=getObjectKeys().indexOf(SPALTE_PERSON_ID);	
		}
		return personIdIndex;
	}
	/**
	 *
	 * @param currentObjectEntry This is the parent of the child you are adding
	 *
	 * @generated
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 *
	 * @generated
	 */
	protected PersistentEMPSObject getPersonId(){
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	/**
	 *
	 * @generated
	 */
	protected void setPersonId(PersistentEMPSObject newObj){
		if (newObj == null) {
				setDataElement(SPALTE_PERSON_ID, null);
		} else {
			setDataElement(SPALTE_PERSON_ID, (Long) newObj.getId());
		}
	} 
	/**
	 * @generated
	 */
	private static int aenderungszeitIndex = Integer.MAX_VALUE;
	/**
	 * @generated
	 */
	private int getAenderungszeitIndex(){
		if(aenderungszeitIndex == Integer.MAX_VALUE){
			aenderungszeitIndex=getObjectKeys().indexOf(SPALTE_AENDERUNGSZEIT);	
		}
		return aenderungszeitIndex;
	}	
	/**
	 *
	 * @generated
	 */
	public DateUtil getAenderungszeit(){
		int index =getAenderungszeitIndex();
		return (DateUtil) getDataElement(index);
	}
	/**
	 *
	 * @generated
	 */
	public void setAenderungszeit(Date aenderungszeit){
		setDataElement(SPALTE_AENDERUNGSZEIT, aenderungszeit);
	} 
	/**
	 * @generated
	 */
	private static int wertIndex = Integer.MAX_VALUE;
	/**
	 * @generated
	 */
	private int getWertIndex(){
		if(wertIndex == Integer.MAX_VALUE){
			wertIndex=getObjectKeys().indexOf(SPALTE_WERT);	
		}
		return wertIndex;
	}	
	/**
	 *
	 * @generated
	 */
	public Long getWert(){
		int index =getWertIndex();
		return (Long) getDataElement(index);
	}
	/**
	 *
	 * @generated
	 */
	public void setWert(Long wert){
		setDataElement(SPALTE_WERT, wert);
	} 

}
