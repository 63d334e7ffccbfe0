/*
 * Abstract persistent record for the osb_value table, holding text, number and timestamp columns
 * plus references to an osb row, a person and a project element. Every column follows one scheme:
 * a static index cached on first use from getObjectKeys, a getter that reads getDataElement at
 * that index and casts it, and a setter that writes by column name. Reference columns store a Long
 * id and resolve it through getObject. checkDeletion registers no dependent tables, and OsbBean
 * calls checkDeletionForColumnOsbId on each row that refers to it.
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

public abstract class OsbValueBean
extends PersistentAdmileoObject
implements OsbValueBeanConstants {

	/**
	 * The action list stays empty, so invokeAll has no tasks to run, and only the cancellation
	 * check and the superclass check take effect.
	 */
	@Override
	public void checkDeletion(ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry){
		if(getAsync().isCancelled()){
			return;
		}
		final List<RecursiveAction> actions = new ArrayList<>();

					RecursiveAction.invokeAll(actions);

		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Static, so the index is looked up once for all instances; a missing key caches -1.
	 */
	private static int columnKeyStrIndex = Integer.MAX_VALUE;
	private int getColumnKeyStrIndex(){
		if(columnKeyStrIndex==Integer.MAX_VALUE){
			columnKeyStrIndex = getObjectKeys().indexOf(SPALTE_COLUMN_KEY_STR);
		}
		return columnKeyStrIndex;
	}
	public String getColumnKeyStr(){
		int idx = getColumnKeyStrIndex();
		return (String) getDataElement(idx);
	}
	public void setColumnKeyStr(String newColumnKeyStr){
		setDataElement(SPALTE_COLUMN_KEY_STR, newColumnKeyStr, false);
	}
	private static int kommentarIndex = Integer.MAX_VALUE;
	private int getKommentarIndex(){
		if(kommentarIndex==Integer.MAX_VALUE){
			kommentarIndex = getObjectKeys().indexOf(SPALTE_KOMMENTAR);
		}
		return kommentarIndex;
	}
	public String getKommentar(){
		int idx = getKommentarIndex();
		return (String) getDataElement(idx);
	}
	public void setKommentar(String newKommentar){
		setDataElement(SPALTE_KOMMENTAR, newKommentar, false);
	}
	private static int lineNumberIndex = Integer.MAX_VALUE;
	private int getLineNumberIndex(){
		if(lineNumberIndex==Integer.MAX_VALUE){
			lineNumberIndex = getObjectKeys().indexOf(SPALTE_LINE_NUMBER);
		}
		return lineNumberIndex;
	}
	/**
	 * Unboxes the stored element through a cast to int, so a null element throws
	 * NullPointerException instead of giving a default.
	 */
	public int getLineNumber(){
		int idx = getLineNumberIndex();
		return (int) getDataElement(idx);
	}
	public void setLineNumber(int newLineNumber){
		setDataElement(SPALTE_LINE_NUMBER, newLineNumber, false);
	}
	private static int osbIdIndex = Integer.MAX_VALUE;
	private int getOsbIdIndex(){
		if(osbIdIndex==Integer.MAX_VALUE){
			osbIdIndex = getObjectKeys().indexOf(SPALTE_OSB_ID);
		}
		return osbIdIndex;
	}

	/**
	 * OsbBean.checkDeletion calls this for each row whose osb_id points at the osb row being
	 * checked. The returned entry becomes that row's child entry if addChild accepts it.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnOsbId(DeletionCheckResultEntry currentObjectEntry);

	/**
	 * Returns null when no id is stored; otherwise returns the object that getObject finds for the
	 * id.
	 */
	protected PersistentEMPSObject getOsbId(){
		int idx = getOsbIdIndex();
		final Long id = (Long) getDataElement(idx);
		return id!=null?getObject(id):null;
	}
	/**
	 * Like the other reference setters, this stores newObj.getId() or null and passes true as the
	 * third argument; value setters such as setKommentar pass false.
	 */
	protected void setOsbId(PersistentEMPSObject newObj){
		if(newObj==null){
			setDataElement(SPALTE_OSB_ID, null, true);
		}else{
			setDataElement(SPALTE_OSB_ID, newObj.getId(), true);
		}
	}
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex(){
		if(personIdIndex==Integer.MAX_VALUE){
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId(){
		int idx = getPersonIdIndex();
		final Long id = (Long) getDataElement(idx);
		return id!=null?getObject(id):null;
	}
	protected void setPersonId(PersistentEMPSObject newObj){
		if(newObj==null){
			setDataElement(SPALTE_PERSON_ID, null, true);
		}else{
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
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
	public DateUtil getTimestamp(){
		int idx = getTimestampIndex();
		return (DateUtil) getDataElement(idx);
	}
	public void setTimestamp(Date newTimestamp){
		setDataElement(SPALTE_TIMESTAMP, newTimestamp, false);
	}
	private static int valueIndex = Integer.MAX_VALUE;
	private int getValueIndex(){
		if(valueIndex==Integer.MAX_VALUE){
			valueIndex = getObjectKeys().indexOf(SPALTE_VALUE);
		}
		return valueIndex;
	}
	/**
	 * Returns the boxed Double as stored, so an empty column comes back as null; getValue2 works
	 * the same way for value2.
	 */
	public Double getValue(){
		int idx = getValueIndex();
		return (Double) getDataElement(idx);
	}
	public void setValue(Double newValue){
		setDataElement(SPALTE_VALUE, newValue, false);
	}
	private static int value2Index = Integer.MAX_VALUE;
	private int getValue2Index(){
		if(value2Index==Integer.MAX_VALUE){
			value2Index = getObjectKeys().indexOf(SPALTE_VALUE2);
		}
		return value2Index;
	}
	public Double getValue2(){
		int idx = getValue2Index();
		return (Double) getDataElement(idx);
	}
	public void setValue2(Double newValue2){
		setDataElement(SPALTE_VALUE2, newValue2, false);
	}
}
