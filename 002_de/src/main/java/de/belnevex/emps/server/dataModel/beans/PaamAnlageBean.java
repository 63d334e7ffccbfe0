/*
 * Abstract persistent record for the paam_anlage table, with a company reference, a validity range
 * with an open-end flag, and a short code. Columns use a static index cached from getObjectKeys
 * for reads and the column name for writes, and both validity setters pass dates through DateUtil
 * before storing them. checkDeletion builds one fork/join task for each dependent table,
 * paam_anlagen_ansprechpartner and paam_gruppenknoten, runs them together and waits for both
 * before the superclass check. Each task asks a dependent row for its own entry and walks further
 * only when the parent entry accepts it.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class PaamAnlageBean
extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
implements PaamAnlageBeanConstants {

	/**
	 * A cancelled run returns before any task is created. Each task also checks for cancellation
	 * before every dependent row, and a cancel then stops only that task's loop.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry){
		if(getAsync().isCancelled()){
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();

					// one task per dependent table referencing this object via paam_anlage_id
					actions.add(new RecursiveAction(){
						@Override
						protected void compute(){
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_anlagen_ansprechpartner"),
					getDependancy(getTypeForTable("paam_anlagen_ansprechpartner"), PaamAnlagenAnsprechpartnerBeanConstants.SPALTE_PAAM_ANLAGE_ID).getDependencies());
				for (final PersistentAdmileoObject paam_anlagen_ansprechpartner : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
					final DeletionCheckResultEntry child = ((PaamAnlagenAnsprechpartnerBean) paam_anlagen_ansprechpartner).checkDeletionForColumnPaamAnlageId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)){
						paam_anlagen_ansprechpartner.checkDeletion(forkJoinPool, child);
					}
				}
				});
			}
			});
			// Same walk as the first task, but over paam_gruppenknoten rows; the column is given
			// as the literal paam_anlage_id instead of a constant from a constants interface.
			actions.add(new RecursiveAction(){
				@Override
				protected void compute(){
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("paam_gruppenknoten"),
					getDependancy(getTypeForTable("paam_gruppenknoten"), "paam_anlage_id").getDependencies());
				for (final PersistentAdmileoObject paam_gruppenknoten : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
					// The dependent's entry is added as a child of this object's entry. The
					// dependent's own checkDeletion runs only when addChild returns true, and it
					// carries the walk further down the dependency tree.
					final DeletionCheckResultEntry child = ((PaamGruppenknotenBean) paam_gruppenknoten).checkDeletionForColumnPaamAnlageId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)){
						paam_gruppenknoten.checkDeletion(forkJoinPool, child);
					}
				}
				});
			}
			});
				// Both tasks are forked and joined here, so they may run at the same time and both
				// call addChild on the same currentObjectEntry; super.checkDeletion starts only
				// after both have ended.
				RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Static and shared across instances; Integer.MAX_VALUE means the index has not been looked up
	 * yet, and a missing key caches -1.
	 */
	private static int companyIdIndex = Integer.MAX_VALUE;
	private int getCompanyIdIndex(){
		if(companyIdIndex==Integer.MAX_VALUE){
			companyIdIndex = getObjectKeys().indexOf(SPALTE_COMPANY_ID);
		}
		return companyIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnCompanyId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getCompanyId(){
		int idx = getCompanyIdIndex();
		final Long id = (Long) getDataElement(idx);
		return id!=null?getObject(id):null;
	}
	protected void setCompanyId(PersistentEMPSObject newObj){
		if(newObj==null){
			setDataElement(SPALTE_COMPANY_ID, null, true);
		}else{
			setDataElement(SPALTE_COMPANY_ID, newObj.getId(), true);
		}
	}
	private static int gueltigBisIndex = Integer.MAX_VALUE;
	private int getGueltigBisIndex(){
		if(gueltigBisIndex==Integer.MAX_VALUE){
			gueltigBisIndex = getObjectKeys().indexOf(SPALTE_GUELTIG_BIS);
		}
		return gueltigBisIndex;
	}
	public DateUtil getGueltigBis(){
		int idx = getGueltigBisIndex();
		return (DateUtil) getDataElement(idx);
	}
	/**
	 * A non-null date is stored as the result of DateUtil.getOnlyDate on it, not as the raw Date,
	 * and null clears the column. setGueltigVon follows the same rule.
	 */
	public void setGueltigBis(Date newGueltigBis){
		if(newGueltigBis != null){
			setDataElement(SPALTE_GUELTIG_BIS, new DateUtil(newGueltigBis).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_GUELTIG_BIS, null, false);
		}
	}
	private static int gueltigBisOffenIndex = Integer.MAX_VALUE;
	private int getGueltigBisOffenIndex(){
		if(gueltigBisOffenIndex==Integer.MAX_VALUE){
			gueltigBisOffenIndex = getObjectKeys().indexOf(SPALTE_GUELTIG_BIS_OFFEN);
		}
		return gueltigBisOffenIndex;
	}
	/**
	 * Casts the stored element to a primitive boolean, so a null element throws
	 * NullPointerException.
	 */
	public boolean getGueltigBisOffen(){
		int idx = getGueltigBisOffenIndex();
		return (boolean) getDataElement(idx);
	}
	public void setGueltigBisOffen(boolean newGueltigBisOffen){
		setDataElement(SPALTE_GUELTIG_BIS_OFFEN, newGueltigBisOffen, false);
	}
	private static int gueltigVonIndex = Integer.MAX_VALUE;
	private int getGueltigVonIndex(){
		if(gueltigVonIndex==Integer.MAX_VALUE){
			gueltigVonIndex = getObjectKeys().indexOf(SPALTE_GUELTIG_VON);
		}
		return gueltigVonIndex;
	}
	public DateUtil getGueltigVon(){
		int idx = getGueltigVonIndex();
		return (DateUtil) getDataElement(idx);
	}
	public void setGueltigVon(Date newGueltigVon){
		if(newGueltigVon != null){
			setDataElement(SPALTE_GUELTIG_VON, new DateUtil(newGueltigVon).getOnlyDate(), false);
		} else {
			setDataElement(SPALTE_GUELTIG_VON, null, false);
		}
	}
	private static int kurzzeichenIndex = Integer.MAX_VALUE;
	private int getKurzzeichenIndex(){
		if(kurzzeichenIndex==Integer.MAX_VALUE){
			kurzzeichenIndex = getObjectKeys().indexOf(SPALTE_KURZZEICHEN);
		}
		return kurzzeichenIndex;
	}
	/**
	 * Overrides the superclass getKurzzeichen and returns this table's kurzzeichen column.
	 */
	@Override
	public String getKurzzeichen(){
		int idx = getKurzzeichenIndex();
		return (String) getDataElement(idx);
	}
	public void setKurzzeichen(String newKurzzeichen){
		setDataElement(SPALTE_KURZZEICHEN, newKurzzeichen, false);
	}
}
