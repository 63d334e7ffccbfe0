/*
 * Abstract persistent model for one dokumenten_vorlage row, exposing its columns through typed
 * getters and setters. Each getter caches its column position from getObjectKeys() in a static
 * field on first use and reads getDataElement there; each setter writes by column name through
 * setDataElement. Three columns are references stored as ids and resolved through getObject, and
 * each has an abstract deletion check left to subclasses. The date column is passed through
 * DateUtil before it is stored. checkDeletion returns early on cancellation, then runs its
 * delegate actions before the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.RecursiveAction;

/**
 * Model Declaration for table 'dokumenten_vorlage'.
 * <p>
 * Attributes of table 'dokumenten_vorlage':
 * <ul>
 * <li>datei</li>
 * <li>datei_endung</li>
 * <li>datei_name</li>
 * <li>datum</li>
 * <li>id</li>
 * <li>mime_type</li>
 * <li>object_id</li>
 * <li>person_id</li>
 * <li>sprachen_id</li>
 * <li>vorlagen_struktur_id</li>
 * </ul>
 * </p>
 */
public abstract class DokumentenVorlageBean extends PersistentAdmileoObject implements DokumentenVorlageBeanConstants {

    /**
     * Cancellation skips both steps. The delegate list is empty as built, so invokeAll returns at
     * once and the superclass check follows.
     */
    @Override
    public void checkDeletion(java.util.concurrent.ForkJoinPool forkJoin, de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry currentObjectEntry) {
        if (getAsync().isCancelled()) {
            return;
        }
        java.util.List<RecursiveAction> delegateActions = new java.util.ArrayList<RecursiveAction>();


        RecursiveAction.invokeAll(delegateActions);
        super.checkDeletion(forkJoin, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE means not yet looked up. The static field makes the first instance's
     * lookup hold for every instance.
     */
    private static int dateiIndex = Integer.MAX_VALUE;

    /**
     * The lookup runs only on the first call; a missing column gives indexOf -1, which is then
     * cached as the position.
     */
    private int getDateiIndex() {
        if (dateiIndex == Integer.MAX_VALUE) {
            dateiIndex = getObjectKeys().indexOf(SPALTE_DATEI);
        }
        return dateiIndex;
    }

    public byte[] getDatei() {
        int index = getDateiIndex();


        // A null element passes the cast and is returned as null.
        return (byte[]) getDataElement(index);

    }

    public void setDatei(byte[] datei) {
        setDataElement(SPALTE_DATEI, datei, false);
    }


    private static int dateiEndungIndex = Integer.MAX_VALUE;

    private int getDateiEndungIndex() {
        if (dateiEndungIndex == Integer.MAX_VALUE) {
            dateiEndungIndex = getObjectKeys().indexOf(SPALTE_DATEI_ENDUNG);
        }
        return dateiEndungIndex;
    }

    public java.lang.String getDateiEndung() {
        int index = getDateiEndungIndex();


        return (java.lang.String) getDataElement(index);

    }

    public void setDateiEndung(java.lang.String dateiEndung) {
        setDataElement(SPALTE_DATEI_ENDUNG, dateiEndung, false);
    }


    private static int dateiNameIndex = Integer.MAX_VALUE;

    private int getDateiNameIndex() {
        if (dateiNameIndex == Integer.MAX_VALUE) {
            dateiNameIndex = getObjectKeys().indexOf(SPALTE_DATEI_NAME);
        }
        return dateiNameIndex;
    }

    public java.lang.String getDateiName() {
        int index = getDateiNameIndex();


        return (java.lang.String) getDataElement(index);

    }

    public void setDateiName(java.lang.String dateiName) {
        setDataElement(SPALTE_DATEI_NAME, dateiName, false);
    }


    private static int datumIndex = Integer.MAX_VALUE;

    private int getDatumIndex() {
        if (datumIndex == Integer.MAX_VALUE) {
            datumIndex = getObjectKeys().indexOf(SPALTE_DATUM);
        }
        return datumIndex;
    }

    public de.belnevex.base.util.DateUtil getDatum() {
        int index = getDatumIndex();


        return (de.belnevex.base.util.DateUtil) getDataElement(index);

    }

    /**
     * A non-null date is wrapped in DateUtil and stored as the result of getOnlyDate. Null is
     * stored directly, without building a DateUtil.
     */
    public void setDatum(java.util.Date datum) {
        if (datum != null) {
            setDataElement(SPALTE_DATUM, new de.belnevex.base.util.DateUtil(datum).getOnlyDate(), false);
        } else {
            setDataElement(SPALTE_DATUM, null, false);
        }
    }


    private static int mimeTypeIndex = Integer.MAX_VALUE;

    private int getMimeTypeIndex() {
        if (mimeTypeIndex == Integer.MAX_VALUE) {
            mimeTypeIndex = getObjectKeys().indexOf(SPALTE_MIME_TYPE);
        }
        return mimeTypeIndex;
    }

    public java.lang.String getMimeType() {
        int index = getMimeTypeIndex();


        return (java.lang.String) getDataElement(index);

    }

    public void setMimeType(java.lang.String mimeType) {
        setDataElement(SPALTE_MIME_TYPE, mimeType, false);
    }


    private static int objectIdIndex = Integer.MAX_VALUE;

    private int getObjectIdIndex() {
        if (objectIdIndex == Integer.MAX_VALUE) {
            objectIdIndex = getObjectKeys().indexOf(SPALTE_OBJECT_ID);
        }
        return objectIdIndex;
    }

    /**
     * Unlike the three reference columns, object_id is returned as the raw Long, without being
     * resolved through getObject, and its setter passes false.
     */
    public java.lang.Long getObjectId() {
        int index = getObjectIdIndex();


        return (java.lang.Long) getDataElement(index);

    }

    public void setObjectId(java.lang.Long objectId) {
        setDataElement(SPALTE_OBJECT_ID, objectId, false);
    }


    private static int personIdIndex = Integer.MAX_VALUE;

    private int getPersonIdIndex() {
        if (personIdIndex == Integer.MAX_VALUE) {
            personIdIndex = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        }
        return personIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnPersonId(DeletionCheckResultEntry cascadingCheckResult);

    protected PersistentEMPSObject getPersonId() {
        int index = getPersonIdIndex();
        Long refId = (Long) getDataElement(index);

        // A null id yields null with no lookup; a stored id such as 7 becomes getObject(7).
        return (refId != null ? getObject(refId.longValue()) : null);
    }

    /**
     * Stores only newObj.getId(); null clears the reference.
     */
    protected void setPersonId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_PERSON_ID, null, true);
        } else {
            setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
        }
    }


