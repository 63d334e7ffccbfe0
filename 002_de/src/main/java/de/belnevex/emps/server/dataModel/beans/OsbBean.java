/*
 * Abstract persistent record for the osb table whose getters and setters read and write row values
 * by column position, and whose deletion check walks the osb_value rows that point to it. Each
 * column has a static index looked up once from getObjectKeys, a getter that reads getDataElement
 * at that index and a setter that writes by column name. checkDeletion gathers dependents in one
 * fork/join task, waits for it, and then hands over to the superclass check. Subclasses supply the
 * abstract per-column checkDeletionForColumn methods.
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

public abstract class OsbBean
extends de.belnevex.emps.server.dataModel.PersistentAdmileoObject
implements OsbBeanConstants {

	/**
	 * Returns at once when the asynchronous run is cancelled, before any dependents are loaded.
	 * The forkJoinPool argument is not used here directly; it is only passed on to each
	 * dependent's own checkDeletion.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry){
		if(getAsync().isCancelled()){
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();

					// dependent osb_value rows referencing this object via osb_id
					actions.add(new RecursiveAction(){
						@Override
						protected void compute(){
				// The load and the walk run inside withoutAnyFlag().run, so the return on cancel
				// below leaves only this lambda and its task, not checkDeletion itself.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
				final LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("osb_value"),
					getDependancy(getTypeForTable("osb_value"), OsbValueBeanConstants.SPALTE_OSB_ID).getDependencies());
				for (final PersistentAdmileoObject osb_value : dependedObjects) {
					if(getAsync().isCancelled()){
						return;
					}
					// The dependent builds its own result entry for its osb_id reference. The walk
					// descends into that entry only when addChild returns true, so an entry that
					// addChild rejects is not followed further.
					final DeletionCheckResultEntry child = ((OsbValueBean) osb_value).checkDeletionForColumnOsbId(currentObjectEntry);
					if(currentObjectEntry.addChild(child)){
						osb_value.checkDeletion(forkJoinPool, child);
					}
				}
				});
			}
			});
				// Forks every collected task and blocks until all have finished, so the superclass
				// check below runs only after the dependents are recorded.
				RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Shared by all instances; Integer.MAX_VALUE means the index has not been looked up yet. If
	 * the column key is missing, indexOf returns -1, which is cached and used from then on.
	 */
	private static int erstellerIndex = Integer.MAX_VALUE;
	private int getErstellerIndex(){
		if(erstellerIndex==Integer.MAX_VALUE){
			erstellerIndex = getObjectKeys().indexOf(SPALTE_ERSTELLER);
		}
		return erstellerIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnErsteller(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Resolves the stored Long id to its object with getObject; a null id gives null without a
	 * lookup.
	 */
	protected PersistentEMPSObject getErsteller(){
		int idx = getErstellerIndex();
		final Long id = (Long) getDataElement(idx);
		return id!=null?getObject(id):null;
	}
	/**
	 * Reference setters store only the id of the given object, or null to clear the column, and
	 * pass true as the third argument, while the timestamp setter passes false.
	 */
	protected void setErsteller(PersistentEMPSObject newObj){
		if(newObj==null){
			setDataElement(SPALTE_ERSTELLER, null, true);
		}else{
			setDataElement(SPALTE_ERSTELLER, newObj.getId(), true);
		}
	}
	private static int projektelementIdIndex = Integer.MAX_VALUE;
	private int getProjektelementIdIndex(){
		if(projektelementIdIndex==Integer.MAX_VALUE){
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}
		return projektelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getProjektelementId(){
		int idx = getProjektelementIdIndex();
		final Long id = (Long) getDataElement(idx);
		return id!=null?getObject(id):null;
	}
	protected void setProjektelementId(PersistentEMPSObject newObj){
		if(newObj==null){
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		}else{
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}
	private static int timestampIndex = Integer.MAX_VALUE;
	private int getTimestampIndex(){
		if(timestampIndex==Integer.MAX_VALUE){
			timestampIndex = getObjectKeys().indexOf(SPALTE_TIMESTAMP);
		}
		return timestampIndex;
	}
	/**
	 * Casts the stored element to DateUtil, while setTimestamp hands a plain Date to
	 * setDataElement unchanged.
	 */
	public DateUtil getTimestamp(){
		int idx = getTimestampIndex();
		return (DateUtil) getDataElement(idx);
	}
	public void setTimestamp(Date newTimestamp){
		setDataElement(SPALTE_TIMESTAMP, newTimestamp, false);
	}
	private static int verantwortlicherIndex = Integer.MAX_VALUE;
	private int getVerantwortlicherIndex(){
		if(verantwortlicherIndex==Integer.MAX_VALUE){
			verantwortlicherIndex = getObjectKeys().indexOf(SPALTE_VERANTWORTLICHER);
		}
		return verantwortlicherIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnVerantwortlicher(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getVerantwortlicher(){
		int idx = getVerantwortlicherIndex();
		final Long id = (Long) getDataElement(idx);
		return id!=null?getObject(id):null;
	}
	protected void setVerantwortlicher(PersistentEMPSObject newObj){
		if(newObj==null){
			setDataElement(SPALTE_VERANTWORTLICHER, null, true);
		}else{
			setDataElement(SPALTE_VERANTWORTLICHER, newObj.getId(), true);
		}
	}
}
