/*
 * Maps a row of the zeitlinie table onto typed accessors and, before deletion, checks the
 * mta_jourfixe and zeitmarke rows that point to it through zeitlinie_id. Each getter finds its
 * column's position in getObjectKeys() once, keeps it in a static field and reads the value with
 * getDataElement, while setters write by column name through setDataElement. Reference columns
 * hold a Long id that getters resolve with getObject, and subclasses supply the abstract
 * per-column deletion checks. checkDeletion visits the dependents in parallel first and only then
 * hands over to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.LazyList;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Eine Bean für ein Objekt des Typs Zeitlinie.
 * 
 * Dieser Code ist generiert
 * Änderungen an dieser Klasse gehen verloren!
 * 
 *
 */
public abstract class ZeitlinieBean extends PersistentAdmileoObject implements ZeitlinieBeanConstants {

	/**
	 * Returns at once if the running async job is cancelled, so no entries are added. Otherwise it
	 * builds one RecursiveAction per dependent table. For each dependent row, that row's column
	 * check produces a child entry, and the check recurses into the row only when
	 * currentObjectEntry.addChild returns true, so rows that are not accepted are not walked
	 * further.
	 */
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
		if(getAsync().isCancelled()){
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				// Loads the mta_jourfixe rows whose zeitlinie_id refers to this object inside the
				// flag handler's withoutAnyFlag scope, and re-checks cancellation before each row
				// so a long list stops early.
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("mta_jourfixe"),getDependancy(getTypeForTable("mta_jourfixe"), "zeitlinie_id").getDependencies());
					for(PersistentAdmileoObject mta_jourfixe : dependedObjects){
						if(getAsync().isCancelled()){
							return;
						}
						DeletionCheckResultEntry child = ((MtaJourfixeBean)mta_jourfixe).checkDeletionForColumnZeitlinieId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							mta_jourfixe.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// Does the same walk for zeitmarke rows; both actions work on the same currentObjectEntry,
		// so addChild is called from two tasks.
		actions.add(new RecursiveAction() {
			@Override
			protected void compute() {
				getObjectStore().getFlagHandler().withoutAnyFlag().run(() -> {
					LazyList<PersistentAdmileoObject> dependedObjects = getGreedyList(getTypeForTable("zeitmarke"),getDependancy(getTypeForTable("zeitmarke"), "zeitlinie_id").getDependencies());
					for(PersistentAdmileoObject zeitmarke : dependedObjects){
						if(getAsync().isCancelled()){
							return;
						}
						DeletionCheckResultEntry child = ((ZeitmarkeBean)zeitmarke).checkDeletionForColumnZeitlinieId(currentObjectEntry);
						if(currentObjectEntry.addChild(child)) {
							zeitmarke.checkDeletion(forkJoinPool, child);
						}
					}
				});
			}
		});
		// invokeAll forks both actions and returns once both are done, so super.checkDeletion runs
		// only after every dependent has been visited.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Static cache shared by all instances, where Integer.MAX_VALUE means the position has not
	 * been looked up yet. For example, if is_milestone sits at position 1 of getObjectKeys(), the
	 * first call stores 1 and later calls skip the search. A -1 from indexOf is cached as well
	 * because it differs from the marker.
	 */
	private static int isMilestoneIndex = Integer.MAX_VALUE;

	private int getIsMilestoneIndex(){
		if(isMilestoneIndex == Integer.MAX_VALUE) {
			isMilestoneIndex = getObjectKeys().indexOf(SPALTE_IS_MILESTONE);
		}
		return isMilestoneIndex;
	}

	public boolean getIsMilestone(){
		int index = getIsMilestoneIndex();
		// The cast unboxes to boolean, so a null value in the column throws NullPointerException.
		return (Boolean)getDataElement(index);
	}

	public void setIsMilestone(boolean isMilestone){
		setDataElement(SPALTE_IS_MILESTONE, isMilestone, false);
	}
	private static int isSichtbarIndex = Integer.MAX_VALUE;

	private int getIsSichtbarIndex(){
		if(isSichtbarIndex == Integer.MAX_VALUE) {
			isSichtbarIndex = getObjectKeys().indexOf(SPALTE_IS_SICHTBAR);
		}
		return isSichtbarIndex;
	}

	public boolean getIsSichtbar(){
		int index = getIsSichtbarIndex();
		return (Boolean)getDataElement(index);
	}

	public void setIsSichtbar(boolean isSichtbar){
		setDataElement(SPALTE_IS_SICHTBAR, isSichtbar, false);
	}
	private static int nameIndex = Integer.MAX_VALUE;

	private int getNameIndex(){
		if(nameIndex == Integer.MAX_VALUE) {
			nameIndex = getObjectKeys().indexOf(SPALTE_NAME);
		}
		return nameIndex;
	}

	@Override
	public String getName(){
		int index = getNameIndex();
		return (String)getDataElement(index);
	}

	public void setName(String name){
		setDataElement(SPALTE_NAME, name, false);
	}
	private static int positionIndex = Integer.MAX_VALUE;

	private int getPositionIndex(){
		if(positionIndex == Integer.MAX_VALUE) {
			positionIndex = getObjectKeys().indexOf(SPALTE_POSITION);
		}
		return positionIndex;
	}

	/** Position des Listeneintrags */
	public int getPosition(){
		int index = getPositionIndex();
		return (Integer)getDataElement(index);
	}

	public void setPosition(int position){
		setDataElement(SPALTE_POSITION, position, false);
	}
	private static int projektelementIdIndex = Integer.MAX_VALUE;

	private int getProjektelementIdIndex(){
		if(projektelementIdIndex == Integer.MAX_VALUE) {
			projektelementIdIndex = getObjectKeys().indexOf(SPALTE_PROJEKTELEMENT_ID);
		}
		return projektelementIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnProjektelementId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * The column holds a Long id: null yields null, and any other id is resolved through
	 * getObject.
	 */
	protected PersistentEMPSObject getProjektelementId(){
		int index = getProjektelementIdIndex();
		Long id =  (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	/**
	 * Stores the id of newObj, or null to clear the reference; reference setters pass true to
	 * setDataElement where plain columns pass false.
	 */
	protected void setProjektelementId(PersistentEMPSObject newObj){
		if(newObj == null) {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, null, true);
		}else {
			setDataElement(SPALTE_PROJEKTELEMENT_ID, newObj.getId(), true);
		}
	}
	private static int rgbIndex = Integer.MAX_VALUE;

	private int getRgbIndex(){
		if(rgbIndex == Integer.MAX_VALUE) {
			rgbIndex = getObjectKeys().indexOf(SPALTE_RGB);
		}
		return rgbIndex;
	}

	public int getRgb(){
		int index = getRgbIndex();
		return (Integer)getDataElement(index);
	}

	public void setRgb(int rgb){
		setDataElement(SPALTE_RGB, rgb, false);
	}
	private static int zeitlinienFormIdIndex = Integer.MAX_VALUE;

	private int getZeitlinienFormIdIndex(){
		if(zeitlinienFormIdIndex == Integer.MAX_VALUE) {
			zeitlinienFormIdIndex = getObjectKeys().indexOf(SPALTE_ZEITLINIEN_FORM_ID);
		}
		return zeitlinienFormIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnZeitlinienFormId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getZeitlinienFormId(){
		int index = getZeitlinienFormIdIndex();
		Long id =  (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setZeitlinienFormId(PersistentEMPSObject newObj){
		if(newObj == null) {
			setDataElement(SPALTE_ZEITLINIEN_FORM_ID, null, true);
		}else {
			setDataElement(SPALTE_ZEITLINIEN_FORM_ID, newObj.getId(), true);
		}
	}
}
