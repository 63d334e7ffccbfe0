/*
 * Names the table x_team_x_projekt_liefer_leistungsart and each of its columns as string
 * constants. Code can then refer to the table and its columns by constant instead of repeating the
 * literal. The interface holds no behaviour.
 */
package de.belnevex.emps.server.dataModel.beans;

public interface XTeamXProjektLieferLeistungsartBeanConstants 
{
 static final String TABLE_NAME = "x_team_x_projekt_liefer_leistungsart";           
 static final String SPALTE_END_DATE = "end_date";
 static final String SPALTE_END_ZEITMARKE_ID = "end_zeitmarke_id";
 static final String SPALTE_END_ZEITMARKE_PUFFERZEIT = "end_zeitmarke_pufferzeit";
 static final String SPALTE_ID = "id";
 static final String SPALTE_IS_INTERN = "is_intern";
 static final String SPALTE_PLAN = "plan";
 static final String SPALTE_START_DATE = "start_date";
 static final String SPALTE_START_ZEITMARKE_ID = "start_zeitmarke_id";
 static final String SPALTE_START_ZEITMARKE_PUFFERZEIT = "start_zeitmarke_pufferzeit";
 static final String SPALTE_TEAM_ID = "team_id";
 static final String SPALTE_X_PROJEKT_LIEFERLEISTUNGSART_ID = "x_projekt_lieferleistungsart_id";
}
