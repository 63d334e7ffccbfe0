/*
 * Names the verteilter_plan table and the columns VerteilterPlanBean reads by cached index and
 * writes by name; id has no accessor there.
 */
package de.belnevex.emps.server.dataModel.beans;

/**
 * Interface to help when accessing the database
 */
public interface VerteilterPlanBeanConstants
{
    String TABLE_NAME = "verteilter_plan";
    String SPALTE_ID = "id";
    String SPALTE_IS_SYSTEM_CONVERTED = "is_system_converted";
    String SPALTE_BETRAG = "betrag";
    String SPALTE_ISFIX = "isfix";
    String SPALTE_DATE = "date";
    String SPALTE_PLANKOSTEN_ID = "plankosten_id";
}
