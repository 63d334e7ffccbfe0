/*
 * Table and column names for the project element, company role and person link bean;
 * getObjectKeys() lookups and setDataElement calls use these exact strings, so they must match the
 * object's keys.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XProjektelementFirmenrollePersonBeanConstants
{
	public static final String TABLE_NAME = "x_projektelement_firmenrolle_person";
	public static final String SPALTE_FIRMENROLLE_ID = "firmenrolle_id";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_MEIS_ID = "meis_id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_PROJEKTELEMENT_ID = "projektelement_id";
}
