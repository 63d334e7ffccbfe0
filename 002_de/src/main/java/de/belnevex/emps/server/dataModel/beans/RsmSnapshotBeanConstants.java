/*
 * Names the rsm_snapshot table and its columns. RsmSnapshotBean passes these names to
 * getObjectKeys().indexOf to find read positions, and to setDataElement when it writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface RsmSnapshotBeanConstants
{

    public final String TABLE_NAME = "rsm_snapshot";

    public final String SPALTE_DATA = "data";

    public final String SPALTE_DATUM_ERSTELLT = "datum_erstellt";

    public final String SPALTE_ID = "id";

    public final String SPALTE_PERSON_ID = "person_id";

    public final String SPALTE_SNAPSHOT_NAME = "snapshot_name";

    public final String SPALTE_TEAM_ID = "team_id";

    public final String SPALTE_TEAM_NAME = "team_name";

    public final String SPALTE_ZEITRAUM_ENDE = "zeitraum_ende";

    public final String SPALTE_ZEITRAUM_START = "zeitraum_start";

}
