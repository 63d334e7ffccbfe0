/*
 * Maps one row of table dokumenten_vorlage onto the data-element storage inherited from
 * PersistentAdmileoObject. Each column has a getter that reads by a lazily cached position and a
 * setter that writes by column name. The sprachen, vorlagen_struktur and person columns hold ids:
 * their getters resolve the stored Long through getObject, and their setters store only
 * newObj.getId(). Subclasses supply the abstract checkDeletionForColumn... methods. In the pattern
 * shown in DokumentenkategorieBean, a referenced table's deletion check calls such a method for
 * each dependent row.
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

public abstract class DokumentenVorlageBean extends PersistentAdmileoObject
implements DokumentenVorlageBeanConstants {


/**
 * Deletion check for this object. It returns at once if the async job is cancelled. It queues no
 * child actions of its own, so invokeAll has nothing to run, and the entry then goes to the
 * superclass check.
 */
@Override
public void checkDeletion( ForkJoinPool forkJoinPool, DeletionCheckResultEntry currentObjectEntry ) {
	if ( getAsync().isCancelled()) {
		return;
	}
	List<RecursiveAction> actions = new ArrayList<RecursiveAction>();








	RecursiveAction.invokeAll(actions);

	super.checkDeletion(forkJoinPool, currentObjectEntry);
}

/**
 * Position of sprachen_id in getObjectKeys(). It is static, so every instance shares it, which
 * assumes all instances list their keys in the same order. Integer.MAX_VALUE means not yet looked
 * up.
 */
private static int sprachenIdIndex = Integer.MAX_VALUE;

private int getSprachenIdIndex() {
	// Only the MAX_VALUE sentinel triggers a lookup, so a result of -1 from indexOf is cached as
	// well and never retried.
	if (sprachenIdIndex == Integer.MAX_VALUE)
	{
		sprachenIdIndex = getObjectKeys().indexOf(SPALTE_SPRACHEN_ID);
	}
	return sprachenIdIndex;
}


/**
 * Pruefe auf Fremdschluessel sprachen auf depended Objects
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry currentObjectEntry);

/**
 * Getter Foreign TableObject sprachenId
 */
protected PersistentEMPSObject getSprachenId()
{
	int index = getSprachenIdIndex();
	// Reads the id by cached position; a null id returns null without calling getObject.
	Long id = (Long) getDataElement(index);
	return id != null ? getObject(id.longValue()) : null;
}

/**
 * Setter Foreign TableObject sprachenId
 */
protected void setSprachenId(PersistentEMPSObject newObj) {
	// Writes by column name, not by the cached index; null clears the reference.
	if ( newObj == null ) {
		setDataElement(SPALTE_SPRACHEN_ID, null);
	}
	else {
		setDataElement(SPALTE_SPRACHEN_ID, newObj.getId());
	}
}


/**
 * Same lazy static position cache, for vorlagen_struktur_id.
 */
private static int vorlagenStrukturIdIndex = Integer.MAX_VALUE;

private int getVorlagenStrukturIdIndex() {
	if (vorlagenStrukturIdIndex == Integer.MAX_VALUE)
	{
		vorlagenStrukturIdIndex = getObjectKeys().indexOf(SPALTE_VORLAGEN_STRUKTUR_ID);
	}
	return vorlagenStrukturIdIndex;
}


/**
 * Pruefe auf Fremdschluessel vorlagenStruktur auf depended Objects
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnVorlagenStrukturId(DeletionCheckResultEntry currentObjectEntry);

/**
 * Getter Foreign TableObject vorlagenStrukturId
 */
protected PersistentEMPSObject getVorlagenStrukturId()
{
	int index = getVorlagenStrukturIdIndex();
	// A null id yields null; otherwise the id is resolved through getObject.
	Long id = (Long) getDataElement(index);
	return id != null ? getObject(id.longValue()) : null;
}

/**
 * Setter Foreign TableObject vorlagenStrukturId
 */
protected void setVorlagenStrukturId(PersistentEMPSObject newObj) {
	if ( newObj == null ) {
		setDataElement(SPALTE_VORLAGEN_STRUKTUR_ID, null);
	}
	else {
		setDataElement(SPALTE_VORLAGEN_STRUKTUR_ID, newObj.getId());
	}
}


/**
 * Same lazy static position cache, for object_id.
 */
private static int objectIdIndex = Integer.MAX_VALUE;

private int getObjectIdIndex() {
	if (objectIdIndex == Integer.MAX_VALUE)
	{
		objectIdIndex = getObjectKeys().indexOf(SPALTE_OBJECT_ID);
	}
	return objectIdIndex;
}


/**
 * Getter objectId
 */
public Long getObjectId()
{
	int index = getObjectIdIndex();
	// Unlike the foreign-key getters, the Long is returned as stored and not resolved to an
	// object.
	return (Long) getDataElement(index);
}