    private static int sprachenIdIndex = Integer.MAX_VALUE;

    private int getSprachenIdIndex() {
        if (sprachenIdIndex == Integer.MAX_VALUE) {
            sprachenIdIndex = getObjectKeys().indexOf(SPALTE_SPRACHEN_ID);
        }
        return sprachenIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnSprachenId(DeletionCheckResultEntry cascadingCheckResult);

    protected PersistentEMPSObject getSprachenId() {
        int index = getSprachenIdIndex();
        Long refId = (Long) getDataElement(index);

        // Same resolution as getPersonId: null stays null, otherwise the id goes through
        // getObject.
        return (refId != null ? getObject(refId.longValue()) : null);
    }

    protected void setSprachenId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_SPRACHEN_ID, null, true);
        } else {
            setDataElement(SPALTE_SPRACHEN_ID, newObj.getId(), true);
        }
    }


    private static int vorlagenStrukturIdIndex = Integer.MAX_VALUE;

    private int getVorlagenStrukturIdIndex() {
        if (vorlagenStrukturIdIndex == Integer.MAX_VALUE) {
            vorlagenStrukturIdIndex = getObjectKeys().indexOf(SPALTE_VORLAGEN_STRUKTUR_ID);
        }
        return vorlagenStrukturIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnVorlagenStrukturId(DeletionCheckResultEntry cascadingCheckResult);

    protected PersistentEMPSObject getVorlagenStrukturId() {
        int index = getVorlagenStrukturIdIndex();
        Long refId = (Long) getDataElement(index);

        return (refId != null ? getObject(refId.longValue()) : null);
    }

    /**
     * Passes true like the other reference setters, while plain setters such as setMimeType pass
     * false.
     */
    protected void setVorlagenStrukturId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_VORLAGEN_STRUKTUR_ID, null, true);
        } else {
            setDataElement(SPALTE_VORLAGEN_STRUKTUR_ID, newObj.getId(), true);
        }
    }


}
