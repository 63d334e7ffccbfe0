/*
 * Gives typed access to the service date columns of the base object: bezeichnung, start, ende,
 * erledigt, kommentar, the msm_werkzeugmaschine_id reference, service_termin_typ and two long time
 * values. Column names appear as string literals in both each index lookup and each setter, so the
 * two spellings of a column must stay identical. Each index is cached statically on first read.
 * The single reference column stores a Long id and resolves it through getObject. checkDeletion
 * adds no dependent checks before the superclass check.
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
 * Objekte dieser Klasse enthalten Service Termine.<br><br>
 *  <br>
 *
 * Implementation of the persistent business object type Service Termin.
 */
public abstract class MsmServiceTerminBean extends PersistentAdmileoObject implements MsmServiceTerminBeanConstants {

	/**
	 * Cancellation ends the check before anything is added; otherwise the empty action list makes
	 * invokeAll return at once and the superclass check does all the work.
	 */
	@Override
	public void checkDeletion(java.util.concurrent.ForkJoinPool fjp, DeletionCheckResultEntry result) {
		if (this.getAsync().isCancelled()) {
			return;
		}
		List<RecursiveAction> actions = new ArrayList<RecursiveAction>();

		RecursiveAction.invokeAll(actions);

		super.checkDeletion(fjp, result);

	}

    /**
     * Holds the position of bezeichnung in getObjectKeys() for every instance; Integer.MAX_VALUE
     * means it has not been looked up yet.
     */
    private static int bezeichnungIndex = Integer.MAX_VALUE;

    private int getBezeichnungIndex() {
        if (bezeichnungIndex == Integer.MAX_VALUE) {
            // This literal must match the one in setBezeichnung, otherwise the getter and setter
            // would address different keys.
            bezeichnungIndex = getObjectKeys().indexOf("bezeichnung");
        }
        return bezeichnungIndex;
    }

    public String getBezeichnung() {
        int index = getBezeichnungIndex();
        return (String) getDataElement(index);
    }

    public void setBezeichnung(String bezeichnung) {
        setDataElement("bezeichnung", bezeichnung, false);
    }

    private static int endeIndex = Integer.MAX_VALUE;

    private int getEndeIndex() {
        if (endeIndex == Integer.MAX_VALUE) {
            endeIndex = getObjectKeys().indexOf("ende");
        }
        return endeIndex;
    }

    public DateUtil getEnde() {
        int index = getEndeIndex();
        return (DateUtil) getDataElement(index);
    }

    /**
     * A null end is stored as null; any other date is stored as the getOnlyDate result of a
     * DateUtil wrapping it, as for start.
     */
    public void setEnde(java.util.Date ende) {
        if (ende != null) {
            setDataElement("ende", new DateUtil(ende).getOnlyDate(), false);
        }
        else {
            setDataElement("ende", null, false);
        }
    }

    private static int erledigtIndex = Integer.MAX_VALUE;

    private int getErledigtIndex() {
        if (erledigtIndex == Integer.MAX_VALUE) {
            erledigtIndex = getObjectKeys().indexOf("erledigt");
        }
        return erledigtIndex;
    }

    /**
     * Unboxing needs a stored Boolean, so a null erledigt would throw NullPointerException here.
     */
    public boolean getErledigt() {
        int index = getErledigtIndex();
        return (Boolean) getDataElement(index);
    }

    /**
     * The primitive is boxed to Boolean, matching the cast in getErledigt.
     */
    public void setErledigt(boolean erledigt) {
        setDataElement("erledigt", erledigt, false);
    }

    private static int kommentarIndex = Integer.MAX_VALUE;

    private int getKommentarIndex() {
        if (kommentarIndex == Integer.MAX_VALUE) {
            kommentarIndex = getObjectKeys().indexOf("kommentar");
        }
        return kommentarIndex;
    }

    public String getKommentar() {
        int index = getKommentarIndex();
        return (String) getDataElement(index);
    }

    public void setKommentar(String kommentar) {
        setDataElement("kommentar", kommentar, false);
    }

    private static int msmWerkzeugmaschineIdIndex = Integer.MAX_VALUE;

    private int getMsmWerkzeugmaschineIdIndex() {
        if (msmWerkzeugmaschineIdIndex == Integer.MAX_VALUE) {
            msmWerkzeugmaschineIdIndex = getObjectKeys().indexOf("msm_werkzeugmaschine_id");
        }
        return msmWerkzeugmaschineIdIndex;
    }

