/*
 * Holds the table name and column names; the bean's setters pass them to setDataElement and its
 * index lookups search getObjectKeys() for them, so each must match a column key.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XZusatzfeldZuordnungObjectBeanConstants {
	public static final String TABLE_NAME = "x_zusatzfeld_zuordnung_object";

	public static final String SPALTE_ID = "id";

	public static final String SPALTE_OBJECT_ID = "object_id";

	public static final String SPALTE_VALUE_AS_BOOLEAN = "value_as_boolean";

	public static final String SPALTE_VALUE_AS_DATE = "value_as_date";

	public static final String SPALTE_VALUE_AS_DOUBLE = "value_as_double";

	public static final String SPALTE_VALUE_AS_INTEGER = "value_as_integer";

	public static final String SPALTE_VALUE_AS_STRING = "value_as_string";

	/**
	 * Its setter, unlike those of the value columns, passes true to setDataElement.
	 */
	public static final String SPALTE_ZUSATZFELD_ZUORDNUNG_ID = "zusatzfeld_zuordnung_id";
}
