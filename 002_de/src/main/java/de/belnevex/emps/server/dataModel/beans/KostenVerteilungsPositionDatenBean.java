/*
 * Abstract persistent record whose columns are read by position and written by column name, with a
 * deletion check that has no dependents of its own to visit. Each getter resolves its column's
 * position once from getObjectKeys(), caches it in a static field shared by all instances, and
 * reads the value at that position. Each setter passes the matching constant from
 * KostenVerteilungsPositionDatenBeanConstants to setDataElement. The two reference columns hold a
 * Long id: their getters turn it into an object through getObject, and their setters take it from
 * the passed object's getId().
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

public abstract class KostenVerteilungsPositionDatenBean extends PersistentAdmileoObject implements KostenVerteilungsPositionDatenBeanConstants {
 	@Override
	public void checkDeletion( java.util.concurrent.ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry )
	{
		// A cancelled asynchronous run stops here, so neither this level nor the superclass check
		// runs.
		if (super.getAsync().isCancelled())
			return;

	    // The list stays empty because no table is checked here as depending on this one, so
	    // invokeAll below has nothing to wait on and the superclass call does the remaining work.
	    List<RecursiveAction> actions = new ArrayList<>();

	  	RecursiveAction.invokeAll( actions );

        super.checkDeletion( forkJoinPool,  currentObjectEntry );
    }

	
	/**
	 * Integer.MAX_VALUE marks a position that has not been looked up yet; because the field is
	 * static, the first instance to call the getter fixes the position for every later instance.
	 * If the key is absent, indexOf returns -1, and that value is kept because it no longer equals
	 * the marker.
	 */
	private static int beschreibungIndex = Integer.MAX_VALUE;
	private int getBeschreibungIndex() {
	if(beschreibungIndex == Integer.MAX_VALUE) {
	// Wird nur einmal ausgeführt
		beschreibungIndex = getObjectKeys().indexOf("beschreibung");
		}
	return beschreibungIndex;
	}
	@Override
	public String getBeschreibung() {
		int index = getBeschreibungIndex();				
		// The cast expects a String or null at that position.
		return (String) getDataElement(index);
	}
	public void setBeschreibung(String beschreibung) {
		// Writes address the column by name, so they do not depend on the cached position; plain
		// value columns pass false here, while the reference columns pass true.
		setDataElement(SPALTE_BESCHREIBUNG, beschreibung, false);
	}
	
	private static int bezeichnungIndex = Integer.MAX_VALUE;
	private int getBezeichnungIndex() {
	if(bezeichnungIndex == Integer.MAX_VALUE) {
	// Wird nur einmal ausgeführt
		bezeichnungIndex = getObjectKeys().indexOf("bezeichnung");
		}
	return bezeichnungIndex;
	}
	public String getBezeichnung() {
		int index = getBezeichnungIndex();				
		return (String) getDataElement(index);
	}
	public void setBezeichnung(String bezeichnung) {
		setDataElement(SPALTE_BEZEICHNUNG, bezeichnung, false);
	}
	
	private static int kostenVerteilungsPositionIdIndex = Integer.MAX_VALUE;
	private int getKostenVerteilungsPositionIdIndex() {
	if(kostenVerteilungsPositionIdIndex == Integer.MAX_VALUE) {
	// Wird nur einmal ausgeführt
		kostenVerteilungsPositionIdIndex = getObjectKeys().indexOf("kosten_verteilungs_position_id");
		}
	return kostenVerteilungsPositionIdIndex;
	}
	
	/**
	*	Darf keine DeletionEntries hinzufügen, nur wenn dies die Klasse enthält, nicht aber wenn ein vererber diese referenziert
	*/
	public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnKostenVerteilungsPositionId(final de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry);
	protected PersistentEMPSObject getKostenVerteilungsPositionId() {
		int index = getKostenVerteilungsPositionIdIndex();		
		Long id = (Long) getDataElement(index);
		// A null id yields null without calling getObject; otherwise the stored Long is resolved,
		// so an id of 42 becomes getObject(42).
		return (id != null ? getObject(id) : null);
	}
	protected void setKostenVerteilungsPositionId(PersistentEMPSObject newObj) {
		if (newObj == null) {
			// Clearing the reference stores null; only the id is written, never the object itself.
			setDataElement(SPALTE_KOSTEN_VERTEILUNGS_POSITION_ID, null, true);
		} else {
			setDataElement(SPALTE_KOSTEN_VERTEILUNGS_POSITION_ID, newObj.getId(), true);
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
		// The value at this position is cast to DateUtil, so it must be stored as that type or be
		// null.
		return (DateUtil) getDataElement(index);
	}
	public void setTimestamp(Date timestamp) {
		setDataElement(SPALTE_TIMESTAMP, timestamp, false);
	}
}
