/*
 * Table and column names for transponder; TransponderTypBean uses TABLE_NAME and
 * SPALTE_TRANSPONDER_TYP_ID to find the transponders that refer to a type.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface TransponderBeanConstants {
	public static final String TABLE_NAME = "transponder";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_NUMMER = "nummer";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_TRANSPONDER_TYP_ID = "transponder_typ_id";
}
