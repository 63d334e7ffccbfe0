/*
 * Gives the name of the verteilter_plan table and of its six columns as string constants.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface VerteilterPlanBeanConstants {
    String TABLE_NAME = "verteilter_plan";

    String SPALTE_ID = "id";
    String SPALTE_DATE = "date";
    String SPALTE_ISFIX = "isfix";
    String SPALTE_BETRAG = "betrag";
    String SPALTE_PLANKOSTEN_ID = "plankosten_id";
    String SPALTE_IS_SYSTEM_CONVERTED = "is_system_converted";

}
