/*
 * Abstract persistent model for one dokumenten_server_job row, exposing its columns through typed
 * getters and setters. Each getter looks up its column's position in getObjectKeys() once, keeps
 * it in a static field and reads getDataElement at that position. Setters write by column name
 * through setDataElement. The two reference columns store ids, which their getters resolve to
 * objects through getObject, and each has an abstract deletion check that subclasses supply.
 * checkDeletion stops when the async operation is cancelled; otherwise it runs its delegate
 * actions before the superclass check.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.concurrent.RecursiveAction;

/**
 * Model Declaration for table 'dokumenten_server_job'.
 * <p>
 * Attributes of table 'dokumenten_server_job':
 * <ul>
 * <li>data</li>
 * <li>dokument_version_id</li>
 * <li>dokumenten_server_id</li>
 * <li>endzeit</li>
 * <li>fehler</li>
 * <li>id</li>
 * <li>prioritaet_java_constant</li>
 * <li>startzeit</li>
 * <li>typ_str</li>
 * <li>versuche</li>
 * </ul>
 * </p>
 */
public abstract class DokumentenServerJobBean extends PersistentAdmileoObject implements DokumentenServerJobBeanConstants {

    /**
     * Returning early on cancellation skips both the delegate actions and the superclass check.
     * invokeAll waits for every action in the list, so any action added to it finishes before
     * super.checkDeletion runs. With the list empty, as built here, it returns at once.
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
     * Integer.MAX_VALUE marks the position as not yet looked up. Because the field is static, the
     * position found on the first call is reused by every instance of the class.
     */
    private static int dataIndex = Integer.MAX_VALUE;

    /**
     * The column is looked up by name only on the first call. If SPALTE_DATA is not among the
     * object keys, indexOf yields -1, and that -1 is cached because it differs from the marker.
     */
    private int getDataIndex() {
        if (dataIndex == Integer.MAX_VALUE) {
            dataIndex = getObjectKeys().indexOf(SPALTE_DATA);
        }
        return dataIndex;
    }

    public java.lang.String getData() {
        int index = getDataIndex();


        // Reads by the cached position, so the result is right only while every instance has the
        // same key order that the first lookup saw.
        return (java.lang.String) getDataElement(index);

    }

    public void setData(java.lang.String data) {
        // Passes false, as every plain column setter here does; the reference setters below pass
        // true.
        setDataElement(SPALTE_DATA, data, false);
    }


    private static int dokumentVersionIdIndex = Integer.MAX_VALUE;

    private int getDokumentVersionIdIndex() {
        if (dokumentVersionIdIndex == Integer.MAX_VALUE) {
            dokumentVersionIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENT_VERSION_ID);
        }
        return dokumentVersionIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentVersionId(DeletionCheckResultEntry cascadingCheckResult);

    protected PersistentEMPSObject getDokumentVersionId() {
        int index = getDokumentVersionIdIndex();
        Long refId = (Long) getDataElement(index);

        // A null id returns null without calling getObject. Otherwise the stored Long, say 42, is
        // unboxed and resolved with getObject(42).
        return (refId != null ? getObject(refId.longValue()) : null);
    }

