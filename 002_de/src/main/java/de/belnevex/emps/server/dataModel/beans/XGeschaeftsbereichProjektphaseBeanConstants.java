/*
 * Column-name constants for the x_geschaeftsbereich_projektphase table, made available to
 * XGeschaeftsbereichProjektphaseBean by its implements clause.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * As interface fields, these are implicitly public static final compile-time constants.
 */
public interface XGeschaeftsbereichProjektphaseBeanConstants {
	java.lang.String TABLE_NAME = "x_geschaeftsbereich_projektphase";
	/**    vollqualifizierter Name: x_geschaeftsbereich_projektphase.a_geschaeftsbereich_id  */
	java.lang.String SPALTE_A_GESCHAEFTSBEREICH_ID = "a_geschaeftsbereich_id";
	/**    vollqualifizierter Name: x_geschaeftsbereich_projektphase.a_projektphase_id  */
	java.lang.String SPALTE_A_PROJEKTPHASE_ID = "a_projektphase_id";
	/**    vollqualifizierter Name: x_geschaeftsbereich_projektphase.id  */
	java.lang.String SPALTE_ID = "id";
}
