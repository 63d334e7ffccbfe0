/*
 * Names the x_mtajourfixe_zeitmarke table and its columns for XMtajourfixeZeitmarkeBean, which
 * looks up field positions by these strings.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
* Interface for {@link XMtajourfixeZeitmarkeBean} 
* 
*/
public interface XMtajourfixeZeitmarkeBeanConstants{


	public static final String TABLE_NAME = "x_mtajourfixe_zeitmarke";
	/**
	 * The bean's setter stores what DateUtil.getOnlyDate returns for the given date, or null when
	 * no date is given.
	 */
	public static final String SPALTE_DATUM_ZEITMARKE = "datum_zeitmarke";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_IS_FINISHED = "is_finished";
	public static final String SPALTE_MTA_JOURFIXE_ID = "mta_jourfixe_id";
	public static final String SPALTE_ZEITMARKE_ID = "zeitmarke_id";
	
}
