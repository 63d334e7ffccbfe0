/*
 * Column-name constants for the x_druckvorlage_druckvorlage table, covering the id, two reference
 * columns and the is_erste_seite flag.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * XDruckvorlageDruckvorlageBean implements this interface, so these implicitly public static final
 * names are in scope there.
 */
public interface XDruckvorlageDruckvorlageBeanConstants {
	java.lang.String TABLE_NAME = "x_druckvorlage_druckvorlage";
	/**    vollqualifizierter Name: x_druckvorlage_druckvorlage.druckvorlage_id  */
	java.lang.String SPALTE_DRUCKVORLAGE_ID = "druckvorlage_id";
	/**    vollqualifizierter Name: x_druckvorlage_druckvorlage.id  */
	java.lang.String SPALTE_ID = "id";
	/**    vollqualifizierter Name: x_druckvorlage_druckvorlage.is_erste_seite  */
	java.lang.String SPALTE_IS_ERSTE_SEITE = "is_erste_seite";
	/**    vollqualifizierter Name: x_druckvorlage_druckvorlage.mastervorlage_id  */
	java.lang.String SPALTE_MASTERVORLAGE_ID = "mastervorlage_id";
}
