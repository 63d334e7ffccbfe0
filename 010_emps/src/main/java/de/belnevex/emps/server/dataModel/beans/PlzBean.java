package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PlzBean extends PersistentAdmileoObject implements PlzBeanConstants {

	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if (getAsync().isCancelled()) {
			return;
		}

		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("adresse"), getDependancy(getTypeForTable("adresse"), "plz_id").getDependencies());
				for (PersistentAdmileoObject adresse : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((AdresseBean) adresse).checkDeletionForColumnPlzId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						adresse.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("location"), getDependancy(getTypeForTable("location"), "plz_id").getDependencies());
				for (PersistentAdmileoObject location : dependedObjects) {
					if (getAsync().isCancelled()) {
						return;
					}
					DeletionCheckResultEntry child = ((LocationBean) location).checkDeletionForColumnPlzId(currentObjectEntry);
					if (currentObjectEntry.addChild(child)) {
						location.checkDeletion(forkJoinPool, child);
					}
				}
			}
		});
		RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/**
	 * @generated
	 */
	private static int countryIdIndex = Integer.MAX_VALUE;
	/**
	 * @generated
	 */
	private int getCountryIdIndex(){
		if(countryIdIndex == Integer.MAX_VALUE){
			countryIdIndex=getObjectKeys().indexOf(SPALTE_COUNTRY_ID);	
		}
		return countryIdIndex;
	}
	/**
	 *
	 * @param currentObjectEntry This is the parent of the child you are adding
	 *
	 * @generated
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnCountryId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 *
	 * @generated
	 */
	protected PersistentEMPSObject getCountryId(){
		int index = getCountryIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	/**
	 *
	 * @generated
	 */
	protected void setCountryId(PersistentEMPSObject newObj){
		if (newObj == null) {
				setDataElement(SPALTE_COUNTRY_ID, null);
		} else {
			setDataElement(SPALTE_COUNTRY_ID, (Long) newObj.getId());
		}
	} 
	/**
	 * @generated
	 */
	private static int stateIdIndex = Integer.MAX_VALUE;
	/**
	 * @generated
	 */
	private int getStateIdIndex(){
		if(stateIdIndex == Integer.MAX_VALUE){
			stateIdIndex=getObjectKeys().indexOf(SPALTE_STATE_ID);	
		}
		return stateIdIndex;
	}
	/**
	 *
	 * @param currentObjectEntry This is the parent of the child you are adding
	 *
	 * @generated
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnStateId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 *
	 * @generated
	 */
	protected PersistentEMPSObject getStateId(){
		int index = getStateIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	/**
	 *
	 * @generated
	 */
	protected void setStateId(PersistentEMPSObject newObj){
		if (newObj == null) {
				setDataElement(SPALTE_STATE_ID, null);
		} else {
			setDataElement(SPALTE_STATE_ID, (Long) newObj.getId());
		}
	} 
	/**
	 * @generated
	 */
	private static int cityIndex = Integer.MAX_VALUE;
	/**
	 * @generated
	 */
	private int getCityIndex(){
		if(cityIndex == Integer.MAX_VALUE){
			cityIndex=getObjectKeys().indexOf(SPALTE_CITY);	
		}
		return cityIndex;
	}	
	/**
	 *
	 * @generated
	 */
	public String getCity(){
		int index =getCityIndex();
		return (String) getDataElement(index);
	}
	/**
	 *
	 * @generated
	 */
	public void setCity(String city){
		setDataElement(SPALTE_CITY, city);
	} 
	/**
	 * @generated
	 */
	private static int plzIndex = Integer.MAX_VALUE;
	/**
	 * @generated
	 */
	private int getPlzIndex(){
		if(plzIndex == Integer.MAX_VALUE){
			plzIndex=getObjectKeys().indexOf(SPALTE_PLZ);	
		}
		return plzIndex;
	}	
	/**
	 *
	 * @generated
	 */
	public String getPlz(){
		int index =getPlzIndex();
		return (String) getDataElement(index);
	}
	/**
	 *
	 * @generated
	 */
	public void setPlz(String plz){
		setDataElement(SPALTE_PLZ, plz);
	} 

}
