/*
 * Table and column names of konfiguration. KonfigurationBean looks up its cached column indexes
 * and writes values by these strings, so each must match a name in the key list returned by
 * getObjectKeys. SPALTE_ID is the only one with no accessor in the bean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface KonfigurationBeanConstants  {

	public static final String TABLE_NAME = "konfiguration"; //$NON-NLS-1$

	public static final String SPALTE_BESCHREIBUNG = "beschreibung"; //$NON-NLS-1$

	public static final String SPALTE_BOOL = "bool"; //$NON-NLS-1$

	public static final String SPALTE_BYTE_ARRAY = "byte_array"; //$NON-NLS-1$

	public static final String SPALTE_ID = "id"; //$NON-NLS-1$

	public static final String SPALTE_NAME = "name"; //$NON-NLS-1$

	public static final String SPALTE_TEXT = "text"; //$NON-NLS-1$

	public static final String SPALTE_UHRZEIT = "uhrzeit"; //$NON-NLS-1$

	public static final String SPALTE_ZAHL = "zahl"; //$NON-NLS-1$

	public static final String SPALTE_ZEIT = "zeit"; //$NON-NLS-1$

}
