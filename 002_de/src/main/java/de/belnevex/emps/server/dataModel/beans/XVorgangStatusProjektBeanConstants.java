/*
 * Names the table x_vorgang_status_projekt and its five columns as constants. They match the
 * column strings the bean uses.
 */
package de.belnevex.emps.server.dataModel.beans;

 public interface XVorgangStatusProjektBeanConstants 
{
 static final String TABLE_NAME = "x_vorgang_status_projekt";           
 static final String SPALTE_FARBE = "farbe";
 static final String SPALTE_ID = "id";
 static final String SPALTE_INDEX = "index";
 static final String SPALTE_PROJEKT_KOPF_ID = "projekt_kopf_id";
 static final String SPALTE_VORGANG_STATUS_ID = "vorgang_status_id";
}