    /**
     * Only the referenced object's id is stored, not the object itself; passing null clears the
     * column.
     */
    protected void setDokumentVersionId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_DOKUMENT_VERSION_ID, null, true);
        } else {
            setDataElement(SPALTE_DOKUMENT_VERSION_ID, newObj.getId(), true);
        }
    }


    private static int dokumentenServerIdIndex = Integer.MAX_VALUE;

    private int getDokumentenServerIdIndex() {
        if (dokumentenServerIdIndex == Integer.MAX_VALUE) {
            dokumentenServerIdIndex = getObjectKeys().indexOf(SPALTE_DOKUMENTEN_SERVER_ID);
        }
        return dokumentenServerIdIndex;
    }

    public abstract DeletionCheckResultEntry checkDeletionForColumnDokumentenServerId(DeletionCheckResultEntry cascadingCheckResult);

    protected PersistentEMPSObject getDokumentenServerId() {
        int index = getDokumentenServerIdIndex();
        Long refId = (Long) getDataElement(index);

        // Same null handling as getDokumentVersionId: no stored id means no lookup.
        return (refId != null ? getObject(refId.longValue()) : null);
    }

    protected void setDokumentenServerId(PersistentEMPSObject newObj) {
        if (newObj == null) {
            setDataElement(SPALTE_DOKUMENTEN_SERVER_ID, null, true);
        } else {
            setDataElement(SPALTE_DOKUMENTEN_SERVER_ID, newObj.getId(), true);
        }
    }


    private static int endzeitIndex = Integer.MAX_VALUE;

    private int getEndzeitIndex() {
        if (endzeitIndex == Integer.MAX_VALUE) {
            endzeitIndex = getObjectKeys().indexOf(SPALTE_ENDZEIT);
        }
        return endzeitIndex;
    }

    public de.belnevex.base.util.DateUtil getEndzeit() {
        int index = getEndzeitIndex();


        return (de.belnevex.base.util.DateUtil) getDataElement(index);

    }

    public void setEndzeit(java.util.Date endzeit) {
        setDataElement(SPALTE_ENDZEIT, endzeit, false);
    }


    private static int fehlerIndex = Integer.MAX_VALUE;

    private int getFehlerIndex() {
        if (fehlerIndex == Integer.MAX_VALUE) {
            fehlerIndex = getObjectKeys().indexOf(SPALTE_FEHLER);
        }
        return fehlerIndex;
    }

    public boolean getFehler() {
        int index = getFehlerIndex();


        // The cast unboxes the stored element, so a null value in this column throws
        // NullPointerException instead of returning false.
        return (boolean) getDataElement(index);

    }

    public void setFehler(boolean fehler) {
        setDataElement(SPALTE_FEHLER, fehler, false);
    }


    private static int prioritaetJavaConstantIndex = Integer.MAX_VALUE;

    private int getPrioritaetJavaConstantIndex() {
        if (prioritaetJavaConstantIndex == Integer.MAX_VALUE) {
            prioritaetJavaConstantIndex = getObjectKeys().indexOf(SPALTE_PRIORITAET_JAVA_CONSTANT);
        }
        return prioritaetJavaConstantIndex;
    }

    public int getPrioritaetJavaConstant() {
        int index = getPrioritaetJavaConstantIndex();


        // As with getFehler, a null stored value throws NullPointerException on unboxing; a stored
        // Integer such as 3 returns 3.
        return (int) getDataElement(index);

    }

    public void setPrioritaetJavaConstant(int prioritaetJavaConstant) {
        setDataElement(SPALTE_PRIORITAET_JAVA_CONSTANT, prioritaetJavaConstant, false);
    }


    private static int startzeitIndex = Integer.MAX_VALUE;

    private int getStartzeitIndex() {
        if (startzeitIndex == Integer.MAX_VALUE) {
            startzeitIndex = getObjectKeys().indexOf(SPALTE_STARTZEIT);
        }
        return startzeitIndex;
    }

    public de.belnevex.base.util.DateUtil getStartzeit() {
        int index = getStartzeitIndex();


        return (de.belnevex.base.util.DateUtil) getDataElement(index);

    }

    public void setStartzeit(java.util.Date startzeit) {
        setDataElement(SPALTE_STARTZEIT, startzeit, false);
    }


    private static int typStrIndex = Integer.MAX_VALUE;

    private int getTypStrIndex() {
        if (typStrIndex == Integer.MAX_VALUE) {
            typStrIndex = getObjectKeys().indexOf(SPALTE_TYP_STR);
        }
        return typStrIndex;
    }

    public java.lang.String getTypStr() {
        int index = getTypStrIndex();


        return (java.lang.String) getDataElement(index);

    }

    public void setTypStr(java.lang.String typStr) {
        setDataElement(SPALTE_TYP_STR, typStr, false);
    }


    private static int versucheIndex = Integer.MAX_VALUE;

    private int getVersucheIndex() {
        if (versucheIndex == Integer.MAX_VALUE) {
            versucheIndex = getObjectKeys().indexOf(SPALTE_VERSUCHE);
        }
        return versucheIndex;
    }

    public int getVersuche() {
        int index = getVersucheIndex();


        // Same unboxing rule: the column must hold a non-null Integer.
        return (int) getDataElement(index);

    }

    public void setVersuche(int versuche) {
        // The int is autoboxed to Integer before setDataElement stores it, matching the cast in
        // getVersuche.
        setDataElement(SPALTE_VERSUCHE, versuche, false);
    }


}
