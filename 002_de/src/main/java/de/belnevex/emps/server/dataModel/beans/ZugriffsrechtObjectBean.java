/*
 * Gives typed access to one zugriffsrecht_object row, which has four boolean flag columns and five
 * columns holding ids of other persistent objects. Each column's position in getObjectKeys() is
 * looked up once and cached in a static field. Getters then read the slot by index, while setters
 * write by column name through setDataElement. Reference getters turn the stored Long back into an
 * object with getObject, and their setters store the object's id or null. checkDeletion adds no
 * dependent tables of its own and passes straight on to the inherited check, and the five abstract
 * checkDeletionForColumn methods are left to concrete subclasses.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.RecursiveAction;

/**
 * Objekt für die Tabelle [zugriffsrecht_object] 
 */
public abstract class ZugriffsrechtObjectBean  extends PersistentAdmileoObject implements ZugriffsrechtObjectBeanConstants {

	/**
	 * With an empty task list, invokeAll returns at once, so after the cancellation check only
	 * super.checkDeletion does any work.
	 */
	public void checkDeletion(ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry) {
		if(getAsync().isCancelled())
			return;		
		List<RecursiveAction> actions = new ArrayList<>();		
		RecursiveAction.invokeAll(actions);
		super.checkDeletion(forkJoinPool,  currentObjectEntry);
	}

	
	/**
	 * The field is static, so the index found by the first instance serves all instances.
	 * MAX_VALUE stands for not yet looked up, and a missing column caches -1.
	 */
	private static int firmenrolleIdIndex = Integer.MAX_VALUE;
	private int getFirmenrolleIdIndex() {
		if(firmenrolleIdIndex == Integer.MAX_VALUE)
			firmenrolleIdIndex = getObjectKeys().indexOf(SPALTE_FIRMENROLLE_ID);
		return firmenrolleIdIndex;
	}
	/**
	 * Concrete subclasses build this row's result entry when the referenced firmenrolle object is
	 * checked. ZksZutrittszeitplanBean shows the caller side, which adds such an entry as a child
	 * and recurses only if the entry was accepted.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnFirmenrolleId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getFirmenrolleId() {
		int index = getFirmenrolleIdIndex();
		// A null slot means there is no reference and yields null; otherwise the Long id, for
		// example 42, is resolved with getObject(42).
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	
	/**
	 * Reference setters pass true as the third argument to setDataElement, while the boolean
	 * setters below pass false.
	 */
	protected void setFirmenrolleId (PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_FIRMENROLLE_ID, null, true);
		else
			setDataElement(SPALTE_FIRMENROLLE_ID, newObj.getId(), true);
	}
	
	
	private static int isBccIndex = Integer.MAX_VALUE;
	private int getIsBccIndex() {
		if(isBccIndex == Integer.MAX_VALUE)
			isBccIndex = getObjectKeys().indexOf(SPALTE_IS_BCC);
		return isBccIndex;
	}

	public boolean getIsBcc () {
		int index = getIsBccIndex();
		// The cast unboxes a Boolean, so a null slot throws NullPointerException instead of
		// returning false.
		return (boolean) getDataElement(index);
	}
	
	public void setIsBcc (boolean isBcc) {
		setDataElement(SPALTE_IS_BCC , isBcc, false);
	}
	
	
	
	private static int isCcIndex = Integer.MAX_VALUE;
	private int getIsCcIndex() {
		if(isCcIndex == Integer.MAX_VALUE)
			isCcIndex = getObjectKeys().indexOf(SPALTE_IS_CC);
		return isCcIndex;
	}

	public boolean getIsCc () {
		int index = getIsCcIndex();
		return (boolean) getDataElement(index);
	}
	
	public void setIsCc (boolean isCc) {
		setDataElement(SPALTE_IS_CC , isCc, false);
	}
	
	
	
	private static int isEmpfaengerIndex = Integer.MAX_VALUE;
	private int getIsEmpfaengerIndex() {
		if(isEmpfaengerIndex == Integer.MAX_VALUE)
			isEmpfaengerIndex = getObjectKeys().indexOf(SPALTE_IS_EMPFAENGER);
		return isEmpfaengerIndex;
	}

	public boolean getIsEmpfaenger () {
		int index = getIsEmpfaengerIndex();
		return (boolean) getDataElement(index);
	}
	
	public void setIsEmpfaenger (boolean isEmpfaenger) {
		setDataElement(SPALTE_IS_EMPFAENGER , isEmpfaenger, false);
	}
	
	
	
	private static int isModulrechtIndex = Integer.MAX_VALUE;
	private int getIsModulrechtIndex() {
		if(isModulrechtIndex == Integer.MAX_VALUE)
			isModulrechtIndex = getObjectKeys().indexOf(SPALTE_IS_MODULRECHT);
		return isModulrechtIndex;
	}

	public boolean getIsModulrecht () {
		int index = getIsModulrechtIndex();
		return (boolean) getDataElement(index);
	}
	
	public void setIsModulrecht (boolean isModulrecht) {
		setDataElement(SPALTE_IS_MODULRECHT , isModulrecht, false);
	}
	
	
	
	private static int personIdIndex = Integer.MAX_VALUE;
	private int getPersonIdIndex() {
		if(personIdIndex == Integer.MAX_VALUE)
			personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
		return personIdIndex;
	}
	/**
	 * This follows the same pattern as the firmenrolle reference: subclasses supply the entry, and
	 * getPersonId and setPersonId convert between the stored Long and the object.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getPersonId() {
		int index = getPersonIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	
	protected void setPersonId (PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_PERSON_ID, null, true);
		else
			setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
	}
	
	
	private static int systemrolleIdIndex = Integer.MAX_VALUE;
	private int getSystemrolleIdIndex() {
		if(systemrolleIdIndex == Integer.MAX_VALUE)
			systemrolleIdIndex = getObjectKeys().indexOf(SPALTE_SYSTEMROLLE_ID);
		return systemrolleIdIndex;
	}
	/**
	 * Subclass hook for the systemrolle reference; the getter and setter below follow the same
	 * null-to-null rule as the other references.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnSystemrolleId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getSystemrolleId() {
		int index = getSystemrolleIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	
	protected void setSystemrolleId (PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_SYSTEMROLLE_ID, null, true);
		else
			setDataElement(SPALTE_SYSTEMROLLE_ID, newObj.getId(), true);
	}
	
	
	private static int xmlExportIdIndex = Integer.MAX_VALUE;
	private int getXmlExportIdIndex() {
		if(xmlExportIdIndex == Integer.MAX_VALUE)
			xmlExportIdIndex = getObjectKeys().indexOf(SPALTE_XML_EXPORT_ID);
		return xmlExportIdIndex;
	}
	/**
	 * Subclass hook for the xml_export reference, built like the ones above.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExportId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getXmlExportId() {
		int index = getXmlExportIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	
	protected void setXmlExportId (PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_XML_EXPORT_ID, null, true);
		else
			setDataElement(SPALTE_XML_EXPORT_ID, newObj.getId(), true);
	}
	
	
	private static int xmlExportmodulIdIndex = Integer.MAX_VALUE;
	private int getXmlExportmodulIdIndex() {
		if(xmlExportmodulIdIndex == Integer.MAX_VALUE)
			xmlExportmodulIdIndex = getObjectKeys().indexOf(SPALTE_XML_EXPORTMODUL_ID);
		return xmlExportmodulIdIndex;
	}
	/**
	 * Subclass hook for the xml_exportmodul reference, the last of the five reference columns.
	 */
	public abstract DeletionCheckResultEntry checkDeletionForColumnXmlExportmodulId(DeletionCheckResultEntry currentObjectEntry);
	
	protected PersistentEMPSObject getXmlExportmodulId() {
		int index = getXmlExportmodulIdIndex();
		Long id = (Long) getDataElement(index);
		return id != null ? getObject(id.longValue()) : null;
	}
	
	protected void setXmlExportmodulId (PersistentEMPSObject newObj) {
		if(newObj == null)
			setDataElement(SPALTE_XML_EXPORTMODUL_ID, null, true);
		else
			setDataElement(SPALTE_XML_EXPORTMODUL_ID, newObj.getId(), true);
	}
	
	
}
