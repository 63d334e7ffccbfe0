/*
 * Table name and column names for msm_werkzeugmaschine. The bean uses the SPALTE_ values both to
 * look up column positions and as names when writing values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface 	MsmWerkzeugmaschineBeanConstants 	{

	public static final String TABLE_NAME = "msm_werkzeugmaschine";
	public static final String SPALTE_BARCODE = "barcode";
	public static final String SPALTE_SERVICE_PERSON_ID = "service_person_id";
	public static final String SPALTE_SERVICE_COMPANY_ID = "service_company_id";
	public static final String SPALTE_MSM_MASCHINENGRUPPE_ID = "msm_maschinengruppe_id";
	public static final String SPALTE_BILD = "bild";
	public static final String SPALTE_TYP = "typ";
	public static final String SPALTE_HERSTELLER = "hersteller";
	public static final String SPALTE_ID = "id";
	
}
