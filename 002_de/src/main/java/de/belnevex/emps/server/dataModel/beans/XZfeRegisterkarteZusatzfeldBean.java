package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Bean for table x_zfe_registerkarte_zusatzfeld, with two string columns and two references stored
 * as Long ids.
 */
public abstract class XZfeRegisterkarteZusatzfeldBean extends PersistentAdmileoObject implements XZfeRegisterkarteZusatzfeldBeanConstants {

	@Override
	public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry) {
		// A cancelled asynchronous check skips both this step and the superclass check.
		if (getAsync().isCancelled()) {return;}

		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();
		
		// No actions are added, so this call finishes at once.
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}

	/*
	 *	*****************************   Attribute   *********************************************
	 */
	/**
	 * Spalte: ofk_identifizierer
	 */
	private static int ofkIdentifiziererIndex = Integer.MAX_VALUE;
	private int getOfkIdentifiziererIndex() {
		// MAX_VALUE means not looked up; the static result is shared by all instances, and -1 for
		// a missing column is cached without a retry.
		if(ofkIdentifiziererIndex == Integer.MAX_VALUE){
			ofkIdentifiziererIndex = getObjectKeys().indexOf(SPALTE_OFK_IDENTIFIZIERER);
		}
		return ofkIdentifiziererIndex;
	}
	/**
	 * Spalte: ofk_identifizierer
	 * 
	 * lesen
	 * 
	 * @return String
	 */
	public String getOfkIdentifizierer() {
		int index = getOfkIdentifiziererIndex();
		// Returns null when the column holds no value.
		return (String)getDataElement(index);
	}
	
	/**
	 * Spalte: ofk_identifizierer
	 * 
	 * schreiben
	 * 
	 * @param String ofkIdentifizierer
	 */
	public void setOfkIdentifizierer(String ofkIdentifizierer){
		// Plain attributes pass false, while the reference setters pass true.
		setDataElement(SPALTE_OFK_IDENTIFIZIERER, ofkIdentifizierer, false);
	}
	
	/**
	 * Spalte: tooltip
	 */
	private static int tooltipIndex = Integer.MAX_VALUE;
	private int getTooltipIndex() {
		if(tooltipIndex == Integer.MAX_VALUE){
			// Looked up once per class and then cached.
			tooltipIndex = getObjectKeys().indexOf(SPALTE_TOOLTIP);
		}
		return tooltipIndex;
	}
	/**
	 * Spalte: tooltip
	 * 
	 * lesen
	 * 
	 * @return String
	 */
	public String getTooltip() {
		int index = getTooltipIndex();
		return (String)getDataElement(index);
	}
	
	/**
	 * Spalte: tooltip
	 * 
	 * schreiben
	 * 
	 * @param String tooltip
	 */
	public void setTooltip(String tooltip){
		// Written with flag false like the other plain string column.
		setDataElement(SPALTE_TOOLTIP, tooltip, false);
	}
	
	/**
	 * Spalte: zfe_registerkarte_id
	 */
	private static int zfeRegisterkarteIdIndex = Integer.MAX_VALUE;
	private int getZfeRegisterkarteIdIndex() {
		if(zfeRegisterkarteIdIndex == Integer.MAX_VALUE){
			// Static cache filled on first use.
			zfeRegisterkarteIdIndex = getObjectKeys().indexOf(SPALTE_ZFE_REGISTERKARTE_ID);
		}
		return zfeRegisterkarteIdIndex;
	}
	/**
	 * überprüft im Kontext des Löschvorgangs, ob über die Spalte zfe_registerkarte_id
	 * referenzierte PersistentAdmileoObjects noch existieren. 
	 * Bei Existenz wird der Fehler in currentObjectEntry angefügt
	 */
	 public abstract DeletionCheckResultEntry checkDeletionForColumnZfeRegisterkarteId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Spalte: zfe_registerkarte_id
	 * 
	 * lesen
	 * 
	 * @return PersistentEMPSObject
	 */
	protected PersistentEMPSObject getZfeRegisterkarteId(){
		int index = getZfeRegisterkarteIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null; otherwise the object is resolved by id.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Spalte: zfe_registerkarte_id
	 * 
	 * schreiben
	 * 
	 * @param PersistentEMPSObject newObj
	 */
	protected void setZfeRegisterkarteId(PersistentEMPSObject newObj){
		if (newObj == null){
			setDataElement(SPALTE_ZFE_REGISTERKARTE_ID, null, true);
		} else {
			// Only the id is stored, with flag true for a reference column.
			setDataElement(SPALTE_ZFE_REGISTERKARTE_ID,Long.valueOf(newObj.getId()), true);
		}
	}
	
	/**
	 * Spalte: zfe_zusatzfeld_id
	 */
	private static int zfeZusatzfeldIdIndex = Integer.MAX_VALUE;
	private int getZfeZusatzfeldIdIndex() {
		if(zfeZusatzfeldIdIndex == Integer.MAX_VALUE){
			// Static cache filled on first use.
			zfeZusatzfeldIdIndex = getObjectKeys().indexOf(SPALTE_ZFE_ZUSATZFELD_ID);
		}
		return zfeZusatzfeldIdIndex;
	}
	/**
	 * überprüft im Kontext des Löschvorgangs, ob über die Spalte zfe_zusatzfeld_id
	 * referenzierte PersistentAdmileoObjects noch existieren. 
	 * Bei Existenz wird der Fehler in currentObjectEntry angefügt
	 */
	 public abstract DeletionCheckResultEntry checkDeletionForColumnZfeZusatzfeldId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Spalte: zfe_zusatzfeld_id
	 * 
	 * lesen
	 * 
	 * @return PersistentEMPSObject
	 */
	protected PersistentEMPSObject getZfeZusatzfeldId(){
		int index = getZfeZusatzfeldIdIndex();
		Long id = (Long)getDataElement(index);
		// A null id yields null without calling getObject.
		return id != null ? getObject(id) : null;
	}

	/**
	 * Spalte: zfe_zusatzfeld_id
	 * 
	 * schreiben
	 * 
	 * @param PersistentEMPSObject newObj
	 */
	protected void setZfeZusatzfeldId(PersistentEMPSObject newObj){
		if (newObj == null){
			setDataElement(SPALTE_ZFE_ZUSATZFELD_ID, null, true);
		} else {
			// Only the id is stored; getZfeZusatzfeldId resolves it back through getObject.
			setDataElement(SPALTE_ZFE_ZUSATZFELD_ID,Long.valueOf(newObj.getId()), true);
		}
	}
	
	
}
