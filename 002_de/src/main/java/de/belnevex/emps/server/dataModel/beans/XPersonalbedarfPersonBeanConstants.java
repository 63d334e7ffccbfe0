/*
 * Table name and column keys read by XPersonalbedarfPersonBean when it looks up slots and writes
 * values.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XPersonalbedarfPersonBeanConstants 
{
	public static final String TABLE_NAME = "x_personalbedarf_person";
	public static final String SPALTE_ID = "id";
	public static final String SPALTE_PERSON_ID = "person_id";
	public static final String SPALTE_PERSONALBEDARF_ID = "personalbedarf_id";
}
