/*
 * Table and column names for a_vorlagen_bezeichner rows used by AVorlagenBezeichnerBean.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface AVorlagenBezeichnerBeanConstants {
	public final String TABLE_NAME = "a_vorlagen_bezeichner";
	public final String SPALTE_ID = "id";
	public final String SPALTE_NAME = "name";
}
