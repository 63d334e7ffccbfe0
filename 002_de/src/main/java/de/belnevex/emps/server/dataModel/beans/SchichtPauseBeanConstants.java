/*
 * Table name and column keys for schicht_pause; the bean uses the column keys both to find indices
 * and to name the columns it writes.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface SchichtPauseBeanConstants {

	public final String TABLE_NAME = "schicht_pause";

	public final String SPALTE_BIS = "bis";
	public final String SPALTE_DAUER = "dauer";
	public final String SPALTE_ID = "id";
	public final String SPALTE_SCHICHT_ID = "schicht_id";
	public final String SPALTE_VON = "von";

}
