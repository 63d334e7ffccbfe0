/*
 * Lists the table name x_vorgang_person and its eleven column names as constants. The implementing
 * bean writes the same strings as literals in its lookups and setters.
 */
package de.belnevex.emps.server.dataModel.beans;

 public interface XVorgangPersonBeanConstants 
{
 static final String TABLE_NAME = "x_vorgang_person";           
 static final String SPALTE_AKTIV = "aktiv";
 static final String SPALTE_ARBEITSGRUPPE_ID = "arbeitsgruppe_id";
 static final String SPALTE_ID = "id";
 static final String SPALTE_IS_CHANGELOG_ENTRY = "is_changelog_entry";
 static final String SPALTE_IS_DELETED = "is_deleted";
 static final String SPALTE_IS_SZENARIO_ENTRY = "is_szenario_entry";
 static final String SPALTE_PERSON_ID = "person_id";
 static final String SPALTE_ROLLE = "rolle";
 static final String SPALTE_TEAM_ID = "team_id";
 static final String SPALTE_VERANTWORTLICH = "verantwortlich";
 static final String SPALTE_VORGANG_ID = "vorgang_id";
}
