/*
 * Maps one row of the rsm_snapshot table onto a persistent object. Each column has a getter that
 * reads the row by position and a setter that writes it by column name through setDataElement.
 * Column positions come from getObjectKeys() on first use and are kept in static fields, so all
 * instances share one lookup per column. The person_id column holds a Long key that getPersonId
 * turns into an object through getObject, and both period dates pass through DateUtil.getOnlyDate
 * before they are stored. The deletion check adds no dependent tables of its own and hands on to
 * the inherited check.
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
 * Abstract because subclasses must supply checkDeletionForColumnPersonId; the column names come
 * from RsmSnapshotBeanConstants.
 */
public abstract class RsmSnapshotBean
    extends PersistentAdmileoObject
    implements RsmSnapshotBeanConstants
{

    @Override
    public void checkDeletion(final ForkJoinPool forkJoinPool, final DeletionCheckResultEntry currentObjectEntry)
    {
        // Stops before the inherited check once the shared async job is cancelled, so no entries
        // are added for this object after cancellation.
        if (getAsync().isCancelled())
        {
            return;
        }

        // No dependent tables are listed for this table, so the list stays empty; invokeAll on it
        // returns at once and only the inherited check below does any work.
        final List<RecursiveAction> actions = new ArrayList<>();
        RecursiveAction.invokeAll(actions);
        // Runs only after invokeAll has returned, so any actions forked above have finished first.
        super.checkDeletion(forkJoinPool, currentObjectEntry);
    }

    /**
     * Integer.MAX_VALUE marks a position not yet looked up. Because the field is static, the
     * position found is reused by every instance, which relies on all of them sharing the same
     * getObjectKeys() order.
     */
    private transient static int DATA_INDEX = Integer.MAX_VALUE;

    private int getDataIndex()
    {
        // Looks up only once. For example, if data is the third key, indexOf yields 2, which is
        // cached and returned on every later call. A result of -1 is cached the same way, since
        // only MAX_VALUE triggers a lookup.
        if (DATA_INDEX == Integer.MAX_VALUE)
        {
            DATA_INDEX = getObjectKeys().indexOf(SPALTE_DATA);
        }
        return DATA_INDEX;
    }

    /**
     * @return Inhalt der Spalte <b><code>Data</code></b>
     */
    public byte[] getData()
    {
        int spaltenIndex = getDataIndex();
        // Reads by cached position, while setData writes by column name; both reach the same slot
        // of the row.
        return (byte[]) getDataElement(spaltenIndex);
    }

    /**
     * Setzt einen Wert in die Spalte <b><code>DATA</code></b>
     *
     * @param   data
     */
    public void setData(final byte[] data)
    {
        setDataElement(SPALTE_DATA, data, false);
    }

    /**
     * Same lazy, shared position cache as DATA_INDEX, used here for datum_erstellt.
     */
    private transient static int DATUM_ERSTELLT_INDEX = Integer.MAX_VALUE;

    private int getDatumErstelltIndex()
    {
        if (DATUM_ERSTELLT_INDEX == Integer.MAX_VALUE)
        {
            DATUM_ERSTELLT_INDEX = getObjectKeys().indexOf(SPALTE_DATUM_ERSTELLT);
        }
        return DATUM_ERSTELLT_INDEX;
    }

    /**
     * @return Inhalt der Spalte <b><code>Datum_erstellt</code></b>
     */
    public DateUtil getDatumErstellt()
    {
        int spaltenIndex = getDatumErstelltIndex();
        return (DateUtil) getDataElement(spaltenIndex);
    }

    /**
     * Setzt einen Wert in die Spalte <b><code>DATUM_ERSTELLT</code></b>
     *
     * @param   datumErstellt
     */
    public void setDatumErstellt(final Date datumErstellt)
    {
        // Stores the Date as given, without the getOnlyDate step that the two period setters
        // apply.
        setDataElement(SPALTE_DATUM_ERSTELLT, datumErstellt, false);
    }

    private transient static int PERSON_ID_INDEX = Integer.MAX_VALUE;

    private int getPersonIdIndex()
    {
        if (PERSON_ID_INDEX == Integer.MAX_VALUE)
        {
            PERSON_ID_INDEX = getObjectKeys().indexOf(SPALTE_PERSON_ID);
        }
        return PERSON_ID_INDEX;
    }

    /**
     * Left to subclasses: builds the DeletionCheckResultEntry that this row contributes under
     * parentEntry for its person_id reference.
     */
    public abstract de.belnevex.emps.server.base.deletion.DeletionCheckResultEntry checkDeletionForColumnPersonId(final DeletionCheckResultEntry parentEntry);

    /**
     * @return Inhalt der Spalte <b><code>Person_id</code></b>
     */
    protected PersistentEMPSObject getPersonId()
    {
        int spaltenIndex = getPersonIdIndex();
        // The column holds only the referenced object's Long id. Null means there is no reference
        // and yields null without a lookup; any other id is resolved through getObject.
        Long id = (Long) getDataElement(spaltenIndex);
        return id != null ? getObject(id) : null;
    }

    /**
     * Setzt einen Wert in die Spalte <b><code>PERSON_ID</code></b>
     *
     * @param   newObj
     */
    protected void setPersonId(PersistentEMPSObject newObj)
    {
        // Stores newObj's id, or null to clear the reference. Unlike the plain value setters, this
        // one passes true as the last argument to setDataElement.
        if (newObj == null)
        {
            setDataElement(SPALTE_PERSON_ID, null, true);
        }
        else
        {
            setDataElement(SPALTE_PERSON_ID, newObj.getId(), true);
        }
    }

    private transient static int SNAPSHOT_NAME_INDEX = Integer.MAX_VALUE;

    private int getSnapshotNameIndex()
    {
        if (SNAPSHOT_NAME_INDEX == Integer.MAX_VALUE)
        {
            SNAPSHOT_NAME_INDEX = getObjectKeys().indexOf(SPALTE_SNAPSHOT_NAME);
        }
        return SNAPSHOT_NAME_INDEX;
    }

    /**
     * @return Inhalt der Spalte <b><code>Snapshot_name</code></b>
     */
    public String getSnapshotName()
    {
        int spaltenIndex = getSnapshotNameIndex();
        return (String) getDataElement(spaltenIndex);
    }

    /**
     * Setzt einen Wert in die Spalte <b><code>SNAPSHOT_NAME</code></b>
     *
     * @param   snapshotName
     */
    public void setSnapshotName(final String snapshotName)
    {
        setDataElement(SPALTE_SNAPSHOT_NAME, snapshotName, false);
    }

    private transient static int TEAM_ID_INDEX = Integer.MAX_VALUE;

    private int getTeamIdIndex()
    {
        if (TEAM_ID_INDEX == Integer.MAX_VALUE)
        {
            TEAM_ID_INDEX = getObjectKeys().indexOf(SPALTE_TEAM_ID);
        }
        return TEAM_ID_INDEX;
    }

    /**
     * @return Inhalt der Spalte <b><code>Team_id</code></b>
     */
    public long getTeamId()
    {
        int spaltenIndex = getTeamIdIndex();
        return (Long) getDataElement(spaltenIndex);
    }

    /**
     * Setzt einen Wert in die Spalte <b><code>TEAM_ID</code></b>
     *
     * @param   teamId
     */
    public void setTeamId(final long teamId)
    {
        setDataElement(SPALTE_TEAM_ID, teamId, false);
    }

    private transient static int TEAM_NAME_INDEX = Integer.MAX_VALUE;

    private int getTeamNameIndex()
    {
        if (TEAM_NAME_INDEX == Integer.MAX_VALUE)
        {
            TEAM_NAME_INDEX = getObjectKeys().indexOf(SPALTE_TEAM_NAME);
        }
        return TEAM_NAME_INDEX;
    }

    /**
     * @return Inhalt der Spalte <b><code>Team_name</code></b>
     */
    public String getTeamName()
    {
        int spaltenIndex = getTeamNameIndex();
        return (String) getDataElement(spaltenIndex);
    }

    /**
     * Setzt einen Wert in die Spalte <b><code>TEAM_NAME</code></b>
     *
     * @param   teamName
     */
    public void setTeamName(final String teamName)
    {
        setDataElement(SPALTE_TEAM_NAME, teamName, false);
    }

    private transient static int ZEITRAUM_ENDE_INDEX = Integer.MAX_VALUE;

    private int getZeitraumEndeIndex()
    {
        if (ZEITRAUM_ENDE_INDEX == Integer.MAX_VALUE)
        {
            ZEITRAUM_ENDE_INDEX = getObjectKeys().indexOf(SPALTE_ZEITRAUM_ENDE);
        }
        return ZEITRAUM_ENDE_INDEX;
    }

    /**
     * @return Inhalt der Spalte <b><code>Zeitraum_ende</code></b>
     */
    public DateUtil getZeitraumEnde()
    {
        int spaltenIndex = getZeitraumEndeIndex();
        return (DateUtil) getDataElement(spaltenIndex);
    }

    /**
     * Setzt einen Wert in die Spalte <b><code>ZEITRAUM_ENDE</code></b>
     *
     * @param   zeitraumEnde
     */
    public void setZeitraumEnde(final Date zeitraumEnde)
    {
        // A null end date is stored as null directly. Any other Date is wrapped in DateUtil, and
        // the value of getOnlyDate is stored instead of the Date itself.
        if (zeitraumEnde != null)
        {
            setDataElement(SPALTE_ZEITRAUM_ENDE, new DateUtil(zeitraumEnde).getOnlyDate(), false);
        }
        else
        {
            setDataElement(SPALTE_ZEITRAUM_ENDE, null, false);
        }
    }

    private transient static int ZEITRAUM_START_INDEX = Integer.MAX_VALUE;

    private int getZeitraumStartIndex()
    {
        if (ZEITRAUM_START_INDEX == Integer.MAX_VALUE)
        {
            ZEITRAUM_START_INDEX = getObjectKeys().indexOf(SPALTE_ZEITRAUM_START);
        }
        return ZEITRAUM_START_INDEX;
    }

    /**
     * @return Inhalt der Spalte <b><code>Zeitraum_start</code></b>
     */
    public DateUtil getZeitraumStart()
    {
        int spaltenIndex = getZeitraumStartIndex();
        return (DateUtil) getDataElement(spaltenIndex);
    }

    /**
     * Setzt einen Wert in die Spalte <b><code>ZEITRAUM_START</code></b>
     *
     * @param   zeitraumStart
     */
    public void setZeitraumStart(final Date zeitraumStart)
    {
        // Same handling as setZeitraumEnde: null is stored unchanged, and any other Date passes
        // through DateUtil.getOnlyDate first.
        if (zeitraumStart != null)
        {
            setDataElement(SPALTE_ZEITRAUM_START, new DateUtil(zeitraumStart).getOnlyDate(), false);
        }
        else
        {
            setDataElement(SPALTE_ZEITRAUM_START, null, false);
        }
    }
}