/**
 * Simple setter objectId
 */
public void setObjectId(Long objectId) {
	setDataElement(SPALTE_OBJECT_ID, objectId);
}


/**
 * Same lazy static position cache, for datum.
 */
private static int datumIndex = Integer.MAX_VALUE;

private int getDatumIndex() {
	if (datumIndex == Integer.MAX_VALUE)
	{
		datumIndex = getObjectKeys().indexOf(SPALTE_DATUM);
	}
	return datumIndex;
}


/**
 * Getter datum
 */
public DateUtil getDatum()
{
	int index = getDatumIndex();
	// The cast requires that the column holds a DateUtil or null.
	return (DateUtil) getDataElement(index);
}

/**
 * Simple setter datum
 */
public void setDatum(Date datum) {
	// A non-null Date is wrapped in DateUtil, and the result of getOnlyDate is stored instead of
	// the Date passed in.
	if ( datum != null ) {
		setDataElement(SPALTE_DATUM, new DateUtil(datum).getOnlyDate());
	} else {
		setDataElement(SPALTE_DATUM, null);
	}
}


/**
 * Same lazy static position cache, for person_id.
 */
private static int personIdIndex = Integer.MAX_VALUE;

private int getPersonIdIndex() {
	if (personIdIndex == Integer.MAX_VALUE)
	{
		personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
	}
	return personIdIndex;
}


/**
 * Pruefe auf Fremdschluessel person auf depended Objects
 */
public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry currentObjectEntry);

/**
 * Getter Foreign TableObject personId
 */
protected PersistentEMPSObject getPersonId()
{
	int index = getPersonIdIndex();
	Long id = (Long) getDataElement(index);
	return id != null ? getObject(id.longValue()) : null;
}

/**
 * Setter Foreign TableObject personId
 */
protected void setPersonId(PersistentEMPSObject newObj) {
	if ( newObj == null ) {
		setDataElement(SPALTE_PERSON_ID, null);
	}
	else {
		setDataElement(SPALTE_PERSON_ID, newObj.getId());
	}
}


/**
 * Same lazy static position cache, for datei.
 */
private static int dateiIndex = Integer.MAX_VALUE;

private int getDateiIndex() {
	if (dateiIndex == Integer.MAX_VALUE)
	{
		dateiIndex = getObjectKeys().indexOf(SPALTE_DATEI);
	}
	return dateiIndex;
}


/**
 * Getter datei
 */
public byte[] getDatei()
{
	int index = getDateiIndex();
	// Returns the stored array as held in the data element.
	return (byte[]) getDataElement(index);
}

/**
 * Simple setter datei
 */
public void setDatei(byte[] datei) {
	setDataElement(SPALTE_DATEI, datei);
}


/**
 * Same lazy static position cache, for mime_type.
 */
private static int mimeTypeIndex = Integer.MAX_VALUE;

private int getMimeTypeIndex() {
	if (mimeTypeIndex == Integer.MAX_VALUE)
	{
		mimeTypeIndex = getObjectKeys().indexOf(SPALTE_MIME_TYPE);
	}
	return mimeTypeIndex;
}


/**
 * Getter mimeType
 */
public String getMimeType()
{
	int index = getMimeTypeIndex();
	return (String) getDataElement(index);
}

/**
 * Simple setter mimeType
 */
public void setMimeType(String mimeType) {
	setDataElement(SPALTE_MIME_TYPE, mimeType);
}


/**
 * Same lazy static position cache, for datei_endung.
 */
private static int dateiEndungIndex = Integer.MAX_VALUE;

private int getDateiEndungIndex() {
	if (dateiEndungIndex == Integer.MAX_VALUE)
	{
		dateiEndungIndex = getObjectKeys().indexOf(SPALTE_DATEI_ENDUNG);
	}
	return dateiEndungIndex;
}


/**
 * Getter dateiEndung
 */
public String getDateiEndung()
{
	int index = getDateiEndungIndex();
	return (String) getDataElement(index);
}

/**
 * Simple setter dateiEndung
 */
public void setDateiEndung(String dateiEndung) {
	setDataElement(SPALTE_DATEI_ENDUNG, dateiEndung);
}


/**
 * Same lazy static position cache, for datei_name.
 */
private static int dateiNameIndex = Integer.MAX_VALUE;

private int getDateiNameIndex() {
	if (dateiNameIndex == Integer.MAX_VALUE)
	{
		dateiNameIndex = getObjectKeys().indexOf(SPALTE_DATEI_NAME);
	}
	return dateiNameIndex;
}


/**
 * Getter dateiName
 */
public String getDateiName()
{
	int index = getDateiNameIndex();
	return (String) getDataElement(index);
}

/**
 * Simple setter dateiName
 */
public void setDateiName(String dateiName) {
	setDataElement(SPALTE_DATEI_NAME, dateiName);
}



}
