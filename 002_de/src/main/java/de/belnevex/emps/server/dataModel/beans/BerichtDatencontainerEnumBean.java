/*
 * Represents one row of bericht_datencontainer_enum, which points to a report and to a report
 * filter and holds several string columns. No table refers to this one, so its deletion check only
 * tests for cancellation and then hands over to the inherited check. Each column position is found
 * lazily in the key list and kept in a static field shared by all instances. The reference getters
 * turn a stored id back into an object. BerichtBean and BerichtFilterBean call the two abstract
 * checkDeletionForColumn methods on rows of this table when the referenced report or filter is
 * checked for deletion.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

public abstract class BerichtDatencontainerEnumBean
		extends PersistentAdmileoObject
		implements BerichtDatencontainerEnumBeanConstants {

	/**
	 * The task list stays empty because there are no dependent tables. invokeAll on an empty
	 * collection returns at once, so only the inherited check does any work.
	 */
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
	 * Cached key-list position, using the same Integer.MAX_VALUE "not yet looked up" marker as the
	 * other index fields. Being static, it is computed once for all instances.
	 */
	private static int berichtAufrufModulIndex = Integer.MAX_VALUE;

	private int getBerichtAufrufModulIndex(){
		if(berichtAufrufModulIndex == Integer.MAX_VALUE){
			berichtAufrufModulIndex = getObjectKeys().indexOf("bericht_aufruf_modul");
		}
		return berichtAufrufModulIndex;
	}
	public String getBerichtAufrufModul() {
		int index = getBerichtAufrufModulIndex();
		return (String) getDataElement(index);
	}
	public void setBerichtAufrufModul(String berichtAufrufModul) {
		setDataElement("bericht_aufruf_modul", berichtAufrufModul, false);
	}

	private static int berichtAufrufObjektIndex = Integer.MAX_VALUE;

	private int getBerichtAufrufObjektIndex(){
		if(berichtAufrufObjektIndex == Integer.MAX_VALUE){
			berichtAufrufObjektIndex = getObjectKeys().indexOf("bericht_aufruf_objekt");
		}
		return berichtAufrufObjektIndex;
	}
	public String getBerichtAufrufObjekt() {
		int index = getBerichtAufrufObjektIndex();
		return (String) getDataElement(index);
	}
	public void setBerichtAufrufObjekt(String berichtAufrufObjekt) {
		setDataElement("bericht_aufruf_objekt", berichtAufrufObjekt, false);
	}

	private static int berichtFilterIdIndex = Integer.MAX_VALUE;

	private int getBerichtFilterIdIndex(){
		if(berichtFilterIdIndex == Integer.MAX_VALUE){
			berichtFilterIdIndex = getObjectKeys().indexOf("bericht_filter_id");
		}
		return berichtFilterIdIndex;
	}
	/**
	 * BerichtFilterBean.checkDeletion calls this on each row whose bericht_filter_id points at the
	 * filter being checked. The entry it returns is added under the filter's entry.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBerichtFilterId(DeletionCheckResultEntry currentObjectEntry);
	/**
	 * Gives null when no filter id is stored, and otherwise the object resolved from that id.
	 */
	protected PersistentEMPSObject getBerichtFilterId() {
		int index = getBerichtFilterIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	/**
	 * Passing null clears the link; any other object is stored by its id. Both are written with
	 * true as the third argument, like the other reference column.
	 */
	protected void setBerichtFilterId(PersistentEMPSObject newObj ) {
		if(newObj == null){
			setDataElement("bericht_filter_id", null, true);
		} else {
			setDataElement("bericht_filter_id", newObj.getId(), true);
		}
	}

	private static int berichtIdIndex = Integer.MAX_VALUE;

	private int getBerichtIdIndex(){
		if(berichtIdIndex == Integer.MAX_VALUE){
			berichtIdIndex = getObjectKeys().indexOf("bericht_id");
		}
		return berichtIdIndex;
	}
	/**
	 * BerichtBean.checkDeletion calls this on each row whose bericht_id points at the report being
	 * checked.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnBerichtId(DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getBerichtId() {
		int index = getBerichtIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id) : null;
	}
	protected void setBerichtId(PersistentEMPSObject newObj ) {
		if(newObj == null){
			setDataElement("bericht_id", null, true);
		} else {
			setDataElement("bericht_id", newObj.getId(), true);
		}
	}

	private static int datencontainerIndex = Integer.MAX_VALUE;

	private int getDatencontainerIndex(){
		if(datencontainerIndex == Integer.MAX_VALUE){
			datencontainerIndex = getObjectKeys().indexOf("datencontainer");
		}
		return datencontainerIndex;
	}
	public String getDatencontainer() {
		int index = getDatencontainerIndex();
		return (String) getDataElement(index);
	}
	public void setDatencontainer(String datencontainer) {
		setDataElement("datencontainer", datencontainer, false);
	}

	private static int objectCollectorTypeIndex = Integer.MAX_VALUE;

	private int getObjectCollectorTypeIndex(){
		if(objectCollectorTypeIndex == Integer.MAX_VALUE){
			objectCollectorTypeIndex = getObjectKeys().indexOf("object_collector_type");
		}
		return objectCollectorTypeIndex;
	}
	public String getObjectCollectorType() {
		int index = getObjectCollectorTypeIndex();
		return (String) getDataElement(index);
	}
	public void setObjectCollectorType(String objectCollectorType) {
		setDataElement("object_collector_type", objectCollectorType, false);
	}

	private static int pathIndex = Integer.MAX_VALUE;

	private int getPathIndex(){
		if(pathIndex == Integer.MAX_VALUE){
			pathIndex = getObjectKeys().indexOf("path");
		}
		return pathIndex;
	}
	public String getPath() {
		int index = getPathIndex();
		return (String) getDataElement(index);
	}
	public void setPath(String path) {
		setDataElement("path", path, false);
	}

}
