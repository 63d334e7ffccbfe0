/*
 * Gives typed access to the Maschinenstatus columns that the PersistentAdmileoObject base holds,
 * reading them with getDataElement and writing them with setDataElement. Each column has a static
 * index cache that is filled on first read from getObjectKeys(). Each column also has a getter
 * that reads by that index and a setter that writes by column name from
 * MsmMaschinenstatusBeanConstants. Reference columns store only the Long id of a
 * PersistentEMPSObject and resolve it through getObject on read. Subclasses must supply each
 * column's deletion check, while checkDeletion here adds no dependent checks of its own before
 * handing over to the superclass.
 */
package de.belnevex.emps.server.dataModel.beans;

import de.belnevex.base.util.DateUtil;
import de.belnevex.emps.server.base.PersistentEMPSObject;
import de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry;
import de.belnevex.emps.server.dataModel.PersistentAdmileoObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.RecursiveAction;

/**
 *
 * Objekte dieser Klasse enthalten den Werkzeugmaschinenstatus.
 *  <br><br>
 *
 * Implementation of the persistent business object type Maschinenstatus.
 */
public abstract class MsmMaschinenstatusBean extends PersistentAdmileoObject implements MsmMaschinenstatusBeanConstants {

	/**
	 * Runs this type's dependent-object checks in parallel, then the superclass check, with both
	 * writing into the same result entry; fjp is only passed on to the superclass here.
	 */
	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool fjp, DeletionCheckResultEntry result) {
		// A cancelled async operation ends the check at once, so neither dependent checks nor the
		// superclass check add anything to result.
		if (this.getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		// The list stays empty for this type, so invokeAll returns straight away and control goes
		// directly on to the superclass.
		RecursiveAction.invokeAll(actions);

		// Runs only after invokeAll has joined every action, so any entries added by dependent
		// checks are already in result.
		super.checkDeletion(fjp, result);

	}

    /**
     * Position of the a_costcentre_id column in getObjectKeys(), shared by all instances;
     * Integer.MAX_VALUE marks it as not yet looked up.
     */
    private static int aCostcentreIdIndex = Integer.MAX_VALUE;

    private int getACostcentreIdIndex() {
        // Any value other than Integer.MAX_VALUE counts as resolved, so the lookup runs once and
        // its result, whatever indexOf gave, is reused by every later call.
        if (aCostcentreIdIndex == Integer.MAX_VALUE) {
            aCostcentreIdIndex = getObjectKeys().indexOf(SPALTE_A_COSTCENTRE_ID);
        }
        return aCostcentreIdIndex;
    }

 /**
  * Subclasses build the entry that describes this column's part in a deletion;
  * MsmPlanungseinheitBean shows such an entry being attached to a parent result with addChild.
  */
 public abstract DeletionCheckResultEntry checkDeletionForColumnACostcentreId(DeletionCheckResultEntry result);

 /**
  * Resolves the stored id to its object: a null id gives null without a lookup, otherwise, for
  * example, a stored 42 returns getObject(42L).
  */
 protected PersistentEMPSObject getACostcentreId() {
        int index = getACostcentreIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Stores only the object's id, never the object, and null clears the column; reference columns
     * are written with the last argument true, plain value columns with false.
     */
    protected void setACostcentreId(PersistentEMPSObject aCostcentreId) {
        if (aCostcentreId == null) {
            setDataElement(SPALTE_A_COSTCENTRE_ID, null, true);
        }
        else {
            setDataElement(SPALTE_A_COSTCENTRE_ID, aCostcentreId.getId(), true);
        }
    }

    private static int gebaeudeIdIndex = Integer.MAX_VALUE;

    private int getGebaeudeIdIndex() {
        if (gebaeudeIdIndex == Integer.MAX_VALUE) {
            gebaeudeIdIndex = getObjectKeys().indexOf(SPALTE_GEBAEUDE_ID);
        }
        return gebaeudeIdIndex;
    }

 public abstract DeletionCheckResultEntry checkDeletionForColumnGebaeudeId(DeletionCheckResultEntry result);

 protected PersistentEMPSObject getGebaeudeId() {
        int index = getGebaeudeIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setGebaeudeId(PersistentEMPSObject gebaeudeId) {
        if (gebaeudeId == null) {
            setDataElement(SPALTE_GEBAEUDE_ID, null, true);
        }
        else {
            setDataElement(SPALTE_GEBAEUDE_ID, gebaeudeId.getId(), true);
        }
    }

    private static int gueltigkeitBeginnIndex = Integer.MAX_VALUE;

    private int getGueltigkeitBeginnIndex() {
        if (gueltigkeitBeginnIndex == Integer.MAX_VALUE) {
            gueltigkeitBeginnIndex = getObjectKeys().indexOf(SPALTE_GUELTIGKEIT_BEGINN);
        }
        return gueltigkeitBeginnIndex;
    }

    /**
     * Returns the stored value cast to DateUtil, and null when null is stored.
     */
    public DateUtil getGueltigkeitBeginn() {
        int index = getGueltigkeitBeginnIndex();
        return (DateUtil) getDataElement(index);
    }

    /**
     * Does not store the given Date itself but the getOnlyDate result of a DateUtil built from it;
     * null is written as null instead of being wrapped.
     */
    public void setGueltigkeitBeginn(java.util.Date gueltigkeitBeginn) {
        if (gueltigkeitBeginn != null) {
            setDataElement(SPALTE_GUELTIGKEIT_BEGINN, new DateUtil(gueltigkeitBeginn).getOnlyDate(), false);
        }
        else {
            setDataElement(SPALTE_GUELTIGKEIT_BEGINN, null, false);
        }
    }

    private static int gueltigkeitEndeIndex = Integer.MAX_VALUE;

    private int getGueltigkeitEndeIndex() {
        if (gueltigkeitEndeIndex == Integer.MAX_VALUE) {
            gueltigkeitEndeIndex = getObjectKeys().indexOf(SPALTE_GUELTIGKEIT_ENDE);
        }
        return gueltigkeitEndeIndex;
    }

    public DateUtil getGueltigkeitEnde() {
        int index = getGueltigkeitEndeIndex();
        return (DateUtil) getDataElement(index);
    }

    public void setGueltigkeitEnde(java.util.Date gueltigkeitEnde) {
        if (gueltigkeitEnde != null) {
            setDataElement(SPALTE_GUELTIGKEIT_ENDE, new DateUtil(gueltigkeitEnde).getOnlyDate(), false);
        }
        else {
            setDataElement(SPALTE_GUELTIGKEIT_ENDE, null, false);
        }
    }

    private static int kommentarIndex = Integer.MAX_VALUE;

    private int getKommentarIndex() {
        if (kommentarIndex == Integer.MAX_VALUE) {
            kommentarIndex = getObjectKeys().indexOf(SPALTE_KOMMENTAR);
        }
        return kommentarIndex;
    }

    /**
     * Returns the stored text as is; a stored null comes back as null.
     */
    public String getKommentar() {
        int index = getKommentarIndex();
        return (String) getDataElement(index);
    }

    public void setKommentar(String kommentar) {
        setDataElement(SPALTE_KOMMENTAR, kommentar, false);
    }

    private static int locationIdIndex = Integer.MAX_VALUE;

    private int getLocationIdIndex() {
        if (locationIdIndex == Integer.MAX_VALUE) {
            locationIdIndex = getObjectKeys().indexOf(SPALTE_LOCATION_ID);
        }
        return locationIdIndex;
    }

 public abstract DeletionCheckResultEntry checkDeletionForColumnLocationId(DeletionCheckResultEntry result);

 protected PersistentEMPSObject getLocationId() {
        int index = getLocationIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setLocationId(PersistentEMPSObject locationId) {
        if (locationId == null) {
            setDataElement(SPALTE_LOCATION_ID, null, true);
        }
        else {
            setDataElement(SPALTE_LOCATION_ID, locationId.getId(), true);
        }
    }

    private static int msmWerkzeugmaschineIdIndex = Integer.MAX_VALUE;

    private int getMsmWerkzeugmaschineIdIndex() {
        if (msmWerkzeugmaschineIdIndex == Integer.MAX_VALUE) {
            msmWerkzeugmaschineIdIndex = getObjectKeys().indexOf(SPALTE_MSM_WERKZEUGMASCHINE_ID);
        }
        return msmWerkzeugmaschineIdIndex;
    }

 public abstract DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugmaschineId(DeletionCheckResultEntry result);

 protected PersistentEMPSObject getMsmWerkzeugmaschineId() {
        int index = getMsmWerkzeugmaschineIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setMsmWerkzeugmaschineId(PersistentEMPSObject msmWerkzeugmaschineId) {
        if (msmWerkzeugmaschineId == null) {
            setDataElement(SPALTE_MSM_WERKZEUGMASCHINE_ID, null, true);
        }
        else {
            setDataElement(SPALTE_MSM_WERKZEUGMASCHINE_ID, msmWerkzeugmaschineId.getId(), true);
        }
    }

    private static int planungsmethodeIndex = Integer.MAX_VALUE;

    private int getPlanungsmethodeIndex() {
        if (planungsmethodeIndex == Integer.MAX_VALUE) {
            planungsmethodeIndex = getObjectKeys().indexOf(SPALTE_PLANUNGSMETHODE);
        }
        return planungsmethodeIndex;
    }

    /**
     * Unlike the setter, which takes a String, this getter returns the raw Object without a cast,
     * so callers cast it themselves.
     */
    public Object getPlanungsmethode() {
        int index = getPlanungsmethodeIndex();
        return getDataElement(index);
    }

    public void setPlanungsmethode(String planungsmethode) {
        setDataElement(SPALTE_PLANUNGSMETHODE, planungsmethode, false);
    }

    private static int raumIdIndex = Integer.MAX_VALUE;

    private int getRaumIdIndex() {
        if (raumIdIndex == Integer.MAX_VALUE) {
            raumIdIndex = getObjectKeys().indexOf(SPALTE_RAUM_ID);
        }
        return raumIdIndex;
    }

 public abstract DeletionCheckResultEntry checkDeletionForColumnRaumId(DeletionCheckResultEntry result);

 protected PersistentEMPSObject getRaumId() {
        int index = getRaumIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setRaumId(PersistentEMPSObject raumId) {
        if (raumId == null) {
            setDataElement(SPALTE_RAUM_ID, null, true);
        }
        else {
            setDataElement(SPALTE_RAUM_ID, raumId.getId(), true);
        }
    }

    private static int schichtplanIdIndex = Integer.MAX_VALUE;

    private int getSchichtplanIdIndex() {
        if (schichtplanIdIndex == Integer.MAX_VALUE) {
            schichtplanIdIndex = getObjectKeys().indexOf(SPALTE_SCHICHTPLAN_ID);
        }
        return schichtplanIdIndex;
    }

 public abstract DeletionCheckResultEntry checkDeletionForColumnSchichtplanId(DeletionCheckResultEntry result);

 protected PersistentEMPSObject getSchichtplanId() {
        int index = getSchichtplanIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    protected void setSchichtplanId(PersistentEMPSObject schichtplanId) {
        if (schichtplanId == null) {
            setDataElement(SPALTE_SCHICHTPLAN_ID, null, true);
        }
        else {
            setDataElement(SPALTE_SCHICHTPLAN_ID, schichtplanId.getId(), true);
        }
    }

    private static int stundensatzIndex = Integer.MAX_VALUE;

    private int getStundensatzIndex() {
        if (stundensatzIndex == Integer.MAX_VALUE) {
            stundensatzIndex = getObjectKeys().indexOf(SPALTE_STUNDENSATZ);
        }
        return stundensatzIndex;
    }

    /**
     * Needs a non-null Double in the column, because a null would throw NullPointerException when
     * it is unboxed to double.
     */
    public double getStundensatz() {
        int index = getStundensatzIndex();
        return (Double) getDataElement(index);
    }

    /**
     * The primitive is boxed to a Double when stored, which matches the cast in getStundensatz.
     */
    public void setStundensatz(double stundensatz) {
        setDataElement(SPALTE_STUNDENSATZ, stundensatz, false);
    }
}
