/*
 * Table and column key strings for fingerprint image rows; FingerprintImageBean finds and writes
 * its columns by these exact keys.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface FingerprintImageBeanConstants {

	public static final String TABLE_NAME = "fingerprint_image";
	public static final String SPALTE_DATA = "data";
	public static final String SPALTE_FINGERPRINT_ID = "fingerprint_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IMAGENUMMER = "imagenummer";

}
