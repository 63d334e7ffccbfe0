/*
 * Table and column names for fingerprint; FingerprintBean locates data elements by these strings.
 * Its deletion check uses the literal fingerprint_image and fingerprint_id names separately.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface FingerprintBeanConstants {

	public static final String TABLE_NAME = "fingerprint";

	public static final String SPALTE_A_TERMINAL_HERSTELLER_ID = "a_terminal_hersteller_id";

	public static final String SPALTE_FINGER_ID = "finger_id";

	public static final String SPALTE_FINGER_STATUS = "finger_status";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_PERSON_ID = "person_id";

	public static final String SPALTE_TEMPLATE_ID = "template_id";

}