 /**
  * Subclasses build the deletion entry for the msm_werkzeugmaschine_id reference, in the same way
  * as the other beans' column checks.
  */
 public abstract DeletionCheckResultEntry checkDeletionForColumnMsmWerkzeugmaschineId(DeletionCheckResultEntry result);

 /**
  * A null id gives null without calling getObject; otherwise the id is resolved, so a stored 7
  * returns getObject(7L).
  */
 protected PersistentEMPSObject getMsmWerkzeugmaschineId() {
        int index = getMsmWerkzeugmaschineIdIndex();
        Long id = (Long) getDataElement(index);
        return id != null ? getObject(id) : null;
    }

    /**
     * Writes only getId() of the given object, with the last argument true as for the reference
     * columns of the other beans; null clears the column.
     */
    protected void setMsmWerkzeugmaschineId(PersistentEMPSObject msmWerkzeugmaschineId) {
        if (msmWerkzeugmaschineId == null) {
            setDataElement("msm_werkzeugmaschine_id", null, true);
        }
        else {
            setDataElement("msm_werkzeugmaschine_id", msmWerkzeugmaschineId.getId(), true);
        }
    }

    private static int nachherVerfuegbareZeitIndex = Integer.MAX_VALUE;

    private int getNachherVerfuegbareZeitIndex() {
        if (nachherVerfuegbareZeitIndex == Integer.MAX_VALUE) {
            nachherVerfuegbareZeitIndex = getObjectKeys().indexOf("nachher_verfuegbare_zeit");
        }
        return nachherVerfuegbareZeitIndex;
    }

    /**
     * The cast requires a Long, and values written by setNachherVerfuegbareZeit are boxed longs
     * that match it; a stored null would throw NullPointerException on unboxing.
     */
    public long getNachherVerfuegbareZeit() {
        int index = getNachherVerfuegbareZeitIndex();
        return (Long) getDataElement(index);
    }

    public void setNachherVerfuegbareZeit(long nachherVerfuegbareZeit) {
        setDataElement("nachher_verfuegbare_zeit", nachherVerfuegbareZeit, false);
    }

    private static int serviceTerminTypIndex = Integer.MAX_VALUE;

    private int getServiceTerminTypIndex() {
        if (serviceTerminTypIndex == Integer.MAX_VALUE) {
            serviceTerminTypIndex = getObjectKeys().indexOf("service_termin_typ");
        }
        return serviceTerminTypIndex;
    }

    /**
     * The type is kept as a free String, and neither this getter nor its setter checks it against
     * any set of values.
     */
    public String getServiceTerminTyp() {
        int index = getServiceTerminTypIndex();
        return (String) getDataElement(index);
    }

    public void setServiceTerminTyp(String serviceTerminTyp) {
        setDataElement("service_termin_typ", serviceTerminTyp, false);
    }

    private static int startIndex = Integer.MAX_VALUE;

    private int getStartIndex() {
        if (startIndex == Integer.MAX_VALUE) {
            startIndex = getObjectKeys().indexOf("start");
        }
        return startIndex;
    }

    public DateUtil getStart() {
        int index = getStartIndex();
        return (DateUtil) getDataElement(index);
    }

    /**
     * Same conversion as setEnde: null clears start, and any other date is passed through
     * DateUtil.getOnlyDate before it is stored.
     */
    public void setStart(java.util.Date start) {
        if (start != null) {
            setDataElement("start", new DateUtil(start).getOnlyDate(), false);
        }
        else {
            setDataElement("start", null, false);
        }
    }

    private static int vorherVerfuegbareZeitIndex = Integer.MAX_VALUE;

    private int getVorherVerfuegbareZeitIndex() {
        if (vorherVerfuegbareZeitIndex == Integer.MAX_VALUE) {
            vorherVerfuegbareZeitIndex = getObjectKeys().indexOf("vorher_verfuegbare_zeit");
        }
        return vorherVerfuegbareZeitIndex;
    }

    /**
     * As with nachher_verfuegbare_zeit, unboxing means the column must hold a non-null Long.
     */
    public long getVorherVerfuegbareZeit() {
        int index = getVorherVerfuegbareZeitIndex();
        return (Long) getDataElement(index);
    }

    public void setVorherVerfuegbareZeit(long vorherVerfuegbareZeit) {
        setDataElement("vorher_verfuegbare_zeit", vorherVerfuegbareZeit, false);
    }
}
