/*
 * Abstract persistent record for one data row under a sub-position, with is_default, is_geloescht,
 * verteilte_plankosten, verteilte_progn_gesamtkosten, a timestamp, and references to a
 * sub-position and a person. Its deletion check has no dependents to visit and hands straight to
 * the superclass. KostenVerteilungsTeilpositionBean reaches rows of this type through the abstract
 * checkDeletionForColumnKostenVerteilungsTeilpositionId method while walking its own dependents.
 * Each column's position is looked up once from getObjectKeys() and cached in a static field;
 * getters read by that position, and setters write by the column-name constant.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.RecursiveAction;

public abstract class KostenVerteilungsTeilpositionDatenBean extends PersistentAdmileoObject implements KostenVerteilungsTeilpositionDatenBeanConstants {
 	@Override
	public void checkDeletion( java.util.concurrent.ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry )
	{
		// A cancelled asynchronous run returns before the superclass check.
		if (super.getAsync().isCancelled())
			return;

	    // Empty because no table is walked as depending on this one; invokeAll returns at once.
	    List<RecursiveAction> actions = new ArrayList<>();

	  	RecursiveAction.invokeAll( actions );

        super.checkDeletion( forkJoinPool,  currentObjectEntry );
    }

	
	private static int isDefaultIndex = Integer.MAX_VALUE;
	private int getIsDefaultIndex() {
	// Integer.MAX_VALUE is the not-yet-resolved marker; a missing key caches -1 and is not looked
	// up again.
	if(isDefaultIndex == Integer.MAX_VALUE) {
	// Wird nur einmal ausgeführt
		isDefaultIndex = getObjectKeys().indexOf("is_default");
		}
	return isDefaultIndex;
	}
	public boolean getIsDefault() {
		int index = getIsDefaultIndex();				
		// The cast unboxes, so the stored value must be a non-null Boolean; a null value throws
		// NullPointerException here.
		return (boolean) getDataElement(index);
	}
	public void setIsDefault(boolean isDefault) {
		// The primitive argument is boxed before it is stored, so this setter cannot write null.
		setDataElement(SPALTE_IS_DEFAULT, isDefault, false);
	}
	
	private static int isGeloeschtIndex = Integer.MAX_VALUE;
	private int getIsGeloeschtIndex() {
	if(isGeloeschtIndex == Integer.MAX_VALUE) {
	// Wird nur einmal ausgeführt
		isGeloeschtIndex = getObjectKeys().indexOf("is_geloescht");
		}
	return isGeloeschtIndex;
	}
	public boolean getIsGeloescht() {
		int index = getIsGeloeschtIndex();				
		return (boolean) getDataElement(index);
	}
	public void setIsGeloescht(boolean isGeloescht) {
		setDataElement(SPALTE_IS_GELOESCHT, isGeloescht, false);
	}
	
	private static int kostenVerteilungsTeilpositionIdIndex = Integer.MAX_VALUE;
	private int getKostenVerteilungsTeilpositionIdIndex() {
	if(kostenVerteilungsTeilpositionIdIndex == Integer.MAX_VALUE) {
	// Wird nur einmal ausgeführt
		kostenVerteilungsTeilpositionIdIndex = getObjectKeys().indexOf("kosten_verteilungs_teilposition_id");
		}
	return kostenVerteilungsTeilpositionIdIndex;
	}
	
	/**
	*	Darf keine DeletionEntries hinzufügen, nur wenn dies die Klasse enthält, nicht aber wenn ein vererber diese referenziert
	*/
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnKostenVerteilungsTeilpositionId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getKostenVerteilungsTeilpositionId() {
		int index = getKostenVerteilungsTeilpositionIdIndex();		
		Long id = (Long) getDataElement(index);
		// A null id returns null; otherwise the Long is resolved through getObject, so an id of 7
		// yields getObject(7).
		return (id != null ? getObject(id) : null);
	}
	protected void setKostenVerteilungsTeilpositionId(PersistentEMPSObject newObj) {
		// Passing null clears the reference column; otherwise only newObj's id is stored, with the
		// true flag used for reference columns.
		if (newObj == null) {
			setDataElement(SPALTE_KOSTEN_VERTEILUNGS_TEILPOSITION_ID, null, true);
		} else {
			setDataElement(SPALTE_KOSTEN_VERTEILUNGS_TEILPOSITION_ID, newObj.getId(), true);
		}
	}
	
	
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
	if(personIdIndex == Integer.MAX_VALUE) {
	// Wird nur einmal ausgeführt
		personIdIndex = getObjectKeys().indexOf("person_id");
		}
	return personIdIndex;
	}
	
	/**
	*	Darf keine DeletionEntries hinzufügen, nur wenn dies die Klasse enthält, nicht aber wenn ein vererber diese referenziert
	*/
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();		
		Long id = (Long) getDataElement(index);
		return (id != null ? getObject(id) : null);
	}
	protected void setPersonId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			setDataElement(SPALTE_PERSON_ID, null, true);
		} else {
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
		}
	}
	
	private static int timestampIndex = Integer.MAX_VALUE;
	private int getTimestampIndex() {
	if(timestampIndex == Integer.MAX_VALUE) {
	// Wird nur einmal ausgeführt
		timestampIndex = getObjectKeys().indexOf("timestamp");
		}
	return timestampIndex;
	}
	public DateUtil getTimestamp() {
		int index = getTimestampIndex();				
		// The stored value must be a DateUtil or null for this cast to succeed.
		return (DateUtil) getDataElement(index);
	}
	public void setTimestamp(Date timestamp) {
		setDataElement(SPALTE_TIMESTAMP, timestamp, false);
	}
	
	private static int verteiltePlankostenIndex = Integer.MAX_VALUE;
	private int getVerteiltePlankostenIndex() {
	if(verteiltePlankostenIndex == Integer.MAX_VALUE) {
	// Wird nur einmal ausgeführt
		verteiltePlankostenIndex = getObjectKeys().indexOf("verteilte_plankosten");
		}
	return verteiltePlankostenIndex;
	}
	public long getVerteiltePlankosten() {
		int index = getVerteiltePlankostenIndex();				
		// The cast unboxes through Long, so the value must be a non-null Long; an Integer at this
		// position throws ClassCastException instead of widening.
		return (long) getDataElement(index);
	}
	public void setVerteiltePlankosten(long verteiltePlankosten) {
		setDataElement(SPALTE_VERTEILTE_PLANKOSTEN, verteiltePlankosten, false);
	}
	
	private static int verteiltePrognGesamtkostenIndex = Integer.MAX_VALUE;
	private int getVerteiltePrognGesamtkostenIndex() {
	if(verteiltePrognGesamtkostenIndex == Integer.MAX_VALUE) {
	// Wird nur einmal ausgeführt
		verteiltePrognGesamtkostenIndex = getObjectKeys().indexOf("verteilte_progn_gesamtkosten");
		}
	return verteiltePrognGesamtkostenIndex;
	}
	public Long getVerteiltePrognGesamtkosten() {
		int index = getVerteiltePrognGesamtkostenIndex();				
		// The boxed return passes a null value through unchanged, unlike the primitive getter for
		// verteilte_plankosten.
		return (Long) getDataElement(index);
	}
	public void setVerteiltePrognGesamtkosten(Long verteiltePrognGesamtkosten) {
		// Accepts null, so this column can be cleared, which setVerteiltePlankosten cannot do.
		setDataElement(SPALTE_VERTEILTE_PROGN_GESAMTKOSTEN, verteiltePrognGesamtkosten, false);
	}
}
