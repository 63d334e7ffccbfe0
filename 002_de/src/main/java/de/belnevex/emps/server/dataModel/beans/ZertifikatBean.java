/*
 * Maps a zertifikat row onto typed accessors for two date columns, a name and a person reference
 * that is resolved through getObject. Column positions are looked up once in getObjectKeys() and
 * kept in static fields, while setters write by column name. checkDeletion has no dependent tables
 * to visit, so after the cancellation check it goes straight to the superclass check.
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
 * Eine Bean für ein Objekt des Typs Zertifikat.
 * 
 * Dieser Code ist generiert
 * Änderungen an dieser Klasse gehen verloren!
 * 
 *
 */
public abstract class ZertifikatBean extends PersistentAdmileoObject implements ZertifikatBeanConstants {

	/**
	 * The action list stays empty, so invokeAll returns at once and only the cancellation check
	 * and super.checkDeletion take effect.
	 */
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry){
		if(getAsync().isCancelled()){
			return;
		}
		List<RecursiveAction> actions = new ArrayList<>();
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool, currentObjectEntry);
	}
	/**
	 * Integer.MAX_VALUE marks a position not yet looked up; once set, the value is shared by every
	 * instance.
	 */
	private static int gueltigAbIndex = Integer.MAX_VALUE;

	private int getGueltigAbIndex(){
		if(gueltigAbIndex == Integer.MAX_VALUE) {
			gueltigAbIndex = getObjectKeys().indexOf(SPALTE_GUELTIG_AB);
		}
		return gueltigAbIndex;
	}

	/** Datum, an dem das Zertifika ausgestellt wurde und ab an dem es gültig ist. */
	public DateUtil getGueltigAb(){
		int index = getGueltigAbIndex();
		return (DateUtil)getDataElement(index);
	}

	/**
	 * A non-null date is wrapped in DateUtil and the result of getOnlyDate() is stored, not the
	 * Date itself; null clears the column.
	 */
	public void setGueltigAb(Date gueltigAb){
		if(gueltigAb != null){
			setDataElement(SPALTE_GUELTIG_AB, new DateUtil(gueltigAb).getOnlyDate(), false);
		}else{
			setDataElement(SPALTE_GUELTIG_AB, null, false);
		}
	}
	private static int gueltigBisIndex = Integer.MAX_VALUE;

	private int getGueltigBisIndex(){
		if(gueltigBisIndex == Integer.MAX_VALUE) {
			gueltigBisIndex = getObjectKeys().indexOf(SPALTE_GUELTIG_BIS);
		}
		return gueltigBisIndex;
	}

	/** Datum, ab wann das Zertifikat nicht mehr wirksam ist. Wenn leer, dann gültig bis ewig in unbekannte Zukunft */
	public DateUtil getGueltigBis(){
		int index = getGueltigBisIndex();
		return (DateUtil)getDataElement(index);
	}

	public void setGueltigBis(Date gueltigBis){
		if(gueltigBis != null){
			setDataElement(SPALTE_GUELTIG_BIS, new DateUtil(gueltigBis).getOnlyDate(), false);
		}else{
			setDataElement(SPALTE_GUELTIG_BIS, null, false);
		}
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
	private static int personIdIndex = Integer.MAX_VALUE;

	private int getPersonIdIndex(){
		if(personIdIndex == Integer.MAX_VALUE) {
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		}
		return personIdIndex;
	}

	/**
	 * Subclasses supply the deletion check for the person_id column: it takes the entry of the
	 * object being checked and returns one for this object, in the same way
	 * ZeitlinieBean.checkDeletion uses its dependents' column checks.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

	protected PersistentEMPSObject getPersonId(){
		int index = getPersonIdIndex();
		// A null id gives null without calling getObject.
		Long id =  (Long)getDataElement(index);
		return id != null ? getObject(id) : null;
	}

	protected void setPersonId(PersistentEMPSObject newObj){
		if(newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		}else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
}
